/*
 * Exercises the leave-request form of a driver, opened from the home drawer. The helpers build up
 * the dialog steps: wheels taps a date row and returns the newest dialog, turn sets one wheel and
 * returns the same dialog so calls can nest, and confirm presses OK. chooseType picks a leave type
 * in its radio dialog. Results are read back from the form's text views and from the stub server's
 * leaves table.
 */
package com.qualaro.wtcpdriver.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import stubserver.StubServer;

/** A leave request: type, start and end from the date wheels, reason, sent by API2107. */
@RunWith(RobolectricTestRunner.class)
public class DriverLeaveActivityTest {

    private Activity form;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
        AppDriver.drawer(AppDriver.home("13800000014", "123456"), R.id.llLeave);
        form = AppDriver.next();
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** The date wheels a row opens. */
    private Dialog wheels(int row) {
        AppDriver.tap(form.findViewById(row));
        // getLatestDialog returns the wheel dialog only because the tap above has just opened it.
        // Any dialog shown in between would be returned instead.
        return ShadowDialog.getLatestDialog();
    }

    private static Dialog turn(Dialog wheels, int wheel, int index) {
        ((WheelView) wheels.findViewById(wheel)).setCurrentItem(index);
        return wheels;
    }

    private static void confirm(Dialog wheels) {
        AppDriver.tap(wheels.findViewById(R.id.btn_myinfo_sure));
    }

    /** The first of January next year. */
    private void newYear(int row) {
        // The year wheel is set to index 1 and the day wheel to index 0, then confirmed. The month
        // wheel is left as it opened, and the tests expect a date in January of next year.
        confirm(turn(turn(wheels(row), R.id.wv_birth_year, 1), R.id.wv_birth_day, 0));
    }

    private void chooseType() {
        AppDriver.tap(form.findViewById(R.id.tvLeaveType));
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rb_SJ)).setChecked(true);
        AppDriver.tapInDialog("确定");
    }

    private static JSONArray requests() {
        return StubServer.store().table("leaves");
    }

    @Test
    public void requestsLeaveFromTheMonthsLastDayToNewYear() throws Exception {
        LocalDate today = LocalDate.now();
        LocalDate monthEnd = today.withDayOfMonth(today.lengthOfMonth());
        chooseType();
        assertEquals("事假", text(R.id.tvLeaveType));
        // the day wheel offers this month's days: one past its end does not move it
        Dialog wheels = turn(wheels(R.id.tvLeaveStartTime), R.id.wv_birth_day, monthEnd.getDayOfMonth() - 1);
        confirm(turn(wheels, R.id.wv_birth_day, monthEnd.getDayOfMonth()));
        // The date is built without zero padding, because the form shows single-digit months and
        // days as one digit.
        String start = today.getYear() + "-" + today.getMonthValue() + "-" + monthEnd.getDayOfMonth();
        assertEquals(start, text(R.id.tvLeaveStartTime));
        newYear(R.id.tvLeaveEndTime);
        String end = (today.getYear() + 1) + "-1-1";
        assertEquals(end, text(R.id.tvLeaveEndTime));
        // The day count includes both ends. A start on December 31 and an end on the next January
        // 1 are 1 day apart, so the field shows 2.
        assertEquals(String.valueOf(ChronoUnit.DAYS.between(monthEnd, LocalDate.of(today.getYear() + 1, 1, 1)) + 1), text(R.id.tvTime));
        ((EditText) form.findViewById(R.id.etLeaveReason)).setText("回家探亲");
        AppDriver.tap(form.findViewById(R.id.tvSave));
        AppDriver.tapInDialog("提交");
        assertTrue(AppDriver.until(form::isFinishing, 3000));
        assertTrue(ShadowToast.showedToast("请假提交成功"));

        JSONObject request = requests().getJSONObject(0);
        // All six fields are compared as one space-joined string, so a mismatch prints every
        // field. The stored state is the pending-approval value 待审批.
        assertEquals(String.join(" ", StubServer.store().user("13800000014").getString("userid"), "事假", start, end, "回家探亲", "待审批"),
                String.join(" ", request.getString("userid"), request.getString("applytype"), request.getString("begindate"),
                        request.getString("enddate"), request.getString("remark"), request.getString("state")));
    }

    @Test
    public void asksForTheTypeFirstAndRefusesAnEndBeforeTheStart() throws Exception {
        // With no type chosen, saving is refused before the dates or the reason are looked at.
        AppDriver.tap(form.findViewById(R.id.tvSave));
        assertTrue(ShadowToast.showedToast("请选择请假类型"));
        chooseType();
        newYear(R.id.tvLeaveStartTime);
        // The end wheels are confirmed unchanged, so they keep their opening date. That date comes
        // before the next-year start chosen just above.
        confirm(wheels(R.id.tvLeaveEndTime));
        ((EditText) form.findViewById(R.id.etLeaveReason)).setText("回家探亲");
        AppDriver.tap(form.findViewById(R.id.tvSave));
        assertTrue(ShadowToast.showedToast("结束时间不能早于开始时间"));
        // The empty table shows that neither refused save reached the server.
        assertTrue(requests().isEmpty());
    }
}
