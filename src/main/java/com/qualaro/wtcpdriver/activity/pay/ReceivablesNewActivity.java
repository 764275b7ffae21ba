/*
 * Collects payment for one or more waybill rows from a driver's app by WeChat Pay or Alipay,
 * either by showing a payment QR code or by scanning the payer's code. DataToUI fills mData and
 * the active fee types from the launching intent, and gePayMoney, getacc and setAcctotal turn
 * those into the displayed total. PostData posts the order to PayInfo.ashx, draws the returned URL
 * with CreateQRCode and starts getPayRresult, whose background thread polls the same endpoint
 * until a PayDate comes back. The isSuccess flag is shared by the UI thread and the polling thread
 * and is what stops the loop, while isCreateCode is handed back to the caller as the PaySuccess
 * extra.
 */
package com.qualaro.wtcpdriver.activity.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.qrcode.QR_ScanActivityCapture;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HttpUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.HttpUtilsNewT9;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.PayForMoneyUtil;
import com.qualaro.wtcpdriver.utils.XMLHelper;
import com.qualaro.wtcpdriver.widget.SearchMultipleDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

public class ReceivablesNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Always prints two decimals, so 12.5 becomes "12.50"; used for the total shown to the payer
     * and the amount posted to the server.
     */
    private DecimalFormat df_acc = new DecimalFormat("0.00");
    /**
     * Prints at most two decimals and drops trailing zeros, so 0.60 becomes "0.6"; used for the
     * fee and for the per-row amounts.
     */
    private DecimalFormat df = new DecimalFormat("#.##");
    /**
     * Read from the "PayType" extra, defaulting to 2, and decides which fee types are active,
     * whether a zero total closes the screen, and a special case in getacc.
     */
    private int PayType = 0;
    /**
     * Fee type names whose amounts are summed per row; getacc maps each name to a JSON field.
     */
    ArrayList<String> mMoneyTypes = new ArrayList<>();
    /**
     * Caches the payment URL per key of channel prefix plus joined waybill numbers, so pressing
     * create again for the same rows redraws the old code instead of posting a new order.
     */
    private HashMap<String, String> mUrl = new HashMap<>();
    private String mPayURL = "";
    private long mpaystart = 0;
    /**
     * Pause in milliseconds between two polls of the payment result.
     */
    private long mQueryTime = 2000;
    private String mOrderNo = "";
    private int iv_width = 0;
    /**
     * Shared with the polling thread: while false the loop keeps querying, and setting it true
     * ends the loop after its current sleep.
     */
    private boolean isSuccess = true;
    private Thread mResultThread = null;
    private double mSxf = 0;
    private String mWebid = "";
    /**
     * "0" until polling starts, then "1"; returned to the caller as the PaySuccess extra when the
     * screen closes.
     */
    String isCreateCode = "0";
    private String strunit = "";
    private String center_name = "";

    /**
     * Renders text as a QR bitmap of the given size and returns null on empty text or any encoding
     * error. The text is converted to GBK bytes and read back as ISO-8859-1, so each GBK byte
     * becomes one Latin-1 character and ZXing's default Latin-1 output carries the raw GBK bytes.
     * Margin 0 removes the quiet zone. Dark modules become opaque black; the rest stay 0, which in
     * ARGB_8888 is fully transparent.
     */
    public static Bitmap CreateQRCode(String context, int widthPix, int heightPix) {
        if (TextUtils.isEmpty(context)) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, Integer> hints = new Hashtable<>();
            hints.put(EncodeHintType.MARGIN, 0);
            BitMatrix matrix = new MultiFormatWriter().encode(
                    new String(context.getBytes("GBK"), "ISO-8859-1"), BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    }

                }
            }
            Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmap = Bitmap.createBitmap(width, height, bitmapConfig);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;

        } catch (Exception e) {
            Log.e("绘制二维码", "生成二维码出错：" + e.getMessage());
            return null;
        }
    }

    private ScrollView src_main;
    private RelativeLayout rlyweapy;
    private RelativeLayout rlyalipay;
    private ImageView chbWepay;
    private ImageView chbAlipay;
    private TextView labNum;
    private TextView labAcctotal;
    private TextView labResult;
    private TextView btnCreate;
    private TextView btnScan;
    private LinearLayout llType;
    TextView labType;
    private TextView btnType;
    private ImageView iv_QR;
    private ListView gv;
    PayMoneyAdapter adapter;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_receivables_new;
    }

    @Override
    public void InitUI() {
        src_main = findViewById(R.id.src_main);
        rlyweapy = findViewById(R.id.rlyweapy);
        rlyalipay = findViewById(R.id.rlyalipay);
        chbWepay = findViewById(R.id.chbWepay);
        chbAlipay = findViewById(R.id.chbAlipay);
        labNum = findViewById(R.id.labNum);
        labAcctotal = findViewById(R.id.labAcctotal);
        labResult = findViewById(R.id.labResult);
        btnCreate = findViewById(R.id.btnCreate);
        btnScan = findViewById(R.id.btnScan);
        llType = findViewById(R.id.llType);
        labType = findViewById(R.id.labType);
        btnType = findViewById(R.id.btnType);
        iv_QR = findViewById(R.id.iv_QR);
        gv = findViewById(R.id.gv);
        findViewById(R.id.labBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent();
                it.putExtra("PaySuccess", isCreateCode);
                setResult(RESULT_OK, it);
                finish();
            }
        });
        //二维码收款
        btnCreate.setOnClickListener(this);
        //扫码收款
        btnScan.setOnClickListener(this);
        //微信支付
        chbWepay.setOnClickListener(this);
        //支付宝支付
        chbAlipay.setOnClickListener(this);
        rlyalipay.setOnClickListener(this);
        rlyweapy.setOnClickListener(this);
        //选择付款类型
        btnType.setOnClickListener(this);
        mData = new JSONArray();
        adapter = new PayMoneyAdapter();
        gv.setAdapter(adapter);
        // The QR image is a square 60% of the screen width, for example 648 px on a 1080 px wide
        // screen.
        iv_width = (int) (ConstValues.Screen_Width * 0.6);
    }

    /**
     * Draws the payment URL into iv_QR; a null bitmap from the static overload clears the image.
     */
    private void CreateQRCode(String url) {
        Bitmap bitmap = CreateQRCode(url, iv_width, iv_width);
        iv_QR.setImageBitmap(bitmap);
    }

    /**
     * Asks the server for the waybill rows of one unit and, on success, replaces mData with them,
     * checks the total and resizes the list just as DataToUI does.
     */
    private void QueryTYD(String unit) {
        XMLHelper xmlHelper = new XMLHelper("QSP_PAY_TYD_HX_APP_V3");
        xmlHelper.AddParams("unit", unit);
        @SuppressLint("StaticFieldLeak") HttpUtilsNewT9 httpUtilsNewT9 = new HttpUtilsNewT9(xmlHelper) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        JSONArray aryData = JSONObject.parseArray(result);
                        if (aryData.size() > 0) {
                            mData.clear();
                            mData.addAll(aryData);
                            if (gePayMoney() == 0 && PayType != 2) {
                                Toast.makeText(ReceivablesNewActivity.this, "付款金额不对，无法收款", Toast.LENGTH_LONG).show();
                                finish();
                            }
                            setAcctotal();
                            // Each row is taken as 81 dp tall, so the ListView inside the
                            // ScrollView is sized to show every row; for example 2 rows at density
                            // 3 give 486 px.
                            int itemH = 81;
                            int gvH = (int) (ConstValues.Density * itemH * aryData.size());
                            gv.getLayoutParams().height = gvH;
                            adapter.notifyDataSetChanged();
                        } else {
                            showMsg("请检查运单号是否正确...");
                        }
                    } catch (JSONException e) {
                        showMsg("" + e.getMessage());
                    }
                    // Short pause before scrolling back to the top after the list has been
                    // resized.
                    SystemClock.sleep(200);
                    src_main.scrollTo(0, 0);
                } else
                    showMsg(result);
            }
        };

    }

    JSONArray mData;

    @Override
    public void DataToUI() {
        isCreateCode = "0";
        strunit = getIntent().getStringExtra("UnitStr");
        center_name = getIntent().getStringExtra("Center_name");
        PayType = getIntent().getIntExtra("PayType", 2);
        String AccType = getIntent().getStringExtra("AccType");
        String Bsite = getIntent().getStringExtra("VehicleNo");
        String Esite = getIntent().getStringExtra("VehicleName");
        String strValue = getIntent().getStringExtra("mAcc");
        if (TextUtils.isEmpty(strunit)) {
            Toast.makeText(ReceivablesNewActivity.this, "异常：付款运单号为空！", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(center_name)) {
            Toast.makeText(ReceivablesNewActivity.this, "异常：付款共配中心名称为空！", Toast.LENGTH_LONG).show();
            return;
        }
        // Modes 0 and 2 both use one fee type taken from AccType, or "现付" when that is empty, and
        // hide the type picker. Mode 1 sums "提付" and "代收货款", and any other mode sums six types.
        if (PayType == 0) {
            llType.setVisibility(View.GONE);
            String acctype = "现付";
            if (!TextUtils.isEmpty(AccType)) {
                acctype = AccType;
            }
            mMoneyTypes.add(acctype);
            labType.setText(acctype);
        } else if (PayType == 1) {
            mMoneyTypes.add("提付");
            mMoneyTypes.add("代收货款");
            labType.setText("提付,代收货款");
        } else if (PayType == 2) {
            llType.setVisibility(View.GONE);
            String acctype = "现付";
            if (!TextUtils.isEmpty(AccType)) {
                acctype = AccType;
            }
            mMoneyTypes.add(acctype);
            labType.setText(acctype);
        } else {
            mMoneyTypes.add("现付");
            mMoneyTypes.add("提付");
            mMoneyTypes.add("回单付");
            mMoneyTypes.add("月结");
            mMoneyTypes.add("货款扣");
            mMoneyTypes.add("代收货款");
            labType.setText("现付,提付,回单付,月结,货款扣,代收货款");
        }

        // Builds the row from a JSON template: bsite is VehicleNo, accdaishou is the mAcc extra,
        // unit is the waybill number and webid is VehicleName. Every other amount in the template
        // is zero, so in practice only the 代收货款 amount can be non-zero.
        String mStr = String.format("[{\"accchongzhi\":\"\",\"esite\":\"\"," +
                        "\"acchuokuankou\":0.0,\"consignee\":\"\"," +
                        "\"bsite\":\"%s\",\"shipper\":\"\",\"state\":0," +
                        "\"middlesite\":\"\",\"accarrived\":0.0,\"consigneetel\":\"\",\"acchuikou\":0.0," +
                        "\"consigneemb\":\"\",\"accdaishou\":\"%s\" " +
                        ",\"unit\":\"%s\",\"shippermb\":\"\",\"accadd\":0.0," +
                        "\"shippertel\":\"\",\"acctype\":\"现付\"," +
                        "\"accmonth\":0.0,\"webid\":\"%s\",\"accback\":0.0," +
                        "\"billno\":\"20190417-0051-1\"}]",
                Bsite, strValue + "", strunit, Esite);
        JSONArray mAryData = JSONObject.parseArray(mStr);
        if (mAryData.size() > 0) {
            mData.clear();
            mData.addAll(mAryData);
            // A zero total closes the screen and returns the current PaySuccess flag, except in
            // mode 2, which keeps the screen open.
            if (gePayMoney() == 0 && PayType != 2) {
                Toast.makeText(ReceivablesNewActivity.this, "付款金额不对，无法收款", Toast.LENGTH_LONG).show();
                Intent it = new Intent();
                it.putExtra("PaySuccess", isCreateCode);
                setResult(RESULT_OK, it);
                finish();
            }
            setAcctotal();
            int itemH = 81;
            int gvH = (int) (ConstValues.Density * itemH * mAryData.size());
            gv.getLayoutParams().height = gvH;
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(ReceivablesNewActivity.this, "付款金额不对，无法收款", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Shows the row count and the total, adding the fee reported by the server once it is above
     * zero; for example a total of 100 and a fee of 0.6 read "¥:100.00 手续费¥:0.6".
     */
    final void setAcctotal() {
        labNum.setText(Html.fromHtml(String.format("共<font color='#FF0000'>%s</font>票，合计", mData.size())));
        String gfContent;
        if (mSxf > 0) {
            gfContent = String.format("%s <font color='#666666'><small>手续费</small></font>¥:%s", df_acc.format(gePayMoney()), df.format(mSxf));
        } else {
            gfContent = df_acc.format(gePayMoney());
        }
        labAcctotal.setText(Html.fromHtml("¥:" + gfContent));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK)
            return;
        // Request 22 is the scanner started from btnScan, and its "result" extra is the payer's
        // auth code, which is passed on to PostData.
        if (requestCode == 22) {
            PostData(data.getExtras().getString("result", ""));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts a payment order for every row whose active fee types add up to more than zero. An
     * empty authcode asks for a QR code; a non-empty one pays with a scanned code. A zero total
     * stops before any request is made.
     */
    private void PostData(String authcode) {
        double acctotal = gePayMoney();
        if (acctotal == 0) {
            showMsg("金额数据为0，无法生成二维码...");
            return;
        }
        JSONArray aryData = new JSONArray();
        String aryUnit = "";
        // The description lists the included waybills; rows "A1" and "B2" give aryUnit "A1,B2" and
        // the description "付运费(A1,B2)".
        String PayMoneytype = "付运费(";
        for (int i = 0; i < mData.size(); i++) {
            JSONObject item = mData.getJSONObject(i);
            double currentTotal = 0;
            for (String typestr : mMoneyTypes) {
                currentTotal += getacc(item, typestr);
            }
            if (currentTotal <= 0)
                continue;
            aryData.add(item);
            aryUnit += item.getString("unit") + ",";
            PayMoneytype += item.getString("unit") + ",";
        }

        if (aryUnit.length() > 0) {
            aryUnit = aryUnit.substring(0, aryUnit.length() - 1);
            PayMoneytype = PayMoneytype.substring(0, PayMoneytype.length() - 1) + ")";
        }
        // The visible check mark decides the channel: "1" with WeChat Pay selected, otherwise "2".
        // The same choice picks the cache key prefix.
        String type = (chbWepay.getVisibility() == View.VISIBLE) ? "1" : "2";
        String urlKey = (chbWepay.getVisibility() == View.VISIBLE ? "wepay:" : "alipay") + aryUnit;
        // With a cached URL, the code is redrawn and polling restarts; in QR mode that is the end,
        // while a scanned auth code still goes on to post. An empty cache entry is stored as a
        // placeholder until the server replies.
        mPayURL = mUrl.get(urlKey);
        if (TextUtils.isEmpty(mPayURL))
            mUrl.put(urlKey, "");
        else {
            CreateQRCode(mPayURL);
            getPayRresult();
            if (TextUtils.isEmpty(authcode))
                return;
        }
        // The button stays disabled until the reply arrives, and isSuccess goes false so the
        // polling thread started later keeps querying.
        btnCreate.setEnabled(false);
        isSuccess = false;
        String datastr = "";
        // The two GetPostPayData calls take different argument lists: the scan case adds the auth
        // code and passes an empty string where the QR case passes its own empty value.
        if (TextUtils.isEmpty(authcode)) {
            datastr = PayForMoneyUtil.GetPostPayData(ReceivablesNewActivity.this, strunit, df_acc.format(acctotal), "", PayMoneytype, aryData, type, mMoneyTypes, PayType, center_name);
        } else {
            datastr = PayForMoneyUtil.GetPostPayData(ReceivablesNewActivity.this, strunit, df_acc.format(acctotal), authcode, "", PayMoneytype, aryData, type, mMoneyTypes, PayType, center_name);
        }
        new HttpUtils().POSTPay("datastr=" + datastr, ConstValues.WT_URL_root + "/PayInfo.ashx", new HttpUtils.HttpCallBcak() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final String result, int code) {
                // The reply is handled on the UI thread because it touches views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(result);
                            JSONObject msgObj = PayForMoneyUtil.getResult(jsonObject.getString("Result"));
                            if (msgObj == null) {
                                showMsg("生成收款二维码出错...");
                                return;
                            }
                            // State 1 means the order exists: the order number that polling needs,
                            // the URL, which is cached under urlKey, and the fee are stored, then
                            // the code is drawn, the total is redrawn with the fee, the start time
                            // is recorded and polling begins.
                            if (jsonObject.getInteger("State") == 1) {
                                mOrderNo = msgObj.getString("OrderNo");
                                mPayURL = msgObj.getString("Url");
                                mUrl.put(urlKey, mPayURL);
                                mSxf = msgObj.getDouble("Sxf");
                                CreateQRCode(mPayURL);
                                setAcctotal();
                                mpaystart = SystemClock.elapsedRealtime();
                                labResult.setText("正在等待支付结果，请勿进行其它操作...");
                                getPayRresult();
                            } else {
                                showMsg(msgObj.getString("Msg"));
                                // When the server reports that the same fee on the same waybill
                                // was already paid, the waybill is still written back as paid.
                                if (msgObj.getString("Msg").contains("同一单号同一费用不能重复支付")) {
                                    //同一费用，重复支付
                                    //修改该单货款
                                    updateOrderAccdaishouState();
                                }
                                isSuccess = true;
                            }
                        } catch (Exception e) {
                            showMsg(e.getMessage());
                            isSuccess = true;
                        }
                        btnCreate.setEnabled(true);
                    }


                });
            }

            @Override
            public void onFailure(String error) {
                showMsg(error);
                // A network failure leaves isSuccess false and only re-enables the button.
                isSuccess = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        btnCreate.setEnabled(true);
                    }
                });
            }
        });
    }

    /**
     * Starts a thread that polls for the result of mOrderNo, replacing any earlier thread. The old
     * thread is interrupted, and because isSuccess is set back to false right away, the interrupt
     * is what ends it. SystemClock.sleep does not throw, so the interrupt keeps the flag set and
     * the old loop stops at its next check.
     */
    private void getPayRresult() {
        isCreateCode = "1";
        if (mResultThread != null) {
            try {
                isSuccess = true;
                mResultThread.interrupt();
                mResultThread = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            isSuccess = false;
        }
        mResultThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Waits 5 s before the first query, then polls every mQueryTime ms.
                SystemClock.sleep(5000);
                while (!isSuccess && !Thread.currentThread().isInterrupted()) {
                    String datastr = PayForMoneyUtil.getSuccessPostNew(mOrderNo);
                    String result = new HttpUtils().SinglePostPay("datastr=" + datastr, ConstValues.WT_URL_root + "/PayInfo.ashx");
                    try {
                        JSONObject jsonObject = JSON.parseObject(result);
                        JSONObject msgObj = PayForMoneyUtil.getResult(jsonObject.getString("Result"));
                        msgObj.getString("Msg");
                        if (jsonObject.getInteger("State") == 1) {
                            // State 1 without a PayDate means not paid yet, so the thread waits
                            // another 5 s on top of the normal pause.
                            if (TextUtils.isEmpty(msgObj.getString("PayDate"))) {
                                SystemClock.sleep(5000);
                                continue;
                            }
                            Log.e("支付成功", "" + (SystemClock.elapsedRealtime() - mpaystart) / 1000 + "秒");
                            mpaystart = 0;
                            // On payment the order number and URL cache are cleared, create stays
                            // disabled, isSuccess stops the loop, and the QR view shrinks to a
                            // third of the screen width to show the success image before the
                            // waybill is written back.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mOrderNo = "";
                                    btnCreate.setEnabled(false);
                                    isSuccess = true;
                                    mUrl.clear();
                                    ViewGroup.LayoutParams layoutParams = iv_QR.getLayoutParams();
                                    layoutParams.width = ConstValues.Screen_Width / 3;
                                    layoutParams.height = layoutParams.width;
                                    iv_QR.setImageResource(R.mipmap.ic_payment_success);
                                    labResult.setTextSize(ConstValues.M_TextSze);
                                    labResult.setText("支付成功！");
                                    iv_QR.invalidate();
                                    //修改该单货款
                                    updateOrderAccdaishouState();
                                }
                            });
                        } else {
                            // Any other state is only logged, and polling goes on.
                            Log.e("收钱啦", msgObj.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SystemClock.sleep(mQueryTime);
                }
            }
        });
        mResultThread.start();
    }

    /**
     * Sums getacc over every row and every active fee type; for example one row with accarrived 30
     * and accdaishou 100 under types "提付" and "代收货款" gives 130.
     */
    private double gePayMoney() {
        double acctotal = 0;
        for (int i = 0; i < mData.size(); i++) {
            JSONObject item = mData.getJSONObject(i);
            try {
                for (String typestr : mMoneyTypes) {
                    acctotal += getacc(item, typestr);
                }
            } catch (JSONException e) {
                Snackbar.make(iv_QR, e.getMessage(), Snackbar.LENGTH_SHORT).show();
            }
        }
        return acctotal;
    }

    /**
     * Lists mData rows; each row shows its route and waybill and the types and amount it
     * contributes.
     */
    class PayMoneyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            HolderView holderView = null;
            if (view == null) {
                holderView = new HolderView();
                view = LayoutInflater.from(ReceivablesNewActivity.this).inflate(R.layout.layout_pay_item_new, viewGroup, false);
                holderView.infoLabel = view.findViewById(R.id.labInfo);
                holderView.accountLabel = view.findViewById(R.id.labAccount);
                holderView.deleteIcon = view.findViewById(R.id.iv_delete);
                view.setTag(holderView);
            } else {
                holderView = (HolderView) view.getTag();
            }
            JSONObject item = mData.getJSONObject(i);
            // The route reads bsite→esite, with middlesite inserted only when it is non-empty.
            String tip = item.getString("bsite") + (TextUtils.isEmpty(item.getString("middlesite")) ? "" : "→" + item.getString("middlesite")) + "→" + item.getString("esite");
            String info = String.format("%s %s ", tip, item.getString("unit"), tip);
            holderView.infoLabel.setText(info);
            double acctotal = 0;
            String typeName = "";
            // Only types with a non-zero amount are named; for example 提付 30 and 代收货款 0 display as
            // "提付 ¥30".
            for (String typestr : mMoneyTypes) {
                double moneyval = getacc(item, typestr);
                if (moneyval == 0)
                    continue;
                acctotal += moneyval;
                typeName += typestr + "+";
            }
            if (typeName.length() > 0)
                typeName = typeName.substring(0, typeName.length() - 1);
            holderView.accountLabel.setText(Html.fromHtml(String.format("%s <font color='#1A6EEA'>¥%s</font>", typeName, df.format(acctotal))));
            holderView.infoLabel.setSelected(true);
            // The delete handler removes the row at the position captured when this view was
            // bound, then refreshes the list and the total.
            holderView.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mData.remove(i);
                    notifyDataSetChanged();
                    setAcctotal();
                }
            });
            return view;
        }

        class HolderView {
            TextView infoLabel;
            TextView accountLabel;
            ImageView deleteIcon;
        }
    }

    /**
     * Maps a fee type name to that row's amount field; unknown names, such as "货款扣", return 0. For
     * one configured customer id in mode 0, several types read accsrjincang instead of their own
     * field.
     */
    private double getacc(JSONObject item, String typestr) {
        switch (typestr) {
            case "现付":
                // A cash amount counts only when the row's webid is empty or equals mWebid;
                // otherwise it contributes 0.
                if (!TextUtils.isEmpty(item.getString("webid"))) {
                    if (!item.getString("webid").equals(mWebid)) {
                        return 0;
                    }
                }
                if (ConstValues.getInstance().CustomID.equals("56942")) {
                    if (PayType == 0) {
                        double accnow = item.getDouble("accnow");
                        double accsrjincang = item.getDouble("accsrjincang");
                        return accnow + accsrjincang;
                    }
                }
                return item.getDouble("accnow");
            case "提付":
                if (ConstValues.getInstance().CustomID.equals("56942")) {
                    if (PayType == 0) {
                        return item.getDouble("accsrjincang");
                    }
                }
                return item.getDouble("accarrived");
            case "代收货款":
                return item.getDouble("accdaishou");
            case "回单付":
                if (ConstValues.getInstance().CustomID.equals("56942")) {
                    if (PayType == 0) {
                        return item.getDouble("accsrjincang");
                    }
                }
                return item.getDouble("accback");
            case "月结":
                if (ConstValues.getInstance().CustomID.equals("56942")) {
                    if (PayType == 0) {
                        return item.getDouble("accsrjincang");
                    }
                }
                return item.getDouble("accmonth");
            case "回扣":
                return item.getDouble("acchuikou");
            case "中转回扣":
                return item.getDouble("outaccback");
            default:
                return 0;
        }
    }

    @Override
    public void onClick(View view) {
        // Create asks for a QR order. Scan first checks for a non-zero total and then opens the
        // scanner as request 22. The two rows select a channel by toggling which check mark is
        // visible.
        if (view == btnCreate) {
            PostData("");
        } else if (view == btnScan) {
            double acctotal = gePayMoney();
            if (acctotal == 0) {
                showMsg("金额数据为0，无法生成二维码...");
                return;
            }
            startActivityForResult(new Intent(ReceivablesNewActivity.this, QR_ScanActivityCapture.class), 22);
        } else if (view == rlyweapy) {
            chbWepay.setVisibility(View.VISIBLE);
            chbAlipay.setVisibility(View.GONE);
        } else if (view == chbAlipay || view == rlyalipay) {
            chbAlipay.setVisibility(View.VISIBLE);
            chbWepay.setVisibility(View.GONE);
        } else if (view == btnType) {
            String[] types;
            // Mode 1 offers only its two types; every other mode offers five. The dialog allows
            // single items only, and its result replaces mMoneyTypes.
            if (PayType == 1) {
                types = new String[]{"提付", "代收货款"};
            } else {
                types = new String[]{"现付", "提付", "代收货款", "回单付", "月结"};
            }
            SearchMultipleDialog searchDialog = new SearchMultipleDialog(this);
            searchDialog.setEditVisibity(View.GONE);
            searchDialog.setSingleItems(true);
            searchDialog.BindData(types);
            searchDialog.setOnClickListener(new SearchMultipleDialog.OnClickListener() {
                @Override
                public void OnClick(ArrayList<Object> result) {
                    mMoneyTypes.clear();
                    String typeName = "";
                    for (Object item : result) {
                        mMoneyTypes.add(item.toString());
                        typeName += item.toString() + ",";
                    }
                    if (typeName.length() > 0)
                        typeName = typeName.substring(0, typeName.length() - 1);
                    labType.setText(typeName);
                    adapter.notifyDataSetChanged();
                    setAcctotal();
                }
            });
            searchDialog.show();
        }
    }

    /**
     * Setting isSuccess makes a running poll loop exit after its current sleep.
     */
    @Override
    protected void onDestroy() {
        Log.e("rece", "onDestroy: ");
        if (mResultThread != null)
            isSuccess = true;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the PaySuccess flag with RESULT_OK, just as the back label does, instead of
        // closing without a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //监控/拦截/屏蔽返回键
            try {
                Intent it = new Intent();
                it.putExtra("PaySuccess", isCreateCode);
                setResult(RESULT_OK, it);
                finish();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Shows a short Snackbar anchored on the WeChat check mark, centred vertically; the cast
     * assumes its layout params are FrameLayout.LayoutParams.
     */
    private void showMsg(String msg) {
        Snackbar snackbar = Snackbar.make(chbWepay, msg, Snackbar.LENGTH_SHORT);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) snackbar.getView().getLayoutParams();
        lp.gravity = Gravity.CENTER_VERTICAL;
        snackbar.show();
    }

    /**
     * Marks the waybill as paid on the server through API2104 with ord_id set to the waybill
     * number. A missing waybill number shows a write-back failure, and the outcome is only logged
     * or shown in a toast.
     */
    private void updateOrderAccdaishouState() {
        if (TextUtils.isEmpty(strunit)) {
            Toast.makeText(ReceivablesNewActivity.this, "付款回写失败", Toast.LENGTH_LONG).show();
            return;
        }
        JSONHelper jsonHelper = new JSONHelper("API2104");
        jsonHelper.AddParams("ord_id", strunit);
        HttpUtilsNew httpUtilsNew = new HttpUtilsNew(jsonHelper) {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(String result, boolean isSuccess) {
                Log.e("OrderDetails2", "onResult: " + result);
                try {
                    if (isSuccess) {
                        Log.e("OrderDetails2", "回写成功 onResult: " + result);
                    } else {
                        Toast.makeText(ReceivablesNewActivity.this, "付款回写失败" + result, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ReceivablesNewActivity.this, "付款回写失败" + result, Toast.LENGTH_LONG).show();
                }
            }
        };
    }
}
