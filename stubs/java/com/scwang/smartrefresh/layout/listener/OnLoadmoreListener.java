package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

// Stand-in for SmartRefreshLayout 1.0.x's load-more listener (named OnLoadMoreListener in 2.x).
public interface OnLoadmoreListener {

    void onLoadmore(RefreshLayout refreshlayout);
}
