/*
 * Customer service hub that lists the driver's past feedback records and offers back, phone call,
 * QQ contact and complaint entry points. DataToUI loads the records from API2055. The complaint
 * page is opened for a result, and any RESULT_OK it returns after a successful submit triggers a
 * reload of the list. Each load clears the list and view first, then swaps in the parsed list and
 * either creates the adapter or refreshes it.
 */
package com.qualaro.wtcpdriver.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.FeedbackRecordAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.common.DivisionItemDecoration;
import com.qualaro.wtcpdriver.model.FeedbackRecord;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.DisplayUtil;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服中心页面
 */
public class CustomerServiceCenterActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CustomerServiceCente";
    private RecyclerView feedbackRecordRv;
    private FeedbackRecordAdapter feedbackRecordAdapter;
    /**
     * Replaced by a new list object on each successful parse rather than filled in place.
     */
    private List<FeedbackRecord> mFeedbackRecordList = new ArrayList<>();

    private LinearLayout onLineServiceLl, complaintProposalLl, phoneServiceLl;
    private ImageView backIv;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_customer_service_center;
    }

    @Override
    public void InitUI() {
        // A translucent status bar is used here instead of the solid white one on the complaint
        // page.
        StatusBarUtil.setTranslucentStatus(this); //设置透明状态栏

        feedbackRecordRv = (RecyclerView) findViewById(R.id.feedbackRecordRv);
        feedbackRecordRv.setLayoutManager(new LinearLayoutManager(this));
        feedbackRecordRv.addItemDecoration(new DivisionItemDecoration(this, 1, DisplayUtil.dip2px(this, 8f), getResources().getColor(R.color.transparent), false));

        onLineServiceLl = (LinearLayout) findViewById(R.id.onLineServiceLl);
        complaintProposalLl = (LinearLayout) findViewById(R.id.complaintProposalLl);
        backIv = (ImageView) findViewById(R.id.backIv);
        phoneServiceLl = (LinearLayout) findViewById(R.id.phoneServiceLl);

        complaintProposalLl.setOnClickListener(this);
        phoneServiceLl.setOnClickListener(this);
        backIv.setOnClickListener(this);
        onLineServiceLl.setOnClickListener(this);
    }

    @Override
    public void DataToUI() {
        obtainCustomerFeedbackRecordListData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK reloads the list, regardless of the request code.
        if (resultCode == RESULT_OK){
            obtainCustomerFeedbackRecordListData();
        }
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        //防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }

        if (v == backIv){
            finish();
        }else if (v == phoneServiceLl){
            // Shows a confirmation dialog with a fixed service number before any call is placed.
            CommonUtils.showCallPhoneDialog(CustomerServiceCenterActivity.this, "是否拨打客服电话", "4001234567");
        }else if (v == complaintProposalLl){ //投诉建议
            openComplaintProposalActivity();
        }else if (v == onLineServiceLl){
            // Shows a confirmation dialog before opening the fixed QQ contact.
            CommonUtils.openCustomerServiceQQ(CustomerServiceCenterActivity.this, "是否联系客服QQ?", "123456789");
        }

    }

    /**
     * 打开投诉建议界面
     */
    private void openComplaintProposalActivity(){
        // Uses request code 555; the result handler above does not check the code.
        startActivityForResult(new Intent(this, ComplaintProposalActivity.class), 555);
    }

    /**
     * 获取客户反馈记录列表
     */
    private void obtainCustomerFeedbackRecordListData(){
        // Clears and redraws first so old records are not shown while the request runs; if parsing
        // then throws, the list stays empty.
        mFeedbackRecordList.clear();
        if (feedbackRecordAdapter != null){
            feedbackRecordAdapter.notifyDataSetChanged();
        }

        JSONHelper jsonHelper = new JSONHelper("API2055", true);

        new HttpUtilsNew(jsonHelper){
            @Override
            public void onResult(String strResult, boolean ResultStatu) {
                Log.e(TAG, "obtainCustomerFeedbackRecordListData HttpUtilsNew strResult = " + strResult);

                try {

                    // A null parse result becomes an empty list, so the adapter never receives
                    // null.
                    List<FeedbackRecord> parsedList = JSONArray.parseArray(strResult, FeedbackRecord.class);
                    mFeedbackRecordList = parsedList != null ? parsedList : new ArrayList<FeedbackRecord>();
                    showFeedbackRecordRecyclerView();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * 显示反馈记录列表布局数据
     */
    private void showFeedbackRecordRecyclerView(){

        // The adapter is created on the first load only. Later loads hand the new list object to
        // the existing adapter through refreshDate, because mFeedbackRecordList is reassigned
        // rather than modified.
        if (feedbackRecordAdapter == null){
            feedbackRecordAdapter = new FeedbackRecordAdapter(this, R.layout.item_feedback_record, mFeedbackRecordList);
            feedbackRecordRv.setAdapter(feedbackRecordAdapter);
        }else {
            feedbackRecordAdapter.refreshDate(mFeedbackRecordList);
        }
    }
}
