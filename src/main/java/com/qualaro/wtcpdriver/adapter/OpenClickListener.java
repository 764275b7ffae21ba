/*
 * Expands or collapses an order card's list of intermediate stops. A tap that passes the
 * double-click filter flips the ChauffeurOrder's isopen flag. To match the new flag, it either
 * shows the list with the down arrow or hides it with the up arrow.
 */
package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.ChauffeurOrder;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

class OpenClickListener implements View.OnClickListener {

    final ZhengCheViewHolder holder;
    final ChauffeurOrder order;
    final ImageView icon;
    final ListView list;

    OpenClickListener(ZhengCheViewHolder holder, ChauffeurOrder order, ImageView icon, ListView list) {
        this.holder = holder;
        this.order = order;
        this.icon = icon;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            // The branch is chosen from the model flag, not from the list's visibility. The icon,
            // the list and the flag therefore have to change together here, or later taps toggle
            // the wrong way.
            if (!order.isIsopen()) {
                icon.setBackgroundResource(R.drawable.icon_down_12);
                list.setVisibility(View.VISIBLE);
                order.setIsopen(true);
            } else {
                icon.setBackgroundResource(R.drawable.icon_up_12);
                list.setVisibility(View.GONE);
                order.setIsopen(false);
            }
        }
    }
}
