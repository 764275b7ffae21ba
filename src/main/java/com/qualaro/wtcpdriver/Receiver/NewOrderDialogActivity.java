package com.qualaro.wtcpdriver.Receiver;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;

/**
 * 收到推送消息提示界面
 */
public class NewOrderDialogActivity extends AppCompatActivity {
    /**
     * If the "orderType" extra is missing it is 0, which sets no title text and does nothing on
     * click.
     */
    int orderType = 0;
    private TextView titleTv;
    private Button showOrderBtn;
    private String orderId = "-1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.neworderdialog);
        // Setup exceptions are caught so the activity still shows the inflated layout.
        try {
            initVeiw();
            showDataToChangeUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initVeiw() {
        titleTv = (TextView) findViewById(R.id.tvTitle);
        showOrderBtn = (Button) findViewById(R.id.btOk);
        orderType = getIntent().getIntExtra("orderType", 0);
        // getStringExtra returns null when the extra is missing, which overwrites the "-1"
        // default.
        orderId = getIntent().getStringExtra("orderId");
    }

    private void showDataToChangeUI() {
        // Types 1 and 2 share one title. Values outside 1–5 leave the layout's title unchanged.
        if (1 == orderType || 2 == orderType) {
            titleTv.setText("您有新订单");
        } else if (3 == orderType) {
            titleTv.setText("您有新消息");
        } else if (4 == orderType) {
            titleTv.setText("您有新公告");
        } else if (5 == orderType) {
            titleTv.setText("提现已成功");
        }
        showOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 1 reacts to a click. Every other value does nothing.
                if (1 == orderType) {
                    toOrderDetailActivity();
                } else if (2 == orderType
                        || 3 == orderType
                        || 4 == orderType) {

                } else if (5 == orderType) {

                }
            }
        });
    }

    final void toOrderDetailActivity() {
    }


}
