/*
 * Builds selection and confirmation dialogs on top of SearchDialog and UIDialog and saves the
 * user's choice through ConstValues. ChoiceTemplate lists the stored template names of one type
 * and records the picked name. ChoicePDADevice lists paired Bluetooth devices, saves the picked
 * scanner and then reports it through DeviceInfoUtils.PostPDADeviceInfo, which reads back the
 * values just saved, so the saves must come first. OnRefreshListener lets a caller refresh its UI
 * once a choice is stored.
 */
package com.qualaro.wtcpdriver.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.print.utils.DataBaseUtils;
import com.qualaro.wtcpdriver.widget.SearchDialog;
import com.qualaro.wtcpdriver.widget.UIDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Dialog工具
 */

public class DialogUtils {

    public static void ChoiceTemplate(final Context context, String title, final String type, final OnRefreshListener listener){
        // Names are read from the template path for the given type. The click handler acts only
        // for the 开单模板 type, so other types show the list but store nothing.
        final ArrayList<String> datas = DataBaseUtils.GetTemplateName(ConstValues.TYDTemplatePath, type);
        SearchDialog dialog = new SearchDialog(context);
        dialog.setTitle(title);
        dialog.BindData(datas);
        dialog.setOnClickListener(new SearchDialog.OnClickListener(){

            @Override
            public void OnClick(Object o) {
                if(type.equals("开单模板")){
                    // The name is kept both in the static field for immediate use and in
                    // persistent storage, and then the listener, if there is one, receives it.
                    ConstValues.TYDPaper_Template=o.toString();
                    ConstValues.SaveValue(context, "TYDPaper_Template", ConstValues.TYDPaper_Template);
                    if(listener!=null){
                        listener.OnRefreshUI(ConstValues.TYDPaper_Template);
                    }
                }
            }
        });
        dialog.show();
    }

    public static void ChoicePDADevice(final Context mContext,final int request){
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(mContext, "没有找到蓝牙适配器", Toast.LENGTH_LONG).show();
        } else if (!mBluetoothAdapter.isEnabled()) {
            // When Bluetooth is off, mContext must be a BaseActivity, because the enable request
            // is started from it with request code 2. No dialog appears in that case, so the
            // method has to be called again once Bluetooth is on.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ((BaseActivity) mContext).startActivityForResult(enableBtIntent, 2);
        } else {
            Set<BluetoothDevice> bondedDevices = mBluetoothAdapter.getBondedDevices();
            if (bondedDevices.size() > 0) {
                // Three parallel arrays share the index tag: the display text, the name and the
                // address of each paired device.
                final String[] Devices = new String[bondedDevices.size()];
                final String[] Names = new String[bondedDevices.size()];
                final String[] Adress = new String[bondedDevices.size()];
                Iterator iterator = bondedDevices.iterator();
                String PDA_ScanAddress=ConstValues.getValue(mContext, "PDA_ScanAddress");
                String PDA_ScanName=ConstValues.getValue(mContext, "PDA_ScanName");
                int tag = 0;
                while (iterator.hasNext()) {
                    BluetoothDevice iterator2 = (BluetoothDevice) iterator.next();
                    // The saved scanner is labelled [当前使用] so the user can see which device is
                    // active.
                    if(PDA_ScanAddress.equals(iterator2.getAddress())){
                        Devices[tag] = "[当前使用]" + iterator2.getName() + "\n" + iterator2.getAddress();
                    }else{
                        Devices[tag] = iterator2.getName() + "\n" + iterator2.getAddress();
                    }
                    Adress[tag] = iterator2.getAddress();
                    Names[tag] = iterator2.getName();
                    tag++;
                }
                SearchDialog dialog = new SearchDialog(mContext);
                dialog.setTitle("请选择扫描设备");
                dialog.setSingleItems(true);
                dialog.BindData(Devices);
                dialog.setOnClickListener(new SearchDialog.OnClickListener() {
                    @Override
                    public void OnClick(Object o) {
                        String dd=o.toString();
                        for (int x = 0; x < Names.length; x++) {
                            // The selected text ends with the device address after a newline, so a
                            // substring match on the address finds the device's index; the first
                            // match wins.
                            if(dd.contains(Adress[x])){
                                ConstValues.SaveValue(mContext, "PDA_ScanAddress", Adress[x]);
                                ConstValues.SaveValue(mContext, "PDA_ScanName", Names[x]);
                                // Address and name must be saved before PostPDADeviceInfo runs,
                                // because it reads them back to build its post.
                                ConstValues.SaveValue(mContext, "ScanDEVICE", "M5扫描器");
                                DeviceInfoUtils.PostPDADeviceInfo(mContext);
                                break;
                            }
                        }
                    }
                });
                dialog.show();
            } else {
                Toast.makeText(mContext, "没有找到匹配的蓝牙设备...", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows a single-button notice with no callback.
     */
    public static void ShowTips(Context mContext, String tips) {
        UIDialog dialog = new UIDialog(mContext);
        dialog.setMessage(tips);
        dialog.AddButton("确定");
        dialog.show();
    }

    /**
     * Shows a confirm/cancel pair; each listener is passed straight to UIDialog.
     */
    public static void ShowTips(Context mContext, String tips, UIDialog.OnClickListener leftlistener, UIDialog.OnClickListener rightlistener) {
        UIDialog dialog = new UIDialog(mContext);
        dialog.setMessage(tips);
        dialog.AddDefaultButton("确定", leftlistener);
        dialog.AddButton("取消", rightlistener);
        dialog.show();
    }

    /**
     * ChoiceTemplate calls this with the newly chosen template name.
     */
    public interface OnRefreshListener {
        void OnRefreshUI(Object o);
    }
}
