/*
 * Full-screen filter dialog with five grids of options, each filled from a string array resource
 * and laid out three per row. Each grid's adapter reports clicks to this dialog under its own type
 * code, 100 to 104, and onScreenItemClick maps that code back to one of five string fields,
 * storing the chosen option's text there. The close button dismisses the dialog, while the confirm
 * button only shows a toast.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.LineScreenAdapter;
import com.qualaro.wtcpdriver.model.LineScreen;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 线路筛选
 */

public class LineScreenDialog extends Dialog implements View.OnClickListener, LineScreenAdapter.OnLineScreenItemClickListener {
    private static final String TAG = "LineScreenDialog";

    private RecyclerView haveVehicleRv;
    private RecyclerView taxpayerQualificationsRv;
    private RecyclerView transportToolRv;
    private RecyclerView transportTypeRv;
    private RecyclerView lineRequireRv;
    private TextView sureTv;
    private TextView closeTv;
    private Context mContext;

    private LineScreenAdapter haveVehicleAdapter;
    private LineScreenAdapter taxpayerQualificationsAdapter;
    private LineScreenAdapter transportToolAdapter;
    private LineScreenAdapter transportTypeAdapter;
    private LineScreenAdapter lineRequireAdapter;

    /**
     * One option list per grid; each is handed to its adapter and filled only in initData.
     */
    private List<LineScreen> mLineRequireList = new ArrayList<>();
    private List<LineScreen> mTransportTypeList = new ArrayList<>();
    private List<LineScreen> mTransportToolList = new ArrayList<>();
    private List<LineScreen> mTaxpayerQualificationsList = new ArrayList<>();
    private List<LineScreen> mHaveVehicleList = new ArrayList<>();

    /**
     * Latest option text picked in each grid; empty until an item in that grid is clicked, and
     * overwritten by every later click.
     */
    private String mLineRequire = "";
    private String mTransportType = "";
    private String mTransportTool = "";
    private String mTaxpayerQualifications = "";
    private String mHaveVehicle = "";

    /**
     * Falls back to the DateDialog style.
     */
    public LineScreenDialog(@NonNull Context context) {
        this(context, R.style.DateDialog);
    }

    /**
     * setContentView must come before initView, because findViewById needs the content. initView
     * must come before initData, because initData attaches adapters to the views initView finds.
     */
    public LineScreenDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        setContentView(R.layout.layout_line_screen_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        initView();
        initData();

    }

    /**
     * Each block reads one array, wraps each string in a LineScreen, and builds an adapter whose
     * clicks carry the given type code. That code links the grid to its field in
     * onScreenItemClick: for example, an item in the transport tool grid reports 102, and its text
     * lands in mTransportTool.
     */
    private void initData() {
        String[] array = mContext.getResources().getStringArray(R.array.lineRequireList);
        for (int i = 0; i < array.length; i++) {
            LineScreen lineScreen = new LineScreen(array[i]);
            mLineRequireList.add(lineScreen);
        }
        lineRequireAdapter = new LineScreenAdapter(mContext, R.layout.item_line_screen, mLineRequireList);
        lineRequireAdapter.setOnLineScreenItemClickListener(this, 100);
        lineRequireRv.setAdapter(lineRequireAdapter);

        String[] array1 = mContext.getResources().getStringArray(R.array.transportTypeList);
        for (int i = 0; i < array1.length; i++) {
            LineScreen lineScreen = new LineScreen(array1[i]);
            mTransportTypeList.add(lineScreen);
        }
        transportTypeAdapter = new LineScreenAdapter(mContext, R.layout.item_line_screen, mTransportTypeList);
        transportTypeAdapter.setOnLineScreenItemClickListener(this, 101);
        transportTypeRv.setAdapter(transportTypeAdapter);

        String[] array2 = mContext.getResources().getStringArray(R.array.transportToolList);
        for (int i = 0; i < array2.length; i++) {
            LineScreen lineScreen = new LineScreen(array2[i]);
            mTransportToolList.add(lineScreen);
        }
        transportToolAdapter = new LineScreenAdapter(mContext, R.layout.item_line_screen, mTransportToolList);
        transportToolAdapter.setOnLineScreenItemClickListener(this, 102);
        transportToolRv.setAdapter(transportToolAdapter);

        String[] array3 = mContext.getResources().getStringArray(R.array.taxpayerQualificationsList);
        for (int i = 0; i < array3.length; i++) {
            LineScreen lineScreen = new LineScreen(array3[i]);
            mTaxpayerQualificationsList.add(lineScreen);
        }
        taxpayerQualificationsAdapter = new LineScreenAdapter(mContext, R.layout.item_line_screen, mTaxpayerQualificationsList);
        taxpayerQualificationsAdapter.setOnLineScreenItemClickListener(this, 103);
        taxpayerQualificationsRv.setAdapter(taxpayerQualificationsAdapter);

        String[] array4 = mContext.getResources().getStringArray(R.array.haveVehicleList);
        for (int i = 0; i < array4.length; i++) {
            LineScreen lineScreen = new LineScreen(array4[i]);
            mHaveVehicleList.add(lineScreen);
        }
        haveVehicleAdapter = new LineScreenAdapter(mContext, R.layout.item_line_screen, mHaveVehicleList);
        haveVehicleAdapter.setOnLineScreenItemClickListener(this, 104);
        haveVehicleRv.setAdapter(haveVehicleAdapter);
    }

    /**
     * Every grid gets a three-column GridLayoutManager here, before initData attaches its adapter.
     */
    private void initView() {
        //线路要求
        lineRequireRv = findViewById(R.id.lineRequireRv);
        lineRequireRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        //运输类型
        transportTypeRv = findViewById(R.id.transportTypeRv);
        transportTypeRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        //运输工具
        transportToolRv = findViewById(R.id.transportToolRv);
        transportToolRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        //纳税人资质
        taxpayerQualificationsRv = findViewById(R.id.taxpayerQualificationsRv);
        taxpayerQualificationsRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        //是否有车
        haveVehicleRv = findViewById(R.id.haveVehicleRv);
        haveVehicleRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        //控件
        closeTv = findViewById(R.id.closeTv);
        sureTv = findViewById(R.id.sureTv);
        closeTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // 防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // The clicked view is matched by identity against the two stored buttons.
        if (v == closeTv) {
            dismiss();
        } else if (v == sureTv) {
            // Confirm only shows a toast and leaves the dialog open.
            Toast.makeText(mContext, "点击了确定", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onScreenItemClick(int type, String screen, LineScreen lineScreen) {
        Log.e(TAG, "onScreenItemClick type = " + type + ",screen = " + screen + ",lineScreen = " + lineScreen.toString());
        switch (type) {
            case 100:
                mLineRequire = screen;
                break;
            case 101:
                mTransportType = screen;
                break;
            case 102:
                mTransportTool = screen;
                break;
            case 103:
                mTaxpayerQualifications = screen;
                break;
            case 104:
                mHaveVehicle = screen;
                break;
        }
    }
}
