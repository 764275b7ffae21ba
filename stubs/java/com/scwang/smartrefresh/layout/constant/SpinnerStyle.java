package com.scwang.smartrefresh.layout.constant;

// Stand-in for SmartRefreshLayout 1.0.x's SpinnerStyle enum (a class in 2.x).
public enum SpinnerStyle {
    Translate, Scale
}
