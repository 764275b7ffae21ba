/*
 * Shows a date-range picker dialog whose grid of preset labels, or a custom start and end picked
 * through a two-date picker, produces a start string and an end string. Preset taps compute the
 * range with a Calendar in onItemClick, while the OK label sends whatever text the two date fields
 * hold. Both paths go through onFinish, which makes the end time carry " 23:59:59", calls the
 * listener, and dismisses. The last custom pick is kept in the mstart and mend fields so that the
 * picker reopens on it.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ChoiceDateDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Context passed to the DateDialog, the grid adapter and each DoubleDatePickerDialog.
     */
    private Context mContent;

    private TextView labTitle;
    private GridView gvMenu;
    private TextView labOK;
    private TextView labCancel;
    private ChoiceDateDialog.OnClickListener Listener;
    private View.OnClickListener calcelListener;
    /**
     * Grid cells come from this array in order, and onItemClick switches on the same strings, so a
     * label changed here must be changed in its case as well.
     */
    private String[] srtdata = {"今天", "昨天", "前三日", "本月", "上月", "本年"
    };
    /**
     * Zero-padded dates, for example 2-digit months and days; the custom picker path writes
     * unpadded numbers instead.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private DateDialog dateDialog;

    TextView tbStartDate;
    TextView tbEndDate;
    /**
     * -1 marks that no custom range has been chosen yet, so the first picker opens on today for
     * both dates.
     */
    int mstartYear = -1;
    int mstartMonthOfYear;
    int mstartDayOfMonth;
    int mendYear;
    int mendMonthOfYear;
    int mendDayOfMonth;

    /**
     * Holds the tapped preset label, or the fixed custom label after OK; it starts empty until one
     * of those happens.
     */
    private String mSelectText = "";

    public ChoiceDateDialog(Context context) {
        this(context, R.style.DateDialog);
    }

    public ChoiceDateDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContent = context;
        InitUI();
    }

    /**
     * Must run in the constructor before setTitle, because it looks up labTitle and the other
     * views.
     */
    private void InitUI()
    {
        setContentView(R.layout.layout_choicedate_dialog);
        dateDialog = new DateDialog(mContent);
        gvMenu = this.findViewById(R.id.gv_menu);
        labCancel = this.findViewById(R.id.labCacel);
        labOK = this.findViewById(R.id.labOK);
        labTitle = this.findViewById(R.id.labTitle);
        tbStartDate = this.findViewById(R.id.tbStartDate);
        tbEndDate = this.findViewById(R.id.tbEndDate);

        gvMenu.setNumColumns(3);
        // A transparent selector hides the grid's default highlight.
        gvMenu.setSelector(new ColorDrawable(0));
        ArrayAdapter arrayAdapter= new ArrayAdapter(mContent,R.layout.layout_search_list_item,android.R.id.text1, srtdata);
        gvMenu.setAdapter(arrayAdapter);
        gvMenu.setOnItemClickListener(this);
        labOK.setOnClickListener(this);
        labCancel.setOnClickListener(this);
        tbStartDate.setOnClickListener(this);
        tbEndDate.setOnClickListener(this);

        // Both fields start on today's date, so OK pressed at once gives a one-day range.
        Calendar calendar = Calendar.getInstance();
        tbStartDate.setText(sdf.format(calendar.getTime()));
        tbEndDate.setText(sdf.format(calendar.getTime()));
    }


    /**
     * Dismisses even when no listener is set. The check stops a second " 23:59:59" from being
     * added to preset end times, which already carry it.
     */
    private void onFinish(String starttime , String endtime) {
        if (Listener != null) {
            if (!endtime.contains("23:59:59")) {
                endtime += " 23:59:59";
            }
            Listener.OnClick(starttime,endtime);
        }
        dismiss();
    }

    public String getSelectText() {
        return mSelectText;
    }

    public interface OnClickListener {
        void OnClick(String starttime, String endtime);
    }

    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        // ignore rapid repeated clicks
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // OK sends the raw field text, which is either today's padded date or the picker's
        // unpadded format.
        if (view == labOK) {
            mSelectText = "自定义";
            onFinish(tbStartDate.getText().toString(),tbEndDate.getText().toString());
        }
        else if (view == tbStartDate||view == tbEndDate) {
            // The two-date picker opens only while dateDialog exists and is not showing.
            if (dateDialog != null && !dateDialog.isShowing()) {

                Calendar calendar = Calendar.getInstance();

                if(mstartYear == -1){
                    mendYear = calendar.get(Calendar.YEAR);
                    mendMonthOfYear = calendar.get(Calendar.MONTH);
                    mendDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

                    mstartYear = calendar.get(Calendar.YEAR);
                    mstartMonthOfYear = calendar.get(Calendar.MONTH);
                    mstartDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                }


                // Both fields open the same picker, which sets start and end together and stores
                // them so that the next open resumes from them.
                DoubleDatePickerDialog datePickDialog = new DoubleDatePickerDialog(mContent, 0, new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth, DatePicker endDatePicker, int endYear, int endMonthOfYear, int endDayOfMonth) {
                        mstartYear = startYear;
                        mstartMonthOfYear = startMonthOfYear;
                        mstartDayOfMonth = startDayOfMonth;
                        mendYear = endYear;
                        mendMonthOfYear = endMonthOfYear;
                        mendDayOfMonth = endDayOfMonth;
                        // Calendar months are 0-based, so +1 turns month index 0 into 1 for
                        // display.
                        String startdate = String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth);
                        String enddate = String.format("%d-%d-%d", endYear, endMonthOfYear + 1, endDayOfMonth);
                        tbStartDate.setText(startdate);
                        tbEndDate.setText(enddate);
                    }
                }, mstartYear, mstartMonthOfYear, mstartDayOfMonth, mendYear, mendMonthOfYear, mendDayOfMonth, true);
                datePickDialog.show();
            }
        }
        else if (view == labCancel) {
            // Dismisses before calling the cancel callback.
            this.dismiss();
            if (calcelListener != null) {
                calcelListener.onClick(view);
            }
        }
    }

    /**
     * Every branch sets the start to a date at midnight and the end to a date followed by
     * 23:59:59, then calls onFinish.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Calendar calendar = Calendar.getInstance();
        String startTime = "";
        String endTime = "";
        mSelectText = srtdata[position];

        switch (srtdata[position]) {
            case "今天": //今天
                startTime = sdf.format(calendar.getTime());
                endTime = startTime + " 23:59:59";
                break;
            // Calendar.add rolls across month and year bounds, so yesterday from the 1st falls on
            // the last day of the month before.
            case "昨天": //昨天
                calendar.add(Calendar.DATE, -1);
                startTime = sdf.format(calendar.getTime());
                endTime = sdf.format(calendar.getTime()) + " 23:59:59";
                break;
            // The end is formatted before going back 3 days, so the range covers four calendar
            // days: today and the three before it.
            case "前三日": //前三日
                endTime = sdf.format(calendar.getTime()) + " 23:59:59";
                calendar.add(Calendar.DATE, -3);
                startTime = sdf.format(calendar.getTime());
                break;
            case "本月": //本月
                calendar.setTime(new Date());
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                startTime = sdf.format(calendar.getTime());
                // getActualMaximum gives this month's length, for example 28 or 29 for February.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
                endTime = sdf.format(calendar.getTime()) + " 23:59:59";
                break;
            case "上月": //上月
                calendar.setTime(new Date());
                calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                // Subtracting one month from month index 0 rolls to index 11 of the year before.
                calendar.add(Calendar.MONTH, -1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                startTime = sdf.format(calendar.getTime());
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
                endTime = sdf.format(calendar.getTime()) + " 23:59:59";
                break;
            case "本年": //本年
                // The day is set after the month and is fixed at 1, which gives the first day of
                // the current year.
                calendar.set(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                startTime = sdf.format(calendar.getTime());
                calendar.set(Calendar.MONTH, 11);
                // December always has 31 days, so the end is the year's last day.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
                endTime = sdf.format(calendar.getTime()) + " 23:59:59";
                break;
        }
        onFinish(startTime,endTime);
    }

    /**
     * Runs after the dialog is dismissed by the cancel label.
     */
    public void setCancelOnClickListener(View.OnClickListener listener){
        calcelListener = listener;
    }

    /**
     * Receives every range the dialog finishes with, from both presets and OK.
     */
    public void setOnClickListener(ChoiceDateDialog.OnClickListener listener) {
        Listener = listener;
    }

    /**
     * Relies on InitUI having found labTitle.
     */
    public void setTitle(String titleText){
        labTitle.setText(titleText);
    }
}
