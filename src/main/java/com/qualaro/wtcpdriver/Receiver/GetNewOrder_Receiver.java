package com.qualaro.wtcpdriver.Receiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.MainActivity;
import com.qualaro.wtcpdriver.activity.user.CustomerServiceCenterActivity;
import com.qualaro.wtcpdriver.activity.user.MyMoneyActivity;
import com.qualaro.wtcpdriver.utils.BroadcastUtil;
import com.qualaro.wtcpdriver.utils.SoundService;
import com.qualaro.wtcpdriver.utils.WTCPApplication;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom messages bump the badge and are parsed. Opened notifications navigate by type.
 * Registration and received-notification actions do nothing.
 */
public class GetNewOrder_Receiver extends BroadcastReceiver {

    private static final String TAG = "GetNewOrder_Receiver";

    private int type = -1;// 推送的消息类型: type 5 提现通知 type 8 到达上车点 type 10 客服回复 type 11待上车状态 type 12备注修改
    private String title;// 推送的修改备注
    private String content;// 推送的修改备注
    private String id = "-1";
    private AlertDialog dialog;
    private Context mContext;
    private SoundService insSound = SoundService.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(TAG, TAG + " onReceive getAction 新订单推送 " + intent.getAction());

        try {
            mContext = context;

            long cur = System.currentTimeMillis();
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {// 自定义消息
                Log.e(TAG, TAG + " 自定义消息 ACTION_MESSAGE_RECEIVED = " + JPushInterface.ACTION_REGISTRATION_ID
                        + ",intent.Action = " + intent.getAction().toString());
                // The badge shows this counter plus WTCPApplication.IMBadgres. Every custom
                // message adds exactly one, whatever its type.
                WTCPApplication.badgres += 1;
                ShortcutBadger.applyCount(mContext, WTCPApplication.badgres + WTCPApplication.IMBadgres);
                BroadcastUtil.sendUpdateMsgNumBroadcast(mContext);
                parseData(intent);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                // Extras must be JSON with string "type" and "id". A numeric value fails the cast,
                // and any failure returns without jumping.
                String extras = intent.getExtras().getString(JPushInterface.EXTRA_EXTRA);
                try {
                    JSONObject json = new JSONObject(extras);
                    type = Integer.parseInt((String) json.get("type"));
                    id = (String) json.get("id");
                } catch (Exception e) {
                    Log.e(TAG, "Unexpected: extras is not a valid json", e);
                    return;
                }
                jump(context);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "onReceive =" + e.getMessage());
        }
    }

    private void ShowDialog(Context context, int i) {
    }

    private void showDialogActivity(int i) {
        // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an Activity.
        Intent intent = new Intent(mContext, NewOrderDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderType", i);
        intent.putExtra("orderId", id);
        mContext.startActivity(intent);
    }


    private void toOrderDetail() {
    }

    /**
     * 设备提示声音和震动
     *
     * @param isplay    播放声音
     * @param isShock   开启震动
     * @param isMusicId 声音资源id
     */
    private void soundAndShock(boolean isplay, boolean isShock, int isMusicId) {
        try {
            if (isplay) {
                // If playing throws, vibration is skipped too, but the exception never reaches the
                // caller.
                insSound.PlayMusic(mContext, isMusicId);
            }
            if (isShock) {
                insSound.Vibrate(mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到信息跳转
     */
    public void jump(Context context) {
        Log.e(TAG, TAG + " jump  新订单跳转 type = " + type);
        try {
            Intent jumpIntent;
            // Only types 5, 8, 10 and 11 open a screen. "jumpto" is 0 for arrival at the pickup
            // point and -1 for a new order awaiting boarding.
            if (type == 8) {// 到达上车点
                jumpIntent = new Intent(WTCPApplication.getContext(), MainActivity.class);
                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                jumpIntent.putExtra("jumpto", 0);
                WTCPApplication.getContext().startActivity(jumpIntent);
            } else if (type == 5) {// 提现
                jumpIntent = new Intent(context, MyMoneyActivity.class);
                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(jumpIntent);
            } else if (type == 10) {// 客服回复
                jumpIntent = new Intent(context, CustomerServiceCenterActivity.class);
                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(jumpIntent);
            } else if (type == 11) {// 新的订单待上车
                jumpIntent = new Intent(context, MainActivity.class);
                jumpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                jumpIntent.putExtra("jumpto", -1);
                context.startActivity(jumpIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void parseData(Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // With no message text nothing happens, and type keeps its previous value.
            String msgString = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            if (msgString != null) {
                JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_MESSAGE));
                // "type" must be a JSON string such as "8". A JSON number throws
                // ClassCastException, which escapes to onReceive's catch rather than this one.
                type = Integer.parseInt((String) json.get("type"));
                Log.e(TAG, "parseData: type:" + type);
                // For type 12 a missing "title" or "content" throws before any broadcast is sent.
                if (type == 12) {
                    title = (String) json.get("title");
                    content = (String) json.get("content");
                }
                // Each handled type sends the general broadcast first, then its own. Only 8 and 11
                // play a sound and vibrate, each with a different sound.
                if (type == 8) {// 到达上车点
                    BroadcastUtil.sendBroadcast(mContext);
                    BroadcastUtil.sendArriverBroadcast(mContext);
                    soundAndShock(true, true, R.raw.jiedan);
                } else if (type == 11) {// 新的订单待上车
                    BroadcastUtil.sendBroadcast(mContext);
                    BroadcastUtil.sendUpdateBroadcast(mContext);
                    soundAndShock(true, true, R.raw.laidan);
                } else if (type == 12) {// 备注修改
                    BroadcastUtil.sendBroadcast(mContext);
                    BroadcastUtil.sendUpdateRemarkBroadcast(mContext, title, content);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "parseData JSONException " + e.getMessage());
        }
    }
}
