package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

// Stand-in for MPAndroidChart 3.0.x's LineDataSet: the entries of one line and how it is drawn.
public class LineDataSet implements ILineDataSet {

    private final List<Entry> values;
    private final String label;
    private float lineWidth = 2.5f;
    private float circleRadius = 8f;
    private boolean drawFilled;
    private Drawable fillDrawable;
    private int color = Color.rgb(140, 234, 255);
    private int circleColor = Color.rgb(140, 234, 255);

    public LineDataSet(List<Entry> yVals, String label) {
        values = yVals == null ? new ArrayList<Entry>() : yVals;
        this.label = label;
    }

    /**
     * This linear scan works on unsorted entries, while the library binary-searches and needs them
     * sorted by x.
     */
    @Override
    public List<Entry> getEntriesForXValue(float xValue) {
        List<Entry> found = new ArrayList<>();
        for (Entry e : values) {
            if (e.getX() == xValue) {
                found.add(e);
            }
        }
        return found;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public List<Entry> getValues() {
        return values;
    }

    /**
     * The width is stored as given; the library clamps it to 0.2–10 and converts it from dp to
     * pixels.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * The radius is stored as given; the library converts it from dp to pixels and ignores radii
     * below 1.
     */
    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    @Override
    public float getCircleRadius() {
        return circleRadius;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return drawFilled;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    @Override
    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    @Override
    public int getCircleColor() {
        return circleColor;
    }
}
