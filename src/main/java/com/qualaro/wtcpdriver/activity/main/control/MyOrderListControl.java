/*
 * Shows one order status as a pull-to-refresh list of dispatch orders, where the user can open,
 * grab, or (in the "待调度" status) batch-select orders and dispatch them to a driver. Each
 * constructor calls InitUI, which inflates the layout and wires the adapter and listeners, then
 * calls DataToUI, which loads the first page after 500 ms through getMyOrder. getMyOrder chooses a
 * server query from orderstatus and replaces or extends dispatchOrders, the list the adapter
 * draws. The selection map diaoduList is shared by the row toggle, the select-all box, the
 * dispatch button and diaodu, and it is cleared whenever a response arrives. reception and diaodu
 * send actions to the server, then update dispatchOrders locally or by reloading.
 */
package com.qualaro.wtcpdriver.activity.main.control;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.MainActivity;
import com.qualaro.wtcpdriver.activity.order.DispatchRecordActivity;
import com.qualaro.wtcpdriver.activity.order.OrderDetails2Activity;
import com.qualaro.wtcpdriver.activity.order.OrderMapActivity;
import com.qualaro.wtcpdriver.activity.user.RechargeActivity;
import com.qualaro.wtcpdriver.adapter.HomeDispatcheAdapter3;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.ChauffeurOrder;
import com.qualaro.wtcpdriver.model.ChauffeurOrderItem;
import com.qualaro.wtcpdriver.model.DispatchOrder;
import com.qualaro.wtcpdriver.model.DriverModel;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.SortOrderUtils;
import com.qualaro.wtcpdriver.widget.DispatchDriverPopupwindow;
import com.qualaro.wtcpdriver.widget.UIDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A RelativeLayout that hosts the order list; it registers itself as handlerUtils' RefreshCallBack
 * in InitUI.
 */
public class MyOrderListControl extends RelativeLayout implements HandlerUtils.RefreshCallBack {

    /**
     * Callbacks routed here from handlerUtils do nothing in this class.
     */
    @Override
    public void OnRefreshData(int what) {

    }

    private UpdateInterface updateInterface;

    public interface UpdateInterface{
        void update();
    }

    public UpdateInterface getUpdateInterface() {
        return updateInterface;
    }

    public void setUpdateInterface(UpdateInterface updateInterface) {
        this.updateInterface = updateInterface;
    }

    /**
     * Set to true when an "up" page with a non-zero id comes back empty; reset when the first page
     * (id "0") is reloaded.
     */
    private boolean islastpage = false;
    private int type;
    private boolean isGetNew = false;

    private CheckBox checkBoxAll;
    private TextView tvSelectNum;
    private TextView tvNowUseCar;
    private HomeDispatcheAdapter3 homeDispatchAdapter2;
    /**
     * orderList and allItem are the inputs to sortData2UI; dispatchOrders is the list instance
     * handed to the adapter, so it is only changed in place (clear, addAll, remove, reverse) and
     * then followed by notifyDataSetChanged.
     */
    private List<ChauffeurOrder> orderList = new ArrayList<>();
    private List<ChauffeurOrderItem> allItem = new ArrayList<>();
    private List<DispatchOrder> dispatchOrders = new ArrayList<>();
    /**
     * Selected orders keyed by Integer.parseInt of the order number; a repeat put keeps one entry,
     * and HashMap iteration in diaodu does not follow selection order.
     */
    Map<Integer, DispatchOrder> diaoduList = new HashMap<>();

    RecyclerView lvOrder;
    private RefreshLayout refreshLayout;
    private View llnone,srlay1;
    private MyOrderControl control;
    /**
     * Chooses the query in getMyOrder and whether the dispatch bar is shown; it is compared with
     * equals in InitUI, so it has to be set before InitUI runs, which only the three-argument
     * constructor does.
     */
    private String orderstatus;
    private LinearLayout diaodu_ll;
    private TextView tvdiaodu;
    Context mContext;
    private HandlerUtils handlerUtils;
    DispatchDriverPopupwindow pw;
    /**
     * Blocks a second dispatch request while one is pending; cleared in diaodu's onResult.
     */
    private boolean isloading = false;
    /**
     * Driver id picked in the popup; the reused confirm dialog reads this field when clicked, not
     * a value captured when the dialog was built.
     */
    String zduid = "";
    /**
     * Built lazily on the first driver pick and then reused; only its message changes per pick.
     */
    UIDialog diaoduDialog;


    /**
     * Setup order matters: handlerUtils exists before any request, the layout is inflated before
     * findViewById, and the adapter wraps dispatchOrders before it is attached. An exception
     * anywhere stops the remaining setup and is only printed.
     */
    private void InitUI() {
        try {
            handlerUtils = new HandlerUtils(mContext);
            handlerUtils.setOnRefreshCallBack(this);

            // Inflating with this as the root attaches the children to this layout, so the
            // findViewById calls that follow can find them.
            LayoutInflater.from(mContext).inflate(R.layout.view_my_order_list, this);
            refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
            refreshLayout.setRefreshHeader(new BezierRadarHeader(mContext));
            refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));


            lvOrder = (RecyclerView) findViewById(R.id.lvOrder);
            tvNowUseCar = (TextView) findViewById(R.id.tvNowUseCar);
            tvdiaodu = (TextView) findViewById(R.id.tvdiaodu);
            //给TextView 设置下划线
            tvdiaodu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            //抗锯齿
            tvdiaodu.getPaint().setAntiAlias(true);
            tvSelectNum = (TextView) findViewById(R.id.tvSelectNum);
            checkBoxAll = (CheckBox) findViewById(R.id.checkBoxAll);

            diaodu_ll = (LinearLayout) findViewById(R.id.diaodu_ll);

            homeDispatchAdapter2 = new HomeDispatcheAdapter3(mContext, dispatchOrders);

            llnone = findViewById(R.id.llnone);
            srlay1 = findViewById(R.id.srlay1);

            // The adapter reports which action was tapped by its button text; position indexes
            // dispatchOrders.
            homeDispatchAdapter2.setListener(new HomeDispatcheAdapter3.OnOrderClickListener() {
                @Override
                public void onClickListener(int position, int index, String str) {
                    if (str.equals("详情")) {
                        // The detail screen starts for a result through MainActivity, so the
                        // context has to be a MainActivity.
                        Intent intent2 = new Intent(mContext, OrderDetails2Activity.class);
                        intent2.putExtra("dispatchOrder", (Serializable) dispatchOrders.get(position));
                        ((MainActivity) mContext).startActivityForResult(intent2, MainActivity.RECEIVE_ORDER_CODE);
                    } else if (str.equals("抢单")) {
                        // The goods amount is read at tap time and passed on as bond, which
                        // reception shows in its insufficient-balance message.
                        final double goods = dispatchOrders.get(position).getOrd_goods();
                        UIDialog dialog = new UIDialog(mContext);
                        dialog.setMessage("是否确认接单");
                        dialog.AddButton("取消");
                        dialog.AddButton("接单", new UIDialog.OnClickListener() {
                            @Override
                            public void OnClick(UIDialog dialog, String text) {
                                // Confirming sends this row's order number; on success reception
                                // removes the row locally.
                                reception(dispatchOrders.get(position).getOrderno(),position,goods);
                            }
                        });
                        dialog.show();

                    } else if (str.equals("调度")) {
                        // The selection flag lives on the first ChauffeurOrder of the group, and
                        // the same group is added to or removed from diaoduList.
                        ChauffeurOrder chauffeurOrder = dispatchOrders.get(position).getOrderList().get(0);
                        if (chauffeurOrder.isIs_select_dd()) {
                            chauffeurOrder.setIs_select_dd(false);
                            // Deselecting removes every map entry whose key, as a string, equals
                            // the row's order number, e.g. key 1024 for order number "1024".
                            Iterator it = diaoduList.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry entry = (Map.Entry) it.next();
                                String s = dispatchOrders.get(position).getOrderno();
                                if ((entry.getKey() + "").equals(s)) {
                                    it.remove();
                                }
                            }
                        } else {
                            chauffeurOrder.setIs_select_dd(true);
                            // Selecting stores the group under its numeric order number; a repeat
                            // selection overwrites the same key.
                            diaoduList.put(Integer.parseInt(dispatchOrders.get(position).getOrderno()), dispatchOrders.get(position));
                        }
                        // Both labels show the map size after every toggle, e.g. three selections
                        // give "已选:3单" and "调度(3)".
                        tvSelectNum.setText("已选:" + diaoduList.size() + "单");
                        tvNowUseCar.setText("调度(" + diaoduList.size() + ")");
                        homeDispatchAdapter2.notifyDataSetChanged();
                    }
                }
            });

            lvOrder.setLayoutManager(new LinearLayoutManager(mContext));
            lvOrder.setAdapter(homeDispatchAdapter2);

            // Pull-to-refresh reloads the first page (id "0"), which replaces the list and clears
            // the selection.
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    isGetNew = true;
                    getMyOrder("up", "0");
                }
            });
            // Load-more fetches nothing; it only closes the footer after 1000 ms.
            refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout layout) {
                    refreshLayout.finishLoadmore(1000);
                }
            });


            // The dispatch bar and the select-all box only act in the "待调度" status; other statuses
            // hide the bar.
            if (orderstatus.equals("待调度")) {
                diaodu_ll.setVisibility(View.VISIBLE);
                checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Checking rebuilds the map from every row and flags each one; unchecking
                        // clears the map and every flag. getMyOrder's setChecked(false) reaches
                        // this branch when the box was checked.
                        if (b) {
                            diaoduList.clear();
                            for (int i = 0; i < dispatchOrders.size(); i++) {
                                dispatchOrders.get(i).getOrderList().get(0).setIs_select_dd(true);
                                diaoduList.put(Integer.parseInt(dispatchOrders.get(i).getOrderno()), dispatchOrders.get(i));
                            }
                        } else {
                            diaoduList.clear();
                            for (int i = 0; i < dispatchOrders.size(); i++) {
                                dispatchOrders.get(i).getOrderList().get(0).setIs_select_dd(false);
                            }
                        }
                        tvSelectNum.setText("已选:" + diaoduList.size() + "单");
                        tvNowUseCar.setText("调度(" + diaoduList.size() + ")");
                        homeDispatchAdapter2.notifyDataSetChanged();
                    }
                });

            } else {
                diaodu_ll.setVisibility(View.GONE);
            }

            // Dispatch needs at least one selection and only continues when the login user's isdz
            // is "1"; in any other case the tap does nothing more.
            tvNowUseCar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (diaoduList.size() == 0) {
                        Toast.makeText(mContext, "请选择调度单", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (ConstValues.LoginUser().getIsdz().equals("1")){
                        // The popup gets an empty driver list and the current selection map; it is
                        // kept in pw so diaodu can close it after success.
                        List<DriverModel>      drivers = new ArrayList<>();
                        pw = new DispatchDriverPopupwindow((BaseActivity) mContext, drivers, lvOrder, diaoduList);
                        pw.showWindow(new DispatchDriverPopupwindow.DriverCallBack() {
                            @Override
                            public void onDriverChick(DriverModel driverModel) {
                                Log.e("onDriverChick","onDriverChick");
                                // Picking a driver stores its id in zduid, then asks for
                                // confirmation with the driver's name.
                                zduid = driverModel.getUserid();
                                if (diaoduDialog == null) {
                                    diaoduDialog = new UIDialog(mContext);
                                    diaoduDialog.AddButton("取消");
                                    diaoduDialog.AddButton("确定", new UIDialog.OnClickListener() {
                                        @Override
                                        public void OnClick(UIDialog dialog, String text) {
                                            diaodu(zduid);
                                        }
                                    });
                                }
                                diaoduDialog.setMessage("是否确定调度给" + driverModel.getName());
                                // The dialog is reused, so it is only shown when it is not already
                                // on screen.
                                if (diaoduDialog != null && !diaoduDialog.isShowing()) {
                                    diaoduDialog.show();
                                }
                            }
                        });


                    }

                }
            });
            // The underlined link opens the dispatch record screen; any exception from starting it
            // is printed.
            tvdiaodu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        goToDiaoduList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // An empty click listener makes the bar clickable, so taps on it do not pass to views
            // behind it.
            diaodu_ll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Runs last, after all views and listeners exist.
            DataToUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the selected orders to the chosen driver. It returns early while a request is pending
     * or when the driver id is empty, and isloading is cleared only in onResult.
     */
    final void diaodu(String zduid) {
        if (isloading)
            return;
        if (TextUtils.isEmpty(zduid)) {
            handlerUtils.ShowToase("调度司机数据有误");
            return;
        }
        isloading = true;
        String s = "";
        String r = "";
        double account = 0;
        // Each selected group adds its first item's ord_id and gls, each followed by "@", and its
        // freight to the total. For example, ord_id 11 and 12, gls "A" and "B", and freight 100
        // and 50 give "11@12@", "A@B@" and 150.0, in map iteration order.
        for (Integer key : diaoduList.keySet()) {
            DispatchOrder dispatchOrder = diaoduList.get(key);
            s += dispatchOrder.getOrderList().get(0).getOrd_id() + "@";
            r += dispatchOrder.getOrderList().get(0).getGls() + "@";
            account += dispatchOrder.getOrderList().get(0).getFreight();
        }

        // PickChauffer also records the login user as the operator.
        JSONHelper orderhelper3 = new JSONHelper("Func", "PickChauffer");
        orderhelper3.AddParams("unitstr", s);
        orderhelper3.AddParams("glsstr", r);
        orderhelper3.AddParams("operman", ConstValues.LoginUser().getTruename());
        orderhelper3.AddParams("operuserid", ConstValues.LoginUser().getUserid());
        orderhelper3.AddParams("account", account);
        orderhelper3.AddParams("remark", "");

        orderhelper3.AddParams("zdsjid", zduid);


        new HttpUtilsNew(orderhelper3) {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(String result, boolean isSuccessful) {
                // Every result clears the pending flag and enables the dispatch button again,
                // whether or not it succeeded.
                isloading = false;
                tvNowUseCar.setEnabled(true);
                try {
                    if (isSuccessful) {
                        // Success closes the driver popup, reloads the first page (which clears
                        // the selection) and empties zduid, so the next dispatch needs a new
                        // driver pick.
                        pw.dimssWidow();
                        Toast.makeText(mContext, "调度成功", Toast.LENGTH_LONG).show();
                        getMyOrder("up", "0");
                        MyOrderListControl.this.zduid = "";
                    } else {
                        Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    /**
     * Queries the drivers of a fleet (API2067) and, when the parsed list is non-empty, hands it to
     * the popup in pw.
     */
    private void getDiverList(String fleetid) {
        List<DriverModel> myDriverList = ConstValues.myDriverList;
        JSONHelper helper = new JSONHelper("Query", "API2067");
        helper.AddParams("fleetid", fleetid);
        helper.AddParams("chauffer", "");
        new HttpUtilsNew(helper) {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(String result, boolean isSuccessful) {
                handlerUtils.CloseProgressDialog();
                if (isSuccessful) {
                    try {
                        // A result that fastjson cannot parse is shown as raw text in a toast.
                        List<DriverModel> driverModelList = JSON.parseArray(result, DriverModel.class);
                        if (driverModelList.size() > 0)
                            pw.setmDriverModelList(driverModelList);
                    } catch (Exception e) {
                        Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
                    }
                }

            }
        };
    }

    public MyOrderListControl(Context context) {
        super(context);
        this.mContext = context;
        InitUI();
    }

    /**
     * The only constructor that sets orderstatus and control before InitUI reads them.
     */
    public MyOrderListControl(Context context, String orderstatus, MyOrderControl control) {
        super(context);
        this.mContext = context;
        this.orderstatus = orderstatus;
        this.control = control;
        InitUI();
    }

    public MyOrderListControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        InitUI();
    }

    public MyOrderListControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        InitUI();
    }

    /**
     * 查询订单
     */
    private void getMyOrder(final String gettype, final String id) {
        try {
            JSONHelper orderhelper3 = null;
            if (orderstatus.equals("待调度")) {
                orderhelper3 = new JSONHelper("Query", "API2066");
                orderhelper3.AddParams("fleetid", ConstValues.LoginUser().getFleet_id());
            } else {
                orderhelper3 = new JSONHelper("Query", "API2043", true);
                // The status text maps to order_state: "待接单" is "0", "待装货" is "1", "待签收" is "3",
                // "已完成" is "4" and "取消/退货" is "999". Any other text sends no order_state.
                if (orderstatus.equals("待接单"))
                    orderhelper3.AddParams("order_state", "0");
                else if (orderstatus.equals("待装货"))
                    orderhelper3.AddParams("order_state", "1");
                else if (orderstatus.equals("待签收"))
                    orderhelper3.AddParams("order_state", "3");
                else if (orderstatus.equals("已完成"))
                    orderhelper3.AddParams("order_state", "4");
                else if (orderstatus.equals("取消/退货"))
                    orderhelper3.AddParams("order_state", "999");
                // The position is read from MainActivity's bsiteAddressInfo, so this needs a
                // MainActivity context.
                orderhelper3.AddParams("lat", ((MainActivity) mContext).bsiteAddressInfo.getLatitude());
                orderhelper3.AddParams("lng", ((MainActivity) mContext).bsiteAddressInfo.getLongitude());
                orderhelper3.AddParams("gettype", gettype);
                orderhelper3.AddParams("id", id);
            }


            new HttpUtilsNew(orderhelper3, true) {
                @Override
                public void onStart() {
                    // The progress dialog appears only for the dispatch status, and only when no
                    // refresh or load-more animation is already showing.
                    if (orderstatus.equals("待调度") && !refreshLayout.isRefreshing() && !refreshLayout.isLoading())
                        handlerUtils.SHOWPROGRESSDIALOG();
                }

                @Override
                public void onResult(String result, boolean isSuccessful) {
                    Log.e("Myorder2...", "onResult: " + result);
                    try {
                        // The selection is dropped and select-all unchecked before any parsing, so
                        // old selections never carry over to the new rows.
                        handlerUtils.CloseProgressDialog();
                        if (orderstatus.equals("待调度")) {
                            diaoduList.clear();
                            checkBoxAll.setChecked(false);
                        }
                        // Both animations stop on every result, success or failure.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadmore(true);
                        }
                        if (isSuccessful && !TextUtils.isEmpty(result)) {
                            List<DispatchOrder> groupList;
                            // The dispatch status response is parsed by dispose2; all other
                            // statuses use dispose.
                            if (orderstatus.equals("待调度"))
                                groupList = SortOrderUtils.dispose2(result);
                            else {
                                groupList = SortOrderUtils.dispose(result);
                            }
                            // A first-page load replaces the list, resets islastpage and sets both
                            // selection labels back to 0.
                            if (id.equals("0")) {
                                dispatchOrders.clear();
                                islastpage = false;
                                dispatchOrders.addAll(groupList);
                                diaoduList.clear();
                                tvSelectNum.setText("已选:" + diaoduList.size() + "单");
                                tvNowUseCar.setText("调度(" + diaoduList.size() + ")");
                            } else {
                                // A "down" page is put in front by reversing both lists,
                                // appending, and reversing back. Existing [A,B] and new [X,Y]
                                // become [B,A,Y,X], then [X,Y,A,B].
                                if (gettype.equals("down")) {
                                    Collections.reverse(dispatchOrders);
                                    Collections.reverse(groupList);
                                    dispatchOrders.addAll(groupList);
                                    Collections.reverse(dispatchOrders);
                                } else {
                                    // An "up" page is appended at the end, and an empty one marks
                                    // the last page.
                                    if (groupList.size() == 0)
                                        islastpage = true;
                                    dispatchOrders.addAll(groupList);
                                }
                            }
                            homeDispatchAdapter2.notifyDataSetChanged();
                            // Switches between the empty view and the list, depending on whether
                            // any rows remain.
                            if (dispatchOrders.size() > 0) {
                                llnone.setVisibility(View.GONE);
                                srlay1.setVisibility(View.VISIBLE);

                                homeDispatchAdapter2.notifyDataSetChanged();
                            } else {
                                llnone.setVisibility(View.VISIBLE);
                                srlay1.setVisibility(View.GONE);

                                homeDispatchAdapter2.notifyDataSetChanged();
                            }
                        } else {
                            // A failed or empty response shows the raw result text as a toast.
                            Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void goToDiaoduList() {
        Intent intent = new Intent(mContext, DispatchRecordActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Claims the waybill orderid through ReceiptWayBill; bond is only used in the
     * insufficient-balance message.
     */
    private void reception(final String orderid, final int position, final double bond) {
        JSONHelper orderhelper3 = new JSONHelper("Func", "ReceiptWayBill", true);
        orderhelper3.AddParams("orderid", orderid);
        new HttpUtilsNew(orderhelper3) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean isSuccessful) {
                handlerUtils.CloseProgressDialog();
                Log.e("main", "onResult: " + result);
                try {
                    if (isSuccessful) {
                        Toast.makeText(mContext, "抢单成功", Toast.LENGTH_LONG).show();
                        // Sets the shared ConstValues flag for other code to read.
                        ConstValues.isReceptionOK = true;
                        // On success the row with this order number is removed locally, instead
                        // of reloading the list.
                        for (int i = 0; i < dispatchOrders.size(); i++) {
                            // The loop stops at the first matching order number, so only one row
                            // is removed.
                            if (orderid.equals(dispatchOrders.get(i).getOrderno())) {
                                dispatchOrders.remove(i);
                                break;
                            }
                        }
                        homeDispatchAdapter2.notifyDataSetChanged();
                    } else {
                        // A failure whose text contains the insufficient-balance message offers a
                        // recharge dialog that shows the bond amount; any other failure shows its
                        // text as a toast.
                        if (result.contains("您的余额不足，请充值！")) {
                            UIDialog dialog = new UIDialog(mContext);
                            dialog.setMessage("该订单需要缴纳" + bond + "保证金,您的余额不足，请充值！");
                            dialog.AddButton("取消");
                            dialog.AddButton("充值", new UIDialog.OnClickListener() {
                                @Override
                                public void OnClick(UIDialog dialog, String text) {
                                    Intent intent = new Intent(mContext, RechargeActivity.class);
                                    mContext.startActivity(intent);
                                }
                            });
                            dialog.show();
                        } else
                            Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        };
    }

    /**
     * Attaches items to their orders. An item belongs to an order when the part of goods_group_id
     * before "-" equals the order's ord_id, and the part after it becomes the item id.
     * goods_group_id therefore needs the form "<ord_id>-<integer>"; otherwise s[1] or parseInt
     * throws.
     */
    private void sortData2UI() {
        if (orderList.size() > 0)
            for (int i = 0; i < orderList.size(); i++) {
                ChauffeurOrder order = orderList.get(i);
                List<ChauffeurOrderItem> itemList = new ArrayList<ChauffeurOrderItem>();
                for (ChauffeurOrderItem item : allItem) {
                    String[] s = item.getGoods_group_id().split("-");
                    if (s[0].equals(order.getOrd_id())) {
                        item.setId(Integer.parseInt(s[1]));
                        itemList.add(item);
                    }
                }
                // Items are sorted by ascending id, so "57-2" and "57-1" for ord_id "57" end up in
                // the order 1, 2.
                Collections.sort(itemList, new Comparator<ChauffeurOrderItem>() {
                    @Override
                    public int compare(ChauffeurOrderItem itemModel, ChauffeurOrderItem t1) {
                        return itemModel.getId() > t1.getId() ? 1 : -1;
                    }
                });
                orderList.get(i).setItemList(itemList);
            }
        // Regroups the annotated orders and replaces dispatchOrders.
        setListTo(orderList);
    }

    /**
     * 初始网络数据
     */
    public void DataToUI() {

        // A one-shot Timer runs the first-page load after 500 ms; cancelling inside run ends the
        // timer after this single task.
        try {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    timer.cancel();
                    getMyOrder("up", "0");
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the whole current dispatchOrders list as a Serializable extra, so its elements also
     * have to be serializable.
     */
    public void gotoMap() {
        Log.e("MyOrderListControl", "gotoMap()");
        Intent intent = new Intent(mContext, OrderMapActivity.class);
        intent.putExtra("dispatchOrders", (Serializable) dispatchOrders);
        mContext.startActivity(intent);
    }

    /***
     * 按照OrderList 重新封装为OrderGroup
     * @param orderList
     */
    public void setListTo(List<ChauffeurOrder> orderList) {
        try {
            List<DispatchOrder> groupOrder = SortOrderUtils.grouping(orderList);
            dispatchOrders.clear();
            dispatchOrders.addAll(groupOrder);
            if (dispatchOrders.size() > 0) {
                llnone.setVisibility(View.GONE);
                srlay1.setVisibility(View.VISIBLE);

                homeDispatchAdapter2.notifyDataSetChanged();
            } else {
                llnone.setVisibility(View.VISIBLE);
                srlay1.setVisibility(View.GONE);

                homeDispatchAdapter2.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
