/*
 * Sends the "签收" action for an order row when its control button is tapped; the adapter attaches
 * this listener for orders in state 3 with no collection pending. onClick wraps the tap in an
 * AspectJ join point. onClickWithAspect logs it and drops it when NoDoubleClickUtils reports a
 * double click. onClickBody then calls the adapter's ControlInterface with the tag, order id,
 * center name, "1" and the row position. The join point's static part is built once, at class
 * load.
 */
package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.OrderInfoNew;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MyOrderListNewAdapter$10 implements View.OnClickListener {
    final  MyOrderListNewAdapter outer;
    final  OrderInfoNew orderInfo;
    /**
     * Row index captured when the row was bound, passed on unchanged to the control call.
     */
    final int position;
static {
    // Fills joinPointPart at class load, before any tap can read it.
    initJoinPoint();
}


    MyOrderListNewAdapter$10(MyOrderListNewAdapter outer, OrderInfoNew orderInfo, int position) {
        this.outer = outer;
        this.orderInfo = orderInfo;
        this.position = position;
    }
private static void initJoinPoint() {
    Factory factory = new Factory("MyOrderListNewAdapter.java" , MyOrderListNewAdapter$10.class);
    MyOrderListNewAdapter$10.joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.MyOrderListNewAdapter$10", "android.view.View", "view", "", "void"), 509);
}
     /**
      * Has no initializer, so the value set by the static block above stays in place.
      */
     static JoinPoint.StaticPart joinPointPart;


private static final void onClickBody(MyOrderListNewAdapter$10 listener, View view, JoinPoint joinPoint) {
    // While no control interface is set, the tap does nothing; an interface set later is picked
    // up, because it is read at tap time.
    if (listener.outer.controlInterface != null) {
        listener.outer.controlInterface.control("签收", listener.orderInfo.getOrd_id(), listener.orderInfo.getCenter_name(), "1", listener.position);
    }
}

private static final  void onClickWithAspect(MyOrderListNewAdapter$10 listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
    Log.e("点击","OnClick");
    if(!NoDoubleClickUtils.isDoubleClick()) {
        onClickBody(listener, view, proceedingJoinPoint);
    }
}

@Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(MyOrderListNewAdapter$10.joinPointPart,  this, this, view);
    onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(),  (ProceedingJoinPoint) joinPoint);
  }
}
