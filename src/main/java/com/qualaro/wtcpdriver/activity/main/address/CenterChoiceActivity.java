/*
 * Shows a list of shared distribution centers (titled 共配中心列表) for one city and returns the tapped
 * center to the caller. InitUI reads the city from the launching intent and binds an adapter to
 * centerInfoList. DataToUI then asks API2089 for every center. Only the centers whose center_city
 * equals that city are kept and shown. Tapping a row puts that CenterInfo in the result under
 * "centerInfo" with RESULT_OK and closes the screen.
 */
package com.qualaro.wtcpdriver.activity.main.address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.CenterAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.CenterInfo;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CenterChoiceActivity extends BaseActivity {


    private ListView lvOtherCenter;
    private List<CenterInfo> centerInfoList = new ArrayList<>();
    private CenterAdapter adapter;
    private String city="";

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_center_choice;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("共配中心列表");
        setLeftImage(R.drawable.nav_close);


        // The value may be null if the caller passed no "city" extra. In that case the filter
        // below matches nothing and the list stays empty.
        city=getIntent().getStringExtra("city");

        lvOtherCenter=(ListView)findViewById(R.id.lvOtherCenter);
        adapter=new CenterAdapter(this,centerInfoList);
        lvOtherCenter.setAdapter(adapter);
        lvOtherCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data=new Intent();
                // The position indexes centerInfoList directly because the adapter was built on
                // this same list object, so rows and entries line up.
                data.putExtra("centerInfo",centerInfoList.get(position));
                setResult(RESULT_OK,data);
                CenterChoiceActivity.this.finish();
            }
        });
    }

    @Override
    public void DataToUI() {
        getCenter_C_App();
    }


    public void getCenter_C_App(){
        JSONHelper helper = new JSONHelper("Query", "API2089");
        new HttpUtilsNew(helper) {
            @Override
            public void onStart() {
            }
            @Override
            public void onResult(String json, boolean finish) {
                try {
                    // Unlike CityChoiceActivity, the finish flag is not checked here. Every result
                    // that parses is filtered and shown.
                    List<CenterInfo> list= JSONArray.parseArray(json,CenterInfo.class);
                    List<CenterInfo> matched = new ArrayList<>();
                    // keep only the centers of the chosen city
                    for (CenterInfo centerInfo:list) {
                        // The match is exact and case-sensitive. A center whose center_city
                        // differs even by a suffix is dropped.
                        if(city != null && city.equals(centerInfo.getCenter_city()))
                            matched.add(centerInfo);
                    }
                    // Clearing and refilling the same list, rather than swapping in a new one,
                    // keeps the adapter's reference valid before notifyDataSetChanged.
                    centerInfoList.clear();
                    centerInfoList.addAll(matched);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
