/*
 * Shows the certification screen and sets its title. It turns the toolbar's home button into a
 * prompt to quit or to open login. Each time the screen resumes, it runs an app update check.
 */
package com.qualaro.wtcpdriver.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.widget.UIDialog;

/**
 * 认证页面
 */

public class CertificationExamineActivity extends BaseActivity {
    @Override
    public int setContentLayout(Bundle paramBundle) {
        return R.layout.activity_certification_examine;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, 0xFFFFFFFF);
        labBaseTitle.setText("认证");
    }


    @Override
    public void DataToUI() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Pressing home shows a two-button dialog and returns false, so the superclass's home
        // handling never runs for this item.
        if (id == android.R.id.home) {
            UIDialog dialog = new UIDialog(this);
            dialog.setMessage("是否退出程序或者打开登录?");
            dialog.AddButton("退出程序", new UIDialog.OnClickListener() {
                @Override
                public void OnClick(UIDialog dialog, String btnText) {
                    finish();
                }
            });
            // Login is started before this screen finishes, so this screen is removed from the
            // back stack.
            dialog.AddDefaultButton("打开登录", new UIDialog.OnClickListener() {
                @Override
                public void OnClick(UIDialog dialog, String btnText) {
                    Intent actIntent = new Intent(CertificationExamineActivity.this, LoginActivity.class);
                    startActivity(actIntent);
                    CertificationExamineActivity.this.finish();
                }
            });
            dialog.show();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is called in onResume, so the update check repeats every time the user comes back
        // to this screen, not only on first launch.
        CommonUtils.CheckAppUpdate(this, false, 0);
    }
}
