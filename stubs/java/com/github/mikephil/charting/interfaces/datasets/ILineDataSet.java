package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

// Stand-in for MPAndroidChart 3.0.x's ILineDataSet: a line's entries, label and look.
public interface ILineDataSet {

    List<Entry> getEntriesForXValue(float xValue);

    String getLabel();

    List<Entry> getValues();

    int getColor();

    int getCircleColor();

    float getLineWidth();

    float getCircleRadius();

    boolean isDrawFilledEnabled();

    Drawable getFillDrawable();
}
