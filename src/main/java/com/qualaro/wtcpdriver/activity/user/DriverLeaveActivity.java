/*
 * Lets a driver fill in and submit a leave request: a leave type chosen in a radio dialog, start
 * and end dates picked from wheel dialogs, and a typed reason. InitUI binds the views and routes
 * every tap to one click handler, while DataToUI builds the year/month/day tree that both date
 * pickers are given. Each picked date calls CalculateDays to refresh the day count shown in
 * tvTime. The save button checks the fields in order, asks for confirmation, then sends the
 * request and closes the screen when the reply reports success.
 */
package com.qualaro.wtcpdriver.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.WheelGroup;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.DateUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.widget.UIDialog;
import com.qualaro.wtcpdriver.widget.WheelLeaveDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DriverLeaveActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView tvSave,tvTime;

    /**
     * Three-level picker data: one WheelGroup per year, each holding twelve month groups, each
     * holding day groups with null children. It stays null until getData runs, and both date
     * dialogs are built from it.
     */
    private List<WheelGroup> yearList;

    private EditText etLeaveReason;
    private ImageView ivLeaveType;
    private ImageView ivLeaveEndTime;
    private ImageView ivLeaveStartTime;
    /**
     * Each of these fields pairs with the ImageView beside it: MyTextWatcher swaps that icon as
     * the text changes, and a tap on the icon clears the field.
     */
    TextView tvLeaveType, tvLeaveStartTime, tvLeaveEndTime;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_leave;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"));
        labBaseTitle = (TextView) findViewById(R.id.labBaseTitle);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        labBaseTitle.setText("请假申请");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.nav_back_b));

        tvLeaveType = (TextView) findViewById(R.id.tvLeaveType);
        ivLeaveType = (ImageView) findViewById(R.id.ivLeaveType);
        tvLeaveStartTime = (TextView) findViewById(R.id.tvLeaveStartTime);
        ivLeaveStartTime = (ImageView) findViewById(R.id.ivLeaveStartTime);
        tvLeaveEndTime = (TextView) findViewById(R.id.tvLeaveEndTime);
        ivLeaveEndTime = (ImageView) findViewById(R.id.ivLeaveEndTime);
        tvTime=(TextView)findViewById(R.id.tvTime);
        etLeaveReason = (EditText) findViewById(R.id.etLeaveReason);

        tvSave = (TextView) findViewById(R.id.tvSave);

        // The watchers keep each side icon in step with whether its field has text, so changes
        // made by the dialogs and by the clear taps both update the icon.
        tvLeaveType.addTextChangedListener(new MyTextWatcher(tvLeaveType, ivLeaveType));
        tvLeaveStartTime.addTextChangedListener(new MyTextWatcher(tvLeaveStartTime, ivLeaveStartTime));
        tvLeaveEndTime.addTextChangedListener(new MyTextWatcher(tvLeaveEndTime, ivLeaveEndTime));

        tvLeaveType.setOnClickListener(this);
        tvLeaveStartTime.setOnClickListener(this);
        tvLeaveEndTime.setOnClickListener(this);
        ivLeaveType.setOnClickListener(this);
        ivLeaveStartTime.setOnClickListener(this);
        ivLeaveEndTime.setOnClickListener(this);
        tvSave.setOnClickListener(this);


    }

    @Override
    public void DataToUI() {
        getData();
    }



    /**
     * Builds ten years starting at the current calendar year, with months 1 to 12 in each and day
     * counts from the month length. For example, run in 2024 it covers 2024 through 2033.
     */
    private void getData() {
        yearList = new ArrayList<>();
        int beginYear = Calendar.getInstance().get(Calendar.YEAR);

        for(int year=beginYear; year<beginYear+10; year++) {
            List<WheelGroup> monthList = new ArrayList<>();

            for(int monty=1; monty<13; monty++) {
                List<WheelGroup> dayList = new ArrayList<>();
                int dayCount=0;

                if (monty == 1 || monty == 3 || monty == 5 || monty == 7 || monty == 8
                        || monty == 10 || monty == 12) {
                    dayCount = 31;
                } else if (monty == 4 || monty == 6 || monty == 9 || monty == 11) {
                    dayCount = 30;
                } else if (monty == 2) {
                    // Leap rule: divisible by 4 but not by 100, or divisible by 400. 2028 gives 29
                    // days, 2100 gives 28 and 2000 gives 29.
                    if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                        dayCount = 29;
                    } else {
                        dayCount = 28;
                    }
                }

                for(int day=1; day<=dayCount; day++) {
                    // Labels are plain numbers without padding, e.g. "7" not "07", and day entries
                    // have no children.
                    dayList.add(new WheelGroup(day+"", null));
                }

                monthList.add(new WheelGroup(monty+"", dayList));
            }

            yearList.add(new WheelGroup(year+"", monthList));
        }
    }
    /**
     * Shows the inclusive length of the leave in tvTime, based on the day difference that
     * DateUtils.getNotShippedDay returns as a string for the two field texts. Nothing changes
     * until both dates are set.
     */
    final void CalculateDays(){
        String startDate=tvLeaveStartTime.getText().toString();
        String endDate=tvLeaveEndTime.getText().toString();
        if(TextUtils.isEmpty(startDate)||TextUtils.isEmpty(endDate)){
            return;
        }
        String days= DateUtils.getNotShippedDay(startDate,endDate);
        // An empty or "0" difference keeps this default of one day, i.e. a leave that starts and
        // ends on the same day.
        String timeStr="1";
        if(!TextUtils.isEmpty(days)&&!days.equals("0")){
            int i=Integer.parseInt(days);
            // A negative difference, meaning the end comes before the start, blanks the count; the
            // save step rejects the same case with a message.
            if(i<0){
                tvTime.setText("");
                return;
            }
            // Both ends count, so a difference of "3" shows "4".
            timeStr=(i+1)+"";
        }
        tvTime.setText(timeStr);




    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // ignore rapid repeated taps
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvLeaveType:
                // Radio dialog for the leave type; it preselects the button matching the current
                // text, so reopening shows the earlier choice.
                UIDialog promailWindow = new UIDialog(this);
                View btnView = LayoutInflater.from(this).inflate(R.layout.view_leave, null);
                final RadioButton rb_SJ = (RadioButton) btnView.findViewById(R.id.rb_SJ);
                final RadioButton rb_BJ = (RadioButton) btnView.findViewById(R.id.rb_BJ);
                if (!TextUtils.isEmpty(tvLeaveType.getText().toString())) {
                    if (tvLeaveType.getText().toString().equals("事假")) {
                        rb_SJ.setChecked(true);
                    } else if (tvLeaveType.getText().toString().equals("病假")) {
                        rb_BJ.setChecked(true);
                    }
                }
                promailWindow.setTitle("选择请假类型");
                // Cancel has no listener and leaves the field as it was.
                promailWindow.AddButton("取消");
                promailWindow.AddButton("确定", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String string) {
                        // The field changes only when a button is checked; with neither checked,
                        // confirming writes nothing, so this dialog never sets an empty or other
                        // type.
                        if (rb_SJ.isChecked()) {
                            tvLeaveType.setText("事假");
                        } else {
                            if (rb_BJ.isChecked()) {
                                tvLeaveType.setText("病假");
                            }else{
                                return;
                            }
                        }
                    }
                });
                promailWindow.setContentView(btnView);
                promailWindow.show();
                break;
            case R.id.ivLeaveType:
                // Clearing the text makes the watcher switch the icon back; the check skips the
                // set when the field is already empty.
                if (!TextUtils.isEmpty(tvLeaveType.getText().toString())) {
                    tvLeaveType.setText("");
                }
                break;
            case R.id.tvLeaveStartTime:
                // The picker is built from yearList; the chosen time string is written as-is into
                // the field, and that exact text is what CalculateDays and the submit step use.
                WheelLeaveDialog wheelStrartDialog = new WheelLeaveDialog(this, yearList, "选择开始时间");
                wheelStrartDialog.setBirthdayListener(new WheelLeaveDialog.OnWheelDialogListener() {
                    @Override
                    public void onClick(String time) {
                        tvLeaveStartTime.setText(time);
                        CalculateDays();
                    }
                });
                wheelStrartDialog.show();
                break;
            case R.id.ivLeaveStartTime:
                if (!TextUtils.isEmpty(tvLeaveStartTime.getText().toString())) {
                    tvLeaveStartTime.setText("");
                }
                break;
            case R.id.tvLeaveEndTime:
                // Same flow as the start picker; either date may be picked first, since
                // CalculateDays waits until both are set.
                WheelLeaveDialog wheelEndDialog = new WheelLeaveDialog(this, yearList, "选择结束时间");
                wheelEndDialog.setBirthdayListener(new WheelLeaveDialog.OnWheelDialogListener() {
                    @Override
                    public void onClick(String time) {
                        tvLeaveEndTime.setText(time);
                        CalculateDays();
                    }
                });
                wheelEndDialog.show();
                break;
            case R.id.ivLeaveEndTime:
                if (!TextUtils.isEmpty(tvLeaveEndTime.getText().toString())) {
                    tvLeaveEndTime.setText("");
                }
                break;
            case R.id.tvSave:
                // The fields are captured as final locals so the confirmation callback submits the
                // values as they were when save was tapped.
                final String leaveType = tvLeaveType.getText().toString();
                final String startDate = tvLeaveStartTime.getText().toString();
                final String endDate = tvLeaveEndTime.getText().toString();
                final String reason = etLeaveReason.getText().toString();
                // Checks run in the order type, start, end, date order, reason; the first failure
                // shows a toast and stops, so each tap gives at most one message.
                if (TextUtils.isEmpty(leaveType)) {
                    Toast.makeText(this, "请选择请假类型", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(startDate)) {
                    Toast.makeText(this, "请选择开始时间", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(endDate)) {
                    Toast.makeText(this, "请选择结束时间", Toast.LENGTH_LONG).show();
                    return;
                }
                String dayDiff = DateUtils.getNotShippedDay(startDate, endDate);
                // Only a negative difference is rejected; equal dates give "0" and pass as a
                // one-day leave.
                if (!TextUtils.isEmpty(dayDiff) && Integer.parseInt(dayDiff) < 0) {
                    Toast.makeText(this, "结束时间不能早于开始时间", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(reason)) {
                    Toast.makeText(this, "请输入请假事由", Toast.LENGTH_LONG).show();
                    return;
                }
                UIDialog promailWindow1 = new UIDialog(this);
                promailWindow1.setMessage("是否提交请假申请");
                promailWindow1.AddButton("取消");
                promailWindow1.AddButton("提交", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String string) {
                        // The request carries the logged-in user's id, the leave type text, both
                        // date strings exactly as shown, the reason and an empty picstr.
                        JSONHelper v = new JSONHelper("Modify", "API2107");
                        v.AddParams("userid", ConstValues.LoginUser().getUserid());
                        v.AddParams("applytype", leaveType);
                        v.AddParams("begindate", startDate);
                        v.AddParams("enddate", endDate);
                        v.AddParams("remark", reason);
                        v.AddParams("picstr", "");

                        new HttpUtilsNew(v) {
                            @Override
                            public void onStart() {

                            }
                            @Override
                            public void onResult(String s,boolean isok) {
                                try {

                                    // On success the screen closes; otherwise the returned text s
                                    // is shown as the message and the form stays filled for
                                    // another try.
                                    if (isok) {
                                        Toast.makeText(DriverLeaveActivity.this, "请假提交成功", Toast.LENGTH_LONG).show();
                                        DriverLeaveActivity.this.finish();
                                    } else {
                                        Toast.makeText(DriverLeaveActivity.this, s, Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        };

                    }
                });
                promailWindow1.show();
                break;
            default:
                break;
        }
    }

    /**
     * Keeps a field's side icon in step with its content: an arrow icon when the field is empty
     * and a delete icon when it has text, so the delete icon shows exactly when a tap on it in
     * onClick would clear something.
     */
    public class MyTextWatcher implements TextWatcher {
        private TextView tv;
        private ImageView iv;

        public MyTextWatcher(TextView tv, ImageView iv) {
            this.tv = tv;
            this.iv = iv;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads tv rather than s; they hold the same content because each watcher is attached
            // to the view it was built with.
            if (TextUtils.isEmpty(tv.getText().toString())) {
                iv.setImageResource(R.drawable.icon_more_r_16);
            } else {
                iv.setImageResource(R.drawable.icon_del_24);
            }
        }
    }

}
