/*
 * Builds the "more settings" screen: a toolbar title, a list of setting rows, and a sign-out
 * button. InitUI finds the views and must run before DataToUI, which fills the row list and
 * attaches the adapter. Each row tap is dispatched by comparing the row's title text: some rows
 * open a web page, others start an activity, run an update check or show a confirmation dialog.
 * Signing out clears the stored and in-memory login state, then returns to the login screen.
 */
package com.qualaro.wtcpdriver.activity.user;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.LoginActivity;
import com.qualaro.wtcpdriver.activity.main.RegisterActivity;
import com.qualaro.wtcpdriver.adapter.MoreSetUpMultiAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.common.MultiItemTypeAdapter;
import com.qualaro.wtcpdriver.model.MoreSetUp;
import com.qualaro.wtcpdriver.update.TYDTemplateManager;
import com.qualaro.wtcpdriver.utils.ActivityUtils;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.widget.UIDialog;

import java.util.ArrayList;
import java.util.List;

public class MoreSetUpActivity extends BaseActivity implements View.OnClickListener {

    private TextView labBaseTitle;
    private Toolbar toolbar;
    /**
     * Rows are only ever appended, in DataToUI. Running DataToUI a second time would add every row
     * again.
     */
    private List<MoreSetUp> mMoreSetUpList = new ArrayList<>();
    RecyclerView setUpRecyclerView;
    MoreSetUpMultiAdapter moreSetUpAdapter;
    TextView signOutTextView;
    /**
     * Opaque black, passed as the text colour of the confirm button in the template-update dialog.
     */
    private int btntextColor = 0xFF000000;
    /**
     * Never changed in this class, so the template manager is always given version 0.
     */
    private int Template_Version = 0;
    /**
     * The version is set on the manager before checkUpdateInfo runs. Any exception is printed and
     * swallowed, so a failed check leaves the screen unchanged and shows the user nothing.
     */
    private void UPDATE_TYD_Template() {
        try {
            TYDTemplateManager tydupdate = new TYDTemplateManager(MoreSetUpActivity.this,"TYDTemplate");
            tydupdate.Template_Version = Template_Version;
            tydupdate.checkUpdateInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The order of the add calls fixes the order of the rows. The click handler matches rows by
     * these exact title strings, so renaming a title here without renaming it there breaks that
     * row's action.
     */
    @Override
    public void DataToUI() {
        mMoreSetUpList.add(new MoreSetUp("修改登录密码", "0"));
        mMoreSetUpList.add(new MoreSetUp("收费标准", "0"));
        mMoreSetUpList.add(new MoreSetUp("用户协议", "0"));
        mMoreSetUpList.add(new MoreSetUp("隐私政策", "0"));
        mMoreSetUpList.add(new MoreSetUp("分享给朋友", "0"));
        mMoreSetUpList.add(new MoreSetUp( "模板更新", "0"));
        mMoreSetUpList.add(new MoreSetUp("关于我们", "0"));
        mMoreSetUpList.add(new MoreSetUp("操作说明", "0"));
        mMoreSetUpList.add(new MoreSetUp("版本信息", "0"));
        // The extra row appears only when the logged-in user's flag equals 1. It is the only row
        // built with "1" and with the current ConstValues.isOpenDebug value. LoginUser() is
        // dereferenced without a null check, so a logged-in user is assumed.
        if (ConstValues.LoginUser().getIsdebugger() == 1) {
            mMoreSetUpList.add(new MoreSetUp("开启测试模式", "1", ConstValues.isOpenDebug));
        }
        moreSetUpAdapter = new MoreSetUpMultiAdapter(this, mMoreSetUpList);
        setUpRecyclerView.setAdapter(moreSetUpAdapter);
        moreSetUpAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // url stays empty for rows that act directly, so the check at the end opens a web
                // page only for rows that set a url. For example, tapping the password row starts
                // RegisterActivity and leaves url as "", so no web page opens.
                String url = "";
                if (mMoreSetUpList.get(position).getTitle().equals("收费标准")) {
                    url = "http://portal.example:9078/MySeting/FeeStandardC";
                } else if (mMoreSetUpList.get(position).getTitle().equals("用户协议")) {
                    url = "http://portal.example:9078/MySeting/UserProtocolC";
                } else if (mMoreSetUpList.get(position).getTitle().equals("隐私政策")) {
                    url = "https://web.example/PrivacyStatement.html";
                }else if (mMoreSetUpList.get(position).getTitle().equals("关于我们")) {
                    url = "http://portal.example:9078/MySeting/AboutUsC";
                }else if (mMoreSetUpList.get(position).getTitle().equals("操作说明")) {
                    url = "http://portal.example:9078/MySeting/ManualC";
                } else if (mMoreSetUpList.get(position).getTitle().equals("修改登录密码")) {
                    openModifyPasswordActivity();
                } else if (mMoreSetUpList.get(position).getTitle().equals("分享给朋友")) {
                    return;
                }
                else if(mMoreSetUpList.get(position).getTitle().equals("版本信息")) {
                    CommonUtils.CheckAppUpdate(MoreSetUpActivity.this,true,0);
                } else if(mMoreSetUpList.get(position).getTitle().equals("模板更新")) {
                    // The cancel button has no listener. Only the second button runs the template
                    // update, and only after the user confirms.
                    UIDialog uiDialog = new UIDialog(MoreSetUpActivity.this);
                    uiDialog.setTitle("打印模板更新");
                    uiDialog.setMessage("模版在下载过程中会耗费一定流量，是否继续更新托运单模版？");
                    uiDialog.AddButton("取消");
                    uiDialog.AddButton("更新",btntextColor, new UIDialog.OnClickListener() {
                        @Override
                        public void OnClick(UIDialog Dialog, String tag) {
                            UPDATE_TYD_Template();
                        }
                    });
                    uiDialog.show();
                }

                if (!TextUtils.isEmpty(url)) {
                    // The tapped row's title is passed along as the page title.
                    openSettingWebView(url, mMoreSetUpList.get(position).getTitle());
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_more_set_up;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        labBaseTitle = findViewById(R.id.labBaseTitle);
        toolbar = findViewById(R.id.toolbar);
        setUpRecyclerView = findViewById(R.id.setUpRv);
        // setUpRecyclerView is assigned here, but DataToUI calls setAdapter on it. Calling
        // DataToUI before InitUI would therefore throw a NullPointerException.
        setUpRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        signOutTextView = findViewById(R.id.signOutTv);
        signOutTextView.setOnClickListener(this);
        labBaseTitle.setText("更多设置");
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.nav_back_b));
    }

    @Override
    public void onClick(View view) {
        // The sign-out text is the only view that registers this activity as its click listener.
        if (view == signOutTextView) {
            openLoginActivity();
        }
    }
    /**
     * The keys "SettingUrl" and "Title" are the only data handed to SettingWebActivity.
     */
    private void openSettingWebView(String url, String title) {
        Intent intent = new Intent(this, SettingWebActivity.class);
        intent.putExtra("SettingUrl", url);
        intent.putExtra("Title", title);
        startActivity(intent);
    }

    private void openModifyPasswordActivity() {
        Intent intent = new Intent(this, RegisterActivity.class);
        // The registration activity is reused here, with the password-change label passed under
        // the "Register" key.
        intent.putExtra("Register", "修改密码");
        startActivity(intent);
    }

    /**
     * Blanks the saved user id and password, clears the cached user objects, cancels every
     * notification and logs out of JMessageClient. Only after that does it start the login screen.
     * FinishAll runs last, after the login activity has been launched.
     */
    private void openLoginActivity() {
        ConstValues.SaveValue(MoreSetUpActivity.this, "usergid", "");
        ConstValues.SaveValue(MoreSetUpActivity.this, "password", "");
        ConstValues.getInstance().setChauffeurInfo(null);
        ConstValues.getInstance().setLoginUser(null);
        ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        JMessageClient.logout();
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        ActivityUtils.getInstance().FinishAll();
    }
}
