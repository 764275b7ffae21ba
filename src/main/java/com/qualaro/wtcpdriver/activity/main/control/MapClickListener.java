/*
 * Handles taps on the map icon by the same join point and double-click filter path as the other
 * panel listeners. It then asks the page shown in the order ViewPager to open its map. It reads
 * the parent MyOrderControl's mData and viewpager_order at click time, so it only acts after
 * initViewPage has filled mData. Before that it shows an error toast instead.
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

//打开地图
class MapClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;
    final MyOrderControl outer;

    static {
        initStaticPart();
    }

    MapClickListener(MyOrderControl myOrderControl) {
        outer = myOrderControl;

    }
    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        performClickWithAspect(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static void performClick(final MapClickListener mapClickListener, View v, JoinPoint joinPoint) {
        // mData is empty until initViewPage runs, and the size check keeps get from throwing on an
        // empty list.
        if (mapClickListener.outer.mData.size() > 0) {
            // Pages are either MyOrderListControl (the 待调度 page) or MyOrderListNewControl, so
            // anything not the first type is cast to the second. A third page type would need its
            // own branch here or the cast throws.
            if (mapClickListener.outer.mData.get(mapClickListener.outer.viewpager_order.getCurrentItem()) instanceof MyOrderListControl) {
                ((MyOrderListControl) (mapClickListener.outer.mData.get(mapClickListener.outer.viewpager_order.getCurrentItem()))).gotoMap();
            } else {
                ((MyOrderListNewControl) (mapClickListener.outer.mData.get(mapClickListener.outer.viewpager_order.getCurrentItem()))).gotoMap();
            }
        } else {
            // A long toast reports an index-out-of-range error with code 151, in place of opening
            // the map.
            Toast.makeText(mapClickListener.outer.mContext, "异常：数组下标越界，代码：151", Toast.LENGTH_LONG).show();
        }
    }

    // Ignores the click when it follows the previous one too quickly
    private static final void performClickWithAspect(MapClickListener mapClickListener, View v, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint pjp) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            performClick(mapClickListener, v, pjp);
        }
    }

    private static void initStaticPart() {
        // Built once per class load; every later click reuses this static part instead of
        // rebuilding the signature.
        Factory factory = new Factory("MyOrderControl.java", MapClickListener.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.activity.main.control.MyOrderControl$4",
                        "android.view.View", "v", "", "void"), 148);
    }
}
