package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.ChauffeurOrderItem;
import com.qualaro.wtcpdriver.utils.LocationUtil;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the address icon. It opens navigation to the receiver using the item's stored
 * coordinates.
 */
class OrderAfterItemAdapter$4 implements android.view.View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        initJoinPoints();
    }

    final ChauffeurOrderItem val$item;

    final OrderAfterItemAdapter this$0;

    OrderAfterItemAdapter$4(OrderAfterItemAdapter adapter, ChauffeurOrderItem item) {
        this.this$0 = adapter;
        this.val$item = item;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OrderAfterItemAdapter.java", OrderAfterItemAdapter$4.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.OrderAfterItemAdapter$4", "android.view.View", "v", "", "void"), 310);
    }

    private static final void onClick_aroundBody0(OrderAfterItemAdapter$4 listener, View view, JoinPoint joinPoint) {
        String address = listener.val$item.getR_province() + listener.val$item.getR_city() + listener.val$item.getR_area() + listener.val$item.getR_street() + listener.val$item.getR_addr();
        // The target is given by the item's latitude and longitude, with the province passed
        // along. The address text does not take part in the call.
        LocationUtil.invokingGDForLatLng(listener.val$item.getR_province(), listener.val$item.getR_lat(), listener.val$item.getR_lng(), listener.this$0.mContext);
    }

    /**
     * Around-advice from BaseActivity.AspectTest logs every click and drops it when
     * NoDoubleClickUtils reports a double click.
     */
    private static final void onClick_aroundBody1$advice(OrderAfterItemAdapter$4 listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClick_aroundBody0(listener, view, proceedingJoinPoint);
        }
    }

    @Override
    public void onClick(View view) {
        // Each click gets its own join point, which the advice proceeds with.
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
        onClick_aroundBody1$advice(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint)joinPoint);
    }
}
