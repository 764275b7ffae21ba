/*
 * Opens a call dialog for an order's receiver mobile when the number text in an order row is
 * tapped. onClick wraps the tap in an AspectJ join point and passes it to onClickWithAspect. That
 * method logs the tap and goes on to onClickBody only when NoDoubleClickUtils does not report a
 * double click. onClickBody builds the prompt and shows the dialog. The join point's static part
 * is built once, at class load, and all instances share it.
 */
package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.OrderInfoNew;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyOrderListNewAdapter$4 implements View.OnClickListener {
    final  MyOrderListNewAdapter outer;
    final  OrderInfoNew orderInfo;
static {
    // Runs when the class loads, so joinPointPart is set before any tap.
    initJoinPoint();
}


    MyOrderListNewAdapter$4(MyOrderListNewAdapter outer, OrderInfoNew orderInfo) {
        this.outer = outer;
        this.orderInfo = orderInfo;
    }
private static void initJoinPoint() {
    Factory factory = new Factory("MyOrderListNewAdapter.java" , MyOrderListNewAdapter$4.class);
    MyOrderListNewAdapter$4.joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.MyOrderListNewAdapter$4", "android.view.View", "v", "", "void"), 238);
}
     /**
      * Has no initializer, so the static block's value is kept.
      */
     static JoinPoint.StaticPart joinPointPart;


private static final  void onClickBody(MyOrderListNewAdapter$4 listener, View view, JoinPoint joinPoint) {
    // Same HTML prompt as the shipper dialog, but it uses the receiver mobile and passes 1 instead
    // of 0 along with the order id.
    String s = "是否拨打电话" + String.format("<font color='#3688FF'>%s</font>", listener.orderInfo.getR_mobile());
    CommonUtils.showCallPhoneDialog(listener.outer.mContext, s, listener.orderInfo.getR_mobile(), 1, listener.orderInfo.getOrd_id());
}

  private static final void onClickWithAspect(MyOrderListNewAdapter$4 listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
      Log.e("点击","OnClick");
      if(!NoDoubleClickUtils.isDoubleClick()) {
          onClickBody(listener, view, proceedingJoinPoint);
      }
      }

@Override
  public void onClick(View v) {
    // this serves as both the executing object and the target, with the view as the only argument.
    JoinPoint joinPoint = Factory.makeJP(MyOrderListNewAdapter$4.joinPointPart, this, this, v);
    onClickWithAspect(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }
}
