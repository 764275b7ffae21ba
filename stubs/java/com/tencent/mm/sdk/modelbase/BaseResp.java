// Stand-in for the WeChat SDK (not served with this package by any registry): WeChat's answer, carried to the app's
// wxapi activity in the intent extras (toBundle / fromBundle).
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("wx_type", getType());
        bundle.putInt("wx_errCode", errCode);
        bundle.putString("wx_errStr", errStr);
        bundle.putString("wx_transaction", transaction);
        bundle.putString("wx_openId", openId);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("wx_errCode");
        errStr = bundle.getString("wx_errStr");
        transaction = bundle.getString("wx_transaction");
        openId = bundle.getString("wx_openId");
    }
}
