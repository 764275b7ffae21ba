/*
 * Handles taps on the end-site text of a single-vehicle order row. It drops repeated taps and then
 * reports the row position to the adapter's listener as a "详情" action.
 */
package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

//终点点击事件
class EndSiteClickListener implements View.OnClickListener{
    HomeDispatchAdapter adapter;
    int position;
    public EndSiteClickListener(HomeDispatchAdapter adapter,int position) {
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
            // -1 marks the final stop. The start site sends 0 and middle stops send which + 1 from
            // the adapter's nested item list.
            adapter.listener.onClickListener(position, -1, "详情");
        }
    }
}
