package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.ChauffeurOrder;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for a child row's expand strip. It toggles the middle-stop list and the arrow
 * icon.
 */
class LingDanViewHolder2$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    final LingDanViewHolder2 holder;
    final ListView listView;
    final ChauffeurOrder order;
    final ImageView arrowView;

    LingDanViewHolder2$1(LingDanViewHolder2 holder, ChauffeurOrder order, ImageView arrowView, ListView listView) {
        this.holder = holder;
        this.order = order;
        this.arrowView = arrowView;
        this.listView = listView;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LingDanViewHolder2.java", LingDanViewHolder2$1.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.LingDanViewHolder2$1", "android.view.View", "v", "", "void"), 144);
    }

    /**
     * Flips the order's isopen flag. When closed it shows the down icon, makes the list visible
     * and sets the flag to true. When open it shows the up icon, hides the list and clears the
     * flag. point is not read.
     */
    private static final void performClick(final LingDanViewHolder2$1 target, View v, JoinPoint point) {
        if (!target.order.isIsopen()) {
            target.arrowView.setBackgroundResource(R.drawable.icon_down_12);
            target.listView.setVisibility(View.VISIBLE);
            target.order.setIsopen(true);
        } else {
            target.arrowView.setBackgroundResource(R.drawable.icon_up_12);
            target.listView.setVisibility(View.GONE);
            target.order.setIsopen(false);
        }
    }

    /**
     * The toggle runs only when NoDoubleClickUtils reports no repeat click, so a fast second tap
     * leaves the list as it was. The log line is written either way.
     */
    private static final void performClickWithAspect(final LingDanViewHolder2$1 target, View view, JoinPoint point, BaseActivity.AspectTest aspect, ProceedingJoinPoint point1) {
        Log.e("点击", "OnClick");

        if (!NoDoubleClickUtils.isDoubleClick()) {
            performClick(target, view, point1);
        }

    }

    @Override
    public void onClick(View view) {
        // Relies on the static part set in the static block, which runs before any instance can
        // receive a click.
        JoinPoint joinPoint = Factory.makeJP(LingDanViewHolder2$1.joinPoint, this, this, view);
        performClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        initJoinPoints();
    }
}
