/*
 * Shows one freight order: it loads the order and its goods items from the server, fills the
 * status, receiver and cash-on-delivery views, and draws a truck route through each item's stop on
 * an AMap map. DataToUI fetches the data, sortData2UI groups the items under their orders, and
 * setDataToUI fills the screen and requests the first route leg. onTruckRouteSearched and
 * OnRefreshData then pass control back and forth through the shared index field until the last leg
 * is drawn. Clicks go through a double-click filter before handleClick dispatches them to calling,
 * cancelling, paying again or the five-star rating. Both photo grids are fed by the picker result:
 * mImgs keeps an add tile at its end and holds at most five entries, while mHuiImgs grows with
 * every pick.
 */
package com.qualaro.wtcpdriver.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.TruckStep;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.user.account.PayOrderAgainActivity;
import com.qualaro.wtcpdriver.adapter.CunstomPhotosAdapter;
import com.qualaro.wtcpdriver.adapter.HuiDanPhotosAdapter;
import com.qualaro.wtcpdriver.adapter.InfoWinAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.base.PreViewActivity;
import com.qualaro.wtcpdriver.model.ChauffeurOrder;
import com.qualaro.wtcpdriver.model.ImageInfo;
import com.qualaro.wtcpdriver.model.OrderItem;
import com.qualaro.wtcpdriver.model.OrderModel;
import com.qualaro.wtcpdriver.model.User;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.widget.PiaoTopDialog;
import com.qualaro.wtcpdriver.widget.UIDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @ClassName OrderDetailActivity
 * 描述：订单详情
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, RouteSearch.OnTruckRouteSearchListener, HandlerUtils.RefreshCallBack {

    private TextView tvaccdetail, tvother,
            tvName, tvTel, tvRadd, btncancel, tvTime, tvUnit2, tvNo;
    private ImageView ivcall, ivmassage,
            imsjcall, imS1, imS2, imS3, imS4, imS5, impic;
    private TextView btntopay, tvaccdaishou, daishoustate, tvspace, tvmsg;

    private GridView gvPhoto, gvhuidan;
    private HuiDanPhotosAdapter huiDanPhotosAdapter;
    /**
     * Photos for the upload grid. A Type 2 entry with the add-picture icon sits last while there
     * is room, and picked photos (Type 1) are inserted in front of it.
     */
    private ArrayList<ImageInfo> mImgs = new ArrayList<>();
    /**
     * Receipt photos for the second grid; every picked photo is appended here too, with no size
     * limit.
     */
    private ArrayList<ImageInfo> mHuiImgs = new ArrayList<>();
    private List<LocalMedia> selectList;
    private CunstomPhotosAdapter photosAdapter;
    /**
     * Saved instance state captured in setContentLayout so that InitUI can pass it to
     * mapview.onCreate.
     */
    private Bundle bundle;

    private OrderModel mOrderModel;

    public final static String TAG = "OrderDetail";


    /**
     * Current route leg: the leg runs from wayPoints[index] to wayPoints[index + 1]. OnRefreshData
     * advances it after each drawn leg, and it also picks the line color and the number in the
     * marker caption.
     */
    private int index = 0;
    /**
     * Stops built by initplan from each order item's r_lat and r_lng, in item order.
     */
    private List<LatLonPoint> wayPoints;
    /**
     * Line colors cycled per leg as index % 4, so a fifth leg reuses the first color.
     */
    private List<String> colors = new ArrayList<>();

    private InfoWinAdapter winAdapter;

    private HandlerUtils handlerUtils;

    private List<OrderItem> Itemlist = new ArrayList<>();

    /**
     * Order passed in the OrderModel intent extra; its ord_id drives the detail query, the cancel
     * request and the repay page.
     */
    ChauffeurOrder orderModel_old;
    /**
     * Read from the OrderType extra. setDataToUI handles 0, 1 and 4; any other value leaves the
     * buttons and message as the layout sets them.
     */
    private int Type = 0;//运单状态

    /**
     * Request code for the repay page; a RESULT_OK return leads to OnRefreshData(1).
     */
    public static final int START_TAG = 608;

    private MapView mapview;
    private AMap map;
    /**
     * Orders parsed from the msg array of the detail response; only the first one is displayed.
     */
    private List<OrderModel> mdata = new ArrayList<>();
    /**
     * Goods items from the msg1 array, handed out to their orders by sortData2UI.
     */
    private List<OrderItem> allItem = new ArrayList<>();
    private PiaoTopDialog piaoTopDialog;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        bundle = savedInstanceState;
        return R.layout.activity_order_detail;
    }


    @Override
    public void InitUI() {
        try {
            StatusBarUtil.setStatusBarColor(this, Color.WHITE);
            setTitle("货运订单");
            setLeftImage(R.drawable.nav_back_b);
            showTitelLine(View.GONE);

            // A missing OrderModel extra leaves orderModel_old null, and DataToUI then queries
            // with an empty ord_id.
            orderModel_old = (ChauffeurOrder) getIntent().getSerializableExtra("OrderModel");
            Type = getIntent().getIntExtra("OrderType", 0);

            // HandlerUtils routes RefreshData calls back into OnRefreshData, which drives route
            // planning and the refresh after payment.
            handlerUtils = new HandlerUtils(this);
            handlerUtils.setOnRefreshCallBack(this);
            /* ***********地图************* */
            mapview = (MapView) findViewById(R.id.mapview);
            // AMap's MapView must get onCreate with the saved state before getMap is used;
            // onResume, onPause and onDestroy are forwarded in the lifecycle methods below.
            mapview.onCreate(bundle);
            map = mapview.getMap();
            gvPhoto = (GridView) findViewById(R.id.gvPhoto);
            gvhuidan = (GridView) findViewById(R.id.gvhuidan);

            tvaccdetail = (TextView) findViewById(R.id.tvaccdetail);
            ivcall = (ImageView) findViewById(R.id.ivcall);
            ivmassage = (ImageView) findViewById(R.id.ivmassage);
            btncancel = (TextView) findViewById(R.id.btncancel);
            tvother = (TextView) findViewById(R.id.tvother);
            tvTel = (TextView) findViewById(R.id.tvTel);
            imsjcall = (ImageView) findViewById(R.id.imsjcall);
            imS1 = (ImageView) findViewById(R.id.imS1);
            imS2 = (ImageView) findViewById(R.id.imS2);
            imS3 = (ImageView) findViewById(R.id.imS3);
            imS4 = (ImageView) findViewById(R.id.imS4);
            imS5 = (ImageView) findViewById(R.id.imS5);
            tvNo = (TextView) findViewById(R.id.tvNo);
            tvUnit2 = (TextView) findViewById(R.id.tvUnit2);
            tvTime = (TextView) findViewById(R.id.tvTime);
            tvName = (TextView) findViewById(R.id.tvName);
            tvspace = (TextView) findViewById(R.id.tvspace);
            tvRadd = (TextView) findViewById(R.id.tvRadd);
            tvaccdaishou = (TextView) findViewById(R.id.tvaccdaishou);
            daishoustate = (TextView) findViewById(R.id.daishoustate);
            btntopay = (TextView) findViewById(R.id.btntopay);
            tvmsg = (TextView) findViewById(R.id.tvmsg);
            impic = (ImageView) findViewById(R.id.impic);
            // 默认选中添加照片
            mImgs.clear();
            // Seeds the grid with the add tile (Type 2) so the empty grid shows a tile to tap.
            mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
            photosAdapter = new CunstomPhotosAdapter(OrderDetailActivity.this, mImgs);
            huiDanPhotosAdapter = new HuiDanPhotosAdapter(OrderDetailActivity.this, mHuiImgs);
            photosAdapter.setOnPhotoDeleteListener(new CunstomPhotosAdapter.OnPhotoDeleteListener() {
                @Override
                public void onClickPhotoDelete(final ImageInfo a, int i, CunstomPhotosAdapter adapter) {
                    UIDialog dialog = new UIDialog(OrderDetailActivity.this);
                    dialog.setMessage("确定删除选中的图片吗?");
                    dialog.AddButton("取消");
                    dialog.AddDefaultButton("确定", new UIDialog.OnClickListener() {
                        @Override
                        public void OnClick(UIDialog dialog, String m) {
                            mImgs.remove(a);
                            // After removal the add tile comes back when there is room and it is
                            // not already last. Example: five photos and no tile, delete one; four
                            // remain, the last is a photo, so the tile is appended.
                            if (mImgs.size() < 5 && (mImgs.isEmpty() || mImgs.get(mImgs.size() - 1).getType() != 2)) {
                                mImgs.add(new ImageInfo(R.drawable.page_icon_addpic_64, 2));
                            }
                            photosAdapter.notifyDataSetChanged();
                        }
                    });
                    dialog.show();

                }
            });
            gvPhoto.setAdapter(photosAdapter);
            gvPhoto.setOnItemClickListener(this);
            // 设置回单图
            gvhuidan.setAdapter(huiDanPhotosAdapter);
            // Both grids share onItemClick, which tells them apart by the parent view.
            gvhuidan.setOnItemClickListener(this);

            tvaccdetail.setOnClickListener(this);
            ivmassage.setOnClickListener(this);
            ivcall.setOnClickListener(this);
            btncancel.setOnClickListener(this);
            tvother.setOnClickListener(this);
            tvTel.setOnClickListener(this);
            imsjcall.setOnClickListener(this);
            imS1.setOnClickListener(this);
            imS2.setOnClickListener(this);
            imS3.setOnClickListener(this);
            imS4.setOnClickListener(this);
            imS5.setOnClickListener(this);

            btntopay.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK are dropped for every request code, before super is called.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectList = PictureSelector.obtainMultipleResult(data);
                for (int j = 0; j < selectList.size(); j++) {
                    // Each picked path is inserted just before the last entry, which is the add
                    // tile while there is room, and is also appended to the receipt list.
                    mImgs.add(mImgs.size() - 1, new ImageInfo(selectList.get(j).getPath(), 1));
                    mHuiImgs.add(new ImageInfo(selectList.get(j).getPath(), 1));
                    // Keeps the grid at five entries by dropping index 5. Example: four photos
                    // plus the tile, a fifth photo is inserted, the tile moves to index 5 and is
                    // removed, leaving five photos.
                    if (mImgs.size() > 5) {
                        mImgs.remove(5);
                    }
                    photosAdapter.notifyDataSetChanged();
                    huiDanPhotosAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == START_TAG) {
                // Returning from the repay page with RESULT_OK hides the pay button and reloads
                // the account balance through OnRefreshData(1).
                handlerUtils.RefreshData(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置页面数据
     */

    public void setDataToUI(OrderModel model) {
        // Sets the buttons and message by Type, fills the order number, time and receiver, then
        // requests the first route leg; an exception anywhere is printed and the remaining steps
        // are skipped.
        try {
            if (model != null)
                mOrderModel = model;
            // Type 0 shows pay and cancel; Type 1 hides pay and shows a waiting message and image;
            // Type 4 hides both buttons and shows a cancelled message.
            if (Type == 0) {
                btntopay.setVisibility(View.VISIBLE);
                btncancel.setVisibility(View.VISIBLE);
                tvNo.setText("订单号");
                tvNo.setBackgroundResource(R.drawable.rectangle_right_blue_bg2);
            } else if (Type == 1) {
                btntopay.setVisibility(View.GONE);
                tvmsg.setTextColor(Color.parseColor("#A4A8C6"));
                tvmsg.setText("订单已提交，等待司机接单中...");
                btncancel.setVisibility(View.VISIBLE);
                impic.setVisibility(View.VISIBLE);
                tvNo.setText("订单号");
                tvNo.setBackgroundResource(R.drawable.rectangle_right_blue_bg2);
            } else if (Type == 4) {
                btncancel.setVisibility(View.GONE);
                btntopay.setVisibility(View.GONE);
                tvmsg.setTextColor(Color.parseColor("#A4A8C6"));
                tvmsg.setText("订单已取消");
            }
            tvUnit2.setText(model.getOrd_id() + "");
            tvTime.setText(model.getCreate_time() + "");
            /****订单货物收货信息****/

            Itemlist = model.getItemList();
            if (Itemlist.size() >= 2) {
                tvName.setText(Itemlist.get(1).getR_name() + "");
                // Phone views stay hidden when the receiver has no mobile number.
                if (!TextUtils.isEmpty(Itemlist.get(1).getR_mobile())) {
                    tvspace.setVisibility(View.VISIBLE);
                    tvTel.setVisibility(View.VISIBLE);
                    imsjcall.setVisibility(View.VISIBLE);
                    tvTel.setText(Itemlist.get(1).getR_mobile());
                }
                // The address is a plain concatenation of province, city, area, street, address
                // and number with no separators.
                String addressr = Itemlist.get(1).getR_province() + Itemlist.get(1).getR_city() + Itemlist.get(1).getR_area() + Itemlist.get(1).getR_street() + Itemlist.get(1).getR_addr() + Itemlist.get(1).getR_number();
                tvRadd.setText(addressr + "");
                // Cash-on-delivery views appear only for a positive amount; daishoustate above 0
                // shows the collected label in green, otherwise the unsettled label in red.
                if (Itemlist.get(1).getAccdaishou() > 0) {
                    tvaccdaishou.setVisibility(View.VISIBLE);
                    tvaccdaishou.setText("¥" + Itemlist.get(1).getAccdaishou());
                    daishoustate.setVisibility(View.VISIBLE);
                    if (Itemlist.get(1).getDaishoustate() > 0) {
                        daishoustate.setText("已收");
                        daishoustate.setTextColor(Color.parseColor("#33BC33"));
                        daishoustate.setBackgroundResource(R.drawable.rectangle_blue_bg_green);
                    } else {
                        daishoustate.setText("未结");
                        daishoustate.setTextColor(Color.parseColor("#E02020"));
                        daishoustate.setBackgroundResource(R.drawable.rectangle_blue_bg_red);
                    }
                }
            }
            // Rebuilds wayPoints from every item; a null or non-numeric coordinate throws, the
            // catch below prints it, and no route is drawn.
            initplan(Itemlist);
            // A route needs at least two stops; with one or none nothing is drawn and no progress
            // dialog opens.
            if (index < wayPoints.size() - 1) {
                // The start marker's caption is the first item's area, or its city when the area
                // is empty.
                String cityStr = "";
                if (Itemlist.size() > 0) {
                    if (TextUtils.isEmpty(Itemlist.get(0).getR_area()))
                        cityStr = Itemlist.get(0).getR_city();
                    else
                        cityStr = Itemlist.get(0).getR_area();
                }
                addMarkerToMap(convertToLatLng(wayPoints.get(index)), "起", cityStr);
                // Only the first leg is requested here; the rest follow one by one through
                // onTruckRouteSearched and OnRefreshData.
                planRoute(wayPoints.get(index), wayPoints.get(index + 1));
                // This dialog is closed after the last leg or when a route search fails.
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void DataToUI() {
        // Queries API2024 for the order in orderModel_old; the reply object carries a msg array of
        // orders and a msg1 array of goods items.
        String ord_id = "";
        if (orderModel_old != null) {
            ord_id = orderModel_old.getOrd_id();
        }
        JSONHelper jh = new JSONHelper("Query", "API2024");
        jh.AddParams("ord_id", ord_id);
        new HttpUtilsNew(jh, true) {
            @Override
            public void onResult(String result, boolean success) {
                handlerUtils.CloseProgressDialog();
                if (success) {
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            // Both lists are cleared first so a reload replaces the earlier data
                            // instead of adding to it.
                            mdata.clear();
                            allItem.clear();
                            JSONObject object = JSON.parseObject(result);
                            if (result.contains("msg"))
                                mdata.addAll(JSON.parseArray(object.getString("msg"), OrderModel.class));
                            if (result.contains("msg1"))
                                allItem.addAll(JSON.parseArray(object.getString("msg1"), OrderItem.class));
                            sortData2UI();
                        }
                    } catch (Exception e) {
                        // A parse failure, or one thrown while sorting and displaying, shows the
                        // raw reply text in a toast.
                        Toast.makeText(OrderDetailActivity.this, result, Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }

            @Override
            public void onStart() {
                // Opens the progress dialog that onResult closes.
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }

    /**
     * Groups allItem under each order in mdata by goods_group_id, which has the form
     * orderId-sequence: an item with "A7-2" goes to order A7 and gets id 2. Each order's items are
     * sorted by that id, ascending, and stored on the order, then the first order goes to
     * setDataToUI; with no orders nothing happens. A group id without a dash or with a non-numeric
     * sequence throws, and the caller's catch shows the reply.
     */
    private void sortData2UI() {
        if (mdata.size() > 0) {
            for (int i = 0; i < mdata.size(); i++) {
                OrderModel order = mdata.get(i);
                List<OrderItem> list = new ArrayList<>();
                for (OrderItem item : allItem) {
                    String[] items = item.getGoods_group_id().split("-");
                    if (items[0].equals(order.getOrd_id())) {
                        // The sequence becomes the item id that the comparator below sorts on.
                        item.setId(Integer.parseInt(items[1]));
                        list.add(item);
                    }
                }
                Collections.sort(list, new Comparator<OrderItem>() {
                    @Override
                    public int compare(OrderItem o1, OrderItem o2) {
                        if (o1.getId() > o2.getId())
                            return 1;
                        return -1;
                    }
                });
                Log.e(TAG, "sortData2UI: " + list.toString());
                mdata.get(i).setItemList(list);
            }
            setDataToUI(mdata.get(0));
        }
    }

    /**
     * 取消订单
     */
    final void cancelOrder(String ord_id) {

        // Sends WayBillCancel with the order id. A successful, non-empty reply returns RESULT_OK
        // to the caller and closes the page; otherwise the reply text is appended to the failure
        // toast.
        JSONHelper jh = new JSONHelper("Func", "WayBillCancel", true);
        jh.AddParams("ord_id", ord_id);
        new HttpUtilsNew(jh) {

            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            ;

            public void onResult(String result, boolean success) {
                handlerUtils.CloseProgressDialog();
                try {
                    if (success && !TextUtils.isEmpty(result)) {

                        Toast.makeText(OrderDetailActivity.this, "取消订单成功！", Toast.LENGTH_LONG)
                                .show();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(OrderDetailActivity.this, "取消订单失败," + result, Toast.LENGTH_LONG)
                                .show();
                    }
                } catch (Exception e) {
                    Toast.makeText(OrderDetailActivity.this, "取消订单失败," + result, Toast.LENGTH_LONG)
                            .show();
                }

            }
        };
    }

    /**
     * 刷新登录用户的账户信息
     */
    private void getAcc() {
        // Refreshes only the acc field of the cached login user, from the first record API2007
        // returns for that user's gid; a null or empty list leaves it unchanged.
        JSONHelper jh = new JSONHelper("Query", "API2007");
        jh.AddParams("userid", ConstValues.LoginUser().getGid());
        new HttpUtilsNew(jh) {
            @Override
            public void onResult(String result, boolean success) {
                if (success) {
                    try {
                        List<User> users = JSON.parseArray(result, User.class);
                        if (users != null && users.size() > 0) {
                            ConstValues.LoginUser().setAcc(users.get(0).getAcc());
                        }
                    } catch (Exception e) {
                        Toast.makeText(OrderDetailActivity.this, result, Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapview.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapview.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position indexes mImgs directly; photos sit before the add tile, so the same
            // position also indexes imlist, the Type 1 entries passed to the preview.
            if (parent == gvPhoto) {
                ArrayList<String> imgs = new ArrayList<>();
                ArrayList<ImageInfo> imlist = new ArrayList<>();
                for (ImageInfo info : mImgs) {
                    if (info.getType() == 1) {
                        imgs.add(info.getPath());
                        imlist.add(info);
                    }
                }
                // Tapping the add tile opens the picker unless five photos are already there.
                if (mImgs.get(position).getType() == 2) {
                    if (imgs.size() == 5) {
                        return;
                    }
                    photoAndCamera();
                    return;
                } else {
                    Intent intent = new Intent(this, PreViewActivity.class);
                    intent.putExtra("index", position);
                    intent.putExtra("imglist", imlist);
                    intent.putExtra("Title", "图片预览");
                    startActivity(intent);
                }
            } else if (parent == gvhuidan) {
                // Receipt taps open the preview of the Type 1 receipt photos at the tapped
                // position.
                ArrayList<ImageInfo> imlist = new ArrayList<>();
                for (ImageInfo info : mHuiImgs) {
                    if (info.getType() == 1) {
                        imlist.add(info);
                    }
                }
                Intent intent = new Intent(this, PreViewActivity.class);
                intent.putExtra("index", position);
                intent.putExtra("imglist", imlist);
                intent.putExtra("Title", "图片预览");
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static join point for onClick, built once with the AspectJ runtime Factory and handed to
     * handleClickWithAdvice with each click.
     */
    private static final JoinPoint.StaticPart onClickJoinPoint;

    static {
        Factory factory = new Factory("OrderDetailActivity.java", OrderDetailActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.activity.user.OrderDetailActivity",
                        "android.view.View", "v", "", "void"), 441);
    }

    /**
     * 添加界面事件监听
     */
    @Override
    public void onClick(View v) {
        // Each click is wrapped in a join point and goes through handleClickWithAdvice, which
        // applies the double-click filter.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
        OrderDetailActivity.handleClickWithAdvice(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Dispatches a click by comparing the view with the activity's fields; being static, it
     * reaches every view and field through activity. Cancel asks for confirmation before
     * cancelOrder, pay opens the repay page for START_TAG, and tapping star n fills stars 1 to n
     * and empties the rest, so imS3 fills the first three.
     */
    private static final void handleClick(final OrderDetailActivity activity, View v, JoinPoint joinPoint) {
        try {
            if (v == activity.tvaccdetail) {
                // 账户明细暂无操作
            } else if (v == activity.ivcall) {
                CommonUtils.showCallPhoneDialog(activity, "", "13900000000");
            } else if (v == activity.ivmassage) {
                CommonUtils.showSmsDialog(activity, "", "13900000000", "您是否有意愿接这单货？");
            } else if (v == activity.btncancel) {
                final UIDialog dialog = new UIDialog(activity);
                dialog.setMessage("确认取消此单？");
                dialog.AddButton("取消");
                dialog.AddButton("确定", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String msg) {
                        // Cancel and repay use the id from orderModel_old, not from the loaded
                        // OrderModel.
                        activity.cancelOrder(activity.orderModel_old.getOrd_id());
                    }
                });
                dialog.show();
            } else if (v == activity.tvother) {
                activity.piaoTopDialog = new PiaoTopDialog(activity);
                activity.piaoTopDialog.show();
            } else if (v == activity.tvTel || v == activity.imsjcall) {
                // Calls whatever number tvTel currently shows, which setDataToUI fills from the
                // second item.
                CommonUtils.showCallPhoneDialog(activity, "", activity.tvTel.getText().toString());
            } else if (v == activity.btntopay) {
                Intent i = new Intent(activity, PayOrderAgainActivity.class);
                i.putExtra("ord_id", activity.orderModel_old.getOrd_id());
                i.putExtra("pricetInfo", activity.orderModel_old.getFreight());
                i.putExtra("coupon",activity.orderModel_old.getCoupon_amount());
                activity.startActivityForResult(i, START_TAG);
            } else if (v == activity.imS1) {
                activity.imS1.setImageResource(R.drawable.page_icon_star_pre);
                activity.imS2.setImageResource(R.drawable.page_icon_star);
                activity.imS3.setImageResource(R.drawable.page_icon_star);
                activity.imS4.setImageResource(R.drawable.page_icon_star);
                activity.imS5.setImageResource(R.drawable.page_icon_star);
            } else if (v == activity.imS2) {
                activity.imS1.setImageResource(R.drawable.page_icon_star_pre);
                activity.imS2.setImageResource(R.drawable.page_icon_star_pre);
                activity.imS3.setImageResource(R.drawable.page_icon_star);
                activity.imS4.setImageResource(R.drawable.page_icon_star);
                activity.imS5.setImageResource(R.drawable.page_icon_star);
            } else if (v == activity.imS3) {
                activity.imS1.setImageResource(R.drawable.page_icon_star_pre);
                activity.imS2.setImageResource(R.drawable.page_icon_star_pre);
                activity.imS3.setImageResource(R.drawable.page_icon_star_pre);
                activity.imS4.setImageResource(R.drawable.page_icon_star);
                activity.imS5.setImageResource(R.drawable.page_icon_star);
            } else if (v == activity.imS4) {
                activity.imS1.setImageResource(R.drawable.page_icon_star_pre);
                activity.imS2.setImageResource(R.drawable.page_icon_star_pre);
                activity.imS3.setImageResource(R.drawable.page_icon_star_pre);
                activity.imS4.setImageResource(R.drawable.page_icon_star_pre);
                activity.imS5.setImageResource(R.drawable.page_icon_star);
            } else if (v == activity.imS5) {
                activity.imS1.setImageResource(R.drawable.page_icon_star_pre);
                activity.imS2.setImageResource(R.drawable.page_icon_star_pre);
                activity.imS3.setImageResource(R.drawable.page_icon_star_pre);
                activity.imS4.setImageResource(R.drawable.page_icon_star_pre);
                activity.imS5.setImageResource(R.drawable.page_icon_star_pre);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs each click, then calls handleClick only when NoDoubleClickUtils reports that this tap
     * is not a repeat within its time window; a repeated tap is dropped without feedback.
     */
    private static final void handleClickWithAdvice(final OrderDetailActivity activity, View v, JoinPoint joinPoint, BaseActivity.AspectTest aspectOf, ProceedingJoinPoint joinPoint1) {
        Log.e("点击", "OnClick");
        if (!NoDoubleClickUtils.isDoubleClick()) {
            /** 如果在规定时间内未重复点击 */
            handleClick(activity, v, joinPoint1);
        }
    }


    /**
     * 拍照
     */
    public void photoAndCamera() {
        // Opens the gallery for images only, up to five per pick; the result returns to
        // onActivityResult under CHOOSE_REQUEST, where the grid is trimmed to five entries.
        try {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .previewImage(true)
                    .maxSelectNum(5)// 最大图片选择数量 int
                    .compressSavePath("/LQWTCP_Driver/Image/")//压缩图片保存地址
                    .setOutputCameraPath("/LQWTCP_Driver/Image/")
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*********************
     * 多点路线规划开始
     *******************/


    /**
     * 初始化行走路线参数
     *
     * @param list
     */
    private void initplan(List<OrderItem> list) {
        /** 规划路线 */
        wayPoints = new ArrayList<>();
        // One stop per item, in list order; a null or non-numeric coordinate throws here and
        // leaves wayPoints partly filled.
        for (OrderItem item : list) {
            double lat = Double.parseDouble(item.getR_lat());
            double lng = Double.parseDouble(item.getR_lng());
            wayPoints.add(new LatLonPoint(lat, lng));
        }

        /** 路线直接颜色 */
        colors = new ArrayList<>();
        // Four colors for successive legs, picked by index % 4 in onTruckRouteSearched.
        colors.add("#32C5FF");
        colors.add("#00A17D");
        colors.add("#FA6400");
        colors.add("#6236FF");
    }

    /**
     * 绘制车辆路线
     *
     * @param from
     * @param end
     */
    private void planRoute(LatLonPoint from, LatLonPoint end) {
        try {
            // Requests a truck route for one leg asynchronously; the answer arrives in
            // onTruckRouteSearched.
            RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, end);

            /** 设置搜索策略 */
            RouteSearch.TruckRouteQuery mQuery = new RouteSearch.TruckRouteQuery(fromAndTo, 1, null, 2);

            /** 车辆信息 */
            mQuery.setTruckAxis(6f);
            mQuery.setTruckHeight(3.9f);
            mQuery.setTruckWidth(3.0f);
            mQuery.setTruckLoad(45f);
            mQuery.setTruckWeight(50f);

            // A new RouteSearch is made for every leg, with this activity as its listener.
            RouteSearch routeSearch = new RouteSearch(this);
            routeSearch.setOnTruckRouteSearchListener(this);
            /** 开始路线搜索 */
            routeSearch.calculateTruckRouteAsyn(mQuery);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTruckRouteSearched(TruckRouteRestult result, int rCode) {
        // Draws one leg, then hands control to OnRefreshData through RefreshData(0). With three
        // stops: index 0 draws stop 0 to 1 and marks its end 到 with 订单1; index 1 equals size - 2,
        // so stop 2 is marked 终 with 订单2; the next refresh moves index to 2 and zooms to the whole
        // route.
        Log.e(TAG, "onTruckRouteSearched: 地图回调" + rCode);
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            try {
                // A success code with no paths draws nothing and does not call RefreshData.
                if (result != null && result.getPaths() != null
                        && result.getPaths().size() > 0) {
                    // Only the first path is drawn; each step's polyline becomes its own 30-wide
                    // line in the leg's color.
                    TruckPath drivePath = result.getPaths().get(0);
                    List<TruckStep> steps = drivePath.getSteps();
                    LatLng startLatlng = convertToLatLng(result.getStartPos());
                    LatLng endlatlng = convertToLatLng(result.getTargetPos());

                    for (TruckStep step : steps) {
                        List<LatLonPoint> stepPoints = step.getPolyline();
                        int color = index % 4;
                        List<LatLng> latlng = new ArrayList<>();
                        for (LatLonPoint point : stepPoints) {
                            latlng.add(new LatLng(point.getLatitude(), point.getLongitude()));
                        }
                        map.addPolyline(new PolylineOptions().
                                addAll(latlng).width(30).setUseTexture(false).geodesic(false).color(Color.parseColor(colors.get(color))));
                    }
                    // The second test is the one that decides: intermediate legs get a 到 marker
                    // and a zoom to that leg, while the leg ending at the last stop gets 终 and no
                    // zoom here.
                    if (index < wayPoints.size() - 1 && index != wayPoints.size() - 2) {
                        addMarkerToMap(endlatlng, "到", "订单" + (index + 1) + "");
                        zoomToSpan(startLatlng, endlatlng, map);
                    } else {
                        addMarkerToMap(endlatlng, "终", "订单" + (index + 1) + "");
                    }
                    handlerUtils.RefreshData(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            /** 路线规划失败，取消旋转风火轮 */
            try {
                // A failed search closes the dialog and shows a toast; index does not advance, so
                // no further legs are requested.
                handlerUtils.CloseProgressDialog();
                handlerUtils.ShowToase("路线规划失败!");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a marker whose icon is the view from getBitmapView, so the title also sets the marker
     * color and anchor image.
     */
    private void addMarkerToMap(LatLng latlng, String title, String snippet) {

        map.addMarker(new MarkerOptions().position(latlng)
                .title(title).snippet(snippet).visible(true).alpha(100)
                .icon(BitmapDescriptorFactory.fromView(getBitmapView(this, title, snippet))));
    }

    @Override
    public void OnRefreshData(int index) {
        // The index parameter is the code passed to RefreshData; the leg counter is
        // OrderDetailActivity.this.index. Code 0 advances the leg and, while legs remain, plans
        // the next one 500 ms later on the main looper; after the last leg it zooms to the first
        // and last stops and closes the dialog. Code 1 hides the pay button and reloads the
        // account.
        try {
            if (index == 0) {
                OrderDetailActivity.this.index++;
                Log.e(TAG, "OnRefreshData: index=" + OrderDetailActivity.this.index);
                if (OrderDetailActivity.this.index < wayPoints.size() - 1)
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            planRoute(wayPoints.get(OrderDetailActivity.this.index), wayPoints.get(OrderDetailActivity.this.index + 1));
                        }
                    }, 500);
                else {
                    zoomToSpan(convertToLatLng(wayPoints.get(0)),
                            convertToLatLng(wayPoints.get(wayPoints.size() - 1)), map);
                    handlerUtils.CloseProgressDialog();
                }
            } else if (index == 1) {
                btntopay.setVisibility(View.GONE);
                getAcc();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Converts a search point to a map point by copying its latitude and longitude.
     */
    public LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * 移动视角
     *
     * @param start
     * @param end
     * @param mAMap
     */
    public void zoomToSpan(LatLng start, LatLng end, AMap mAMap) {
        // A null start or map is ignored; end is not checked, so a null end fails inside
        // buildBounds and the Throwable catch prints it.
        if (start == null) {
            return;
        }
        if (mAMap == null) {
            return;
        }
        try {
            LatLngBounds bounds = buildBounds(start, end);
            // 500 is the padding around the bounds in the camera update.
            mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 500));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Builds the smallest bounds that contain both points.
     */
    protected LatLngBounds buildBounds(LatLng start, LatLng end) {
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        boundsBuilder.include(new LatLng(start.latitude, start.longitude));
        boundsBuilder.include(new LatLng(end.latitude, end.longitude));
        return boundsBuilder.build();
    }


    /**
     * Inflates the marker view with the title and the caption, for example 订单2. A title containing
     * 起, 到 or 终 gets its own background color and anchor image; any other title keeps the layout
     * defaults.
     */
    public View getBitmapView(Context context, String title, String content) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_info_win, null);
        TextView tvTitle = (TextView) v.findViewById(R.id.title);
        TextView tvContent = (TextView) v.findViewById(R.id.content);
        ImageView ivanchor = (ImageView) v.findViewById(R.id.ivanchor);
        tvTitle.setText(title);
        if (title.contains("起")) {
            tvTitle.setBackgroundColor(Color.parseColor("#3688FF"));
            ivanchor.setImageResource(R.drawable.page_ydxq_map_start_o);
        } else if (title.contains("到")) {
            tvTitle.setBackgroundColor(Color.parseColor("#FFB300"));
            ivanchor.setImageResource(R.drawable.page_ydxq_map_go_o);
        } else if (title.contains("终")) {
            tvTitle.setBackgroundColor(Color.parseColor("#6DD400"));
            ivanchor.setImageResource(R.drawable.page_ydxq_map_end_o);
        }
        tvContent.setText(content);
        return v;
    }

    /**
     * Appends each path to the receipt grid as a Type 1 photo, keeping the entries already there,
     * then refreshes the grid; an empty list returns without a refresh.
     */
    private void setHuiDanPhotos(List<String> huilist) {
        if (huilist.size() <= 0)
            return;
        for (int i = 0; i < huilist.size(); i++) {
            mHuiImgs.add(new ImageInfo(huilist.get(i), 1));
        }
        huiDanPhotosAdapter.notifyDataSetChanged();
    }
}
