package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;

import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

class ZhengCheEndSiteClickListener implements View.OnClickListener {

    final ZhengCheViewHolder holder;
    final HomeDispatcheAdapter2.OnOrderClickListener listener;
    final int position;

    /**
     * Keeps the card position so the end-site tap can be reported.
     */
    ZhengCheEndSiteClickListener(ZhengCheViewHolder holder, HomeDispatcheAdapter2.OnOrderClickListener listener, int position) {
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
                // Sends -1 rather than the last stop's index, the same value the dispatch tap
                // uses.
                listener.onClickListener(position, -1, "详情");
            }
        }
    }
}
