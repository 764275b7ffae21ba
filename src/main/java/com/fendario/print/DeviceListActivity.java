/*
 * Shows a Bluetooth device picker built entirely in code: bonded devices are listed at start, a
 * button starts discovery, and tapping an entry returns its MAC address as the activity result.
 * Labels come from static strings that setData fills; an empty string falls back to a built-in
 * Chinese default, so setData must run before the activity is created for its labels to apply. One
 * broadcast receiver feeds discovery results into the second list and is unregistered in
 * onDestroy. The scan button's click passes through an AspectJ around closure before reaching
 * performClick.
 */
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;

public class DeviceListActivity extends Activity {
	private static final String TAG = "DeviceListActivity";
	private static final boolean D = true;
	/**
	 * Key under which the chosen address is put in the result intent.
	 */
	public static String EXTRA_DEVICE_ADDRESS = "device_address";
	LinearLayout rootLayout = null;
	TextView pairedTitle = null;
	ListView pairedListView = null;
	TextView newDevicesTitle = null;
	ListView newDevicesListView = null;
	Button scanButton = null;
	/**
	 * Static, so it keeps the last picked address after this activity finishes.
	 */
	public static String address;
	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> mPairedDevicesArrayAdapter;
	private ArrayAdapter<String> mNewDevicesArrayAdapter;

	/**
	 * Looks up the public no-argument createBond method on btClass by reflection and calls it on
	 * btDevice; lookup and invoke failures are thrown to the caller, and unboxing assumes the call
	 * returns a Boolean.
	 */
	public static boolean createBond(Class btClass, BluetoothDevice btDevice)
			throws IllegalAccessException, NoSuchMethodException,
			InvocationTargetException {
		Method createBondMethod = btClass.getMethod("createBond");
		Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
		return returnValue.booleanValue();
	}
	/**
	 * Any running discovery is cancelled before restarting, so every call begins a fresh scan;
	 * found devices and the end of the scan arrive through mReceiver.
	 */
	final void doDiscovery() {
		if (D)
			Log.d(TAG, "doDiscovery()");
		setProgressBarIndeterminateVisibility(true);
		setTitle(is_scanning.isEmpty() ? "正在扫描..." : is_scanning);
		newDevicesTitle.setVisibility(View.VISIBLE);
		if (mBtAdapter.isDiscovering())
			mBtAdapter.cancelDiscovery();
		mBtAdapter.startDiscovery();
	}

	/**
	 * Label overrides shared by all instances; an empty value means the default text is used.
	 */
	public static String scan_over = "";
	public static String no_scan_device = "";
	public static String match_device = "";
	public static String scan_usable_device = "";
	public static String start_scan = "";
	public static String no_match_device = "";
	public static String is_scanning = "";

	/**
	 * Overwrites all seven labels at once; is_scanning and scan_over are also read later, during
	 * and after a scan.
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
		ViewGroup.LayoutParams rlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rlp);

		pairedTitle = new TextView(this);
		// -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT, though setWidth and setHeight
		// read them as pixels.
		pairedTitle.setWidth(-1);
		pairedTitle.setHeight(-2);
		pairedTitle.setText(match_device.isEmpty() ? "配对的设备" : match_device);
		pairedTitle.setVisibility(View.VISIBLE);
		pairedTitle.setPadding(5, 0, 0, 0);
		rootLayout.addView(pairedTitle);
		pairedListView = new ListView(this);
		pairedListView.setStackFromBottom(true);
		// Weights 1 and 2 split the spare height so the new-device list gets about two thirds of
		// it.
		pairedListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
				1.0F));
		rootLayout.addView(pairedListView);
		newDevicesTitle = new TextView(this);
		newDevicesTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		newDevicesTitle.setVisibility(View.VISIBLE);
		newDevicesTitle.setPadding(5, 0, 0, 0);
		newDevicesTitle.setText(scan_usable_device.isEmpty() ? "扫描可用设备"
				: scan_usable_device);
		rootLayout.addView(newDevicesTitle);
		newDevicesListView = new ListView(this);
		newDevicesListView.setStackFromBottom(true);
		newDevicesListView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 2.0F));
		rootLayout.addView(newDevicesListView);
		scanButton = new Button(this);
		scanButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		scanButton.setText(start_scan.isEmpty() ? "开始扫描" : start_scan);
		rootLayout.addView(scanButton);

		// Has to come before setContentView, which Android enforces by throwing otherwise.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(rootLayout);
		// Leaving by back without picking a device therefore yields RESULT_CANCELED.
		setResult(RESULT_CANCELED);

		scanButton.setOnClickListener(new ScanClickListener(this));
		mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked);
		mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_checked);
		pairedListView.setAdapter(mPairedDevicesArrayAdapter);
		// Both lists share one click handler, so placeholder rows reach it too.
		pairedListView.setOnItemClickListener(mDeviceClickListener);
		newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
		newDevicesListView.setOnItemClickListener(mDeviceClickListener);

		// The same receiver is registered under two filters; the single unregisterReceiver in
		// onDestroy removes both.
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		registerReceiver(mReceiver, filter);

		filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(mReceiver, filter);

		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		Set pairedDevices = mBtAdapter.getBondedDevices();
		if (pairedDevices.size() > 0) {
			pairedTitle.setVisibility(View.VISIBLE);
			Iterator localIterator = pairedDevices.iterator();
			while (localIterator.hasNext()) {
				BluetoothDevice ss = (BluetoothDevice) localIterator.next();
				addpairedItem(mPairedDevicesArrayAdapter, ss);
			}
		} else {
			// With no bonded devices a placeholder row is shown; the default text has 7
			// characters, too short for the click handler to treat as an address.
			String ss = no_match_device.isEmpty() ? "没有配对的设备" : no_match_device;
			mPairedDevicesArrayAdapter.add(ss);
		}
	}

	private native void addpairedItem(ArrayAdapter<String> arrayAdapter, BluetoothDevice ss);


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Discovery is stopped so it doesn't keep running after the activity is gone.
		if (mBtAdapter != null)
			mBtAdapter.cancelDiscovery();
		unregisterReceiver(mReceiver);
	}

	private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
			// Discovery is cancelled before leaving, because an active scan slows connecting.
			mBtAdapter.cancelDiscovery();
			String info = ((TextView) v).getText().toString();
			// The device's MAC address is the last 17 characters of the item text
			if (info.length() >= 18) {
				address = new String(info.substring(info.length() - 17));

				Intent intent = new Intent();
				intent.putExtra(EXTRA_DEVICE_ADDRESS, address);

				System.out.println("asss " + address);
				// The result must be set before finish so the caller receives it.
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	};
	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (BluetoothDevice.ACTION_FOUND
					.equals(action)) {
				// Returning here skips the discovery-finished check for found-device broadcasts.
				addnewItem(mNewDevicesArrayAdapter, intent);
				return;
			}
			if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
					.equals(action)) {
				setProgressBarIndeterminateVisibility(false);
				setTitle(scan_over.isEmpty() ? "扫描结束" : scan_over);
				// If the scan found nothing, a 7-character placeholder is added so the list isn't
				// blank; clicking it does nothing.
				if (mNewDevicesArrayAdapter.getCount() == 0) {
					String ss = no_scan_device.isEmpty() ? "没有扫描到设备"
							: no_scan_device;
					mNewDevicesArrayAdapter.add(ss);
				}
			}
		}

	};

	private native void addnewItem(ArrayAdapter<String> arrayAdapter, Intent intent);

	/**
	 * Scan button handler: starts a scan and hides the button.
	 */
	static class ScanClickListener
		implements View.OnClickListener
	{
		/**
		 * Built once in the static initializer and reused for every click's join point.
		 */
		private static JoinPoint.StaticPart joinPointPart = null;
		final DeviceListActivity activity;

		static
		{
			initJoinPoints();
		}

		ScanClickListener(DeviceListActivity activity)
		{
			this.activity = activity;
		}

		// Original click body, run by the aspect through the around closure
		static final void performClick(ScanClickListener listener, View view, JoinPoint joinPoint)
		{
			// The button is hidden after starting a scan, and nothing shown makes it visible
			// again, so a new scan needs a new activity.
			listener.activity.doDiscovery();
			view.setVisibility(View.GONE);
		}

		private static void initJoinPoints()
		{
			Factory factory = new Factory("DeviceListActivity.java", ScanClickListener.class);
			// Describes the execution of onClick(View) so the aspect sees the same signature it
			// would for a woven method.
			joinPointPart = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onClick", "com.fendario.print.DeviceListActivity$ScanClickListener", "android.view.View", "v", "", "void"), 189);
		}

		@Override
		public void onClick(View view)
		{
			// A fresh join point per click, with this listener as both this and target and the
			// view as its argument.
			JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, view);
			BaseActivity.AspectTest aspectTest = BaseActivity.AspectTest.aspectOf();
			Object[] closureArgs = new Object[3];
			// The order listener, view, join point must match the indices PerformClickClosure.run
			// reads.
			closureArgs[0] = this;
			closureArgs[1] = view;
			closureArgs[2] = joinPoint;
			try {
				// The aspect's advice decides whether to proceed; proceeding calls run and so
				// performClick. Anything the advice throws is printed and swallowed, so a failed
				// click never crashes the activity.
				aspectTest.onClickLitener(new PerformClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
		}

		public static class PerformClickClosure extends AroundClosure
		{
			public PerformClickClosure(Object[] args)
			{
				super(args);
			}

			@Override
			public Object run(Object[] args)
			{
				// Takes its inputs from the stored state rather than the args parameter, and
				// returns null because performClick returns nothing.
				ScanClickListener.performClick((ScanClickListener)this.state[0], (View)this.state[1], (JoinPoint)this.state[2]);
				return null;
			}
		}
	}
}
