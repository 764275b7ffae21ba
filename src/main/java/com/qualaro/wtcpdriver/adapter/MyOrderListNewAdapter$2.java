/*
 * Opens a call dialog for an order's shipper mobile when the phone icon beside the number is
 * tapped. onClick wraps the tap in an AspectJ join point and passes it to onClickWithAspect. That
 * method logs the tap and goes on to onClickBody only when NoDoubleClickUtils does not report a
 * double click. onClickBody builds the prompt and shows the dialog. The static part of the join
 * point is built once, at class load, and all instances share it.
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

class MyOrderListNewAdapter$2 implements View.OnClickListener {
    final MyOrderListNewAdapter outer;
    final OrderInfoNew orderInfo;
    /**
     * Has no initializer, so only the static block below assigns it.
     */
    private static JoinPoint.StaticPart joinPointPart;

    static {
        // Runs when the class loads, before any instance can handle a tap.
        initJoinPoint();
    }

    MyOrderListNewAdapter$2(MyOrderListNewAdapter outer, OrderInfoNew orderInfo) {
        this.outer = outer;
        this.orderInfo = orderInfo;
    }

    private static void initJoinPoint() {

        Factory factory = new Factory("MyOrderListNewAdapter.java" , MyOrderListNewAdapter$2.class);
        MyOrderListNewAdapter$2.joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.MyOrderListNewAdapter$2", "android.view.View", "v", "", "void"), 189);
    }

    private static void onClickBody(MyOrderListNewAdapter$2 listener, View view, JoinPoint joinPoint) {
        // The prompt is HTML: a fixed question followed by the number in a blue font tag. The same
        // number is the one to dial; 0 and the order id are passed with it.
        String s = "是否拨打电话" + String.format("<font color='#3688FF'>%s</font>", listener.orderInfo.getS_mobile());
        CommonUtils.showCallPhoneDialog(listener.outer.mContext, s, listener.orderInfo.getS_mobile(), 0, listener.orderInfo.getOrd_id());
    }

    private static void onClickWithAspect(MyOrderListNewAdapter$2 listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    @Override
    public void onClick(View v) {
        // this serves as both the executing object and the target, with the view as the only
        // argument.
        JoinPoint joinPoint = Factory.makeJP(MyOrderListNewAdapter$2.joinPointPart, this, this, v);
        onClickWithAspect(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}
