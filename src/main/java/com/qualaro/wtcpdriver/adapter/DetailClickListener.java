/*
 * Click handler for an order card's begin site. Unless NoDoubleClickUtils reports a repeated tap,
 * it passes the card's position to the order listener with sub-index 0 and the label "详情". A null
 * listener makes the tap do nothing.
 */
package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

class DetailClickListener implements View.OnClickListener {

    final ZhengCheViewHolder holder;
    final HomeDispatcheAdapter2.OnOrderClickListener listener;
    final int position;

    DetailClickListener(ZhengCheViewHolder holder, HomeDispatcheAdapter2.OnOrderClickListener listener, int position) {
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
                listener.onClickListener(position, 0, "详情");
            }
        }
    }
}
