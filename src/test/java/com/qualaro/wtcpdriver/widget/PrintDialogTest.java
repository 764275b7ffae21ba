/*
 * Drives printing from the home screen's order list with four paired printers, whose output all
 * ends up in one pipe. setUp publishes the waybill template on the stub server, goes through
 * welcome, consent and sign-in, waits for the template-download toast, then climbs from the order
 * pager to the MyOrderControl view. printDialog opens a tab and taps its single order's print
 * button; choose picks a printer or template in the dialog. sent and text return everything the
 * printers have received, as raw bytes or GBK text. The tests check CPCL waybills, TSC labels,
 * ESC/POS raster receipts, and the toasts shown when a printer or template is missing.
 */
package com.qualaro.wtcpdriver.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.WelcomeActivity;
import com.qualaro.wtcpdriver.utils.ConstValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import stubserver.ProfileProcs;

/** Printing from the order list: waybill, labels, receipts, and the messages when a printer or template is missing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintDialogTest {

    /**
     * The MyOrderControl found in setUp; its mData field holds one page view per tab.
     */
    private View orders;
    /**
     * Writes to a pipe block once its buffer is full. A buffer of 1 << 22 bytes (4 MiB) leaves
     * room for the label bitmaps between calls to sent().
     */
    private final PipedInputStream received = new PipedInputStream(1 << 22);
    /**
     * Keeps every byte taken from the pipe, since reading the pipe removes the bytes from it.
     */
    private final ByteArrayOutputStream got = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        // A LinkedHashSet keeps the order below, so paired.iterator().next() is the first printer
        // listed.
        Set<BluetoothDevice> paired = new LinkedHashSet<>();
        String[][] printers = {{"QR-386A", "00:11:22:33:44:01"}, {"PRINTER_LQ", "00:11:22:33:44:02"}, {"InnerPrinter", "00:11:22:33:44:03"},
                {"HM-A300", "00:11:22:33:44:04"}};
        for (String[] p : printers) {
            BluetoothDevice d = adapter.getRemoteDevice(p[1]);
            shadowOf(d).setName(p[0]);
            paired.add(d);
        }
        shadowOf(adapter).setBondedDevices(paired);
        // the host's one RFCOMM socket; what the printers receive is kept here
        shadowOf(paired.iterator().next().createRfcommSocketToServiceRecord(UUID.randomUUID()))
                .setOutputStream(new PipedOutputStream(received));
        // The server starts only after the Bluetooth setup, and the template is then published on
        // it.
        AppDriver.startServer();
        // the back office has put up the shipped templates; the sign-in screen checks their version
        ProfileProcs.publish("TYDTemplate", 1, Files.readAllBytes(Paths.get("stubs/server/TYDTemplate.tyd")));
        AppDriver.grantPermissions();
        AppDriver.newProcess();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Accepts the consent dialog that the welcome screen shows before the sign-in screen
        // opens.
        AppDriver.tapInDialog("同意");
        Activity login = AppDriver.waitNext(5000);
        ((TextView) login.findViewById(R.id.tbUserName)).setText("13800000001");
        ((TextView) login.findViewById(R.id.tbPassWord)).setText("123456");
        AppDriver.tap(login.findViewById(R.id.btnLogin));
        Activity home = AppDriver.waitNext(5000);
        // The toast confirms the waybill template was downloaded; printing checks below depend on
        // that file.
        assertTrue(AppDriver.until(() -> "下载托运单模板成功!".equals(ShadowToast.getTextOfLatestToast()), 8000));
        View up = home.findViewById(R.id.viewpager_order);
        // Climbs parents by simple class name until it reaches the view that holds the order
        // pager.
        while (!up.getClass().getSimpleName().equals("MyOrderControl")) {
            up = (View) up.getParent();
        }
        orders = up;
    }

    private ListView list(int page) {
        // Reads the private page list by reflection; each page holds its own lvOrder list.
        ArrayList<View> pages = ReflectionHelpers.getField(orders, "mData");
        return pages.get(page).findViewById(R.id.lvOrder);
    }

    /** Opens the tab, taps its one order's print button and returns the print dialog. */
    private Dialog printDialog(int tab) throws Exception {
        ((TabLayout) orders.findViewById(R.id.mytab)).getTabAt(tab).select();
        // Waits until the tab's adapter is set and holds exactly one order.
        assertTrue(AppDriver.until(() -> list(tab).getAdapter() != null && list(tab).getAdapter().getCount() == 1, 5000));
        // Builds a row view straight from the adapter and taps its print button.
        View row = list(tab).getAdapter().getView(0, null, list(tab));
        AppDriver.tap(AppDriver.byText(row, "打印"));
        // Waits until the latest dialog is a PrintDialog and is showing.
        assertTrue(AppDriver.until(() -> ShadowDialog.getLatestDialog() instanceof PrintDialog && ShadowDialog.getLatestDialog().isShowing(), 5000));
        return ShadowDialog.getLatestDialog();
    }

    private static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    /** Taps the dialog row starting with this text, then the entry with this text in the list it opens. */
    private void choose(Dialog print, String row, String entry) throws Exception {
        // When several texts start with the prefix, the last match is tapped.
        View r = null;
        for (String t : AppDriver.texts(root(print))) {
            if (t.startsWith(row)) {
                r = AppDriver.byText(root(print), t);
            }
        }
        AppDriver.tapped(r);
        AppDriver.settle(100);
        // The tapped row opens a list dialog, which is now the latest dialog.
        Dialog list = ShadowDialog.getLatestDialog();
        String item = null;
        for (String t : AppDriver.texts(root(list))) {
            if (t.startsWith(entry)) {
                item = t;
            }
        }
        // When no entry matches, the failure message lists every text in the dialog.
        assertTrue(AppDriver.texts(root(list)).toString(), AppDriver.click(root(list), item));
        AppDriver.settle(100);
    }

    /** All the printers received so far. */
    private byte[] sent() {
        try {
            // Reads whatever is waiting and appends only the count actually read. When nothing is
            // waiting, the zero-length read returns 0 at once.
            byte[] b = new byte[received.available()];
            got.write(b, 0, received.read(b, 0, b.length));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return got.toByteArray();
    }

    private String text() {
        // The printer commands carry Chinese text in GBK, so they are decoded with that charset.
        return new String(sent(), Charset.forName("GBK"));
    }

    /** The row's print button again: the list blocks printing while its countdown after a print runs. */
    private Dialog printAgain(int tab) throws Exception {
        // Waits up to eight seconds for the adapter's index field to return to 5, which marks the
        // end of the countdown, before opening the dialog again.
        assertTrue(AppDriver.until(() -> (int) ReflectionHelpers.getField(list(tab).getAdapter(), "index") == 5, 8000));
        return printDialog(tab);
    }

    private static int count(String text, String what) {
        // The split keeps trailing empty pieces because of the -1 limit, so the piece count minus
        // one is the number of matches; "aXbX" split on "X" gives three pieces, so the count is 2.
        // Pattern.quote makes the text match literally.
        return text.split(java.util.regex.Pattern.quote(what), -1).length - 1;
    }

    @Test
    public void waybillPrintsTheOrderOnTheChosenPrinter() throws Exception {
        Dialog print = printDialog(1);
        choose(print, "托运单打印机", "QR-386A");
        choose(print, "托运单模板", "托运单开单模板");
        AppDriver.click(root(print), "打印托运单");
        // The CPCL job ends with PRINT, so waiting for it means the whole waybill has arrived.
        assertTrue(AppDriver.until(() -> text().endsWith("PRINT\r\n"), 8000));
        String cpcl = text();
        // CPCL header: offset 0, 200 by 200 dpi, label height 620, one copy, then a page width of
        // 576 dots.
        assertTrue(cpcl.startsWith("! 0 200 200 620 1\r\nPAGE-WIDTH 576\r\n"));
        assertTrue(cpcl.contains(" 单号：WT2024000002\r\n"));
        assertTrue(cpcl.contains("BARCODE 128 3 1 70 20 100 WT2024000002\r\n"));
        assertTrue(cpcl.contains("MA,WT2024000002\r\n"));
        assertTrue(cpcl.contains(" 收货人：周女士 13900000004\r\n"));
        // The freight of 120.00 appears in figures, and the next line checks it in words.
        assertTrue(cpcl.contains(" 120.00\r\n"));
        assertTrue(cpcl.contains(" 运费大写：壹佰贰拾元整\r\n"));
        assertTrue(cpcl.contains(" 运费已付\r\n"));
    }

    @Test
    public void hanyinPrinterGetsTheWaybillThroughItsOwnSdk() throws Exception {
        Dialog print = printDialog(1);
        choose(print, "托运单打印机", "HM-A300");
        choose(print, "托运单模板", "托运单开单模板");
        AppDriver.click(root(print), "打印托运单");
        assertTrue(AppDriver.until(() -> text().endsWith("PRINT\r\n"), 8000));
        String cpcl = text();
        // The HM-A300 gets its own layout: a label height of 760, positioned TEXT commands and a
        // QR block with ENDQR.
        assertTrue(cpcl.startsWith("! 0 200 200 760 1\r\n"));
        assertTrue(cpcl.contains("TEXT 24 0 20 67 单号：WT2024000002\r\n"));
        assertTrue(cpcl.contains("BARCODE 128 1 1 70 20 100 WT2024000002\r\n"));
        assertTrue(cpcl.contains("TEXT 24 0 20 277 收货人：周女士 13900000004\r\n"));
        assertTrue(cpcl.contains("BARCODE QR 440 470 M 2 U 4\r\nMA,WT2024000002\r\nENDQR\r\n"));
    }

    @Test
    public void labelsPrintOneImageEachAtMostTwenty() throws Exception {
        Dialog print = printDialog(1);
        choose(print, "标签打印机", "PRINTER_LQ");
        // Asks for 25 labels, more than the dialog will print.
        AppDriver.find(root(print), EditText.class).setText("25");
        AppDriver.click(root(print), "打印标签");
        // Each label ends with PRINT 1,1. Up to 30 seconds are allowed because every label is sent
        // as a bitmap.
        assertTrue(AppDriver.until(() -> count(text(), "PRINT 1,1") == 20, 30000));
        // The extra wait makes sure any labels beyond twenty would show up in the counts below.
        AppDriver.settle(500);
        String tsc = text();
        assertEquals(20, count(tsc, "SIZE 40 mm,30 mm\r\nGAP 2 mm,0 mm\r\n"));
        // Each label is one bitmap at 0,0, 40 bytes wide (320 dots) and 240 dots high, in mode 0.
        assertEquals(20, count(tsc, "BITMAP 0,0,40,240,0,"));
        assertEquals(20, count(tsc, "PRINT 1,1"));
    }

    @Test
    public void receiptsTheOrderHasPrintOnTheWaybillPrinter() throws Exception {
        Dialog print = printDialog(2);
        List<String> texts = AppDriver.texts(root(print));
        // This tab's order offers the collection and delivery receipts but not the refund receipt.
        assertTrue(texts.toString(), texts.contains("打印代收凭证") && texts.contains("打印送货签收") && !texts.contains("打印返款凭证"));
        choose(print, "托运单打印机", "InnerPrinter");
        AppDriver.click(root(print), "打印代收凭证");
        // Expected size: two 8-byte raster headers plus 72 bytes for each of 300 rows, so 16 +
        // 21600 = 21616 bytes.
        assertTrue(AppDriver.until(() -> sent().length == 2 * 8 + 72 * 300, 10000));
        byte[] esc = sent();
        // GS v 0 header: mode 0, a width of 72 bytes (576 dots), and a height of 255 rows as low
        // and high bytes. The 300-row image goes out as blocks of 255 and 45 rows.
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 72, 0, (byte) 255, 0}, Arrays.copyOf(esc, 8));
        // The second header follows the first block's 8 + 72 × 255 bytes and gives the remaining
        // 45 rows.
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 72, 0, 45, 0}, Arrays.copyOfRange(esc, 8 + 72 * 255, 16 + 72 * 255));
        // Counts the set bits in every byte. The two headers add only 42, so more than 1000 shows
        // the receipt image has content.
        int dark = 0;
        for (byte b : esc) {
            dark += Integer.bitCount(b & 0xFF);
        }
        assertTrue(String.valueOf(dark), dark > 1000);
    }

    @Test
    public void missingPrinterOrTemplateIsToldAndNothingPrints() throws Exception {
        // No printer has been chosen yet, so tapping print only shows the not-connected toast.
        AppDriver.click(root(printDialog(1)), "打印托运单");
        assertTrue(AppDriver.until(() -> "未连接打印机...".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Waits out the countdown that followed the first tap before opening the dialog again.
        Dialog print = printAgain(1);
        choose(print, "托运单打印机", "QR-386A");
        choose(print, "托运单模板", "托运单开单模板");
        // Removes the downloaded template file; the assertion also confirms the file was there.
        assertTrue(new File(ConstValues.TYDTemplatePath).delete());
        AppDriver.click(root(print), "打印托运单");
        assertTrue(AppDriver.until(() -> "暂无[托运单开单模板]打印模板，请先设置打印模板...".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Neither attempt sent any bytes to the printers.
        assertEquals(0, sent().length);
    }
}
