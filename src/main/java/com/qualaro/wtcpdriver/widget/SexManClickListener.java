/*
 * Handles a tap on the dialog's man option. It reports that view's text to the dialog's sex
 * listener and then dismisses the dialog. onClick builds an AspectJ join point from the static
 * part made when the class loads. handleClickWithAdvice logs the tap and forwards to handleClick
 * unless NoDoubleClickUtils reports a double click.
 */
package com.qualaro.wtcpdriver.widget;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SexManClickListener
implements View.OnClickListener
{
  private static JoinPoint.StaticPart tjp;
  final SexBottomDialog dialog;
  
  static
  {
    initJoinPoint();
  }
  
  SexManClickListener(SexBottomDialog dialog)
  {
    this.dialog = dialog;
  }
  
  // Static part of the AspectJ join point for onClick
  private static void initJoinPoint()
  {
    Factory factory = new Factory("SexBottomDialog.java", SexManClickListener.class);
    tjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.widget.SexBottomDialog$2", "android.view.View", "v", "", "void"), 57);
  }
  
  private static final void handleClick(SexManClickListener listener, View view, JoinPoint joinPoint)
  {
    // The callback is optional; without it the tap still dismisses the dialog.
    if (listener.dialog.listener != null) {
      // The value passed on is the text the view displays, so changing that layout string changes
      // what callers receive.
      listener.dialog.listener.onSexClickListener(listener.dialog.tvman.getText().toString());
    }
    listener.dialog.dismiss();
  }
  
  private static final void handleClickWithAdvice(SexManClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    Log.e("点击", "OnClick");
    if (!NoDoubleClickUtils.isDoubleClick()) {
      handleClick(listener, view, proceedingJoinPoint);
    }
  }
  
  public void onClick(View view)
  {
    JoinPoint joinPoint = Factory.makeJP(tjp, this, this, view);
    handleClickWithAdvice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint)joinPoint);
  }
}
