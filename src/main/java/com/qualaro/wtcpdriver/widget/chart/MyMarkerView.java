/*
 * Fills a chart marker popup for a line chart with the values of up to three data sets at the
 * highlighted x position, plus a date line supplied by the caller through UpdateInterface. The
 * chart calls refreshContent on each highlight, which reads the chart's LineData, formats each
 * set's y value at that x, and writes "label:value" into one row per set. getOffset places the
 * popup centred above the touched point.
 */
package com.qualaro.wtcpdriver.widget.chart;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyMarkerView extends MarkerView {
    /**
     * Groups thousands and keeps at most two decimals without trailing zeros, so 1234.567 becomes
     * "1,234.57" and 5.0 becomes "5".
     */
    public DecimalFormat df = new DecimalFormat("#,###.##");

    /**
     * These initializers run after the superclass constructor has inflated the layout, so the
     * layout passed in must contain all of these ids.
     */
    private TextView tv_one = findViewById(R.id.tv_one);
    private TextView tv_two = findViewById(R.id.tv_two);
    private TextView tv_three = findViewById(R.id.tv_three);
    private LinearLayout ll_three = findViewById(R.id.ll_three);
    private TextView tv_date = findViewById(R.id.tv_date);
    private TextView tv_cancel = findViewById(R.id.tv_cancel);
    private final UpdateInterface updateInterface;

    public interface UpdateInterface {
        /**
         * Receives the highlighted x cast to int, which drops any fraction, and the date view to
         * write into.
         */
        void update(int pos, TextView textView);
    }

    public MyMarkerView(Context context, int layoutResource, UpdateInterface updateInterface) {
        super(context, layoutResource);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("\u70b9\u51fb", "OnClick");
                // ignore repeated clicks in quick succession
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    Log.e("ywjTest", "***************");
                }
            }
        });
        this.updateInterface = updateInterface;
    }

    public String calculate(double y) {
        return df.format(y);
    }

    @Override
    public MPPointF getOffset() {
        // A 200 by 80 marker gets offset (-100, -80), so its bottom edge centre sits on the
        // highlighted point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);
        try {
            // A negative y skips the update, so the rows keep the text from the previous
            // highlight.
            if (!(e.getY() < 0)) {
                LineData lineData = (LineData) getChartView().getData();
                // The cast expects getDataSets to return an ArrayList; a ClassCastException is
                // caught below.
                ArrayList<ILineDataSet> dataSets = (ArrayList<ILineDataSet>) lineData.getDataSets();
                // third row only when there are more than two data sets
                if (dataSets.size() > 2) {
                    ll_three.setVisibility(View.VISIBLE);
                } else {
                    ll_three.setVisibility(View.GONE);
                }
                //设置日期
                updateInterface.update((int) e.getX(), tv_date);
                //设置值
                for (int i = 0; i < dataSets.size(); i++) {
                    // When a set has no entry at this x, the row shows its label followed by "0".
                    List<Entry> entryList = dataSets.get(i).getEntriesForXValue(e.getX());
                    String text = dataSets.get(i).getLabel() + ":";
                    if (entryList.size() > 0) {
                        text += calculate(entryList.get(0).getY());
                    } else {
                        text += "0";
                    }
                    TextView tv = null;
                    // Only the first three data sets have a row; any further sets get no view and
                    // are skipped.
                    switch (i) {
                        case 0:
                            tv = tv_one;
                            break;
                        case 1:
                            tv = tv_two;
                            break;
                        case 2:
                            tv = tv_three;
                            break;
                    }
                    if (tv != null) {
                        tv.setText(text);
                    }
                }
            }
        } catch (Exception es) {
            // On any failure the marker keeps whatever rows were already written.
            es.printStackTrace();
        }
        super.refreshContent(e, highlight);
    }

}
