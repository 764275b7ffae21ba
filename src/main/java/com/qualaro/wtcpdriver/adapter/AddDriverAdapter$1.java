package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Login button handler for one driver row. It holds the row position and forwards it to the
 * adapter's listener.
 */
class AddDriverAdapter$1 implements View.OnClickListener {

    // Fields
    private static JoinPoint.StaticPart onClickJoinPoint;
    /**
     * Fixed when the row is bound. A rebind creates a new handler.
     */
    final int position;

    final AddDriverAdapter adapter;

    // Static Init Block
    static {
        // Builds the shared join point once per class load.
        initJoinPoints();
    }

    // Constructor
    AddDriverAdapter$1(AddDriverAdapter addDriverAdapter, int position) {
        this.adapter = addDriverAdapter;
        this.position = position;
    }

    // Class Methods
    private static void initJoinPoints() {
        Factory factory = new Factory("AddDriverAdapter.java", AddDriverAdapter$1.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.AddDriverAdapter$1", "android.view.View", "v", "", "void"), 110);
    }

    private static final void onClickBody(AddDriverAdapter$1 listener, View view, JoinPoint joinPoint) {
        // Read at click time, so a listener set after binding still receives clicks.
        if (listener.adapter.listener != null) {
            listener.adapter.listener.onAddDiverListener(listener.position);
        }
    }

    // Ignores repeated clicks in quick succession
    private static final void onClickWithAspect(AddDriverAdapter$1 listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        // Quick repeat taps are dropped, so the listener fires once per deliberate tap.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClickBody(listener, view, proceedingJoinPoint);
        }
    }

    // Instance Methods
    @Override
    public void onClick(View view) {
        // Each click gets its own join point, carrying this handler and the clicked view.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
