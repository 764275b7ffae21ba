/*
 * Shows a focusable popup, half the screen tall, that lists the drivers of the logged-in user's
 * fleet, filters them as the user types, and hands the tapped driver to a caller callback before
 * closing. The constructor seeds the displayed list from the list it is given. showWindow builds
 * the views, starts the fleet driver query, dims the activity window and shows the popup. When the
 * query returns, the fetched drivers replace the contents of both lists and a new adapter is
 * attached; an empty result shows an error and closes the popup.
 */
package com.qualaro.wtcpdriver.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.DispatchDriverListAdapter;
import com.qualaro.wtcpdriver.model.DispatchOrder;
import com.qualaro.wtcpdriver.model.DriverModel;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 调度页面 司机列表弹出框
 */

public class DispatchDriverPopupwindow extends PopupWindow {
    private static final String TAG = "DriverPopupwindow";
    /**
     * The popup that is actually shown and dismissed; showWindow creates a new one on each call,
     * and it stays null until the first call.
     */
    private PopupWindow mPw;
    ListView driverLv;
    DispatchDriverListAdapter dispatchDriverListAdapter;
    private LinearLayout upload_ll;
    private SearchEditText driverSearchEt;
    /**
     * Full driver list. A successful query clears and refills this same object, so the list passed
     * to the constructor is changed in place.
     */
    private List<DriverModel> mDriverModelList = new ArrayList<>();
    /**
     * Rows the adapter displays: either every driver or the matches for the current search text.
     * Item clicks index into this list, so it must stay in step with the adapter.
     */
    private List<DriverModel> mSearchDriverModelList = new ArrayList<>();
    /**
     * Not read here; it is only handed to each new adapter.
     */
    private final Map<Integer, DispatchOrder> mDiaoduList;
    private AppCompatActivity mActivity;
    private View mView;
    private final HandlerUtils handlerUtils;

    public DispatchDriverPopupwindow(AppCompatActivity activity, List<DriverModel> driverModelList, View view, Map<Integer, DispatchOrder> diaoduList) {
        mActivity = activity;
        mDriverModelList = driverModelList;
        mView = view;
        mSearchDriverModelList.clear();
        // Starting with a copy of every driver means an empty search box shows the full list.
        mSearchDriverModelList.addAll(mDriverModelList);
        mDiaoduList = diaoduList;
        handlerUtils = new HandlerUtils(mActivity);
    }

    public List<DriverModel> getmDriverModelList() {
        return mDriverModelList;
    }

    public void setmDriverModelList(List<DriverModel> driverModelList) {
        mDriverModelList = driverModelList;
        dispatchDriverListAdapter = new DispatchDriverListAdapter(mActivity, mSearchDriverModelList, mDiaoduList);
        // driverLv is only assigned in showWindow, so calling this before showWindow throws a
        // NullPointerException.
        driverLv.setAdapter(dispatchDriverListAdapter);
    }

    public void showWindow(DriverCallBack driverCallBack) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_popwindow_dispatch_driver, null);

        Log.e(TAG, "showWindow Screen_Height = " + ConstValues.Screen_Height);

        //初始化PopupWindow
        //PopupWindow(View contentView, int width, int height, boolean focusable)
        //contentView：一个View,如果该View无法获取焦点，控件不可用。
        //int width：PopupWindow的宽度
        //int height：PopupWindow的高度
        //boolean focusable:true代表PopupWindow获取焦点，当PopupWindow显示的时候，
        //再点击其他地方不会点击到其他的控件,false代表PopupWindow不获取焦点,能同时操作其他的控件
        mPw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ConstValues.Screen_Height / 2, true);

        //初始化控件
        upload_ll = (LinearLayout) view.findViewById(R.id.upload_ll);
        driverSearchEt = (SearchEditText) view.findViewById(R.id.driverSearchEt);
        driverSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String key = editable.toString();
                // Rebuilds the visible rows on every edit. A driver is kept if usermb, vehicleno
                // or name contains the text as a case-sensitive substring; for example the key
                // "12" keeps a driver whose vehicleno contains "12".
                mSearchDriverModelList.clear();
                if (TextUtils.isEmpty(key)) {
                    mSearchDriverModelList.addAll(mDriverModelList);
                } else {
                    for (DriverModel model : mDriverModelList) {
                        if (model.getUsermb().contains(key) || model.getVehicleno().contains(key) || model.getName().contains(key)) {
                            mSearchDriverModelList.add(model);
                        }
                    }
                }
                // The adapter exists only after the query succeeds; text typed before then still
                // updates the list, which the later adapter is built over.
                if (dispatchDriverListAdapter != null) {
                    dispatchDriverListAdapter.notifyDataSetChanged();
                }
            }
        });
        driverLv = (ListView) view.findViewById(R.id.driverLv);

        //设置监听
        driverLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position refers to the filtered list that backs the adapter, so the tapped row
                // maps to the right driver even while a search is active.
                driverCallBack.onDriverChick(mSearchDriverModelList.get(position));
                mPw.dismiss();
            }
        });
        mPw.setOutsideTouchable(true);
        mPw.setTouchable(true);

        //设置PopupWindow关闭时监听
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restoring full opacity here covers every way the popup closes: an item tap, a
                // touch outside it, dimssWidow, or an empty query result.
                backgroundAlpha(1f);
                Log.e(TAG, "pView setOnDismissListener onDismiss ");
            }
        });

        // The query runs asynchronously, so the popup is shown with its progress view until
        // onResult fills the list.
        getDiverList(ConstValues.LoginUser().getFleet_id());

        //设置PopupWindow显示时背景颜色
        mPw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        //刷新PopupWindow
        mPw.update();
        //将背景调整为半透明
        backgroundAlpha(0.5f);
        //给某个弹出窗口一个父容器,此处父容器指Activity布局文件中最外层的布局,
        //该父容器必需存在于该Activity,不能存在于其他Activity,否则会抛出异常
        //PopupWindow的显示操作可以放在任意位置进行,例如按钮监听方法或者生命周期的方法
        mPw.showAtLocation(mView,
                //中间位置显示
                Gravity.CENTER, 0,
                mView.getHeight());
    }

    public interface DriverCallBack {
        void onDriverChick(DriverModel model);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha float型。透明度值
     */
    public void backgroundAlpha(float bgAlpha) {
        //背景不透明度
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        //不透明度
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * 关闭弹出框
     */
    public void dimssWidow() {
        // Does nothing if the popup was never created or is already closed.
        if (mPw != null) {
            if (mPw.isShowing()) {
                mPw.dismiss();
            }
        }
    }

    /**
     * 查询车队司机列表
     */
    private void getDiverList(String fleetid) {
        List<DriverModel> driverList = ConstValues.myDriverList;
        //查询参数
        JSONHelper neJsonHelper = new JSONHelper("Query", "API2067");
        // The request is a Query for API2067 scoped to the given fleet id.
        neJsonHelper.AddParams("fleetid", fleetid);
        neJsonHelper.AddParams("chauffer", "");
        //开始查询
        new HttpUtilsNew(neJsonHelper) {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String result, boolean isSuccess) {
                //隐藏进度条
                upload_ll.setVisibility(View.GONE);
                if (isSuccess) {
                    try {
                        // A result that does not parse as a JSON array of drivers falls into the
                        // catch block, which shows the raw result text in a long toast.
                        List<DriverModel> driverModels = JSON.parseArray(result, DriverModel.class);
                        if (driverModels.size() > 0) {
                            // Refilling the existing list objects instead of replacing them keeps
                            // the search filter and any outside holders of these lists current.
                            mDriverModelList.clear();
                            mDriverModelList.addAll(driverModels);
                            mSearchDriverModelList.clear();
                            mSearchDriverModelList.addAll(mDriverModelList);
                            dispatchDriverListAdapter = new DispatchDriverListAdapter(mActivity, mSearchDriverModelList, mDiaoduList);
                            driverLv.setAdapter(dispatchDriverListAdapter);
                        } else {
                            // With no drivers the popup closes right away, and its dismiss
                            // listener then restores the window opacity.
                            handlerUtils.ShowError("您的车队还没有司机，赶紧去添加吧！");
                            if (mPw != null) {
                                mPw.dismiss();
                            }
                        }
                    } catch (Exception ex) {
                        Toast.makeText(mActivity, result, Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
    }
}
