/*
 * Runs a fuel-consumption registration form for the logged-in user's vehicle and posts it to a
 * backend. InitUI binds the views and wires the listeners, and DataToUI relies on those bindings.
 * DataToUI fills in today's date and queries the previous mileage (API2100) to prefill and lock
 * the old kilometre field. The real-kilometre field cannot be typed into: the shared kmTextWatcher
 * derives it from the old and new readings, using the shared df formatter. Submitting checks the
 * three kilometre fields, asks for confirmation, posts every field (API2101) and closes the screen
 * on success.
 */
package com.qualaro.wtcpdriver.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.DateUtils;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.widget.UIDialog;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class OilCheckInActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "OilCheckInActivity";
    /**
     * Keeps at most one decimal digit and drops a trailing zero. With the HALF_DOWN mode set in
     * InitUI, 100.25 becomes "100.2" and 45.0 becomes "45".
     */
    private DecimalFormat df=new DecimalFormat("#.#");
    /**
     * Drives the progress dialog, toasts and error display for both network requests.
     */
    private HandlerUtils handler;
    private RelativeLayout rl_Oildate;
    private EditText etOildate;
    private ImageView ivOildate;
    private LinearLayout rl_OldKm;
    private EditText etOldKm;
    private LinearLayout rl_NewKm;
    private EditText etNewKm;
    private LinearLayout rl_RealKm;
    private EditText etRealKm;
    private RelativeLayout rl_OilWeight;
    private EditText etOilWeight;
    private RelativeLayout rl_OilConsumption;
    private EditText etOilConsumption;
    private RelativeLayout rl_AccOil;
    private EditText etAccOil;
    private LinearLayout rl_Remarks;
    private EditText etRemarks;
    private TextView tvCheckIn;

    /**上次公里数和燃油量*/
    private double lastkilometres=0.0;
    private double lastrefuels=0.0;
    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this,Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        setTitle("车辆油耗登记");
        setLeftImage(R.drawable.nav_back_b);
        showTitelLine(View.GONE);
        handler=new HandlerUtils(this);
        rl_Oildate = (RelativeLayout) findViewById(R.id.rl_Oildate);
        etOildate = (EditText) findViewById(R.id.etOildate);
        ivOildate = (ImageView) findViewById(R.id.ivOildate);
        rl_OldKm = (LinearLayout) findViewById(R.id.rl_OldKm);
        etOldKm = (EditText) findViewById(R.id.etOldKm);
        rl_NewKm =  (LinearLayout) findViewById(R.id.rl_NewKm);
        etNewKm = (EditText) findViewById(R.id.etNewKm);
        rl_RealKm =  (LinearLayout) findViewById(R.id.rl_RealKm);
        etRealKm = (EditText) findViewById(R.id.etRealKm);
        rl_OilWeight = (RelativeLayout) findViewById(R.id.rl_OilWeight);
        etOilWeight = (EditText) findViewById(R.id.etOilWeight);
        rl_OilConsumption = (RelativeLayout) findViewById(R.id.rl_OilConsumption);
        etOilConsumption = (EditText) findViewById(R.id.etOilConsumption);
        rl_AccOil = (RelativeLayout) findViewById(R.id.rl_AccOil);
        etAccOil = (EditText) findViewById(R.id.etAccOil);
        rl_Remarks =  (LinearLayout) findViewById(R.id.rl_Remarks);
        etRemarks = (EditText) findViewById(R.id.etRemarks);
        tvCheckIn = (TextView) findViewById(R.id.tvCheckIn);

        // With no key listener and no touch focus, the date can only change through
        // showDateDialog. The field, its icon and its row all open that dialog.
        etOildate.setFocusableInTouchMode(false);
        etOildate.setKeyListener(null);;
        etOildate.setOnClickListener(this);;
        ivOildate.setOnClickListener(this);;
        rl_Oildate.setOnClickListener(this);;
        tvCheckIn.setOnClickListener(this);

        // Must be set before any df.format call, since both the derived real kilometres and the
        // prefilled old kilometres go through df.
        df.setRoundingMode(RoundingMode.HALF_DOWN);
        // Users cannot type here; the watcher fills the value. If the field does gain focus, this
        // listener recomputes it.
        etRealKm.setFocusableInTouchMode(false);
        etRealKm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    String oldkm=etOldKm.getText().toString();
                    String newKm=etNewKm.getText().toString();
                    // Unlike the watcher, an empty old or new reading leaves the current value
                    // untouched here.
                    if (!TextUtils.isEmpty(oldkm)&&!TextUtils.isEmpty(newKm)){
                        double old;
                        double New;
                        try {
                            old=Double.parseDouble(oldkm);
                            New=Double.parseDouble(newKm);
                        } catch (NumberFormatException e) {
                            etRealKm.setText("");
                            return;
                        }
                        // For example, old 1000 and new 1250.5 give 250.5, which is shown as
                        // "250.5".
                        double real=New-old;
                        if (real>0){
                            etRealKm.setText(df.format(real));
                        }else {
                            etRealKm.setText("");
                        }
                    }
                }
            }
        });
        // Both readings share one watcher, so editing either one recomputes the real kilometres.
        etOldKm.addTextChangedListener(kmTextWatcher);;
        etNewKm.addTextChangedListener(kmTextWatcher);;
    }

    @Override
    public void DataToUI() {
        // The default uses the same yyyy-MM-dd form that the date picker writes.
        String nowtimetring = DateUtils.getDateTimeNow("yyyy-MM-dd");
        etOildate.setText(nowtimetring);
        // Fetches the previous mileage asynchronously; the old-kilometre field stays editable
        // until a positive value arrives.
        getOldMileage();
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_oil_check_in;
    }

    @Override
    public void onClick(View view) {
        if (view == etOildate || view == ivOildate || view == rl_Oildate) {
            showDateDialog("请选择日期", etOildate);
        } else if (view == tvCheckIn) {
            CheckIn();
        }

    }

    /**
     * As a field initializer, this runs at construction, so it is non-null by the time InitUI
     * attaches it.
     */
    TextWatcher kmTextWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String oldKm=etOldKm.getText().toString();
            String newKm=etNewKm.getText().toString();
            // A blank reading on either side means no distance can be derived.
            if (TextUtils.isEmpty(oldKm)||TextUtils.isEmpty(newKm)){
                etRealKm.setText("");
                return;
            }
            double old;
            double New;
            try {
                old=Double.parseDouble(oldKm);
                New=Double.parseDouble(newKm);
            } catch (NumberFormatException e) {
                etRealKm.setText("");
                return;
            }
            double real=New-old;
            // As in the focus listener, a zero or negative distance clears the field, so CheckIn
            // rejects the form as missing real kilometres.
            if (real>0){
                etRealKm.setText(df.format(real));
            }else {
                etRealKm.setText("");
            }
        }
    };
    /**
     * Only the three kilometre fields are required. An empty real-kilometre field also covers a
     * new reading that is not above the old one. Fuel amount, consumption and cost may be blank.
     */
    private void CheckIn(){
        if (TextUtils.isEmpty(etOldKm.getText().toString())) {
            Toast.makeText(this, "原车公里数不能为空！", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(etNewKm.getText().toString())) {
            Toast.makeText(this, "现车公里数不能为空！", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(etRealKm.getText().toString())) {
            Toast.makeText(this, "实行公里数不能为空！", Toast.LENGTH_LONG).show();
            return;
        }

        // Nothing is sent until the confirm button's listener calls postCheckInData.
        final UIDialog dialog = new UIDialog(this);
        dialog.setMessage("是否登记车辆油耗？");
        dialog.AddButton("取消");
        dialog.AddDefaultButton("确认", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog uiDialog, String input) {
                postCheckInData();
            }
        });

        dialog.show();
    }

    /**
     * 车辆油耗登记
     * */
    private void postCheckInData(){
        // The vehicle number and the user value are read from the logged-in user, not from the
        // form.
        JSONHelper jsonHelper = new JSONHelper("Modify", "API2101");//调用接口方法
        jsonHelper.AddParams("vehicleno", ConstValues.LoginUser().getVehicleno());
        jsonHelper.AddParams("usermb", ConstValues.LoginUser().getUsermb());
        jsonHelper.AddParams("lastkilometres", etOldKm.getText().toString());//原车公里数
        jsonHelper.AddParams("nowkilometres", etNewKm.getText().toString());//现车公里数
        String refuelsStr;//加油量
        // Blank optional numeric fields are sent as "0". The remark is sent exactly as typed, even
        // when empty.
        if(TextUtils.isEmpty(etOilWeight.getText().toString())){
            refuelsStr="0";
        }else{
            refuelsStr=etOilWeight.getText().toString();
        }
        jsonHelper.AddParams("Refuels", refuelsStr);//加油量
        String avgsStr;//车辆油耗
        if(TextUtils.isEmpty(etOilConsumption.getText().toString())){
            avgsStr="0";
        }else{
            avgsStr=etOilConsumption.getText().toString();
        }
        jsonHelper.AddParams("avgs", avgsStr);//车辆油耗
        String oilaccStr;//加油金额
        if(TextUtils.isEmpty(etAccOil.getText().toString())){
            oilaccStr="0";
        }else{
            oilaccStr=etAccOil.getText().toString();
        }
        jsonHelper.AddParams("oilacc", oilaccStr);//加油金额
        jsonHelper.AddParams("remark", etRemarks.getText().toString());//备注

        // Sends the df-formatted text shown on screen, for example "250.5", not a recomputed
        // number.
        jsonHelper.AddParams("realkilometres", etRealKm.getText().toString());//实行公里数
        jsonHelper.AddParams("Refueldate", etOildate.getText().toString());//加油日期

        // The instance is not kept. Its onStart callback opens the progress dialog, and onResult
        // closes it before handling the outcome.
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String result, boolean state) {
                handler.CloseProgressDialog();
                if (state) {
                    handler.ShowToase("登记成功！");
                    // The form closes only on success; on failure it stays filled so the user can
                    // resubmit.
                    finish();
                } else {
                    handler.ShowError(result);
                }
            }

            @Override
            public void onStart() {
                handler.SHOWPROGRESSDIALOG();
            }
        };
    }

    /**
     * Prepares the form for a follow-on entry, so the old reading becomes the last new reading.
     * The copy must happen before etNewKm is cleared, or the value would be lost.
     */
    private void cleaALl() {
        String nowtimetring = DateUtils.getDateTimeNow("yyyy-MM-dd");
        etOildate.setText(nowtimetring);
        etOldKm.setText(etNewKm.getText().toString());
        etNewKm.setText("");
        etRealKm.setText("");
        etOilWeight.setText("");
        etOilConsumption.setText("");
        etAccOil.setText("");
        etRemarks.setText("");

    }

    /**
     * 初始化接口获取上次公里数
     * */
    private void getOldMileage() {
        // A "Query" request keyed by the same vehicle and user values as the submission.
        JSONHelper jsonHelper = new JSONHelper("Query", "API2100");
        jsonHelper.AddParams("vehicleno", ConstValues.LoginUser().getVehicleno());
        jsonHelper.AddParams("usermb", ConstValues.LoginUser().getUsermb());
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String result, boolean state) {
                handler.CloseProgressDialog();
                if (state) {
                    Log.e(TAG, "onResult: 上次公里数"+result);
                    // Reads only the first element of the returned array. It expects that object
                    // to carry lastkilometres and lastrefuels.
                    JSONObject object = JSON.parseArray(result).getJSONObject(0);
                    lastkilometres=object.getDouble("lastkilometres");
                    lastrefuels=object.getDouble("lastrefuels");
                    // Only a positive previous mileage is filled in and locked against editing.
                    // For example, 15320.0 shows as "15320". A value of zero leaves the field
                    // empty for manual entry.
                    if (lastkilometres>0){
                        etOldKm.setText(df.format(lastkilometres));
                        etOldKm.setFocusable(false);
                    }
                } else {
                    handler.ShowError(result);
                }
            }
            @Override
            public void onStart() {
                handler.SHOWPROGRESSDIALOG();
            }
        };
    }


    /**日期选择器
     * */
    private void showDateDialog(String msg, final EditText target) {
        // A new picker is built for every dialog, so an earlier choice is not carried over.
        final DatePicker datePicker = new DatePicker(this);
        final UIDialog dialog = new UIDialog(this);
        dialog.setTitle(msg);
        dialog.setContentView(datePicker);
        dialog.AddButton("取消");
        dialog.AddDefaultButton("确定", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog uiDialog, String input) {
                // DatePicker months are zero-based, hence the +1; the form is the "yyyy-MM-dd" of
                // the default set in DataToUI.
                String msg = String.format("%d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());


                // setText still works on the key-less field, because only typed input is disabled.
                target.setText(msg);
            }
        });
        dialog.show();

    }
}
