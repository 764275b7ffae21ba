/*
 * Static helpers for a driver app that run server checks, pick printers, open other apps and tint
 * the status bar. CheckAppUpdate asks the server for the latest app version and offers an update.
 * Only when no newer version exists and the check was not manual does it go on to updateTYD, which
 * checks for a newer print template. ChoicePinter lists bonded Bluetooth devices, then saves the
 * chosen one as label or waybill printer into ConstValues. It resets the shared static fields
 * mPrintDialog, mBluetoothData and connectedDevice on every call. The remaining helpers open
 * camera, gallery, dialer, SMS, map, QQ or web pages behind confirmation dialogs, or color the
 * status bar.
 */
package com.qualaro.wtcpdriver.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.user.WebViewActivity;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.VersionEntity;
import com.qualaro.wtcpdriver.update.AppUpdate;
import com.qualaro.wtcpdriver.update.TYDTemplateManager;
import com.qualaro.wtcpdriver.widget.BluetoothSearchDialog;
import com.qualaro.wtcpdriver.widget.PrintDialog;
import com.qualaro.wtcpdriver.widget.UIDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 常用方法
 */
public class CommonUtils {
    private static final String TAG = "CommonUtils";
    /**
     * Tag set on the injected colored view, so removeFakeStatusBarViewIfExist can find it with
     * findViewWithTag and remove it before another one is added.
     */
    private static final String TAG_FAKE_STATUS_BAR_VIEW = "statusBarView";
    /**
     * Tag put on the content child once its top margin has been raised, so
     * addMarginTopToContentChild never adds the status bar height twice.
     */
    private static final String TAG_MARGIN_ADDED = "marginAdded";

    /**
     * Request codes used by openTakeOrChoicePhotoActivity; the calling activity's onActivityResult
     * must compare against these values. They are public and not final, so reassigning them
     * changes the codes later launches use.
     */
    public static int ACTIVITY_REQUEST_CODE_TAKE = 4321;
    public static int ACTIVITY_REQUEST_CODE_CHOICE = 1234;


    /**
     * Replaced with the dialog passed in on each ChoicePinter call.
     */
    private static PrintDialog mPrintDialog;
    /**
     * Rebuilt on every ChoicePinter call with one map per bonded device. The same list instance is
     * handed to BluetoothSearchDialog, so clearing it here also empties what an older dialog
     * holds.
     */
    public static ArrayList<HashMap<String, Object>> mBluetoothData = new ArrayList<>();
    /**
     * Set to null at the start of each ChoicePinter call.
     */
    public static BluetoothDevice connectedDevice;


    /**
     * Replaced by a new main-looper Handler on every setStatusBarColor call; it runs the delayed
     * padding retry.
     */
    private static Handler delayedHandler;

    /**
     * The anonymous HttpUtilsNew is only constructed, and its onResult handles the reply for query
     * API2060. When success is false nothing happens at all, unlike updateTYD, which shows the
     * failure as a toast.
     */
    public static void CheckAppUpdate(final Context context, final boolean isshowip, final int delay) {
        JSONHelper helper = new JSONHelper("Query", "API2060");
        helper.AddParams("appname", "wtcpsj");
        new HttpUtilsNew(helper) {
            @Override
            public void onResult(String result, boolean success) {
                if (success) {

                    try {
                        Log.e("CommonUtils","onResult: "+result);
                        // The reply must be a JSON array of VersionEntity; only the first element
                        // is used, and an empty array ends the check silently.
                        List<VersionEntity> list = JSON.parseArray(result, VersionEntity.class);
                        Log.e("CommonUtils","onResult: "+list.size());
                        if (list.size() > 0) {
                            final VersionEntity versionEntity = list.get(0);
                            // Despite its name, this value is the server's version, and
                            // new_verision_code is the installed one. Both are compared as floats:
                            // server 12 against installed 11 offers the update, while 11 against
                            // 11 takes the no-update branch.
                            float old_verision_code = versionEntity.getVerision();
                            float new_verision_code = ConstValues.getVersionCode(context);
                            Log.e("CommonUtils","onResult: "+new_verision_code);
                            if (old_verision_code > new_verision_code) {
                                //有新版本
                                showAppUpdate(context, "0", "更新",  versionEntity, delay);
                            } else {
                                //无新版本
                                //手动检查安装包
                                if (isshowip) {
                                    // A manual check (isshowip true) still lets the user reinstall
                                    // the same version through the same showAppUpdate path.
                                    UIDialog dialog = new UIDialog(context);
                                    dialog.setMessage("已经是最新版本了...是否还要继续更新?");
                                    dialog.AddButton("取消");
                                    dialog.AddButton("更新", Color.BLACK, new UIDialog.OnClickListener() {
                                        @Override
                                        public void OnClick(UIDialog clickedDialog, String clickedText) {
                                            showAppUpdate(context, "0", "更新",  versionEntity, delay);
                                        }
                                    });
                                    dialog.show();
                                } else {
                                    //检查打印模板
                                    updateTYD(context);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any parsing or dialog error is printed and swallowed, so a malformed
                        // reply leaves the user with no message.
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {

                        }
                    }
                }

            }
        };

    }

    /**
     * Both callers pass type "0". AppUpdate is fetched through getInstance, and UpdateInfo is set
     * before CheckUpdate runs with the caller's delay.
     */
    private static void showAppUpdate(Context mContext, String type, String updateInfo, VersionEntity versionEntity, int delay) {
        AppUpdate mAppUpdate = AppUpdate.getInstance(mContext, type, versionEntity);
        mAppUpdate.UpdateInfo = updateInfo;
        mAppUpdate.CheckUpdate(delay);
    }


    /**
     * 请选择打印机
     *
     * @param type 1:标签打印 默认:通运单
     */
    public static void ChoicePinter(final PrintDialog dialog, final Context mcontext, final int type, final DialogUtils.OnRefreshListener onRefreshListener) {
        // State is reset before any early return, so even a failed call clears the earlier device
        // list and connected device.
        mPrintDialog = dialog;
        mBluetoothData.clear();
        connectedDevice = null;
        String devicename = "";
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter means no Bluetooth hardware; the user only gets a toast.
        if (mBluetoothAdapter == null) {
            Toast.makeText(mcontext, "没有找到蓝牙适配器", Toast.LENGTH_LONG).show();
            return;
        }
        // With Bluetooth off, enabling is requested with request code 2 and nothing is listed. The
        // caller must call ChoicePinter again after the result arrives. The cast needs mcontext to
        // be a BaseActivity, or it throws ClassCastException.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ((BaseActivity) mcontext).startActivityForResult(enableBtIntent, 2);
            return;
        }
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        // An empty bonded set goes to the toast at the end; undiscovered devices are not searched
        // here.
        if (pairedDevices.size() > 0) {
            String[] mStrings = new String[pairedDevices.size()];
            String[] mDevicenames = new String[pairedDevices.size()];
            String[] mAdress = new String[pairedDevices.size()];
            int index = 0;
            // Loop through paired devices
            for (BluetoothDevice device : pairedDevices) {
                // The printer saved for this type is marked by matching its address; the mark is
                // only shown, the listener saves the plain name.
                if ((type == 1 ? ConstValues.lableAdress : ConstValues.TYDAdress).equals(device.getAddress())) {
                    // The marker is prepended only to the display name. The address comparison
                    // uses the label address when type is 1 and the waybill address otherwise.
                    devicename = "[当前使用]" + device.getName();
                    mStrings[index] = devicename + "\n" + device.getAddress();
                } else {
                    devicename = device.getName();
                    mStrings[index] = device.getName() + "\n" + device.getAddress();
                }

                mAdress[index] = device.getAddress();
                mDevicenames[index] = device.getName();
                // Keys read back by the listener: devicename (with marker) and deviceaddress.
                // Object carries the BluetoothDevice itself, and state is the fixed paired label.
                HashMap<String, Object> mHashMap = new HashMap<>();
                mHashMap.put("devicename", devicename);
                mHashMap.put("deviceaddress", device.getAddress());
                mHashMap.put("Object", device);
                mHashMap.put("state", "已配对");
                mBluetoothData.add(mHashMap);
                index++;
            }

            BluetoothSearchDialog bluetoothSearchDialog = new BluetoothSearchDialog(mcontext, mBluetoothAdapter, mBluetoothData);
            bluetoothSearchDialog.setTitle("请选择打印机");
            bluetoothSearchDialog.setOnClickListener(new BluetoothSearchDialog.OnClickListener() {
                @Override
                public void OnClick(HashMap<String, Object> mHashMap) {
                    // A null selection is ignored without saving anything.
                    if (mHashMap != null) {
                        // The error dialog does not stop the method: an empty address is then
                        // saved. The name is saved too, or an empty one if none came back.
                        if (mHashMap.get("deviceaddress") == null) {
                            UIDialog errorDialog = new UIDialog(mcontext);
                            errorDialog.setMessage("连接蓝牙设备出错，请重新设置！");
                            errorDialog.AddButton("确认");
                            errorDialog.show();
                        }
                        String deviceaddress = mHashMap.get("deviceaddress") == null ? "" : (String) mHashMap.get("deviceaddress");
                        String devicename = mHashMap.get("devicename") == null ? "" : ((String) mHashMap.get("devicename")).replace("[当前使用]", "");

                        // Type 1 stores the label printer; every other type stores the waybill
                        // printer. Each value goes both into the static ConstValues field and into
                        // persistent storage, so later reads and the next launch agree.
                        if (type == 1) {//标签打印
                            ConstValues.lableAdress = deviceaddress;
                            ConstValues.lableDeviceName = devicename;
                            ConstValues.SaveValue(mcontext, "lableDeviceName", ConstValues.lableDeviceName);
                            ConstValues.SaveValue(mcontext, "lableAdress", ConstValues.lableAdress);
                        } else {
                            ConstValues.TYDAdress = deviceaddress;
                            ConstValues.TYDDeviceName = devicename;
                            ConstValues.SaveValue(mcontext, "TYDDeviceName", ConstValues.TYDDeviceName);
                            ConstValues.SaveValue(mcontext, "TYDAdress", ConstValues.TYDAdress);
                        }
                        // Only a nonzero PRINTERMODE restarts the print thread, so it picks up the
                        // newly saved address.
                        if (ConstValues.PRINTERMODE == 0) {
                            if (ConstValues.TYDDeviceName.contains("MY56CLOUD")||ConstValues.lableDeviceName.contains("MY56CLOUD")) {
                            }
                        } else {
                            //重新连接打印机
                            PrintThread_New.getInstance().ReStrar();
                        }

                        // The flag is cleared before both device infos are posted again for the
                        // new selection.
                        ConstValues.SaveValue(mcontext, "ISPOSTADRESSINFO", false);
                        DeviceInfoUtils.PostTYDDeviceInfo();
                        DeviceInfoUtils.PostLabelDeviceInfo();

                        // The dialog shows the name without the marker, and the refresh listener
                        // receives the same type so the caller can redraw that printer row.
                        dialog.setName(devicename);
                        if (onRefreshListener != null) {
                            onRefreshListener.OnRefreshUI(type);
                        }
                    }
                }
            });

            bluetoothSearchDialog.show();

        } else {
            Toast.makeText(mcontext, "没有找到匹配的蓝牙设备...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Queries API2084 for the template version. The first array element's verision string is
     * converted with CalculateUtils.getCustomInteger and compared with the stored
     * tyd_template_version, which defaults to 0 when never saved. With a stored 3 and a derived 4,
     * a TYDTemplateManager is created with Template_Version 4 and checkUpdateInfo runs.
     */
    private static void updateTYD(final Context context) {
        JSONHelper helper = new JSONHelper("Query", "API2084");
        helper.AddParams("appname", "TYDTemplate");
        new HttpUtilsNew(helper) {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(String result, boolean success) {
                Log.e("TYDTemplate", result);
                try {
                    if (success) {
                        JSONArray jsonArray = JSONArray.parseArray(result);
                        if (jsonArray.size() > 0) {
                            JSONObject jb = (JSONObject) jsonArray.get(0);
                            String newVersion = jb.getString("verision");
                            int oldVersion = ConstValues.getIntValue(context, "tyd_template_version", 0);
                            if (CalculateUtils.getCustomInteger(newVersion) > oldVersion) {
                                //下载模板
                                TYDTemplateManager mTYDTemplateManager = new TYDTemplateManager(context, "TYDTemplate");
                                mTYDTemplateManager.Template_Version = CalculateUtils.getCustomInteger(newVersion);
                                // 检查TYD模板数据
                                mTYDTemplateManager.checkUpdateInfo();
                            }
                        }
                    } else {
                        // On failure the raw result text is shown as the toast message.
                        Toast.makeText(context, result, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // A parse error or a missing first object is printed and otherwise ignored.
                    e.printStackTrace();
                }

            }

        };
    }

    /**
     * 打开相机拍照
     *
     * @param mActivity
     * @param requestCode
     */
    public static void openTakePhotoActivity(AppCompatActivity mActivity, int requestCode, File f) {
        // 执行拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            imageUri = FileProvider.getUriForFile(mActivity, "com.qualaro.wtcpdriver.fileprovider", f);
            // 对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            imageUri = Uri.fromFile(f);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        mActivity.startActivityForResult(intent, requestCode);
    }

    public static void openChoicePhotoActivity(AppCompatActivity mActivity, int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");// 设置文件类型

        // Below API 19 the older GET_CONTENT picker is used; from 19 on, the document picker is
        // used.
        intent.setAction((Build.VERSION.SDK_INT < 19) ? Intent.ACTION_GET_CONTENT : Intent.ACTION_OPEN_DOCUMENT);
        mActivity.startActivityForResult(intent, requestCode); // 启动系统图库  
    }

    /**
     * Each button launches with the fixed request code for its source, so the activity tells
     * camera results from gallery results by code alone.
     */
    public static void openTakeOrChoicePhotoActivity(final AppCompatActivity mActivity, final File plicturefile) {
        final UIDialog mUIDialog = new UIDialog(mActivity);
        mUIDialog.setMessage("请选择添加图片的方式!");
        mUIDialog.setCanceledOnTouchOutside(true);
        mUIDialog.AddButton("手机拍照", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog clickedDialog, String clickedText) {
                CommonUtils.openTakePhotoActivity(mActivity, ACTIVITY_REQUEST_CODE_TAKE, plicturefile);
            }
        });
        mUIDialog.AddButton("相册选择", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog clickedDialog, String clickedText) {
                CommonUtils.openChoicePhotoActivity(mActivity, ACTIVITY_REQUEST_CODE_CHOICE);
            }
        });
        mUIDialog.show();
    }


    /**
     * 是否第一次启动
     *
     * @param mContext 上下文
     * @return true第一次启动，false非第一次启动
     */
    public static boolean isFirstStart(Context mContext) {
        // Returns true until a value has been saved under FIRSTStartTWO, because the default is
        // true.
        Boolean is_first_start = ConstValues.getBooleanValue(mContext, "FIRSTStartTWO", true);
        return is_first_start;
    }


    /**
     * 蓝牙是否可用
     *
     * @param
     */
    public static boolean blueisenable(Context mContext) {
        // Only a missing adapter gets a toast; a disabled adapter returns false silently.
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(mContext, "没有找到蓝牙适配器", Toast.LENGTH_LONG).show();
            return false;
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                return false;
            }
        }
        return true;
    }

    public static void callPhone(Context context, String phoneString) {
        // A null or empty number shows a toast and starts nothing.
        if (TextUtils.isEmpty(phoneString)) {
            Toast.makeText(context, "拨打的号码有误...", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call. A failure such as no dialer app is shown in a toast.
            Intent intent_call = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneString);
            intent_call.setData(data);
            context.startActivity(intent_call);
        } catch (Exception e) {
            Toast.makeText(context, "拨打电话有误..." + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 调用短信
     */
    public static void sendSmsWithBody(Context mContext, String tourl, String body) {
        // The smsto: Uri fills in the recipient and sms_body the text; there is no catch here, so
        // a device without an SMS app throws.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + tourl));
        intent.putExtra("sms_body", body);
        mContext.startActivity(intent);
    }

    public static void openSettingWebView(Context mContext, String SettingUrl, String Title) {
        // Passes the URL and title as the extras SettingUrl and Title to WebViewActivity.
        Intent mIntent = new Intent(mContext, WebViewActivity.class);
        mIntent.putExtra("SettingUrl", SettingUrl);
        mIntent.putExtra("Title", Title);
        mContext.startActivity(mIntent);
    }

    /**
     * 显示拨打电话
     */
    public static void showCallPhoneDialog(final Context mContext, String notice, final String tophonenum) {
        // A null or empty notice falls back to the default prompt, and the text is rendered as
        // HTML.
        if (TextUtils.isEmpty(notice)) {
            notice = "是否拨打电话 ?";
        }
        UIDialog dialog = new UIDialog(mContext);
        dialog.setMessage(Html.fromHtml(notice));
        dialog.AddButton("取消");
        dialog.AddButton("确定", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog clickedDialog, String clickedText) {
                callPhone(mContext, tophonenum);
            }
        });
        dialog.show();
    }

    //显示拨打电话
    public static void showCallPhoneDialog(final Context mContext, String notice, final String tophonenum, final int type, final String ord_id) {
        if (TextUtils.isEmpty(notice)) {
            notice = "是否拨打电话 ?";
        }
        UIDialog dialog = new UIDialog(mContext);
        dialog.setMessage(Html.fromHtml(notice));
        dialog.AddButton("取消");
        dialog.AddButton("确定", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog clickedDialog, String clickedText) {
                JSONHelper helper = new JSONHelper("Modify", "API2098");
                helper.AddParams("ord_id", ord_id);
                helper.AddParams("sjid", ConstValues.LoginUser().getUserid());
                helper.AddParams("vehicleno", ConstValues.LoginUser().getVehicleno());
                helper.AddParams("contact_type", type + "");
                helper.AddParams("contact_mb", tophonenum);
                new HttpUtilsNew(helper) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(String result, boolean success) {

                    }
                };
                callPhone(mContext, tophonenum);
            }
        });
        dialog.show();
    }

    /**
     * Opens a QQ chat with the given number only when a QQ package is installed and some activity
     * resolves the mqqwpa Uri. If the Uri does not resolve, nothing happens and no message is
     * shown.
     */
    private static void customerServiceQQ(Context mContext, String QQ) {
        if (isQQClientAvailable(mContext)) {
            final String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQ;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
            if (isValidIntent(mContext, intent)) {
                mContext.startActivity(intent);
            }
        } else {
            Toast.makeText(mContext, "未安装QQ", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openCustomerServiceQQ(final Context mContext, String noticestr, final String QQ) {

        UIDialog dialog = new UIDialog(mContext);

        dialog.setMessage(noticestr);
        dialog.AddButton("取消");
        dialog.AddButton("确定", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog clickedDialog, String clickedText) {
                customerServiceQQ(mContext, QQ);
            }
        });
        dialog.show();
    }

    /**
     * Scans every installed package for either QQ package name, ignoring case, and stops at the
     * first match.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * True when at least one activity can handle the intent, so startActivity will not throw
     * ActivityNotFoundException.
     */
    public static boolean isValidIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        if (activities.isEmpty()) {
            return false;
        }
        return true;
    }

    public static void showMapDialog(final Context mContext, String noticestr, final String address) {
        // A null context returns before any dialog is built; an empty notice gets the default
        // prompt.
        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(noticestr)) {
            noticestr = "是否打开高德导航?";
        }
        UIDialog dialog = new UIDialog(mContext);
        dialog.setMessage(noticestr);
        dialog.AddButton("取消");
        dialog.AddButton("确定", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog clickedDialog, String clickedText) {
                // The address string is passed unchanged to LocationUtil.invokingGD.
                LocationUtil.invokingGD(address, mContext);
            }
        });
        dialog.show();
    }

    public static void showMapDialog(final Context mContext, String noticestr, final String pro, final String lat, final String lng) {
        if (mContext == null) {
            return;
        }
        if (TextUtils.isEmpty(noticestr)) {
            noticestr = "是否打开高德导航?";
        }
        UIDialog dialog = new UIDialog(mContext);
        dialog.setMessage(noticestr);
        dialog.AddButton("取消");
        dialog.AddButton("确定", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog clickedDialog, String clickedText) {
                // The province, latitude and longitude strings are passed unchanged; nothing is
                // parsed or checked here.
                LocationUtil.invokingGDForLatLng(pro, lat, lng, mContext);
            }
        });
        dialog.show();
    }


    /**
     * Confirm-then-send wrapper around sendSmsWithBody; an empty notice gets the default prompt.
     */
    public static void showSmsDialog(final Context mContext, String noticestr, final String tophonenum, final String body) {
        if (TextUtils.isEmpty(noticestr)) {
            noticestr = "是否发送短信 ?";
        }
        UIDialog dialog = new UIDialog(mContext);
        dialog.setMessage(noticestr);
        dialog.AddButton("取消");
        dialog.AddButton("确定", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog clickedDialog, String clickedText) {
                sendSmsWithBody(mContext, tophonenum, body);
            }
        });
        dialog.show();
    }

    public static void setStatusBarLightMode(Activity activity, int statuscolor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The Flyme attempt runs only if the MIUI attempt fails, because || stops at the first
            // true. When either vendor call works: on 23+ the bar is white with dark icons, on
            // 21-22 it gets statuscolor, and on 19-20 a colored view is added.
            if (MIUISetStatusBarLightMode(activity, true) || FlymeSetStatusBarLightMode(activity, true)) {

                if (Build.VERSION.SDK_INT >= 23) {
                    setStatusBarColorGreaterThan23(activity);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        activity.getWindow().setStatusBarColor(statuscolor);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            setStatusBarColor(activity, statuscolor);
                        }
                    }
                }
            } else {
                // On other ROMs only 23+ is handled: a gray bar with dark icons. Below 23 on such
                // ROMs the status bar is left unchanged, and statuscolor is not used on either 23+
                // path.
                if (Build.VERSION.SDK_INT >= 23) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    //  webview的背景是白色的，所以给个背景色，不然无法知道状态栏在哪里
                    activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.colorPrimary_gray));
                    // The content root is made to fit system windows, so its views are laid out
                    // below the status bar rather than under it.
                    View rootView = ((ViewGroup) activity.getWindow().findViewById(android.R.id.content)).getChildAt(0);
                    if (rootView != null) {
                        ViewCompat.setFitsSystemWindows(rootView, true);
                        ViewCompat.requestApplyInsets(rootView);
                    }
                }
            }
        }
    }

    /**
     * Called only on API 23 or higher. Dark icons need a light bar, so white is used instead of
     * the caller's color.
     */
    @TargetApi(21)
    private static void setStatusBarColorGreaterThan23(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.white));
        View rootView = ((ViewGroup) activity.getWindow().findViewById(android.R.id.content)).getChildAt(0);
        if (rootView != null) {
            ViewCompat.setFitsSystemWindows(rootView, true);
            ViewCompat.requestApplyInsets(rootView);
        }
    }

    /**
     * Path for API 19-20, where the window's status bar color cannot be set. The bar is made
     * translucent and a colored view of the status bar height is drawn under it, with the content
     * pushed down by the same height.
     */
    private static void setStatusBarColor(final Activity activity, int statusColor) {

        delayedHandler = new Handler(Looper.getMainLooper());
        Window window = activity.getWindow();

        int oldStatusColor = activity.getWindow().getAttributes().flags;
        // & binds before |, so this is simply the flags with FLAG_FULLSCREEN (0x400) set. Flags
        // 0x400 give 0x400 and equal the old value, so fullscreen windows return here. Flags 0
        // give 0x400 and differ, so setup continues.
        int newStatusColor = oldStatusColor & (~WindowManager.LayoutParams.FLAG_FULLSCREEN) | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        if (activity.getWindow().getAttributes().flags == newStatusColor) {
            return;
        }
        //顶部添加透明状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 设置根布局的参数
        ViewGroup parent = (ViewGroup) window.findViewById(Window.ID_ANDROID_CONTENT);
        View rootView = parent.getChildAt(0);
        int statusBarHeight = getStatusBarHeight(activity);
        // 预留出系统 View 的空间
        //避免重复添加警告板
        removeFakeStatusBarViewIfExist(activity);
        addFakeStatusBarView(activity, statusColor, statusBarHeight);
        addMarginTopToContentChild(rootView, statusBarHeight);
        if (rootView != null) {
            ViewCompat.setFitsSystemWindows(rootView, false);
        }

        // A true result means the action bar was not found yet; one retry runs 200 ms later, and
        // that retry's result is ignored.
        if (delayedSetContentTopPadding(activity, statusBarHeight)) {
            delayedHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    delayedSetContentTopPadding(activity, statusBarHeight);
                }
            }, 200);
        }
    }

    /**
     * Reads the platform dimen status_bar_height in pixels; returns 0 when the resource cannot be
     * found, and then the colored view and margins add no height.
     */
    private static int getStatusBarHeight(Context mContext) {
        int result = 0;
        int resourceId =
                mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // 根据资源 ID 获取响应的尺寸值
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    //避免重复添加警告板
    private static void removeFakeStatusBarViewIfExist(Activity activity) {
        ViewGroup parent = (ViewGroup) activity.getWindow().getDecorView();
        View fakeView = parent.findViewWithTag(TAG_FAKE_STATUS_BAR_VIEW);
        if (fakeView != null) {
            parent.removeView(fakeView);
        }
    }

    private static View addFakeStatusBarView(Activity activity, int statusColor, int statusBarHeight) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View fakeStatusBarView = new View(activity);
        // Full width, exactly one status bar tall and pinned to the top of the decor view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        lp.gravity = Gravity.TOP;
        fakeStatusBarView.setLayoutParams(lp);
        fakeStatusBarView.setBackgroundColor(statusColor);
        fakeStatusBarView.setTag(TAG_FAKE_STATUS_BAR_VIEW);

        decorView.addView(fakeStatusBarView);
        return fakeStatusBarView;
    }

    private static void addMarginTopToContentChild(View mContentChild,
                                                   int statusBarHeight) {
        // A null child or one already tagged is left alone. The cast throws ClassCastException if
        // the child's params are not FrameLayout params, and the tag replaces any tag the child
        // already had.
        if (mContentChild == null) {
            return;
        }
        if (TAG_MARGIN_ADDED.equals(mContentChild.getTag())) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContentChild
                .getLayoutParams();
        lp.topMargin += statusBarHeight;
        mContentChild.setLayoutParams(lp);
        // 防止重复添加
        mContentChild.setTag(TAG_MARGIN_ADDED);
    }

    // 返回true表示还未能设置顶部间距,需要稍后重试
    private static boolean delayedSetContentTopPadding(Activity activity, int statusBarHeight) {
        // Stays true, meaning retry later, when no view with the id action_bar exists in the app
        // package or the theme lacks actionBarSize. With a 24 px status bar and a 56 px action
        // bar, the content gets 80 px of top padding and false is returned.
        boolean firstTime = true;
        View actionbar = activity.findViewById(activity.getResources().getIdentifier("action_bar", "id", activity.getPackageName()));
        if (actionbar != null) {
            TypedValue tv = new TypedValue();
            if (activity.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
                int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
                setContentTopPadding(activity, statusBarHeight + actionBarHeight);
                firstTime = false;
            }
        }
        return firstTime;
    }

    private static void setContentTopPadding(Activity activity, int totalTopPadding) {
        ViewGroup rootView = (ViewGroup) activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        // Sets only the top padding; left, right and bottom padding are reset to 0.
        rootView.setPadding(0, totalTopPadding, 0, 0);
    }

    /**
     * Same value as View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR from API 23, declared here so the code
     * can use it.
     */
    public static final int SYSTEM_UI_FLAG_LIGHT_STATUS_BAR = 0x00002000;

    /**
     * Uses reflection against MIUI's window classes; on any other ROM the lookup throws and the
     * method returns false. setExtraFlags takes a value and a mask: dark passes the flag as both
     * to set it, and light passes 0 with the flag as mask to clear it.
     */
    private static boolean MIUISetStatusBarLightMode(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        Class clazz = window.getClass();
        try {
            int darkModeFlag = 0;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            if (dark) {    //状态栏亮色且黑色字体
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {       //清除黑色字体
                extraFlagField.invoke(window, 0, darkModeFlag);
            }
            result = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the Flyme bit and meizuFlags from WindowManager.LayoutParams through reflection, then
     * sets or clears the bit. The params are written back with setAttributes so the window applies
     * them. If a field is missing, the method returns false.
     */
    private static boolean FlymeSetStatusBarLightMode(Activity activity, boolean dark) {
        boolean result = false;
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            activity.getWindow().setAttributes(lp);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
