/*
 * Toggles the nested list of middle stops in a single-vehicle order row. The open or closed state
 * is kept on the ChauffeurOrder model rather than on the views. Each tap flips that flag, swaps
 * the arrow icon and shows or hides the list.
 */
package com.qualaro.wtcpdriver.adapter;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.ChauffeurOrder;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

/****************展开列表点击事件****************************/
class ExpandClickListener implements View.OnClickListener{
    ChauffeurOrder order;
    ImageView openIcon;
    ListView itemListView;
    HomeDispatchAdapter adapter;
    public ExpandClickListener(HomeDispatchAdapter adapter,ChauffeurOrder order, ImageView openIcon, ListView itemListView) {
        this.order = order;
        this.openIcon = openIcon;
        this.itemListView = itemListView;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        // ignore repeated taps
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // The order's flag is the source of truth here: a closed order is opened (down icon, list
        // visible) and an open one is closed (up icon, list gone). A second tap on the same row
        // therefore always reverses the first.
        if (!order.isIsopen()) {
            openIcon.setBackgroundResource(R.drawable.icon_down_12);
            itemListView.setVisibility(View.VISIBLE);
            order.setIsopen(true);
        } else {
            openIcon.setBackgroundResource(R.drawable.icon_up_12);
            itemListView.setVisibility(View.GONE);
            order.setIsopen(false);
        }
    }
}
