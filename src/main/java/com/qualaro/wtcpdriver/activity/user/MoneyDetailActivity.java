/*
 * Shows the logged-in user's money records in a list, filtered by a record type chosen from a
 * popup. InitUI binds the custom toolbar views and attaches the adapter to mdata, and DataToUI
 * runs the first query with the default type. Choosing in the popup updates the title, stores the
 * type and sort flag, and queries again; each successful reply replaces the list contents.
 */
package com.qualaro.wtcpdriver.activity.user;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.MoneyDetailListAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.MoneyRecordInfo;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.widget.SelectPop2Window;
import com.qualaro.wtcpdriver.widget.SelectPopWindow;

import java.util.ArrayList;
import java.util.List;

public class MoneyDetailActivity extends BaseActivity implements View.OnClickListener{
    private MoneyDetailListAdapter mAdapter;
    /**
     * Handed to the adapter in InitUI; refreshes clear and refill this same object rather than
     * assigning a new list, so the list the adapter was given is the one that changes.
     */
    private List<MoneyRecordInfo> mdata = new ArrayList<>();
    private PopupWindow popupWindow;
    private LinearLayout ll;
    private ListView lv;
    private SelectPopWindow selectPopWindow;
    private Toolbar toolbar1;
    private ImageView ivback1;
    private TextView labBaseRight1;
    TextView labBaseTitle1;


    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_money_detail;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        toolbar1 = (Toolbar) findViewById(R.id.toolbar1);
        labBaseRight1 = (TextView) findViewById(R.id.labBaseRight1);
        labBaseTitle1 = (TextView) findViewById(R.id.labBaseTitle1);
        ll = (LinearLayout) findViewById(R.id.ll);
        ivback1=(ImageView) findViewById(R.id.ivback1);
        labBaseRight1.setOnClickListener(this);
        ll.setOnClickListener(this);
        labBaseTitle1.setOnClickListener(this);
        ivback1.setOnClickListener(this);
        toolbar1.setOnClickListener(this);
        mAdapter=new MoneyDetailListAdapter(this,mdata);
        lv = (ListView) findViewById(R.id.lv);
        lv.setAdapter(mAdapter);
    }

    @Override
    public void DataToUI() {
        getMoneyDetailData();
    }
    /**
     * Current filter, sent as xmtype; it starts at the value the popup callback maps to the
     * all-records title. isAscending is handed to the popup and stored from it, but it is not sent
     * in the request.
     */
    String sortType="全部";
    boolean isAscending;
    final void getMoneyDetailData() {
        JSONHelper v = new JSONHelper("Query", "API2050");
        v.AddParams("userid", ConstValues.LoginUser().getGid());
        v.AddParams("xmtype", sortType);
        new HttpUtilsNew(v) {
            @Override
            public void onResult(String s,boolean isok) {
                if (isok) {
                    try {
                        // A null parse result becomes an empty list, so an empty reply clears the
                        // rows instead of failing. A reply that does not parse leaves the rows as
                        // they were and shows the raw text, and when isok is false nothing is
                        // shown at all.
                        List<MoneyRecordInfo> data = JSON.parseArray(s, MoneyRecordInfo.class);
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        mdata.clear();
                        mdata.addAll(data);
                        mAdapter.notifyDataSetChanged();


                    } catch (Exception e) {
                        Toast.makeText(MoneyDetailActivity.this, s, Toast.LENGTH_LONG).show();
                    }
                }
            }

        };


    }
    boolean isShowPop=false;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View view) {
        Log.e("点击", "OnClick");
        // ignore rapid repeated taps
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (view == labBaseRight1){
            // The popup receives the current type and order; its choose callback hands back the
            // new pair.
            new SelectPop2Window(MoneyDetailActivity.this,toolbar1,labBaseTitle1, sortType,isAscending,new SelectPop2Window.ChooseSortInterface() {
                @Override
                public void choose(String type, boolean aa) {
                    sortType=type;
                    isShowPop=false;
                    // A type other than these four leaves the title as it was, but it is still
                    // stored and sent.
                    if(sortType.equals("全部")){
                        labBaseTitle1.setText("全部记录");
                    }else if(sortType.equals("运费")){
                        labBaseTitle1.setText("运费记录");
                    }else if(sortType.equals("充值")){
                        labBaseTitle1.setText("充值记录");
                    }else if(sortType.equals("提现")){
                        labBaseTitle1.setText("提现记录");
                    }

                    isAscending = aa;
                    // Refetching here sends the new type, and the list is replaced only if the
                    // reply succeeds.
                    getMoneyDetailData();
                }
            }).builder();
        }else if (view == labBaseTitle1||view == ll) {

        } else  if(view==ivback1){
            finish();
        }else if(view==toolbar1){
        }
    }
}
