/*
 * Lets the user write a free-text remark, with a live character counter. After each edit, the
 * counter shows the current length against 200. The confirm button returns the text under the
 * "remark" key with result code KaiDanActivity.TYPE_REMARK and finishes.
 */
package com.qualaro.wtcpdriver.activity.main.xiadan;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

/*
* 填写备注
* */
public class InputRemarkActivity extends BaseActivity {

    EditText etRemark;
    private TextView tvNum;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_input_remark;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("额外要求");
        setLeftImage(R.drawable.nav_close);
        etRemark=(EditText)findViewById(R.id.etRemark);
       tvNum=(TextView) findViewById(R.id.tvNum);

    }

    @Override
    public void DataToUI() {
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The whole field is re-read after every edit, so pasting or deleting also updates
                // the count. With 35 characters the counter reads "35/200".
                String s=etRemark.getText().toString();
                // The 200 here is only displayed text. The counter itself does not stop longer
                // input.
                tvNum.setText(s.length()+"/200");
            }
        });
        findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The text is returned even if nothing was typed.
                intent.putExtra("remark", etRemark.getText().toString());
                // The caller identifies this result by the TYPE_REMARK result code, the same way
                // it identifies the requirement screen by TYPE_REQUIREMENT.
                setResult(KaiDanActivity.TYPE_REMARK, intent);
                finish();
            }
        });
    }
}
