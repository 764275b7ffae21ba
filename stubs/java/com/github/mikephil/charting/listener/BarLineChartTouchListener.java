package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.utils.Utils;

// Stand-in for MPAndroidChart 3.0.x's BarLineChartTouchListener: a touch or drag highlights the
// nearest value; with scaling on, a two-finger spread wider than the trigger distance zooms along x.
public class BarLineChartTouchListener implements View.OnTouchListener {

    protected final BarLineChartBase mChart;
    protected final Matrix mTouchMatrix;
    protected final float mDragTriggerDist;
    private float mStartSpread;

    public BarLineChartTouchListener(BarLineChartBase chart, Matrix touchMatrix, float dragTriggerDistance) {
        mChart = chart;
        mTouchMatrix = touchMatrix;
        mDragTriggerDist = Utils.convertDpToPixel(dragTriggerDistance);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getPointerCount() >= 2) {
            if (mChart.isScaleEnabled()) {
                float spread = Math.abs(event.getX(0) - event.getX(1));
                if (action == MotionEvent.ACTION_POINTER_DOWN) {
                    mStartSpread = spread;
                } else if (action == MotionEvent.ACTION_MOVE && mStartSpread > mDragTriggerDist) {
                    // Only x is scaled, and one finger only highlights; the library's listener can
                    // also zoom along y, and it pans and flings.
                    mTouchMatrix.postScale(spread / mStartSpread, 1f, (event.getX(0) + event.getX(1)) / 2, 0);
                    mStartSpread = spread;
                    mChart.invalidate();
                }
            }
        } else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            mChart.highlightValue(mChart.getHighlightByTouchPoint(event.getX(), event.getY()));
        }
        return true;
    }
}
