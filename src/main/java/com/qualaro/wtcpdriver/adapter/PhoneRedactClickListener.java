/*
 * Forwards a tap on a phone row's redact view to the adapter's callback as onChliePhoneRedact with
 * that row's position, dropping taps that NoDoubleClickUtils reports as too soon after the
 * previous one. onClick builds an AspectJ join point from the class-wide static part and passes it
 * to the advice method, which logs and applies the double-click gate. Only if the gate passes does
 * the body call the callback.
 */
package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PhoneRedactClickListener implements View.OnClickListener {
    /**
     * Built once by the static initializer and shared by every instance for every click.
     */
    private static JoinPoint.StaticPart staticJoinPoint = null;
    final UserPhoneListViewAdapter adapter;
    final int position;

    /**
     * The position is fixed here, so the adapter must make a new listener each time it binds a
     * row.
     */
    PhoneRedactClickListener(UserPhoneListViewAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    private static void initStaticJoinPoint() {
        Factory factory = new Factory("UserPhoneListViewAdapter.java", PhoneRedactClickListener.class);
        staticJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.UserPhoneListViewAdapter$2", "android.view.View", "v", "", "void"), 106);
    }

    private static final void onClickBody(PhoneRedactClickListener listener, View v, JoinPoint thisJoinPoint) {
        // With no callback registered the tap is dropped without effect.
        if (listener.adapter.chliePhoneClick != null) {
            listener.adapter.chliePhoneClick.onChliePhoneRedact(listener.position);
        }
    }

    // Ignores the click when it follows the previous one too quickly
    private static final void onClickAdvice(PhoneRedactClickListener listener, View v, JoinPoint thisJoinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint joinPoint) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClickBody(listener, v, joinPoint);
        }
    }

    static {
        initStaticJoinPoint();
    }

    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(staticJoinPoint, this, this, v);
        onClickAdvice(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
