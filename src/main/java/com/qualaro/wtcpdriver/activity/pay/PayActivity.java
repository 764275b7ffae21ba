/*
 * Shows the price of the ticket package passed in the intent extra "order" and pays for it through
 * WeChat Pay (payType 0, the default) or Alipay (payType 1). On the pay button, WeChat Pay first
 * creates an order on the server in kaiTong and then builds a PayReq in toWXPay. Alipay instead
 * fetches an order string and runs PayTask.payV2 on a background thread. Network callbacks and
 * that thread post codes to mHandler, which shows or hides the loading dialog and reports the
 * Alipay result on the main thread. The WeChat outcome arrives as a sticky EventBus MessageEvent.
 * DataToUI reads order, which InitUI sets.
 */
package com.qualaro.wtcpdriver.activity.pay;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.GoodsPiaoModel;
import com.qualaro.wtcpdriver.model.MessageEvent;
import com.qualaro.wtcpdriver.model.WXPayOrder;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.utils.WXpayUtils;
import com.qualaro.wtcpdriver.utils.alipay.PayResult;
import com.qualaro.wtcpdriver.widget.CustomProgressDialog;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries the Alipay result map in obj,
     * SHOWPROGRESSDIALOG shows the loading dialog and CloseProgressDialog (3) hides it.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SHOWPROGRESSDIALOG = 2;

    private Toolbar toolbar;
    private GoodsPiaoModel order;
    /**
     * 0 means WeChat Pay and 1 means Alipay; onClick switches it, and the pay button reads it to
     * choose kaiTong or getAlipyInfo.
     */
    private int payType = 0;
    private TextView labBaseTitle;
    private ImageView iv_alipay, iv_WXPAY;
    private TextView tv_zxfree;

    /**
     * Order id from the server's WeChat order response, set in kaiTong and toWXPay and sent by
     * chaxun as ord_id.
     */
    private String out_trade_no;
    private static final int CloseProgressDialog = 3;

    private void ShowError(String msg) {
        Toast.makeText(PayActivity.this, msg, Toast.LENGTH_LONG).show();
    }


    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }

    @Override
    public void InitUI() {
        // Only Resources.NotFoundException is caught, so a missing color or drawable skips the
        // EventBus registration and the read of order that follow.
        try {
            statusBarTextColorIsBlack = false;
            StatusBarUtil.setStatusBarColor(PayActivity.this, getResources().getColor(R.color.button_blue_bg));
            labBaseTitle = findViewById(R.id.labBaseTitle);
            toolbar = findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.button_blue_bg));
            labBaseTitle.setText("地区选择");
            labBaseTitle.setTextColor(getResources().getColor(R.color.white));
            toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.nav_back_w));
            // Registration here pairs with the unregister in onDestroy.
            EventBus.getDefault().register(this);
            // Null if the extra is missing, in which case DataToUI fails when it reads the price.
            order = (GoodsPiaoModel) getIntent().getSerializableExtra("order");
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void DataToUI() {
        iv_alipay = findViewById(R.id.iv_alipay);
        iv_WXPAY = findViewById(R.id.iv_WXPAY);
        tv_zxfree = findViewById(R.id.tv_zxfree);
        // The pay button and both method rows share onClick.
        findViewById(R.id.tvPay).setOnClickListener(this);
        findViewById(R.id.ll_alipay).setOnClickListener(this);
        findViewById(R.id.ll_WXPAY).setOnClickListener(this);
        // Html.fromHtml renders the currency sign smaller than the amount: the pack's price, for
        // example a small ¥ followed by 10.00.
        tv_zxfree.setText(Html.fromHtml(String.format("<small>¥</small>%s", order.getMember_price())));
    }

    private void getZXFree() {
    }


    /**
     * Requests an Alipay order string; onStart shows the dialog, onResult closes it and, on
     * success, treats the whole response body as the order info for payV2.
     */
    private void getAlipyInfo(GoodsPiaoModel model) {
        JSONHelper helper = new JSONHelper("");
        new HttpUtilsNew(helper) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                try {
                    mHandler.sendEmptyMessage(CloseProgressDialog);
                    if (isSuccess) {
                        final String orderInfo = result;
                        //调用支付接口，获取支付结果
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(PayActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else {
                        // On failure the response text itself is shown as the error.
                        Toast.makeText(PayActivity.this, result, Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onStart() {
                mHandler.sendEmptyMessage(SHOWPROGRESSDIALOG);
            }
        };

    }

    /**
     * Created in a field initializer on the main thread, so handleMessage runs there even when the
     * pay thread or a network callback sends the message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(PayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SHOWPROGRESSDIALOG: {
                    CustomProgressDialog.showLoading(PayActivity.this, "正在加载....");
                    break;
                }
                case CloseProgressDialog: {
                    CustomProgressDialog.stopLoading();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvPay:
                // WeChat Pay needs a server-created order first, so it goes through kaiTong.
                if (payType == 0) {
                    kaiTong(order);
                } else {
                    getAlipyInfo(order);
                }
                break;
            case R.id.ll_alipay:
                // The _pre image marks the selected method; each row sets both images so only one
                // shows as chosen.
                payType = 1;
                iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                break;
            case R.id.ll_WXPAY:
                payType = 0;
                iv_WXPAY.setImageResource(R.drawable.page_ydxq_pic_yiqianshou_pre);
                iv_alipay.setImageResource(R.drawable.page_ydxq_pic_yiqianshou);
                break;
        }
    }

    /**
     * Expects a package value such as "prepay_id=abc" and takes the text after the first "=" as
     * the prepay id.
     */
    private void toWXPay(WXPayOrder wxPayOrderResponse) {
        try {
            String packageStr = wxPayOrderResponse.getPackage();
            // Without "=" there would be no params[1], so the method stops here with an error
            // toast.
            if (!packageStr.contains("=")) {
                ShowError("参数错误");
                return;
            }
            // Limit -1 keeps a trailing empty part, so "prepay_id=" gives ["prepay_id", ""] and
            // the empty check below catches it instead of an index error. With "a=b=c", params[1]
            // is only "b".
            String[] params = packageStr.split("=", -1);
            out_trade_no = wxPayOrderResponse.getOrdId();
            String prepay_id = params[1];


            if (TextUtils.isEmpty(prepay_id)) {
                ShowError("参数错误");
                return;
            }

            // appId, partnerId and the "Sign=WXPay" package are fixed; prepay id, nonce, timestamp
            // and signature come from the server's order.
            PayReq req = new PayReq();
            req.appId = "YOUR_WX_APP_ID";
            req.partnerId = "YOUR_WX_PARTNER_ID";
            req.prepayId = prepay_id;
            req.packageValue = "Sign=WXPay";
            req.nonceStr = wxPayOrderResponse.getNonceStr();
            req.timeStamp = wxPayOrderResponse.getTimeStamp();
            req.sign = wxPayOrderResponse.getPaySign();

            Log.e("wxpay", "toWXPay: " + req.toString());
            // Nothing here waits for the payment; messageEventBus reacts to the codes 0, -1 and -2
            // later.
            WXpayUtils.PayReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the ticket order on the server for the logged-in user and this package, sending an
     * empty vehicle_no.
     */
    private void kaiTong(final GoodsPiaoModel goodsPiaoModel) {
        JSONHelper helper = new JSONHelper("USP_V_ADD_GOODSINFO_TICKETORDER", "CreateOrder");
        helper.AddParams("user_id", ConstValues.getInstance().LoginUser().getGid());
        helper.AddParams("goods_id", goodsPiaoModel.getId());
        helper.AddParams("vehicle_no", "");
        new HttpUtilsNew(helper) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                // Closing the dialog first keeps it from staying up after a parse error is
                // caught below.
                mHandler.sendEmptyMessage(CloseProgressDialog);
                // The dialog has already been closed above, so every branch below only needs to
                // report its result.
                if (isSuccess) {
                    try {
                        JSONObject object = JSON.parseObject(result);
                        // The order object sits as a JSON string under "data"; isSus tells whether
                        // the server created it.
                        String data = object.getString("data");
                        WXPayOrder wxPayOrderResponse = JSON.parseObject(data, WXPayOrder.class);
                        if (wxPayOrderResponse.isSus()) {
                            String packageStr = wxPayOrderResponse.getPackage();
                            if (!packageStr.contains("=")) {
                                ShowError("参数错误");
                                return;
                            }
                            String[] params = packageStr.split("=");
                            // Stored before the WeChat call so a later chaxun can query this
                            // order.
                            out_trade_no = wxPayOrderResponse.getOrdId();
                            toWXPay(wxPayOrderResponse);
                        } else {
                            ShowError("下单失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ShowError("下单失败");
                    }
                } else {
                    ShowError(result);
                }
            }

            @Override
            public void onStart() {
                mHandler.sendEmptyMessage(SHOWPROGRESSDIALOG);
            }
        };
    }

    /**
     * Asks the server for the payment status of out_trade_no on behalf of the logged-in user.
     */
    public void chaxun() {
        JSONHelper helper = new JSONHelper("", "PayStatus");
        helper.AddParams("user_id", ConstValues.getInstance().LoginUser().getGid());
        helper.AddParams("ord_id", out_trade_no);
        Log.e("wxpay", "chaxun: " + helper);
        new HttpUtilsNew(helper, true) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                mHandler.sendEmptyMessage(CloseProgressDialog);
                if (isSuccess) {
                    Log.e("wxpay", "chaxun  onResult: " + result);
                    // Status is judged by substring: a reply containing "已支付" (paid) or "成功"
                    // (success) takes the first branch.
                    if (result.contains("已支付") || result.contains("成功")) {
                        mHandler.sendEmptyMessage(SHOWPROGRESSDIALOG);
                    } else {
                        mHandler.sendEmptyMessage(SDK_PAY_FLAG);
                    }
                } else {
                    ShowError(result);
                }

            }

            @Override
            public void onStart() {
                mHandler.sendEmptyMessage(SHOWPROGRESSDIALOG);
            }
        };

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the finished activity no longer receives payment events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread so it can toast and finish. Being sticky, it also gets an event
     * posted before InitUI registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void messageEventBus(MessageEvent messageEvent) {
        Log.e("wxpay", "messageEventBus: 接收到事件"+messageEvent.msg );
        // The check guards the switch, which would throw on a null string; "0" succeeds and closes
        // the page, "-1" reports an error, "-2" a cancel, and other values do nothing.
        if (!TextUtils.isEmpty(messageEvent.msg)) {
            switch (messageEvent.msg) {
                case "0":
                    Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case "-1":
                    Toast.makeText(PayActivity.this, "参数错误", Toast.LENGTH_LONG).show();
                    break;
                case "-2":
                    Toast.makeText(PayActivity.this, "已取消付款", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }


}
