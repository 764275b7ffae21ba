/*
 * Click listener that finishes the owning BaseActivity, with the AspectTest no-double-click check
 * applied directly. The static initializer prepares clickPoint once. onClick builds a join point
 * from it and hands it to onClickAdvice, which logs and calls performClick only when
 * NoDoubleClickUtils does not flag the click as a repeat.
 */
package com.qualaro.wtcpdriver.base;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 左侧图片点击时结束Activity
 */
class LeftImageFinishListener implements View.OnClickListener {
    final BaseActivity activity;

    static {
        initJoinPoint();
    }

    LeftImageFinishListener(BaseActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory =
                new Factory("BaseActivity.java", LeftImageFinishListener.class);
        clickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                        "com.qualaro.wtcpdriver.base.BaseActivity$3",
                        "android.view.View",
                        "view",
                        "",
                        "void"),
                232);
    }

    /**
     * Must stay without an initializer: an explicit value here would run after the static block
     * above and overwrite the join point it set.
     */
    private static JoinPoint.StaticPart clickPoint;

    private static final void performClick(LeftImageFinishListener object, View view, JoinPoint joinPoint) {
        object.activity.finish();
    }

    private static final void onClickAdvice(LeftImageFinishListener object, View view, JoinPoint joinPoint,
                                            BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
        String tag = "点击";
        Log.e(tag, "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) { //单击 防抖动
            performClick(object, view, proceedingJoinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, view);
        // aspectOf throws NoAspectBoundException if AspectTest failed to initialise, so the click
        // then fails before finish is reached.
        LeftImageFinishListener.onClickAdvice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}
