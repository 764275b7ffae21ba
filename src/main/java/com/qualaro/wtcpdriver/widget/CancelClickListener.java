/*
 * Dismisses the sex selection dialog when its cancel view is tapped. The static block builds one
 * AspectJ static join-point description for onClick. Each click wraps it with the clicked view
 * into a join point, then handleClickWithAdvice logs the tap and calls handleClick only when
 * NoDoubleClickUtils does not report a double click.
 */
package com.qualaro.wtcpdriver.widget;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelClickListener
implements View.OnClickListener
{
  /**
   * Shared by all instances and set in the static block, so it exists before any onClick can pass
   * it to Factory.makeJP.
   */
  private static JoinPoint.StaticPart tjp;
  final SexBottomDialog dialog;
  
  static
  {
    initJoinPoint();
  }
  
  CancelClickListener(SexBottomDialog dialog)
  {
    this.dialog = dialog;
  }
  
  // Static part of the AspectJ join point for onClick
  private static void initJoinPoint()
  {
    Factory factory = new Factory("SexBottomDialog.java", CancelClickListener.class);
    tjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.widget.SexBottomDialog$1", "android.view.View", "v", "", "void"), 47);
  }
  
  private static final void handleClick(CancelClickListener listener, View view, JoinPoint joinPoint)
  {
    listener.dialog.dismiss();
  }
  
  private static final void handleClickWithAdvice(CancelClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    Log.e("点击", "OnClick");
    // When isDoubleClick returns true the tap is dropped and the dialog stays open.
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
