/*
 * Lets the logged-in user top up their balance by picking a preset amount or typing one, then
 * paying through WeChat Pay or Alipay. DataToUI fills the shared list of preset amounts from a
 * server query, and both the grid adapter and its click listener read that same list. payType, set
 * by the two payment rows, decides which order request the pay button sends. Alipay is paid on a
 * worker thread whose outcome comes back through mHandler, while WeChat outcomes arrive as a
 * sticky EventBus MessageEvent; each outcome shows a toast, sets the TYPE_PAY result and closes
 * the screen. InitUI registers on the bus and onDestroy unregisters.
 */
package com.qualaro.wtcpdriver.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.xiadan.KaiDanActivity;
import com.qualaro.wtcpdriver.adapter.RechargeAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.AlipayInfo;
import com.qualaro.wtcpdriver.model.DiscountModel;
import com.qualaro.wtcpdriver.model.MessageEvent;
import com.qualaro.wtcpdriver.model.WXPayOrder;
import com.qualaro.wtcpdriver.utils.CalculateUtils;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.utils.WXpayUtils;
import com.qualaro.wtcpdriver.utils.alipay.PayResult;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Desc 充值活动界面
 */

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "RechargeActivity";
    /**
     * Tags messages posted by the Alipay worker thread so that mHandler knows msg.obj holds the
     * result map from payV2.
     */
    private static final int SDK_PAY_FLAG = 1;
    private ImageView ivback1, iv_WXPAY, iv_alipay;
    private LinearLayout ll_WXPAY, ll_alipay;
    private TextView tvPay, tvBalance, tvAcc, tvXZ;
    /**
     * The same list object is shared with the adapter and the item click listener, so DataToUI
     * clears and refills it in place rather than replacing it.
     */
    private List<DiscountModel> list = new ArrayList<>();
    private RechargeAdapter adapter;
    private EditText rechargeMoneyEt;
    private HandlerUtils handlerUtils;
    /**
     * Starts at 1 so WeChat is the default; the pay button only sends a request when this is 1 or
     * 2.
     */
    private int payType = 1; //1微信 2支付宝
    private String out_trade_no;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_recharge;
    }

    @Override
    public void InitUI() {
        //透明状态栏
        StatusBarUtil.setTranslucentStatus(this);
        //白底黑字状态栏
        StatusBarUtil.setImmersiveStatusBar(this, true);
        //EventBus
        EventBus.getDefault().register(this);

        // Drives the progress dialog shown while an order request is in flight.
        handlerUtils = new HandlerUtils(this);
        ivback1 = (ImageView) findViewById(R.id.ivback1);
        ll_WXPAY = (LinearLayout) findViewById(R.id.ll_WXPAY);
        ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);
        iv_WXPAY = (ImageView) findViewById(R.id.iv_WXPAY);
        iv_alipay = (ImageView) findViewById(R.id.iv_alipay);
        rechargeMoneyEt = findViewById(R.id.rechargeMoneyEt);
        tvAcc = findViewById(R.id.tvAcc);
        tvPay = (TextView) findViewById(R.id.tvPay);
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        tvXZ = findViewById(R.id.tvXZ);
        tvPay.setOnClickListener(this);
        ivback1.setOnClickListener(this);
        ll_WXPAY.setOnClickListener(this);
        ll_alipay.setOnClickListener(this);
        tvXZ.setOnClickListener(this);

        adapter = new RechargeAdapter(this, list);
        GridView gvDiscount = findViewById(R.id.gvDiscount);
        gvDiscount.setAdapter(adapter);
        // Selecting a tile marks it checked and copies its amount into the edit text, which also
        // fires the TextWatcher so tvAcc follows; the user can still edit the amount afterwards.
        gvDiscount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setCheckIndex(position);
                adapter.notifyDataSetChanged();
                rechargeMoneyEt.setText(String.valueOf(list.get(position).getAmount()));
            }
        });
        // The watcher mirrors the typed amount into tvAcc, and the filter refuses a third decimal
        // digit.
        rechargeMoneyEt.addTextChangedListener(rechargeMoneyTextWatcher);
        rechargeMoneyEt.setFilters(new InputFilter[]{new LengthFilter()});
    }

    //数据更新
    @Override
    public void DataToUI() {
        // The balance comes from the cached login user when data is loaded and is not refreshed
        // here after a payment.
        tvBalance.setText("当前余额:" + ConstValues.LoginUser().getAcc() + "元");
        JSONHelper jsonHelper = new JSONHelper("Query", "API2005");
        jsonHelper.AddParams("companyid", "12363");
        // The query is handed to an anonymous HttpUtilsNew whose onResult receives the response
        // text and a success flag.
        new HttpUtilsNew(jsonHelper) {

            @Override
            public void onResult(String result, boolean status) {
                Log.e(TAG, "onResult: " + result);
                if (status) {
                    try {
                        // A null parse result becomes an empty list, so the grid empties; an
                        // exception shows the raw response as a toast, and a false status leaves
                        // the list unchanged.
                        List<DiscountModel> datas = JSON.parseArray(result, DiscountModel.class);
                        if (datas == null)
                            datas = new ArrayList<>();
                        list.clear();
                        list.addAll(datas);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Toast.makeText(RechargeActivity.this, result, Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Dispatches by comparing the clicked view's identity with the stored views.
        if (v == ivback1) {
            finish();
        } else if (v == ll_WXPAY) {
            payType = 1;
            iv_WXPAY.setBackgroundResource(R.drawable.icon_xz_o_y_20);
            iv_alipay.setBackgroundResource(R.drawable.icon_xz_o_n_20);
        } else if (v == ll_alipay) {
            payType = 2;
            iv_WXPAY.setBackgroundResource(R.drawable.icon_xz_o_n_20);
            iv_alipay.setBackgroundResource(R.drawable.icon_xz_o_y_20);
        } else if (v == tvPay) {
            // 此处应该调用自己服务器的接口，获取服务端签名之后的支付信息字符串。
            String payAmount = rechargeMoneyEt.getText().toString();
            // When the amount reads as zero through CalculateUtils, nothing is requested;
            // otherwise the raw text, not the parsed number, is sent as the amount.
            if (CalculateUtils.getCustomFloat(payAmount) == 0) {
                Toast.makeText(this, "请输入充值金额", Toast.LENGTH_LONG).show();
                return;
            }
            if (payType == 1) {
                getWXPayInfo(payAmount);
            } else if (payType == 2) {
                getAlipayInfo(payAmount);
            }
        } else if (v == tvXZ) {
            // Opens the recharge notice page in SettingWebActivity with the given title.
            Intent intent = new Intent(this, SettingWebActivity.class);
            intent.putExtra("SettingUrl", "");
            intent.putExtra("Title", "充值须知");
            startActivity(intent);
        }
    }

    /**
     * Sends the user's gid and the amount to AliInvestC; on success the first AlipayInfo in the
     * response supplies the order string passed to the Alipay SDK.
     */
    private void getAlipayInfo(String amount) {
        JSONHelper jsonHelper = new JSONHelper("Func", "AliInvestC");
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        jsonHelper.AddParams("amount", amount);
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在前往支付宝充值中...");
            }

            @Override
            public void onResult(String result, boolean status) {
                try {
                    handlerUtils.CloseProgressDialog();
                    if (status) {
                        // PayTask.payV2 blocks until the user leaves the Alipay flow, so it runs
                        // on its own thread, and the outcome is posted to mHandler for the main
                        // thread.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(RechargeActivity.this);
                                // This reads the captured response string; the map declared on the
                                // next line takes over the name result from there on.
                                List<AlipayInfo> alipayInfo = JSON.parseArray(result, AlipayInfo.class);
                                Map<String, String> result = alipay.payV2(alipayInfo.get(0).getOrderinfo(), true);
                                Log.i("msp", result.toString());

                                // The map goes back as msg.obj with what = SDK_PAY_FLAG, the only
                                // case mHandler acts on.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                RechargeActivity.this.mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Same request shape as getAlipayInfo but against WXInvestC; on success the first WXPayOrder
     * goes to toWXPay, and a parse failure shows the parameter error toast.
     */
    public void getWXPayInfo(String amount) {
        JSONHelper jsonHelper = new JSONHelper("Func", "WXInvestC");
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        jsonHelper.AddParams("amount", amount);
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在前往微信充值中...");
            }

            @Override
            public void onResult(String result, boolean status) {
                try {
                    handlerUtils.CloseProgressDialog();
                    if (status) {
                        // Only the first order is used; an empty or unparsable response ends in
                        // the catch block, which shows a message.
                        List<WXPayOrder> wxPayInfo = JSON.parseArray(result, WXPayOrder.class);
                        //调起支付
                        toWXPay(wxPayInfo.get(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(RechargeActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Created with the no-arg constructor while the activity is being built on the main thread, so
     * handleMessage runs there, where toasts and finish are allowed.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Intent intent = new Intent();
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(RechargeActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                        // Both branches set the same TYPE_PAY code with an empty intent, so the
                        // caller gets one code for success and failure, and the screen closes
                        // either way.
                        setResult(KaiDanActivity.TYPE_PAY, intent);
                        finish();
                    } else {
                        Toast.makeText(RechargeActivity.this, "充值失败", Toast.LENGTH_SHORT).show();
                        setResult(KaiDanActivity.TYPE_PAY, intent);
                    }
                    finish();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The prepay id arrives as "key=value" and only the part after the first "=" is used, e.g.
     * "prepay_id=abc" gives "abc" and "a=b=c" gives "b"; text without "=" shows the parameter
     * error toast.
     */
    private void toWXPay(WXPayOrder wxPayInfo) {
        String result = wxPayInfo.getPrepay_id();

        Log.e("wxpay", "onResult: " + result);
        if (result.contains("=")){
            // Limit -1 keeps a trailing empty piece, so "prepay_id=" yields an empty pay1 that the
            // check below rejects instead of failing on a missing index.
            String[] temp1 = result.split("=", -1);
            Log.e("wxpay", "onResult: " + temp1[1]);
            out_trade_no = wxPayInfo.getOrdId();
            String pay1 = temp1[1];

            if (TextUtils.isEmpty(pay1)) {
                Toast.makeText(RechargeActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
                return;
            }

            PayReq request = new PayReq();
            // App id, nonce, timestamp and signature are copied unchanged from the server's order.
            request.appId = wxPayInfo.getAppId();
            request.partnerId = "YOUR_PARTNER_ID";// 商家id
            request.prepayId = pay1;// pay1就是prepayID(预支付交易会话ID)
            request.packageValue = "Sign=WXPay";// 固定的字符串
            request.nonceStr = wxPayInfo.getNonceStr();
            request.timeStamp = wxPayInfo.getTimeStamp();
            request.sign = wxPayInfo.getPaySign();

            // Hands the request to WeChat; the outcome arrives later through messageEventBus, not
            // as a return value.
            WXpayUtils.PayReq(request);
        }else {
            Toast.makeText(RechargeActivity.this, "参数错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the register call in InitUI; without it the bus would keep
        // delivering to, and holding, a finished activity.
        super.onDestroy();
        // 取消EventBus注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接收消息主要方法
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent messageEvent) {
        // Being sticky, this also receives an event posted before registration, on the main
        // thread. "0", "-1" and "-2" each show a toast, set TYPE_PAY and close; any other
        // non-empty code returns without closing, and a null or empty msg does nothing.
        Log.e("wxpay", "messageEventBus: " + "接收到事件" + messageEvent.msg);
        //支付完成判断
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(messageEvent.msg)) {
            String msg = "";
            switch (messageEvent.msg) {
                case "0":
                    msg = "充值成功";
                    break;
                case "-1":
                    msg = "参数错误";
                    break;
                case "-2":
                    msg = "已取消付款";
                    break;
                default:
                    return;
            }
            Toast.makeText(RechargeActivity.this, msg, Toast.LENGTH_LONG).show();
            setResult(KaiDanActivity.TYPE_PAY, intent);
            this.finish();
        }
    }

    /**
     * Only afterTextChanged acts: empty text shows "¥0", otherwise the text is shown as typed, so
     * "12.5" becomes "¥12.5".
     */
    private TextWatcher rechargeMoneyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                String money = s.toString();
                if (TextUtils.isEmpty(money))
                    tvAcc.setText("¥0");
                else
                    tvAcc.setText(String.format("¥%s", money));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * @Desc 构建一个输入金额过滤器，只能保留两位小数
     */
    public class LengthFilter implements InputFilter {
        /**
         * Maximum number of digits allowed after the decimal point.
         */
        private static final int DECIMAL_COUNT = 2;//保留几位小数

        /**
         * Returning null accepts the edit as typed; returning a CharSequence replaces the inserted
         * text with it.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            //删除等特殊字符，直接返回
            if ("".equals(source.toString())) {
                // An empty source means a deletion, which can never add decimals, so it is
                // accepted.
                return null;
            }
            String dVaule = dest.toString();
            // The text the field would hold after this edit is checked, split at the dot; without
            // a dot there is no decimal part to limit.
            String newValue = dVaule.substring(0, dstart) + source.subSequence(start, end) + dVaule.substring(dend);
            // The dot is escaped because split takes a regex; "12." splits to one piece since
            // trailing empties are dropped, so a bare dot is accepted.
            String[] splitArray = newValue.split("\\.");
            if (splitArray.length > 1) {
                String dotValue = splitArray[1];
                int diff = dotValue.length() - DECIMAL_COUNT;
                if (diff > 0) {
                    // Returning a shorter slice drops the surplus keystrokes. With dest "12.34"
                    // and a "5" typed at the end, the result "12.345" has 3 decimals, diff = 1,
                    // so the "5" becomes empty and a third decimal is refused; with dest "12.3",
                    // diff = 0 and the digit is kept.
                    return source.subSequence(start, end - diff);
                }
            }
            // No dot, or at most two decimals, so the edit stands.
            return null;
        }
    }
}
