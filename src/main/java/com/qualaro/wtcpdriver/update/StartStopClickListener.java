/*
 * Handles taps on the download dialog's start/stop button, pausing or resuming the AppUpdate
 * download. Each click builds an AspectJ join point from a static part prepared once when the
 * class loads. It then passes through a double-click filter before toggling the owner's isStart
 * flag, its icon and the download.
 */
package com.qualaro.wtcpdriver.update;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

//软件停止与开始按钮
class StartStopClickListener implements View.OnClickListener {
    final AppUpdate owner;
    static {
        initJoinPoints();
    }
    StartStopClickListener(AppUpdate self) {
        owner = self;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, v);
        performClickWithAdvice(this, v, joinPoint,  BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Static description of the onClick method; built once in the class initializer and reused for
     * every click.
     */
    private static JoinPoint.StaticPart joinPointPart;

    private static void initJoinPoints() {
        Factory factory = new Factory("AppUpdate.java", StartStopClickListener.class);
        joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.update.AppUpdate$4", "android.view.View", "v", "", "void"), 233);
    }

    private static final void performClickWithAdvice(StartStopClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        // Clicks that NoDoubleClickUtils reports as a double click are dropped.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            performClick(listener, view, proceedingJoinPoint);
        }

    }

    private static final void performClick(StartStopClickListener listener, View view, JoinPoint joinPoint) {
        // If running, shows the play icon and stops; if paused, shows the stop icon and starts,
        // which resumes from the bytes on disk.
        if (listener.owner.isStart) {//停止
            listener.owner.isStart = false;
            listener.owner.startandstop.setImageResource(R.drawable.loading_icon_play);
            listener.owner.stop();
        } else {//开始
            listener.owner.isStart = true;
            listener.owner.startandstop.setImageResource(R.drawable.loading_icon_stop);
            listener.owner.start();
        }
    }

}
