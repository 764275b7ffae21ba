/*
 * Handles the Save tap on NickNameActivity. Each tap is wrapped in an AspectJ join point and
 * checked against NoDoubleClickUtils. It is then forwarded to the owner's checkName with the text
 * currently in its name field.
 */
package com.qualaro.wtcpdriver.activity.user.myself;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OnCheckClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    /**
     * The activity whose name field and checkName this listener uses.
     */
    private final NickNameActivity owner;

    OnCheckClickListener(NickNameActivity nickNameActivity) {
        owner = nickNameActivity;
    }

    // AspectJ 连接点的静态信息
    private static void initJoinPoints() {
        Factory factory = new Factory("NickNameActivity.java", OnCheckClickListener.class);
        // Describes a public void onClick(View v) execution under the class name
        // NickNameActivity$1.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.activity.user.myself.NickNameActivity$1", "android.view.View", "v", "", "void"), 56);
    }

    @Override
    public void onClick(View view) {
        JoinPoint _joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        handleClickAdvice(this, view, _joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) _joinPoint);
    }

    private static final void handleClick(OnCheckClickListener clickListner, View v, JoinPoint joinPoint) {
        // Reads the text at tap time, so edits made after the last tap are included.
        clickListner.owner.checkName(clickListner.owner.name.getText().toString());
    }

    // 防止重复点击
    private static final void handleClickAdvice(OnCheckClickListener clickListner, View v, JoinPoint joinPoint, BaseActivity.AspectTest checkAspect, ProceedingJoinPoint point) {
        Log.e("点击", "OnClick");
        // Repeated taps within NoDoubleClickUtils' window are dropped, so one tap sends at most
        // one request.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            handleClick(clickListner, v, point);
        }
    }
}
