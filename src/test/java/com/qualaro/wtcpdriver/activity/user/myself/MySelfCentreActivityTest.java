/*
 * Drives the driver's profile screen against the stub server. setUp signs in, empties the
 * started-activity queue, taps the profile row and keeps the screen that opens. The picture test
 * writes a small PNG, runs the picker activity on the intent the profile screen started, selects
 * the first image and confirms it, then returns the picker's result to the profile screen. It then
 * polls the stored user row until a portrait path appears. The second test taps the real-name row
 * and expects a certification form already filled from the user's record.
 */
package com.qualaro.wtcpdriver.activity.user.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.ValidateAgainActivity;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.luck.picture.lib.PictureSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** The driver's profile: masked phone, a new picture, the certification form. */
@RunWith(RobolectricTestRunner.class)
public class MySelfCentreActivityTest {

    private Activity profile;

    @Before
    public void setUp() throws Exception {
        Activity main = AppDriver.startAndSignIn("13800000001", "123456");
        // Discards the activities started during sign-in, so the queue holds only what the tap
        // below starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppDriver.tap(main.findViewById(R.id.rlPerson));
        profile = AppDriver.next();
    }

    @Test
    public void showsThePhoneAndUploadsANewPicture() throws Exception {
        // The phone number is shown with its middle four digits replaced by asterisks.
        assertEquals("138****0001", ((TextView) profile.findViewById(R.id.mbTv)).getText().toString());
        File dir = new File(Environment.getExternalStorageDirectory(), "LQWTCP_Driver/Image");
        // The directory is created first because ImageIO.write cannot write into a folder that
        // does not exist.
        dir.mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "me.png"));

        AppDriver.tap(profile.findViewById(R.id.rimpic));
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric records started activities without running them, so the picker is built by
        // hand from the exact intent the profile screen sent.
        Activity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick).setup().get();
        GridView grid = findGrid(picker.getWindow().getDecorView());
        // Position 0 selects the only image; the first child of the grid's parent is then clicked
        // as the confirm control.
        grid.performItemClick(null, 0, 0);
        ((android.view.ViewGroup) grid.getParent()).getChildAt(0).performClick();
        // Hands the picker's result code and intent back to the profile screen, as the system
        // would when the picker finishes.
        shadowOf(profile).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        JSONObject row = StubServer.store().user("13800000001");
        // Polls up to 100 times at 50 ms each, about five seconds, and stops early once the upload
        // has filled the path.
        for (int i = 0; i < 100 && row.getString("portrait_path").isEmpty(); i++) {
            AppDriver.settle(50);
        }
        // The extra wait gives the app time to copy the server's answer into the signed-in user
        // before the last assertion compares the two.
        AppDriver.settle(200);
        assertTrue(row.getString("portrait_path"), row.getString("portrait_path").startsWith("upload/"));
        assertEquals(row.getString("portrait_path"), ConstValues.LoginUser().getPortrait_path());
    }

    @Test
    public void realNameRowOpensTheFilledCertificationForm() throws Exception {
        AppDriver.tap(profile.findViewById(R.id.reReal));
        Activity form = AppDriver.next();
        assertTrue(String.valueOf(form), form instanceof ValidateAgainActivity);
        assertTrue(AppDriver.screen(form), AppDriver.screen(form).contains("张师傅"));
    }

    /**
     * Searches the view tree depth-first and returns the first GridView, or null when there is
     * none.
     */
    private static GridView findGrid(android.view.View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((android.view.ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }
}
