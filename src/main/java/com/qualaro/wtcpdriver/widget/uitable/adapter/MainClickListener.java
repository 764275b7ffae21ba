/*
 * Forwards a tap on a whole row to the adapter's OnClickListent with the row's companyid-unit key
 * and type "快找". The adapter and row are captured at bind time, and repeated taps are filtered out
 * before doOnClick runs.
 */
package com.qualaro.wtcpdriver.widget.uitable.adapter;

import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

class MainClickListener implements View.OnClickListener {
    JSONObject object;
    final TableQueryTydAdapter adapter;

    MainClickListener(TableQueryTydAdapter adapter, JSONObject object) {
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
        // When no callback is set, the tap is dropped silently.
        if (adapter.onClickListent != null) {
            adapter.onClickListent.onClick(object.getString("companyid") + "-" + object.getString("unit"),"快找");
        }
    }
}
