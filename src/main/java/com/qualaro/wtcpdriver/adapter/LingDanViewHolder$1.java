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
 * Toggles the middle-stops list of one order row open or closed, swapping the arrow icon to match.
 */
class LingDanViewHolder$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final LingDanViewHolder this$0;
    final ChauffeurOrder order;
    final ImageView iconView;
    final ListView listView;

    static {
        ajc$preClinit();
    }

    LingDanViewHolder$1(LingDanViewHolder holder, ChauffeurOrder order, ImageView iconView, ListView listView) {
        this.this$0 = holder;
        this.order = order;
        this.iconView = iconView;
        this.listView = listView;
    }

    /**
     * Runs the toggle only when NoDoubleClickUtils does not report a repeat tap, so one fast
     * double tap cannot open and close the list again.
     */
    private static final /* synthetic */ void onClick_aroundBody1$advice(LingDanViewHolder$1 this$0, View v, JoinPoint thisJoinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint joinPoint) {
        Log.e("点击","OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(this$0,v, joinPoint);
        }
    }
    /**
     * Builds the static join point describing onClick once, at class load, so ajc$tjp_0 is set
     * before any click arrives.
     */
    private static  void ajc$preClinit() {
        Factory factory = new Factory("LingDanViewHolder.java", LingDanViewHolder$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.LingDanViewHolder$1", "android.view.View", "v", "", "void"), 163);
    }

    @Override
    public void onClick(View v) {
        // Every click goes through BaseActivity.AspectTest's around advice instead of calling the
        // toggle body directly.
        JoinPoint  joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
        onClick_aroundBody1$advice(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint ) joinPoint);
    }

    private static final /* synthetic */ void onClick_aroundBody0(LingDanViewHolder$1 this$0, View v, JoinPoint thisJoinPoint) {
        // The flag on the order decides the direction, so the icon and visibility follow the
        // model, not the current view state.
        if(!this$0.order.isIsopen()) {
            this$0.iconView.setBackgroundResource(R.drawable.icon_down_12);
            this$0.listView.setVisibility(View.VISIBLE);
            this$0.order.setIsopen(true);
        }else {
            this$0.iconView.setBackgroundResource(R.drawable.icon_up_12);
            this$0.listView.setVisibility(View.GONE);
            this$0.order.setIsopen(false);
        }
    }

}
