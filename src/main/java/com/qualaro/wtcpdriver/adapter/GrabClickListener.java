/*
 * Handles the grab button on both row layouts of the dispatch list. After filtering repeated taps,
 * it passes the row position to the adapter's listener with the "抢单" action.
 */
package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

    //抢单点击事件
    class GrabClickListener implements View.OnClickListener{
        HomeDispatchAdapter adapter;
        int position;
        public GrabClickListener(HomeDispatchAdapter adapter,int position) {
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
            // which is always 0 here. Only the "抢单" string separates a grab from a detail tap at
            // the same position.
            adapter.listener.onClickListener(position, 0, "抢单");
        }
    }
    }
