package com.scwang.smartrefresh.layout.api;

import android.view.View;

// Stand-in for SmartRefreshLayout 1.0.x's RefreshFooter: the view shown below the content while loading.
public interface RefreshFooter {

    View getView();
}
