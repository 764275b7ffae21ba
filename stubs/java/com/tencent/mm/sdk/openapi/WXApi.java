// Stand-in for the WeChat SDK (not served with this package by any registry). There is no WeChat here:
// sign-in, share and payment (billing) all answer "user cancelled" to <app>.wxapi.WXEntryActivity /
// WXPayEntryActivity, started with the answer in its extras, as WeChat does.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

final class WXApi implements IWXAPI {
    private final Context context;

    WXApi(Context context) {
        this.context = context;
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        BaseResp resp = newResp(req.getType());
        if (resp == null) {
            return false;
        }
        if (req instanceof SendAuth.Req) {
            ((SendAuth.Resp) resp).state = ((SendAuth.Req) req).state;
        } else if (req instanceof PayReq) {
            ((PayResp) resp).prepayId = ((PayReq) req).prepayId;
        }
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.transaction = req.transaction;
        resp.openId = req.openId;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String entry = req instanceof PayReq ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
        Intent intent = new Intent().setClassName(context, context.getPackageName() + entry);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        BaseResp resp = newResp(intent.getIntExtra("wx_type", 0));
        if (resp == null) {
            return false;
        }
        resp.fromBundle(intent.getExtras());
        handler.onResp(resp);
        return true;
    }

    private static BaseResp newResp(int type) {
        switch (type) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                return new SendAuth.Resp();
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                return new SendMessageToWX.Resp();
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                return new PayResp();
            default:
                return null;
        }
    }
}
