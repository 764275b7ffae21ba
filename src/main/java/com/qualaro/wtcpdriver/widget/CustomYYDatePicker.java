/*
 * Shows a full-screen popup with three wheels (day, hour, minute) and reports the chosen time as a
 * "yyyy-MM-dd HH:mm" string through ChooseDayInterface. Nothing appears until builder() is called:
 * it inflates the layout, fills each wheel's list, wires the listeners and shows the popup below
 * the anchor view given to the constructor. Each wheel's change listener keeps selectDay,
 * selectHour or selectMinute current. The confirm handler combines them with today's date moved
 * forward by 0, 1 or 2 days. When a wheel stops scrolling, setTextViewSize enlarges the centered
 * label and shrinks the others.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.WheelGroup;
import com.qualaro.wtcpdriver.utils.DateUtils;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CustomYYDatePicker extends PopupWindow {
    ChooseDayInterface chooseDayInterface;
    private Context mContext;
    private View mView;
    PopupWindow mPw;

    private WheelView day_pv;
    private WheelView hour_pv;
    private WheelView minute_pv;

    private CalendarTextAdapter myDayAdapter;
    private CalendarTextAdapter myHourAdapter;
    private CalendarTextAdapter myMinuteAdapter;

    private List<WheelGroup> dayList;
    private List<WheelGroup> hourList;
    private List<WheelGroup> minuteList;

    private int maxTextSize = 24;
    private int minTextSize = 14;

    private int selectDayIndex=0;
    /**
     * Starts as the label at index 0, so confirming without touching the day wheel gives today;
     * the confirm handler compares this text, not selectDayIndex.
     */
    String selectDay="今日";
    private int selectHourIndex=0;
    private int selectMinuteIndex=0;
    /**
     * Two-digit hour and minute with the unit suffix stripped. builder() first sets them from the
     * current time and the wheel listeners update them; they stay null until builder() runs.
     */
    String selectHour;
    String selectMinute;
    public interface ChooseDayInterface{
        void yyDate(String date);
    }


    public CustomYYDatePicker(Context context, View view, ChooseDayInterface chooseDayInterface) {
        this.mContext = context;
        this.mView = view;
        this.chooseDayInterface = chooseDayInterface;
    }


    /**
     * Builds and shows a new popup on each call. Any exception is printed and swallowed, so the
     * returned mPw is null if the failure happens before the PopupWindow is constructed.
     */
    public PopupWindow builder() {
        try {
            View view = LayoutInflater.from(mContext).inflate(R.layout.custom_date_picker2, null);

            view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("点击", "OnClick");
                    //防止重复点击
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    // mPw is assigned further down in builder(), but this handler can only run
                    // once the popup is showing, and by then it is set.
                    mPw.dismiss();
                }
            });
            view.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("点击", "OnClick");
                    //防止重复点击
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                        // Without a callback the popup just closes. The day label picks how many
                        // days to add to today. For example, 明天 with the hour wheel on 08点 and the
                        // minute wheel on 05分 sends tomorrow's date followed by " 08:05".
                        if(null!=chooseDayInterface){
                            Calendar calendar = Calendar.getInstance();
                            int year = calendar.get(Calendar.YEAR);
                            int month = calendar.get(Calendar.MONTH);
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            if(selectDay.equals("今日")){
                                chooseDayInterface.yyDate(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime())+" "+selectHour+":"+selectMinute);
                            }else if(selectDay.equals("明天")){
                                calendar.add(Calendar.DAY_OF_MONTH, 1);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                chooseDayInterface.yyDate(simpleDateFormat.format(calendar.getTime())+" "+selectHour+":"+selectMinute);
                            }else if(selectDay.equals("后天")){
                                calendar.add(Calendar.DAY_OF_MONTH, 2);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                chooseDayInterface.yyDate(simpleDateFormat.format(calendar.getTime())+" "+selectHour+":"+selectMinute);
                            }else {
                                mPw.dismiss();
                                return;
                            }

                        }
                    mPw.dismiss();
                }
            });

            //时间选择器
            Calendar calendar= Calendar.getInstance();
            // HOUR_OF_DAY (0–23) and MINUTE (0–59) also serve as indexes into hourList and
            // minuteList, so the wheels open on the current time.
            int hour=calendar.get(Calendar.HOUR_OF_DAY);
            int minute=calendar.get(Calendar.MINUTE);
            day_pv = (WheelView) view.findViewById(R.id.day_pv);
            hour_pv = (WheelView) view.findViewById(R.id.hour_pv);
            minute_pv = (WheelView) view.findViewById(R.id.minute_pv);

            //日期
            dayList = new ArrayList<>();
            // The order matters: index 0 must be 今日 to match the initial values of selectDay and
            // setCurrentItem(0).
            dayList.add(new WheelGroup("今日", null));
            dayList.add(new WheelGroup("明天", null));
            dayList.add(new WheelGroup("后天", null));
            myDayAdapter = new CalendarTextAdapter(mContext, dayList, 0, maxTextSize, minTextSize);
            day_pv.setVisibleItems(5);
            day_pv.setViewAdapter(myDayAdapter);
            day_pv.setCurrentItem(0);
            //添加change事件
            day_pv.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    selectDayIndex=wheel.getCurrentItem();
                    // Stores the label rather than newValue because the confirm handler matches on
                    // the text.
                    selectDay=dayList.get(selectDayIndex).getItem();
                }
            });
            //添加滑动事件
            day_pv.addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    //当滑动停止时，获取视图中间值
                    String currentText = (String) myDayAdapter.getItemText(wheel.getCurrentItem());
                    // Only the adapter's created item views are resized, and they are matched by
                    // text, not by position.
                    setTextViewSize(currentText, myDayAdapter);
                }
            });

            //小时
            hourList = new ArrayList<>();
            for (int i = 0; i < 24; i++) {
                // Zero-padded so that stripping 点 leaves two digits; for example, i=7 gives 07点
                // and selectHour becomes 07.
                String timeStr = (i < 10) ? "0" + i + "点" : i + "点";
                hourList.add(new WheelGroup(timeStr, null));
            }
            myHourAdapter = new CalendarTextAdapter(mContext, hourList, 0, maxTextSize, minTextSize);
            hour_pv.setVisibleItems(5);
            hour_pv.setViewAdapter(myHourAdapter);
            hour_pv.setCurrentItem(hour);
            // Set here because the change listener fires only when the wheel moves; without this
            // line, confirming straight away would put null into the result string.
            selectHour=hourList.get(hour).getItem().replace("点","");
            //添加change事件
            hour_pv.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    selectHourIndex=wheel.getCurrentItem();
                    selectHour=hourList.get(selectHourIndex).getItem().replace("点","");
                }
            });
            hour_pv.addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    String currentText = (String) myHourAdapter.getItemText(wheel.getCurrentItem());
                    setTextViewSize(currentText, myHourAdapter);
                }
            });

            //分钟
            minuteList = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                String timeStr = (i < 10) ? "0" + i+"分" : i+"分";
                minuteList.add(new WheelGroup(timeStr, null));
            }
            myMinuteAdapter = new CalendarTextAdapter(mContext, minuteList, 0, maxTextSize, minTextSize);
            minute_pv.setVisibleItems(5);
            minute_pv.setViewAdapter(myMinuteAdapter);
            minute_pv.setCurrentItem(minute);
            // Same as the hour: seeds selectMinute from the current minute, so a confirm without
            // scrolling still gives a complete time.
            selectMinute=minuteList.get(minute).getItem().replace("分","");
            //添加change事件
            minute_pv.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    selectMinuteIndex=wheel.getCurrentItem();
                    selectMinute=minuteList.get(selectMinuteIndex).getItem().replace("分","");
                }
            });
            minute_pv.addScrollingListener(new OnWheelScrollListener() {
                @Override
                public void onScrollingStarted(WheelView wheel) {
                }

                @Override
                public void onScrollingFinished(WheelView wheel) {
                    String currentText = (String) myMinuteAdapter.getItemText(wheel.getCurrentItem());
                    setTextViewSize(currentText, myMinuteAdapter);
                }
            });

            // Full-screen and focusable. The root view fills the window, so its click listener
            // below dismisses the popup on taps that child views do not consume.
            mPw = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);

            //设置点击外部是否可关闭
            mPw.setOutsideTouchable(true);
            mPw.setTouchable(true);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("点击", "OnClick");
                    //防止重复点击
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    mPw.dismiss();
                }
            });
            // 设置背景颜色
            mPw.setBackgroundDrawable(new ColorDrawable(0x50000000));

            mPw.update();
            // Anchored below the view passed to the constructor.
            mPw.showAsDropDown(mView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mPw;
    }


    //设置中间的item的大小
    public void setTextViewSize(String currentItemText, CalendarTextAdapter adapter) {
        ArrayList<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        TextView textView;
        boolean current;
        for (int i = 0; i < size; i++) {
            textView = (TextView) arrayList.get(i);
            //判断tetxView的内容与当前显示的中间的文本是否相同
            current = currentItemText.equals(textView.getText().toString());
            textView.setTextSize(current ? maxTextSize : minTextSize);
        }
    }

    //自定义适配器
    private class CalendarTextAdapter extends AbstractWheelTextAdapter {
        List<WheelGroup> list;

        protected CalendarTextAdapter(Context context, List<WheelGroup> list, int
                                      currentItem, int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        protected CharSequence getItemText(int index) {
            // The index comes from the wheel and must be below getItemsCount(), which is the list
            // size.
            return list.get(index).getItem();
        }
        @Override
        public int getItemsCount() {
            return list.size();
        }
    }
}
