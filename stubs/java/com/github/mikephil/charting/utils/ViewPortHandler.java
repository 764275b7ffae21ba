package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

// Stand-in for MPAndroidChart 3.0.x's ViewPortHandler: the chart's content area and the touch
// (zoom) matrix applied over it.
public class ViewPortHandler {

    private final Matrix mMatrixTouch = new Matrix();
    private final RectF mContentRect = new RectF();

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public RectF getContentRect() {
        return mContentRect;
    }
}
