package com.qualaro.wtcpdriver.widget.viewpager;

import android.view.View;

/**
 * One tab of UIViewPager: its title text and view, its page, and whether it shows a corner badge.
 */
public class ViewPagerModle {
    private String titleText;
    private View titleView;
    private View contentView;
    private boolean hasCorner;

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setHasCorner(boolean hasCorner) {
        this.hasCorner = hasCorner;
    }
}
