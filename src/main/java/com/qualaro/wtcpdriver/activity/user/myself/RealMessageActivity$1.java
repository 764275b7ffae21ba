package com.qualaro.wtcpdriver.activity.user.myself;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the Save button. Every click passes through the repeat-click check before
 * checkName runs.
 */
class RealMessageActivity$1 implements View.OnClickListener {

    // Fields
    private static JoinPoint.StaticPart onClickJoinPoint;

    final RealMessageActivity activity;

    // Static Init Block
    static {
        // The static join point is built once when the class loads and shared by every click.
        initJoinPoints();
    }

    // Constructor
    RealMessageActivity$1(RealMessageActivity activity) {
        this.activity = activity;
    }

    // Class Methods
    private static void initJoinPoints() {
        Factory factory = new Factory("RealMessageActivity.java", RealMessageActivity$1.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.activity.user.myself.RealMessageActivity$1", "android.view.View", "v", "", "void"), 56);
    }

    private static final void onClickBody(RealMessageActivity$1 listener, View view, JoinPoint joinPoint) {
        // The only work a click does. Validation and the request all happen in checkName.
        listener.activity.checkName();
    }

    // Ignores repeated clicks in quick succession
    private static final void onClickWithAspect(RealMessageActivity$1 listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Logged on every click, including ones the check below drops.
        Log.e("点击", "OnClick");
        // A tap that NoDoubleClickUtils reports as a quick repeat is ignored, so one Save cannot
        // send two requests.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    // Instance Methods
    @Override
    public void onClick(View view) {
        // A new join point is made per click, carrying this listener and the clicked view.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
