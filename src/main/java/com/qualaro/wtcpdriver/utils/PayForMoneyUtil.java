package com.qualaro.wtcpdriver.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.model.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Requests to the collection (收款) pay gateway, posted as the form field datastr: URL-encoded
 * JSON with "op" CreatePay (a QR code to show), ScanPay (charge the payer's scanned code) or
 * QueryPay (state of OrderNo). The gateway's Result is a JSON object.
 */
public class PayForMoneyUtil {

    public static String GetPostPayData(Context context, String unit, String amount, String remark, String payMoneyType,
                                        JSONArray items, String type, ArrayList<String> moneyTypes, int payType, String centerName) {
        return GetPostPayData(context, unit, amount, "", remark, payMoneyType, items, type, moneyTypes, payType, centerName);
    }

    /**
     * @param type        "1" WeChat, "2" Alipay
     * @param moneyTypes  the fee kinds collected (现付, 提付, 代收货款, ...)
     * @param items       the waybills paid for, each with its amounts
     */
    public static String GetPostPayData(Context context, String unit, String amount, String authCode, String remark,
                                        String payMoneyType, JSONArray items, String type, ArrayList<String> moneyTypes,
                                        int payType, String centerName) {
        User user = ConstValues.LoginUser();
        JSONObject data = new JSONObject(true);
        data.put("op", TextUtils.isEmpty(authCode) ? "CreatePay" : "ScanPay");
        data.put("companyid", ConstValues.getInstance().CustomID);
        data.put("userid", user.getUserid());
        data.put("operman", user.getTruename());
        data.put("unit", unit);
        data.put("acc", amount);
        data.put("authcode", authCode);
        data.put("remark", remark);
        data.put("paymoneytype", payMoneyType);
        data.put("type", type);
        data.put("moneytypes", moneyTypes);
        data.put("paytype", payType);
        data.put("center_name", centerName);
        data.put("items", items);
        return encode(data);
    }

    public static String getSuccessPostNew(String orderNo) {
        JSONObject data = new JSONObject(true);
        data.put("op", "QueryPay");
        data.put("OrderNo", orderNo);
        return encode(data);
    }

    /** The gateway's Result as an object (OrderNo, Url, Sxf, Msg, PayDate); null when empty. */
    public static JSONObject getResult(String result) {
        return TextUtils.isEmpty(result) ? null : JSON.parseObject(result);
    }

    private static String encode(JSONObject data) {
        try {
            return URLEncoder.encode(data.toJSONString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
