/*
 * Drives the customer-service screen against the stub server. setUp signs in, empties the queue of
 * screens started while signing in, then opens the screen from the person drawer. row builds and
 * binds a detached view holder, so any list position can be read without a layout pass. takePhoto
 * plays the camera round trip: it writes a small JPEG to the file named in the app's capture
 * intent and then delivers RESULT_OK. The complaint test checks the stored feedback record, then
 * hands the form's result back to the center so the center reloads its history.
 */
package com.qualaro.wtcpdriver.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.ConstValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import stubserver.StubServer;

/** Customer service from the home drawer: the feedback history, a complaint with photos, the phone and QQ contacts. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceCenterActivityTest {

    private CustomerServiceCenterActivity center;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        // a new process: FileProvider reads its roots (this test's storage folders) afresh
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Activity home = AppDriver.launchAndSignIn("13800000001", "123456");
        AppDriver.settle(300);
        // Each call removes one queued start intent, and the loop stops when the queue is empty.
        // Later reads then see only the starts caused by the taps below.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened on the way in
        }
        // The person icon is tapped first and its contact-service row second. AppDriver.next()
        // then returns the screen that the second tap started.
        AppDriver.tap(home.findViewById(R.id.ivPerson));
        AppDriver.tap(home.findViewById(R.id.contactServiceLl));
        center = (CustomerServiceCenterActivity) AppDriver.next();
    }

    /** The row as the list draws it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Calling createViewHolder and bindViewHolder directly means the row exists even when the
        // RecyclerView has laid out no children. The view that comes back shows only what binding
        // wrote into it.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Taps the add tile, takes a picture with the camera the app asks for and hands it back. */
    private static void takePhoto(Activity form) throws Exception {
        RecyclerView photos = form.findViewById(R.id.proposalPhotoRv);
        // The last adapter position is the add tile. With one photo attached there are two items,
        // so position 1 is tapped.
        AppDriver.tap(row(photos, photos.getAdapter().getItemCount() - 1));
        AppDriver.tapInDialog("手机拍照");
        // The camera request is taken from the form's for-result record. The next line drops the
        // pending intent from the application-wide queue, so it is not read as a later screen.
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file name is the last segment of the provider URI in EXTRA_OUTPUT, written under
        // ConstValues.ImagePath. A 64x48 bitmap compressed at quality 90 gives a real, small JPEG
        // for the app to read.
        try (OutputStream os = new FileOutputStream(new File(ConstValues.ImagePath, out.getLastPathSegment()))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // Reusing the intent that was started lets the shadow match the pending request, so the
        // form handles the result as if a capture had finished. The result data is null because
        // the picture is already in the output file.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void complaintWithPhotosShowsInTheHistory() throws Exception {
        RecyclerView history = center.findViewById(R.id.feedbackRecordRv);
        assertTrue(AppDriver.until(() -> history.getAdapter() != null, 3000));
        // The regex removes the relative-age entry that ends in 年前, so the expected text does not
        // change as the seeded date ages.
        assertEquals("[其他问题, 已完结, 提现多久到账？, 2024-04-26, 回复：一般1个工作日内到账]",
                AppDriver.texts(row(history, 0)).toString().replaceAll(", \\d+年前", ""));

        AppDriver.tap(center.findViewById(R.id.complaintProposalLl));
        Activity form = AppDriver.next();
        // This choice becomes the question_type checked against 订单相关 below.
        AppDriver.tap(form.findViewById(R.id.aboutOrderRl));
        ((EditText) form.findViewById(R.id.problemProposalEt)).setText("收货人电话打不通");
        takePhoto(form);
        takePhoto(form);
        AppDriver.tap(form.findViewById(R.id.submitBtn));
        // Submission is asynchronous, so until polls for up to 5000 ms for the form to finish.
        assertTrue(AppDriver.until(form::isFinishing, 5000));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The new complaint gets id 2, after the seeded record. imagepath puts '@' after each
        // uploaded path, so two photos give two segments and a trailing separator.
        JSONObject sent = StubServer.store().find("feedback", "id", "2");
        assertEquals("订单相关", sent.getString("question_type"));
        assertTrue(sent.getString("imagepath"), sent.getString("imagepath").matches("upload/\\d+\\.jpg@upload/\\d+\\.jpg@"));
        // The result is passed back by hand because activity results are not delivered between
        // these screens on their own. The center then reloads, the count reaches 2, and the new
        // complaint sits at position 0.
        shadowOf(center).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
        assertTrue(AppDriver.until(() -> history.getAdapter().getItemCount() == 2, 3000));
        View first = row(history, 0);
        assertTrue(AppDriver.texts(first).toString(), AppDriver.texts(first).containsAll(List.of("待处理", "收货人电话打不通")));
        // The nested photo list of that row holds the two uploaded pictures.
        assertEquals(2, ((RecyclerView) first.findViewById(R.id.feedBackPhotoRv)).getAdapter().getItemCount());
    }

    @Test
    public void phoneOpensTheDialerAndQqNeedsTheQqApp() throws Exception {
        AppDriver.tap(center.findViewById(R.id.phoneServiceLl));
        // dialog() puts the title, message and buttons into one string, so the button order is
        // checked as well.
        assertEquals("dialog: [提示, 是否拨打客服电话, 取消, 确定]", AppDriver.dialog());
        AppDriver.tapInDialog("确定");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        AppDriver.tap(center.findViewById(R.id.onLineServiceLl));
        AppDriver.tapInDialog("确定");
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
    }
}
