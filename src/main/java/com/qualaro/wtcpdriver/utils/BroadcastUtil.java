/*
 * Sends broadcasts that each carry one fixed action string, limited to this app's package. Every
 * method builds a fresh Intent, and only sendUpdateRemarkBroadcast adds extras. A receiver gets a
 * message only if it registers for the exact action text, so the strings here and in the receivers
 * must stay identical.
 */
package com.qualaro.wtcpdriver.utils;

import android.content.Context;
import android.content.Intent;

public class BroadcastUtil {

    public static void sendUpdateMsgNumBroadcast(Context context) {

        Intent intent = new Intent();
        intent.setAction("UPDATA_MSGNUM_ON_MAIN");
        // setPackage confines delivery to receivers inside this application's own package, so
        // other apps never see these intents.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendUpdateRemarkBroadcast(Context context, String position, String newRemark) {
        Intent intent = new Intent();
        intent.setAction("UPDATA_REMARK_ON_MAIN");
        intent.setPackage(context.getPackageName());
        // The receiver must read these two values back under the keys "title" (the position) and
        // "content" (the new remark).
        intent.putExtra("title", position);
        intent.putExtra("content", newRemark);
        context.sendBroadcast(intent);


    }

    public static void sendUpdateUIBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("UPDATA_UI_ON_MAIN");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);


    }

    public static void sendUpdateBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("UPDATA_ORDER_ON_MAIN");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendArriverBroadcast(Context context) {
        Intent intent = new Intent();
        // This is the only action here that ends in ARRIVER rather than MAIN or NUM, so it needs
        // its own receiver registration.
        intent.setAction("UPDATA_ORDER_ON_ARRIVER");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void sendBroadcast(Context context) {
        Intent intent = new Intent();
        intent.setAction("UPDATA_ORDER_NUM");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

}
