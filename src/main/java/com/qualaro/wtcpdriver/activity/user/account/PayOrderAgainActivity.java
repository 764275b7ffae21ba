/*
 * Lets the user pay an existing order again with wallet balance, WeChat Pay or Alipay, after
 * showing the amount and discount passed in the launching intent. Tapping a method row sets
 * payType and moves the selected image, and tapping pay sends a server request named after that
 * method, carrying the user id and ord_id. Wallet success finishes at once. Alipay runs payV2 on a
 * worker thread and hands its result to mHandler on the main thread. WeChat builds a PayReq and
 * waits for a MessageEvent through EventBus. DataToUI reads the views and extras that InitUI
 * fills, so InitUI must run first.
 */
package com.qualaro.wtcpdriver.activity.user.account;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.AlipayInfo;
import com.qualaro.wtcpdriver.model.MessageEvent;
import com.qualaro.wtcpdriver.model.WXPayOrder;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.utils.WXpayUtils;
import com.qualaro.wtcpdriver.utils.alipay.PayResult;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayOrderAgainActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_alipay;
    private ImageView iv_WXPAY;
    private ImageView iv_Wallet;
    private String coupon_id;
    private String coupon;
    private String pricetInfo;
    private TextView tvMoney, tvBalance, tvDiscountsMoney;
    /**
     * Selected method: 1 wallet, 2 WeChat, 3 Alipay; starting at 1 makes the wallet the default
     * choice.
     */
    private int payType = 1;
    private String ord_id;


    @Override
    public int setContentLayout(Bundle paramBundle) {
        return R.layout.activity_pay_order;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("选择支付方式");
        setLeftImage(R.drawable.nav_back_b);
        iv_alipay = findViewById(R.id.iv_alipay);
        iv_WXPAY = findViewById(R.id.iv_WXPAY);
        iv_Wallet = findViewById(R.id.iv_Wallet);
        tvMoney = findViewById(R.id.tvMoney);
        tvBalance = findViewById(R.id.tvBalance);
        tvDiscountsMoney = findViewById(R.id.tvDiscountsMoney);
        // getDoubleExtra falls back to 0, so a missing extra becomes the text "0.0", while 12.5
        // becomes "12.5".
        coupon = String.valueOf(getIntent().getDoubleExtra("coupon", 0));
        pricetInfo = String.valueOf(getIntent().getDoubleExtra("pricetInfo", 0));
        // Sent with every pay request; a missing extra leaves it null.
        ord_id = getIntent().getStringExtra("ord_id");
        // Registration is undone in onDestroy; messageEventBus is sticky, so a matching sticky
        // event already posted is delivered right here.
        EventBus.getDefault().register(this);

    }

    @Override
    public void DataToUI() {
        tvMoney.setText(pricetInfo + "");
        // Shows the logged-in user's balance.
        tvBalance.setText(ConstValues.LoginUser().getAcc());
        if (coupon != null)
            tvDiscountsMoney.setText("已优惠¥" + coupon);
        else tvDiscountsMoney.setText("");
        findViewById(R.id.ll_Wallet).setOnClickListener(this);
        findViewById(R.id.ll_WXPAY).setOnClickListener(this);
        findViewById(R.id.ll_alipay).setOnClickListener(this);
        findViewById(R.id.tvPay).setOnClickListener(this);
    }

    /**
     * Handles the WeChat payment outcome on the main thread: "0" sets RESULT_OK and closes, "-1"
     * and "-2" only show a toast, and any other or empty msg is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void messageEventBus(MessageEvent messageEvent) {
        Log.e("wxpay", "messageEventBus: 接收到事件" + messageEvent.msg);
        if (!TextUtils.isEmpty(messageEvent.msg)) {
            switch (messageEvent.msg) {
                case "0":
                    Toast.makeText(PayOrderAgainActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                    setResult(RESULT_OK);
                    finish();
                    break;
                case "-1":
                    Toast.makeText(PayOrderAgainActivity.this, "参数错误", Toast.LENGTH_LONG).show();
                    break;
                case "-2":
                    Toast.makeText(PayOrderAgainActivity.this, "已取消付款", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // Ignore rapid repeated clicks
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // The three method rows update only payType and the three images, so exactly one image
        // shows the selected drawable; only tvPay starts a payment.
        switch (v.getId()) {
            case R.id.ll_Wallet:
                payType = 1;
                iv_Wallet.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                break;
            case R.id.ll_alipay:
                payType = 3;
                iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_Wallet.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                break;
            case R.id.ll_WXPAY:
                payType = 2;
                iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                iv_Wallet.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                break;
            case R.id.tvPay:
                if (payType == 0) {
                    Toast.makeText(PayOrderAgainActivity.this, "请选择支付方式", Toast.LENGTH_LONG).show();
                    return;
                }
                // payType takes exactly one of these values, so only one request is sent per tap.
                if (payType == 1) {
                    getAccountPayInfo();
                }
                if (payType == 2) {
                    getWXPayInfo();
                }
                if (payType == 3) {
                    getAlipayInfo();
                }

                break;

        }
    }

    private String out_trade_no;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        finish();

    }

    /**
     * Pays from the account balance on the server; onResult receives the reply text s and a
     * success flag b, and on failure s itself is shown as the message.
     */
    private void getAccountPayInfo() {
        JSONHelper jsonHelper = new JSONHelper("Func", "AccountPayAgain");
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        jsonHelper.AddParams("ord_id", ord_id);
        HttpUtilsNew httpUtilsNew = new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String s, boolean b) {
                try {
                    if (b) {
                        Toast.makeText(PayOrderAgainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    } else Toast.makeText(PayOrderAgainActivity.this, s, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

    }

    /**
     * Tags the Alipay result message so handleMessage can tell it apart from other messages.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Receives the result map that the Alipay worker thread posts, so the toast, setResult and
     * finish run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by payV2; the cast holds because the worker
                    // thread only ever posts that map with SDK_PAY_FLAG.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // Only a resultStatus of "9000" counts as success; every other status,
                    // including a user cancel, shows the failure toast and keeps the screen open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayOrderAgainActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(PayOrderAgainActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Asks the server for signed Alipay order info for ord_id; if b is false nothing is shown.
     */
    private void getAlipayInfo() {
        JSONHelper jsonHelper = new JSONHelper("Func", "AliPayAgain");
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        jsonHelper.AddParams("ord_id", ord_id);
        HttpUtilsNew httpUtilsNew = new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String s, boolean b) {
                if (b) {
                    try {
                        // payV2 blocks until the Alipay flow returns, so it runs on its own thread
                        // rather than the main thread.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                try {
                                List<AlipayInfo> alipayInfo = JSON.parseArray(s, AlipayInfo.class);
                                // Only the first entry of the returned array is used. An empty
                                // or malformed array is caught inside the thread.
                                String orderInfo = alipayInfo.get(0).getOrderinfo();
                                PayTask alipay = new PayTask(PayOrderAgainActivity.this);
                                // The second argument asks the SDK to show its loading indicator
                                // while it works.
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                // Hands the result back to the main thread through mHandler.
                                mHandler.sendMessage(msg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

    }

    /**
     * Asks the server for WeChat Pay parameters for ord_id; the first element of the returned
     * array goes to toWXPay, and an empty array or a parse error is caught and only logged.
     */
    private void getWXPayInfo() {
        JSONHelper jsonHelper = new JSONHelper("Func", "WXpayAgain");
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        jsonHelper.AddParams("ord_id", ord_id);
        HttpUtilsNew httpUtilsNew = new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String s, boolean b) {
                if (b) {
                    try {
                        List<WXPayOrder> WXPayOrder = JSON.parseArray(s, WXPayOrder.class);
                        toWXPay(WXPayOrder.get(0));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Turns the server's WeChat order into a PayReq; the result does not arrive here but later as
     * a MessageEvent in messageEventBus.
     */
    private void toWXPay(WXPayOrder result) {
        String prepay_id = result.getPrepay_id();
        Log.e("wxpay", "onResult: " + prepay_id);
        // The prepay id arrives as key=value; without "=" the order is rejected with a toast.
        if (prepay_id.contains("=")) {
            // The limit of 2 splits at the first "=" only: "prepay_id=wx1" gives "wx1", "a=b=c"
            // gives "b=c", and "prepay_id=" gives an empty second part, caught just below.
            String[] split = prepay_id.split("=", 2);
            Log.e("wxpay", "onResult: " + split[1]);
            // Keeps the order id from the same WeChat order.
            out_trade_no = result.getOrdId();
            String pre_id_str = split[1];
            if (TextUtils.isEmpty(pre_id_str)) {
                Toast.makeText(PayOrderAgainActivity.this, "参数错误", Toast.LENGTH_LONG).show();
                return;
            }
            PayReq req = new PayReq();
            req.appId = result.getAppId();
            req.partnerId = "YOUR_WECHAT_PARTNER_ID";
            req.prepayId = pre_id_str;
            // The fixed package value that WeChat Pay expects for an app payment.
            req.packageValue = "Sign=WXPay";
            req.nonceStr = result.getNonceStr();
            req.timeStamp = result.getTimeStamp();
            req.sign = result.getPaySign();
            // Hands the filled request to the WeChat helper, which opens WeChat for the user.
            WXpayUtils.PayReq(req);
        } else
            Toast.makeText(PayOrderAgainActivity.this, "参数错误", Toast.LENGTH_LONG).show();
    }
}
