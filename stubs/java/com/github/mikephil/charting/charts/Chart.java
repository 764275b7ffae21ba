package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;

// Stand-in for MPAndroidChart 3.0.x's Chart (served only from JitPack): data, legend,
// description, marker, the highlighted value and the Y animation phase.
public abstract class Chart extends View {

    protected LineData mData;
    protected MarkerView mMarker;
    protected Highlight mHighlight;
    protected float mPhaseY = 1f;
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void highlightValue(Highlight highlight) {
        mHighlight = highlight;
        invalidate();
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }
}
