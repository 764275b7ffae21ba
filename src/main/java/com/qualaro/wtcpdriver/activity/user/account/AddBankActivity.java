/*
 * Lets the user add a bank card: fills a form of holder name, card number, bank, branch, ID number
 * and phone, then posts it to the server with JSONHelper and HttpUtilsNew. The bank is picked in
 * BankChoiceActivity, and the card number can be read by the OCR SDK from a photo taken in its
 * CameraActivity. Both flows return through onActivityResult, told apart by request code. The
 * activity finishes after a successful save.
 */
package com.qualaro.wtcpdriver.activity.user.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.Bankmodel;
import com.qualaro.wtcpdriver.utils.FileUtil;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.io.File;

/**
 * 添加银行卡
 */
public class AddBankActivity extends BaseActivity implements TextWatcher,View.OnClickListener {
   private static final String TAG="AddBankActivity";
    /**
     * Serves both as the request code for starting BankChoiceActivity and as the result code that
     * activity sets, so onActivityResult needs both to equal it. BankChoiceActivity reads it,
     * which is why it is public.
     */
    public static int TYPE_BANK = 1001;
    private HandlerUtils handlerUtils;
    /**
     * Request code for the camera capture; it differs from TYPE_BANK (1001), so onActivityResult
     * can route the camera reply to recognition.
     */
    private static final int REQUEST_CODE_BANKCARD = 111;
    private RelativeLayout rlbankchoice;
    private EditText etName, etPhonenumber, etBankCode, etBankName,etBankid,etCardId;
    /**
     * Set from the chooser's reply, but only its name reaches the form; save reads the text field,
     * not this object.
     */
    private Bankmodel checkBank;//所选择的银行
    private TextView btn;
    /**
     * Written on the OCR click before the camera starts and read again when the camera returns, so
     * the camera writes and recognition reads the same file.
     */
    private String mBanCardPath="";
    private ImageView iv_ocr;
    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        setTitle("添加银行卡");
        setLeftImage(R.drawable.nav_back_b);
        showTitelLine(View.GONE);
        rlbankchoice = findViewById(R.id.rlbankchoice);
        etBankName = findViewById(R.id.etBankName);
        btn = findViewById(R.id.btn);
        etCardId = findViewById(R.id.etCardId);
        etName = findViewById(R.id.etName);
        etPhonenumber = findViewById(R.id.etPhonenumber);
        etBankCode = findViewById(R.id.etBankCode);
        etBankid=findViewById(R.id.etBankid);
        iv_ocr=findViewById(R.id.iv_ocr);

        rlbankchoice.setOnClickListener(this);
        iv_ocr.setOnClickListener(this);
        etBankName.setOnClickListener(this);
        btn.setOnClickListener(this);
        // All six fields share this activity as their watcher, so an edit in any of them
        // re-evaluates the button background.
        etName.addTextChangedListener(this);
        etBankName.addTextChangedListener(this);
        etPhonenumber.addTextChangedListener(this);

        etBankid.addTextChangedListener(this);
        etBankCode.addTextChangedListener(this);
        etCardId.addTextChangedListener(this);
        // Used only by the OCR flow, to show and close the progress dialog and to show the failure
        // toast.
        handlerUtils=new HandlerUtils(this);
    }

    @Override
    public void DataToUI() {

    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_add_bank;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The first style is used only while all six fields are empty. For example, one typed
        // character in etName makes the condition false and switches to the second style.
        if (TextUtils.isEmpty(etBankCode.getText().toString()) &&
                TextUtils.isEmpty(etPhonenumber.getText().toString()) &&
                TextUtils.isEmpty(etBankid.getText().toString()) &&
                TextUtils.isEmpty(etBankName.getText().toString()) &&
                TextUtils.isEmpty(etCardId.getText().toString()) &&
                TextUtils.isEmpty(etName.getText().toString())) {
            btn.setBackgroundResource(R.drawable.btn_blue_bg_style2);
        } else {
            btn.setBackgroundResource(R.drawable.btn_blue_bg_style);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == TYPE_BANK) {
            // A reply from the chooser counts only when it carries this result code. Backing out
            // of the chooser returns a different code, so the bank field stays as it was.
            if (resultCode == TYPE_BANK) {
                checkBank = (Bankmodel) data.getSerializableExtra("bank");
                if (checkBank != null) {
                    etBankName.setText(checkBank.getBankname());
                }
            }
        }else if (requestCode==REQUEST_CODE_BANKCARD&&resultCode==RESULT_OK){
            // The dialog opened here is closed in both onResult and onError, so each recognition
            // outcome dismisses it.
            handlerUtils.SHOWPROGRESSDIALOG();
            BankCardParams param = new BankCardParams();
            // Uses the path chosen when the camera was launched; the camera's returned Intent is
            // not read here.
            param.setImageFile(new File(mBanCardPath));

            OCR.getInstance(this).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
                @Override
                public void onResult(BankCardResult result) {
                    // 调用成功，返回BankCardResult对象
                    Log.e(TAG, "onResult: 银行卡"+result.getBankCardNumber() );
                    handlerUtils.CloseProgressDialog();
                    // Only the card number is filled in; the holder, bank and branch fields keep
                    // what the user typed.
                    etBankCode.setText(result.getBankCardNumber());

                }
                @Override
                public void onError(OCRError error) {
                    Log.e(TAG, "onResult: 银行卡错误"+error );
                    // 调用失败，返回OCRError对象
                    handlerUtils.CloseProgressDialog();
                    // On failure the card number field is left unchanged and the user can type it
                    // by hand.
                    handlerUtils.ShowToase("识别失败！");
                }
            });
        }
    }
    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        // 防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            // The bank name field and its row both open the chooser, so tapping either one picks a
            // bank.
            case R.id.etBankName:
            case R.id.rlbankchoice:
                intent = new Intent(this, BankChoiceActivity.class);
                startActivityForResult(intent,TYPE_BANK);
                break;
            case R.id.btn:
                save();
                break;
            case R.id.iv_ocr://银行卡识别
                // A fresh save path is requested on each OCR tap and kept in mBanCardPath for the
                // camera reply.
                mBanCardPath = FileUtil.getImageSaveFile(this,"BankCard");
                intent = new Intent(this, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        mBanCardPath);
                intent.putExtra("contentType",
                        "bankCard");
                startActivityForResult(intent, REQUEST_CODE_BANKCARD);
                break;

            default:
                break;
        }

    }
    /**
     * Reads all six fields and checks only holder name, card number, bank name and branch, in that
     * order. The first empty one shows its toast and stops the save, so only one message appears
     * per tap. ID number and phone are sent even when empty.
     */
    public void save() {
        String bankname, bankcode, bankman, bankid,cardid, phonenumber;
        bankman = etName.getText().toString();
        bankcode = etBankCode.getText().toString();
        bankname = etBankName.getText().toString();
        bankid=etBankid.getText().toString();
        cardid=etCardId.getText().toString();
        phonenumber=etPhonenumber.getText().toString();

        if (TextUtils.isEmpty(bankman)) {
            Toast.makeText(this, "请输入持证人名", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(bankcode)) {
            Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(bankname)) {
            Toast.makeText(this, "请选择银行", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(bankid)) {
            Toast.makeText(this, "请输入支行", Toast.LENGTH_LONG).show();
            return;
        }
        // Each form value goes in as a named parameter; the reply is handled by the onResult
        // override of the HttpUtilsNew subclass below.
        JSONHelper json = new JSONHelper("Query", "API2053", true);
        json.AddParams("bankman", bankman);
        json.AddParams("bankcode", bankcode);
        json.AddParams("bankname", bankname);
        json.AddParams("bankid", bankid);
        json.AddParams("cardid", cardid);
        json.AddParams("phonenumber", phonenumber);
        //储存数据请求
        HttpUtilsNew http = new HttpUtilsNew(json)
        {
            @Override
            public void onResult(String Json,boolean flag) {

                // Only a true flag is handled, with a toast and finish(); on false the form stays
                // open with nothing shown.
                if (flag)
                {
                    try {
                        Toast.makeText(AddBankActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

    }
}
