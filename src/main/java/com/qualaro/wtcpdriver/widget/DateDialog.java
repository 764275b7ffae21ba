/*
 * Dialog that wraps a CalendarView with a title and cancel/OK labels, and passes the chosen day as
 * a Date to the registered OnClickListener. setCanceled switches between two modes. When true,
 * tapping a day reports it at once and the bottom bar is hidden. When false, the bar is shown and
 * the date is reported on OK. The date getters and setters all read or write the CalendarView's
 * millisecond value.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.util.Date;
import java.util.GregorianCalendar;

public class DateDialog extends Dialog implements View.OnClickListener, CalendarView.OnDateChangeListener {
    private TextView labTitle, labCancel, labOK;
    private CalendarView mCalendar;
    private View view_space;
    private LinearLayout llbottom;
    /**
     * 是否在点击日期时就回调选择结果
     */
    private boolean isCancel = true;

    private OnClickListener listener;

    public interface OnClickListener {
        void OnSelectDate(Date date);
    }

    public void setOnClickListener(OnClickListener l) {
        listener = l;
    }

    public DateDialog(@NonNull Context context) {
        this(context, R.style.DateDialog);
    }

    private Context mContext = null;

    public DateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.layout_date_dialog);
        this.mContext = context;
        // InitUI must run after setContentView, because findViewById on a Dialog finds nothing
        // before a content view is set.
        InitUI();
    }

    private void InitUI() {
        labTitle = findViewById(R.id.labTitle);
        labCancel = findViewById(R.id.labCacel);
        labOK = findViewById(R.id.labOK);
        mCalendar = findViewById(R.id.calendarView);
        view_space = findViewById(R.id.view_space);
        llbottom = findViewById(R.id.llbottom);
        labOK.setOnClickListener(this);
        labCancel.setOnClickListener(this);
        mCalendar.setOnDateChangeListener(this);
    }

    public Date getDate() {
        return new Date(mCalendar.getDate());
    }

    /**
     * Same value as getDate(), returned as raw epoch milliseconds.
     */
    public long getDate1() {
        return mCalendar.getDate();
    }

    /**
     * 设置日期
     *
     * @param year
     * @param month 0-11
     * @param day   1-31
     */
    public void setDate(@NonNull int year, @NonNull int month, @NonNull int day) {
        setDate(new GregorianCalendar(year, month, day).getTime());
    }

    /**
     * 设置日期
     *
     * @param date
     */
    public void setDate(Date date) {
        setDate(date.getTime());
    }

    /**
     * 设置日期
     *
     * @param date 毫秒数
     */
    public void setDate(long date) {
        mCalendar.setDate(date);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Also writes the text into the layout's own title label.
        labTitle.setText(title);
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        //防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // OK reports the calendar's current date and falls through to dismiss. Cancel only
        // dismisses. Any other view returns without dismissing.
        if (v == labOK) {
            if (listener != null)
                listener.OnSelectDate(new Date(mCalendar.getDate()));
        } else if (v != labCancel) {
            return;
        }
        dismiss();
    }

    @Override
    public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
        // A GregorianCalendar built from year, month (0-based, as CalendarView passes it) and day
        // gives local midnight of that day.
        Date date = new GregorianCalendar(year, month, dayOfMonth).getTime();
        // Writes the choice back, so getDate() and the OK button see the tapped day.
        view.setDate(date.getTime());
        if (isCancel && listener != null)
            listener.OnSelectDate(date);
    }

    public void setCanceled(boolean cancel) {
        this.isCancel = cancel;
        // Keeps the views in step with isCancel: true hides view_space and the OK/cancel bar, and
        // false shows both.
        view_space.setVisibility(cancel ? View.GONE : View.VISIBLE);
        llbottom.setVisibility(!cancel ? View.VISIBLE : View.GONE);
    }

}
