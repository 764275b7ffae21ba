package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Reports a tap on the end site as child position -1 for the row captured at bind time.
 */
class OrderListAdapter2$4 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final OrderListAdapter2 adapter;
    final int val$position;

    OrderListAdapter2$4(OrderListAdapter2 orderListAdapter, int i) {
        this.adapter = orderListAdapter;
        this.val$position = i;
    }

    @Override
    public void onClick(View view) {
        // The click goes through the advice method, and the body runs only if that method allows
        // it.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, makeJP, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void onClick_aroundBody0(OrderListAdapter2$4 orderListAdapter2, View view, JoinPoint joinPoint) {
        // -1 marks the last stop, as opposed to 0 for the start and i + 1 for the stops in
        // between.
        if (orderListAdapter2.adapter.listener != null) {
            orderListAdapter2.adapter.listener.onClickListener(orderListAdapter2.val$position, -1);
        }
    }

    /**
     * Logs every click and forwards it only when NoDoubleClickUtils.isDoubleClick() returns false.
     */
    private static final void onClick_aroundBody1$advice(OrderListAdapter2$4 orderListAdapter2, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(orderListAdapter2, view, proceedingJoinPoint);
        }
    }

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join point for onClick(View) once, when the class loads.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("OrderListAdapter2.java", OrderListAdapter2$4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.OrderListAdapter2$4", "android.view.View", "v", "", "void"), 193);
    }
}
