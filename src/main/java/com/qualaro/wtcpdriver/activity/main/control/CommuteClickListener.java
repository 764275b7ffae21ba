/*
 * Handles taps on the commute icon of the order panel. Each click is wrapped in an AspectJ join
 * point and passed through a double-click filter. An accepted click opens CommuteActivity for a
 * result, carrying the logged-in user's Chaufferstate. The static join point part is built once
 * when the class loads and is shared by all instances.
 */
package com.qualaro.wtcpdriver.activity.main.control;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.activity.user.CommuteActivity;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/*上下班*/
class CommuteClickListener implements View.OnClickListener {

    /**
     * Set by initStaticPart in the static initializer, so it is ready before any click can reach
     * onClick.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final MyOrderControl outer;

    static {
        initStaticPart();
    }

    CommuteClickListener(MyOrderControl myOrderControl) {
        outer = myOrderControl;
    }

    @Override
    public void onClick(View v) {
        // A fresh join point is made per click with this listener as both this and target and the
        // view as argument, then cast to ProceedingJoinPoint for the filter call.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        performClickWithAspect(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void performClick(final CommuteClickListener commuteClickListener, View v, JoinPoint joinPoint) {
            // The panel's context must be an Activity because startActivityForResult is called on
            // it. Any other context makes this cast throw ClassCastException.
            Activity activity = (Activity) commuteClickListener.outer.mContext;
            Intent intent = new Intent(commuteClickListener.outer.mContext, CommuteActivity.class);
            intent.putExtra("Chaufferstate",ConstValues.LoginUser().getChaufferstate());
            // Request code 6003 marks this launch when its result comes back to the activity.
            activity.startActivityForResult(intent, 6003);
    }

    // Ignores the click when it follows the previous one too quickly
    private static final void performClickWithAspect(CommuteClickListener commuteClickListener, View v, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint pjp) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            performClick(commuteClickListener, v, pjp);
        }
    }

    private static void initStaticPart() {
        Factory factory = new Factory("MyOrderControl.java", CommuteClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.activity.main.control.MyOrderControl$5",
                        "android.view.View", "v", "", "void"), 175);
    }
}
