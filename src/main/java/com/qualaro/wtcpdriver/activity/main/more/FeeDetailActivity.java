/*
 * Shows the fare breakdown for a trip and links to the charging rules for the city. InitUI finds
 * the labels, sets up the title bar and reads the city, car, price and distance objects from the
 * launching Intent. DataToUI then writes these values into the labels, so it needs the fields
 * InitUI fills in. Tapping the right-hand title label opens ChargeStandardActivity and passes the
 * city on.
 */
package com.qualaro.wtcpdriver.activity.main.more;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.CarInfo;
import com.qualaro.wtcpdriver.model.OpenCityInfo;
import com.qualaro.wtcpdriver.model.PriceInfo;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.util.List;

/**
 *
 * 费用明细
 */

public class FeeDetailActivity extends BaseActivity {
    private TextView tvStart_km;
    private TextView tvStart_price;
    private TextView tvOverstepDistance;
    private TextView tvOverstep_price;
    private String distance;
    private TextView tvTailstock;
    private TextView tvTailstockacc;
    private TextView tvMoney;
    private TextView tvTotalDistance;
    private TextView labBaseRight;
    /**
     * City from the launching Intent. It is only forwarded to ChargeStandardActivity and is not
     * shown on this screen.
     */
    OpenCityInfo city;
    private CarInfo car;
    private PriceInfo pricetInfo;
    private Toolbar toolbar;
    List<CarInfo> carList;
    private TextView labBaseTitle;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_fee_detail;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("费用明细");
        setLeftImage(R.drawable.nav_close);

        // The right-hand title label comes from BaseActivity and is turned into the link to the
        // charging rules.
        labBaseRight = getTvTitleRight();

        labBaseRight.setText("收费标准");
        Drawable drawable = getResources().getDrawable(R.drawable.icon_tip_12);
        // setCompoundDrawables draws with the drawable's own bounds, unlike the
        // WithIntrinsicBounds variant, so without these bounds the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        labBaseRight.setCompoundDrawables(drawable, null, null, null);
        labBaseRight.setCompoundDrawablePadding(4);
        labBaseRight.setTextColor(getResources().getColor(R.color.red4));
        labBaseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(FeeDetailActivity.this, ChargeStandardActivity.class);
                // City is passed under the same "city" key it arrived with, and may be null if the
                // caller did not supply it.
                intent.putExtra("city", city);
                startActivity(intent);

            }
        });

        tvStart_km = (TextView) findViewById(R.id.tvStart_km);
        tvStart_price = (TextView) findViewById(R.id.tvStart_price);
        tvOverstepDistance = (TextView) findViewById(R.id.tvOverstepDistance);
        tvOverstep_price = (TextView) findViewById(R.id.tvOverstep_price);
        tvTailstock = (TextView) findViewById(R.id.tvTailstock);
        tvTailstockacc = (TextView) findViewById(R.id.tvTailstockacc);
        tvMoney = (TextView) findViewById(R.id.tvMoney);
        tvTotalDistance = (TextView) findViewById(R.id.tvTotalDistance);
        // The keys must match those used by the launching screen. A missing extra leaves the field
        // null, and DataToUI dereferences car and pricetInfo.
        city = (OpenCityInfo) getIntent().getSerializableExtra("city");
        carList = (List<CarInfo>) getIntent().getSerializableExtra("carList");
        car = (CarInfo) getIntent().getSerializableExtra("car");
        pricetInfo = (PriceInfo) getIntent().getSerializableExtra("pricetInfo");
        distance = getIntent().getStringExtra("distance");

    }

    @Override
    public void DataToUI() {
        // Adding "" turns the total into text. A bare int passed to setText would be read as a
        // string resource id.
        tvMoney.setText(pricetInfo.getTotal() + "");
        // The distance string is inserted as given: "12.5" shows as "(总里程12.5公里)", and a missing
        // extra shows "null".
        tvTotalDistance.setText("(总里程" + distance + "公里)");
        tvStart_km.setText("起步价(" + car.getStart_km() + "公里)");
        tvStart_price.setText("¥" + car.getStart_price());
        // A negative extra distance is clamped for display: getDistance() of -3 shows "超里程(0公里)",
        // while 8 shows "超里程(8公里)".
        tvOverstepDistance.setText("超里程(" + (pricetInfo.getDistance() < 0 ? 0 : pricetInfo.getDistance()) + "公里)");
        tvOverstep_price.setText("¥" + pricetInfo.getFreight());
        // The tailboard label is fixed text. Only the amount next to it comes from pricetInfo.
        tvTailstock.setText("带尾板");
        tvTailstockacc.setText("¥" + pricetInfo.getTailstockacc());


    }
}
