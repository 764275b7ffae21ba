package com.qualaro.wtcpdriver.widget.chart;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

/**
 * Chart touch listener that keeps the chart's parent (a scrolling page) from taking over the
 * gesture while a finger is on the chart, so dragging along the line moves the highlight.
 */
public class MyBarLineChartTouchListener extends BarLineChartTouchListener {

    public MyBarLineChartTouchListener(BarLineChartBase chart, Matrix touchMatrix, float dragTriggerDistance) {
        super(chart, touchMatrix, dragTriggerDistance);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        v.getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        return super.onTouch(v, event);
    }
}
