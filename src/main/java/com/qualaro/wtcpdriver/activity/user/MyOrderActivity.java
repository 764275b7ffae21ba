/*
 * Shows the logged-in user's orders in three tabs, each a pull-to-refresh list. DataToUI sends one
 * request per tab. getOrder posts a query with that tab's status code and fills mdata and allItem
 * from the response's "msg" and "msg1" arrays. sortData2UI then attaches the items, copies mdata
 * into the tab's own list and notifies that tab's adapter. mdata and allItem are scratch buffers
 * shared by all tabs: each response clears and refills them before its results are copied out.
 * onClick only switches which tab is highlighted and visible; it sends no request.
 */
package com.qualaro.wtcpdriver.activity.user;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.OrderListAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.ChauffeurOrder;
import com.qualaro.wtcpdriver.model.ChauffeurOrderItem;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.SortOrderUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.RefreshCallBack {
    private final static String TAG = "MyOrderActivity";

    /**
     * Views are grouped by suffix: lab_n is a tab title, bot_n its underline marker, lltopn its
     * clickable header and srlayn its refresh layout. Suffix n matches tab index n-1.
     */
    private TextView lab_1, lab_2, lab_3, bot_1, bot_2, bot_3;
    private SwipeRefreshLayout srlay1, srlay2, srlay3;
    private LinearLayout lltop1, lltop2, lltop3;
    /**
     * These lists show tabs 0, 1 and 2 through orderListAdapter1 to orderListAdapter3.
     */
    private ListView lvrun, lvover, lvcancel;

    private HandlerUtils handlerUtils;
    /**
     * Holds only the latest response, whichever tab sent it, until sortData2UI copies it into a
     * per-tab list.
     */
    private List<ChauffeurOrder> mdata = new ArrayList<>();
    /**
     * mrun, mover and mcancel are refilled in place by clear and addAll, never reassigned. The
     * lists handed to the adapters in InitUI therefore stay the ones that get refreshed.
     */
    private List<ChauffeurOrder> mrun = new ArrayList<>();
    private List<ChauffeurOrder> mover = new ArrayList<>();
    private List<ChauffeurOrder> mcancel = new ArrayList<>();
    private List<ChauffeurOrderItem> allItem = new ArrayList<>();
    private OrderListAdapter orderListAdapter1, orderListAdapter2, orderListAdapter3;


    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return (R.layout.activity_my_order);
    }

    @Override
    public void onClick(View v) {
        // Each branch makes its own title blue at size 18 and sets the other two to size 13. It
        // shows one underline and hides the others with INVISIBLE, so the header layout keeps its
        // size. It stops the spinners on the two hidden layouts and leaves only the chosen layout
        // visible.
        if (v == lltop1) {
            lab_1.setTextColor(getResources().getColor(R.color.default_blue_color));
            lab_1.setTextSize(18);
            bot_1.setVisibility(View.VISIBLE);
            lab_2.setTextColor(getResources().getColor(R.color.default_black_color_1));
            lab_2.setTextSize(13);
            bot_2.setVisibility(View.INVISIBLE);
            lab_3.setTextColor(getResources().getColor(R.color.default_black_color_1));
            lab_3.setTextSize(13);
            bot_3.setVisibility(View.INVISIBLE);
            srlay2.setRefreshing(false);
            srlay3.setRefreshing(false);
            srlay1.setVisibility(View.VISIBLE);
            srlay2.setVisibility(View.GONE);
            srlay3.setVisibility(View.GONE);
        } else if (v == lltop2) {
            lab_1.setTextColor(getResources().getColor(R.color.default_black_color_1));
            lab_1.setTextSize(13);
            bot_1.setVisibility(View.INVISIBLE);
            lab_2.setTextColor(getResources().getColor(R.color.default_blue_color));
            lab_2.setTextSize(18);
            bot_2.setVisibility(View.VISIBLE);
            lab_3.setTextColor(getResources().getColor(R.color.default_black_color_1));
            lab_3.setTextSize(13);
            bot_3.setVisibility(View.INVISIBLE);
            srlay1.setRefreshing(false);
            srlay3.setRefreshing(false);
            srlay1.setVisibility(View.GONE);
            srlay2.setVisibility(View.VISIBLE);
            srlay3.setVisibility(View.GONE);

        } else if (v == lltop3) {
            lab_1.setTextColor(getResources().getColor(R.color.default_black_color_1));
            lab_1.setTextSize(13);
            bot_1.setVisibility(View.INVISIBLE);
            lab_2.setTextColor(getResources().getColor(R.color.default_black_color_1));
            lab_2.setTextSize(13);
            bot_2.setVisibility(View.INVISIBLE);
            lab_3.setTextColor(getResources().getColor(R.color.default_blue_color));
            lab_3.setTextSize(18);
            bot_3.setVisibility(View.VISIBLE);
            srlay1.setRefreshing(false);
            srlay2.setRefreshing(false);
            srlay1.setVisibility(View.GONE);
            srlay2.setVisibility(View.GONE);
            srlay3.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void DataToUI() {
        // Runs one request per tab, 0 through 2. Each request opens the progress dialog in onStart
        // and closes it in onResult.
        for (int tab = 0; tab < 3; tab++) OnRefreshData(tab);
    }

    /** Requests the orders of the logged-in user in this tab's status (进行中 2, 已完成 4, 已取消 999, as MyOrder2Activity). */
    private void getOrder(final int tab) {
        final JSONHelper jsonHelper = new JSONHelper("Query", "API2021");
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        // The tab index picks the status code, so tab 1 sends 4. A tab outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException here, before any request is made.
        jsonHelper.AddParams("status", new int[]{2, 4, 999}[tab]);
        // The request is issued by constructing this anonymous subclass; nothing else is called on
        // it here.
        new HttpUtilsNew(jsonHelper, true) {
            @Override
            public void onResult(String result, boolean requstSuccess) {
                // The dialog and this tab's spinner are closed before the success check, so they
                // also close when the request fails.
                handlerUtils.CloseProgressDialog();
                (tab == 0 ? srlay1 : tab == 1 ? srlay2 : srlay3).setRefreshing(false);
                if (requstSuccess)
                    try {
                        // An empty body skips the clears, leaving every tab's list as it was.
                        if (!TextUtils.isEmpty(result)) {
                            mdata.clear();
                            allItem.clear();
                            JSONObject jsonObject = JSON.parseObject(result);
                            // This is a substring test on the raw text. If the key is absent,
                            // mdata stays empty after the clear and the tab shows no orders.
                            if (result.contains("msg")) {
                                List<ChauffeurOrder> orders = JSON.parseArray(jsonObject.getString("msg"), ChauffeurOrder.class);
                                mdata.addAll(orders);
                            }
                            if (result.contains("msg1")) {
                                List<ChauffeurOrderItem> items = JSON.parseArray(jsonObject.getString("msg1"), ChauffeurOrderItem.class);
                                allItem.addAll(items);
                            }
                            sortData2UI(tab);
                        }
                    } catch (Exception e) {
                        // On any parse or mapping failure, the raw response text is shown in a
                        // long toast and the tab's list is left unchanged.
                        Toast.makeText(MyOrderActivity.this, result, Toast.LENGTH_LONG).show();
                    }

            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(MyOrderActivity.this, 0xffffffff);
        StatusBarUtil.setImmersiveStatusBar(MyOrderActivity.this, true);
        setTitle("货运订单");
        setLeftImage(R.drawable.nav_back_b);
        showTitelLine(View.GONE);
        // Must be created before any getOrder call, because onStart and onResult both use it for
        // the progress dialog.
        handlerUtils = new HandlerUtils(MyOrderActivity.this);
        handlerUtils.setOnRefreshCallBack(MyOrderActivity.this);
        lab_1 = findViewById(R.id.lab_1);
        lab_2 = findViewById(R.id.lab_2);
        lab_3 = findViewById(R.id.lab_3);
        bot_1 = findViewById(R.id.bot_1);
        bot_2 = findViewById(R.id.bot_2);
        bot_3 = findViewById(R.id.bot_3);
        srlay1 = findViewById(R.id.srlay1);
        srlay2 = findViewById(R.id.srlay2);
        srlay3 = findViewById(R.id.srlay3);
        lltop1 = findViewById(R.id.lltop1);
        lltop2 = findViewById(R.id.lltop2);
        lltop3 = findViewById(R.id.lltop3);
        lvrun = findViewById(R.id.lvrun);
        lvover = findViewById(R.id.lvover);
        lvcancel = findViewById(R.id.lvcancel);
        lltop1.setOnClickListener(this);
        lltop2.setOnClickListener(this);
        lltop3.setOnClickListener(this);
        //init SwipeRefreshLayout
        //init colors
        srlay1.setColorSchemeResources(R.color.wttel);
        srlay2.setColorSchemeResources(R.color.wttel);
        srlay3.setColorSchemeResources(R.color.wttel);
        // A pull reloads that tab; sortData2UI stops its spinner.
        srlay1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The refresh index passed to OnRefreshData is the tab index, so this layout
                // reloads tab 0.
                srlay1.setRefreshing(true);
                OnRefreshData(0);
            }
        });
        srlay2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                srlay2.setRefreshing(true);
                OnRefreshData(1);
            }
        });
        srlay3.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                srlay3.setRefreshing(true);
                OnRefreshData(2);
            }
        });
        //adapter
        orderListAdapter1 = new OrderListAdapter(MyOrderActivity.this, mrun, 0);
        orderListAdapter2 = new OrderListAdapter(MyOrderActivity.this, mover, 1);
        orderListAdapter3 = new OrderListAdapter(MyOrderActivity.this, mcancel, 2);
        lvrun.setAdapter(orderListAdapter1);
        lvover.setAdapter(orderListAdapter2);
        lvcancel.setAdapter(orderListAdapter3);
        initAdapter();
    }

    @Override
    public void OnRefreshData(int position) {
        getOrder(position);
    }

    private void initAdapter() {
    }

    /** Attaches to each order its items ("ord_id-n") in order of n and shows the orders in this tab. */
    private void sortData2UI(int tab) {
        // This uses both shared buffers, so it must run right after they are filled, within the
        // same onResult.
        SortOrderUtils.attachItems(mdata, allItem);
        // The tab index chooses the list, adapter and layout together; for example, tab 2 refills
        // mcancel, notifies orderListAdapter3 and stops srlay3.
        List<ChauffeurOrder> list = tab == 0 ? mrun : tab == 1 ? mover : mcancel;
        list.clear();
        list.addAll(mdata);
        (tab == 0 ? orderListAdapter1 : tab == 1 ? orderListAdapter2 : orderListAdapter3).notifyDataSetChanged();
        (tab == 0 ? srlay1 : tab == 1 ? srlay2 : srlay3).setRefreshing(false);
    }

}
