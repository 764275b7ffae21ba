package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

class ZhengCheGrabClickListener implements View.OnClickListener {

    final ZhengCheViewHolder holder;
    final HomeDispatcheAdapter2.OnOrderClickListener listener;
    final int position;

    /**
     * Keeps the card position so the grab or accept tap can be reported.
     */
    ZhengCheGrabClickListener(ZhengCheViewHolder holder, HomeDispatcheAdapter2.OnOrderClickListener listener, int position) {
        this.holder = holder;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            if (listener != null) {
                // Sends index 0 with the grab tag, whichever label the button shows.
                listener.onClickListener(position, 0, "抢单");
            }
        }
    }
}
