/*
 * Shows a paged list of dispatch orders inside a RelativeLayout and lets the driver filter it by
 * start city, destination, sort order and extra screen conditions, and take ("抢单") an order.
 * getWaybill builds one query from Bcity, ecity, sortType, bsiteAddressInfo and screenMap, posts
 * it through HttpUtilsNew, and either replaces or appends dispatchOrders, which the adapter then
 * redraws. Pull-down refresh resets pageIndex to 1, load-more raises it, and islastpage stops
 * paging once a later page comes back empty. The host activity calls setScreenData with the chosen
 * filters and reception(boolean) after the detail screen returns. The Context must be an Activity,
 * and for some clicks a MainActivity, because it is cast to start screens for a result.
 */
package com.qualaro.wtcpdriver.activity.main.control;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.MainActivity;
import com.qualaro.wtcpdriver.activity.main.address.CityChoiceActivity;
import com.qualaro.wtcpdriver.activity.main.address.NationwideActivity;
import com.qualaro.wtcpdriver.activity.order.OrderDetails2Activity;
import com.qualaro.wtcpdriver.activity.user.RechargeActivity;
import com.qualaro.wtcpdriver.adapter.CheckedAdapter;
import com.qualaro.wtcpdriver.adapter.HomeDispatcheAdapter3;
import com.qualaro.wtcpdriver.model.CarInfo;
import com.qualaro.wtcpdriver.model.ChauffeurOrder;
import com.qualaro.wtcpdriver.model.ChauffeurOrderItem;
import com.qualaro.wtcpdriver.model.DispatchOrder;
import com.qualaro.wtcpdriver.model.OpenCityInfo;
import com.qualaro.wtcpdriver.utils.BroadcastUtil;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.SortOrderUtils;
import com.qualaro.wtcpdriver.widget.HorizontalListView;
import com.qualaro.wtcpdriver.widget.SelectPopWindow;
import com.qualaro.wtcpdriver.widget.UIDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The click handlers cast the constructor's Context to Activity or MainActivity, so the view only
 * works when an activity of that kind hosts it; other contexts throw, and onClick catches and
 * prints the exception.
 */
public class SupplyControl extends RelativeLayout implements View.OnClickListener, HandlerUtils.RefreshCallBack {

    Context mContext;

    private LinearLayout llBsite;
    private LinearLayout llEsite;
    private LinearLayout llSort;
    private LinearLayout llScreen;
    private LinearLayout ll_condition;
    private LinearLayout lltop;

    private TextView tv_line;
    private TextView tv_new;
    private TextView tvCancel;
    private TextView tvBsite;
    private TextView tvEsite;
    TextView tvSort;
    private TextView tvScreen;

    private RecyclerView lv;

    private HorizontalListView hlv_condition;
    private HandlerUtils handlerUtils;
    private CheckedAdapter checkedAdapter;
    private HomeDispatcheAdapter3 homeDispatchAdapter2;

    /**
     * An empty Bcity is sent as "全国" by getWaybill; setScreenData fills it from the "始发" key.
     */
    private String Bcity = "";
    private String Ecity = "";
    /**
     * Holds "lat@lng" from the "latlng" filter key; getWaybill splits it on "@" to fill the lat
     * and lng parameters.
     */
    private String bsiteAddressInfo;

    /**
     * An empty sortType is sent as "综合排序"; it is read back from the stored "sortType" value when
     * the listeners are set up.
     */
    String sortType = "";

    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    private CarInfo carInfo;//车主信息
    private OpenCityInfo ecity;//目的城市
    public static int TYPE_CITY = 1001;
    public static int TYPE_ADDRESS = 1002;
    private RefreshLayout refreshLayout;

    /**
     * Keys "用车类型" and "用车时间" map to their own request parameters, and "latlng", "始发", "终点" and
     * "排序" are skipped in the query loop. The values of all other keys are joined with "@" into
     * carType.
     */
    HashMap<String, String> screenMap = new HashMap<String, String>();
    /**
     * The same list instance backs checkedAdapter, so clearing or adding entries and then calling
     * notifyDataSetChanged updates the chips without a new adapter.
     */
    private List<String> screenlist = new ArrayList<String>();

    /**
     * Pages count from 1; a reply for page 1 replaces the list, and a reply for any later page is
     * appended to it.
     */
    int pageIndex = 1;
    private boolean isPost = false;
    private List<ChauffeurOrder> mdata = new ArrayList<ChauffeurOrder>();
    private List<DispatchOrder> dispatchOrders = new ArrayList<DispatchOrder>();
    private List<ChauffeurOrderItem> allItem = new ArrayList<ChauffeurOrderItem>();
    public static int TYPE_KAIDAN = 1003;
    public static int TYPE_CITY_ESITE = 1004;
    public static int RECEIVE_ORDER_CODE = 1005;
    /**
     * Set when a later page returns no orders; pull-down refresh, a new sort choice and
     * setScreenData set it back to false.
     */
    boolean islastpage = false;
    /**
     * Pull and load gestures set this false because the refresh header or footer already shows
     * progress; setScreenData sets it true again.
     */
    public boolean isShowProgress = true;//是否显示等待对话框

    public OpenCityInfo getEcity() {
        return ecity;
    }

    public void setEcity(OpenCityInfo ecity) {
        this.ecity = ecity;
    }

    public HandlerUtils getHandlerUtils() {
        return handlerUtils;
    }

    public void setHandlerUtils(HandlerUtils handlerUtils) {
        this.handlerUtils = handlerUtils;
    }

    public SupplyControl(Context context) {
        super(context);
        mContext = context;
        InitUI();
    }

    public SupplyControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        InitUI();
    }

    public SupplyControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        InitUI();
    }

    public SupplyControl(Context mContext, CarInfo carInfo) {
        super(mContext);
        this.mContext = mContext;
        this.carInfo = carInfo;
        InitUI();
    }

    /**
     * The layout must be inflated before any findViewById call, and initListener runs last because
     * it attaches listeners to the views found here. Both adapters wrap the field lists directly,
     * so later changes to dispatchOrders or screenlist only need a notify call. Any exception is
     * only printed.
     */
    private void InitUI() {
        try {

            handlerUtils = new HandlerUtils(mContext);
            handlerUtils.setOnRefreshCallBack(this);

            LayoutInflater.from(mContext).inflate(R.layout.layout_supply_control, this);

            refreshLayout = (RefreshLayout) this.findViewById(R.id.refreshLayout);
            refreshLayout.setRefreshHeader(new BezierRadarHeader(mContext));
            refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));

            lv = (RecyclerView) this.findViewById(R.id.lv);
            hlv_condition = (HorizontalListView) findViewById(R.id.hlv_condition);
            homeDispatchAdapter2 = new HomeDispatcheAdapter3(mContext, dispatchOrders);

            lv.setLayoutManager(new LinearLayoutManager(mContext));
            lv.setAdapter(homeDispatchAdapter2);

            llBsite = (LinearLayout) this.findViewById(R.id.llBsite);
            llEsite = (LinearLayout) this.findViewById(R.id.llEsite);
            llSort = (LinearLayout) this.findViewById(R.id.llSort);
            llScreen = (LinearLayout) this.findViewById(R.id.llScreen);
            lltop = (LinearLayout) findViewById(R.id.lltop);

            tvBsite = (TextView) this.findViewById(R.id.tvBsite);
            tvEsite = (TextView) this.findViewById(R.id.tvEsite);
            tvSort = (TextView) this.findViewById(R.id.tvSort);
            tvScreen = (TextView) this.findViewById(R.id.tvScreen);
            ll_condition = (LinearLayout) this.findViewById(R.id.ll_condition);
            tvCancel = (TextView) this.findViewById(R.id.tvCancel);
            tv_line = (TextView) findViewById(R.id.tv_line);
            tv_new = (TextView) findViewById(R.id.tv_new);

            checkedAdapter = new CheckedAdapter(mContext, screenlist);
            hlv_condition.setAdapter(checkedAdapter);

            initListener();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the city chooser for the start city with the current Bcity preselected; the result
     * goes to the host activity's onActivityResult under request code TYPE_CITY.
     */
    private void goCityActivity(int type, String city) {
        Activity activity = (Activity) mContext;
        Intent intent = new Intent(mContext, CityChoiceActivity.class);
        intent.putExtra("cityType", type);
        intent.putExtra("city", city);
        activity.startActivityForResult(intent, TYPE_CITY);
    }


    private void initListener() {
        llBsite.setOnClickListener(this);
        llEsite.setOnClickListener(this);
        llSort.setOnClickListener(this);
        llScreen.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tv_new.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isShowProgress = false;
                // The list is emptied and redrawn before the request so old rows vanish at once;
                // with pageIndex at 1 the reply replaces the list.
                dispatchOrders.clear();
                homeDispatchAdapter2.notifyDataSetChanged();
                pageIndex = 1;
                islastpage = false;
                getWaybill("down", 0);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isShowProgress = false;
                if (islastpage) {
                    // On the last page no request is sent; the footer is simply closed after a
                    // 1000 ms delay.
                    refreshLayout.finishLoadmore(1000);
                } else {
                    // The page number is advanced before the request and is reduced again if the
                    // request fails.
                    pageIndex += 1;
                    getWaybill("up", 0);
                }
            }
        });
        // The adapter reports the row position and a label: "详情" opens the order details screen,
        // and "抢单" asks for confirmation before taking the order.
        homeDispatchAdapter2.setListener(new HomeDispatcheAdapter3.OnOrderClickListener() {
            @Override
            public void onClickListener(final int position, int from, String type) {
                if (type.equals("详情")) {
                    // Remembered so that reception(boolean) can remove this row when the details
                    // screen reports the order was taken.
                    disposePosition = position;
                    Intent intent = new Intent(mContext, OrderDetails2Activity.class);
                    intent.putExtra("dispatchOrder", (Serializable) dispatchOrders.get(position));
                    ((MainActivity) mContext).startActivityForResult(intent, MainActivity.RECEIVE_ORDER_CODE);
                } else if (type.equals("抢单")) {
                    // getOrd_goods is used as the deposit amount: with 50.0 the dialog asks the
                    // driver to pay 50.0 as deposit, and with 0 it shows only a plain
                    // confirmation.
                    final double b = dispatchOrders.get(position).getOrd_goods();
                    if (b > 0) {
                        UIDialog uiDialog = new UIDialog(mContext);
                        uiDialog.setMessage("该订单需要缴纳" + b + "保证金,是否继续抢单");
                        uiDialog.AddButton("取消");
                        uiDialog.AddButton("抢单", new UIDialog.OnClickListener() {
                            @Override
                            public void OnClick(UIDialog dialog, String InputText) {
                                // The deposit is passed on so that a failure for lack of balance
                                // can quote the same amount in the recharge dialog.
                                reception(dispatchOrders.get(position).getOrderno(), position, b);
                            }
                        });
                        uiDialog.show();
                    } else {
                        UIDialog uiDialog = new UIDialog(mContext);
                        uiDialog.setMessage("是否确认抢单");
                        uiDialog.AddButton("取消");
                        uiDialog.AddButton("抢单", new UIDialog.OnClickListener() {
                            @Override
                            public void OnClick(UIDialog dialog, String InputText) {
                                reception(dispatchOrders.get(position).getOrderno(), position, b);
                            }
                        });
                        uiDialog.show();
                    }


                }
            }
        });

        // Restoring the saved sort label here means the first getWaybill call already sends it as
        // ordval.
        sortType = ConstValues.getValue(mContext, "sortType");
        if (!TextUtils.isEmpty(sortType)) {
            tvSort.setText(sortType);
        }
    }

    public void DataToUI() {

    }

    /**
     * A value of -1 means no row is waiting for a result from the details screen.
     */
    private int disposePosition = -1;//当前操作的哪一个订单

    /**
     * Takes the order from the list. The order at position is captured when the request is made,
     * so on success that order is removed.
     */
    private void reception(String orderid, final int position, final double deposit) {
        final DispatchOrder order = dispatchOrders.get(position);
        JSONHelper jsonHelper = new JSONHelper("Func", "ReceiptWayBill", true);
        jsonHelper.AddParams("orderid", orderid);
        // Unlike getWaybill, this request always shows the progress dialog, whatever
        // isShowProgress holds; onResult closes it before anything else.
        new HttpUtilsNew(jsonHelper) {

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean isSuccess) {
                handlerUtils.CloseProgressDialog();
                Log.e("main", "onResult: " + result);
                try {
                    if (isSuccess) {
                        Toast.makeText(mContext, "抢单成功", Toast.LENGTH_LONG).show();
                        // The static success flag and the broadcast let other screens know that an
                        // order was taken.
                        ConstValues.isReceptionOK = true;
                        // Removing by object rather than by index keeps the correct row even if a
                        // refresh changed the list while the request ran; if the order is no
                        // longer in the list, nothing is removed.
                        dispatchOrders.remove(order);

                        homeDispatchAdapter2.notifyDataSetChanged();

                        //发送广播
                        BroadcastUtil.sendBroadcast(mContext);
                    } else {
                        // A shortage of balance is detected by finding that message text in the
                        // result, which then offers the recharge screen instead of a plain toast.
                        if (result.contains("您的余额不足，请充值！")) {
                            UIDialog dialog = new UIDialog(mContext);
                            dialog.setMessage("该订单需要缴纳" + deposit + "保证金,您的余额不足，请充值！");
                            dialog.AddButton("取消");
                            dialog.AddButton("充值", new UIDialog.OnClickListener() {
                                @Override
                                public void OnClick(UIDialog dialog, String InputText) {
                                    Intent intent = new Intent(mContext, RechargeActivity.class);
                                    mContext.startActivity(intent);
                                }
                            });
                            dialog.show();
                        } else {
                            Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * 数据分组
     **/
    private void sortData2UI(String gettype, int updata) {
        // For "down", an empty mdata clears the list; otherwise the orders are sorted with
        // allItem, grouped and appended. For any other gettype, updata 1 clears the list first and
        // an empty mdata marks the last page.
        if (gettype.equals("down")) {
            if (mdata.size() <= 0) {
                dispatchOrders.clear();
            } else {
                List<DispatchOrder> temhomeDis = SortOrderUtils.sortChauffeurOrder(mdata, allItem);
                List<DispatchOrder> groupList = SortOrderUtils.grouping(temhomeDis);
                dispatchOrders.addAll(groupList);
            }
        } else {
            if (updata == 1) {
                dispatchOrders.clear();
            }
            if (mdata.size() <= 0) {
                islastpage = true;
            } else {
                List<DispatchOrder> temhomeDis = SortOrderUtils.sortChauffeurOrder(mdata, allItem);
                List<DispatchOrder> groupList = SortOrderUtils.grouping(temhomeDis);
                dispatchOrders.addAll(groupList);
            }
        }

        homeDispatchAdapter2.notifyDataSetChanged();
    }

    /**
     * Builds the order query from the current filter state and posts it. Any exception while
     * building it, for example from ConstValues.LoginUser(), is printed and no request is sent.
     */
    public void getWaybill(final String gettype, int updata) {
        try {
            JSONHelper jsonHelper = new JSONHelper("Query", "API2041");

            String orderby = "综合排序";
            String BcityTem = "全国";
            if (!TextUtils.isEmpty(sortType)) {
                orderby = sortType;
            }
            if (!TextUtils.isEmpty(Bcity)) {
                BcityTem = Bcity;
            }
            String lat = "";
            String lng = "";
            if (!TextUtils.isEmpty(bsiteAddressInfo)) {
                String lats[] = bsiteAddressInfo.split("@");
                if (lats.length >= 2) {
                    lat = lats[0];
                    lng = lats[1];
                }
            }

            String usecarType = "不限";  //用车类型
            String zhDate = "不限";
            String carType = "";
            // Example: {用车类型: A, 车长: B, 颜色: C} sets usecarType to A and carType to "B@C@" or
            // "C@B@", because HashMap iteration order is not defined; the trailing "@" is kept.
            if (screenMap.size() > 0) {
                for (String keyString : screenMap.keySet()) {
                    if (keyString.equals("用车类型")) {
                        usecarType = screenMap.get(keyString);
                    } else if (keyString.equals("用车时间")) {
                        zhDate = screenMap.get(keyString);
                    } else if (keyString.equals("latlng")) {
                    } else if (keyString.equals("始发")) {
                    } else if (keyString.equals("终点")) {
                    } else if (keyString.equals("排序")) {
                    } else {
                        carType += screenMap.get(keyString) + "@";
                    }
                }
            }
            jsonHelper.AddParams("ordval", orderby);  //排序条件
            jsonHelper.AddParams("s_city", BcityTem);   //出发城市
            jsonHelper.AddParams("lat", lat);         //纬度
            jsonHelper.AddParams("lng", lng);         //经度
            // With no destination chosen, the destination city, province and area are all sent as
            // empty strings.
            jsonHelper.AddParams("r_city", ecity == null ? "" : ecity.getCity());        //目的城市
            jsonHelper.AddParams("useCarType", usecarType);//用车类型
            jsonHelper.AddParams("zhDate", zhDate);//用车时间

            jsonHelper.AddParams("carType", carType);//其他筛选条件, 以@分隔

            jsonHelper.AddParams("zhDate", zhDate);//用车时间

            jsonHelper.AddParams("pageIndex", pageIndex);//第几页
            jsonHelper.AddParams("gettype", gettype);//up:往上拉, down:下拉
            jsonHelper.AddParams("province", ecity == null ? "" : ecity.getProvince());        //终点省份
            jsonHelper.AddParams("area", ecity == null ? "" : ecity.getArea());        //区域
            jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());        //用户id


            new HttpUtilsNew(jsonHelper, true) {

                @Override
                public void onStart() {
                    if (isShowProgress) {
                        handlerUtils.SHOWPROGRESSDIALOG();
                    }
                }

                @Override
                public void onResult(String result, boolean isSuccess) {
                    // The dialog is closed 500 ms after the reply, from the Timer's thread, and
                    // only when this load showed it.
                    if (isShowProgress) {
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handlerUtils.CloseProgressDialog();
                            }
                        }, 500);
                    }
                    Log.e("main", "onResult: " + result);
                    // Both the refresh and the load-more indicators are finished whichever gesture
                    // started the request.
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadmore(true);
                    }
                    if (isSuccess) {
                        try {
                            mdata.clear();
                            allItem.clear();
                            JSONObject jsonObject = JSON.parseObject(result);

                            // SortOrderUtils.dispose turns the raw reply into grouped orders; page
                            // 1 replaces the list, and an empty later page sets islastpage but
                            // still appends nothing.
                            List<DispatchOrder> groupList = SortOrderUtils.dispose(result);
                            if (pageIndex == 1) {
                                dispatchOrders.clear();
                            } else {
                                if (groupList.size() == 0) {
                                    islastpage = true;
                                }
                            }
                            dispatchOrders.addAll(groupList);
                            homeDispatchAdapter2.notifyDataSetChanged();

                            //有新订单时显示提示
                            if (result.contains("msg3")) {
                                String msg3 = jsonObject.getString("msg3");
                                if (msg3.contains("new_count")) {
                                    JSONArray jsonArray = JSON.parseArray(msg3);
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                                    int new_count = jsonObject1.getInteger("new_count");
                                    if (new_count > 0) {
                                        tv_line.setVisibility(View.GONE);
                                        tv_new.setVisibility(View.VISIBLE);
                                        tv_new.setText(Html.fromHtml(String.format("已有 <font color='#FF0000'>%s</font> 条新订单，可下拉刷新获取", new_count)));
                                    } else {
                                        tv_line.setVisibility(View.VISIBLE);
                                        tv_new.setVisibility(View.GONE);
                                    }
                                } else {
                                    tv_line.setVisibility(View.VISIBLE);
                                    tv_new.setVisibility(View.GONE);
                                }
                            } else {
                                tv_line.setVisibility(View.VISIBLE);
                                tv_new.setVisibility(View.GONE);
                            }

                            // Returning here skips the failure path; a parse exception falls
                            // through to it instead, rolling back the page and showing the raw
                            // result.
                            return;
                        } catch (Exception e) {
                        }
                    }
                    // Example: load-more raised pageIndex from 2 to 3 and the request failed, so
                    // it drops back to 2 and the next load-more asks for page 3 again; page 1
                    // never goes below 1.
                    if (pageIndex > 1) {
                        pageIndex -= 1;
                    }
                    Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
                }
            };
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void OnRefreshData(int ViewID) {
    }

    @Override
    public void onClick(View v) {
        try {
            if (v == llBsite) {
                goCityActivity(0, Bcity);
            } else if (v == llEsite) {
                // The destination picker gets the whole current OpenCityInfo and uses the same
                // request code as the start city, with cityType 1 instead of 0.
                Intent intent = new Intent(mContext, NationwideActivity.class);
                intent.putExtra("cityType", 1);
                intent.putExtra("city", ecity);
                ((Activity) mContext).startActivityForResult(intent, TYPE_CITY);
            } else if (v == llSort) {
                // Only the three known labels update tvSort; any other label still becomes
                // sortType. The choice is stored in screenMap, that map is saved under
                // "ScreenData", and the list reloads from page 1.
                new SelectPopWindow(mContext, lltop, tvSort, sortType, true, new SelectPopWindow.ChooseSortInterface() {
                    @Override
                    public void choose(String sort, boolean isChecked) {
                        sortType = sort;
                        if (sortType.equals("综合排序")) {
                            tvSort.setText("综合排序");
                        } else if (sortType.equals("时间排序")) {
                            tvSort.setText("时间排序");
                        } else if (sortType.equals("距离排序")) {
                            tvSort.setText("距离排序");
                        }
                        screenMap.put("排序", sortType);
                        ConstValues.SaveValueHashMap(mContext, "ScreenData", screenMap);
                        pageIndex = 1;
                        islastpage = false;
                        getWaybill("down", 0);
                    }
                }).builder();
            } else if (v == llScreen) {
                ((MainActivity) mContext).openRightScreen();
            } else if (v == tvCancel) {
                ((MainActivity) mContext).resetScreen();
            } else if (v == tv_new) {
                // Hiding the banner first keeps it from staying on screen; autoRefresh then runs
                // the refresh listener set in initListener.
                tv_line.setVisibility(View.VISIBLE);
                tv_new.setVisibility(View.GONE);
                refreshLayout.autoRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 抢单之后从列表中移除此订单
     */
    public void reception(boolean isReceptionOK) {
        // Removes by stored index and only when that index is still in range; disposePosition is
        // reset only after a removal, so a result with isReceptionOK false keeps the row
        // remembered.
        if (disposePosition != -1 && isReceptionOK) {
            if (dispatchOrders.size() > disposePosition) {
                dispatchOrders.remove(disposePosition);
                homeDispatchAdapter2.notifyDataSetChanged();
                disposePosition = -1;
            }
        }
    }

    /**
     * Applies the filters chosen in the screen panel. Values of "用车类型" and "用车时间" are put at the
     * front of the chips; "始发", "终点", "排序" and "latlng" update state and labels; for any other key
     * the key itself, not its value, becomes a chip. "终点" changes only Ecity and tvEsite, while
     * the query reads ecity.
     */
    public void setScreenData(HashMap<String, String> hashMap) {
        try {
            isShowProgress = true;
            // A null or empty map clears the stored filters, chips and screenMap. Bcity and
            // sortType stay as tvBsite and tvSort show them, and so does the location.
            if (hashMap != null && hashMap.size() > 0) {
                ConstValues.SaveValueHashMap(mContext, "ScreenData", hashMap);
                screenMap.clear();
                screenMap.putAll(hashMap);
                screenlist.clear();

                Set<String> zongHe = hashMap.keySet();
                for (String key : zongHe) {
                    if (key.equals("用车类型") || key.equals("用车时间")) {
                        screenlist.add(0, hashMap.get(key));
                    } else if (key.equals("始发")) {
                        Bcity = hashMap.get(key);
                        tvBsite.setText(Bcity);
                    } else if (key.equals("终点")) {
                        Ecity = hashMap.get(key);
                        tvEsite.setText(Ecity);
                    } else if (key.equals("排序")) {
                        sortType = hashMap.get(key);
                        tvSort.setText(sortType);
                    } else if (key.equals("latlng")) {
                        bsiteAddressInfo = hashMap.get(key);
                    } else {
                        screenlist.add(key);
                    }
                }
                checkedAdapter.notifyDataSetChanged();
                // With at least one chip the screen label turns to the highlight colour and icon;
                // setBounds is needed because setCompoundDrawables draws nothing without bounds.
                if (screenlist.size() > 0) {
                    ll_condition.setVisibility(View.VISIBLE);
                    tvScreen.setTextColor(mContext.getResources().getColor(R.color.wttel));
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.list_icon_screen2_12);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvScreen.setCompoundDrawables(null, null, drawable, null);
                } else {
                    tvScreen.setTextColor(mContext.getResources().getColor(R.color.default_black_color_1));
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.list_icon_screen_12);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvScreen.setCompoundDrawables(null, null, drawable, null);
                    ll_condition.setVisibility(View.GONE);
                }
            } else {
                tvScreen.setTextColor(mContext.getResources().getColor(R.color.default_black_color_1));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.list_icon_screen_12);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvScreen.setCompoundDrawables(null, null, drawable, null);
                screenlist.clear();
                if (screenlist.size() > 0) {
                    ll_condition.setVisibility(View.VISIBLE);
                } else {
                    ll_condition.setVisibility(View.GONE);
                }
                ConstValues.clearValue(mContext, "ScreenData");
                screenMap.clear();
            }
            // With pageIndex at 1 the reply replaces the list; gettype "up" is sent to the server
            // together with updata 1.
            isPost = true;
            pageIndex = 1;
            islastpage = false;
            getWaybill("up", 1);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }
}
