package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Reports a tap on the start site as child position 0 for the row captured at bind time.
 */
class OrderListAdapter2$2 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final OrderListAdapter2 adapter;
    final int val$position;

    OrderListAdapter2$2(OrderListAdapter2 orderListAdapter, int i) {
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

    private static final void onClick_aroundBody0(OrderListAdapter2$2 orderListAdapter2, View view, JoinPoint joinPoint) {
        // With no listener set, the tap does nothing.
        if (orderListAdapter2.adapter.listener != null) {
            orderListAdapter2.adapter.listener.onClickListener(orderListAdapter2.val$position, 0);
        }
    }

    /**
     * Logs every click and forwards it only when NoDoubleClickUtils.isDoubleClick() returns false.
     */
    private static final void onClick_aroundBody1$advice(OrderListAdapter2$2 orderListAdapter2, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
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
        Factory factory = new Factory("OrderListAdapter2.java", OrderListAdapter2$2.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.OrderListAdapter2$2", "android.view.View", "v", "", "void"), 172);
    }
}
