/*
 * Shows the user's coupons for choosing one to apply to an order. DataToUI starts the coupon
 * query, binds the list to a CouponAdapter and handles taps. The query callback refills the same
 * list instance the adapter was built on. A tap returns the coupon to the calling screen only when
 * the order total in the "pricetInfo" extra meets the coupon's minimum; otherwise a toast says the
 * coupon can't be used.
 */
package com.qualaro.wtcpdriver.activity.main.xiadan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.CouponAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.CouponInfo;
import com.qualaro.wtcpdriver.model.PriceInfo;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends BaseActivity {
    private ListView lvCoupon;
    private List<CouponInfo> myCouponList = new ArrayList<>();
    private CouponAdapter adapter;
    private PriceInfo pricetInfo;

    /**
     * Relies on InitUI having found lvCoupon and read pricetInfo.
     */
    @Override
    public void DataToUI() {
        getData();
        // The adapter wraps myCouponList itself, so the query callback only has to refill that
        // list and call notifyDataSetChanged.
        adapter = new CouponAdapter(this, myCouponList);
        adapter.setPriceInfo(pricetInfo);
        lvCoupon.setAdapter(adapter);
        lvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (pricetInfo != null) {
                    // For example, with a total of 100 and a satisfy_amount of 80 the coupon is
                    // returned. With a total of 50 it is refused. A missing pricetInfo also ends
                    // in the refusal toast.
                    if (pricetInfo.getTotal() >= myCouponList.get(i).getSatisfy_amount()) {
                        Intent intent = new Intent();
                        intent.putExtra("coupon", (Serializable) myCouponList.get(i));
                        // The coupon travels back under the "coupon" key, with
                        // KaiDanActivity.TYPE_COUPON as the result code.
                        setResult(KaiDanActivity.TYPE_COUPON, intent);
                        finish();
                        return;
                    }
                }
                Toast.makeText(MyCouponActivity.this, "不满足使用条件,不能使用", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("选择优惠券");
        setLeftImage(R.drawable.nav_back_b);
        lvCoupon = (ListView) findViewById(R.id.lvCoupon);
        pricetInfo = (PriceInfo) getIntent().getSerializableExtra("pricetInfo");
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_my_coupon;
    }

    public void getData() {
        JSONHelper jsonHelper = new JSONHelper("Query", "API2003");
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String result, boolean isOk) {
                try {
                    if (isOk) {
                        // A null parse result becomes an empty list, so the screen clears instead
                        // of keeping stale coupons. Parse exceptions are only logged and leave the
                        // list unchanged.
                        List<CouponInfo> items = JSON.parseArray(result, CouponInfo.class);
                        if (items == null) {
                            items = new ArrayList<>();
                        }
                        myCouponList.clear();
                        myCouponList.addAll(items);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
}
