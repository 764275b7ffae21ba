/*
 * Opens a call dialog for an order's shipper mobile when the number text in an order row is
 * tapped. onClick wraps the tap in an AspectJ join point and passes it to onClickWithAspect. That
 * method logs the tap and goes on to onClickBody only when NoDoubleClickUtils does not report a
 * double click. onClickBody builds the prompt and shows the dialog. The join point's static part
 * is built once, when the class is loaded, and all instances share it.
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

class MyOrderListNewAdapter$1 implements View.OnClickListener {
    /**
     * The adapter supplies mContext to host the dialog; the order is the one bound to the row when
     * this listener was made, and each bind of a recycled row attaches a new listener.
     */
    final  MyOrderListNewAdapter outer;
    final  OrderInfoNew orderInfo;
static {
    // Runs at class load, so joinPointPart is set before any onClick reads it.
    initJoinPoint();
}
    MyOrderListNewAdapter$1(MyOrderListNewAdapter outer, OrderInfoNew orderInfo) {
        this.outer = outer;
        this.orderInfo = orderInfo;
    }
private static void initJoinPoint() {
    Factory factory = new Factory("MyOrderListNewAdapter.java" , MyOrderListNewAdapter$1.class);
    MyOrderListNewAdapter$1.joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.MyOrderListNewAdapter$1", "android.view.View", "v", "", "void"), 181);
}
     /**
      * This field has no initializer, so reaching its declaration does not overwrite the value the
      * static block above already stored.
      */
     private static JoinPoint.StaticPart joinPointPart;
private static final  void onClickBody(MyOrderListNewAdapter$1 listener, View view, JoinPoint joinPoint) {
         // The prompt is HTML: a fixed question followed by the mobile number in a blue font tag;
         // the same number is passed as the one to dial, along with 0 and the order id.
         String s = "是否拨打电话" +String.format("<font color='#3688FF'>%s</font>", listener.orderInfo.getS_mobile());
         CommonUtils.showCallPhoneDialog(listener.outer.mContext,s, listener.orderInfo.getS_mobile(),0,listener.orderInfo.getOrd_id());
       }

private static final  void onClickWithAspect(MyOrderListNewAdapter$1 listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
  Log.e("点击","OnClick");
   if(!NoDoubleClickUtils.isDoubleClick()) {
         onClickBody(listener, view, proceedingJoinPoint);
  }
  }

@Override
  public void onClick(View v) {
    // this is passed as both the executing object and the target, and the view as the only
    // argument; the same join point then goes on as a ProceedingJoinPoint.
    JoinPoint joinPoint = Factory.makeJP(MyOrderListNewAdapter$1.joinPointPart, this, this, v);
    onClickWithAspect(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

}
