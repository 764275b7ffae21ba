package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the whole dispatch row. It forwards the holder position to the listener with
 * the "详情" tag.
 */
class LingDanViewHolder2$6 implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    final HomeDispatcheAdapter3.OnOrderClickListener listener;
    final int position;
    final LingDanViewHolder2 holder;

    LingDanViewHolder2$6(LingDanViewHolder2 holder, HomeDispatcheAdapter3.OnOrderClickListener listener, int i) {
        this.holder = holder;
        this.listener = listener;
        this.position = i;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LingDanViewHolder2.java", LingDanViewHolder2$6.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.LingDanViewHolder2$6", "android.view.View", "view", "", "void"), 206);
    }

    /**
     * With a null listener the click does nothing.
     */
    private static final void performClick(final LingDanViewHolder2$6 target, View view, JoinPoint point) {
        if (target.listener != null) {
            target.listener.onClickListener(target.position, 0, "详情");
        }

    }

    /**
     * Repeat clicks reported by NoDoubleClickUtils are dropped. The log line is still written for
     * every click.
     */
    private static final void performClickWithAspect(final LingDanViewHolder2$6 target, View view, JoinPoint point, BaseActivity.AspectTest aspect, ProceedingJoinPoint point1) {
        Log.e("点击", "OnClick");

        if (!NoDoubleClickUtils.isDoubleClick()) {
            performClick(target, view, point1);
        }

    }

    @Override
    public void onClick(View view) {
        // Uses the static join-point part built in the static initializer, which runs before any
        // click.
        JoinPoint joinPoint = Factory.makeJP(LingDanViewHolder2$6.joinPoint, this, this, view);
        performClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoints();
    }
}
