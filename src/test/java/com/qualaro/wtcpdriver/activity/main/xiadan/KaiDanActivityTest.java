/*
 * Opens the shipper's order screen with the extras a caller would pass and walks it through
 * pricing, extra requirements, remark, coupon, fee detail and payment. Each step is checked on
 * screen and in StubServer's store. open builds the intent from stored car type and city records
 * and two addresses. Every test starts from open, and all but the coupon test reach the pay screen
 * through toPay, which ticks the agreement. Only the wallet payment changes state: the order
 * becomes 待接单 and the balance falls, while WeChat, Alipay and a short balance leave the order 待付款.
 */
package com.qualaro.wtcpdriver.activity.main.xiadan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.MainActivity;
import com.qualaro.wtcpdriver.model.AddressInfo;
import com.qualaro.wtcpdriver.model.CarInfo;
import com.qualaro.wtcpdriver.model.OpenCityInfo;
import com.qualaro.wtcpdriver.model.PriceInfo;
import com.qualaro.wtcpdriver.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

import stubserver.StubServer;

/** A shipper places an order (extras as the caller passes them), prices it, adds requirements, remark and coupon, and pays. */
@RunWith(RobolectricTestRunner.class)
public class KaiDanActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
        AppDriver.signIn("13800000001", "123456");
    }

    /**
     * Round-trips a stored record through JSON text into a model class, so the extras carry the
     * same values the store holds.
     */
    private static <T> T row(String table, String key, String value, Class<T> type) {
        return JSON.parseObject(StubServer.store().find(table, key, value).toJSONString(), type);
    }

    /**
     * All addresses share one phone number and the same Beijing coordinates; only name, district
     * and street differ.
     */
    private static AddressInfo address(String name, String area, String addr) {
        AddressInfo a = new AddressInfo();
        a.setName(name);
        a.setPhone("13900000002");
        a.setProvince("北京市");
        a.setCity("北京市");
        a.setArea(area);
        a.setAddress(addr);
        a.setLatitude(39.9);
        a.setLongitude(116.4);
        return a;
    }

    /** The order screen as the caller opens it: 零担, 21.5 km, tail lift, the quote the caller got. */
    static KaiDanActivity open() throws Exception {
        ArrayList<CarInfo> cars = new ArrayList<>();
        cars.add(row("cartypes", "gid", "CT02", CarInfo.class));
        ArrayList<AddressInfo> to = new ArrayList<>();
        to.add(address("钱女士", "海淀区", "中关村大街1号"));
        // The quote's couponcnt of 1 is what the screen shows as 1张可用 in the coupon test.
        PriceInfo quote = new PriceInfo();
        quote.setTotal(307.5);
        quote.setCouponcnt(1);
        // Trip extras: the 21.5 km distance and istailstock 1 feed the fee detail's 10 km start
        // fare, 11.5 km beyond it, and the tail lift charge.
        Intent intent = new Intent().putExtra("carList", cars).putExtra("carInfo", cars.get(0)).putExtra("istailstock", 1)
                .putExtra("transport_type", "零担").putExtra("distance", "21.5").putExtra("myYYDate", "2024-05-02 09:00")
                .putExtra("bsiteAddressInfo", address("张三", "朝阳区", "建国路88号")).putExtra("addressList", to)
                .putExtra("pricetInfo", quote).putExtra("city", row("cities", "city", "北京市", OpenCityInfo.class));
        KaiDanActivity kaidan = Robolectric.buildActivity(KaiDanActivity.class, intent).setup().get();
        AppDriver.settle(200);
        return kaidan;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void placeAnOrderAndPayFromTheWallet() throws Exception {
        KaiDanActivity kaidan = open();
        ((EditText) kaidan.findViewById(R.id.etWeight)).setText("2");
        ((EditText) kaidan.findViewById(R.id.etVolume)).setText("3");
        AppDriver.settle(800);
        // With weight 2 and volume 3 the price is 417.5, the sum the fee detail lists: 200.0 for
        // the first 10 km, 167.5 for the other 11.5 km and 50.0 for the tail lift, 200 + 167.5 +
        // 50 = 417.5.
        assertEquals("417.5", text(kaidan, R.id.tvMoney));

        AppDriver.tap(kaidan.findViewById(R.id.llAdditionalRequirement));
        Activity extra = AppDriver.next();
        ListView list = extra.findViewById(R.id.lvQiTa);
        // The second requirement row comes back as 小推车| and is later stored as wheelbarrow 1.
        list.getChildAt(1).performClick();
        AppDriver.tap(extra.findViewById(R.id.tvOk));
        AppDriver.back(kaidan, extra);
        assertEquals("小推车|", text(kaidan, R.id.tvRequirement));

        AppDriver.tap(kaidan.findViewById(R.id.llRemark));
        Activity remark = AppDriver.next();
        ((EditText) remark.findViewById(R.id.etRemark)).setText("轻拿轻放");
        AppDriver.tap(remark.findViewById(R.id.btnOk));
        AppDriver.back(kaidan, remark);
        assertEquals("轻拿轻放", text(kaidan, R.id.tvRemark));

        AppDriver.tap(kaidan.findViewById(R.id.llCoupon));
        Activity coupons = AppDriver.next();
        AppDriver.settle(500);
        ListView lv = coupons.findViewById(R.id.lvCoupon);
        // Two coupons are listed; picking the first one takes 20.0 off.
        assertEquals(2, lv.getCount());
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        AppDriver.back(kaidan, coupons);
        assertEquals("已优惠¥20.0", text(kaidan, R.id.tvDiscountsMoney2));

        AppDriver.tap(kaidan.findViewById(R.id.llMX));
        Activity fee = AppDriver.next();
        assertEquals("FeeDetailActivity: [费用明细, 收费标准, 417.5, (总里程21.5公里), 起步价(10.0公里), ¥200.0, 超里程(11.5公里), ¥167.5, 带尾板, ¥50.0]",
                AppDriver.screen(fee));
        AppDriver.tap(fee.findViewById(R.id.tvTitleRight));
        Activity standard = AppDriver.next();
        AppDriver.settle(500);
        // The charge standard screen lists three entries.
        assertEquals(3, ((ListView) standard.findViewById(R.id.lvChargeStandard)).getCount());

        // The wallet pays 417.5 - 20 = 397.5, so the 500.00 balance falls to 102.50, the value
        // asserted at the end.
        Activity pay = toPay(kaidan);
        AppDriver.tap(pay.findViewById(R.id.tvPay));
        AppDriver.settle(1500);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        AppDriver.back(kaidan, pay);
        // The order screen finishes with MainActivity.TYPE_KAIDAN as its result code.
        assertEquals(MainActivity.TYPE_KAIDAN, shadowOf(kaidan).getResultCode());

        // Index 3 is read as the order placed here, after the records already in the table.
        JSONObject order = StubServer.store().table("waybills").getJSONObject(3);
        assertEquals("待接单 轻拿轻放 1 CP001", order.getString("orderstatus") + " " + order.getString("remark") + " "
                + order.getString("wheelbarrow") + " " + order.getString("coupon_id"));
        assertEquals("102.50", StubServer.store().user("13800000001").getString("acc"));
    }

    /** The pay screen for the order as placed with the agreement ticked. */
    private static Activity toPay(KaiDanActivity kaidan) {
        ((CheckBox) kaidan.findViewById(R.id.checkBox)).setChecked(true);
        AppDriver.tap(kaidan.findViewById(R.id.tvNext));
        return AppDriver.next();
    }

    @Test
    public void aLaterHourTodayIsTheAppointmentSent() throws Exception {
        KaiDanActivity kaidan = open();
        AppDriver.tap(kaidan.findViewById(R.id.llYYDate));
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Calendar now = Calendar.getInstance();
        // The hour after the current one, with the minute wheel set to 30. At 14:05, for example,
        // the expected text is today's date followed by 15:30.
        int hour = (now.get(Calendar.HOUR_OF_DAY) + 1) % 24;
        ((WheelView) picker.findViewById(R.id.hour_pv)).setCurrentItem(hour);
        ((WheelView) picker.findViewById(R.id.minute_pv)).setCurrentItem(30);
        AppDriver.tap(picker.findViewById(R.id.tv_select));
        // The same text must reach the stored order as appo_time.
        String chosen = String.format("%tF %02d:30", now, hour);
        assertEquals(chosen, text(kaidan, R.id.tvTime));
        AppDriver.tap(toPay(kaidan).findViewById(R.id.tvPay));
        AppDriver.settle(1500);
        assertEquals(chosen, StubServer.store().table("waybills").getJSONObject(3).getString("appo_time"));
    }

    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaid() throws Exception {
        Activity pay = toPay(open());
        // With WeChat the pay screen closes with 已取消付款.
        AppDriver.tap(pay.findViewById(R.id.ll_WXPAY));
        AppDriver.tap(pay.findViewById(R.id.tvPay));
        AppDriver.waitNext(3000);
        assertEquals("已取消付款", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());

        // A second order from a fresh screen goes to Alipay and fails; the two orders sit at
        // indices 3 and 4 and both stay 待付款.
        pay = toPay(open());
        AppDriver.tap(pay.findViewById(R.id.ll_alipay));
        AppDriver.tap(pay.findViewById(R.id.tvPay));
        AppDriver.settle(1500);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        for (int i = 3; i < 5; i++) {
            assertEquals("待付款", StubServer.store().table("waybills").getJSONObject(i).getString("orderstatus"));
        }
        // Each attempt leaves one payment record, WeChat first, while the 500.00 balance is left
        // untouched.
        assertEquals("[微信, 支付宝]", StubServer.store().table("payments").stream()
                .map(o -> ((JSONObject) o).getString("channel")).collect(java.util.stream.Collectors.toList()).toString());
        assertEquals("500.00", StubServer.store().user("13800000001").getString("acc"));
    }

    @Test
    public void tooLowABalanceShowsTheServersMessage() throws Exception {
        // A 100.00 balance makes the wallet payment fail with the server's message; the pay screen
        // stays open and the order stays 待付款.
        StubServer.store().user("13800000001").put("acc", "100.00");
        Activity pay = toPay(open());
        AppDriver.tap(pay.findViewById(R.id.tvPay));
        AppDriver.settle(1500);
        assertEquals("余额不足，请充值或选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals("待付款", StubServer.store().table("waybills").getJSONObject(3).getString("orderstatus"));
    }

    @Test
    public void aCouponAboveTheTotalCannotBeChosen() throws Exception {
        KaiDanActivity kaidan = open();
        assertEquals("1张可用", text(kaidan, R.id.tvCouponcntNum));
        AppDriver.tap(kaidan.findViewById(R.id.llCoupon));
        Activity coupons = AppDriver.next();
        AppDriver.settle(500);
        ListView lv = coupons.findViewById(R.id.lvCoupon);
        // The second coupon in the list is refused with a toast, and the coupon screen stays open.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        assertEquals("不满足使用条件,不能使用", ShadowToast.getTextOfLatestToast());
        assertFalse(coupons.isFinishing());
    }
}
