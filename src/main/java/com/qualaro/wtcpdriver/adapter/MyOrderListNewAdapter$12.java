/*
 * Sends the "费用登记" action for an order row when its fee button is tapped. The adapter attaches
 * this listener in every order state, but shows the button only in states 5 and 3. onClick wraps
 * the tap in an AspectJ join point. onClickWithAspect logs it and drops double clicks reported by
 * NoDoubleClickUtils. onClickBody calls the adapter's ControlInterface with the tag, order id,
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

class MyOrderListNewAdapter$12 implements View.OnClickListener {
    final  MyOrderListNewAdapter outer;
    final  OrderInfoNew orderInfo;
    /**
     * Row index at bind time, passed on unchanged.
     */
    final int position;
static {
    // Sets joinPointPart once, at class load, so every onClick finds it set.
    initJoinPoint();
}


    MyOrderListNewAdapter$12(MyOrderListNewAdapter outer, OrderInfoNew orderInfo, int position) {
        this.outer = outer;
        this.orderInfo = orderInfo;
        this.position = position;
    }
private static void initJoinPoint() {
    Factory factory = new Factory("MyOrderListNewAdapter.java" , MyOrderListNewAdapter$12.class);
    MyOrderListNewAdapter$12.joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.MyOrderListNewAdapter$12", "android.view.View", "view", "", "void"), 609);
}
     static JoinPoint.StaticPart joinPointPart;


private static final  void onClickBody(MyOrderListNewAdapter$12 listener, View view, JoinPoint joinPoint) {
    // A null control interface turns the tap into a no-op; it is checked at tap time.
    if (listener.outer.controlInterface != null) {
        listener.outer.controlInterface.control("费用登记", listener.orderInfo.getOrd_id(), listener.orderInfo.getCenter_name(), "1", listener.position);
    }
}

private static final  void onClickWithAspect(MyOrderListNewAdapter$12 listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
    Log.e("点击","OnClick");
    if(!NoDoubleClickUtils.isDoubleClick()) {
        onClickBody(listener, view, proceedingJoinPoint);
    }

}

@Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(MyOrderListNewAdapter$12.joinPointPart,  this, this, view);
    onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(),  (ProceedingJoinPoint) joinPoint);
  }

}
