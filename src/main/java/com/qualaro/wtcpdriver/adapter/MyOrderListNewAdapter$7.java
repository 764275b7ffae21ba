/*
 * Sends the "接单" action for an order row when its control button, labelled "确认接单", is tapped; the
 * adapter attaches this listener for orders in state 2. onClick wraps the tap in an AspectJ join
 * point. onClickWithAspect logs it and drops it when NoDoubleClickUtils reports a double click.
 * onClickBody calls the adapter's ControlInterface with the tag, order id, center name, "1" and
 * the row position. The join point's static part is built once, at class load.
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

class MyOrderListNewAdapter$7 implements View.OnClickListener {
    final  MyOrderListNewAdapter outer;
    final  OrderInfoNew orderInfo;
    /**
     * Row index at bind time, passed to the control call unchanged.
     */
    final int position;
static {
    // Sets joinPointPart at class load; the field has no initializer that could reset it.
    initJoinPoint();
}


    MyOrderListNewAdapter$7(MyOrderListNewAdapter outer, OrderInfoNew orderInfo, int position) {
        this.outer = outer;
        this.orderInfo = orderInfo;
        this.position = position;
    }
    private static void initJoinPoint() {
        Factory factory = new Factory("MyOrderListNewAdapter.java" , MyOrderListNewAdapter$7.class);
        MyOrderListNewAdapter$7.joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.MyOrderListNewAdapter$7", "android.view.View", "view", "", "void"), 415);
    }

    static JoinPoint.StaticPart joinPointPart;

    private static  final  void onClickBody(MyOrderListNewAdapter$7 listener, View view, JoinPoint joinPoint) {
        // A null control interface turns the tap into a no-op; it is checked at tap time.
        if (listener.outer.controlInterface != null) {
            listener.outer.controlInterface.control("接单", listener.orderInfo.getOrd_id(), listener.orderInfo.getCenter_name(), "1", listener.position);
        }
    }

    private static final  void onClickWithAspect(MyOrderListNewAdapter$7 listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {

        Log.e("点击","OnClick");
        if(!NoDoubleClickUtils.isDoubleClick()) {
            onClickBody(listener, view, proceedingJoinPoint);

        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(MyOrderListNewAdapter$7.joinPointPart,  this, this, view);
        onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(),  (ProceedingJoinPoint) joinPoint);
    }
}
