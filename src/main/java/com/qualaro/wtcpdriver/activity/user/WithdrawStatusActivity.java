/*
 * Shows the result after a successful withdrawal started in WithdrawActivity. InitUI reads the
 * bankname, bankcode and acc extras. It shows the bank name followed by the card's last four
 * digits, the amount with a 元 suffix, and an arrival line that embeds the string
 * DateUtils.getTime2hour returns for the HH:mm pattern. DataToUI does nothing, and tv_btn only
 * closes the screen.
 */
package com.qualaro.wtcpdriver.activity.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.DateUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

public class WithdrawStatusActivity extends BaseActivity implements View.OnClickListener {


    private TextView tvbank;
    private TextView tvacc;
    private TextView tvstatus;
    private TextView tv_btn;
    private String bankname="";
    private String bankcode="";
    private String acc = "";
    @Override
    public void DataToUI() {

    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, -1);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("提现结果");
        setLeftImage(R.drawable.nav_back_b);
        showTitelLine(View.GONE);
        bankname = getIntent().getStringExtra("bankname");
        bankcode = getIntent().getStringExtra("bankcode");
        acc = getIntent().getStringExtra("acc");
        tvbank = findViewById(R.id.tvbank);
        tvacc=findViewById(R.id.tvacc);
        tvstatus=findViewById(R.id.tvstatus);
        tv_btn=findViewById(R.id.tv_btn);
        tv_btn.setOnClickListener(this);
        String hour = DateUtils.getTime2hour("HH:mm");
        Log.e("w", "InitUI: "+hour );
        // The name and last four digits are joined with no separator, e.g. bankcode 6222001234
        // puts 1234 directly after the name.
        tvbank.setText(bankname+bankcode.substring(bankcode.length() - 4));
        tvacc.setText(acc+"元");
        tvstatus.setText("预计2小时内（"+hour+"前）到账");
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_withdraw_status;
    }


    @Override
    public void onClick(View v) {
        if (v==tv_btn){
            finish();//确定
        }
    }
}
