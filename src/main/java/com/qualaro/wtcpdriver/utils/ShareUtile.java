/*
 * Builds a WeChat web-page message from the url, title and description. It sends the message
 * through an IWXAPI that is created and registered for the given app id on every call.
 */
package com.qualaro.wtcpdriver.utils;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class ShareUtile {

    /**
     * Shares a web page through WeChat: scene 0 to a chat, 1 to Moments (朋友圈).
     */
    public static void shareWeb(Context context, String appId, String url, String title, String description, int scene) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current milliseconds make the transaction tag differ for shares made at different
        // times.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Any scene other than 1, not only 0, goes to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
