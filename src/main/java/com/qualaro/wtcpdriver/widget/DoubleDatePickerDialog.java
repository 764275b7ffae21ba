/*
 * Shows a dialog with two DatePickers, one for a start date and one for an end date, and passes
 * both dates to a caller-supplied OnDateSetListener when the OK label is tapped. The constructor
 * inflates the layout and seeds both pickers. It registers the dialog as their date-change
 * listener and as the click listener of the two labels. When showDay is false, it hides each
 * picker's day column through reflection. Both dates survive state saving under six Bundle keys,
 * and months use DatePicker's zero-based numbering throughout, so March is 2.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.lang.reflect.Field;

public class DoubleDatePickerDialog extends AlertDialog implements View.OnClickListener, DatePicker.OnDateChangedListener {

    /**
     * Bundle keys for onSaveInstanceState and onRestoreInstanceState, one each for the year, month
     * and day of the two pickers.
     */
    private static final String END_DAY = "end_day";

    private static final String END_MONTH = "end_month";

    private static final String END_YEAR = "end_year";

    private static final String START_DAY = "start_day";

    private static final String START_MONTH = "start_month";

    private static final String START_YEAR = "start_year";
    /**
     * May be null; then OK only closes the dialog without reporting dates.
     */
    private final OnDateSetListener mCallBack;
    private final DatePicker mDatePicker_end;
    private final DatePicker mDatePicker_start;
    private TextView labCacel;
    private TextView labOK;

    public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int start_year, int start_monthOfYear,
                                  int start_dayOfMonth, int end_year, int end_monthOfYear, int end_dayOfMonth, boolean showDay) {
        super(context, theme);
        Log.e("--------->doubleDate", start_monthOfYear + "");
        this.mCallBack = callBack;

        Context context1 = getContext();
        setIcon(0);

        // The string is the value of Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater inflater = (LayoutInflater) context1.getSystemService("layout_inflater");
        View view = inflater.inflate(R.layout.date_picker_dialog, null);
        setView(view);
        mDatePicker_start = (DatePicker) view.findViewById(R.id.datePickerStart);
        mDatePicker_end = (DatePicker) view.findViewById(R.id.datePickerEnd);
        // Passing this as the listener routes every user change on either picker to onDateChanged.
        mDatePicker_start.init(start_year, start_monthOfYear, start_dayOfMonth, this);
        mDatePicker_end.init(end_year, end_monthOfYear, end_dayOfMonth, this);
        labCacel = (TextView) view.findViewById(R.id.labCacel);
        labOK = (TextView) view.findViewById(R.id.labOK);
        // With showDay false, both pickers show only year and month, and the reported day stays
        // whatever was set here.
        if (!showDay) {
            hidDay(mDatePicker_start);
            hidDay(mDatePicker_end);
        }
        labCacel.setOnClickListener(this);
        labOK.setOnClickListener(this);

    }

    /**
     * Looks up the declared field named mDaySpinner on the picker's runtime class, reads it with
     * access checks switched off, and sets that view to GONE. If the class declares no such field,
     * the loop changes nothing.
     */
    private void hidDay(DatePicker mDatePicker) {
        Field[] fs = mDatePicker.getClass().getDeclaredFields();
        for (Field f : fs) {
            if ("mDaySpinner".equals(f.getName())) {
                f.setAccessible(true);
                Object dayPicker = new Object();
                try {
                    dayPicker = f.get(mDatePicker);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                ((View) dayPicker).setVisibility(View.GONE);
            }
        }
    }

    public DatePicker getDatePickerEnd() {
        return mDatePicker_end;
    }

    public DatePicker getDatePickerStart() {
        return mDatePicker_start;
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // 防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Only labOK reports the dates; labCacel, the only other view with this listener, falls
        // through to dismiss.
        if (v == labOK) {
            tryNotifyDateSet();
        }
        dismiss();
    }

    /**
     * Re-initialising the picker that fired stores the new date and keeps this dialog as its
     * listener. The id checks pick which picker it was, and a view with neither id is ignored.
     */
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        if (view.getId() == R.id.datePickerStart) {
            mDatePicker_start.init(year, month, day, this);
        }
        if (view.getId() == R.id.datePickerEnd) {
            mDatePicker_end.init(year, month, day, this);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt yields 0 for any key the Bundle lacks.
        int start_year = savedInstanceState.getInt(START_YEAR);
        int start_month = savedInstanceState.getInt(START_MONTH);
        int start_day = savedInstanceState.getInt(START_DAY);
        mDatePicker_start.init(start_year, start_month, start_day, this);

        int end_year = savedInstanceState.getInt(END_YEAR);
        int end_month = savedInstanceState.getInt(END_MONTH);
        int end_day = savedInstanceState.getInt(END_DAY);
        mDatePicker_end.init(end_year, end_month, end_day, this);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        state.putInt(START_YEAR, mDatePicker_start.getYear());
        state.putInt(START_MONTH, mDatePicker_start.getMonth());
        state.putInt(START_DAY, mDatePicker_start.getDayOfMonth());

        state.putInt(END_YEAR, mDatePicker_end.getYear());
        state.putInt(END_MONTH, mDatePicker_end.getMonth());
        state.putInt(END_DAY, mDatePicker_end.getDayOfMonth());
        return state;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void tryNotifyDateSet() {
        if (mCallBack != null) {
            // Focus is cleared first so that a value still being typed into a spinner is committed
            // before the getters read it.
            mDatePicker_start.clearFocus();
            mDatePicker_end.clearFocus();
            mCallBack.onDateSet(mDatePicker_start, mDatePicker_start.getYear(), mDatePicker_start.getMonth(),
                    mDatePicker_start.getDayOfMonth(), mDatePicker_end, mDatePicker_end.getYear(),
                    mDatePicker_end.getMonth(), mDatePicker_end.getDayOfMonth());
        }
    }

    /**
     * Moves the end picker to the given date; month is zero-based, as with init.
     */
    public void updateEndDate(int year, int month, int day) {
        mDatePicker_end.updateDate(year, month, day);
    }

    public void updateStartDate(int year, int month, int day) {
        mDatePicker_start.updateDate(year, month, day);
    }

    /**
     * Receives each picker with its year, zero-based month and day, start first, then end.
     */
    public interface OnDateSetListener {
        void onDateSet(DatePicker datePicker_start, int start_year, int start_monthOfYear,
                       int start_dayOfMonth, DatePicker datePicker_end, int end_year, int end_monthOfYear,
                       int end_dayOfMonth);
    }
}
