/*
 * Shows a screen with a back arrow, titled with the industry label, that lists five fixed industry
 * names in a ListView through IndustryListAdapter; DataToUI has nothing to load.
 */
package com.qualaro.wtcpdriver.activity.user.myself;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.IndustryListAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 所属行业
 */
public class IndustryActivity extends BaseActivity
{
    private IndustryListAdapter listAdapter;
    private ListView lv;
    @Override
    public int setContentLayout(Bundle bundle)
    {
        return R.layout.activity_industry;
    }

    @Override
    public void InitUI()
    {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("所属行业");

        setLeftImage(R.drawable.nav_back_b);
        // lv comes from activity_industry, and the adapter is attached to it once, here.
        lv=findViewById(R.id.lv);
        // The industry names are fixed here, not loaded.
        List<String> list=new ArrayList<>();
        list.add("生产加工");
        list.add("电商");
        list.add("搬家拉货");
        list.add("批发零售");
        list.add("废品买卖");
        listAdapter = new IndustryListAdapter(IndustryActivity.this, list);
        lv.setAdapter(listAdapter);

    }

    @Override
    public void DataToUI()
    {

    }
}
