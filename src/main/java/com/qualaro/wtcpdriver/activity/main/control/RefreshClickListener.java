/*
 * Handles taps on the refresh icon using the same join point and double-click filter path as the
 * other panel listeners. An accepted tap reloads the page shown in the order ViewPager. A
 * MyOrderListControl page reloads through DataToUI and a MyOrderListNewControl page through
 * RefreshData. All state lives in the parent MyOrderControl and is read through outer at click
 * time.
 */
package com.qualaro.wtcpdriver.activity.main.control;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RefreshClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    /**
     * The parent panel whose package-private mData, viewpager_order and mContext are read when a
     * click arrives, so the state seen is whatever the panel holds then.
     */
    final MyOrderControl outer;

    static {
        initStaticPart();
    }

    RefreshClickListener(MyOrderControl myOrderControl) {
        outer = myOrderControl;
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // onClick does no filtering itself. Every click goes through performClickWithAspect, which
        // decides whether performClick runs.
        performClickWithAspect(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void performClick(final RefreshClickListener refreshClickListener, View v, JoinPoint joinPoint) {
        // mData is empty until initViewPage fills it. Until then a long toast with code 121 is
        // shown in place of the reload, and get is never reached.
        if (refreshClickListener.outer.mData.size() > 0) {
            // The two page types reload through differently named methods, so the type test picks
            // DataToUI or RefreshData. Any page that is not a MyOrderListControl is cast to
            // MyOrderListNewControl.
            if (refreshClickListener.outer.mData.get(refreshClickListener.outer.viewpager_order.getCurrentItem()) instanceof MyOrderListControl) {
                ((MyOrderListControl) (refreshClickListener.outer.mData.get(refreshClickListener.outer.viewpager_order.getCurrentItem()))).DataToUI();
            } else {
                ((MyOrderListNewControl) (refreshClickListener.outer.mData.get(refreshClickListener.outer.viewpager_order.getCurrentItem()))).RefreshData();
            }
        } else {
            Toast.makeText(refreshClickListener.outer.mContext, "异常：数组下标越界，代码：121", Toast.LENGTH_LONG).show();
        }
    }

    // Ignores the click when it follows the previous one too quickly
    private static final void performClickWithAspect(RefreshClickListener refreshClickListener, View v, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint pjp) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            performClick(refreshClickListener, v, pjp);
        }
    }

    private static void initStaticPart() {
        // Built once per class load, so every click shares one signature description of onClick.
        Factory factory = new Factory("MyOrderControl.java", RefreshClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.activity.main.control.MyOrderControl$1",
                        "android.view.View", "v", "", "void"), 117);
    }


}
