/*
 * Tests choosing a printer in PrintDialog. setUp signs in, grants the Bluetooth permissions, turns
 * the shadow adapter on with one paired printer, and shows a print dialog for an empty order. The
 * test taps the waybill-printer row and picks the printer from the list dialog that opens. It then
 * waits for exactly one row in the stub server's devices table holding the device type, name and
 * address. It also waits for the ISPOSTADRESSINFO flag to become true, and checks that the row now
 * shows the chosen printer's name.
 */
package com.qualaro.wtcpdriver.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.utils.ConstValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import stubserver.StubServer;

/** Picking a paired printer reports the device to the device-report endpoint. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothSearchDialogTest {

    private Activity home;
    private PrintDialog print;

    @Before
    public void setUp() throws Exception {
        home = AppDriver.startAndSignIn("13800000001", "123456");
        // From Android 12 on, reading bonded devices and their names needs these runtime
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(printer).setName("HM-A300");
        Set<BluetoothDevice> paired = new HashSet<>();
        paired.add(printer);
        // Only bonded devices are set and no discovery is simulated, so the list should show
        // exactly this printer.
        shadowOf(adapter).setBondedDevices(paired);
        // An empty order is enough because this test only chooses a printer and never prints.
        print = new PrintDialog(home, new JSONObject());
        print.show();
    }

    @Test
    public void pickedPrinterIsReportedToTheDeviceEndpoint() throws Exception {
        assertTrue(AppDriver.click(print.getWindow().getDecorView(), "托运单打印机：未选择"));
        AppDriver.settle(50);
        // Each list entry shows the name and the address on two lines, joined by a newline in its
        // text.
        assertTrue(AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "HM-A300\n00:11:22:33:44:55"));
        assertTrue(AppDriver.until(() -> StubServer.store().table("devices").size() == 1, 5000));
        JSONObject d = StubServer.store().table("devices").getJSONObject(0);
        assertEquals("蓝牙 HM-A300 00:11:22:33:44:55", d.getString("devicetype") + " " + d.getString("devicename") + " " + d.getString("macadress"));
        // The flag is polled because it may be set after the devices row has already appeared.
        assertTrue(AppDriver.until(() -> ConstValues.getBooleanValue(home, "ISPOSTADRESSINFO", false), 5000));
        assertTrue(AppDriver.texts(print.getWindow().getDecorView()).contains("托运单打印机：HM-A300"));
    }
}
