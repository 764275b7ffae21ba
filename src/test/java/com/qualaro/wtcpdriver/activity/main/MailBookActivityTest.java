/*
 * Robolectric tests of MailBookActivity after sign-in. Pinning a contact moves it to the top and
 * keeps the others in order. Deleting one asks for confirmation, then removes it from both the
 * list and the server's linkmen table. Pinning while a search is typed keeps the filtered list.
 */
package com.qualaro.wtcpdriver.activity.main;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The address book keeps a pinned contact first and drops a deleted one, on the stand-in too. */
@RunWith(RobolectricTestRunner.class)
public class MailBookActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
        AppDriver.signIn("13800000001", "123456");
    }

    /**
     * Reads the name on the row-th laid-out child, which matches the adapter position only while
     * every row fits on screen, as with these three.
     */
    private static String name(RecyclerView rv, int row) {
        return ((TextView) rv.getChildAt(row).findViewById(R.id.nameTv)).getText().toString();
    }

    @Test
    public void pinAndDeleteContacts() throws Exception {
        MailBookActivity book = Robolectric.buildActivity(MailBookActivity.class).setup().get();
        AppDriver.settle(800);
        RecyclerView rv = book.findViewById(R.id.mailRv);
        // The initial order, before any pin.
        assertEquals("钱女士 周女士 郑女士", name(rv, 0) + " " + name(rv, 1) + " " + name(rv, 2));

        // Pinning the third row moves it to the top while the other two keep their order.
        AppDriver.tap(rv.getChildAt(2).findViewById(R.id.toTopTv));
        AppDriver.settle(800);
        assertEquals("置顶成功", ShadowToast.getTextOfLatestToast());
        assertEquals("郑女士 钱女士 周女士", name(rv, 0) + " " + name(rv, 1) + " " + name(rv, 2));

        // After the pin, row 1 is the contact that was first at the start.
        AppDriver.tap(rv.getChildAt(1).findViewById(R.id.deleteTv));
        assertEquals("dialog: [提示, 是否删除联系人?, 取消, 确定]", AppDriver.dialog());
        AppDriver.tapInDialog("确定");
        AppDriver.settle(800);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("郑女士 周女士", name(rv, 0) + " " + name(rv, 1));
        // The delete also reached the server: two linkmen rows remain.
        assertEquals(2, StubServer.store().table("linkmen").size());
    }

    @Test
    public void pinningKeepsTheSearch() throws Exception {
        MailBookActivity book = Robolectric.buildActivity(MailBookActivity.class).setup().get();
        AppDriver.settle(800);
        RecyclerView rv = book.findViewById(R.id.mailRv);
        ((EditText) book.findViewById(R.id.searchEt)).setText("丰台");
        AppDriver.settle(100);
        assertEquals(1, rv.getAdapter().getItemCount());

        AppDriver.tap(rv.getChildAt(0).findViewById(R.id.toTopTv));
        AppDriver.settle(800);
        assertEquals("置顶成功", ShadowToast.getTextOfLatestToast());
        // After the pin, the list still holds only the searched contact instead of reloading all
        // of them.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("周女士", name(rv, 0));
    }
}
