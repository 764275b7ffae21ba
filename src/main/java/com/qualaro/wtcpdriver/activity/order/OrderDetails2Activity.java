/*
 * Shows one dispatched freight order on an AMap map with a bottom-sheet order list, and lets the
 * driver accept, load, collect payment and sign. The first location fix calls getOrderInfo. Its
 * reply fills mOrderlist and mOrderItem, sortData2UI gives each order its item list, and fillUI
 * sets the title, buttons and mapType before initplan turns the items into the parallel wayPoints,
 * wayName and wayType lists. Routing then runs one leg at a time: planRoute requests a leg, the
 * route callback draws it and raises refresh flag 0, and OnRefreshData advances index to the next
 * leg.
 */
package com.qualaro.wtcpdriver.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.TruckStep;
import com.amap.api.services.route.WalkRouteResult;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.pay.ReceivablesNewActivity;
import com.qualaro.wtcpdriver.activity.user.RechargeActivity;
import com.qualaro.wtcpdriver.adapter.OrderAfterNewAdapter;
import com.qualaro.wtcpdriver.adapter.OrderBeforeAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.ChauffeurOrder;
import com.qualaro.wtcpdriver.model.ChauffeurOrderItem;
import com.qualaro.wtcpdriver.model.DispatchOrder;
import com.qualaro.wtcpdriver.model.ImageInfo;
import com.qualaro.wtcpdriver.utils.BroadcastUtil;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.DisplayUtil;
import com.qualaro.wtcpdriver.utils.FileUtil;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.widget.SignDialog;
import com.qualaro.wtcpdriver.widget.UIDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own location, route-search and handler refresh listener, so every asynchronous
 * result lands in a method of this class and works on the same fields, above all index and the
 * three stop lists.
 */
public class OrderDetails2Activity extends BaseActivity implements View.OnClickListener, AMapLocationListener, RouteSearch.OnRouteSearchListener, RouteSearch.OnTruckRouteSearchListener, HandlerUtils.RefreshCallBack {

    private static final String TAG = "OrderDetails2";
    private MapView mapView;
    private AMap aMap;
    /**
     * The savedInstanceState stored by setContentLayout, passed to mapView.onCreate in initMap.
     */
    private Bundle bundle;
    //定位
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    private NestedScrollView nestedScrollView;

    /**
     * Orders parsed from the "msg" array of the API2045 reply. Element 0 drives the title, the
     * accept button and mapType in fillUI, and sortData2UI replaces each element's item list on
     * every reload.
     */
    private List<ChauffeurOrder> mOrderlist = new ArrayList<>();
    /**
     * Flat item list parsed from "msg1". sortData2UI hands these out to orders by the prefix of
     * goods_group_id and writes the parsed suffix into each item's id.
     */
    private List<ChauffeurOrderItem> mOrderItem = new ArrayList<>();
    /**
     * Four segment colours, picked as colors.get(index % 4). Leg index 4 therefore reuses the
     * first colour, index 5 the second, and so on.
     */
    private List<String> colors;
    /**
     * Route stops. This list, wayName and wayType run in parallel with one entry per stop. Entry 0
     * is the driver's position and the rest are item coordinates in visit order. Leg i runs from
     * entry i to entry i+1.
     */
    private List<LatLonPoint> wayPoints;
    private List<String> wayName;
    /**
     * One of 起, 发 or 收 per stop. It becomes the marker title, and getBitmapView picks the marker
     * colour and icon from it.
     */
    private List<String> wayType;
    private DispatchOrder order = new DispatchOrder();
    private AMapLocation myMapLocation;
    private OrderAfterNewAdapter afterAdapter;
    private OrderBeforeAdapter beforeAdapter;
    private ListView lvOrder;
    /**
     * Read from the launching intent's "dispatchOrder" extra. Its order number is the only key
     * getOrderInfo sends.
     */
    private DispatchOrder mDispatchOrder;
    private HandlerUtils handlerUtils;
    private TextView tvQiangDan_d;
    /**
     * The order that reception() accepts; reception() stops with a toast while this is null. It is
     * set to the first order by fillUI's not-yet-accepted branch and by initplan when it starts a
     * fresh plan.
     */
    private ChauffeurOrder myChauffeurOrder;
    /**
     * File path the ID-card camera writes to and recIDCard later reads.
     */
    private String mIDCardPath = "";
    private SignDialog signDialog;
    /**
     * Order and group chosen in orderControl. The sign dialog's commit callback reads them from
     * here, so they must be set before the dialog is shown.
     */
    private String mOrd_id = "";
    private String mGroup_id = "";
    /**
     * Becomes true only after a successful reception() and false after a failed one. It is
     * returned to the caller as the "OrderSuccess" extra when the screen is left.
     */
    private boolean isQianDan = false;
    /**
     * Sign photos picked through PictureSelector, capped at five entries in onActivityResult.
     */
    private ArrayList<ImageInfo> mImgs = new ArrayList<>();
    private TextView tvTitle_d;
    /**
     * Sum of col_of_goods over all orders, computed by fillUI before acceptance. The
     * insufficient-balance dialog in reception() quotes it as the deposit.
     */
    private double accDaiShou = 0;
    /**
     * pdtype of the first order. The value "抢单模式" switches the accept button, confirm dialog and
     * success toast to the grab wording.
     */
    private String Type = "";
    private ImageView ivTitleLeft_d;
    private BottomSheetBehavior<NestedScrollView> behavior;
    /**
     * Leg currently being routed. OnRefreshData raises it after each drawn leg, and the map filter
     * buttons reset it to 0 before replanning.
     */
    private int index = 0;
    /**
     * Lets only the first fillUI call start route drawing. Reloads after accept, load, sign or
     * payment refresh the list but leave the map as drawn.
     */
    private boolean isFirstPath = true;
    private ArrayList<String> retuerImgs = new ArrayList<>();
    private List<LocalMedia> selectList;
    private String signName = "";
    private String signCode = "";
    /**
     * Collect-on-delivery amount of the group being signed, copied from the lookup in
     * orderControl.
     */
    private double signDaishou = 0;
    private TextView tvMapTypeEsite;
    private TextView tvMapTypeBsite;
    private TextView tvMapTypeAllsite;
    /**
     * Request code for the payment screen opened from orderControl. A RESULT_OK reply for it
     * reloads the order in onActivityResult.
     */
    public  static final  int PAY_ORDER_DAISHOU = 4001;

    /**
     * Sets up views, the filter buttons and the bottom sheet, then starts location. The order
     * itself is fetched later, from the location callback.
     */
    @Override
    public void InitUI() {
        try {
            StatusBarUtil.setTranslucentStatus(this);
            StatusBarUtil.setImmersiveStatusBar(this, true);
            // The OCR camera writes the ID-card photo to this path, and recIDCard reads it back
            // from the same path.
            mIDCardPath = FileUtil.getImageSaveFile(this, "IDCard");
            mDispatchOrder = (DispatchOrder) getIntent().getSerializableExtra("dispatchOrder");
            handlerUtils = new HandlerUtils(this);
            handlerUtils.setOnRefreshCallBack(this);
            tvQiangDan_d = findViewById(R.id.tvQiangDan_d);
            lvOrder = findViewById(R.id.lvOrder);
            tvQiangDan_d.setOnClickListener(this);

            nestedScrollView = findViewById(R.id.nestedScrollView);

            tvMapTypeBsite = findViewById(R.id.tvMapTypeBsite);
            tvMapTypeEsite = findViewById(R.id.tvMapTypeEsite);
            tvMapTypeAllsite = findViewById(R.id.tvMapTypeAllsite);

            tvMapTypeBsite.setOnClickListener(this);
            tvMapTypeEsite.setOnClickListener(this);
            tvMapTypeAllsite.setOnClickListener(this);

            tvTitle_d = findViewById(R.id.tvTitle_d);
            ivTitleLeft_d = findViewById(R.id.ivTitleLeft_d);
            ivTitleLeft_d.setOnClickListener(this);
            // The sheet stays hidden until fillUI has order content to show, or until a leg of the
            // route fails.
            nestedScrollView.setVisibility(View.GONE);
            
            behavior = BottomSheetBehavior.from(nestedScrollView);
            // A peek height equal to the screen height starts the sheet fully shown over the map.
            // The first slide lowers the peek to 120dp, so the sheet can then collapse and uncover
            // the map.
            behavior.setPeekHeight(ConstValues.Screen_Height);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    Log.e(TAG, "onStateChanged: newState" + newState);

                }


                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    Log.e(TAG, "onSlide: slideOffset" + slideOffset);

                    // Runs on every slide event but always sets the same 120dp value, so repeated
                    // calls change nothing after the first.
                    behavior.setPeekHeight(DisplayUtil.dip2px(OrderDetails2Activity.this, 120));
                }
            });
            // Runs last, after every view and listener above is in place.
            initMap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void DataToUI() {

    }

    /**
     * 定位
     */
    private void initMap() {
        try {
            mapView = findViewById(R.id.mapview);
            // MapView needs the saved state and its lifecycle calls forwarded to it; onPause,
            // onResume and onDestroy below do the rest.
            mapView.onCreate(bundle);
            aMap = mapView.getMap();
            aMap.setMapType(4);

            // The client gets the application context, and its fixes arrive in onLocationChanged
            // because this activity is the listener.
            mLocationClient = new AMapLocationClient(this.getApplicationContext());
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            // Starting zoom only; initplan later animates the camera to fit every stop.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(14f));
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {

                }
            });
            // Every fix, failed or not, is delivered to onLocationChanged, which triggers the
            // order fetch.
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLocationChanged(AMapLocation location) {
        try {
            Log.e("ywjTest", "onLocationChanged");
            myMapLocation = location;
            // initplan uses myMapLocation as stop 0, so the order is loaded only once a location
            // exists. Location stops after the first fix so the order is not reloaded on every
            // update; after a failed one it goes on, and the next fix routes again.
            getOrderInfo();
            if (location.getErrorCode() == 0) {
                mLocationClient.stopLocation();
            }

        } catch (Exception e) {
        }


    }

    /**
     * Chooses which items initplan turns into stops. 0 takes every item, 1 only items with id 0
     * (marked 发), and 2 only the others (marked 收). fillUI chooses 1 or 2 from mainstate, and the
     * three filter buttons set it directly.
     */
    private int mapType = 0;

    /**
     * 初始化
     */
    private void initplan(int daiqiang) {
        // Rebuilds the stop lists from mOrderlist for the current mapType, fits the camera to them
        // and requests leg 0. For example, with mapType 2 and one order whose reordered items have
        // ids 0, 1 and 2, the stops are my position, item 1 and item 2, giving legs 0→1 and 1→2.
        // The daiqiang argument does not affect the result.
        try {

            // With no orders, the stop lists keep their previous contents and only the progress
            // dialog closes.
            if (mOrderlist.size() > 0) {
                wayPoints = new ArrayList<>();
                wayName = new ArrayList<>();
                wayType = new ArrayList<>();

                LatLngBounds.Builder builder = LatLngBounds.builder();

                // Stop 0 is the driver's position marked 起. This needs myMapLocation, which
                // onLocationChanged sets before any fetch can reach here.
                wayPoints.add(new LatLonPoint(myMapLocation.getLatitude(), myMapLocation.getLongitude()));

                builder.include(new LatLng(myMapLocation.getLatitude(), myMapLocation.getLongitude()));
                wayName.add("我的位置");
                wayType.add("起");


                for (int i = 0; i < mOrderlist.size(); i++) {

                    List<ChauffeurOrderItem> itemList = new ArrayList<>();

                    // The items are copied into a new list, so moving the last item to the front
                    // leaves the order's stored list untouched.
                    itemList.addAll(mOrderlist.get(i).getItemList());
                    // The order's own pickup item is last in the list; the route visits it first.
                    if (itemList.size() > 1) {
                        itemList.add(0, itemList.remove(itemList.size() - 1));
                    }
                    for (ChauffeurOrderItem chauffeurOrderItem : itemList) {

                        if (mapType == 0) {

                            // A malformed or blank coordinate string throws NumberFormatException,
                            // which the catch below turns into an abandoned plan with no route
                            // requested.
                            double lat = Double.parseDouble(chauffeurOrderItem.getR_lat().trim());
                            double lng = Double.parseDouble(chauffeurOrderItem.getR_lng().trim());
                            builder.include(new LatLng(lat, lng));
                            wayPoints.add(new LatLonPoint(lat, lng));
                            wayName.add(chauffeurOrderItem.getR_name());
                            // sortData2UI writes the goods_group_id suffix into id. Here id 0
                            // marks the pickup stop and any other id a delivery stop.
                            if (chauffeurOrderItem.getId() == 0) {
                                wayType.add("发");
                            } else {
                                wayType.add("收");
                            }
                        } else if (mapType == 1) {
                            if (chauffeurOrderItem.getId() == 0) {

                                double lat = Double.parseDouble(chauffeurOrderItem.getR_lat().trim());
                                double lng = Double.parseDouble(chauffeurOrderItem.getR_lng().trim());
                                builder.include(new LatLng(lat, lng));
                                wayPoints.add(new LatLonPoint(lat, lng));
                                wayName.add(chauffeurOrderItem.getR_name());
                                wayType.add("发");
                            }


                        } else if (mapType == 2) {
                            if (chauffeurOrderItem.getId() == 0) {
                            } else {

                                double lat = Double.parseDouble(chauffeurOrderItem.getR_lat().trim());
                                double lng = Double.parseDouble(chauffeurOrderItem.getR_lng().trim());
                                builder.include(new LatLng(lat, lng));
                                wayPoints.add(new LatLonPoint(lat, lng));
                                wayName.add(chauffeurOrderItem.getR_name());
                                wayType.add("收");
                            }
                        }
                    }

                }


                // The bounds include the driver and every included stop. The four numbers are the
                // pixel padding for left, right, top and bottom, and the bottom gets the most.
                LatLngBounds bounds = builder.build();
                aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 200, 200, 100, 300));
                // Only a fresh plan with index 0 starts routing, which is why the filter buttons
                // reset index before calling here. Otherwise only the progress dialog is closed.
                if (index == 0) {
                    myChauffeurOrder = mOrderlist.get(0);
                    LatLng latLng = convertToLatLng(wayPoints.get(index));

                    String str_title = myChauffeurOrder.getR_area();
                    if (TextUtils.isEmpty(str_title)) {
                        str_title = myChauffeurOrder.getR_city();
                    }
                    if (index < wayName.size()) {
                        str_title = wayName.get(index);
                    }

                    // Places the stop 0 marker here. Every later stop gets its marker from the
                    // route callback when the leg ending there is drawn.
                    addMarkerToMap(latLng, wayType.get(index), str_title);

                    // Only the first leg is requested here; each further leg is requested from
                    // OnRefreshData after the previous one is drawn. This needs at least one stop
                    // besides the driver, or get(index + 1) fails and the catch ends the plan.
                    planRoute(wayPoints.get(index),
                            wayPoints.get(index + 1));
                } else {
                    handlerUtils.CloseProgressDialog();
                }


            } else {
                handlerUtils.CloseProgressDialog();
            }
            // The route callbacks read these colours by index % 4 when drawing each leg.
            colors = new ArrayList<>();
            colors.add("#32C5FF");
            colors.add("#00A17D");
            colors.add("#FA6400");
            colors.add("#6236FF");
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a marker whose icon is the order-detail view built by the ChauffeurOrder overload of
     * getBitmapView, with an empty snippet.
     */
    private void addMarkerToMap(LatLng latLng, String title, ChauffeurOrder chauffeurOrder) {

        aMap.addMarker(new MarkerOptions().position(latLng)
                .title(title)
                .snippet("")
                .visible(true).alpha(100)
                .icon(BitmapDescriptorFactory.fromView(getBitmapView(this, title, chauffeurOrder))));
    }

    /**
     * Adds a stop marker. The title is the stop type (起, 发 or 收), the snippet is the stop label,
     * and the icon is the view from the String overload of getBitmapView.
     */
    private void addMarkerToMap(LatLng latLng, String title, String title_name) {

        aMap.addMarker(new MarkerOptions().position(latLng)
                .title(title)
                .snippet(title_name)
                .visible(true).alpha(100)
                .icon(BitmapDescriptorFactory.fromView(getBitmapView(this, title, title_name))));
    }


    /**
     * 获取订单
     */
    private void getOrderInfo() {
        // Without the intent extra there is no order number to send, so the fetch is dropped with
        // an error toast.
        if (mDispatchOrder == null) {
            handlerUtils.ShowToase("数据出错！");
            return;
        }

        // Queries API2045 by order number. The reply carries the orders under "msg" and their
        // items under "msg1".
        JSONHelper jsonHelper = new JSONHelper("Query", "API2045");
        jsonHelper.AddParams("ord_id", mDispatchOrder.getOrderno());
        new HttpUtilsNew(jsonHelper, true) {
            @Override
            public void onStart() {
                // Shows the progress dialog while the query runs; the reply handling closes it on
                // its empty, failed and rendering paths.
                handlerUtils.SHOWPROGRESSDIALOG();

            }

            @Override
            public void onResult(String result, boolean success) {
                Log.e(TAG, "onResult: " + result);
                try {
                    if (success) {

                        JSONObject jsonObject = JSON.parseObject(result);

                        // This checks the raw text. Since "msg1" also contains "msg", a reply
                        // holding only msg1 still enters this branch; getString then returns null,
                        // which the empty check treats like no orders.
                        if (result.contains("msg")) {
                            String msg = jsonObject.getString("msg");
                            // A length of 2 or less covers an empty array "[]". mOrderlist then
                            // keeps the orders from the previous load.
                            if (TextUtils.isEmpty(msg) || msg.length() <= 2) {
                                handlerUtils.CloseProgressDialog();
                            } else {
                                List<ChauffeurOrder> GoodsOrderlist = JSON.parseArray(msg, ChauffeurOrder.class);
                                mOrderlist.clear();
                                mOrderlist.addAll(GoodsOrderlist);
                            }

                        } else {
                            handlerUtils.CloseProgressDialog();
                        }

                        if (result.contains("msg1")) {
                            String msg1 = jsonObject.getString("msg1");
                            // Replaces the whole item pool each time, so items from an earlier
                            // reply never linger.
                            List<ChauffeurOrderItem> GoodsOrderlista = JSON.parseArray(msg1, ChauffeurOrderItem.class);
                            mOrderItem.clear();
                            mOrderItem.addAll(GoodsOrderlista);
                        } else {
                            handlerUtils.CloseProgressDialog();
                        }
                        // Called after every successful reply; sortData2UI does nothing unless
                        // mOrderlist has at least one order.
                        sortData2UI();


                    } else {
                        handlerUtils.CloseProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerUtils.CloseProgressDialog();
                }
            }
        };

    }

    /**
     * 填充UI
     */
    private void fillUI() {
        // Everything keys off the first order's mainstate: 4 is completed, any other value of 1 or
        // more is in progress, -1 is awaiting dispatch, and any other value below 1 is awaiting
        // acceptance.
        try {

            if (mOrderlist.get(0).getMainstate() >= 1) {

                if (mOrderlist.get(0).getMainstate() == 4) {
                    tvTitle_d.setText("已完成-货运订单");
                } else {
                    tvTitle_d.setText("进行中-货运订单");

                    // Mainstate 1 shows pickup stops and other in-progress values show delivery
                    // stops. Mainstate 4 leaves mapType alone, so a first load of a completed
                    // order routes every stop, because mapType starts at 0.
                    if (mOrderlist.get(0).getMainstate() == 1) {

                        mapType = 1;

                        tvMapTypeBsite.setTextColor(getResources().getColor(R.color.white));
                        tvMapTypeEsite.setTextColor(getResources().getColor(R.color.text_10));
                        tvMapTypeAllsite.setTextColor(getResources().getColor(R.color.text_10));

                        tvMapTypeBsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_bsite);
                        tvMapTypeEsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_esite);
                        tvMapTypeAllsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_esite);

                    } else {
                        mapType = 2;

                        tvMapTypeEsite.setTextColor(getResources().getColor(R.color.white));
                        tvMapTypeBsite.setTextColor(getResources().getColor(R.color.text_10));
                        tvMapTypeAllsite.setTextColor(getResources().getColor(R.color.text_10));

                        tvMapTypeEsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_bsite);
                        tvMapTypeBsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_esite);
                        tvMapTypeAllsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_esite);
                    }
                }

                // Once accepted, the accept button is hidden for good; row actions in the list
                // take over.
                tvQiangDan_d.setVisibility(View.GONE);

                // Accepted orders get the adapter's control callback, which sends each row's
                // action text, ids and row position into orderControl.
                afterAdapter = new OrderAfterNewAdapter(this, mOrderlist, mOrderlist.get(0).getMainstate());
                lvOrder.setAdapter(afterAdapter);
                lvOrder.setBackgroundColor(0);
                afterAdapter.setControlInterface(new OrderAfterNewAdapter.ControlInterface() {
                    @Override
                    public void control(String state, String ord_id, String group_id, int pos) {
                        orderControl(state, ord_id, group_id, pos);
                    }
                });

                handlerUtils.CloseProgressDialog();
                nestedScrollView.setVisibility(View.VISIBLE);

                // The first render draws the route; later reloads stop here after refreshing the
                // list.
                if (isFirstPath) {
                    isFirstPath = false;
                    initplan(3);
                } else {
                    handlerUtils.CloseProgressDialog();
                }


            } else {

                if (mOrderlist.get(0).getMainstate() == -1) {

                    tvTitle_d.setText("待调度-货运订单");
                    tvQiangDan_d.setVisibility(View.GONE);

                    // Before acceptance the map always starts on pickup stops, whatever mainstate
                    // below 1 the order has.
                    mapType = 1;

                    tvMapTypeBsite.setTextColor(getResources().getColor(R.color.white));
                    tvMapTypeEsite.setTextColor(getResources().getColor(R.color.text_10));
                    tvMapTypeAllsite.setTextColor(getResources().getColor(R.color.text_10));

                    tvMapTypeBsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_bsite);
                    tvMapTypeEsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_esite);
                    tvMapTypeAllsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_esite);

                } else {
                    tvTitle_d.setText("待接单-货运订单");
                    tvQiangDan_d.setVisibility(View.VISIBLE);

                    mapType = 1;

                    tvMapTypeBsite.setTextColor(getResources().getColor(R.color.white));
                    tvMapTypeEsite.setTextColor(getResources().getColor(R.color.text_10));
                    tvMapTypeAllsite.setTextColor(getResources().getColor(R.color.text_10));

                    tvMapTypeBsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_bsite);
                    tvMapTypeEsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_esite);
                    tvMapTypeAllsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_esite);
                }


                // Recomputed from zero on each render. For example, two orders with col_of_goods
                // 100 and 50 give 150, which reception() quotes as the deposit when the balance is
                // too low.
                accDaiShou = 0;
                for (int i = 0; i < mOrderlist.size(); i++) {
                    accDaiShou += mOrderlist.get(i).getCol_of_goods();
                }

                Type = mOrderlist.get(0).getPdtype();
                if (Type.equals("抢单模式")) {
                    tvQiangDan_d.setText("抢单");
                } else {
                    tvQiangDan_d.setText("接单");
                }

                // reception() acts on this order, so it must be set before the accept button can
                // be used.
                myChauffeurOrder = mOrderlist.get(0);

                // No control callback is set here, so list rows cannot reach orderControl before
                // the order is accepted.
                afterAdapter = new OrderAfterNewAdapter(this, mOrderlist, mOrderlist.get(0).getMainstate());
                lvOrder.setAdapter(afterAdapter);
                lvOrder.setBackgroundResource(R.drawable.rectangle_white_bg);

                handlerUtils.CloseProgressDialog();
                nestedScrollView.setVisibility(View.VISIBLE);

                if (isFirstPath) {
                    isFirstPath = false;
                    initplan(0);
                } else {
                    handlerUtils.CloseProgressDialog();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnRefreshData(int flag) {
        // Flag 0 is raised by the route callbacks after a leg is drawn. It advances index and, if
        // a leg remains, requests it 500 ms later on the main thread. For example, with 4 stops
        // the legs are 0, 1 and 2; after leg 2 index becomes 3, which is not below 3, so routing
        // stops.
        if (flag == 0) {
            try {
                index++;
                if (index < wayPoints.size() - 1) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checks again after the delay, because a filter button can rebuild
                            // wayPoints and reset index in the meantime.
                            if (index < wayPoints.size() - 1)
                                planRoute(wayPoints.get(index),
                                        wayPoints.get(index + 1));
                        }
                    }, 500);


                } else {
                    zoomToSpan(convertToLatLng(wayPoints.get(0)), convertToLatLng(wayPoints.get(wayPoints.size() - 1)), aMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static final int REQUEST_CODE_CAMERA_IDCARD = 102;

    /**
     * 接单和抢单
     */
    final void reception() {
        // Accepts or grabs the order in myChauffeurOrder. On success it broadcasts, sets the
        // global ConstValues.isReceptionOK flag, marks isQianDan and reloads, so fillUI can redraw
        // from the new mainstate.
        if (myChauffeurOrder == null) {
            handlerUtils.ShowToase("订单数据有误！");
            return;
        }
        JSONHelper jsonHelper = new JSONHelper("Func", "ReceiptWayBill", true);
        // A missing order number is sent as an empty string, not as null.
        jsonHelper.AddParams("orderid", TextUtils.isEmpty(myChauffeurOrder.getOrderno()) ? "" : myChauffeurOrder.getOrderno());
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String result, boolean success) {
                handlerUtils.CloseProgressDialog();
                Log.e("main", "onResult: " + result);
                try {
                    if (success) {
                        BroadcastUtil.sendBroadcast(OrderDetails2Activity.this);
                        Toast.makeText(OrderDetails2Activity.this, Type.equals("抢单模式") ? "抢单成功" : "接单成功", Toast.LENGTH_LONG).show();
                        ConstValues.isReceptionOK = true;
                        getOrderInfo();
                        isQianDan = true;
                    } else {
                        isQianDan = false;
                        // Insufficient balance is recognised only by this exact text in the reply.
                        // The dialog quotes accDaiShou and offers the recharge screen; any other
                        // failure text is shown as is.
                        if (result.contains("您的余额不足，请充值！")) {
                            final UIDialog dialog = new UIDialog(OrderDetails2Activity.this);
                            dialog.setMessage("该订单需要缴纳" + accDaiShou + "保证金,您的余额不足，请充值！");
                            dialog.AddButton("取消");
                            dialog.AddButton("充值", new UIDialog.OnClickListener() {
                                @Override
                                public void OnClick(UIDialog dialog, String name) {
                                    Intent intent = new Intent(OrderDetails2Activity.this, RechargeActivity.class);
                                    startActivity(intent);
                                }
                            });
                            dialog.show();
                        } else {

                            Toast.makeText(OrderDetails2Activity.this, result, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();

            }
        };
    }

    /**
     * 装货
     *
     * @param order_id
     * @param group_id
     */
    private void ship(String order_id, String group_id) {
        // Posts the load action for one order group. Success broadcasts and reloads the order, so
        // the list shows the new state.
        JSONHelper jsonHelper = new JSONHelper("Func", "LoadingWayBill");
        jsonHelper.AddParams("orderid", order_id);
        jsonHelper.AddParams("groupid", group_id);
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String result, boolean success) {
                handlerUtils.CloseProgressDialog();
                Log.e("main", "onResult: " + result);
                try {
                    if (success) {
                        BroadcastUtil.sendBroadcast(OrderDetails2Activity.this);
                        Toast.makeText(OrderDetails2Activity.this, "装货成功", Toast.LENGTH_LONG).show();
                        getOrderInfo();
                    } else {
                        Toast.makeText(OrderDetails2Activity.this, result, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();

            }
        };

    }

    /**
     * 签收
     *
     * @param order_id
     * @param group_id
     */
    private void sign(String order_id, String group_id, String signName, String signCode, String ImgUrl) {

        // Posts the sign-off for one group, with the signer's name and ID number. signpic is the
        // reply from uploadPic, or an empty string when no photos were attached.
        JSONHelper jsonHelper = new JSONHelper("Func", "WayBillSign");
        jsonHelper.AddParams("orderid", order_id);
        jsonHelper.AddParams("groupid", group_id);
        jsonHelper.AddParams("signName", signName);
        jsonHelper.AddParams("signCode", signCode);
        jsonHelper.AddParams("signpic", ImgUrl);
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String result, boolean success) {
                handlerUtils.CloseProgressDialog();

                Log.e("main", "onResult: " + result);
                try {
                    if (success) {
                        BroadcastUtil.sendBroadcast(OrderDetails2Activity.this);
                        Toast.makeText(OrderDetails2Activity.this, "签收成功", Toast.LENGTH_LONG).show();
                        getOrderInfo();
                    } else {
                        Toast.makeText(OrderDetails2Activity.this, result, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };

    }

    /**
     * 订单控制
     */
    private void orderControl(final String state, final String order_id, final String group_id, int pos) {
        // state is the action text the adapter passes. 装货 asks for confirmation and then calls
        // ship, 收款 opens the payment screen, and any other text opens the sign dialog. pos indexes
        // mOrderlist.
        try {

            if (state.equals("装货")) {
                final UIDialog dialog = new UIDialog(this);
                dialog.setMessage("确认" + state + "吗？");
                dialog.AddButton("取消");
                dialog.AddDefaultButton("确认", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String name) {
                        ship(order_id, group_id);
                    }
                });
                dialog.show();
            } else if (state.equals("收款")) {


                mOrd_id = order_id;
                List<ChauffeurOrderItem> list = new ArrayList<>();
                List<ChauffeurOrderItem> itemList = mOrderlist.get(pos).getItemList();

                double accDaishou = 0;

                // If several items share group_id, the last one's amount wins. When none matches
                // the amount stays 0 and no payment screen opens.
                for (ChauffeurOrderItem chauffeurOrderItem : itemList) {

                    if (chauffeurOrderItem.getGroup_id().equals(group_id)) {
                        accDaishou = chauffeurOrderItem.getAccdaishou();
                    }
                }


                if (accDaishou > 0) {
                    Intent intent = new Intent(OrderDetails2Activity.this, ReceivablesNewActivity.class);
                    // The payment screen gets the order id, the amount as text and the logged-in
                    // driver's vehicle and centre details. Its RESULT_OK reply reloads the order.
                    intent.putExtra("UnitStr", mOrd_id);
                    intent.putExtra("PayType", 1);
                    intent.putExtra("AccType", "代收货款");
                    intent.putExtra("Title", "扫码支付收银台");
                    intent.putExtra("VehicleNo", ConstValues.LoginUser().getVehicleno());
                    intent.putExtra("VehicleName", ConstValues.LoginUser().getUsermb());
                    intent.putExtra("mAcc", accDaishou + "");
                    intent.putExtra("Center_name", ConstValues.getInstance().getChauffeurInfo().getCentername());
                    startActivityForResult(intent, PAY_ORDER_DAISHOU);
                }


            } else {
                // Clears the previous sign values first, so a new dialog never reuses another
                // group's amount or signer.
                signDaishou = 0;
                signName = "";
                signCode = "";


                mOrd_id = order_id;
                mGroup_id = group_id;
                List<String> huidanData = new ArrayList<>();
                ChauffeurOrderItem chauffeurOrderItem = null;
                ChauffeurOrder order = mOrderlist.get(pos);

                double accDaishou = 0;
                // Same lookup as for collection, but it also keeps the matched item so its receipt
                // flag can be checked.
                for (ChauffeurOrderItem chauffeurOrderItem_ : order.getItemList()) {
                    if (chauffeurOrderItem_.getGroup_id().equals(group_id)) {
                        accDaishou = chauffeurOrderItem_.getAccdaishou();
                        chauffeurOrderItem = chauffeurOrderItem_;
                    }
                }

                // A receipt kind is offered only when the order requires it and the matched item's
                // receipt value is above 0. With no matching item, neither kind is offered.
                if (order.getPaper_receipt() > 0) {
                    if (chauffeurOrderItem != null) {
                        if (chauffeurOrderItem.getReceipt() > 0) {
                            huidanData.add("纸质回单");
                        }
                    }
                }
                if (order.getPic_receipt() > 0) {

                    if (chauffeurOrderItem != null) {
                        if (chauffeurOrderItem.getReceipt() > 0) {
                            huidanData.add("电子回单");
                        }
                    }
                }
                // A new dialog is made on each call. The OCR and photo-picker results are written
                // into whichever dialog was made last.
                signDialog = new SignDialog(this);
                if (accDaishou > 0) {
                    // The amount is shown only when positive; with 0 the dialog keeps its own
                    // default.
                    signDialog.setAccdaishou(accDaishou + "");
                }
                if (huidanData.size() > 0) {
                    signDialog.setHuidanData(huidanData);
                }
                signDaishou = accDaishou;
                signDialog.setListener(new SignDialog.OnDialogListener() {
                    @Override
                    public void OnDialogOCRListener(View v) {
                        // The camera writes the ID-card front to mIDCardPath. Its result returns
                        // with REQUEST_CODE_CAMERA_IDCARD and goes to recIDCard.
                        Intent intent = new Intent(OrderDetails2Activity.this, CameraActivity.class);
                        intent.putExtra("outputFilePath",
                                mIDCardPath);
                        intent.putExtra("contentType",
                                "IDCardFront");
                        startActivityForResult(intent, REQUEST_CODE_CAMERA_IDCARD);
                    }

                    @Override
                    public void OnDialogCommitListener(String signName_, String signCode_, ArrayList<ImageInfo> ImgUrlList) {

                        retuerImgs.clear();

                        for (int i = 0; i < ImgUrlList.size(); i++) {
                            retuerImgs.add(ImgUrlList.get(i).getPath());
                        }

                        // With photos, it uploads first and signs from the upload callback with
                        // its reply as the picture. Without photos it signs at once with an empty
                        // picture.
                        if (retuerImgs.size() > 0) {
                            uploadPic(retuerImgs, signName_, signCode_, mOrd_id, mGroup_id);
                        } else {
                            sign(mOrd_id, mGroup_id, signName_, signCode_, "");
                        }


                    }
                });

                signDialog.show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        // Keeps the state for initMap, which passes it to mapView.onCreate, and returns this
        // screen's layout.
        this.bundle = savedInstanceState;
        return R.layout.activity_order_detail_2_new;
    }

    @Override
    public void onClick(View view) {
        //防止双击
        Log.e("点击", "OnClick");
        // Taps inside NoDoubleClickUtils' window are ignored, so one tap cannot open two dialogs
        // or start two replans.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Accepting always goes through a confirm dialog; only its second button calls
        // reception().
        if (view == tvQiangDan_d) {
            final UIDialog dialog = new UIDialog(OrderDetails2Activity.this);
            dialog.setMessage("是否确认" + (Type.equals("抢单模式") ? "抢单" : "接单"));
            dialog.AddButton("取消");
            dialog.AddButton(Type.equals("抢单模式") ? "抢单" : "接单", new UIDialog.OnClickListener() {
                @Override
                public void OnClick(UIDialog dialog, String name) {
                    reception();
                }
            });
            dialog.show();
        } else if (view == ivTitleLeft_d) {
            // Returns isQianDan to the caller so it knows whether this screen accepted the order.
            Intent intent = new Intent();
            intent.putExtra("OrderSuccess", isQianDan);
            setResult(RESULT_OK, intent);
            isFirstPath = true;
            finish();
        } else if (view == tvMapTypeBsite) {
            tvMapTypeBsite.setTextColor(getResources().getColor(R.color.white));
            tvMapTypeEsite.setTextColor(getResources().getColor(R.color.text_10));
            tvMapTypeAllsite.setTextColor(getResources().getColor(R.color.text_10));

            tvMapTypeBsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_bsite);
            tvMapTypeEsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_esite);
            tvMapTypeAllsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_esite);

            // Each filter button highlights itself, resets index so initplan starts from leg 0,
            // clears every marker and polyline, and replans with the new mapType.
            mapType = 1;
            index = 0;
            handlerUtils.SHOWPROGRESSDIALOG();
            // Clearing is needed because initplan and the route callbacks only add overlays;
            // without it the old route would stay under the new one.
            aMap.clear();
            initplan(0);
        } else if (view == tvMapTypeEsite) {
            tvMapTypeEsite.setTextColor(getResources().getColor(R.color.white));
            tvMapTypeBsite.setTextColor(getResources().getColor(R.color.text_10));
            tvMapTypeAllsite.setTextColor(getResources().getColor(R.color.text_10));

            tvMapTypeEsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_bsite);
            tvMapTypeBsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_esite);
            tvMapTypeAllsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_esite);

            mapType = 2;
            aMap.clear();
            index = 0;

            handlerUtils.SHOWPROGRESSDIALOG();
            initplan(0);
        } else if (view == tvMapTypeAllsite) {
            tvMapTypeAllsite.setTextColor(getResources().getColor(R.color.white));
            tvMapTypeEsite.setTextColor(getResources().getColor(R.color.text_10));
            tvMapTypeBsite.setTextColor(getResources().getColor(R.color.text_10));

            tvMapTypeAllsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_bsite);
            tvMapTypeEsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_esite);
            tvMapTypeBsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map_esite);


            mapType = 0;
            index = 0;

            handlerUtils.SHOWPROGRESSDIALOG();
            aMap.clear();
            initplan(0);

        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // MapView needs the activity lifecycle forwarded to it; onResume and onDestroy below do
        // the same.
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (mLocationClient != null) {
            // Releases the location client, which may still be running if no fix ever succeeded.
            mLocationClient.onDestroy();
        }
        Log.e("order", "onDestroy: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("order", "onStop: ");
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * Draws the leg planRoute requested for the current index: each step's polyline in
     * colors.get(index % 4), then a marker at the leg end with stop index+1's type, name and
     * number.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        try {
            // 1000 is AMap's success code; any other code ends the route chain in the else branch
            // below.
            if (rCode == 1000) {//成功
                if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                    if (driveRouteResult.getPaths().size() > 0) {
                        final DrivePath drivePath = driveRouteResult.getPaths().get(0);

                        List<DriveStep> driveSteps = drivePath.getSteps();

                        LatLng start = convertToLatLng(driveRouteResult.getStartPos());
                        LatLng end = convertToLatLng(driveRouteResult.getTargetPos());

                        for (DriveStep step : driveSteps) {
                            List<LatLonPoint> poilines = step.getPolyline();
                            List<LatLng> latLngs = new ArrayList<>();
                            for (LatLonPoint point : poilines
                            ) {
                                latLngs.add(new LatLng(point.getLatitude(), point.getLongitude()));
                            }
                            aMap.addPolyline(new PolylineOptions()
                                    .addAll(latLngs)
                                    .width(30)
                                    .setUseTexture(false)
                                    .geodesic(false)

                                    .color(Color.parseColor(colors.get(index % 4)))
                            );
                        }


                        // True for every leg but the last. For example, with 4 stops, legs 0 and 1
                        // add an intermediate marker; leg 2 equals size - 2, so it is the last leg
                        // and closes the progress dialog.
                        if (index < wayPoints.size() - 1 && index != wayPoints.size() - 2) {
                            String str_title = "到";
                            if ((index + 1) < wayName.size()) {
                                str_title = wayName.get(index + 1);
                            }

                            // The snippet adds the stop number, so markers read as name 1, name 2
                            // and so on in visit order.
                            addMarkerToMap(end, wayType.get(index + 1), str_title + " " + (index + 1));
                            zoomToSpan(start, end, aMap);

                        } else {
                            handlerUtils.CloseProgressDialog();
                            String str_title = "终";
                            if ((index + 1) < wayName.size()) {
                                str_title = wayName.get(index + 1);
                            }
                            addMarkerToMap(end, wayType.get(index + 1), str_title + " " + (index + 1));
                        }
                        // Raised after every drawn leg, the last one included; OnRefreshData then
                        // finds no further leg and stops.
                        handlerUtils.RefreshData(0);

                    }
                }
            } else {
                // On failure flag 0 is not raised, so later legs are never requested. The sheet is
                // shown so the list stays usable.
                handlerUtils.ShowToase("路线规划失败!");
                nestedScrollView.setVisibility(View.VISIBLE);
                handlerUtils.CloseProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }


    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }


    /**
     * Handles truck route results with the same drawing, marker and chaining steps as
     * onDriveRouteSearched.
     */
    @Override
    public void onTruckRouteSearched(TruckRouteRestult truckRouteRestult, int rCode) {
        try {
            if (rCode == 1000) {//成功
                if (truckRouteRestult != null && truckRouteRestult.getPaths() != null) {
                    if (truckRouteRestult.getPaths().size() > 0) {
                        final TruckPath drivePath = truckRouteRestult.getPaths().get(0);

                        List<TruckStep> driveSteps = drivePath.getSteps();

                        LatLng start = convertToLatLng(truckRouteRestult.getStartPos());
                        LatLng end = convertToLatLng(truckRouteRestult.getTargetPos());

                        for (TruckStep step : driveSteps) {
                            List<LatLonPoint> poilines = step.getPolyline();
                            List<LatLng> latLngs = new ArrayList<>();
                            for (LatLonPoint point : poilines
                            ) {
                                latLngs.add(new LatLng(point.getLatitude(), point.getLongitude()));
                            }
                            aMap.addPolyline(new PolylineOptions()
                                    .addAll(latLngs)
                                    .width(30)
                                    .setUseTexture(false)
                                    .geodesic(false)

                                    .color(Color.parseColor(colors.get(index % 4)))
                            );
                        }


                        if (index < wayPoints.size() - 1 && index != wayPoints.size() - 2) {
                            String str_title = "到";
                            if ((index + 1) < wayName.size()) {
                                str_title = wayName.get(index + 1);
                            }

                            addMarkerToMap(end, wayType.get(index + 1), str_title + " " + (index + 1));
                            zoomToSpan(start, end, aMap);

                        } else {
                            handlerUtils.CloseProgressDialog();
                            String str_title = "终";
                            if ((index + 1) < wayName.size()) {
                                str_title = wayName.get(index + 1);
                            }
                            addMarkerToMap(end, wayType.get(index + 1), str_title + " " + (index + 1));
                        }
                        handlerUtils.RefreshData(0);

                    }
                }
            } else {
                handlerUtils.ShowToase("路线规划失败!");
                nestedScrollView.setVisibility(View.VISIBLE);
                handlerUtils.CloseProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 画路线
     *
     * @param startPoint
     * @param endPoint
     */
    private void planRoute(LatLonPoint startPoint,
                           LatLonPoint endPoint) {


        // Each call builds a new RouteSearch with this activity as listener, so each leg's result
        // returns to onDriveRouteSearched.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                startPoint, endPoint);
        // 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null,
                null, "");

        RouteSearch routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
    }

    /**
     * Turns a route-search point into a map point with the same latitude and longitude.
     */
    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    public void zoomToSpan(LatLng start, LatLng end, AMap aMap) {

    }

    /**
     * Inflates the order-detail marker view. The goods line shows name, count in 件, packaging,
     * weight in KG and volume in 方, and the address line is the address followed by the mobile
     * number. Tapping the anchor toggles the detail panel.
     */
    public View getBitmapView(Context context, String titles, ChauffeurOrder chauffeurOrder) {
        View infoWindow = null;
        infoWindow = LayoutInflater.from(context)
                .inflate(R.layout.layout_addr, null);

        TextView tvGoodsInfo = infoWindow.findViewById(R.id.tvGoodsInfo);

        TextView tvAddr = infoWindow.findViewById(R.id.tvAddr);
        final LinearLayout llInfo = infoWindow.findViewById(R.id.llInfo);

        tvGoodsInfo.setText(chauffeurOrder.getGoods_name() + " " + chauffeurOrder.getTotal() + "件 " + chauffeurOrder.getPackages() + " " + chauffeurOrder.getWeight() + "KG " + chauffeurOrder.getVolumn() + "方");
        tvAddr.setText(chauffeurOrder.getR_addr() + chauffeurOrder.getR_mobile());


        infoWindow.findViewById(R.id.ivanchor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止双击
                Log.e("点击", "OnClick");
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (llInfo.getVisibility() == View.GONE) {
                    llInfo.setVisibility(View.VISIBLE);
                } else {
                    llInfo.setVisibility(View.GONE);
                }
            }
        });
        return infoWindow;
    }

    /**
     * The type text picks the title colour and anchor icon, one pair each for 起, 发 and 收. Any
     * other text keeps the layout's own colour and icon.
     */
    public View getBitmapView(Context context, String title, String chauffeurOrderInfo) {

        View infoWindow = null;
        infoWindow = LayoutInflater.from(context)
                .inflate(R.layout.layout_info_win, null);
        TextView tvTitle = infoWindow.findViewById(R.id.title);
        TextView tvContent = infoWindow.findViewById(R.id.content);
        ImageView ivanchor = infoWindow.findViewById(R.id.ivanchor);
        tvTitle.setText(title);
        if (title.contains("起")) {
            tvTitle.setBackgroundColor(Color.parseColor("#3688FF"));
            ivanchor.setImageResource(R.drawable.page_ydxq_map_start_o);
        } else if (title.contains("发")) {
            tvTitle.setBackgroundColor(Color.parseColor("#FFB300"));
            ivanchor.setImageResource(R.drawable.page_ydxq_map_go_o);
        } else if (title.contains("收")) {
            tvTitle.setBackgroundColor(Color.parseColor("#6DD400"));
            ivanchor.setImageResource(R.drawable.page_ydxq_map_end_o);
        }

        tvContent.setText(chauffeurOrderInfo);
        return infoWindow;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back acts like the title back button: it returns isQianDan and finishes, and it consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("OrderSuccess", isQianDan);
            setResult(RESULT_OK, intent);
            isFirstPath = true;
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        try {

            // Only RESULT_OK replies are handled; cancelled picks, photos and payments change
            // nothing.
            if (resultCode == RESULT_OK) {

                Log.e(TAG, "onActivityResult: requestCode = " + requestCode);
                // 图片选择结果
                if (requestCode == 188) {
                    // The picked photos replace the previous selection and are handed to the open
                    // sign dialog.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    mImgs.clear();
                    for (int i = 0; i < selectList.size(); i++) {
                        mImgs.add(new ImageInfo(selectList.get(i).getPath(), 1));
                        // Caps the list at five. For example, with seven picks, the sixth and
                        // seventh are each added and then removed again at index 5.
                        if (mImgs.size() > 5) {
                            mImgs.remove(5);
                        }
                    }
                    if (signDialog != null) {
                        signDialog.setSignPicData(mImgs);
                    }
                } else if (requestCode == REQUEST_CODE_CAMERA_IDCARD) {
                    // Reads the photo the camera wrote to mIDCardPath and recognises it as the
                    // card front.
                    recIDCard("front", mIDCardPath);
                } else if (requestCode == PAY_ORDER_DAISHOU) {

                    // After a confirmed payment the order is reloaded, so the list shows the new
                    // collection state.
                    getOrderInfo();

                }
            } else {
                Log.e(TAG, "onActivityResult: ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The base class still gets every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传图片
     *
     * @param retuerImgs
     */
    private void uploadPic(List<String> retuerImgs, final String signName, final String signCode, final String mOrd_id, final String mGroup_id) {
        // Uploads the photo paths. On success the reply string becomes the picture value for sign,
        // whose own callback closes the progress dialog; on failure only the dialog is closed.
        new HttpUtilsNew(retuerImgs, true) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean success) {
                try {
                    Log.e("", "onResult: " + result);
                    if (success) {
                        sign(mOrd_id, mGroup_id, signName, signCode, result);
                    } else {
                        handlerUtils.CloseProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * 身份证识别
     *
     * @param idCardSide
     * @param filePath
     */
    private void recIDCard(final String idCardSide, final String filePath) {
        // Sends the captured ID image to Baidu OCR with direction detection. A recognised name
        // fills the sign dialog's name and ID-number fields; any other outcome shows the same
        // failure toast.
        try {
            IDCardParams param = new IDCardParams();
            param.setImageFile(new File(filePath));
            param.setIdCardSide(idCardSide);
            param.setDetectDirection(true);
            param.setImageQuality(20);
            handlerUtils.SHOWPROGRESSDIALOG();
            OCR.getInstance(OrderDetails2Activity.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                @Override
                public void onResult(IDCardResult result) {
                    handlerUtils.CloseProgressDialog();
                    if (result != null) {
                        // Only the front side is handled, and it is the only side this class
                        // requests.
                        if (!idCardSide.equals("front")) {
                            return;
                        }
                        if (!TextUtils.isEmpty(result.getName().toString())) {
                            //显示身份信息
                            signDialog.setIDName(result.getName().toString());
                            signDialog.setIDCode(result.getIdNumber().toString());
                        } else {
                            Toast.makeText(OrderDetails2Activity.this, "身份证识别失败", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(OrderDetails2Activity.this, "身份证识别失败", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onError(OCRError error) {
                    handlerUtils.CloseProgressDialog();
                    Toast.makeText(OrderDetails2Activity.this, "身份证识别失败", Toast.LENGTH_LONG).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 排序
     */
    private void sortData2UI() {
        // Rebuilds each order's item list from mOrderItem and then calls fillUI. Nothing happens
        // when there are no orders.
        try {
            if (mOrderlist.size() > 0) {

                for (int i = 0; i < mOrderlist.size(); i++) {
                    ChauffeurOrder order = mOrderlist.get(i);
                    List<ChauffeurOrderItem> listItem = new ArrayList<>();

                    for (ChauffeurOrderItem chauffeurOrderItem : mOrderItem) {
                        // goods_group_id must look like ord_id-number, or ids[1] does not exist.
                        // For example, A100-2 goes to order A100 with id 2.
                        String[] ids = chauffeurOrderItem.getGoods_group_id().split("-");
                        if (ids[0].equals(order.getOrd_id())) {
                            // Writes onto the shared items from mOrderItem, and also copies the
                            // order's accdaishoustate onto each one.
                            chauffeurOrderItem.setId(Integer.parseInt(ids[1]));
                            chauffeurOrderItem.setAccdaishoustate(order.getAccdaishoustate());
                            listItem.add(chauffeurOrderItem);
                        }
                    }

                    // Sorts by id in ascending order; ids 3, 1, 2 become 1, 2, 3.
                    Collections.sort(listItem, new Comparator<ChauffeurOrderItem>() {
                        @Override
                        public int compare(ChauffeurOrderItem o1, ChauffeurOrderItem o2) {
                            if (o1.getId() > o2.getId()) {
                                return 1;
                            } else {
                                return -1;
                            }
                        }
                    });

                    // A synthetic item for the order itself, filled from the order's own fields
                    // and appended after the sorted items. Its r_name and r_mobile come from the
                    // order's s_name and s_mobile, its goods_group_id is the bare ord_id, and its
                    // accdaishou is col_of_goods.
                    ChauffeurOrderItem chauffeurOrderItem_Start = new ChauffeurOrderItem();
                    chauffeurOrderItem_Start.setR_province(order.getR_province());
                    chauffeurOrderItem_Start.setR_city(order.getR_city());
                    chauffeurOrderItem_Start.setR_area(order.getR_area());
                    chauffeurOrderItem_Start.setR_street(order.getR_street());
                    chauffeurOrderItem_Start.setR_number(order.getR_number());
                    chauffeurOrderItem_Start.setR_addr(order.getR_addr());
                    chauffeurOrderItem_Start.setGoods_group_id(order.getOrd_id());
                    chauffeurOrderItem_Start.setR_name(order.getS_name());
                    chauffeurOrderItem_Start.setR_mobile(order.getS_mobile());
                    chauffeurOrderItem_Start.setAccdaishou(order.getCol_of_goods());
                    chauffeurOrderItem_Start.setAdditional_req(order.getAdditional_req());
                    chauffeurOrderItem_Start.setOrderdate(order.getAppo_Time1());
                    chauffeurOrderItem_Start.setFreight(order.getFreight() + "");
                    chauffeurOrderItem_Start.setR_lat(order.getR_lat());
                    chauffeurOrderItem_Start.setR_lng(order.getR_lng());
                    chauffeurOrderItem_Start.setIsback(order.getIsback());
                    chauffeurOrderItem_Start.setWheelbarrow(order.getWheelbarrow());
                    chauffeurOrderItem_Start.setPic_receipt(order.getPic_receipt());
                    chauffeurOrderItem_Start.setPaper_receipt(order.getPaper_receipt());
                    chauffeurOrderItem_Start.setOrder_car_man(order.getOrder_car_man());
                    chauffeurOrderItem_Start.setRemark(order.getRemark());
                    chauffeurOrderItem_Start.setGoods_name(order.getGoods_name());
                    chauffeurOrderItem_Start.setTotal(order.getTotal());
                    chauffeurOrderItem_Start.setPackages(order.getPackages());
                    chauffeurOrderItem_Start.setWeight(order.getWeight());
                    chauffeurOrderItem_Start.setVolumn(order.getVolumn());

                    listItem.add(chauffeurOrderItem_Start);

                    // Replaces the order's list on each reload, so items and the synthetic entry
                    // never pile up.
                    mOrderlist.get(i).setItemList(listItem);

                }
                // fillUI runs only after every order has its list; a NumberFormatException from a
                // bad suffix skips it.
                fillUI();
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
