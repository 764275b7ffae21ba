/*
 * Forwards a tap on a row's location link to the adapter's OnClickListent with the row's
 * companyid-unit key and the type tag "定位". The adapter and row object are captured when the row
 * is bound.
 */
package com.qualaro.wtcpdriver.widget.uitable.adapter;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

class LocationClickListener implements View.OnClickListener {
    JSONObject object;
    final TableQueryTydAdapter adapter;

    LocationClickListener(TableQueryTydAdapter adapter, JSONObject object) {
        this.adapter = adapter;
        this.object = object;
    }

    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        // ignore rapid repeated taps
        if (!NoDoubleClickUtils.isDoubleClick()) {
            doOnClick(view);
        }
    }

    public void doOnClick(View view) {
        if (adapter.onClickListent != null) {
            // A missing companyid or unit becomes "null" in the key, e.g. "null-100".
            adapter.onClickListent.onClick(object.getString("companyid") + "-" + object.getString("unit"),"定位");
        }
    }

}
