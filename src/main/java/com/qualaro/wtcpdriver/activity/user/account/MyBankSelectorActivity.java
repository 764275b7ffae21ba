/*
 * Lists the user's saved bank cards for picking one. The caller may pass the current card as
 * "bank", and the row with the same bankid is marked in MyBankAdapter. Tapping a row returns that
 * BankChoice under "bank" with result code 601. The title-bar action opens AddBankActivity, and
 * onRestart reloads the list so a newly added card appears on return.
 */
package com.qualaro.wtcpdriver.activity.user.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.MyBankAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.BankChoice;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行卡
 */
public class MyBankSelectorActivity extends BaseActivity implements View.OnClickListener{
    private TextView labBaseRight;
    private ListView lv;
    private List<BankChoice> mdata=new ArrayList<>();
    private MyBankAdapter myBankAdapter;

    /**
     * The card the caller passed in, or null when none was given; it is used only to mark the
     * matching row after each load.
     */
    private BankChoice checkBank;
    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        setTitle("选择银行卡");
        setLeftImage(R.drawable.nav_back_b);
        showTitelLine(View.VISIBLE);

        checkBank= (BankChoice) getIntent().getSerializableExtra("bank");

        labBaseRight = getTvTitleRight();
        labBaseRight.setText("添加银行卡");
        labBaseRight.setTextColor(getResources().getColor(R.color.newblue));
        labBaseRight.setOnClickListener(this);

        lv=findViewById(R.id.lv);
        myBankAdapter=new MyBankAdapter(this,mdata);
        lv.setAdapter(myBankAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.putExtra("bank",mdata.get(i));
                // 601 is the result code the caller must check to accept the chosen card.
                setResult(601, intent);
                finish();
            }
        });
    }

    @Override
    public void DataToUI() {
        getData();
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_my_bank_selector;
    }

    @Override
    public void onClick(View view) {
            Log.e("点击", "OnClick");
            // 防止重复点击
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // AddBankActivity is started without a request code; its outcome is picked up by the
            // reload in onRestart.
            if (view==labBaseRight){
                Intent intent=new Intent(this,AddBankActivity.class);
                startActivity(intent);
            }

    }
    /**
     * Fetches the user's cards and replaces mdata in place, because the adapter was built around
     * this list in InitUI. The check index is set before notifyDataSetChanged, so the mark shows
     * in the same redraw.
     */
    public void getData() {
        JSONHelper json = new JSONHelper("Query", "API2052", true);
        HttpUtilsNew http = new HttpUtilsNew(json)
        {
            @Override
            public void onResult(String Json,boolean flag) {
                if (flag)
                {

                    try {
                        List<BankChoice> list = JSON.parseArray(Json, BankChoice.class);
                        // A null parse is treated as an empty list, so mdata is still cleared and
                        // the screen shows no cards.
                        if (list==null) {
                            list=new ArrayList<>();
                        }
                        mdata.clear();
                        mdata.addAll(list);
                        if (checkBank!=null){
                            // The loop does not stop at the first hit; if several cards share the
                            // bankid, the last one stays marked.
                            for (int i = 0; i < mdata.size(); i++) {
                                if (checkBank.getBankid().equals(mdata.get(i).getBankid())){
                                    myBankAdapter.setCheckIndex(i);
                                }
                            }
                        }

                        myBankAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getData();
    }
}
