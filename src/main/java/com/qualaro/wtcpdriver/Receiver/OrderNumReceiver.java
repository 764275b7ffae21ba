/*
 * On each broadcast, queries API2081 with order_state 2, parses the "msg1" array of the response
 * into OrderNumInfo objects and posts an ongoing notification whose custom layout shows the city,
 * the logged-in user's image and three per-state counts. onReceive stores the context in mContext,
 * and the response callback fills orderNumInfoList. getRemoteView reads both fields, so
 * createNotification must run only after the response has been parsed. Each count is clickable and
 * opens MainActivity with a "jumpto" extra of 0, 1 or 2.
 */
package com.qualaro.wtcpdriver.Receiver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.MainActivity;
import com.qualaro.wtcpdriver.model.OrderNumInfo;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.WTCPApplication;

import java.util.List;

public class OrderNumReceiver extends BroadcastReceiver {
    private Context mContext;
    private List<OrderNumInfo> orderNumInfoList;

    /**
     * The request code equals no so that the three PendingIntents stay distinct. With one shared
     * code the intents would count as equal, because extras are ignored in that comparison, and
     * FLAG_UPDATE_CURRENT would give all three clicks the last extra.
     */
    private PendingIntent contentIntent(int no) {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra("jumpto", no);
        return PendingIntent.getActivity(mContext, no, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private RemoteViews getRemoteView() {
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.layout_float_window);
        remoteViews.setTextViewText(R.id.tvCity, ((WTCPApplication)mContext.getApplicationContext()).getCity());
        if(ConstValues.LoginUser().getMyDrawable() !=null)remoteViews.setImageViewBitmap(R.id.ivLog,drawableToBitmap(ConstValues.LoginUser().getMyDrawable()));
        // States 2, 5 and 3 fill the receipt, accepted and loaded counts. Other states are
        // skipped, a repeated state keeps its last entry, and a missing state leaves the layout's
        // own text. For example, [{state 2, num 4}, {state 3, num 1}] sets tvReceipt to 4 and
        // tvLoaded to 1.
        for (int i = 0; i < orderNumInfoList.size(); i++) {
            OrderNumInfo temp = orderNumInfoList.get(i);
            if (temp.getOrder_state() == 2) {
                remoteViews.setTextViewText(R.id.tvReceipt, ""+temp.getNum());
            } else if (temp.getOrder_state() == 5) {
                remoteViews.setTextViewText(R.id.tvAccepted,""+temp.getNum());
            } else if (temp.getOrder_state() == 3) {
                remoteViews.setTextViewText(R.id.tvLoaded,""+temp.getNum());
            }
        }
        remoteViews.setOnClickPendingIntent(R.id.tvReceipt, contentIntent(0));
        remoteViews.setOnClickPendingIntent(R.id.tvAccepted, contentIntent(1));
        remoteViews.setOnClickPendingIntent(R.id.tvLoaded, contentIntent(2));
        return remoteViews;
    }

    /**
     * drawable转换成bitmap
     */
    Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        // A BitmapDrawable hands back its own bitmap. A NinePatchDrawable is drawn onto a new
        // bitmap of its intrinsic size, using ARGB_8888 unless it is opaque. Any other drawable
        // gives null.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            return bd.getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                    .getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    @SuppressLint("NewApi")
    public void createNotification() {
        try {
            NotificationManager manager = (NotificationManager) mContext.getSystemService(mContext.NOTIFICATION_SERVICE);
            Notification.Builder b = new Notification.Builder(mContext);
            // Channels exist only from Android O on; this one is low importance with its sound
            // cleared, so count updates stay silent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("1", "司机运单信息", NotificationManager.IMPORTANCE_LOW);
                channel.setSound(null, null);
                manager.createNotificationChannel(channel);
                b.setChannelId("1");
            }
            b.setContent(getRemoteView());
            b.setSmallIcon(R.mipmap.ic_logo3);
            // Ongoing with auto-cancel off, so the notification stays until it is replaced.
            b.setOngoing(true);
            b.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_logo3));
            b.setAutoCancel(false);
            b.setDefaults(Notification.DEFAULT_LIGHTS);
            Notification notify2 = b.build();
            // The fixed id 1 makes each later broadcast replace this notification instead of
            // adding another.
            manager.notify(1, notify2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the order counts the way the home order list does (API2081, its "msg1") and posts
     * them through createNotification.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept in a field because the response callback and the notification code use it later.
        mContext = context;
        JSONHelper jh = new JSONHelper("Query", "API2081", true);
        jh.AddParams("order_state", "2");
        new HttpUtilsNew(jh, true) {
            @Override
            public void onResult(String result, boolean issuccess) {
                // A failed request or an empty body leaves the list and the notification
                // unchanged.
                if (issuccess && !TextUtils.isEmpty(result)) {
                    orderNumInfoList = JSON.parseArray(JSON.parseObject(result).getString("msg1"), OrderNumInfo.class);
                    createNotification();
                }
            }
        };
    }
}
