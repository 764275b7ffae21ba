/*
 * Exercises the driver's order screen, a MyOrderControl whose four pages in mData each hold an
 * order ListView for one tab, by tapping real rows and dialogs and then reading StubServer's
 * store. setUp signs in and finds the control by walking up from the view pager. It waits for four
 * pages with one order on the first, drains activity requests made at sign-in, and writes one JPEG
 * where the photo picker looks. The helpers chain: openTab selects a tab, tapOnOrder taps a button
 * on that tab's only row, pickPhoto runs the picker and hands its result to the home activity, and
 * report fills the exception form. Tests assert toasts and the stored order, expense, exception
 * and payment records.
 */
package com.qualaro.wtcpdriver.activity.main.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.luck.picture.lib.PictureSelectorActivity;
import com.qualaro.chat.activity.ChatActivity;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.MainActivity;
import com.qualaro.wtcpdriver.activity.pay.ReceivablesNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** My orders on the home screen: the tabs by state, accept, load, sign, expense and exception reports, collection. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListNewControlTest {

    /**
     * Signed-in home screen; pickPhoto and the collection test deliver activity results to it.
     */
    private MainActivity home;
    /**
     * The control found above the view pager; list, rows and row read its mData pages.
     */
    private MyOrderControl orders;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        home = (MainActivity) AppDriver.signIn("13800000001", "123456");
        View up = home.findViewById(R.id.viewpager_order);
        // Climbs the parent chain from the pager until the MyOrderControl ancestor is reached.
        while (!(up instanceof MyOrderControl)) {
            up = (View) up.getParent();
        }
        orders = (MyOrderControl) up;
        // Four tab pages with one order on the waiting page is the state every test here starts
        // from.
        assertTrue(AppDriver.until(() -> orders.mData.size() == 4 && rows(0) == 1, 5000));
        // Empties the queue of started-for-result requests so that pickPhoto and the collection
        // test take their own request, not one left from sign-in.
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // screens asked for on the way in
        }
        // pickPhoto takes entry 0 in the picker, so this directory gets one 64x48 JPEG; stored
        // picture paths are later asserted to end in .jpg.
        File dir = new File(Environment.getExternalStorageDirectory(), "LQWTCP_Driver/Image");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "photo.jpg"))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static JSONObject order(String id) {
        return StubServer.store().find("orders", "ord_id", id);
    }

    private ListView list(int page) {
        return orders.mData.get(page).findViewById(R.id.lvOrder);
    }

    /**
     * Counts rows through the adapter rather than the ListView's children, so the count does not
     * depend on layout.
     */
    private int rows(int page) {
        return list(page).getAdapter().getCount();
    }

    /** The row as the list draws it. */
    private View row(int page, int index) {
        // Passing null as convertView makes the adapter build a fresh row, so its texts and
        // buttons can be read without the list being laid out.
        return list(page).getAdapter().getView(index, null, list(page));
    }

    private void openTab(int index) throws Exception {
        ((TabLayout) orders.findViewById(R.id.mytab)).getTabAt(index).select();
        // Gives the newly selected tab time to load before its rows are counted.
        AppDriver.settle(300);
    }

    /** Opens the tab, waits for its one order and taps that row's button. */
    private void tapOnOrder(int tab, String button) throws Exception {
        openTab(tab);
        // Every tab used this way holds exactly one order, so the button is taken from row 0.
        assertTrue(AppDriver.until(() -> rows(tab) == 1, 3000));
        AppDriver.tap(AppDriver.byText(row(tab, 0), button));
    }

    /** Fills the exception form that opens with this text and a picture, and sends it. */
    private void report(String text) throws Exception {
        // The form counts as ready only once the latest dialog is showing and contains the 异常登记
        // title, so an older dialog is not filled by mistake.
        assertTrue(AppDriver.until(() -> dialog() != null && dialog().isShowing()
                && AppDriver.byText(dialog().getWindow().getDecorView(), "异常登记") != null, 3000));
        Dialog report = dialog();
        ((EditText) report.findViewById(R.id.tbContent)).setText(text);
        pickPhoto(report);
        AppDriver.tap(report.findViewById(R.id.tv_commit));
    }

    /** Accepts the first waiting order and confirms. */
    private void accept() {
        // Row 0 of the first page is order WT2024000001; the second tap confirms in the dialog
        // that the first one opens.
        AppDriver.tap(AppDriver.byText(row(0, 0), "确认接单"));
        AppDriver.tap(AppDriver.byText(dialog().getWindow().getDecorView(), "接单"));
    }

    /**
     * Builds one line such as 待接单1 待装货1 待签收1 已完成: each tab title followed by its tvNum1 count only
     * when that badge is visible, joined by spaces, with the trailing space trimmed.
     */
    private String tabs() {
        TabLayout tabs = orders.findViewById(R.id.mytab);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            View tab = tabs.getTabAt(i).getCustomView();
            TextView num = tab.findViewById(R.id.tvNum1);
            out.append(((TextView) tab.findViewById(R.id.tvTitle)).getText())
                    .append(num.getVisibility() == View.VISIBLE ? num.getText() : "").append(' ');
        }
        return out.toString().trim();
    }

    /**
     * Returns whichever dialog was shown last, so callers that depend on a particular one check
     * for it first, as report does.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the dialog's add tile, picks the one picture in the picker and hands the result back. */
    private void pickPhoto(Dialog dialog) {
        AdapterView<?> grid = dialog.findViewById(R.id.gvsign);
        // Entry 0 of the picture grid is the add tile, which starts the picker for a result.
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // The same start is also recorded in the plain started-activity queue; taking it off there
        // keeps that queue from still holding the picker.
        shadowOf(home).getNextStartedActivity();
        // The picker is built from the requested intent, so it gets the extras the app passed.
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, asked.intent).setup().get();
        // The picker's layout root: entry 0 of its second child, the picture list, is picked, and
        // then its first child is clicked.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((AdapterView<?>) root.getChildAt(1)).performItemClick(null, 0, 0);
        root.getChildAt(0).performClick();
        // Delivers the picker's result code and data as the answer to the home screen's own
        // request, which is how the dialog receives the photo.
        shadowOf(home).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void tabsListTheDriversOrdersWithCountsAndTotals() throws Exception {
        // Only the three tabs holding orders show a count, and 已完成 shows none; the total line sums
        // the single order on the first page.
        assertEquals("待接单1 待装货1 待签收1 已完成", tabs());
        assertTrue(AppDriver.texts(row(0, 0)).contains("WT2024000001"));
        assertEquals("合计:共1票，共 180元，代收:0元，0.6吨，3.2方",
                ((TextView) orders.mData.get(0).findViewById(R.id.tvTotal)).getText().toString());
        // A copy of the waiting order under a new ord_id makes a second waiting order.
        JSONObject more = (JSONObject) order("WT2024000001").clone();
        more.put("ord_id", "WT2024000006");
        StubServer.store().table("orders").add(more);
        SwipeRefreshLayout pull = orders.mData.get(0).findViewById(R.id.swipeRefreshTask);
        // SwipeRefreshLayout keeps its listener in the private mListener field; calling onRefresh
        // directly reloads the page without a pull gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        assertTrue(AppDriver.until(() -> rows(0) == 2, 3000));
        // The first tab's badge follows the reload, 1 + 1 = 2, while the other tabs keep their
        // counts.
        assertEquals("待接单2 待装货1 待签收1 已完成", tabs());
    }

    @Test
    public void acceptingMovesTheOrderToLoading() throws Exception {
        accept();
        // Accepting takes the order off the waiting page: the 待接单 badge disappears and 待装货 goes
        // from 1 to 2.
        assertTrue(AppDriver.until(() -> rows(0) == 0, 3000));
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("待装货", order("WT2024000001").getString("orderstatus"));
        assertEquals("待接单 待装货2 待签收1 已完成", tabs());
    }

    @Test
    public void acceptingNeedsABalanceCoveringTheGoodsPayment() throws Exception {
        // With a goods payment of 800 on the order, acceptance is refused with a top-up toast and
        // order_state stays at 2.
        order("WT2024000001").put("col_of_goods", 800);
        accept();
        assertTrue(AppDriver.until(() -> "您的余额不足，请充值！".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertEquals(2, order("WT2024000001").getIntValue("order_state"));
    }

    @Test
    public void loadingWithPhotosMovesTheOrderToSigning() throws Exception {
        tapOnOrder(1, "确认装货");
        Dialog loading = dialog();
        // A picked photo is attached before committing, and the stored shippic then holds one
        // upload path followed by @.
        pickPhoto(loading);
        AppDriver.tap(loading.findViewById(R.id.tv_commit));
        assertTrue(AppDriver.until(() -> rows(1) == 0, 5000));
        assertEquals("装货成功", ShadowToast.getTextOfLatestToast());
        JSONObject loaded = order("WT2024000002");
        assertEquals("待签收", loaded.getString("orderstatus"));
        assertTrue(loaded.getString("shippic").matches("upload/\\d+\\.jpg@"));
    }

    @Test
    public void signingWithNameIdAndPhotosCompletesTheOrder() throws Exception {
        // accdaishoustate 1 makes the signing row offer 确认签收; the collection test shows the same
        // field turning to 1 once payment is seen.
        order("WT2024000003").put("accdaishoustate", "1");
        tapOnOrder(2, "确认签收");
        Dialog sign = dialog();
        AppDriver.tap(sign.findViewById(R.id.iv_ocr));
        // The OCR button starts CameraActivity for a result. Built from that intent, clicking
        // button1 returns a result with no data, which the screen reports with the 身份证识别失败 toast,
        // so the name and id are typed by hand afterwards.
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        Activity shot = Robolectric.buildActivity(CameraActivity.class, camera.intent).setup().get();
        shot.findViewById(android.R.id.button1).performClick();
        shadowOf(home).receiveResult(camera.intent, shadowOf(shot).getResultCode(), null);
        assertTrue(AppDriver.until(() -> "身份证识别失败".equals(ShadowToast.getTextOfLatestToast()), 3000));
        ((EditText) sign.findViewById(R.id.ed_name)).setText("郑女士");
        ((EditText) sign.findViewById(R.id.ed_code)).setText("110101199001010022");
        pickPhoto(sign);
        AppDriver.tap(sign.findViewById(R.id.tv_commit));
        assertTrue(AppDriver.until(() -> rows(2) == 0, 5000));
        JSONObject signed = order("WT2024000003");
        assertEquals("已完成", signed.getString("orderstatus"));
        assertEquals("郑女士", signed.getString("signName"));
        assertEquals("110101199001010022", signed.getString("signCode"));
        // Opening the completed tab shows a dialog whose gv_menu entry 0 loads the list, and the
        // signed order then appears there.
        openTab(3);
        ((AdapterView<?>) dialog().findViewById(R.id.gv_menu)).performItemClick(null, 0, 0);
        assertTrue(AppDriver.until(() -> rows(3) == 1, 3000));
        assertTrue(AppDriver.texts(row(3, 0)).contains("WT2024000003"));
    }

    @Test
    public void signingRefusesTheDriversOwnNameAndNoPhoto() throws Exception {
        order("WT2024000003").put("accdaishoustate", "1");
        tapOnOrder(2, "确认签收");
        Dialog sign = dialog();
        ((EditText) sign.findViewById(R.id.ed_name)).setText("张师傅");
        // A sign name equal to the driver's own name is refused first. A different name gets past
        // that check and stops at the photo check. The dialog stays open and order_state stays 3.
        AppDriver.tap(sign.findViewById(R.id.tv_commit));
        assertEquals("签收人不能与操作人相同！", ShadowToast.getTextOfLatestToast());
        ((EditText) sign.findViewById(R.id.ed_name)).setText("小张师傅");
        AppDriver.tap(sign.findViewById(R.id.tv_commit));
        assertEquals("最少上传一张图片", ShadowToast.getTextOfLatestToast());
        assertTrue(sign.isShowing());
        assertEquals(3, order("WT2024000003").getIntValue("order_state"));
    }

    @Test
    public void expenseNeedsFiveCharactersAndIsStoredWithItsPhotos() throws Exception {
        tapOnOrder(1, "费用登记");
        Dialog expense = dialog();
        pickPhoto(expense);
        ((EditText) expense.findViewById(R.id.tbContent)).setText("过路费");
        // The photo is picked first, so only the text can fail: 过路费 is three characters, under the
        // five required, while 过路费五十元 is six and is accepted.
        AppDriver.tap(expense.findViewById(R.id.tv_commit));
        AppDriver.settle(100);
        assertTrue(AppDriver.dialog().contains("费用说明不能少于5个字"));
        ((EditText) expense.findViewById(R.id.tbContent)).setText("过路费五十元");
        AppDriver.tap(expense.findViewById(R.id.tv_commit));
        // Exactly one expense record appears, carrying the order number, the remark and one
        // picture path.
        assertTrue(AppDriver.until(() -> StubServer.store().table("expenses").size() == 1, 5000));
        JSONObject stored = StubServer.store().table("expenses").getJSONObject(0);
        assertEquals("WT2024000002", stored.getString("ord_id"));
        assertEquals("过路费五十元", stored.getString("remark"));
        assertTrue(stored.getString("picstr").matches("upload/\\d+\\.jpg@"));
    }

    @Test
    public void exceptionReportOpensTheOrdersChatGroup() throws Exception {
        tapOnOrder(1, "异常上报");
        report("货物外包装破损");
        // The report on the loading tab's order ends in the order's chat group, with the report
        // text passed as the ERRORCONTEN extra.
        Activity chat = AppDriver.waitNext(5000);
        assertTrue(String.valueOf(chat), chat instanceof ChatActivity);
        Intent opened = chat.getIntent();
        assertEquals("WT2024000002(单号)讨论组", opened.getStringExtra("conv_title"));
        assertEquals("货物外包装破损", opened.getStringExtra("ERRORCONTEN"));
        JSONObject stored = StubServer.store().table("exceptions").getJSONObject(0);
        // serverman lists two staff ids, each followed by @.
        assertEquals("5A1C0E2B-0101-4C1D-9E01-000000000101@5A1C0E2B-0102-4C1D-9E01-000000000102@",
                stored.getString("serverman"));
        assertTrue(stored.getString("picstr").matches("upload/\\d+\\.jpg@"));
    }

    @Test
    public void reportAfterContactingServiceNamesEachStaffOnce() throws Exception {
        // Contacting service first opens the same chat group. The report sent afterwards must
        // still name each of the two staff once, with no repeat.
        tapOnOrder(1, "聊天");
        Activity chat = AppDriver.waitNext(5000);
        assertEquals("WT2024000002(单号)讨论组", chat.getIntent().getStringExtra("conv_title"));
        AppDriver.tap(AppDriver.byText(row(1, 0), "异常上报"));
        report("收货人拒收货物");
        assertTrue(AppDriver.waitNext(5000) instanceof ChatActivity);
        assertEquals("5A1C0E2B-0101-4C1D-9E01-000000000101@5A1C0E2B-0102-4C1D-9E01-000000000102@",
                StubServer.store().table("exceptions").getJSONObject(0).getString("serverman"));
    }

    @Test
    public void collectingOnDeliveryShowsTheQrCodeAndSeesThePayment() throws Exception {
        // Without accdaishoustate set, the signing row offers 在线收款, which starts
        // ReceivablesNewActivity for a result.
        tapOnOrder(2, "在线收款");
        assertTrue(AppDriver.until(() -> shadowOf(home).peekNextStartedActivityForResult() != null, 3000));
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        // The cashier is built from the requested intent and shows 560.00 due.
        Activity pay = Robolectric.buildActivity(ReceivablesNewActivity.class, asked.intent).setup().get();
        TextView result = pay.findViewById(R.id.labResult);
        assertEquals("¥:560.00", ((TextView) pay.findViewById(R.id.labAcctotal)).getText().toString());
        AppDriver.tap(pay.findViewById(R.id.btnCreate));
        assertTrue(AppDriver.until(() -> result.getText().toString().startsWith("正在等待支付结果"), 3000));
        // Creating the code stores a payment under the order number. Once PayDate is set on that
        // record, the screen shows 支付成功 and the order's accdaishoustate turns to 1.
        JSONObject payment = StubServer.store().find("payments", "unit", "WT2024000003");
        assertEquals("560.00", payment.getString("acc"));
        payment.put("PayDate", "2024-04-30 18:20:00");
        assertTrue(AppDriver.until(() -> "支付成功！".equals(result.getText().toString()), 5000));
        assertTrue(AppDriver.until(() -> "1".equals(order("WT2024000003").getString("accdaishoustate")), 3000));
        AppDriver.tap(pay.findViewById(R.id.labBack));
        // Passing the cashier's result back to the home screen makes the row offer 确认签收 instead of
        // 在线收款.
        shadowOf(home).receiveResult(asked.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertTrue(AppDriver.until(() -> AppDriver.byText(row(2, 0), "确认签收") != null, 3000));
    }
}
