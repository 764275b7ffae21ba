package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Toggles one row's inner stop list between shown and hidden. It swaps the arrow icon and flips
 * the adapter-wide isopen flag.
 */
class OrderListAdapter2$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final OrderListAdapter2 adapter;
    final ImageView val$openIcon;
    final ListView val$itemListView;

    OrderListAdapter2$1(OrderListAdapter2 orderListAdapter, ImageView imageView, ListView listView) {
        this.adapter = orderListAdapter;
        this.val$openIcon = imageView;
        this.val$itemListView = listView;
    }

    @Override
    public void onClick(View view) {
        // The click goes through the advice method below, and the toggle body runs only if that
        // method lets it through.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClick_aroundBody1$advice(this, view, makeJP, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void onClick_aroundBody0(OrderListAdapter2$1 orderListAdapter2, View view, JoinPoint joinPoint) {
        // When this row's list is not visible it counts as collapsed, so it is shown with the down icon.
        // Otherwise it is hidden with the up icon.
        if (orderListAdapter2.val$itemListView.getVisibility() != View.VISIBLE) {
            orderListAdapter2.val$openIcon.setBackgroundResource(R.drawable.icon_down_12);
            orderListAdapter2.val$itemListView.setVisibility(View.VISIBLE);
            orderListAdapter2.adapter.isopen = true;
            return;
        }
        orderListAdapter2.val$openIcon.setBackgroundResource(R.drawable.icon_up_12);
        orderListAdapter2.val$itemListView.setVisibility(View.GONE);
        orderListAdapter2.adapter.isopen = false;
    }

    /**
     * Logs every click, then runs the body only when NoDoubleClickUtils.isDoubleClick() returns
     * false.
     */
    private static final void onClick_aroundBody1$advice(OrderListAdapter2$1 orderListAdapter2, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(orderListAdapter2, view, proceedingJoinPoint);
        }
    }

    static {
        ajc$preClinit();
    }

    /**
     * Builds the static join point for onClick(View) once, when the class loads.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("OrderListAdapter2.java", OrderListAdapter2$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.OrderListAdapter2$1", "android.view.View", "v", "", "void"), 157);
    }
}
