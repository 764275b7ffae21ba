/*
 * Reports Bluetooth peripherals and handheld terminals to the server through HttpUtils.POSTDevice,
 * passing a device type, a name, a Bluetooth address and an IMEI, with unused fields left empty.
 * Bluetooth details come from values saved through ConstValues or its static fields, while
 * terminals are identified by the IMEI from getIMEI. PostDeviceInfo is the combined entry point
 * and gates each group of posts on a stored boolean flag.
 */
package com.qualaro.wtcpdriver.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 上传设备信息
 */

public class DeviceInfoUtils {

    /**
     * A flag missing from storage reads as false, so each group is posted until its flag is stored
     * as true. The two Bluetooth posts share the ISPOSTADRESSINFO flag.
     */
    public static void PostDeviceInfo(Context mContext) {
        //根据已上传标记决定是否上传各类设备信息
        if(!ConstValues.getBooleanValue(mContext,"ISPOSTADRESSINFO",false)){
            PostTYDDeviceInfo();
            PostLabelDeviceInfo();
        }
        if(!ConstValues.getBooleanValue(mContext,"ISPOSTIDCARDINFO",false)){
            PostScanIDCardInfo(mContext);
        }
        if(!ConstValues.getBooleanValue(mContext,"ISPOSTSUNMIINFO",false)){
            PostSUNMIInfo(mContext);
        }
    }
    public static void PostPDADeviceInfo(Context mContext){
        String devicename = ConstValues.getValue(mContext,"PDA_ScanName");
        String adress=ConstValues.getValue(mContext,"PDA_ScanAddress");
        // Nothing is sent until a scanner address has been saved; ChoicePDADevice saves one before
        // calling this.
        if(!TextUtils.isEmpty(adress)){
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.POSTDevice("PDA扫描器",devicename,adress,"");
        }
    }
    /**
     * IDATA PDA
     * */
    public static void PostIDATADeviceInfo(Context mContext){
        String IMEI=getIMEI(mContext);
        if(!TextUtils.isEmpty(IMEI)){
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.POSTDevice("PDA","IDATA","",IMEI);
        }
    }

    /**
     * 商米设备
     * */
    public static void PostSUNMIInfo(Context mContext){
        String IMEI=getIMEI(mContext);
        // Only the V1-M-S model is reported; other models are skipped even when they have an IMEI.
        if(Build.MODEL.equals("V1-M-S") && !TextUtils.isEmpty(IMEI)){
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.POSTDevice("商米", Build.MODEL,"",IMEI);
        }
    }

    /**
     * 得实 PDA
     * */
    public static void PostFENDARIODeviceInfo(Context mContext){
        String IMEI=getIMEI(mContext);
        if(!TextUtils.isEmpty(IMEI)){
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.POSTDevice("PDA","得实","",IMEI);
        }
    }
    public static void PostScanIDCardInfo(Context mContext) {
        String devicename = ConstValues.getValue(mContext,"SRName");
        String adress=ConstValues.getValue(mContext,"SRAdress");
        if(!TextUtils.isEmpty(adress)){
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.POSTDevice("身份证识别仪",devicename,adress,"");
        }
    }

    public static void PostTYDDeviceInfo(){
        if(!TextUtils.isEmpty(ConstValues.TYDDeviceName)){
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.POSTDevice("蓝牙",ConstValues.TYDDeviceName,ConstValues.TYDAdress,"");
        }
    }

    public static void PostLabelDeviceInfo(){
        // Skipped when the label device has the address already sent by PostTYDDeviceInfo, so one
        // device isn't reported twice.
        if(!TextUtils.isEmpty(ConstValues.lableDeviceName)&&!ConstValues.TYDAdress.equals(ConstValues.lableAdress)){
            HttpUtils httpUtils = new HttpUtils();
            httpUtils.POSTDevice("蓝牙",ConstValues.lableDeviceName,ConstValues.lableAdress,"");
        }
    }

    /**
     * Returns an empty string if the lookup throws, for example when phone-state permission is
     * missing. getDeviceId may itself return null, which the callers' TextUtils.isEmpty checks
     * also treat as empty.
     */
    public static String getIMEI(Context mContext) {
        String IMEI="";
        try {
            TelephonyManager mTelephonyMgr;
            mTelephonyMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            IMEI = mTelephonyMgr.getDeviceId();
        }catch (Exception ex){

        }
        return IMEI;
    }
}
