/*
 * Sends the "打印" action for an order row when its print button is tapped, but only while no print
 * countdown is mid-way. onClick wraps the tap in an AspectJ join point. onClickWithAspect logs it
 * and drops double clicks reported by NoDoubleClickUtils. onClickBody calls the adapter's
 * ControlInterface with the tag, order id, center name, "1" and the row position. The join point's
 * static part is built once, at class load.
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

class MyOrderListNewAdapter$11 implements View.OnClickListener {
    final  MyOrderListNewAdapter outer;
    final  OrderInfoNew orderInfo;
    final int position;
static {
    // Sets joinPointPart when the class loads; the field has no initializer that could undo it.
    initJoinPoint();
}


    MyOrderListNewAdapter$11(MyOrderListNewAdapter outer, OrderInfoNew orderInfo, int position) {
        this.outer = outer;
        this.orderInfo = orderInfo;
        this.position = position;
    }
private static void initJoinPoint() {
    Factory factory = new Factory("MyOrderListNewAdapter.java" , MyOrderListNewAdapter$11.class);
    MyOrderListNewAdapter$11.joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.MyOrderListNewAdapter$11", "android.view.View", "view", "", "void"), 600);
}
     static JoinPoint.StaticPart joinPointPart;


private static final  void onClickBody(MyOrderListNewAdapter$11 listener, View view, JoinPoint joinPoint) {
    // The adapter's index is 5 when idle; setTimeInButton holds it at 4 down to 1 while a
    // countdown runs. A tap mid-countdown is therefore ignored. Because index is shared, this
    // applies to the print button on every row.
    if (listener.outer.controlInterface != null&&listener.outer.index==5) {
        listener.outer.controlInterface.control("打印", listener.orderInfo.getOrd_id(), listener.orderInfo.getCenter_name(), "1", listener.position);
    }
}

private static final  void onClickWithAspect(MyOrderListNewAdapter$11 listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
    Log.e("点击","OnClick");
    if(!NoDoubleClickUtils.isDoubleClick()) {
        onClickBody(listener, view, proceedingJoinPoint);
    }
}

@Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(MyOrderListNewAdapter$11.joinPointPart,  this, this, view);
    onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(),  (ProceedingJoinPoint) joinPoint);
  }

}
