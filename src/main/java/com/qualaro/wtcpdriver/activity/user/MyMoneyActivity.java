/*
 * Shows the driver's wallet: the account balance, any frozen amount, and a line chart of two
 * series over the last seven days, the current month or the current year. InitUI finds the views,
 * fills the series names and wires the listeners and chart styling. DataToUI then sends two
 * queries, one for the balance and one for the chart, and it runs again from onRestart. The range
 * tabs set lineType and refetch. The chart callback stores the reply in resultobj and rebuilds the
 * chart, and processingLineDate and getDate both read lineType, so the points and the axis labels
 * follow the same range.
 */
package com.qualaro.wtcpdriver.activity.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.DateUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.widget.chart.MyBarLineChartTouchListener;
import com.qualaro.wtcpdriver.widget.chart.MyMarkerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class MyMoneyActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "MyMoneyActivity";

    @Override
    protected void onRestart() {
        // Refetches the balance and the chart whenever the activity returns from the stopped
        // state, for example after the recharge, withdraw or detail screen it started is closed,
        // so amounts changed there appear.
        super.onRestart();
        DataToUI();
    }
    private LineChart lineChart_zs;
    private LinearLayout lltx, llcz;
    private ImageView ivback1;
    private TextView tvacc,tvfrozenacc, labBaseTitle1;
    private TextView labBaseRight;
    private TextView labBaseRight1;
    private TextView tv_day_num, tv_week, tv_month;//近7天 本月 本年
    /**
     * 0近7天 1本月 2本年
     */
    private int lineType = 0;
    public int dateType = 0;
    /**
     * Line colors per data set; setLineData reads index 0 for the first series and index 1 for the
     * second.
     */
    private String[] colors = {"#3688FF", "#FFB300", "#6E5EFF"};

    private ArrayList<Integer> pie_colors = new ArrayList<>();
    /**
     * Fill drawables drawn under each line, matched by index to colors.
     */
    private int[] bg_colors = {
            R.drawable.fade_blue,
            R.drawable.fade_yellow,
            R.drawable.fade_violet
    };
    /**
     * Series labels; index 0 labels the "msg" array and index 1 the "msg1" array, so both must be
     * added before chart data arrives.
     */
    private List<String> names = new ArrayList<>();
    /**
     * Last parsed chart reply, written by getdata's callback and read by setLineData.
     */
    private JSONObject resultobj;

    /**
     * Requests the balance for the logged-in user; the request is issued by constructing the
     * anonymous HttpUtilsNew, whose onResult receives the reply text and a success flag. A failed
     * call returns early and leaves the views unchanged.
     */
    private void getBalance()
    {
        JSONHelper jh=new JSONHelper("Query", "API2007");
        jh.AddParams("userid", ConstValues.LoginUser().getGid());
        new HttpUtilsNew(jh) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                Log.e(TAG, "onResult: "+result );
                if(!isSuccess)return;
                try {
                    // A plain substring check gates parsing, so a reply without "acc" anywhere
                    // leaves both views untouched; otherwise the reply is read as a JSON array
                    // whose first object holds the amounts.
                    if(result.contains("acc"))
                    {
                        JSONObject obj=JSON.parseArray(result).getJSONObject(0);
                        String acc=obj.getString("acc");
                        String frozenacc=obj.getString("frozenacc");
                        // Only a non-empty balance overwrites the view and the cached value on the
                        // login user.
                        if(acc!=null&&!TextUtils.isEmpty(acc))
                        {
                            tvacc.setText(acc);
                            ConstValues.LoginUser().setAcc(acc);
                        }

                        if(frozenacc!=null&&!TextUtils.isEmpty(frozenacc))
                        {
                            // The frozen line is shown only for a strictly positive amount, so
                            // "0.00" parses to 0 and hides it; a non-numeric value throws into the
                            // catch below, after the balance may already have been set.
                            if(Double.parseDouble(frozenacc)>0)
                            {
                                tvfrozenacc.setVisibility(View.VISIBLE);
                                tvfrozenacc.setText("冻结金额："+frozenacc);
                                ConstValues.LoginUser().setFrozenacc(frozenacc);
                            }
                            else
                            {
                                tvfrozenacc.setVisibility(View.GONE);
                            }

                        }
                        else
                        {
                            tvfrozenacc.setVisibility(View.GONE);
                        }

                    }

                }
                catch (Exception e)
                {
                    // Any parse failure shows the raw reply and falls back to the cached balance,
                    // or to "0" when none is cached.
                    Toast.makeText(MyMoneyActivity.this, result, Toast.LENGTH_LONG).show();
                    tvacc.setText(TextUtils.isEmpty(ConstValues.LoginUser().getAcc())?"0":ConstValues.LoginUser().getAcc());
                }
            }

        };

    }
    /**
     * Turns an x index into a label for the current lineType; the axis formatter and the marker
     * both use it. For the month range index 4 gives "5日", for the year range index 0 gives "1月",
     * and a lineType outside 0–2 prints the float, e.g. "3.0".
     */
    private String getDate(float value) {
        String result = "";
        switch (lineType) {
            case 0://近7天
                // Index 0 passes -7 and index 6 passes -1 to DateUtils.getOldDate, matching the
                // seven points built in processingLineDate.
                result = DateUtils.getOldDate((int) (-(7 - value)));
                break;
            case 1://月
                result = (String.valueOf((int) value + 1)).concat("日");
                break;
            case 2://年
                result = (String.valueOf((int) value + 1)).concat("月");
                break;
            default:
                result = value + "";
        }
        return result;
    }

    /**
     * Requests the chart series for the selected range; the dateType text sent is chosen from
     * lineType, and a lineType outside 0–2 sends no dateType at all.
     */
    private void getdata() {
        JSONHelper jh = new JSONHelper("Query", "API2029");
        jh.AddParams("userid", ConstValues.LoginUser().getGid());
        switch (lineType) {
            case 0://近7天
                jh.AddParams("dateType", "近7天");
                break;
            case 1://月
                jh.AddParams("dateType", "本月");
                break;
            case 2://年
                jh.AddParams("dateType", "本年");
                break;
        }
        new HttpUtilsNew(jh, true) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                Log.e(TAG, "onResult: " + result);
                if (!isSuccess) return;
                try {
                    // The parsed reply is kept in resultobj before rebuilding, since setLineData
                    // reads the field rather than a parameter; a parse error shows the raw reply
                    // and leaves the old chart in place.
                    resultobj = JSON.parseObject(result);
                    setLineData(lineChart_zs);
                } catch (Exception e) {
                    Toast.makeText(MyMoneyActivity.this, result, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Styles the chart once, before any data exists: both Y axes start at 0, scaling is off, and
     * the X axis uses granularity 1 so labels fall on the integer indices used for entries. Any
     * exception is printed and the remaining styling steps are skipped.
     */
    private void initLineChart() {
        try {
            Legend legend = lineChart_zs.getLegend();
            legend.setForm(Legend.LegendForm.NONE);
            legend.setTextColor(Color.WHITE);

            //不可以缩放
            lineChart_zs.setScaleEnabled(false);

            //获取左边的轴线
            YAxis leftAxis = lineChart_zs.getAxisLeft();
            leftAxis.setTextColor(Color.parseColor("#A3A9AF"));
            leftAxis.setTextSize(11);
            leftAxis.setAxisMinimum(0);
            YAxis leftAxis1 = lineChart_zs.getAxisRight();
            leftAxis1.setTextColor(Color.parseColor("#A3A9AF"));
            leftAxis1.setTextSize(11);
            leftAxis1.setAxisMinimum(0);
            leftAxis1.setDrawGridLines(false);
            leftAxis.setGridColor(Color.parseColor("#BCD8FF"));
            //设置网格线为虚线效果
            leftAxis.enableGridDashedLine(10f, 10f, 0f);
            XAxis xAxis = lineChart_zs.getXAxis();
            xAxis.setTextColor(Color.parseColor("#A3A9AF"));
            xAxis.setTextSize(11);
            xAxis.setAxisMinimum(0);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(true);
            xAxis.setDrawLabels(true);
            //X轴设置显示位置在底部
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setGranularity(1f);
            xAxis.setGridColor(Color.parseColor("#BCD8FF"));
            //设置网格线为虚线效果
            xAxis.enableGridDashedLine(10f, 10f, 0f);

            // The marker labels the touched point with the same getDate text as the X axis.
            final MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, new MyMarkerView.UpdateInterface() {
                @Override
                public void update(int pos, TextView textView) {
                    textView.setText(getDate(pos));
                }
            });
            mv.setChartView(lineChart_zs); // For bounds control
            lineChart_zs.setMarker(mv);
            // Replaces the chart's touch handling with MyBarLineChartTouchListener, built on the
            // chart's own touch matrix.
            lineChart_zs.setOnTouchListener(new MyBarLineChartTouchListener(lineChart_zs, lineChart_zs.getViewPortHandler().getMatrixTouch(), 3f));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run after InitUI has found the views, since it registers this activity as their click
     * listener and styles the chart.
     */
    private void initListener() {
        tv_day_num.setOnClickListener(this);
        tv_week.setOnClickListener(this);
        tv_month.setOnClickListener(this);
        lltx.setOnClickListener(this);
        llcz.setOnClickListener(this);
        ivback1.setOnClickListener(this);
        labBaseRight1.setOnClickListener(this);
        initLineChart();
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // Every click passes the double-click guard first, so a tap that comes too soon after the
        // last one does nothing.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            Intent i = null;
            // The three range tabs redraw the chart in place; the other controls open another
            // screen or close this one.
            if (v == tv_day_num || v == tv_week || v == tv_month) {
                updateLine(v);
            } else if (v == llcz) {
                i = new Intent(MyMoneyActivity.this, RechargeActivity.class);
            } else if (v == lltx) {
                i = new Intent(MyMoneyActivity.this, WithdrawActivity.class);
            } else if (v == ivback1) {
                finish();
            } else if (v == labBaseRight1) {
                i = new Intent(this, MoneyDetailActivity.class);

            }
            if (i != null) {
                startActivity(i);
            }
        }
    }

    /**
     * Builds chart points from one reply object, reading keys d1..d7 for seven days, d1..d31 for
     * the month or y1..y12 for the year; a missing or empty key counts as 0. The range comes from
     * the lineType field, not from type, and any other lineType yields an empty list. If the
     * current time string fails to parse, an empty list is returned; a non-numeric value instead
     * throws NumberFormatException to the caller.
     */
    private ArrayList<Entry> processingLineDate(JSONObject bean, int type) {
        try {
            String nowdata = DateUtils.DateTimeNow();
            Date date;

            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(nowdata);
            Calendar cal = new GregorianCalendar();
            cal.setTime(date);
            ArrayList<Entry> mYList = new ArrayList<>();
            double value = 0;
            switch (lineType) {
                case 0://近7天
                    for (int i = 0; i < 7; i++) {
                        String tmp = "0";
                        if (bean != null && bean.containsKey("d" + (i + 1))) {
                            tmp = bean.getString("d" + (i + 1));
                        }
                        if (TextUtils.isEmpty(tmp)) {
                            tmp = "0";
                        }
                        value = Double.parseDouble(tmp);
                        mYList.add(type == 0 ? new Entry(i, (float) value) : new Entry(i, (float) value));
                    }
                    break;
                case 1://月
                    for (int i = 0; i < 31; i++) {
                        String tmp = "0";
                        if (bean != null && bean.containsKey("d" + (i + 1))) {
                            tmp = bean.getString("d" + (i + 1));
                        }
                        if (TextUtils.isEmpty(tmp)) {
                            tmp = "0";
                        }
                        value = Double.parseDouble(tmp);
                        // Only days up to today are plotted: on the 10th, indices 0–9 (days 1–10)
                        // are kept and the later days are dropped.
                        if (i < cal.get(Calendar.DATE)) {
                            mYList.add(type == 0 ? new Entry(i, (float) value) : new Entry(i, (float) value));
                        }
                    }
                    break;
                case 2://年
                    for (int i = 0; i < 12; i++) {
                        String tmp = "0";
                        if (bean != null && bean.containsKey("y" + (i + 1))) {
                            tmp = bean.getString("y" + (i + 1));
                        }
                        if (TextUtils.isEmpty(tmp)) {
                            tmp = "0";
                        }
                        value = Double.parseDouble(tmp);
                        // Calendar.MONTH is zero-based, so in March (2) indices 0–2, January to
                        // March, are kept.
                        if (i <= cal.get(Calendar.MONTH)) {
                            mYList.add(type == 0 ? new Entry(i, (float) value) : new Entry(i, (float) value));
                        }
                    }
                    break;
            }
            return mYList;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Resets all three tabs to the unselected style, highlights the clicked one and sets lineType
     * to 0, 1 or 2 before refetching, so the next reply is read with the new range. A view
     * matching no tab keeps the old lineType but still refetches.
     */
    private void updateLine(View v) {
        try {
            tv_day_num.setBackgroundResource(R.drawable.boardi_btn_left_white_style);
            tv_week.setBackgroundResource(R.drawable.boardi_btn_middle_white_style);
            tv_month.setBackgroundResource(R.drawable.boardi_btn_right_white_style);
            tv_day_num.setTextColor(getResources().getColor(R.color.text_11));
            tv_week.setTextColor(getResources().getColor(R.color.text_11));
            tv_month.setTextColor(getResources().getColor(R.color.text_11));
            if (v == tv_day_num) {
                this.lineType = 0;
                tv_day_num.setBackgroundResource(R.drawable.boardi_btn_left_blue_style);
                tv_day_num.setTextColor(getResources().getColor(R.color.white));
            }
            if (v == tv_week) {
                this.lineType = 1;
                tv_week.setBackgroundResource(R.drawable.boardi_btn_middle_blue_style);
                tv_week.setTextColor(getResources().getColor(R.color.white));
            }
            if (v == tv_month) {
                this.lineType = 2;
                tv_month.setBackgroundResource(R.drawable.boardi_btn_right_blue_style);
                tv_month.setTextColor(getResources().getColor(R.color.white));
            }
            getdata();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void DataToUI() {
        try {
            // The two queries run independently; each reply updates only its own views, in
            // whatever order they arrive.
            getBalance();
            getdata();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        tv_day_num = (TextView) this.findViewById(R.id.tv_unit_num);
        tv_week = (TextView) this.findViewById(R.id.tv_turnover);
        tv_month = (TextView) this.findViewById(R.id.tv_fc_num);
        lineChart_zs = (LineChart) this.findViewById(R.id.lineChart_zs);
        lltx = (LinearLayout) this.findViewById(R.id.lltx);
        llcz = (LinearLayout) this.findViewById(R.id.llcz);
        ivback1 = (ImageView) this.findViewById(R.id.ivback1);
        labBaseTitle1 = (TextView) findViewById(R.id.labBaseTitle1);
        labBaseRight1 = (TextView) findViewById(R.id.labBaseRight1);
        tvacc=(TextView)findViewById(R.id.tvacc);
        tvfrozenacc=(TextView)findViewById(R.id.frozenacc);
        labBaseTitle1.setText("我的钱包");
        // This order ties 运费 to "msg" and 单量 to "msg1" in setLineData; each call appends, and only
        // the first two entries are read.
        names.add("运费");
        names.add("单量");
        // initListener comes last because it needs every view found above.
        initListener();
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_my_money;
    }

    /**
     * Rebuilds the chart from resultobj with two data sets, one for each key "msg" and "msg1",
     * each taken from the first object of its array. A missing key, an empty array or a bad value
     * throws, is caught below and leaves the chart as it was.
     */
    public void setLineData(LineChart mLineChart) {
        try {
            mLineChart.getDescription().setEnabled(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();

            for (int i = 0; i < 2; i++) {
                String key = "msg" + (i == 0 ? "" : i);
                JSONArray moneyarray = resultobj.getJSONArray(key);
                JSONObject moneyobj = moneyarray.getJSONObject(0);
                ArrayList<Entry> entries = processingLineDate(moneyobj, i);
                LineDataSet set1 = new LineDataSet(entries, names.get(i));
                set1.setLineWidth(1f);
                set1.setCircleRadius(3f);

                set1.setDrawFilled(true);
                // Gradient fills from drawables are applied only on API 18 or later; older devices
                // keep the default fill.
                if (Utils.getSDKInt() >= 18) {
                    set1.setFillDrawable(ContextCompat.getDrawable(this, bg_colors[i]));
                }

                int color = Color.parseColor(colors[i]);
                set1.setColor(color);
                set1.setCircleColor(color);
                dataSets.add(set1);
            }

            // The formatter is set again on every rebuild and calls getDate, so labels follow the
            // lineType in effect when the chart draws.
            mLineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return getDate(value);
                }
            });


            LineData data = new LineData(dataSets);
            // Point values are not drawn on the lines; the marker labels a point only when it is
            // touched.
            data.setDrawValues(false);
            mLineChart.setData(data);

            //刷新图表
            mLineChart.animateY(500);
            // animateY above starts a 500 ms rise; invalidate makes the chart redraw with the new
            // data.
            mLineChart.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
