/*
 * Handles taps on the start-site text of a single-vehicle order row. After dropping repeated taps,
 * it reports the row position to the adapter's shared listener with which set to 0 and the "详情"
 * action.
 */
package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

/*******************起点 点击事件*********************/
class BeginSiteClickListener implements View.OnClickListener{
    HomeDispatchAdapter adapter;
    int position;
    public BeginSiteClickListener(HomeDispatchAdapter adapter,int position) {
        this.adapter = adapter;
        this.position =position;
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // ignore repeated taps
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (adapter.listener != null) {
            // which is 0 here, the same value the row's main layout sends, so the receiver cannot
            // tell these two taps apart by its arguments.
            adapter.listener.onClickListener(position, 0, "详情");
        }
    }
}
