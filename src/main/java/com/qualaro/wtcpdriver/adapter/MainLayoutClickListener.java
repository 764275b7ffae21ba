/*
 * Handles taps on the main area of a single-vehicle order row. It drops repeated taps and then
 * sends the row position to the adapter's listener as a "详情" action.
 */
package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

//运单点击事件
class MainLayoutClickListener implements View.OnClickListener{
    HomeDispatchAdapter adapter;
    int position;
    public MainLayoutClickListener(HomeDispatchAdapter adapter,int position) {
        this.adapter = adapter;
        this.position =position;
    }

    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        // ignore repeated taps
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (adapter.listener != null) {
            // Sends the same which value (0) as a start-site tap, so both open the details the
            // same way.
            adapter.listener.onClickListener(position, 0, "详情");
        }
    }
}
