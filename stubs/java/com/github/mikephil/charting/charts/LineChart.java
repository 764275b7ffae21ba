package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

// Stand-in for MPAndroidChart 3.0.x's LineChart: draws the axes' grid and labels, each data set as
// a line (with fill and circles), the legend, the description and the marker at the highlighted value.
public class LineChart extends BarLineChartBase {

    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mValueFormat = new DecimalFormat("#,##0.#");

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGridPaint.setStyle(Paint.Style.STROKE);
    }

    private void line(Canvas canvas, AxisBase axis, float x0, float y0, float x1, float y1, boolean grid) {
        mGridPaint.setColor(grid ? axis.getGridColor() : Color.GRAY);
        mGridPaint.setStrokeWidth(dp(grid ? 0.5f : 1f));
        mGridPaint.setPathEffect(grid ? axis.getGridDashPathEffect() : null);
        Path path = new Path();
        path.moveTo(x0, y0);
        path.lineTo(x1, y1);
        canvas.drawPath(path, mGridPaint);
    }

    private void text(Canvas canvas, String s, float x, float y, int color, float sizeDp, Paint.Align align) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        mPaint.setTextSize(dp(sizeDp));
        mPaint.setTextAlign(align);
        canvas.drawText(s, x, y, mPaint);
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getDataSets() == null) {
            text(canvas, "No chart data available.", getWidth() / 2f, getHeight() / 2f, Color.rgb(247, 189, 51), 12, Paint.Align.CENTER);
            return;
        }
        calcBounds();
        RectF c = mViewPortHandler.getContentRect();
        // The Y grid always has six evenly spaced lines across the raw range, so labels can be
        // uneven numbers. The library rounds its label interval to a tidy step.
        for (int i = 0; i <= 5; i++) {
            float v = mYMin + (mYMax - mYMin) * i / 5;
            float y = c.bottom - c.height() * i / 5;
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                line(canvas, mAxisLeft, c.left, y, c.right, y, true);
            }
            if (mAxisRight.isDrawGridLinesEnabled()) {
                line(canvas, mAxisRight, c.left, y, c.right, y, true);
            }
            if (mAxisLeft.isDrawLabelsEnabled()) {
                text(canvas, mAxisLeft.getFormattedLabel(v), c.left - dp(3), y + dp(3), mAxisLeft.getTextColor(), mAxisLeft.getTextSize(), Paint.Align.RIGHT);
            }
            if (mAxisRight.isDrawLabelsEnabled()) {
                text(canvas, mAxisRight.getFormattedLabel(v), c.right + dp(3), y + dp(3), mAxisRight.getTextColor(), mAxisRight.getTextSize(), Paint.Align.LEFT);
            }
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float step = Math.max(mXAxis.getGranularity(), 1e-3f);
        step *= Math.max(1, (int) Math.ceil((mXMax - mXMin) / 6 / step));
        for (float v = (float) Math.ceil(mXMin / step) * step; v <= mXMax + 1e-3f; v += step) {
            float x = toPixel(v, mYMin)[0];
            if (x < c.left - 1 || x > c.right + 1) {
                continue;
            }
            if (mXAxis.isDrawGridLinesEnabled()) {
                line(canvas, mXAxis, x, c.top, x, c.bottom, true);
            }
            if (mXAxis.isDrawLabelsEnabled()) {
                text(canvas, mXAxis.getFormattedLabel(v), x, bottom ? c.bottom + dp(3 + mXAxis.getTextSize()) : c.top - dp(3),
                        mXAxis.getTextColor(), mXAxis.getTextSize(), Paint.Align.CENTER);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            line(canvas, mXAxis, c.left, bottom ? c.bottom : c.top, c.right, bottom ? c.bottom : c.top, false);
        }
        if (mAxisLeft.isDrawAxisLineEnabled()) {
            line(canvas, mAxisLeft, c.left, c.top, c.left, c.bottom, false);
        }
        if (mAxisRight.isDrawAxisLineEnabled()) {
            line(canvas, mAxisRight, c.right, c.top, c.right, c.bottom, false);
        }

        List<ILineDataSet> sets = mData.getDataSets();
        float legendX = c.left;
        for (ILineDataSet set : sets) {
            List<float[]> points = new ArrayList<>();
            Path path = new Path();
            for (Entry e : set.getValues()) {
                float[] p = toPixel(e.getX(), e.getY() * mPhaseY);
                if (points.isEmpty()) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
                points.add(p);
            }
            if (!points.isEmpty() && set.isDrawFilledEnabled()) {
                Path fill = new Path(path);
                fill.lineTo(points.get(points.size() - 1)[0], c.bottom);
                fill.lineTo(points.get(0)[0], c.bottom);
                fill.close();
                int saveId = canvas.save();
                canvas.clipPath(fill);
                Drawable d = set.getFillDrawable();
                if (d != null) {
                    d.setBounds((int) c.left, (int) c.top, (int) c.right, (int) c.bottom);
                    d.draw(canvas);
                } else {
                    // Without a fill drawable, this stub fills with the line colour at alpha 85.
                    // The library uses the set's own fill colour, which by default differs from
                    // the line colour.
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getColor());
                    mPaint.setAlpha(85);
                    canvas.drawRect(c, mPaint);
                }
                canvas.restoreToCount(saveId);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(set.getColor());
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < points.size(); i++) {
                float[] p = points.get(i);
                // Circles are drawn solid here, whereas the library draws a hole in each circle by
                // default.
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(p[0], p[1], dp(set.getCircleRadius()), mPaint);
                if (mData.isDrawValuesEnabled()) {
                    text(canvas, mValueFormat.format(set.getValues().get(i).getY()), p[0], p[1] - dp(6), set.getColor(), 9, Paint.Align.CENTER);
                }
            }
            Legend legend = getLegend();
            float legendY = getHeight() - dp(6);
            if (legend.getForm() != Legend.LegendForm.NONE) {
                mPaint.setColor(set.getColor());
                canvas.drawRect(legendX, legendY - dp(8), legendX + dp(8), legendY, mPaint);
                legendX += dp(11);
            }
            String label = set.getLabel() == null ? "" : set.getLabel();
            text(canvas, label, legendX, legendY, legend.getTextColor(), 10, Paint.Align.LEFT);
            legendX += mPaint.measureText(label) + dp(12);
        }
        if (getDescription().isEnabled()) {
            text(canvas, getDescription().getText(), getWidth() - dp(4), getHeight() - dp(4), Color.BLACK, 8, Paint.Align.RIGHT);
        }
        if (mHighlight != null && mHighlight.getDataSetIndex() < sets.size()) {
            float[] p = toPixel(mHighlight.getX(), mHighlight.getY() * mPhaseY);
            mGridPaint.setColor(Color.rgb(255, 187, 115));
            mGridPaint.setPathEffect(null);
            // Only the vertical highlight line is drawn. The library also draws the horizontal one
            // by default.
            canvas.drawLine(p[0], c.top, p[0], c.bottom, mGridPaint);
            List<Entry> found = sets.get(mHighlight.getDataSetIndex()).getEntriesForXValue(mHighlight.getX());
            if (mMarker != null && !found.isEmpty()) {
                mMarker.refreshContent(found.get(0), mHighlight);
                mMarker.draw(canvas, p[0], p[1]);
            }
        }
    }
}
