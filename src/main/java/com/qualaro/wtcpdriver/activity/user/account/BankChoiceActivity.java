/*
 * Shows the server's list of banks and returns the one the user taps to the caller. DataToUI binds
 * the adapter to an initially empty list and then requests the list. The reply is parsed with
 * fastjson into Bankmodel objects and copied into that same list. A tap puts the chosen Bankmodel
 * under "bank" with result code AddBankActivity.TYPE_BANK and finishes.
 */
package com.qualaro.wtcpdriver.activity.user.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.BankChoiceAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.Bankmodel;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行
 */
public class BankChoiceActivity extends BaseActivity implements HandlerUtils.RefreshCallBack {
    /**
     * This list object is handed to the adapter, so it is only cleared and refilled, never
     * replaced. A new list would no longer be the one the adapter draws.
     */
    private List<Bankmodel> mBankAllData=new ArrayList<>();
    private ListView bankRv;
    private HandlerUtils handlerUtils;
    private BankChoiceAdapter bankChoiceAdapter;
    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        setTitle("选择银行");
        setLeftImage(R.drawable.nav_close);
        showTitelLine(View.GONE);
        handlerUtils=new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);
        bankRv=findViewById(R.id.bankRv);
    }
    /**
     * Relies on bankRv having been found in InitUI. The tapped position indexes mBankAllData, the
     * same list the adapter shows, so row i is the bank sent back.
     */
    private void showBankListRecyclerView() {
        bankChoiceAdapter=new BankChoiceAdapter(this,mBankAllData);
        bankRv.setAdapter(bankChoiceAdapter);
        bankRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("bank",mBankAllData.get(i));
                // AddBankActivity accepts the reply only when this result code equals TYPE_BANK.
                setResult(AddBankActivity.TYPE_BANK, intent);
                finish();
            }
        });
    }
    @Override
    public void DataToUI() {
        // The adapter is created before the request because onResult calls notifyDataSetChanged on
        // it.
        showBankListRecyclerView();
        JSONHelper json = new JSONHelper("Query", "API2034");
        //银行列表请求
        HttpUtilsNew http = new HttpUtilsNew(json) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
            @Override
            public void onResult(String Json,boolean flag) {
                handlerUtils.CloseProgressDialog();
                if (flag) {
                    try {
                        List<Bankmodel> bankmodelList=JSON.parseArray(Json, Bankmodel.class);
                        // An empty reply keeps whatever the list already held, which is nothing on
                        // the first load.
                        if (bankmodelList.size()>0){
                            mBankAllData.clear();
                            mBankAllData.addAll(bankmodelList);
                            bankChoiceAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // On failure the reply text itself is the toast message.
                    Toast.makeText(BankChoiceActivity.this, Json, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_bank_choice;
    }
    @Override
    public void OnRefreshData(int what) {

    }

}
