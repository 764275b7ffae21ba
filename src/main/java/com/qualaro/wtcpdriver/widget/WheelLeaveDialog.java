/*
 * Shows a bottom-anchored dialog for picking a date from a three-level tree of WheelGroup items.
 * The constructor's list fills the first wheel, the chosen item's getList() fills the second
 * wheel, and that item's children fill the third. onCreate wires each wheel's change listener to
 * update the shared select* fields and rebuild the next wheel's adapter. Each wheel's
 * scroll-finished listener enlarges the centred text through setTextViewSize. Hour and minute
 * wheels are built from fixed 24- and 60-item lists but hidden, and the confirm button passes
 * "year-month-day" to the registered listener before the dialog closes.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.WheelGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期 dialog
 */
public class WheelLeaveDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives the joined date string on confirm; while it is null, confirming only dismisses the
     * dialog.
     */
    private OnWheelDialogListener onBirthListener;
    private Context  context;
    /**
     * Tapping this outer layout dismisses the dialog through onClick.
     */
    private View     vChangeBirth;
    /**
     * This inner panel has its own click listener so that taps inside the picker are consumed and
     * do not close the dialog.
     */
    private View     vChangeBirthChild;
    private TextView btnSure;
    private TextView btnCancel;


    /**
     * These are the sizes setTextViewSize applies: the centred item gets maxTextSize and every
     * other tracked item view gets minTextSize, both in TextView's default unit of sp.
     */
    private int maxTextSize = 24;
    private int minTextSize = 14;

    /**
     * There is one adapter per wheel; the month and day adapters are replaced whenever the wheel
     * above them changes.
     */
    private CalendarTextAdapter mYearAdapter;
    private CalendarTextAdapter mMonthAdapter;
    private CalendarTextAdapter mDaydapter;
    private CalendarTextAdapter myHourAdapter;
    private CalendarTextAdapter myMinuteAdapter;

    /**
     * The indexes track wheel positions, while the select* strings hold the values that onClick
     * joins and reports.
     */
    private int selectYearIndex   = 0;
    private int selectMonthIndex  = 0;
    private int selectDayIndex    = 0;
    private int selectHourIndex   = 0;
    private int selectMinuteIndex = 0;

    private String selectYear    = "";
    private String selectMonth   = "";
    private String selectDay     = "";
    /**
     * The hour and minute values hold zero-padded digits with the unit suffix stripped, such as
     * "07".
     */
    private String selectHour;
    private String selectMinute;
    /**
     * list is the top level; list2 and list3 are the children currently shown on the month and day
     * wheels, and the change listeners reassign them.
     */
    private List<WheelGroup> list;
    private List<WheelGroup> list2;
    private List<WheelGroup> list3;
    private List<WheelGroup> hourList, minuteList;
    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    private WheelView hour_pv;
    private WheelView minute_pv;

    private String title;

    /**
     * The constructor only stores its arguments, and onCreate later reads list.get(0), so list
     * must hold at least one item.
     */
    public WheelLeaveDialog(Context context, List<WheelGroup> list, String title) {
        super(context, R.style.TableBottomDialog);
        this.context = context;
        this.list = list;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_dialog_wheel_leave);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        // The window is full-screen, so the outer layout covers the whole screen and catches taps
        // around the panel.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setWindowAnimations(R.style.PopupAnimation);
        wvYear = (WheelView) findViewById(R.id.wv_birth_year);
        wvMonth = (WheelView) findViewById(R.id.wv_birth_month);
        wvDay = (WheelView) findViewById(R.id.wv_birth_day);
        hour_pv = (WheelView) findViewById(R.id.hour_pv);
        minute_pv = (WheelView) findViewById(R.id.minute_pv);
        hour_pv.setVisibility(View.GONE);
        minute_pv.setVisibility(View.GONE);
        vChangeBirth = findViewById(R.id.ly_myinfo_changebirth);
        vChangeBirthChild = findViewById(R.id.ly_myinfo_changebirth_child);
        btnSure = (TextView) findViewById(R.id.btn_myinfo_sure);
        btnCancel = (TextView) findViewById(R.id.btn_myinfo_cancel);
        TextView tv_title = (TextView) findViewById(R.id.tv_share_title);
        tv_title.setText(title);

        vChangeBirth.setOnClickListener(this);
        vChangeBirthChild.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // The current date seeds the starting positions. Calendar.MONTH is zero-based, so March
        // yields 2 here and selectMonth becomes "3".
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        selectHour = hour + "";
        selectMinute = minute + "";

        selectYearIndex = 0;
        // selectYear starts as the first group's text, but selectMonth and selectDay start as
        // calendar numbers rather than item text until their wheels change. For example, on the
        // 5th of March they are "3" and "5".
        selectYear = list.get(0).getItem();
        selectMonth = (month + 1) + "";
        selectDay = day + "";
        mYearAdapter = new CalendarTextAdapter(context, list, 0, maxTextSize, minTextSize);
        wvYear.setVisibleItems(5);
        wvYear.setViewAdapter(mYearAdapter);
        wvYear.setCurrentItem(0);
        // A year change points list2 at the new group's children, resets the month wheel and
        // selectMonth to its first child, and rebuilds the month adapter. This listener does not
        // rebuild the day wheel itself.
        wvYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectYearIndex = wheel.getCurrentItem();
                selectYear = list.get(selectYearIndex).getItem();
                list2 = list.get(wheel.getCurrentItem()).getList();
                // If the chosen group has no children, the month wheel is hidden and selectMonth
                // keeps its previous value.
                if (list2 != null && list2.size() > 0) {
                    wvMonth.setVisibility(View.VISIBLE);
                    selectMonthIndex = 0;
                    selectMonth = list2.get(0).getItem();
                    mMonthAdapter = new CalendarTextAdapter(context, list2, 0, maxTextSize, minTextSize);
                    wvMonth.setVisibleItems(5);
                    wvMonth.setViewAdapter(mMonthAdapter);
                    wvMonth.setCurrentItem(0);
                } else {
                    wvMonth.setVisibility(View.GONE);
                }

            }
        });
        wvYear.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Once scrolling stops, the centred item's text is looked up so that the matching
                // visible views can be enlarged.
                String currentText = (String) mYearAdapter.getItemText(wheel.getCurrentItem());
                setTextViewSize(currentText, mYearAdapter);
            }
        });
        // 第一年的月份数据
        list2 = list.get(0).getList();
        // The month listeners are attached only in this branch, so if the first year has no
        // children, the month wheel never gets change or scroll listeners, even when a later year
        // supplies months.
        if (list2 != null && list2.size() > 0) {
            wvMonth.setVisibility(View.VISIBLE);
            mMonthAdapter = new CalendarTextAdapter(context, list2, 0, maxTextSize, minTextSize);
            wvMonth.setVisibleItems(5);
            wvMonth.setViewAdapter(mMonthAdapter);
            // The zero-based month is used directly as an index, so the first year's list needs at
            // least month + 1 items.
            wvMonth.setCurrentItem(month);
            // 月
            wvMonth.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // This reads the list2 field, which the year listener replaces, so it always
                    // indexes the children currently shown.
                    selectMonthIndex = wheel.getCurrentItem();
                    selectMonth = list2.get(selectMonthIndex).getItem();
                    list3 = list2.get(selectMonthIndex).getList();
                    if (list3 != null && list3.size() > 0) {
                        wvDay.setVisibility(View.VISIBLE);
                        selectDayIndex = 0;
                        selectDay = list3.get(0).getItem();
                        mDaydapter = new CalendarTextAdapter(context, list3, 0, maxTextSize, minTextSize);
                        wvDay.setVisibleItems(5);
                        wvDay.setViewAdapter(mDaydapter);
                        wvDay.setCurrentItem(0);
                    } else {
                        wvDay.setVisibility(View.GONE);
                    }
                }
            });

            wvMonth.addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    String currentText = (String) mMonthAdapter.getItemText(wheel.getCurrentItem());
                    setTextViewSize(currentText, mMonthAdapter);
                }
            });
            // 当前月的日数据
            list3 = list2.get(month).getList();


            // The day list comes from the current month's children, the same index that was passed
            // to setCurrentItem above.
            if (list3 != null && list3.size() > 0) {
                wvDay.setVisibility(View.VISIBLE);
                mDaydapter = new CalendarTextAdapter(context, list3, 0, maxTextSize, minTextSize);
                wvDay.setVisibleItems(5);
                wvDay.setViewAdapter(mDaydapter);
                // Calendar.DATE is 1-based, so day 5 selects index 4.
                wvDay.setCurrentItem(day > 0 ? day - 1 : 0);
                //日
                wvDay.addChangingListener(new OnWheelChangedListener() {
                    @Override
                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        // Unlike the other wheels, a day change also resizes the text immediately
                        // and stores the displayed text itself as selectDay.
                        selectDayIndex = wheel.getCurrentItem();
                        String currentText = (String) mDaydapter.getItemText(selectDayIndex);
                        setTextViewSize(currentText, mDaydapter);
                        selectDay = currentText;
                    }
                });
                // 设置日期
                wvDay.addScrollingListener(new OnWheelScrollListener() {
                    @Override
                    public void onScrollingStarted(WheelView wheel) {
                    }

                    @Override
                    public void onScrollingFinished(WheelView wheel) {
                        String currentText = (String) mDaydapter.getItemText(wheel.getCurrentItem());
                        setTextViewSize(currentText, mDaydapter);
                    }
                });
            }

        }

        hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            // Each hour label is zero-padded and given the "点" suffix, so i = 7 gives "07点" and i
            // = 12 gives "12点".
            hourList.add(new WheelGroup((i < 10 ? "0" + i : i) + "点", null));
        }
        myHourAdapter = new CalendarTextAdapter(context, hourList, 0, maxTextSize, minTextSize);
        hour_pv.setVisibleItems(5);
        hour_pv.setViewAdapter(myHourAdapter);
        hour_pv.setCurrentItem(hour);
        hour_pv.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectHourIndex = wheel.getCurrentItem();
                // Stripping the suffix turns "07点" back into "07".
                selectHour = hourList.get(selectHourIndex).getItem().replace("点", "");
            }
        });
        hour_pv.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                String item = (String) myHourAdapter.getItemText(wheel.getCurrentItem());
                setTextViewSize(item, myHourAdapter);
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
        });


        minuteList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Minute labels follow the same pattern over 60 items with the "分" suffix, so i = 5
            // gives "05分".
            minuteList.add(new WheelGroup((i < 10 ? "0" + i : i) + "分", null));
        }
        myMinuteAdapter = new CalendarTextAdapter(context, minuteList, 0, maxTextSize, minTextSize);
        minute_pv.setVisibleItems(5);
        minute_pv.setViewAdapter(myMinuteAdapter);
        minute_pv.setCurrentItem(minute);
        minute_pv.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectMinuteIndex = wheel.getCurrentItem();
                // Stripping the suffix turns "05分" into "05".
                selectMinute = minuteList.get(selectMinuteIndex).getItem().replace("分", "");
            }
        });
        minute_pv.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                String item = (String) myMinuteAdapter.getItemText(wheel.getCurrentItem());
                setTextViewSize(item, myMinuteAdapter);
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }
        });
    }

    /**
     * This adapter serves WheelGroup text from its own list. The parent adapter inflates
     * item_birth_year and places the text into the tempValue view.
     */
    private class CalendarTextAdapter extends AbstractWheelTextAdapter {
        List<WheelGroup> list;

        protected CalendarTextAdapter(Context context, List<WheelGroup> list, int emptyItemRes, int maxTextSize,
                                      int minTextSize) {
            super(context, R.layout.item_birth_year, 0, emptyItemRes, maxTextSize, minTextSize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            // The count comes straight from the wrapped list, so an empty list gives a wheel with
            // no items.
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index).getItem();
        }
    }

    /**
     * 回调
     *
     */
    public interface OnWheelDialogListener {
        void onClick(String birth);
    }

    /**
     * 设置选择回调
     *
     * @param listener listener
     */
    public void setBirthdayListener(OnWheelDialogListener listener) {
        onBirthListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The confirm button reports selectYear, selectMonth and selectDay joined by "-", so year
        // text Y with month "3" and day "5" gives "Y-3-5", and the dialog then closes.
        if (v == btnSure) {
            if (null != onBirthListener) {
                onBirthListener.onClick(selectYear + "-" + selectMonth + "-" + selectDay);
            }
        } else {
            // Taps on the inner panel return before any dismiss call, which keeps the picker open.
            if (v == vChangeBirthChild) {
                return;
            }
            dismiss();
        }
        dismiss();
    }


    /**
     * This walks the adapter's tracked item views, giving maxTextSize to each whose text equals
     * the centred item and minTextSize to all others. If several items share the same text, all of
     * them are enlarged.
     */
    public void setTextViewSize(String currentItemText, CalendarTextAdapter adapter) {
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        TextView textvew;
        for (int i = 0; i < size; i++) {
            textvew = (TextView) arrayList.get(i);
            String currentText = textvew.getText().toString();
            if (currentItemText.equals(currentText)) {
                textvew.setTextSize(maxTextSize);
            } else {
                textvew.setTextSize(minTextSize);
            }
        }
    }

}
