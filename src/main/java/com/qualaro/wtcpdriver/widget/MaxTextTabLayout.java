package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * TabLayout whose tab titles come from a list: tab i shows entry i, also for the tabs that
 * setupWithViewPager creates. notifyDataSetChanged re-applies the list to the tabs.
 */
public class MaxTextTabLayout extends TabLayout {
    private List<String> dataList = new ArrayList<>();

    public MaxTextTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataList(List<String> titles) {
        dataList = titles;
    }

    public void notifyDataSetChanged() {
        for (int i = 0; i < getTabCount(); i++) {
            setTitle(getTabAt(i), i);
        }
    }

    @Override
    public void addTab(@NonNull Tab tab, int position, boolean setSelected) {
        setTitle(tab, position);
        super.addTab(tab, position, setSelected);
    }

    private void setTitle(Tab tab, int position) {
        if (position < dataList.size()) {
            tab.setText(dataList.get(position));
        }
    }
}
