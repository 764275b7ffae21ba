/*
 * GridView that measures itself to the full height of its rows, so it can sit inside a scrolling
 * parent without cutting rows off.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView嵌套到scrollview中
 */
public class LQGridView extends GridView {
    public LQGridView(Context context) {
        super(context);
    }

    public LQGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LQGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within a MeasureSpec's size bits, since the top two bits hold
        // the mode; AT_MOST lets every row be measured.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
