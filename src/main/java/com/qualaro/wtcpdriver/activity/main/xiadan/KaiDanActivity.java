/*
 * Runs the order confirmation screen. It reads the vehicle, stops, price, city and date from the
 * launching intent and lets the user add extras through child screens, whose results come back in
 * onActivityResult keyed by the TYPE_* codes. Typing a weight or volume re-queries the price
 * through calculate. On confirm, goToPay joins the stops into '@'-separated strings and hands an
 * "AddWayBill" request to PayOrderActivity. The fields that DataToUI loads (carInfo, city,
 * transport_type, pricetInfo, addressList) must be set before any click or text change, because
 * calculate and goToPay read them without null checks.
 */
package com.qualaro.wtcpdriver.activity.main.xiadan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.MainActivity;
import com.qualaro.wtcpdriver.activity.main.more.FeeDetailActivity;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.AddressInfo;
import com.qualaro.wtcpdriver.model.CarInfo;
import com.qualaro.wtcpdriver.model.CouponInfo;
import com.qualaro.wtcpdriver.model.OpenCityInfo;
import com.qualaro.wtcpdriver.model.PriceInfo;
import com.qualaro.wtcpdriver.model.RequirementInfo;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.widget.CustomYYDatePicker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener and text watcher, so one onClick switch serves every
 * tappable row and both input fields share afterTextChanged.
 */
public class KaiDanActivity extends BaseActivity implements View.OnClickListener, TextWatcher{

    private TextView tvRequirement;
    private TextView tvOne;
    private TextView tvTwo;

    /**
     * Carrier-count choice: 0 for none, 1 or 2 for the tvOne or tvTwo selection. It is sent
     * unchanged as "carman".
     */
    private int peopleNum = 0;
    private LinearLayout llWV;
    /**
     * Holds the last requirement selection. It is cleared and refilled on each result rather than
     * merged.
     */
    private TextView tvRemark;     private List<RequirementInfo> requirementList = new ArrayList<>();
    /**
     * Each TYPE_* value is used both as the request code and as the result code the child screen
     * must return. A child that finishes with any other result code is ignored.
     */
    public static int TYPE_REQUIREMENT = 1001;
    public static int TYPE_REMARK = 1002;
    public static int TYPE_COUPON = 1003;
    public static int TYPE_PAY = 1004;
    private TextView tvCouponcntNum;
    private TextView tvDiscountsMoney;
    private TextView tvDiscountsMoney2;
    private LinearLayout llCouponNum;

    private EditText etWeight;
    private EditText etVolume;
    private TextView tvHint;
    private LinearLayout llDaiShou;
    private CheckBox checkBox;
    private ImageView ivPush;
    TextView tvTime;

    /**
     * Taken from the intent and forwarded as-is to both the price query and the waybill request.
     */
    private int istailstock = 0;
    private String transport_type;
    private String distance = "0";
    private OpenCityInfo city;     private int wheelbarrow = 0;
    private int isback = 0;

    /**
     * The receipt and service flags below are 0/1 values recomputed from the requirement names on
     * every requirement result.
     */
    private int pic_receipt = 0;
    private int paper_receipt = 0;
    private int isdaishou = 0;
    private String accdaishou = "0";

    /**
     * Toggled by ivPush between 0 and 1, with the switch icon kept in step.
     */
    private int push_fdriver = 0;
    private String remark = "";
    private String appo_time = "";
    private String backacc = "0";
    private String additional_req = "";
    private String freight = "";
    /**
     * Starts as the intent's price. calculate replaces it with each successful re-quote, so the
     * coupon, fee detail and pay screens always receive the latest total.
     */
    private PriceInfo pricetInfo;
    /**
     * Stays null until a coupon is chosen. A null coupon sends an empty coupon_id.
     */
    private CouponInfo coupon;

    private CarInfo carInfo;  private TextView tvName;
    private TextView tvPhone;
    private List<CarInfo> carList;
    /**
     * First stop of the order. Its values always lead every '@'-joined string built in goToPay,
     * ahead of the stops in addressList.
     */
    private AddressInfo bsiteAddressInfo;
    private List<AddressInfo> addressList;
    private TextView tvMoney;
    private TextView tvNext;
    /**
     * Starts from the intent and is overwritten by the date picker callback. This value, not
     * appo_time, is what goToPay sends.
     */
    String myYYDate;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_kaidan;
    }


    @Override
    public void InitUI() {
        // The unchecked cast trusts the caller to put a List<CarInfo>. The list is only passed on
        // to FeeDetailActivity.
        carList = (List<CarInfo>) getIntent().getSerializableExtra("carList");
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("确认订单");
        setLeftImage(R.drawable.nav_back_b);

        etWeight = findViewById(R.id.etWeight);
        etVolume = findViewById(R.id.etVolume);
        tvHint = findViewById(R.id.tvHint);
        llDaiShou = findViewById(R.id.llDaiShou);
        tvRequirement = findViewById(R.id.tvRequirement);
        tvOne = findViewById(R.id.tvOne);
        tvTwo = findViewById(R.id.tvTwo);
        tvRemark = findViewById(R.id.tvRemark);
        tvCouponcntNum = findViewById(R.id.tvCouponcntNum);
        tvDiscountsMoney2 = findViewById(R.id.tvDiscountsMoney2);
        tvDiscountsMoney = findViewById(R.id.tvDiscountsMoney);
        llCouponNum = findViewById(R.id.llCouponNum);
        llWV = findViewById(R.id.llWV);
        tvName = findViewById(R.id.tvName);
        tvPhone = findViewById(R.id.tvPhone);
        tvMoney = findViewById(R.id.tvMoney);
        tvNext = findViewById(R.id.tvNext);
        ivPush = findViewById(R.id.ivPush);
        tvTime = findViewById(R.id.tvTime);
        checkBox = findViewById(R.id.checkBox);

        // Colours only the keyword span inside the hint. If the sentence is edited so the keyword
        // disappears, indexOf returns -1 and setSpan would be given a negative start.
        String str = "若产生高速费、停车费和搬运费，请用额外支付;若涉及逾时等候费,请与司机按收费标准结算.";
        SpannableString spannableString = new SpannableString(str);
        String word = "收费标准";
                // start is the keyword's first index and end is start plus its length, so the span
                // covers exactly those characters (end exclusive).
                int start = str.indexOf(word);
                int end = start + word.length();
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FA6400"));
                spannableString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvHint.setText(spannableString);

    }

    @Override
    public void DataToUI() {

        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        setListener();

        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
        istailstock = getIntent().getIntExtra("istailstock", 0);
        transport_type = getIntent().getStringExtra("transport_type");
        distance = getIntent().getStringExtra("distance");

        bsiteAddressInfo = (AddressInfo) getIntent().getSerializableExtra("bsiteAddressInfo");
        addressList = (List<AddressInfo>) getIntent().getSerializableExtra("addressList");
        pricetInfo = (PriceInfo) getIntent().getSerializableExtra("pricetInfo");
        city = (OpenCityInfo) getIntent().getSerializableExtra("city");
        myYYDate = getIntent().getStringExtra("myYYDate");

        // The total is shown through string concatenation, so a numeric total appears in its
        // default text form.
        if (pricetInfo != null) {
            tvMoney.setText(pricetInfo.getTotal() + "");
        }
        tvName.setText(bsiteAddressInfo.getName());
        tvPhone.setText(bsiteAddressInfo.getPhone());
        tvTime.setText(myYYDate);
        // The weight/volume row is hidden for "整车". For that type calculate also sends "0" for
        // both fields.
        llWV.setVisibility(transport_type.equals("整车") ? View.GONE : View.VISIBLE);
        tvCouponcntNum.setText(pricetInfo.getCouponcnt() + "张可用");

    }

    private void setListener() {
        findViewById(R.id.llAdditionalRequirement).setOnClickListener(this);
        findViewById(R.id.llMX).setOnClickListener(this);
        findViewById(R.id.llRemark).setOnClickListener(this);
        findViewById(R.id.llYYDate).setOnClickListener(this);
        findViewById(R.id.llCoupon).setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvOne.setOnClickListener(this);
        tvTwo.setOnClickListener(this);
        ivPush.setOnClickListener(this);

        // The checkbox only restyles tvNext. goToPay re-reads isChecked itself, so the restyled
        // button is not what blocks submission.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tvNext.setBackgroundResource(R.drawable.btn_blue_bg_style);
                } else {
                    tvNext.setBackgroundResource(R.drawable.btn_blue_bg_style2);
                }
            }
        });

        // Both fields report to this activity, so every edit to either one fires a new price
        // request.
        etVolume.addTextChangedListener(this);
        etWeight.addTextChangedListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A result is applied only when both the request code and the result code match the same
        // TYPE_* value.
        if (requestCode == TYPE_REQUIREMENT) {
            if (resultCode == TYPE_REQUIREMENT) {
                List<RequirementInfo> requirements = (List<RequirementInfo>) data.getSerializableExtra("requirement");
                requirementList.clear();
                requirementList.addAll(requirements);
                // The cash-collection row is hidden first and shown again only if an entry is
                // named "代收货款". Removing that entry on a later visit therefore hides it.
                llDaiShou.setVisibility(View.GONE);
                String s = "";
                // Every other name is joined with a trailing '|'. For example, "小推车" and "返程" give
                // s = "小推车|返程|", which sets wheelbarrow and isback to 1 and the receipt flags to
                // 0.
                for (int i = 0; i < requirementList.size(); i++) {
                    RequirementInfo info = requirementList.get(i);
                    if (!info.getName().equals("代收货款")) {
                        s += info.getName() + "|";
                    } else {
                        llDaiShou.setVisibility(View.VISIBLE);
                    }
                }

                if (!TextUtils.isEmpty(s)) {

                    // The flags are derived by substring tests on the joined text, not by
                    // comparing entries one by one.
                    wheelbarrow = s.contains("小推车") ? 1 : 0;
                    isback = s.contains("返程") ? 1 : 0;
                    pic_receipt = s.contains("拍照回单") ? 1 : 0;
                    paper_receipt = s.contains("纸质回单") ? 1 : 0;
                    // isdaishou mirrors the row visibility set by the loop above, so it is 1
                    // exactly when "代收货款" was in the list.
                    isdaishou = llDaiShou.getVisibility() == View.VISIBLE ? 1 : 0;
                    // The nested ternary gives "平台标准定价" priority. If neither pricing entry is
                    // present, additional_req becomes empty.
                    additional_req = s.contains("平台标准定价") ? "平台定价" : s.contains("和司机商议定价") ? "商定定价" : "";
                    tvRequirement.setVisibility(View.VISIBLE);
                    tvRequirement.setText(s);
                } else {
                   wheelbarrow = 0;
                   isback = 0;
                   pic_receipt = 0;
                   paper_receipt = 0;
                   isdaishou = llDaiShou.getVisibility() == View.VISIBLE ? 1 : 0;
                   additional_req = "";
                   if(llDaiShou.getVisibility() != View.VISIBLE){
                       tvRequirement.setVisibility(View.VISIBLE);
                       tvRequirement.setText("是否需要搬运、返程等服务");
                   }else{
                       tvRequirement.setVisibility(View.GONE);
                   }
                }

            }
        } else if (requestCode == TYPE_REMARK) {
            if (resultCode == TYPE_REMARK) {
                remark = data.getStringExtra("remark");
                // An empty remark clears the displayed text, and the stored remark is whatever the
                // child returned.
                if (!TextUtils.isEmpty(remark)) {
                    tvRemark.setText(remark);
                } else {
                    tvRemark.setText("");
                }
            }
        } else if (requestCode == TYPE_COUPON) {
            if (resultCode == TYPE_COUPON) {
                // Choosing no coupon hides both discount labels and shows the available-count row
                // again. A chosen coupon shows its amount twice and hides that row.
                coupon = (CouponInfo) data.getSerializableExtra("coupon");
                if (coupon != null) {
                    tvDiscountsMoney.setVisibility(View.VISIBLE);
                    tvDiscountsMoney.setText("-" + coupon.getAmount());
                    tvDiscountsMoney2.setText("已优惠¥" + coupon.getAmount());
                    llCouponNum.setVisibility(View.GONE);
                    tvDiscountsMoney2.setVisibility(View.VISIBLE);
                } else {
                    tvDiscountsMoney.setVisibility(View.GONE);
                    llCouponNum.setVisibility(View.VISIBLE);
                    tvDiscountsMoney2.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == TYPE_PAY) {
            // A completed payment passes MainActivity.TYPE_KAIDAN back to this screen's caller and
            // closes it, so the user does not return to the filled-in form.
            if (resultCode == TYPE_PAY) {
                setResult(MainActivity.TYPE_KAIDAN);
                finish();
            }
        }

    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // Clicks are handled only when NoDoubleClickUtils.isDoubleClick returns false; otherwise
        // the tap is dropped without effect.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            switch (v.getId()) {
                case R.id.llAdditionalRequirement:

                    goToAdditionalRequirementActivity();

                    break;
                case R.id.llMX:

                    goToFeeDetailActivity();

                    break;
                case R.id.tvOne:
                    // Tapping tvOne from 0 or 2 selects it (peopleNum = 1) and clears tvTwo.
                    // Tapping it again while selected clears both and resets to 0. tvTwo below
                    // mirrors this with the value 2.
                    if (peopleNum == 0 || peopleNum == 2) {
                        tvOne.setTextColor(getResources().getColor(R.color.white));
                        tvOne.setBackgroundResource(R.drawable.wireframe_y_bg);

                        tvTwo.setTextColor(getResources().getColor(R.color.stone_gray));
                        tvTwo.setBackgroundResource(R.drawable.wireframe_white_bg);
                        peopleNum = 1;
                    } else {
                        tvOne.setTextColor(getResources().getColor(R.color.stone_gray));
                        tvOne.setBackgroundResource(R.drawable.wireframe_white_bg);

                        tvTwo.setTextColor(getResources().getColor(R.color.stone_gray));
                        tvTwo.setBackgroundResource(R.drawable.wireframe_white_bg);
                        peopleNum = 0;
                    }

                    break;
                case R.id.tvTwo:
                    if (peopleNum == 0 || peopleNum == 1) {
                        tvOne.setTextColor(getResources().getColor(R.color.stone_gray));
                        tvOne.setBackgroundResource(R.drawable.wireframe_white_bg);

                        tvTwo.setTextColor(getResources().getColor(R.color.white));
                        tvTwo.setBackgroundResource(R.drawable.wireframe_y_bg);
                        peopleNum = 2;
                    } else {
                        tvOne.setTextColor(getResources().getColor(R.color.stone_gray));
                        tvOne.setBackgroundResource(R.drawable.wireframe_white_bg);

                        tvTwo.setTextColor(getResources().getColor(R.color.stone_gray));
                        tvTwo.setBackgroundResource(R.drawable.wireframe_white_bg);
                        peopleNum = 0;
                    }

                    break;
                case R.id.llCoupon:

                    goToMyCouponActivity();

                    break;
                case R.id.tvNext:

                    goToPay();

                    break;
                case R.id.ivPush:
                    // Tapping ivPush flips push_fdriver between 0 and 1 and swaps the switch image
                    // to match.
                    if (push_fdriver == 1) {
                        push_fdriver = 0;
                        ivPush.setImageResource(R.drawable.icon_switch_off);

                    } else {
                        push_fdriver = 1;
                        ivPush.setImageResource(R.drawable.icon_switch_on);
                    }

                    break;

                case R.id.llYYDate:
                    // The picker is anchored to the tvNext view. Its callback overwrites myYYDate
                    // and the shown time; nothing changes if no date is picked.
                    new CustomYYDatePicker(KaiDanActivity.this, findViewById(R.id.tvNext),new CustomYYDatePicker.ChooseDayInterface() {
                        @Override
                        public void yyDate(String yyDate) {
                            myYYDate = yyDate;
                            tvTime.setText(myYYDate);
                        }
                    }).builder();

                    break;
                case R.id.llRemark:
                    goToInputRemarkActivity();

                    break;
            }
        }
    }

    private void goToPay() {
        // The agreement checkbox gates submission. Unchecked, only a toast appears and no pay
        // screen opens.
        if (checkBox.isChecked()) {
            String namestr = "";
            String provstr = "";
            String citystr = "";
            String areastr = "";
            String addrstr = "";
            String numberstr = "";
            String latstr = "";
            String lngstr = "";
            String mbstr = "";
            String streetstr = "";
            String accdaishoustr = "";
            String receiptstr = "";
            String urgentstr = "";
            // Each per-stop field is built as a parallel '@'-terminated string, first stop first.
            // For example, with the first stop named A and one filled stop B, namestr becomes
            // "A@B@". Index k of every string describes the same stop.
            lngstr += bsiteAddressInfo.getLongitude() + "@";
            latstr += bsiteAddressInfo.getLatitude() + "@";
            namestr += bsiteAddressInfo.getName() + "@";
            provstr += bsiteAddressInfo.getProvince() + "@";
            citystr += bsiteAddressInfo.getCity() + "@";
            areastr += bsiteAddressInfo.getArea() + "@";
            addrstr += bsiteAddressInfo.getAddress() + "@";
            numberstr += bsiteAddressInfo.getHouseNum() + "@";
            // wei holds the volume field and ji the weight field. They are sent raw as "volumn"
            // and "weight", possibly empty.
            String wei = etVolume.getText().toString();
            String ji = etWeight.getText().toString();
            mbstr += bsiteAddressInfo.getPhone() + "@";
            streetstr += bsiteAddressInfo.getStreet() + "@";
            accdaishoustr += bsiteAddressInfo.getAccdaishou() + "@";
            receiptstr += bsiteAddressInfo.getReceipt() + "@";
            urgentstr += bsiteAddressInfo.getUrgent() + "@";
            // Stops with an empty province are skipped in every string at once, which keeps the
            // strings aligned. sumDaishou adds only those listed stops, while accdaishoustr also
            // includes the first stop's value.
            double sumDaishou = 0;
            for (int i = 0; i < addressList.size(); i++) {
                AddressInfo addressInfo = addressList.get(i);
                if (!TextUtils.isEmpty(addressInfo.getProvince())) {
                    lngstr += addressInfo.getLongitude() + "@";
                    latstr += addressInfo.getLatitude() + "@";
                    namestr += addressInfo.getName() + "@";
                    provstr += addressInfo.getProvince() + "@";
                    citystr += addressInfo.getCity() + "@";
                    areastr += addressInfo.getArea() + "@";
                    addrstr += addressInfo.getAddress() + "@";
                    numberstr += addressInfo.getHouseNum() + "@";
                    mbstr += addressInfo.getPhone() + "@";
                    streetstr += addressInfo.getStreet() + "@";
                    accdaishoustr += addressInfo.getAccdaishou() + "@";
                    receiptstr += addressInfo.getReceipt() + "@";
                    urgentstr += addressInfo.getUrgent() + "@";
                    sumDaishou += addressInfo.getAccdaishou();
                }
            }

            // The request is not sent here. Its serialized text travels to PayOrderActivity as the
            // "xml" extra.
            JSONHelper helper = new JSONHelper("Func", "AddWayBill");
            helper.AddParams("vehicletypeid", carInfo.getGid());
            helper.AddParams("companyid", city.getCompanyid());
            helper.AddParams("userid", ConstValues.LoginUser().getGid());
            helper.AddParams("istailstock", istailstock);
            helper.AddParams("namestr", namestr);
            helper.AddParams("mbstr", mbstr);
            helper.AddParams("provstr", provstr);
            helper.AddParams("citystr", citystr);
            helper.AddParams("areastr", areastr);
            helper.AddParams("addrstr", addrstr);
            helper.AddParams("numberstr", numberstr);
            helper.AddParams("lngstr", lngstr);
            helper.AddParams("latstr", latstr);
            helper.AddParams("transport_type", transport_type);
            helper.AddParams("distance", distance);
            helper.AddParams("appo_time", myYYDate);
            helper.AddParams("volumn", wei);
            helper.AddParams("weight", ji);
            helper.AddParams("remark", remark);
            helper.AddParams("carman", peopleNum);
            helper.AddParams("push_fdriver", push_fdriver);
            helper.AddParams("isback", isback);
            helper.AddParams("backacc", backacc);
            helper.AddParams("wheelbarrow", wheelbarrow);
            helper.AddParams("pic_receipt", pic_receipt);
            helper.AddParams("paper_receipt", paper_receipt);
            helper.AddParams("isdaishou", isdaishou);
            helper.AddParams("additional_req", additional_req);
            helper.AddParams("accdaishou", sumDaishou);
            // The freight comes from the current pricetInfo, so it reflects the last successful
            // re-quote after weight or volume edits.
            helper.AddParams("freight", pricetInfo.getTotal());
            helper.AddParams("streetstr", streetstr);
            helper.AddParams("accdaishoustr", accdaishoustr);
            helper.AddParams("receiptstr", receiptstr);
            helper.AddParams("urgentstr", urgentstr);
            helper.AddParams("coupon_id", coupon == null ? "" : coupon.getId());
            Intent intent = new Intent(KaiDanActivity.this, PayOrderActivity.class);
            intent.putExtra("xml", helper.toString());
            intent.putExtra("coupon", coupon);
            intent.putExtra("pricetInfo", pricetInfo);
            // A result with TYPE_PAY is what closes this screen in onActivityResult.
            startActivityForResult(intent, TYPE_PAY);
        } else {
            Toast.makeText(this, "请阅读并同意《货物托运服务协议》", Toast.LENGTH_LONG).show();
        }
    }

    private void goToMyCouponActivity() {
        Intent intent = new Intent(KaiDanActivity.this, MyCouponActivity.class);
        // The coupon list receives the current price, and its choice returns through TYPE_COUPON.
        intent.putExtra("pricetInfo", pricetInfo);
        startActivityForResult(intent, TYPE_COUPON);
    }

    private void goToInputRemarkActivity() {
        Intent intent = new Intent(KaiDanActivity.this, InputRemarkActivity.class);
        startActivityForResult(intent, TYPE_REMARK);
    }

    private void goToFeeDetailActivity() {
        Intent intent = new Intent(KaiDanActivity.this, FeeDetailActivity.class);
        // The cast selects the Serializable putExtra overload for the list.
        intent.putExtra("carList", (Serializable) carList);
        intent.putExtra("pricetInfo", pricetInfo);
        intent.putExtra("car", carInfo);
        intent.putExtra("city", city);
        intent.putExtra("distance", distance);
        // Started without a request code, so nothing from the fee detail screen flows back here.
        startActivity(intent);
    }

    private void goToAdditionalRequirementActivity() {
        Intent intent1 = new Intent(KaiDanActivity.this, AdditionalRequirementActivity.class);
        startActivityForResult(intent1, TYPE_REQUIREMENT);
    }
    /**
     * Only afterTextChanged does any work; the other two watcher callbacks are required by the
     * interface and left empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit to either field triggers a fresh query, with no debounce, so responses for
        // earlier keystrokes can also update the total.
        calculate();
    }

    private void calculate() {
        // The query reuses the order's company, vehicle, tailgate flag, type and distance. Volume
        // and weight are sent as typed only for "零担" with a non-empty field, otherwise "0"; for
        // example, "零担" with an empty weight sends weight "0".
        JSONHelper helper = new JSONHelper("Query", "API2006");
        helper.AddParams("companyid", city.getCompanyid());
        helper.AddParams("vehicletypeid", carInfo.getGid());
        helper.AddParams("istailstock", istailstock);
        helper.AddParams("transport_type", transport_type);
        helper.AddParams("distance", distance);
        helper.AddParams("volumn", transport_type.equals("零担") && !TextUtils.isEmpty(etVolume.getText().toString()) ? etVolume.getText().toString() : "0");
        helper.AddParams("weight", transport_type.equals("零担") && !TextUtils.isEmpty(etWeight.getText().toString()) ? etWeight.getText().toString() : "0");
        // HttpUtilsNew is subclassed inline, and the network outcome arrives through onResult with
        // a success flag.
        new HttpUtilsNew(helper) {

            @Override
            public void onResult(String result, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        // Only the first parsed entry is used. An empty array or unparsable text
                        // throws inside the try and leaves the previous price and display
                        // unchanged, as does a failed request.
                        List<PriceInfo> pricetInfos = JSON.parseArray(result, PriceInfo.class);
                        pricetInfo = pricetInfos.get(0);
                        tvMoney.setText(pricetInfo.getTotal() + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

}
