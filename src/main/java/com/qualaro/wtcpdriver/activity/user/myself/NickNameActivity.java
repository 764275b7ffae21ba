/*
 * Edits one profile field of the logged-in user. The int extra NICKTYPE chooses which field: 0,
 * the default, means the nickname and any other value means the industry. DataToUI sets the title
 * and hint to match. The Save button in the title bar is handled by OnCheckClickListener, which
 * calls checkName with the typed text. Both update paths send API2020 with the user's id, mobile
 * and portrait plus the edited field. On success they replace the cached login user, save it
 * AES-encrypted under LOGINUSER, and close the screen.
 */
package com.qualaro.wtcpdriver.activity.user.myself;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.User;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.EncryptUtil;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.util.List;

public class NickNameActivity extends BaseActivity implements HandlerUtils.RefreshCallBack {

    /**
     * Package-visible because OnCheckClickListener reads its text.
     */
    TextView name;
    private HandlerUtils handlerUtils;
    private TextView leftTitel, rightTitel;
    /**
     * 0 edits the nickname; any other value edits the industry.
     */
    private int Type = 0;

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(NickNameActivity.this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(NickNameActivity.this, true);
        Type = getIntent().getIntExtra("NICKTYPE", 0);
        setLeftText("取消");
        handlerUtils = new HandlerUtils(this);
        // The refresh callback is registered, but OnRefreshData does nothing.
        handlerUtils.setOnRefreshCallBack(this);
        rightTitel = getTvTitleRight();
        rightTitel.setTextColor(getResources().getColor(R.color.newblue));
        rightTitel.setText("保存");
        // Save is routed through a separate listener that drops double taps.
        rightTitel.setOnClickListener(new OnCheckClickListener(this));
        name = (TextView) findViewById(R.id.name);
    }

    @Override
    public void DataToUI() {
        if (Type == 0) {
            setTitle("编辑昵称");
            name.setHint("请输入昵称");
        } else {
            setTitle("编辑行业");
            name.setHint("请输入所属行业");
        }
    }

    @Override
    public int setContentLayout(Bundle bundle) {
        return R.layout.activity_nick_name;
    }

    @Override
    public void OnRefreshData(int i) {

    }

    /**
     * Both fields accept 1 to 16 characters. An empty string or a 17-character one only shows the
     * matching error toast and sends nothing.
     */
    final void checkName(String name) {
        if (Type == 0) {
            if (!TextUtils.isEmpty(name) && name.length() <= 16) {
                updateMySelf(name);
            } else {
                Toast.makeText(NickNameActivity.this, "昵称不合法，请检查", Toast.LENGTH_LONG).show();
            }
        } else {
            if (!TextUtils.isEmpty(name) && name.length() <= 16) {
                updateMySelf2(name);
            } else {
                Toast.makeText(NickNameActivity.this, "行业名称不合法，请检查", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void updateMySelf(final String username) {
        // The current mobile and portrait are sent again along with the new nickname.
        User user = ConstValues.LoginUser();
        JSONHelper jsonHelper = new JSONHelper("Query", "API2020");
        jsonHelper.AddParams("userid", user.getGid());
        jsonHelper.AddParams("usermb", user.getUsermb());
        jsonHelper.AddParams("nikeName", username);
        jsonHelper.AddParams("portrait_path", user.getPortrait_path());

        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String s, boolean b) {
                handlerUtils.CloseProgressDialog();
                // When the request fails, only the dialog is closed; no message is shown.
                if (b) {
                    try {
                        // The reply is the updated user as a one-element array. Its first entry
                        // replaces the cached login user.
                        List<User> userList = JSON.parseArray(s, User.class);
                        if (userList != null && userList.size() > 0) {
                            ConstValues.getInstance().setLoginUser(userList.get(0));
                            // The encrypted JSON is what a later launch reads back under
                            // LOGINUSER, so the stored copy matches the in-memory one.
                            String userString = EncryptUtil.aesEncrypt(JSON.toJSONString(userList.get(0)), ConstValues.AESKey);
                            ConstValues.SaveValue(NickNameActivity.this, "LOGINUSER", userString);
                            Toast.makeText(NickNameActivity.this, "昵称设置成功", Toast.LENGTH_LONG).show();
                            // The screen closes only after a successful save.
                            finish();
                        } else {
                            Toast.makeText(NickNameActivity.this, "昵称设置失败，稍后再试", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(NickNameActivity.this, "昵称设置失败，稍后再试", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }

    /**
     * Same request and handling as updateMySelf, except that it sends industry instead of nikeName
     * and shows industry messages.
     */
    private void updateMySelf2(final String username) {
        User user = ConstValues.LoginUser();
        JSONHelper jsonHelper = new JSONHelper("Query", "API2020");
        jsonHelper.AddParams("userid", user.getGid());
        jsonHelper.AddParams("usermb", user.getUsermb());
        jsonHelper.AddParams("portrait_path", user.getPortrait_path());
        jsonHelper.AddParams("industry", username);

        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String s, boolean b) {
                handlerUtils.CloseProgressDialog();
                if (b) {
                    try {
                        List<User> userList = JSON.parseArray(s, User.class);
                        if (userList != null && userList.size() > 0) {
                            ConstValues.getInstance().setLoginUser(userList.get(0));
                            String userString = EncryptUtil.aesEncrypt(JSON.toJSONString(userList.get(0)), ConstValues.AESKey);
                            ConstValues.SaveValue(NickNameActivity.this, "LOGINUSER", userString);
                            Toast.makeText(NickNameActivity.this, "行业设置成功", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(NickNameActivity.this, "行业设置失败，稍后再试", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(NickNameActivity.this, "行业设置失败，稍后再试", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }

}
