package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * End-site click handler. It reports the card's adapter position with action "详情"; a null listener
 * makes the click a no-op.
 */
class LingDanViewHolder$4 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LingDanViewHolder this$0;
    final HomeDispatcheAdapter3.OnOrderClickListener listener;
    final int position;

    static {
        ajc$preClinit();
    }

    LingDanViewHolder$4(LingDanViewHolder holder, HomeDispatcheAdapter3.OnOrderClickListener listener, int position) {
        this.this$0 = holder;
        this.listener = listener;
        this.position = position;
    }

    /**
     * Repeat taps reported by NoDoubleClickUtils are dropped, so one tap opens the details once.
     */
    private static final /* synthetic */ void onClick_aroundBody1$advice(LingDanViewHolder$4 this$0, View v, JoinPoint thisJoinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint joinPoint) {
        Log.e("点击","OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(this$0,v, joinPoint);
        }
    }
    /**
     * Builds the static join point for onClick once at class load; it must be set before the first
     * click.
     */
    private static  void ajc$preClinit() {
        Factory factory = new Factory("LingDanViewHolder.java", LingDanViewHolder$4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.LingDanViewHolder$4", "android.view.View", "v", "", "void"), 199);
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed through AspectTest's around advice, not straight to the handler body.
        JoinPoint  joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint ) joinPoint);
    }

    private static final /* synthetic */ void onClick_aroundBody0(LingDanViewHolder$4 this$0, View v, JoinPoint thisJoinPoint) {
        if (null != this$0.listener) {
            this$0.listener.onClickListener(this$0.position, 0, "详情");
        }
    }

}
