/*
 * Lets the user find a driver by an 11-digit phone number and add that driver to the logged-in
 * user's fleet. The search box and the tv_cancel button share one flow: searchDriver posts API2078
 * with the query, parses the JSON array into mData, and the adapter shows it, or the "not found"
 * panel appears. Tapping a row's add control passes that row's model to addDriver, which posts
 * API2079 and closes the screen on success. Both requests open a progress dialog through
 * handlerUtils when they start and close it when the result arrives.
 */
package com.qualaro.wtcpdriver.activity.user;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.AddDriverAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.DriverModel;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请司机
 */
public class AddDriverActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.RefreshCallBack {
    /**
     * The label text doubles as state: onClick compares it with "取消" to choose between closing the
     * screen and searching.
     */
    private TextView tv_cancel;
    private SearchView searchview;
    private ListView lv;
    private AddDriverAdapter addDriverAdapter;
    /**
     * The adapter holds this exact list, so it is cleared and refilled in place, never reassigned,
     * for notifyDataSetChanged to show the new rows.
     */
    private List<DriverModel> mData = new ArrayList<>();
    /**
     * Holds the last parsed search result before its rows are copied into mData.
     */
    private List<DriverModel> mCache = new ArrayList<>();
    private HandlerUtils handlerUtils;
    private LinearLayout llnone;
    private TextView tvmsg;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_add_driver;
    }

    @Override
    public void InitUI() {

        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        StatusBarUtil.setImmersiveStatusBar(this,true);

        // Created before any request can run, since both network callbacks use it for the progress
        // dialog.
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);

        lv = (ListView) findViewById(R.id.lv);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        searchview = findViewById(R.id.searchview);
        llnone = findViewById(R.id.llnone);
        tvmsg = findViewById(R.id.tvmsg);

        //设置搜索监听
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Keyboard submit runs the same length check as the search button; returning false
                // keeps the SearchView's default submit handling.
                searchDriver();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // An empty query turns the button into "取消" (close); any text turns it into "搜索"
                // (search).
                if(TextUtils.isEmpty(s))
                {
                    tv_cancel.setText("取消");
                    tv_cancel.setTextColor(getResources().getColor(R.color.text_gray));
                }
                else
                {
                    tv_cancel.setText("搜索");
                    tv_cancel.setTextColor(getResources().getColor(R.color.newblue));
                }
                return false;
            }
        });

        addDriverAdapter = new AddDriverAdapter(this, mData);
        lv.setAdapter(addDriverAdapter);

        tv_cancel.setOnClickListener(this);

        //添加司机
        addDriverAdapter.setOnClickListener(new AddDriverAdapter.onAddDiverListener() {
            @Override
            public void onAddDiverListener(int pos) {
                // pos indexes mData, the same list the adapter displays, so the row position maps
                // straight to its model.
                addDriver(mData.get(pos));
            }
        });
    }

    //添加驾驶员
    private void addDriver(final DriverModel driverModel) {
        JSONHelper jsonHelper = new JSONHelper("Query", "API2079");
        jsonHelper.AddParams("chauffer_userid", driverModel.getUserid());
        // The "userid" parameter carries the fleet id of the logged-in user, not that user's own
        // id.
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getFleet_id());

        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean isSuccess) {
                handlerUtils.CloseProgressDialog();
                // On failure only the dialog closes; no message is shown and the screen stays
                // open.
                if (isSuccess) {
                    try {
                        Toast.makeText(AddDriverActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                        finish();
                    } catch (Exception ex) {
                        Toast.makeText(AddDriverActivity.this, result, Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
    }

    @Override
    public void DataToUI() {

    }

    @Override
    public void OnRefreshData(int type) {

    }

    @Override
    public void onClick(View v) {
        if (v == tv_cancel) {
            // Matches the literal label set in onQueryTextChange and searchDriver, so changing
            // that text in one place requires changing it in the others.
            if (tv_cancel.getText().toString().equals("取消")) {
                finish();
            } else {
                searchDriver();
            }
        }
    }

    private void searchDriver() {
        final String phone = searchview.getQuery().toString();
        // Only a non-empty query of exactly 11 characters is sent; a 10-character query just shows
        // the toast and makes no request.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            JSONHelper jsonHelper = new JSONHelper("Query", "API2078", true);
            jsonHelper.AddParams("phone", phone);
            new HttpUtilsNew(jsonHelper) {
                @Override
                public void onStart() {
                    handlerUtils.SHOWPROGRESSDIALOG();
                }

                @Override
                public void onResult(String result, boolean isSuccess) {
                    handlerUtils.CloseProgressDialog();
                    // The button returns to "取消" after every search, even though the query is
                    // still in the box, so the next tap closes the screen.
                    tv_cancel.setText("取消");
                    tv_cancel.setTextColor(getResources().getColor(R.color.text_gray));
                    if (isSuccess) {
                        try {
                            llnone.setVisibility(View.GONE);
                            // Both an empty body and the literal "[]" count as no match.
                            if(!TextUtils.isEmpty(result) && !result.equals("[]"))
                            {
                                // The list is emptied and redrawn before parsing, so if parseArray
                                // throws, the catch below shows the "not found" panel over an
                                // empty list.
                                mData.clear();
                                addDriverAdapter.notifyDataSetChanged();
                                mCache = JSON.parseArray(result, DriverModel.class);
                                mData.addAll(mCache);
                                if (mData.size() > 0) {
                                    if (addDriverAdapter != null) {
                                        addDriverAdapter.notifyDataSetChanged();
                                    } else {
                                        addDriverAdapter = new AddDriverAdapter(AddDriverActivity.this, mData);
                                        lv.setAdapter(addDriverAdapter);
                                    }
                                }
                            }
                            else
                            {
                                mData.clear();
                                addDriverAdapter.notifyDataSetChanged();
                                llnone.setVisibility(View.VISIBLE);
                                // The searched phone is inserted into HTML and rendered
                                // highlighted in the "no matching user" message.
                                tvmsg.setText(Html.fromHtml(String.format("没有找到“ <font color='#3688FF'>%s</font>”相关的用户", phone)));
                            }
                        } catch (Exception ex) {
                            // A result that cannot be parsed is shown the same way as no match.
                            llnone.setVisibility(View.VISIBLE);
                            tvmsg.setText(Html.fromHtml(String.format("没有找到“ <font color='#3688FF'>%s</font>”相关的用户", phone)));
                        }
                    }
                }
            };
        } else {
            Toast.makeText(this, "请输入正确的电话", Toast.LENGTH_LONG).show();
        }
    }
}
