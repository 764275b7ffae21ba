/*
 * Drives the driver certification form (ValidateAgainActivity) under Robolectric against
 * StubServer. Each test signs in a seeded phone number, works the form through the helpers and
 * then checks the form's views, its toasts or the "certs" row the server stored. The helpers all
 * follow one order: a tap starts another screen, AppDriver.next() returns that screen, the test
 * acts on it, and back() passes its result to the form. The form only sees a pick once that
 * hand-back has run. setUp starts the server and grants permissions before every test.
 */
package com.qualaro.wtcpdriver.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.user.myself.MySelfCentreActivity;
import com.qualaro.wtcpdriver.model.ImageInfo;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.widget.ImageViewPlus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import stubserver.StubServer;

/** Driver certification: fill the form with its pickers, submit it, re-open it with the stored data. */
@RunWith(RobolectricTestRunner.class)
public class ValidateAgainActivityTest {

    /**
     * User id of the driver who signs in as 13800000008. Tests look up that driver's "certs" row
     * by this id: its istrue stays "2" after a refused submit and becomes "3" after an accepted
     * resubmit.
     */
    private static final String REJECTED = "5A1C0E2B-0008-4C1D-9E01-000000000008";

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        // a fresh app start: no tap of an earlier test (on a clock that starts anew) counts as a double tap
        ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastClickTime", -500L);
    }

    /**
     * Every seeded driver in these tests uses the same password. AppDriver.signIn returns the
     * screen the sign-in lands on, and tests assert its type to learn which state the driver is
     * in.
     */
    private static Activity signIn(String phone) throws Exception {
        return AppDriver.signIn(phone, "123456");
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void back(Activity caller, Activity done) throws Exception {
        // Asserting isFinishing first means a screen that did not close fails here, before its
        // result reaches the caller.
        assertTrue(done.isFinishing());
        AppDriver.back(caller, done);
    }

    /** Opens a list screen from the form, taps one row and hands the pick back. */
    static void pick(Activity form, int opener, int list, int row) throws Exception {
        form.findViewById(opener).performClick();
        Activity picker = AppDriver.next();
        // Gives the picker's list 500 ms to fill before the row is clicked by position; the row's
        // position and its id are both passed as row.
        AppDriver.settle(500);
        ((AdapterView<?>) picker.findViewById(list)).performItemClick(null, row, row);
        back(form, picker);
    }

    /** Taps a card, takes the picture in the camera screen and hands it back (the OCR stand-in reads it). */
    private static void shoot(Activity form, int card) throws Exception {
        form.findViewById(card).performClick();
        Activity camera = AppDriver.next();
        // The camera screen's capture control has the platform id button1. Pressing it takes the
        // picture that back() then returns to the form.
        camera.findViewById(android.R.id.button1).performClick();
        back(form, camera);
    }

    /** Taps a card (past the reminder before the first photo) and photographs a document with this text. */
    static void photograph(Activity form, int card, String text) throws Exception {
        form.findViewById(card).performClick();
        // The reminder dialog is only handled when AppDriver.dialog() reports one open. The last
        // child of its llbottom button row is the button that goes on to the camera.
        if (AppDriver.dialog() != null) {
            ViewGroup buttons = ShadowDialog.getLatestDialog().findViewById(R.id.llbottom);
            buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        }
        Activity camera = AppDriver.next();
        AppDriver.photograph(camera, text);
        back(form, camera);
    }

    /** Taps the photo grid's add tile and picks n images (as many as the picker allows). */
    private static void addPhotos(Activity form, int n) throws Exception {
        // The gallery picker shows images from this folder on external storage. So n small 64×48
        // JPEGs named car0.jpg, car1.jpg and so on are written there first.
        File dir = new File(Environment.getExternalStorageDirectory(), "LQWTCP_Driver/Image");
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "car" + i + ".jpg"))) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        GridView photos = form.findViewById(R.id.gv_Photo);
        // The add tile is the grid's last item, so the click goes to position count - 1. With no
        // photos yet, that is position 0.
        photos.performItemClick(null, photos.getCount() - 1, 0);
        Activity picker = AppDriver.next();
        // The picker's layout root holds a confirm view at child 0 and the image grid at child 1.
        // The first n cells are tapped in turn, then the confirm view sends the selection back.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < n; i++) {
            ((GridView) root.getChildAt(1)).performItemClick(null, i, i);
        }
        root.getChildAt(0).performClick();
        back(form, picker);
    }

    private static void press(KeyboardView keyboard, String label) {
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            // Keys are matched by their label text; contentEquals compares the String with the
            // key's CharSequence label.
            if (label.contentEquals(key.label)) {
                // Touches land at the key's centre. For example, a key at x=100 with width 60 is
                // touched at x=130, so the KeyboardView resolves the touch to that key.
                float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
                long t = SystemClock.uptimeMillis();
                keyboard.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                // A DOWN and then an UP 50 ms later at the same point, both with downTime t, make
                // one tap.
                keyboard.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        // Reached only when no key carries the label, so a wrong label in a test fails at once.
        throw new AssertionError("no key " + label);
    }

    private static KeyboardView keyboard(Activity form) {
        ViewGroup content = form.findViewById(android.R.id.content);
        // The plate keyboard is the last child added to the form's content view, so it is found by
        // position rather than by id.
        return (KeyboardView) content.getChildAt(content.getChildCount() - 1);
    }

    static String text(Activity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private static ImageInfo photo(Activity form, int i) {
        // Grid items are ImageInfo objects. The add tile is among them and has getType() == 2,
        // while chosen photos have type 1.
        return (ImageInfo) ((GridView) form.findViewById(R.id.gv_Photo)).getItemAtPosition(i);
    }

    @Test
    public void fillsTheFormThroughPickersPlateKeyboardCameraAndGallery() throws Exception {
        // This driver has no certs row (asserted at the end of the test), so sign-in lands
        // straight on the form.
        Activity form = signIn("13800000002");
        assertTrue(String.valueOf(form), form instanceof ValidateAgainActivity);
        // The city is picked before the centre; the city-change test shows that changing the city
        // empties the centre.
        pick(form, R.id.llCity, R.id.lvCity, 0);
        pick(form, R.id.llcenter, R.id.lvOtherCenter, 0);
        // The vehicle type dialog's first grid item fills the type, weight and volume fields,
        // which are checked below as 小面 0.8 2.5.
        form.findViewById(R.id.llVehicleType).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv)).performItemClick(null, 0, 0);
        form.findViewById(R.id.tbVehicleNo).performClick();
        // While the plate keyboard is up, the submit button is hidden. The back key closes the
        // keyboard, and the button shows again.
        assertEquals(View.GONE, form.findViewById(R.id.btnOK).getVisibility());
        for (String key : new String[]{"京", "A", "1", "2", "3", "4", "5"}) {
            press(keyboard(form), key);
        }
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, form.findViewById(R.id.btnOK).getVisibility());

        // The ID card front goes through the reminder by hand so that its text can be asserted.
        // The other three cards then use shoot(), which expects no dialog.
        form.findViewById(R.id.ivIDCard).performClick();
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.dialog(), AppDriver.dialog().contains("拍照提示"));
        ViewGroup buttons = reminder.findViewById(R.id.llbottom);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        Activity camera = AppDriver.next();
        camera.findViewById(android.R.id.button1).performClick();
        back(form, camera);
        shoot(form, R.id.ivIDCardBack);
        shoot(form, R.id.ivDrivingCard);
        shoot(form, R.id.ivTravelCard);
        addPhotos(form, 1);

        ImageViewPlus front = form.findViewById(R.id.ivIDCard);
        // The front picture is kept on disk but gets check state 2 and a 未通过 label. The latest
        // toast is the unreadable-picture message.
        assertEquals(2, front.getCheckstate());
        assertTrue(new File(front.getImagePath()).isFile());
        assertTrue(AppDriver.texts(front).contains("未通过"));
        assertTrue(new File(((ImageViewPlus) form.findViewById(R.id.ivTravelCard)).getImagePath()).isFile());
        assertEquals("图片模糊无法识别...", ShadowToast.getTextOfLatestToast());
        assertEquals("北京市 北京朝阳共配中心 小面 0.8 2.5 京A12345", text(form, R.id.tbCity) + " " + text(form, R.id.tvcenter)
                + " " + text(form, R.id.tbVehicleType) + " " + text(form, R.id.tbWeight) + " " + text(form, R.id.tbVolumn)
                + " " + text(form, R.id.tbVehicleNo));
        // Position 0 holds the gallery photo and position 1 the add tile (type 2).
        assertTrue(photo(form, 0).getPath().endsWith("car0.jpg"));
        assertEquals(2, photo(form, 1).getType());

        ((EditText) form.findViewById(R.id.tbName)).setText("钱师傅");
        ((EditText) form.findViewById(R.id.tbIDCardNo)).setText("110101199003030033");
        ((EditText) form.findViewById(R.id.tbDrivingCard)).setText("110101199003030033");
        ((EditText) form.findViewById(R.id.tbTravelCardNo)).setText("XS0002");
        // With every text field filled, submit still stops at the front card with a toast, and no
        // certs row is written.
        form.findViewById(R.id.btnOK).performClick();
        assertEquals("请拍摄身份证正面...", ShadowToast.getTextOfLatestToast());
        assertNull(StubServer.store().find("certs", "userid", "5A1C0E2B-0002-4C1D-9E01-000000000002"));
    }

    @Test
    public void resubmitsWithANewVehiclePhotoAndTheStoredPictureNames() throws Exception {
        // Driver 13800000008 has a stored, refused certification. The form opens with the stored
        // values and the refusal reason in labError.
        Activity form = signIn("13800000008");
        assertTrue(String.valueOf(form), form instanceof ValidateAgainActivity);
        assertEquals("车辆照片不清晰，请按照标准图提示核实后", text(form, R.id.labError));
        // Only a new vehicle photo is added; the four stored card pictures are kept.
        addPhotos(form, 1);
        form.findViewById(R.id.btnOK).performClick();
        // Submitting is asynchronous, so the test waits up to 5 s for the next screen.
        Activity next = AppDriver.waitNext(5000);
        assertTrue(String.valueOf(next), next instanceof CertificationExamineActivity);
        JSONObject cert = StubServer.store().find("certs", "userid", REJECTED);
        assertEquals("3", cert.getString("istrue"));
        // The four card pictures are sent back under the names the stored row already had.
        assertEquals("cert/placeholder.jpg cert/placeholder.jpg cert/placeholder.jpg cert/placeholder.jpg", cert.getString("codePic") + " "
                + cert.getString("codeFanPic") + " " + cert.getString("jszPic") + " " + cert.getString("xszPic"));
        // carPic joins picture names, each followed by '@'. The new upload comes first, then the
        // stored picture, for example upload/1234.jpg@cert/placeholder.jpg@.
        assertTrue(cert.getString("carPic"), cert.getString("carPic").matches("upload/\\d+\\.jpg@cert/placeholder\\.jpg@"));
        assertEquals("C02 赵师傅 京C13579 CT01 0.8", cert.getString("centerid") + " " + cert.getString("trueName") + " "
                + cert.getString("vehicleno") + " " + cert.getString("vehicletypeid") + " " + cert.getString("weight"));
    }

    @Test
    public void certifiedDriverReopensTheFormWithTheStoredValuesAndPictures() throws Exception {
        // Marking the review as passed makes sign-in land on MainActivity instead of the form.
        StubServer.review("13800000008", true, "");
        Activity main = signIn("13800000008");
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        // The personal centre is built directly and given one second of main-looper time before
        // its reReal row is tapped.
        Activity centre = Robolectric.buildActivity(MySelfCentreActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        centre.findViewById(R.id.reReal).performClick();
        Activity form = AppDriver.next();
        AppDriver.settle(500);
        assertTrue(String.valueOf(form), form instanceof ValidateAgainActivity);
        assertEquals(View.GONE, form.findViewById(R.id.llCheckState).getVisibility());
        assertEquals("赵师傅 北京市 北京大兴共配中心 小面 0.8 京C13579", text(form, R.id.tbName) + " " + text(form, R.id.tbCity)
                + " " + text(form, R.id.tvcenter) + " " + text(form, R.id.tbVehicleType) + " " + text(form, R.id.tbWeight)
                + " " + text(form, R.id.tbVehicleNo));
        // Stored picture names are shown as URLs under ConstValues.WT_URL_root. Each card with a
        // stored pass has check state 1.
        String host = ConstValues.WT_URL_root + "/";
        for (int id : new int[] {R.id.ivIDCard, R.id.ivIDCardBack, R.id.ivDrivingCard, R.id.ivTravelCard}) {
            ImageViewPlus card = form.findViewById(id);
            assertEquals(host + "cert/placeholder.jpg", card.getImagePath());
            assertEquals(1, card.getCheckstate());
        }
        assertEquals(host + "cert/placeholder.jpg", photo(form, 0).getPath());
        // the stand-in serves the picture the stored row names
        HttpURLConnection picture = (HttpURLConnection) new URL(photo(form, 0).getPath()).openConnection();
        // Opening the URL checks that the server really answers with a JPEG.
        assertEquals(200, picture.getResponseCode());
        assertEquals("image/jpeg", picture.getContentType());
    }

    @Test
    public void changingTheCityClearsTheCentreAndNothingIsSentWithoutOne() throws Exception {
        Activity form = signIn("13800000008");
        // Row 1 of the city list differs from the stored city, and choosing it empties the centre.
        pick(form, R.id.llCity, R.id.lvCity, 1);
        assertEquals("上海市", text(form, R.id.tbCity));
        assertEquals("", text(form, R.id.tvcenter));
        // Without a centre, both the vehicle type and submit are refused with toasts.
        form.findViewById(R.id.llVehicleType).performClick();
        assertEquals("请先选择所属共配中心...", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.btnOK).performClick();
        assertEquals("请先选择共配中心...", ShadowToast.getTextOfLatestToast());
        // After 300 ms the stored row still has istrue "2", so no submission reached the server.
        AppDriver.settle(300);
        assertEquals("2", StubServer.store().find("certs", "userid", REJECTED).getString("istrue"));
    }

    @Test
    public void vehiclePhotosStopAtFiveAndADeleteBringsTheAddTileBack() throws Exception {
        Activity form = signIn("13800000008");
        // Six images are offered, but the grid holds at most five items: five photos, and no add
        // tile (position 4 has type 1).
        addPhotos(form, 6);
        GridView photos = form.findViewById(R.id.gv_Photo);
        assertEquals(5, photos.getCount());
        assertEquals(1, photo(form, 4).getType());
        // Idling the looper lets the grid lay out its child views, so that getChildAt(0) exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Deleting a photo leaves four photos, and the add tile returns at position 4, so the
        // count stays at 5.
        photos.getChildAt(0).findViewById(R.id.goods_item_delete).performClick();
        AppDriver.settle(300);
        assertEquals(5, photos.getCount());
        assertEquals(2, photo(form, 4).getType());
    }

    @Test
    public void aStoredCardWithoutAPassShowsAsNotPassedAndMustBeRetaken() throws Exception {
        // Removing codePic_back_auth leaves the stored back picture but no pass for it.
        StubServer.store().find("certs", "userid", REJECTED).remove("codePic_back_auth");
        Activity form = signIn("13800000008");
        ImageViewPlus back = form.findViewById(R.id.ivIDCardBack);
        assertEquals(ConstValues.WT_URL_root + "/cert/placeholder.jpg", back.getImagePath());
        // Check state 2 marks the card as not passed, so submit asks for a new back photo.
        assertEquals(2, back.getCheckstate());
        form.findViewById(R.id.btnOK).performClick();
        assertEquals("请拍摄身份证背面...", ShadowToast.getTextOfLatestToast());
    }
}
