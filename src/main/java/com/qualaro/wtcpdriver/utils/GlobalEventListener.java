/*
 * Reacts to instant-messaging events from JMessageClient, which delivers them to the onEvent
 * overloads by event type once the constructor registers the instance. A new message broadcasts a
 * UI refresh, plays the default notification sound and posts a custom-layout notification;
 * one-to-one messages lead to the message list, any other target is treated as a group and leads
 * to its chat. Tapping a notification sends the same intent again, and offline group-dissolve
 * notices delete that group's conversation. A login-state change caches the user, logs out and,
 * for a password change or remote logout, leads back to the login screen.
 */
package com.qualaro.wtcpdriver.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.EventNotificationContent;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.qualaro.chat.activity.ChatActivity;
import com.qualaro.chat.utils.FileHelper;
import com.qualaro.chat.utils.TimeFormat;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.LoginActivity;
import com.qualaro.wtcpdriver.activity.user.message.MessageListActivity;
import com.qualaro.wtcpdriver.widget.UIDialog;

import java.util.List;

/**
 * 收到消息的时候的跳转
 * */
public class GlobalEventListener {
    /**
     * Intent extra key under which ChatActivity receives the group id.
     */
    private static final String GROUP_ID = "groupId";
    private Context appContext;
    private Dialog dialog;
    /**
     * Registering in the constructor means events arrive as soon as the object exists; the context
     * must be the WTCPApplication instance, since the logout dialog casts it.
     */
    public GlobalEventListener(Context context) {
        appContext = context;
        //注册事件接收
        JMessageClient.registerEventReceiver(this);
    }

    //定义应用状态栏消息
    private PendingIntent contentIntent(Message message) {
        // One-to-one conversations use request code WTCPApplication.IMBadgres; everything else is
        // cast to GroupInfo and carries the group's title and id.
        Intent intent;
        if (message.getTargetType().equals(ConversationType.single)) {
            intent = new Intent(appContext, MessageListActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(appContext, WTCPApplication.IMBadgres, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            return contentIntent;
        }

        intent = new Intent(appContext, ChatActivity.class);
        intent.putExtra("conv_title", ((GroupInfo)message.getTargetInfo()).getGroupName());
        intent.putExtra(GROUP_ID, ((GroupInfo)message.getTargetInfo()).getGroupID());
        // FLAG_UPDATE_CURRENT with the fixed request code 1 means group notifications share one
        // PendingIntent whose extras are replaced by the latest group's.
        PendingIntent contentIntent = PendingIntent.getActivity(appContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return contentIntent;
    }

    //定义通知栏通知布局
    private RemoteViews getRemoteView(Message message) {
        // Picks the preview text by content type; text and any type not listed fall to default and
        // are read as TextContent.
        String msgContent = "";
        RemoteViews rv = new RemoteViews(appContext.getPackageName(), R.layout.layout_msg_window);

        switch (message.getContentType()) {
            default:
                msgContent= ((TextContent) message.getContent()).getText();
                break;
            case image:
                msgContent = appContext.getString(R.string.type_picture);
                break;
            case voice:
                msgContent = appContext.getString(R.string.type_voice);
                break;
            case location:
                msgContent = appContext.getString(R.string.type_location);
                break;
            case custom:
                // A custom message flagged blackList shows the blacklist string instead of the
                // generic custom label; a missing flag counts as false.
                Boolean blackListFlag = ((CustomContent) message.getContent()).getBooleanValue("blackList");
                if (blackListFlag != null && blackListFlag) {
                    msgContent = appContext.getString(R.string.jmui_server_803008);
                } else {
                    msgContent = appContext.getString(R.string.type_custom);
                }
                break;
            case prompt:
                msgContent = ((PromptContent) message.getContent()).getPromptText();
                break;
            case eventNotification:
                msgContent = appContext.getString(R.string.group_notification);
                break;
            case video:
                msgContent = appContext.getString(R.string.type_video);
                break;
            case file:
                // A file message carrying a "video" extra is labelled as a short video, otherwise
                // as a file.
                String videoFile = message.getContent().getStringExtra("video");
                if (!TextUtils.isEmpty(videoFile)) {
                    msgContent = appContext.getString(R.string.type_smallvideo);
                } else {
                    msgContent = appContext.getString(R.string.type_file);
                }
                break;

        }

        rv.setTextViewText(R.id.tvMsg, msgContent);
        String cacheTitle;
        // One-to-one messages get a fixed system-notice title, group messages the group name.
        if (message.getTargetType().equals(ConversationType.single)) {
            cacheTitle = "系统通知";
        } else {
            cacheTitle = ((GroupInfo)message.getTargetInfo()).getGroupName();
        }
        String title = cacheTitle;

        rv.setTextViewText(R.id.tvGroupName, title);

        // Time text comes from the message's creation time, formatted by TimeFormat.
        String cacheTime = new TimeFormat(appContext, message.getCreateTime()).getTime();
        String time = cacheTime;
        rv.setTextViewText(R.id.tvTime, time);

        return rv;
    }


    private void jumpToActivity(Message message) {
        Log.e("onEvent","全局****");

        // 发送UI更新通知
        Intent intent = new Intent();
        // setPackage limits the broadcast to this app's own receivers.
        intent.setAction("UPDATA_UI_ON_MAIN");
        intent.setPackage(appContext.getPackageName());
        appContext.sendBroadcast(intent);
        BroadcastUtil.sendUpdateUIBroadcast(appContext);
        // 播放提示音
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone r = RingtoneManager.getRingtone(appContext, notification);
        r.play();
        // 显示通知
        createNotification(message);
    }

    /**
     * 消息提醒
     * @param message
     * */
    @SuppressLint("NewApi")
    public void createNotification(Message message) {
        try {
            //创建通知
            NotificationManager notificationManager = (NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification.Builder builder = new Notification.Builder(appContext);
            if (Build.VERSION.SDK_INT >= 26) {
                // From API 26 a notification must belong to a channel; re-creating channel "1" on
                // each call leaves an existing channel's importance and sound as first set.
                NotificationChannel notificationChannel = new NotificationChannel("1", "司机运单信息", NotificationManager.IMPORTANCE_LOW);
                notificationChannel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChannel);
                builder.setChannelId("1");
            }
            // The body is the custom RemoteViews layout built from the message.
            builder.setContent(getRemoteView(message));
            builder.setOngoing(true);
            Bitmap cacheIcon;
            // One-to-one messages use the system-notice portrait as small and large icon, groups
            // the app logo.
            if (message.getTargetType().equals(ConversationType.single)) {
                builder.setSmallIcon(R.drawable.pic_headportrait_xttz);//消息提醒图标
                cacheIcon = BitmapFactory.decodeResource(appContext.getResources(), R.drawable .pic_headportrait_xttz);

            } else {
                builder.setSmallIcon(R.mipmap.ic_logo3);
                cacheIcon = BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_logo3);
            }
            Bitmap icon = cacheIcon;
            builder.setLargeIcon(icon);
            builder.setAutoCancel(true);//是否自动消除
            // The tap target comes from contentIntent, the same builder used again on
            // NotificationClickEvent.
            builder.setContentIntent(contentIntent(message));//pendingIntent设置点击的跳转
            builder.setPriority(Notification.PRIORITY_MAX);

            builder.setDefaults(Notification.DEFAULT_LIGHTS);//默认提示灯
            Notification notification = builder.build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;

            //发送通知
            if (message.getTargetType().equals(ConversationType.single)) {
                notificationManager.notify(9999, notification);
            } else {
                notificationManager.notify(2, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到消息的监听事件
     *
     * @param event
     */
    public void onEvent(MessageEvent event) {
        // Every received message, whatever its type or sender, goes through jumpToActivity;
        // nothing is filtered here.
        Message message = event.getMessage();
        jumpToActivity(message);
    }

    /**
     * 通知事件
     * @param event
     */
    public void onEvent(NotificationClickEvent event){
        // Rebuilds the PendingIntent for the clicked message and sends it; if it was cancelled the
        // stack trace is printed and nothing opens.
        Message message = event.getMessage();
        try {
            contentIntent(message).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }



    public void onEvent(OfflineMessageEvent event) {
        List<Message> newMessageList = event.getOfflineMessageList();//获取此次离线期间会话收到的新消息列表
        // Only group-dissolved event notifications are acted on; every other offline message is
        // left alone here.
        for (Message message : newMessageList) {
            switch (message.getContentType()) {
                case eventNotification:
                    GroupInfo groupInfo = (GroupInfo) message.getTargetInfo();
                    EventNotificationContent content = (EventNotificationContent) message.getContent();

                    switch (content.getEventNotificationType()) {
                        case group_dissolved:
                            //需要删除对应groupId的Conversation
                            JMessageClient.deleteGroupConversation(((GroupInfo) message.getTargetInfo()).getGroupID());
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * 登录状态变化时缓存当前用户名和头像路径并登出，再按变化原因处理：
     * 在其他设备登录时清除本地登录信息并跳转登录页，密码变更时直接跳转登录页
     * @param event
     */
    public void onEventMainThread(LoginStateChangeEvent event) {
        final LoginStateChangeEvent.Reason reason = event.getReason();
        UserInfo myInfo = event.getMyInfo();

        // With user info present, the username and an avatar path are cached before logging out;
        // the path falls back to FileHelper's path when the avatar file is missing or does not
        // exist.
        if (myInfo != null) {
            String path = myInfo.getAvatarFile() != null? myInfo.getAvatarFile().getAbsolutePath() : null;
            if (myInfo.getAvatarFile() == null || !myInfo.getAvatarFile().exists()) {
                path = FileHelper.getUserAvatarPath(myInfo.getUserName());
            }

            com.qualaro.chat.utils.SharePreferenceManager.setCachedUsername(myInfo.getUserName());
            com.qualaro.chat.utils.SharePreferenceManager.setCachedAvatarPath(path);
            // Logout runs before the switch whenever user info is present, so reasons not handled
            // below still leave the user logged out.
            JMessageClient.logout();
        }

        switch (reason) {
            case user_password_change:
                // 特别注意密码变更的处理。
                Intent intent = new Intent(appContext, LoginActivity.class);
                // NEW_TASK is needed because appContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
                break;
            case user_logout:

                // The dialog is attached to the application's current activity, reached by casting
                // appContext.
                UIDialog uiDialog = new UIDialog(((WTCPApplication) appContext).getCurrentActivity());
                uiDialog.setMessage("您的账号在其他设备上登陆");
                uiDialog.AddButton("确定", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String tag) {
                        //清除登录信息
                        ConstValues.SaveValue(((WTCPApplication) appContext).getCurrentActivity(), "usergid", "");
                        ConstValues.SaveValue(((WTCPApplication) appContext).getCurrentActivity(), "password", "");
                        ConstValues.getInstance().setChauffeurInfo(null);
                        ConstValues.getInstance().setLoginUser(null);
                        //消除通知栏
                        NotificationManager manager = (NotificationManager)((WTCPApplication) appContext).getCurrentActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                        // Removes every notification this app has posted, including the fixed-ID
                        // message ones.
                        manager.cancelAll();

                        //跳转到登录页面
                        Intent intent = new Intent(((WTCPApplication) appContext).getCurrentActivity(), LoginActivity.class);

                        ((WTCPApplication) appContext).getCurrentActivity().startActivity(intent);
                    }
                });
                uiDialog.show();

            default:
        }
    }

}
