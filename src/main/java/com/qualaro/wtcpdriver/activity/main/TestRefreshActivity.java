/*
 * A test screen that wires a refresh layout for pull-to-refresh and pull-up load-more, with a
 * pulsing-ball footer drawn in the Scale spinner style. Neither gesture fetches anything. Each
 * listener only ends its own animation after a 2000 ms delay, so the indicators show and then
 * close.
 */
package com.qualaro.wtcpdriver.activity.main;

import android.os.Bundle;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class TestRefreshActivity extends BaseActivity {

    private RefreshLayout refreshLayout;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_test_refresh;
    }

    @Override
    public void InitUI() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        //设置 Footer 为 球脉冲
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The argument is a delay in milliseconds. Calling finish with no delay would
                // close the header at once; skipping the call would leave the refresh running.
                refreshlayout.finishRefresh(2000);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadmore(2000);
            }
        });
    }

    /**
     * Left empty because the screen has no data to bind.
     */
    @Override
    public void DataToUI() {

    }
}
