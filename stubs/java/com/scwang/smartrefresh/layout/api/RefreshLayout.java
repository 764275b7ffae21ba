package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout (the served 2.x renamed it): the calls the app makes.
public interface RefreshLayout {

    void setRefreshHeader(RefreshHeader header);

    void setRefreshFooter(RefreshFooter footer);

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    void finishRefresh(int delayed);

    void finishRefresh(boolean success);

    void finishLoadmore(int delayed);

    void finishLoadmore(boolean success);

    boolean autoRefresh();

    boolean isRefreshing();

    boolean isLoading();
}
