/*
 * Handles taps on an order card's dispatch-selection icon. After the double-click filter, it
 * passes the card position to the order listener with sub-index -1 and the label "调度". Detail taps
 * use sub-index 0 or higher, so -1 sets this tap apart.
 */
package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

/**
 * 调度订单
 */
class DiaoduClickListener implements View.OnClickListener {

    final ZhengCheViewHolder holder;
    final HomeDispatcheAdapter2.OnOrderClickListener listener;
    /**
     * Set once, when initData builds this listener for the row currently bound.
     */
    final int position;

    DiaoduClickListener(ZhengCheViewHolder holder, HomeDispatcheAdapter2.OnOrderClickListener listener, int position) {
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
                listener.onClickListener(position, -1, "调度");
            }
        }
    }
}
