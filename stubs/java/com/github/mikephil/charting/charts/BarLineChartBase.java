package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

// Stand-in for MPAndroidChart 3.0.x's BarLineChartBase: axes, value ranges, the content area
// inside the labels and legend, value-to-pixel mapping and the touched value.
public abstract class BarLineChartBase extends Chart {

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mXMin, mXMax, mYMin, mYMax;
    private boolean mScaleEnabled = true;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(new BarLineChartTouchListener(this, mViewPortHandler.getMatrixTouch(), 3f));
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return mScaleEnabled;
    }

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    protected void calcBounds() {
        mXMin = mYMin = Float.MAX_VALUE;
        mXMax = mYMax = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
                mYMin = Math.min(mYMin, e.getY());
                mYMax = Math.max(mYMax, e.getY());
            }
        }
        if (mXMin > mXMax) {
            mXMin = mYMin = 0;
            mXMax = mYMax = 1;
        }
        if (!Float.isNaN(mXAxis.getAxisMinimum())) {
            mXMin = mXAxis.getAxisMinimum();
        }
        // Both Y axes share the left axis's range, and only the left axis's minimum is read. The
        // library computes each axis from the data sets that depend on it.
        if (!Float.isNaN(mAxisLeft.getAxisMinimum())) {
            mYMin = mAxisLeft.getAxisMinimum();
        }
        if (mXMax <= mXMin) {
            mXMax = mXMin + 1;
        }
        // Only headroom above the data is added, 10% of the range: for data 0..50 the top becomes
        // 55. The library's axes also leave 10% below by default. Here the lowest value sits on
        // the bottom edge.
        mYMax = mYMax <= mYMin ? mYMin + 1 : mYMax + (mYMax - mYMin) * 0.1f;
        mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        float left = mAxisLeft.isDrawLabelsEnabled() ? mPaint.measureText(mAxisLeft.getFormattedLabel(mYMax)) + dp(6) : 0;
        mPaint.setTextSize(dp(mAxisRight.getTextSize()));
        float right = mAxisRight.isDrawLabelsEnabled() ? mPaint.measureText(mAxisRight.getFormattedLabel(mYMax)) + dp(6) : 0;
        float xLabels = mXAxis.isDrawLabelsEnabled() ? dp(mXAxis.getTextSize()) + dp(6) : 0;
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        mViewPortHandler.getContentRect().set(left + dp(4), dp(8) + (bottom ? 0 : xLabels),
                getWidth() - right - dp(4), getHeight() - dp(18) - (bottom ? xLabels : 0));
    }

    // Pixel position of a value, with the touch matrix applied.
    public float[] toPixel(float x, float y) {
        RectF c = mViewPortHandler.getContentRect();
        float[] p = {c.left + (x - mXMin) / (mXMax - mXMin) * c.width(), c.bottom - (y - mYMin) / (mYMax - mYMin) * c.height()};
        mViewPortHandler.getMatrixTouch().mapPoints(p);
        return p;
    }

    // The entry nearest in x to the touch, and of those the one nearest in y.
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        calcBounds();
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        List<ILineDataSet> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getValues()) {
                float[] p = toPixel(e.getX(), e.getY());
                float dx = Math.abs(p[0] - x), dy = Math.abs(p[1] - y);
                if (dx < bestDx - 0.5f || dx <= bestDx + 0.5f && dy < bestDy) {
                    best = new Highlight(e.getX(), e.getY(), i);
                    bestDx = dx;
                    bestDy = dy;
                }
            }
        }
        return best;
    }
}
