/*
 * Shows the pricing of each vehicle type in the city passed as the "city" extra. InitUI reads that
 * extra, sets the title and binds an ArrayAdapter to mData. DataToUI then sends a query carrying
 * the city's companyid and city code. On success, onResult rebuilds mData from the reply's CarInfo
 * array and refreshes the list. On failure the reply text is shown as a toast and the list keeps
 * its old rows. onResult uses the adapter built in InitUI.
 */
package com.qualaro.wtcpdriver.activity.main.more;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.CarInfo;
import com.qualaro.wtcpdriver.model.OpenCityInfo;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收费标准：extra "city" 所在城市各车型的起步价、起步里程和尾板费（API2035）
 */
public class ChargeStandardActivity extends BaseActivity {
    private OpenCityInfo city;
    private ListView lvChargeStandard;
    /**
     * The adapter keeps this same list, so it is changed in place and then notifyDataSetChanged is
     * called.
     */
    private final List<String> mData = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_charge_standard;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        city = (OpenCityInfo) getIntent().getSerializableExtra("city");
        // With no extra, the title has no city name, so a missing city does not crash here.
        setTitle(city == null ? "收费标准" : "收费标准(" + city.getCity_name() + ")");
        setLeftImage(R.drawable.nav_back_b);
        lvChargeStandard = (ListView) findViewById(R.id.lvChargeStandard);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mData);
        lvChargeStandard.setAdapter(adapter);
    }

    @Override
    public void DataToUI() {
        JSONHelper jh = new JSONHelper("Query", "API2035");
        // With no city, both parameters are sent as empty strings.
        jh.AddParams("companyid", city == null ? "" : city.getCompanyid());
        jh.AddParams("city", city == null ? "" : city.getCity());
        new HttpUtilsNew(jh) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                if (!isSuccess) {
                    Toast.makeText(ChargeStandardActivity.this, result, Toast.LENGTH_LONG).show();
                    return;
                }
                // Cleared first so that a repeated reply replaces the rows instead of appending to
                // them.
                mData.clear();
                for (CarInfo car : JSON.parseArray(result, CarInfo.class)) {
                    // For vehicle type X, start price 50, start km 5, isTailstock 1 and
                    // tailstockAcc 20, the row reads "X  起步价¥50(5公里)  尾板费¥20". Any other
                    // isTailstock value drops the tail part.
                    mData.add(car.getVehicletype() + "  起步价¥" + car.getStart_price() + "(" + car.getStart_km() + "公里)"
                            + (car.getIsTailstock() == 1 ? "  尾板费¥" + car.getTailstockAcc() : ""));
                }
                adapter.notifyDataSetChanged();
            }
        };
    }
}
