package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

class ZhengCheMainLayoutClickListener implements View.OnClickListener {

    final ZhengCheViewHolder holder;
    final HomeDispatcheAdapter2.OnOrderClickListener listener;
    final int position;

    /**
     * Keeps the card position; a tap on the card body is reported like a tap on the start site.
     */
    ZhengCheMainLayoutClickListener(ZhengCheViewHolder holder, HomeDispatcheAdapter2.OnOrderClickListener listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick())
        {
            if (listener != null) {
                // Sends index 0 with the detail tag, the same call the start-site tap makes.
                listener.onClickListener(position, 0, "详情");
            }
        }
    }
}
