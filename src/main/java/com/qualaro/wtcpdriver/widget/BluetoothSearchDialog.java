/*
 * Shows a dialog that lists Bluetooth devices, starting with the entries passed in and growing as
 * discovery finds new addresses. The chosen or newly connected device goes to an OnClickListener
 * as a map with the keys devicename, deviceaddress, Object and state. The constructor builds the
 * rows, registers a BroadcastReceiver and starts discovery, and each row is built later through a
 * posted Runnable in addItemView. Tapping an entry whose state is the paired label reports it at
 * once, while tapping any other entry starts bonding, and the report waits for the matching
 * ACL-connected broadcast. The closing paths here call unregisterSearchDevices, onStop calls it
 * too, and onStart registers the receiver again after a stop.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class BluetoothSearchDialog extends Dialog implements TextWatcher, View.OnClickListener {
    private static final String TAG = "SearchDialog";
    Context mContext;
    ArrayList<HashMap<String, Object>> mData;
    /**
     * Count of the entries passed to the constructor, which come first in mData. It is fixed at
     * construction, so devices appended by discovery never change it, and the group headers in
     * addItemView rely on it.
     */
    int isPaired = 0;
    /**
     * Device whose bond was last requested from a row tap. The ACL-connected handler only acts
     * when the connecting device has this address.
     */
    BluetoothDevice connectedDevice;
    private BluetoothAdapter mBluetoothAdapter;
    private EditText tbSearch;
    private LinearLayout llayButton;
    private TextView labOK;
    private TextView labCancel;
    private TextView labTitle;
    LinearLayout listRv;
    OnClickListener listener;
    private View view1;
    /**
     * When true, pressing OK reports the typed search text as a manually entered address with the
     * paired state.
     */
    private boolean isCanInputValue = false;
    private boolean isShowPaired = false;
    private boolean isShowUnpaired = false;
    /**
     * Tracks whether searchDevices is registered, so the receiver is unregistered at most once per
     * registration.
     */
    private boolean receiverRegistered = false;
    /**
     * Kept so that onStart can register the same actions again after onStop removed the receiver.
     */
    private IntentFilter searchFilter;

    public interface OnClickListener {
        void OnClick(HashMap<String, Object> map);
    }

    public BluetoothSearchDialog(Context context, BluetoothAdapter mAdapter, ArrayList<HashMap<String, Object>> data) {
        this(context, mAdapter, data, R.style.DateDialog);
    }

    public BluetoothSearchDialog(Context context, BluetoothAdapter mAdapter, ArrayList<HashMap<String, Object>> data, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.mBluetoothAdapter = mAdapter;
        this.mData = data;
        // Taken before any discovery result is appended, so it equals the number of entries the
        // caller supplied.
        isPaired = mData.size();
        setContentView(R.layout.layout_search_bluetooth_dialog);
        InitUI();
    }

    private void InitUI() {
        listRv = (LinearLayout) findViewById(R.id.gridRv);
        labOK = (TextView) findViewById(R.id.labOK);
        labCancel = (TextView) findViewById(R.id.labCacel);
        labTitle = (TextView) findViewById(R.id.labTitle);
        tbSearch = (EditText) findViewById(R.id.tbSearch);
        llayButton = (LinearLayout) findViewById(R.id.llayButton);
        view1 = findViewById(R.id.view1);

        labCancel.setOnClickListener(this);
        labOK.setOnClickListener(this);
        // 文本改变事件
        tbSearch.addTextChangedListener(this);

        //已配对的设备
        for (HashMap<String, Object> item : this.mData) {
            addItemView(item);
        }

        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothDevice.ACTION_FOUND);
        intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intent.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        intent.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        // Registered on the host context; unregisterSearchDevices removes it once, at the latest
        // when the dialog stops.
        mContext.registerReceiver(searchDevices, intent);
        receiverRegistered = true;
        searchFilter = intent;
        // Discovery is only started when none is running, and found devices then arrive through
        // searchDevices.
        if (!mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.startDiscovery();
        }

    }
    private void addItemView(HashMap<String, Object> item) {
        // Row creation is posted to the list view's queue, so rows appear after the current call
        // returns and in the order they were posted. afterTextChanged depends on this ordering.
        listRv.post(new Runnable() {
            @Override
            public void run() {
                View view = View.inflate(mContext, R.layout.layout_bluetooth_search_list_item, null);
                TextView UID2 = (TextView) view.findViewById(R.id.text2);
                TextView UID = (TextView) view.findViewById(R.id.text1);
                // Headers go on the first row of each group. With isPaired 2, index 0 shows the
                // paired header, index 2 (the first discovered device) shows the unpaired header,
                // and indexes 1 and 3 onward show none. With isPaired 0, index 0 gets the unpaired
                // header instead.
                if (mData.indexOf(item)==0&&isPaired>0) {
                    UID2.setVisibility(View.VISIBLE);
                    UID2.setText("  已配对");
                    UID2.setBackgroundResource(R.color.line);
                } else if (mData.indexOf(item) ==isPaired) {
                    UID2.setVisibility(View.VISIBLE);
                    UID2.setText("  未配对");
                    UID2.setBackgroundResource(R.color.line);
                } else {
                    UID2.setVisibility(View.GONE);
                    UID2.setText("");
                    UID2.setBackgroundResource(R.color.white);
                }
                UID.setText(item.get("devicename") + "\n" + item.get("deviceaddress"));
                // The position in mData is stored as the tag so that the click handler looks the
                // entry up again when tapped.
                UID.setTag(mData.indexOf(item));
                UID.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 防止重复点击
                        Log.e("点击", "OnClick");
                        if (NoDoubleClickUtils.isDoubleClick())
                            return;
                        int index = (int) view.getTag();
                        final HashMap<String, Object> relog = mData.get(index);
                        // Entries whose state is the paired label close the dialog at once. Any
                        // other entry starts bonding and waits for the ACL-connected broadcast
                        // handled in searchDevices.
                        if (relog.get("state").equals("已配对")) {
                            if (listener != null)
                                listener.OnClick(relog);
                            unregisterSearchDevices();
                            dismiss();
                        } else {
                            Method createBondMethod = null;
                            try {
                                if (connectedDevice != null)
                                    connectedDevice = null;
                                connectedDevice = (BluetoothDevice) relog.get("Object");
                                // createBond is reached by reflection. Any failure is only
                                // printed, leaving connectedDevice set and the dialog open.
                                createBondMethod = BluetoothDevice.class.getMethod("createBond");
                                createBondMethod.invoke(connectedDevice);
                            } catch (NoSuchMethodException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                listRv.addView(view);
            }
        });
    }


    /**
     * Handles the broadcasts registered in InitUI: found devices become new unpaired rows, and an
     * ACL connection of the device being bonded is reported and closes the dialog.
     */
    BroadcastReceiver searchDevices = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    Log.e(TAG, "onReceive: 搜索到的设备" + device.getAddress());
                    boolean flag = false;
                    // Addresses already in mData, whether supplied or found earlier, are skipped,
                    // so repeated discovery reports for one device add a single row.
                    for (HashMap<String, Object> map : mData) {
                        if (map.get("deviceaddress").equals(device.getAddress())) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        HashMap<String, Object> map = new HashMap<>();
                        // A missing name is stored as an empty string, so the row shows a blank
                        // first line instead of null.
                        map.put("devicename", device.getName() != null ? device.getName() : "");
                        map.put("deviceaddress", device.getAddress());
                        map.put("Object", device);
                        // New entries are appended after the supplied ones, so their indexes are
                        // at least isPaired and the unpaired header lands on the first of them.
                        map.put("state", "未配对");
                        mData.add(map);
                        addItemView(map);
                    }
                } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {

                } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {

                } else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                    // Connections are ignored until a bond was started here, and connections of
                    // other devices are ignored. The reported map is built from connectedDevice.
                    BluetoothDevice aclDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (connectedDevice == null || aclDevice == null
                            || !connectedDevice.getAddress().equals(aclDevice.getAddress()))
                        return;
                    // The reported map always carries the paired state, so the listener receives
                    // the same shape as from a tap on a paired row.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("devicename", connectedDevice.getName() != null ? connectedDevice.getName() : "");
                    map.put("deviceaddress", connectedDevice.getAddress());
                    map.put("Object", connectedDevice);
                    map.put("state", "已配对");
                    if (listener != null)
                        listener.OnClick(map);
                    Toast.makeText(context, "蓝牙设备连接成功！", Toast.LENGTH_LONG).show();
                    unregisterSearchDevices();
                    dismiss();

                } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)) {
                    Log.e(TAG, "onReceive: ACTION_ACL_DISCONNECT_REQUESTED");
                } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                    Log.e(TAG, "onReceive: ACTION_ACL_DISCONNECTED");
                }
            }catch (Exception e){
                e.printStackTrace();

                Log.e(TAG, "onReceive: "+e.getMessage());

            }

        }
    };

    public EditText retEditText() {
        return tbSearch;
    }

    public boolean isCanInputValue() {
        return isCanInputValue;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null list leaves the displayed rows untouched.
        if (mData == null)
            return;
        listRv.removeAllViews();
        if (TextUtils.isEmpty(s)) {
            // Empty text clears the rows shown and appends a row for every entry.
            for (HashMap<String, Object> map : mData) {
                addItemView(map);
            }
        } else {
            String newStr = s.toString();
            for (HashMap<String, Object> map : mData) {
                // Matching is a case-sensitive substring test on the address. removeAllViews runs
                // immediately while the added rows are posted, so every matching row appears after
                // the clearing. With no match, the list stays empty.
                if (map != null && map.get("deviceaddress").toString().contains(newStr)) {
                    listRv.removeAllViews();
                    addItemView(map);
                }
            }
        }
    }

    public void setCanInputValue(boolean canInputValue) {
        this.isCanInputValue = canInputValue;
    }

    public void setText(String value) {
        tbSearch.setText(value);
    }

    @Override
    public void onClick(View view) {
        // 防止重复点击
        Log.e("点击", "OnClick");
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        if (view == labOK) {
            if (listener != null) {
                // The manual map has no Object key, so a listener that reads the BluetoothDevice
                // gets null from it.
                if (isCanInputValue) {//可以手动添加
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("devicename", "");
                    map.put("deviceaddress", tbSearch.getText().toString());
                    map.put("state", "已配对");
                    listener.OnClick(map);
                }

            }
            // When the OK label has been changed to the save text, the dialog stays open after
            // reporting. The receiver is unregistered either way.
            if (!labOK.getText().toString().equals("保存"))
                dismiss();
            unregisterSearchDevices();
        } else if (view == labCancel) {
            unregisterSearchDevices();
            dismiss();
        }
    }

    public void setOnClickListener(OnClickListener listenr) {
        this.listener = listenr;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers again only after onStop removed the receiver. On the first start the
        // constructor has already registered it, so nothing happens here.
        if (!receiverRegistered && searchFilter != null) {
            mContext.registerReceiver(searchDevices, searchFilter);
            receiverRegistered = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterSearchDevices();
    }

    private void unregisterSearchDevices() {
        if (receiverRegistered) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so clearing the flag makes repeat calls, such as dismiss followed by
            // onStop, do nothing.
            receiverRegistered = false;
            mContext.unregisterReceiver(searchDevices);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // labTitle is set as well as the window title, because the layout shows its own title
        // view.
        labTitle.setText(title);
    }

    public void setlabOKName(String Name) {
        labOK.setText(Name);
    }

    public void setlabCancelName(String Name) {
        labCancel.setText(Name);
    }

    /**
     * Takes any View visibility constant, such as View.VISIBLE or View.GONE, whatever the
     * parameter name says.
     */
    public void setEditVisibity(int gone) {
        tbSearch.setVisibility(gone);
    }

    public void setButtonVisibity(int gone) {
        // The button bar and view1 are shown or hidden together.
        llayButton.setVisibility(gone);
        view1.setVisibility(gone);
    }
}
