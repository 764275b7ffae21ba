/*
 * Both calls create an IWXAPI on the application context and register the app id before sending.
 * PayReq uses the app id carried by the request, and login uses the class constant.
 */
package com.qualaro.wtcpdriver.utils;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Sends payment and sign-in requests to WeChat. Its answers reach the app's wxapi activities.
 */
public class WXpayUtils {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static IWXAPI api(String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(WTCPApplication.getContext(), appId);
        api.registerApp(appId);
        return api;
    }

    public static void PayReq(PayReq req) {
        api(req.appId).sendReq(req);
    }

    public static void login() {
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for the user's profile; WeChat returns state with its answer so the
        // answer can be matched to this request.
        req.scope = "snsapi_userinfo";
        req.state = "wtcpdriver_login";
        api(APP_ID).sendReq(req);
    }
}
