/*
 * Manages the sub-accounts tied to the logged-in user's gid. It loads them from the server into a
 * list, and lets the user make one current, delete one, edit one or add a new one. Each server
 * call builds a JSONHelper named by an operation string plus its params and hands it to an
 * HttpUtilsNew subclass, whose onStart and onResult callbacks drive the progress dialog and the
 * outcome. Every successful change ends in DataToUI, which refills mData, and redraws go through
 * HandlerUtils.RefreshData(0) back into OnRefreshData. Add and edit open RedactPhoneActivity, and
 * the list reloads only when that screen returns RESULT_OK.
 */
package com.qualaro.wtcpdriver.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.UserPhoneListViewAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.ChildPhone;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.EncryptUtil;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.widget.UIDialog;

import java.util.ArrayList;
import java.util.List;

// 切换账号 Activity
public class UserChangeActivity extends BaseActivity implements HandlerUtils.RefreshCallBack {

    private static final String TAG = "UserChange";
    private TextView labBaseTitle;
    private Toolbar toolbar;
    private HandlerUtils handlerUtils;
    /**
     * Backing list shared by reference with listViewAdapter. DataToUI clears and refills this same
     * instance, so replacing it with a new list would leave the adapter showing the old one.
     */
    private List<ChildPhone> mData = new ArrayList<>();
    private UserPhoneListViewAdapter listViewAdapter;
    private ListView lv_myphone;
    private Button btn_add;

    /**
     * Sends gid and the entry's id to the delete operation. On success it does not close the
     * progress dialog itself: DataToUI shows the dialog again in its own onStart and closes it
     * when the reload returns. On failure it closes the dialog and shows the server text.
     */
    private void deletePhone(ChildPhone phone) {//删除子账号
        JSONHelper jsonHelper = new JSONHelper("QSP_DEL_wx_child_accountNew");
        jsonHelper.AddParams("gid", ConstValues.getInstance().LoginUser().getGid());
        jsonHelper.AddParams("id", phone.getId());
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String s, boolean success) {
                if (success) {
                    DataToUI();
                    handlerUtils.ShowToase("删除成功");
                } else {
                    handlerUtils.CloseProgressDialog();
                    handlerUtils.ShowToase(s);
                }
            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }

    /**
     * Asks the server to make this entry the current account. A success flag alone is not enough:
     * the response text must also contain "成功", otherwise that text is shown as a toast. Unlike
     * the other requests, this one shows no progress dialog in onStart.
     */
    private void setDefault(ChildPhone phone) {//设置为当前账号
        JSONHelper jsonHelper = new JSONHelper("QSP_Default_wx_child_accountNew");
        jsonHelper.AddParams("id", phone.getId());
        jsonHelper.AddParams("gid", ConstValues.getInstance().LoginUser().getGid());
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String s, boolean success) {
                if (success) {
                    try {
                        if (!TextUtils.isEmpty(s) && s.contains("成功")) {
                            Toast.makeText(UserChangeActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                            DataToUI();
                            // After a confirmed change, the login user object is serialised with
                            // fastjson, encrypted with EncryptUtil.aesEncrypt and stored under
                            // "LOGINUSER". An exception here is only printed, after the toast and
                            // the reload have already started.
                            String user = com.alibaba.fastjson.JSON.toJSONString(ConstValues.getInstance().LoginUser());
                            String fwmm = EncryptUtil.aesEncrypt(user, ConstValues.AESKey);
                            ConstValues.SaveValue(UserChangeActivity.this, "LOGINUSER", fwmm);
                        } else {
                            Toast.makeText(UserChangeActivity.this, s, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    handlerUtils.ShowError(s);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
    }
    //按钮点击事件

    private void viewOnClick() {
        listViewAdapter.setChileCliclk(new UserPhoneListViewAdapter.onChliePhoneClick() {
            @Override
            public void onChliePhoneCheckBox(int position) {
                // The entry is captured as a final local before the dialog opens, so confirm acts
                // on this object even if mData is cleared and refilled while the dialog is up.
                final ChildPhone childPhone = mData.get(position);
                UIDialog uiDialog = new UIDialog(UserChangeActivity.this);
                uiDialog.setMessage("确认设置此号码为当前账号？");
                uiDialog.AddButton("取消", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog uiDialog, String text) {
                        // Cancel makes no server call; RefreshData(0) leads to
                        // notifyDataSetChanged in OnRefreshData, so the rows are drawn again from
                        // the unchanged mData.
                        handlerUtils.RefreshData(0);
                    }
                });
                uiDialog.AddDefaultButton("确认", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog uiDialog, String text) {
                        setDefault(childPhone);
                    }
                });
                uiDialog.show();
            }

            @Override
            public void onChliePhoneDelete(int position) {
                Log.e(TAG, "onChliePhoneDelete: 删除" + position);
                final ChildPhone childPhone = mData.get(position);
                UIDialog uiDialog = new UIDialog(UserChangeActivity.this);
                uiDialog.setMessage("确认删除此号码？");
                uiDialog.AddButton("取消", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog uiDialog, String text) {
                        uiDialog.dismiss();
                    }
                });
                uiDialog.AddDefaultButton("确认", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog uiDialog, String text) {
                        deletePhone(childPhone);
                    }
                });
                uiDialog.show();
            }

            @Override
            public void onChliePhoneRedact(int position) {
                Log.e(TAG, "onChliePhoneRedact: 编辑" + position);
                Intent intent = new Intent(UserChangeActivity.this, RedactPhoneActivity.class);
                // Edit passes the current number as OLDMB with PhoneType 2, while add below sends
                // PhoneType 1 and no number. Both use request code 111.
                intent.putExtra("OLDMB", mData.get(position).getMb());
                intent.putExtra("PhoneType", 2);
                startActivityForResult(intent, 111);
            }
        });
        //添加子账号事件
        btn_add.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UserChangeActivity.this, RedactPhoneActivity.class);
                intent.putExtra("PhoneType", 1);
                startActivityForResult(intent, 111);
            }
        }));
    }


    @Override
    public int setContentLayout(Bundle bundle) {

        return R.layout.activity_user_change;
    }

        @Override
        public void DataToUI() {

            // Reloads the sub-account list for the user's gid. parseArray runs before
            // mData.clear(), so a parse failure leaves the old rows in place and only shows a
            // toast. A failed request only closes the dialog.
            JSONHelper jsonHelper = new JSONHelper("QSP_GET_wx_child_accountNew");
            jsonHelper.AddParams("gid",ConstValues.getInstance().LoginUser().getGid());
            new HttpUtilsNew(jsonHelper) {
                @Override
                public void onResult(String s, boolean success) {
                    handlerUtils.CloseProgressDialog();
                    if (success) {
                        try {
                            List<ChildPhone> phones = JSON.parseArray(s, ChildPhone.class);
                            mData.clear();
                            if (phones != null) {
                                mData.addAll(phones);
                            }
                            // An empty result leaves the list empty. get(0) below
                            // needs at least one entry.
                            if (mData.size() > 0) {
                                // The first entry in server order is marked checked; the others
                                // keep whatever check state parsing gave them.
                                mData.get(0).setCheck(true);
                            }
                            handlerUtils.RefreshData(0);

                        } catch (Exception e) {
                            e.printStackTrace();
                            handlerUtils.ShowToase("数据加载失败");
                        }
                    }
                }

                @Override
                public void onStart() {
                    handlerUtils.SHOWPROGRESSDIALOG();
                }
            };
        }



    @Override
    public void InitUI() {//初始化
        statusBarTextColorIsBlack=false;
        setHomeButton(false);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.wttel));//设置颜色

        labBaseTitle = (TextView) (findViewById(R.id.labBaseTitle));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.button_blue_bg));//title背景色
        labBaseTitle.setText("账号管理");
        labBaseTitle.setTextColor(getResources().getColor(R.color.white));//title字体颜色
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.nav_back_w));
        // handlerUtils must exist before any request callback runs, since every onStart and
        // onResult above uses it. The refresh callback routes RefreshData ids back to
        // OnRefreshData.
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);//设置刷新回调
        lv_myphone = (ListView) findViewById(R.id.lv_myphone);
        btn_add = (Button) findViewById(R.id.btn_add);
        lv_myphone.setDivider(null);//去除 listview 分割线
        // The adapter receives the mData list itself, and this class creates no copy of it.
        // viewOnClick is called last because it needs both the adapter and btn_add.
        listViewAdapter = new UserPhoneListViewAdapter(mData,this);//对象数据，Activity名
        lv_myphone.setAdapter(listViewAdapter);//传入自定义的适配器
        viewOnClick();
    }

    @Override
    public void OnRefreshData(int whichId) {
        // Only id 0 is handled, and every RefreshData call in this class passes 0.
        if (whichId==0){
            listViewAdapter.notifyDataSetChanged();//刷新数据
        }
    }


        @Override
        protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            // The request code is not checked, so an OK result from either the add screen or the
            // edit screen reloads the whole list from the server.
            if (resultCode != RESULT_OK) {//当用户返回的 结果不是正确的时候，直接return掉
                return;
            }
            DataToUI();
        }

}
