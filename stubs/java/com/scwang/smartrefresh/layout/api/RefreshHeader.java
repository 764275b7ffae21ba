package com.scwang.smartrefresh.layout.api;

import android.view.View;

// Stand-in for SmartRefreshLayout 1.0.x's RefreshHeader: the view shown above the content while refreshing.
public interface RefreshHeader {

    View getView();
}
