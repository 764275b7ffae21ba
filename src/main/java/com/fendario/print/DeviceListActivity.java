package com.fendario.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;

/**
 * Bluetooth device picker: lists bonded devices and devices found by a scan, and returns the
 * tapped device's address as the activity result.
 */
public class DeviceListActivity extends Activity {
	private static final String TAG = "DeviceListActivity";
	private static final boolean D = true;
	public static String EXTRA_DEVICE_ADDRESS = "device_address";
	LinearLayout rootLayout = null;
	TextView pairedTitle = null;
	ListView pairedListView = null;
	TextView newDevicesTitle = null;
	ListView newDevicesListView = null;
	Button scanButton = null;
	public static String address;
	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> mPairedDevicesArrayAdapter;
	private ArrayAdapter<String> mNewDevicesArrayAdapter;

	/**
	 * Calls the device's createBond method by name through reflection and returns its boolean
	 * result; reflection failures are passed to the caller.
	 */
	public static boolean createBond(Class btClass, BluetoothDevice btDevice)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		Method createBondMethod = btClass.getMethod("createBond");
		Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
		return returnValue.booleanValue();
	}
	final void doDiscovery() {
		if (D)
			Log.d("DeviceListActivity", "doDiscovery()");
		// This spinner depends on the window feature requested in onCreate.
		setProgressBarIndeterminateVisibility(true);
		setTitle(is_scanning.isEmpty() ? "正在扫描..." : is_scanning);
		newDevicesTitle.setVisibility(View.VISIBLE);
		// Cancelling first means a repeat press restarts the scan rather than overlapping a
		// running one.
		if (mBtAdapter.isDiscovering())
			mBtAdapter.cancelDiscovery();
		mBtAdapter.startDiscovery();
	}

	/**
	 * An empty string means the built-in default text is used. Values set by setData are read when
	 * the screen is built or a scan event arrives.
	 */
	public static String scan_over = "";
	public static String no_scan_device = "";
	public static String match_device = "";
	public static String scan_usable_device = "";
	public static String start_scan = "";
	public static String no_match_device = "";
	public static String is_scanning = "";

	/**
	 * Overrides the screen's texts for activities created later; pass an empty string to keep a
	 * default.
	 */
	public static void setData(String scan_over, String no_scan_device,
			String match_device, String scan_usable_device, String start_scan,
			String no_match_device, String is_scanning) {
		DeviceListActivity.scan_over = scan_over;
		DeviceListActivity.no_scan_device = no_scan_device;
		DeviceListActivity.match_device = match_device;
		DeviceListActivity.scan_usable_device = scan_usable_device;
		DeviceListActivity.start_scan = start_scan;
		DeviceListActivity.no_match_device = no_match_device;
		DeviceListActivity.is_scanning = is_scanning;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootLayout = new LinearLayout(this);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The same holds for the sizes below.
		ViewGroup.LayoutParams rlp = new ViewGroup.LayoutParams(-1, -1);
		rootLayout.setLayoutParams(rlp);

		pairedTitle = new TextView(this);
		pairedTitle.setWidth(-1);
		pairedTitle.setHeight(-2);
		pairedTitle.setText(match_device.isEmpty() ? "配对的设备" : match_device);
		pairedTitle.setVisibility(View.VISIBLE);
		pairedTitle.setPadding(5, 0, 0, 0);
		rootLayout.addView(pairedTitle);
		pairedListView = new ListView(this);
		pairedListView.setStackFromBottom(true);
		pairedListView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2,
				1.0F));
		rootLayout.addView(pairedListView);
		newDevicesTitle = new TextView(this);
		newDevicesTitle.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		newDevicesTitle.setVisibility(View.VISIBLE);
		newDevicesTitle.setPadding(5, 0, 0, 0);
		newDevicesTitle.setText(scan_usable_device.isEmpty() ? "扫描可用设备"
				: scan_usable_device);
		rootLayout.addView(newDevicesTitle);
		newDevicesListView = new ListView(this);
		newDevicesListView.setStackFromBottom(true);
		// Weight 2 against the paired list's weight 1 gives found devices two thirds of the spare
		// height.
		newDevicesListView.setLayoutParams(new LinearLayout.LayoutParams(-1,
				-2, 2.0F));
		rootLayout.addView(newDevicesListView);
		scanButton = new Button(this);
		scanButton.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		scanButton.setText(start_scan.isEmpty() ? "开始扫描" : start_scan);
		rootLayout.addView(scanButton);

		// Must come before setContentView, or the window feature cannot be requested.
		requestWindowFeature(5);
		setContentView(rootLayout);
		// Starts as RESULT_CANCELED, so leaving without a pick returns no address.
		setResult(0);

		scanButton.setOnClickListener(new DeviceListActivity$3(this));
		mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked);
		mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked);
		pairedListView.setAdapter(mPairedDevicesArrayAdapter);
		pairedListView.setOnItemClickListener(mDeviceClickListener);
		newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
		newDevicesListView.setOnItemClickListener(mDeviceClickListener);

		IntentFilter filter = new IntentFilter("android.bluetooth.device.action.FOUND");
		// Both filters share one receiver; the single unregisterReceiver in onDestroy removes
		// both.
		registerReceiver(mReceiver, filter);

		filter = new IntentFilter("android.bluetooth.adapter.action.DISCOVERY_FINISHED");
		registerReceiver(mReceiver, filter);

		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		Set pairedDevices = mBtAdapter.getBondedDevices();
		if (pairedDevices.size() > 0) {
			pairedTitle.setVisibility(0);
			Iterator localIterator = pairedDevices.iterator();
			while (localIterator.hasNext()) {
				BluetoothDevice ss = (BluetoothDevice) localIterator.next();
				addpairedItem(mPairedDevicesArrayAdapter, (BluetoothDevice) ss);
			}
		} else {
			// This placeholder is shorter than 18 characters, so tapping it returns nothing.
			String ss = no_match_device.isEmpty() ? "没有配对的设备" : no_match_device;
			mPairedDevicesArrayAdapter.add(ss);
		}
	}

	private native void addpairedItem(ArrayAdapter<String> arrayAdapter, BluetoothDevice ss);


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBtAdapter != null)
			mBtAdapter.cancelDiscovery();
		// Matches the registrations in onCreate; unregistering twice would throw.
		unregisterReceiver(mReceiver);
	}

	private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
			mBtAdapter.cancelDiscovery();
			String info = ((TextView) v).getText().toString();
			// The device's MAC address is the last 17 characters of the item text
			if (info.length() >= 18) {
				// Kept in a static field as well as the result extra, so the last pick outlives
				// this activity.
				address = new String(info.substring(info.length() - 17));

				Intent intent = new Intent();
				intent.putExtra(EXTRA_DEVICE_ADDRESS, address);

				System.out.println("asss " + address);
				setResult(-1, intent);
				finish();
			}
		}
	};
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if ("android.bluetooth.device.action.FOUND"
					.equals(action)) {
				addnewItem(mNewDevicesArrayAdapter, intent);
				return;
			}
			if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED"
					.equals(action)) {
				setProgressBarIndeterminateVisibility(false);
				setTitle(scan_over.isEmpty() ? "扫描结束" : scan_over);
				// Shows a placeholder only when no device was found. Tapping it does nothing,
				// unless a custom text is 18 or more characters long.
				if (mNewDevicesArrayAdapter.getCount() == 0) {
					String ss = no_scan_device.isEmpty() ? "没有扫描到设备"
							: no_scan_device;
					mNewDevicesArrayAdapter.add(ss);
				}
			}
		}

	};

	private native void addnewItem(ArrayAdapter<String> arrayAdapter, Intent intent);
}
