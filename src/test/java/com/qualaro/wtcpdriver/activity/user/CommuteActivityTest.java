/*
 * Clocks a driver in and out through the commute screen opened by the home screen's floating
 * button. Setup fakes a reverse geocoder that returns one Beijing address, and fix() plants a last
 * known GPS location at the same coordinates. pickPhotos writes images to storage, drives the
 * picture picker and feeds its result back. Each test then checks the attendance row posted to the
 * stub server, the online icon on home and the state held for the logged-in user.
 */
package com.qualaro.wtcpdriver.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.HostGeocoder;
import com.amap.api.services.help.Tip;
import com.luck.picture.lib.PictureSelectorActivity;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.MainActivity;
import com.qualaro.wtcpdriver.utils.ConstValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.Locale;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** Clocking in and out from the home screen's floating button: location, address, photos, API2106. */
@RunWith(RobolectricTestRunner.class)
public class CommuteActivityTest {

    /**
     * Assigned by each test, because one test first sets the stored driver state before opening
     * home.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
        Address place = new Address(Locale.CHINA);
        place.setAdminArea("北京市");
        place.setLocality("北京市");
        place.setSubLocality("东城区");
        place.setThoroughfare("东长安街");
        place.setAddressLine(0, "北京市东城区东长安街1号");
        place.setFeatureName("天安门");
        place.setLatitude(39.9087);
        place.setLongitude(116.3975);
        // Every reverse lookup through the shadowed geocoder returns this single address. Its
        // coordinates equal the fix the tests plant, so the punch row can be checked against both.
        shadowOf(HostGeocoder.geocoder(RuntimeEnvironment.getApplication())).setFromLocation(Collections.singletonList(place));
    }

    private static void fix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix carries the current time. Tests that skip fix() leave the screen without any
        // location.
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private Activity openCommute() throws Exception {
        // The floating online button opens the commute screen, and the short settle lets its
        // location and address load.
        AppDriver.tap(home.findViewById(R.id.tvonline));
        Activity commute = AppDriver.next();
        AppDriver.settle(300);
        return commute;
    }

    /** Picks this many new pictures in the picker the photo grid's add tile opens. */
    private static void pickPhotos(Activity commute, int count) throws Exception {
        // Writes count PNGs of 40×30 into the app's image folder so the picker lists them.
        File dir = new File(Environment.getExternalStorageDirectory(), "LQWTCP_Driver/Image");
        dir.mkdirs();
        for (int i = 0; i < count; i++) {
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "p" + i + ".png"));
        }
        GridView photos = commute.findViewById(R.id.gv_Photos);
        // The last grid item is the add tile; the photo tiles come before it.
        photos.performItemClick(null, photos.getCount() - 1, 0);
        // The picker is built from the intent the tap recorded, since Robolectric does not start
        // it.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        GridView grid = AppDriver.find(picker.getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < count; i++) {
            // Selects the first count tiles, one click each.
            grid.performItemClick(null, i, i);
        }
        ((ViewGroup) grid.getParent()).getChildAt(0).performClick();
        // Hands back the picker's own result code and intent, as the platform would on return.
        shadowOf(commute).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static JSONArray punches() {
        return StubServer.store().table("attendance");
    }

    private int onlineIcon() {
        // Returns the resource id the icon drawable was created from, which tells the two online
        // icons apart.
        return shadowOf(((ImageView) home.findViewById(R.id.tvonline)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void clockInOutsideWithPhotosAtTheLocatedAddress() throws Exception {
        home = (MainActivity) AppDriver.home("13800000001", "123456");
        // With a fix present, the screen fills the address from the geocoder, and the button reads
        // 上班 because the driver is not on duty.
        fix(39.9087, 116.3975);
        Activity commute = openCommute();
        assertEquals("上班", ((TextView) commute.findViewById(R.id.bt_svrve)).getText().toString());
        assertEquals("北京市东城区东长安街1号", ((TextView) commute.findViewById(R.id.et_calladdres)).getText().toString());
        // rb2 selects the outside punch, which takes photos.
        commute.findViewById(R.id.rb2).performClick();
        pickPhotos(commute, 2);
        assertEquals("2/5", ((TextView) commute.findViewById(R.id.labPhotoNum)).getText().toString());
        ((EditText) commute.findViewById(R.id.ed_beizhu)).setText("送货途中");
        AppDriver.tap(commute.findViewById(R.id.bt_svrve));
        assertTrue(AppDriver.until(commute::isFinishing, 5000));

        JSONObject punch = punches().getJSONObject(0);
        // Expected fields: attencetype 1, worktype 2, city 北京市, area 东城区, street 东长安街, the fix
        // coordinates and the remark.
        assertEquals("1 2 北京市 东城区 东长安街 39.9087 116.3975 送货途中", String.join(" ", punch.getString("attencetype"),
                punch.getString("worktype"), punch.getString("city"), punch.getString("area"), punch.getString("street"),
                punch.getString("lat"), punch.getString("lng"), punch.getString("remark")));
        // The two photos are stored in picstr as @-separated parts.
        assertEquals(2, punch.getString("picstr").split("@").length);
        assertEquals(1, StubServer.store().user("13800000001").getIntValue("chaufferstate"));
        // Returning the result to home updates the icon and the logged-in user's state to 1, which
        // matches the stored chaufferstate.
        AppDriver.returnResult(home, commute);
        assertEquals(R.drawable.list_icon_xf_dk, onlineIcon());
        assertEquals(1, ConstValues.LoginUser().getChaufferstate());
    }

    @Test
    public void withoutAFixTheDriverClocksOutAtAPickedSuggestionNotATypedAddressAndTheCheckInGoesOnce() throws Exception {
        // Setting chaufferstate to 1 before sign-in makes the screen offer 下班 and home show the
        // on-duty icon.
        StubServer.store().user("13800000001").put("chaufferstate", 1);
        home = (MainActivity) AppDriver.home("13800000001", "123456");
        assertEquals(R.drawable.list_icon_xf_dk, onlineIcon());
        Activity commute = openCommute();
        assertEquals("下班", ((TextView) commute.findViewById(R.id.bt_svrve)).getText().toString());
        // With no location, submitting only shows a dialog that the current position is not yet
        // known.
        AppDriver.tap(commute.findViewById(R.id.bt_svrve));
        AppDriver.settle(100);
        assertTrue(AppDriver.dialog(), AppDriver.dialog().contains("尚未取得当前位置，请稍后重试！"));

        AutoCompleteTextView address = commute.findViewById(R.id.et_calladdres);
        // Typing a place name fetches one suggestion tip named 天安门.
        address.setText("天安门");
        assertTrue(AppDriver.until(() -> address.getAdapter().getCount() == 1, 3000));
        assertEquals("天安门", ((Tip) address.getAdapter().getItem(0)).getName());
        // Submitting with only typed text posts nothing; a suggestion must be picked first.
        AppDriver.tap(commute.findViewById(R.id.bt_svrve));
        AppDriver.settle(300);
        assertTrue(punches().isEmpty());
        // Picking suggestion 0 supplies the location that was missing, so the next submit posts
        // the punch.
        address.getOnItemClickListener().onItemClick(null, null, 0, 0);
        AppDriver.tap(commute.findViewById(R.id.bt_svrve));
        assertTrue(AppDriver.until(commute::isFinishing, 5000));
        AppDriver.settle(300);

        // The punch table must hold exactly one row after the failed and the successful submits.
        assertEquals(1, punches().size());
        JSONObject punch = punches().getJSONObject(0);
        // Expected fields: attencetype 0, worktype 1, and province, city, area and addr from the
        // geocoded address, at the geocoded coordinates.
        assertEquals("0 1 北京市 北京市 东城区 东长安街 39.9087 116.3975", String.join(" ", punch.getString("attencetype"),
                punch.getString("worktype"), punch.getString("sheng"), punch.getString("city"), punch.getString("area"),
                punch.getString("addr"), punch.getString("lat"), punch.getString("lng")));
        assertEquals("", punch.getString("picstr"));
        AppDriver.returnResult(home, commute);
        // After clocking out, home shows the second icon.
        assertEquals(R.drawable.list_icon_xf_dk2, onlineIcon());
    }

    @Test
    public void outsidePunchNeedsAPhotoAndTheCounterCountsPhotosOnly() throws Exception {
        home = (MainActivity) AppDriver.home("13800000001", "123456");
        fix(39.9087, 116.3975);
        Activity commute = openCommute();
        commute.findViewById(R.id.rb2).performClick();
        AppDriver.tap(commute.findViewById(R.id.bt_svrve));
        AppDriver.settle(100);
        assertTrue(AppDriver.dialog(), AppDriver.dialog().contains("外出打卡请上传照片！"));
        assertTrue(punches().isEmpty());

        pickPhotos(commute, 4);
        TextView counter = commute.findViewById(R.id.labPhotoNum);
        // Four photos give 4/5; the add tile is not counted.
        assertEquals("4/5", counter.getText().toString());
        AppDriver.settle(100);
        GridView photos = commute.findViewById(R.id.gv_Photos);
        // Deleting the first photo needs the dialog's 确定, and then the counter drops to 3/5.
        AppDriver.tap(photos.getChildAt(0).findViewById(R.id.goods_item_delete));
        AppDriver.tapInDialog("确定");
        assertEquals("3/5", counter.getText().toString());
    }
}
