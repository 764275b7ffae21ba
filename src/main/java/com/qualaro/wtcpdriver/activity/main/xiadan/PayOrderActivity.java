/*
 * Pays for an order with the wallet balance, WeChat Pay or Alipay. The order XML, price and
 * optional coupon arrive as intent extras. The user picks a method, defaulting to the wallet, and
 * taps pay. xiaDan then posts the order, takes the returned ord_id and calls the endpoint for that
 * method. Each payment request sends the chosen coupon's id, or an empty string when there is
 * none. Wallet results arrive in the HTTP callback. Alipay results come from a worker thread
 * through mHandler. WeChat results come as a sticky EventBus MessageEvent, so the activity
 * registers in InitUI and unregisters in onDestroy.
 */
package com.qualaro.wtcpdriver.activity.main.xiadan;

import android.content.Intent;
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
import com.qualaro.wtcpdriver.model.CouponInfo;
import com.qualaro.wtcpdriver.model.MessageEvent;
import com.qualaro.wtcpdriver.model.OrderModel;
import com.qualaro.wtcpdriver.model.PriceInfo;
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

public class PayOrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvMoney;
    private TextView tvBalance;
    private TextView tvDiscountsMoney;
    private PriceInfo pricetInfo;
    private ImageView iv_alipay;
    private ImageView iv_WXPAY;
    private ImageView iv_Wallet;
    /**
     * 1 is wallet, 2 is WeChat Pay and 3 is Alipay; onClick sets the value and xiaDan reads it.
     */
    private int payType = 1;//支付方式

    private CouponInfo coupon;
    private String out_trade_no;
    /**
     * Holds the "xml" extra, which xiaDan posts unchanged as the order request.
     */
    private String xmlStr;

    /**
     * Tags the message that carries the Alipay result map to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Built with no Looper argument, so it binds to the thread that creates the activity, the main
     * thread. That lets the Alipay result be shown with toasts and finish there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2 in getAlipayInfo.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Intent intent = new Intent();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Both branches set TYPE_PAY with an empty intent, so the caller gets the
                        // same result code whatever the outcome; only the toast differs.
                        setResult(KaiDanActivity.TYPE_PAY, intent);
                        finish();
                    } else {
                        Toast.makeText(PayOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        setResult(KaiDanActivity.TYPE_PAY, intent);
                    }
                    finish();

                    break;
                }
            }
        }

        ;
    };

    private void getAlipayInfo(String ordId) {
        JSONHelper jsonHelper = new JSONHelper("Func", "Alipay");
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        jsonHelper.AddParams("ord_id", ordId);
        // An empty string stands for "no coupon" when none was passed in the intent.
        jsonHelper.AddParams("coupon_id", coupon == null ? "" : coupon.getId());
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String result, boolean isOk) {
                try {
                    if (isOk) {
                        // Parsed here so the try/catch around this callback covers it; only the
                        // first entry's order info is sent to Alipay.
                        final AlipayInfo alipayInfo = JSON.parseArray(result, AlipayInfo.class).get(0);
                        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new
                        // thread and hands its result to mHandler rather than touching the UI.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(PayOrderActivity.this);
                                Map<String, String> result = alipay.payV2(alipayInfo.getOrderinfo(), true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {

                        // On failure the server's response text itself is shown.
                        Toast.makeText(PayOrderActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void getAccountPayInfo(String ordId) {
        JSONHelper jsonHelper = new JSONHelper("Func", "AccountPay");
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        jsonHelper.AddParams("ord_id", ordId);
        jsonHelper.AddParams("coupon_id", coupon == null ? "" : coupon.getId());
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String result, boolean isOk) {
                try {
                    if (isOk) {
                        Toast.makeText(PayOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Unlike the other success paths, no intent is attached here.
                        setResult(KaiDanActivity.TYPE_PAY);
                        finish();
                    } else {

                        Toast.makeText(PayOrderActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private void getWXPayInfo(String ordId) {
        JSONHelper jsonHelper = new JSONHelper("Func", "WXpay");
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        jsonHelper.AddParams("ord_id", ordId);
        jsonHelper.AddParams("coupon_id", coupon == null ? "" : coupon.getId());
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String result, boolean isOk) {
                try {
                    if (isOk) {
                        // Only the first entry is used. An empty list throws at get(0), which the
                        // catch below only logs.
                        List<WXPayOrder> wxPayOrders = JSON.parseArray(result, WXPayOrder.class);
                        toWXPay(wxPayOrders.get(0));
                    } else {

                        Toast.makeText(PayOrderActivity.this, result, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    private void toWXPay(WXPayOrder wxPayOrder) {

        String prepay_id = wxPayOrder.getPrepay_id();
        Log.e("wxpay", "onResult: " + prepay_id);
        // The value is expected as "key=value" and the part after the first '=' is used. For
        // example, "prepay_id=wx123" gives "wx123". "prepay_id=" gives "" because split with -1
        // keeps the trailing empty piece, which ends in the parameter-error toast.
        if (prepay_id.contains("=")) {
            String prepayId = prepay_id.split("=", -1)[1];
            Log.e("wxpay", "onResult: " + prepayId);
            out_trade_no = wxPayOrder.getOrdId();
            if (TextUtils.isEmpty(prepayId)) {
                Toast.makeText(this, "参数错误", Toast.LENGTH_LONG).show();
                return;
            }
            PayReq wxPayReq = new PayReq();
            wxPayReq.appId = wxPayOrder.getAppId();
            wxPayReq.partnerId = "YOUR_WECHAT_PARTNER_ID";
            wxPayReq.prepayId = prepayId;
            // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payments.
            wxPayReq.packageValue = "Sign=WXPay";
            wxPayReq.nonceStr = wxPayOrder.getNonceStr();
            wxPayReq.timeStamp = wxPayOrder.getTimeStamp();
            wxPayReq.sign = wxPayOrder.getPaySign();
            //发送支付请求
            WXpayUtils.PayReq(wxPayReq);
        } else {
            Toast.makeText(this, "参数错误", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Places the order first; only a successful response with an ord_id leads to the payment call
     * for payType. A failed or unparsable response shows a message.
     */
    private void xiaDan() {
        // xmlStr is sent as a ready-built request. Nothing in this method adds the coupon or
        // payment method; those go with the later payment call.
        new HttpUtilsNew(xmlStr) {
            @Override
            public void onResult(String result, boolean isOk) {
                if (isOk) {
                    try {
                        List<OrderModel> orderModels = JSON.parseArray(result, OrderModel.class);
                        // payType is read when the response arrives, so the method selected at
                        // that moment decides which payment endpoint is called.
                        if (payType == 2) {
                            getWXPayInfo(orderModels.get(0).getOrd_id());
                        } else if (payType == 3) {
                            getAlipayInfo(orderModels.get(0).getOrd_id());

                        } else if (payType == 1) {
                            getAccountPayInfo(orderModels.get(0).getOrd_id());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(PayOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(PayOrderActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            }
        };
    }


    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("选择支付方式");
        setLeftImage(R.drawable.nav_back_b);
        iv_alipay = (ImageView) findViewById(R.id.iv_alipay);
        iv_WXPAY = (ImageView) findViewById(R.id.iv_WXPAY);
        iv_Wallet = (ImageView) findViewById(R.id.iv_Wallet);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        tvDiscountsMoney = (TextView) findViewById(R.id.tvDiscountsMoney);

        // coupon is null when no coupon was chosen; the payment calls and DataToUI both handle
        // that case.
        coupon = (CouponInfo) getIntent().getSerializableExtra("coupon");
        pricetInfo = (PriceInfo) getIntent().getSerializableExtra("pricetInfo");
        xmlStr = getIntent().getStringExtra("xml");

        // Because the subscriber is sticky, the most recent sticky MessageEvent, if any, is
        // delivered right after this call.
        EventBus.getDefault().register(this);
    }


    @Override
    public void DataToUI() {
        // Requires the "pricetInfo" extra; DataToUI reads it without a null check.
        tvMoney.setText("" + pricetInfo.getTotal());
        tvBalance.setText(ConstValues.LoginUser().getAcc());
        if (coupon != null) {
            tvDiscountsMoney.setText("已优惠¥" + coupon.getAmount());
        } else {
            tvDiscountsMoney.setText("");
        }
        findViewById(R.id.ll_Wallet).setOnClickListener(this);
        findViewById(R.id.ll_WXPAY).setOnClickListener(this);
        findViewById(R.id.ll_alipay).setOnClickListener(this);
        findViewById(R.id.tvPay).setOnClickListener(this);

    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void messageEventBus(MessageEvent messageEvent) {
        Log.e("wxpay", "messageEventBus: 接收到事件" + messageEvent.msg);
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(messageEvent.msg)) {
            switch (messageEvent.msg) {
                case "0":
                    Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
                    setResult(KaiDanActivity.TYPE_PAY, intent);
                    finish();
                    break;
                case "-1":
                    Toast.makeText(this, "参数错误", Toast.LENGTH_LONG).show();
                    setResult(KaiDanActivity.TYPE_PAY, intent);
                    break;
                case "-2":
                    Toast.makeText(this, "已取消付款", Toast.LENGTH_LONG).show();
                    setResult(KaiDanActivity.TYPE_PAY, intent);
                    break;
                default:
                    return;
            }
            finish();
        }

    }


    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // 忽略连续的重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // The three method rows only switch payType and move the selected tick image; only tvPay
        // submits the order.
        switch (v.getId()) {
            case R.id.ll_Wallet:
                payType = 1;
                iv_Wallet.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                break;
            case R.id.ll_WXPAY:
                payType = 2;
                iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                iv_Wallet.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                break;
            case R.id.ll_alipay:
                payType = 3;
                iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_Wallet.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                break;
            case R.id.tvPay:
                if (payType == 0) {
                    Toast.makeText(PayOrderActivity.this, "请选择支付方式", Toast.LENGTH_LONG).show();
                } else {
                    xiaDan();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_pay_order;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Pairs with the register call in InitUI so the finished activity stops receiving payment
        // events.
        EventBus.getDefault().unregister(this);
    }
}
