/*
 * Forwards a tap on a row's unit label to the adapter's OnClickListent with the companyid-unit key
 * and type "快找". These are the same arguments MainClickListener sends, so the callback cannot tell
 * the two taps apart.
 */
package com.qualaro.wtcpdriver.widget.uitable.adapter;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

class UnitClickListener implements View.OnClickListener {
    JSONObject object;
    final TableQueryTydAdapter adapter;

    UnitClickListener(TableQueryTydAdapter adapter, JSONObject object) {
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
        // Read at tap time, so no call is made while the callback is unset.
        if (adapter.onClickListent != null) {
            adapter.onClickListent.onClick(object.getString("companyid") + "-" + object.getString("unit"),"快找");
        }
    }
}
