package com.qualaro.wtcpdriver.activity.order;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener that shows or hides one info panel. Each click goes through an AspectJ join point
 * and then the double-click advice.
 */
class OrderMapActivity$3 implements View.OnClickListener {
    /**
     * Built once in the static initializer and reused for every click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LinearLayout val$llInfo;

     OrderMapActivity$3(final OrderMapActivity activity, final LinearLayout val$llInfo) {
        this.val$llInfo = val$llInfo;
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(OrderMapActivity$3.ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("OrderMapActivity.java", OrderMapActivity$3.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.activity.order.OrderMapActivity$3", "android.view.View", "v", "", "void"), 161);
    }

    static {
        ajc$preClinit();
    }

    // 切换信息栏的显示与隐藏
    private static final void onClick_aroundBody0(final OrderMapActivity$3 listener, View view, JoinPoint joinPoint) {
        // 8 is View.GONE and 0 is View.VISIBLE. A GONE panel becomes visible; a VISIBLE or
        // INVISIBLE panel becomes GONE.
        if (listener.val$llInfo.getVisibility() == 8) {
            listener.val$llInfo.setVisibility(0);
        } else {
            listener.val$llInfo.setVisibility(8);
        }
    }

    // 防止重复点击
    private static final void onClick_aroundBody1$advice(OrderMapActivity$3 listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        // Only a click that is not a double click reaches the toggle. A rapid second tap is
        // dropped.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(listener, view, proceedingJoinPoint);
        }

    }
}
