/*
 * Lets the logged-in user withdraw their balance to a chosen bank card. InitUI finds the views and
 * reads the balance. DataToUI then wires the clicks and an amount watcher, and it uses those
 * views, so InitUI must run first. A card is chosen in MyBankSelectorActivity and comes back
 * through onActivityResult into checkBank. Submit checks the card and amount before withdrawalsAcc
 * sends the request. On success the shared user balance is updated, WithdrawStatusActivity opens
 * with the bank name, card number and amount, and this screen finishes.
 */
package com.qualaro.wtcpdriver.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.user.account.MyBankSelectorActivity;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.BankChoice;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {


    public static final String TAG = "WithdrawActivity";


    private EditText edacc;
    private TextView btn;
    private LinearLayout llselector;

    private TextView tvBankName;
    private TextView tvBankId;
    /**
     * Serves as the request code when opening the card selector and as the result code
     * onActivityResult accepts; a choice returned with any other result code is ignored.
     */
    public static final int TYPE_BANK = 601;
    private TextView tvAcc;
    private HandlerUtils handlerUtils;
    /**
     * The card picked in the selector, null until one comes back; submit stops with a message
     * while it is null, and it is handed back to the selector as the current choice.
     */
    private BankChoice checkBank;
    private ImageView ivBankLogo;
    /**
     * The balance parsed from the logged-in user's acc string, with an empty string read as 0; it
     * is re-read on every edit so the cap follows the latest balance.
     */
    private double myAcc;//账户余额
    private TextView tvAll;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_withdraw;
    }


    @Override
    public void DataToUI() {
        llselector.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        tvAcc.setText("账户余额" + ConstValues.LoginUser().getAcc() + ",");
        btn.setOnClickListener(this);
        edacc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                //监听填写金额，改变提交按钮
                try {
                    // Any non-empty text enables the button, even text that will not parse; the
                    // amount is checked again on submit.
                    if (editable.length() > 0) {
                        btn.setBackgroundResource(R.drawable.btn_blue_bg_style);
                        btn.setEnabled(true);
                    } else {
                        btn.setBackgroundResource(R.drawable.btn_gray_bg_style);
                        btn.setEnabled(false);
                    }
                    String monery = edacc.getText().toString();
                    myAcc = Double.parseDouble(TextUtils.isEmpty(ConstValues.LoginUser().getAcc()) ? "0" : ConstValues.LoginUser().getAcc());
                    // Caps the amount at the balance: with a balance of 100, typing 150 replaces
                    // the text with "100.0". That setText runs this watcher again, but the new
                    // value is no longer above the balance, so it stops after one round.
                    if ((!TextUtils.isEmpty(monery)) && Double.parseDouble(monery) > myAcc) {
                        edacc.setText("" + myAcc);
                    }
                } catch (Exception e) {
                    // Text that is not a number, such as a lone ".", makes parseDouble throw; this
                    // is only logged, and the text stays as typed.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, -1);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("提现");
        setLeftImage(R.drawable.nav_back_b);
        showTitelLine(View.GONE);
        handlerUtils = new HandlerUtils(this);
        // Read here too, so the tvAll shortcut has a value before any text is typed.
        myAcc = Double.parseDouble(TextUtils.isEmpty(ConstValues.LoginUser().getAcc()) ? "0" : ConstValues.LoginUser().getAcc());
        edacc = findViewById(R.id.edacc);
        btn = findViewById(R.id.btn);
        llselector = findViewById(R.id.llselector);
        tvBankName = findViewById(R.id.tvBankName);
        tvBankId = findViewById(R.id.tvBankId);
        tvAcc = findViewById(R.id.tvAcc);
        tvAll = findViewById(R.id.tvAll);
        ivBankLogo = findViewById(R.id.ivBankLogo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == TYPE_BANK && resultCode == TYPE_BANK) {
            checkBank = (BankChoice) data.getSerializableExtra("bank");
            if (checkBank != null) {
                tvBankName.setText(checkBank.getBankname());
                tvBankId.setVisibility(View.VISIBLE);
                // Shows only the card's last four digits, e.g. bankcode 6222001234 gives
                // 尾号1234银行卡.
                tvBankId.setText("尾号" + checkBank.getBankcode().substring(checkBank.getBankcode().length() - 4) + "银行卡");
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.my_bankcard);
                // The placeholder card image shows while the bank logo loads.
                Glide.with(this).load(checkBank.getBankpic()).apply(options).into(ivBankLogo);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == llselector) {
            Intent intent = new Intent(WithdrawActivity.this, MyBankSelectorActivity.class);
            intent.putExtra("bank",checkBank);
            startActivityForResult(intent, TYPE_BANK);
        } else if (v == tvAll) {
            // Fills in the whole balance in double form, e.g. 100 becomes 100.0; the watcher then
            // enables the button.
            edacc.setText("" + myAcc);
        } else if (v == btn) {
            //提交提现请求
            String msg = "";
            if (checkBank == null) {
                msg = "请先选择银行卡，再操作！";
            } else {
                String monery = edacc.getText().toString();
                if (TextUtils.isEmpty(monery)) {
                    msg = "提现金额不能为空！";
                } else {
                    double v1;
                    try {
                        v1 = Double.parseDouble(monery);
                    } catch (NumberFormatException e) {
                        // Unparsable text counts as 0, so it ends in the same zero-amount message
                        // as an input of 0 or a negative amount.
                        v1 = 0;
                    }
                    if (!(v1 <= 0)) {
                        // The amount is resent in double form, so an input of 50 is sent as 50.0;
                        // returning here skips the toast below.
                        withdrawalsAcc(v1 + "");
                        return;
                    } else {
                        msg = "提现金额不能为零！";
                    }
                }
            }
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }


    private void withdrawalsAcc(String acc) {
        // The request carries the selected card's holder, number, name and id, plus the amount.
        JSONHelper jsonHelper = new JSONHelper("Query", "API2051", true);
        jsonHelper.AddParams("bankman", checkBank.getBankman());
        jsonHelper.AddParams("bankcode", checkBank.getBankcode());
        jsonHelper.AddParams("bankname", checkBank.getBankname());
        jsonHelper.AddParams("bankid", checkBank.getBankid());
        jsonHelper.AddParams("acc", acc);
        // The result screen's intent is built up front so the callback can launch it once the
        // server confirms.
        Intent intent = new Intent(WithdrawActivity.this, WithdrawStatusActivity.class);
        intent.putExtra("bankname",checkBank.getBankname());
        intent.putExtra("bankcode",checkBank.getBankcode());
        intent.putExtra("acc",acc);
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String result, boolean isOk) {
                handlerUtils.CloseProgressDialog();
                try {
                    if (isOk) {
                        // A successful reply is read as a JSON array whose first object holds the
                        // new balance in acc. That value replaces the shared user balance before
                        // the result screen opens and this one finishes.
                        JSONArray jsonArray = JSON.parseArray(result);
                        JSONObject jObj = jsonArray.getJSONObject(0);
                        String API2055_acc = jObj.getString("acc");
                        Toast.makeText(WithdrawActivity.this, "提现成功", Toast.LENGTH_LONG).show();
                        ConstValues.LoginUser().setAcc(API2055_acc);
                        tvAcc.setText("账户余额" + ConstValues.LoginUser().getAcc() + ",");
                        WithdrawActivity.this.startActivity(intent);
                        WithdrawActivity.this.finish();
                    } else {
                        Toast.makeText(WithdrawActivity.this, result, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any failure while reading the reply, such as an empty array, falls back to
                    // showing the raw reply text.
                    Toast.makeText(WithdrawActivity.this, result, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStart() {
                // The progress dialog opened here is closed at the start of onResult, on success
                // and on failure.
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }


}
