/*
 * Shows a single freight order on a map, with its stops in a list, and lets the driver grab or
 * accept it, confirm loading at a stop, and sign for delivery. getOrderInfo fetches the order and
 * its stops, builds circuitList for the adapter and wayPoints for the map, then calls fillUI.
 * fillUI sets which views show for the order state and starts drawing the route one leg at a time.
 * Each finished truck route search draws a leg and calls the refresh callback, and OnRefreshData
 * plans the next leg until the last stop is reached. Loading, signing and grab/accept requests all
 * reload the order on success.
 */
package com.qualaro.wtcpdriver.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckRouteRestult;
import com.amap.api.services.route.TruckStep;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.user.RechargeActivity;
import com.qualaro.wtcpdriver.adapter.OrderDetailListAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.ChauffeurOrder;
import com.qualaro.wtcpdriver.model.ChauffeurOrderItem;
import com.qualaro.wtcpdriver.model.ImageInfo;
import com.qualaro.wtcpdriver.model.OrderModel;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.FileUtil;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.widget.SignDialog;
import com.qualaro.wtcpdriver.widget.UIDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*
* 预约订单详情
*
* */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, RouteSearch.OnTruckRouteSearchListener, HandlerUtils.RefreshCallBack {
    private ImageView titelLeft;

    private TextView tvVehiclemodel, tvName, tvPhone, tvAppo_Time;
    private Button tvQiangDan;
    private ListView listView;
    private List<OrderModel> orderList = new ArrayList();
    private RoundedImageView impic;//头像
    /**
     * Read from the "OrderType" extra: 0 labels the action button and titles as grab, 1 as accept;
     * -1 means the extra was absent.
     */
    private int Type = -1;
    /**
     * Rows shown by the adapter: the order's own address row plus the sorted stops, rebuilt on
     * every getOrderInfo reply; sign() looks up its group id by signPosition in this list.
     */
    private List<ChauffeurOrderItem> circuitList = new ArrayList();//路线
    private OrderDetailListAdapter adapter;
    /**
     * The order as last returned by the query API; every request after the first load takes its
     * ord_id from here, not from orderModel_old.
     */
    private ChauffeurOrder myChauffeurOrder;
    /**
     * Amount from the order's col_of_goods, set only for states 1 and 2; a value above 0 makes the
     * grab/accept dialog show it as a required deposit.
     */
    private double accDaiShou = 0;
    /**
     * File path the ID card camera screen writes its image to, and recIDCard later reads from.
     */
    private String mIDCardPath = "";
    private ImageView ivCar, ivPortrait_path, ivFinish;
    private LinearLayout llCommunication;


    private NestedScrollView nestedScrollView;
    private MapView mapView;
    private AMap aMap;
    private HandlerUtils handlerUtils;
    /**
     * Saved instance state kept from setContentLayout so initMap can pass it to mapView.onCreate.
     */
    private Bundle bundle;
    /**
     * Position of this order in the calling list, returned to the caller on exit as
     * "OrderPosition".
     */
    private int listposition = -1;

    /**
     * Request code that routes the ID card camera result to recIDCard in onActivityResult.
     */
    private static final int REQUEST_CODE_CAMERA_IDCARD = 102;
    private SignDialog signDialog;
    private List<LocalMedia> selectList;
    private ArrayList<ImageInfo> mImgs = new ArrayList();
    /**
     * Index into circuitList of the row whose sign action opened signDialog; sign() reads it after
     * the dialog commits.
     */
    private int signPosition = -1;
    /**
     * Route points in drawing order: the order's own coordinates first, then each stop sorted by
     * group id; leg n runs from element n to element n+1.
     */
    private List<LatLonPoint> wayPoints;
    /**
     * Index of the route leg being drawn; it selects the leg's colour and marker label and only
     * ever increases, so only the first fillUI call starts a route drawing.
     */
    private int index = 0;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Leg colours, cycled by index % 4 so a fifth leg reuses the first colour.
     */
    private List<String> colors;
    /**
     * True after a successful grab or accept; returned to the caller as "OrderSuccess" when the
     * screen is left.
     */
    private boolean isQianDan = false;

    /**
     * Only its ord_id is used, as the key for the order query.
     */
    private ChauffeurOrder orderModel_old;//原始订单

    /**
     * Returns the layout for the base class and keeps savedInstanceState, which the map view needs
     * later in initMap.
     */
    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        bundle = savedInstanceState;
        return R.layout.activity_order_detail_new;
    }


    /**
     * Reads the intent extras and binds the views that DataToUI, fillUI and onClick use later;
     * handlerUtils must exist before any request, because every request's onStart shows its
     * progress dialog.
     */
    @Override
    public void InitUI() {
        titelLeft = getIvTitleLeft();
        // The ID card image file path is fixed once here and reused for every scan.
        mIDCardPath = FileUtil.getImageSaveFile(OrderDetailsActivity.this, "IDCard");
        orderModel_old = (ChauffeurOrder) getIntent().getSerializableExtra("OrderModel");
        Type = getIntent().getIntExtra("OrderType", -1);
        listposition = getIntent().getIntExtra("Orderposition", -1);
        impic = findViewById(R.id.impic);
        tvVehiclemodel = findViewById(R.id.tvVehiclemodel);
        tvName = findViewById(R.id.tvName);
        tvPhone = findViewById(R.id.tvPhone);
        tvQiangDan = findViewById(R.id.tvQiangDan);
        llCommunication = findViewById(R.id.llCommunication);
        ivCar = findViewById(R.id.ivCar);
        ivPortrait_path = findViewById(R.id.ivPortrait_path);
        tvAppo_Time = findViewById(R.id.tvAppo_Time);
        ivFinish = findViewById(R.id.ivFinish);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        // Registers this activity as the refresh callback, which is how a finished route leg
        // reaches OnRefreshData.
        handlerUtils = new HandlerUtils(OrderDetailsActivity.this);
        handlerUtils.setOnRefreshCallBack(this);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setLeftImage(R.drawable.nav_back_b);
        listView = findViewById(R.id.lvOrder);
        titelLeft.setOnClickListener(this);
    }

    /**
     * Builds the sign dialog and list adapter first, then the map, then starts the order query.
     * The query reply calls fillUI, which uses the adapter and draws on aMap, so both must exist
     * before getOrderInfo runs.
     */
    @Override
    public void DataToUI() {
        signDialog = new SignDialog(this);
        signDialog.setListener(new SignDialog.OnDialogListener() {
            @Override
            public void OnDialogCommitListener(String signName, String signNumber, ArrayList<ImageInfo> arrayList) {
                // Only the file paths of the picked images are sent on; the ImageInfo wrappers are
                // dropped.
                List<String> mImgs = new ArrayList<>();
                for (int i = 0; i < arrayList.size(); i++) {
                    mImgs.add(arrayList.get(i).getPath());
                }
                // With images, the upload runs first and its result string is passed to sign as
                // the picture value; with none, sign is sent with an empty picture value.
                if (mImgs.size() > 0) {
                    uploadPic(mImgs, signName, signNumber);
                } else {
                    sign(signName, signNumber, "");
                }
            }

            /**
             * 身份证识别
             */
            @Override
            public void OnDialogOCRListener(View v) {
                // Opens the ID card camera screen for the front side, writing to mIDCardPath; the
                // result comes back in onActivityResult under REQUEST_CODE_CAMERA_IDCARD.
                Intent intent = new Intent(OrderDetailsActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        mIDCardPath);
                intent.putExtra("contentType",
                        "IDCardFront");
                startActivityForResult(intent, REQUEST_CODE_CAMERA_IDCARD);
            }
        });
        adapter = new OrderDetailListAdapter(this, circuitList);
        // The adapter reports a row action as a state label plus the row position; only the
        // loading and signing labels lead to anything.
        adapter.setControlInterface(new OrderDetailListAdapter.ControlInterface() {
            @Override
            public void control(String state, int position) {
                if (state.equals("装货")) {
                    UIDialog uiDialog = new UIDialog(OrderDetailsActivity.this);
                    uiDialog.setMessage("是否确认装货");
                    uiDialog.AddButton("取消");
                    uiDialog.AddButton("确认", new UIDialog.OnClickListener() {
                        @Override
                        public void OnClick(UIDialog promptDialog, String value) {
                            // The row is read at confirm time, so it is the item at that position
                            // in circuitList when the button is tapped.
                            ship(circuitList.get(position));
                        }
                    });
                    uiDialog.show();
                } else if (state.equals("签收")) {
                    // Kept in a field because the sign request runs later, after the dialog
                    // commits and any upload finishes.
                    signPosition = position;
                    // Shows the row's collect-on-delivery amount in the sign dialog, turned into a
                    // string by concatenation.
                    signDialog.setAccdaishou(circuitList.get(position).getAccdaishou() + "");
                    signDialog.show();
                }
            }
        });
        listView.setAdapter(adapter);
        // The map must be set up before getOrderInfo, since its reply draws markers and routes
        // through aMap.
        initMap();
        setListener();
        getOrderInfo();
    }


    private void setListener() {
        tvQiangDan.setOnClickListener(this);
        findViewById(R.id.tvCall).setOnClickListener(this);
        findViewById(R.id.ivMsg).setOnClickListener(this);

    }

    /**
     * Queries the order by id. The "msg" field holds a JSON array whose first element becomes
     * myChauffeurOrder, and "msg1" holds the stops. A row built from the order's own address goes
     * first in circuitList when the state is 2 or lower and last otherwise, with the sorted stops
     * in between. Any exception in parsing closes the progress dialog; on success the dialog stays
     * open while fillUI and the route drawing run.
     */
    private void getOrderInfo() {
        JSONHelper jsonHelper = new JSONHelper("Query", "API2045");
        jsonHelper.AddParams("ord_id", orderModel_old.getOrd_id());
        new HttpUtilsNew(jsonHelper, true) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                Log.e("main", "onResult: " + result);
                try {
                    if (isSuccess) {
                        JSONObject jsonObject = JSON.parseObject(result);
                        // The "msg" and "msg1" checks are substring tests on the raw reply text,
                        // not on parsed keys.
                        if (result.contains("msg")) {
                            String msg = jsonObject.getString("msg");
                            // The length check skips an empty array "[]" (two characters), leaving
                            // myChauffeurOrder as it was.
                            if (!TextUtils.isEmpty(msg) && msg.length() > 2) {
                                List<ChauffeurOrder> chauffeurOrderList = JSON.parseArray(msg, ChauffeurOrder.class);
                                myChauffeurOrder = chauffeurOrderList.get(0);
                            }
                        }
                        // Clearing first makes each reload, for example after loading or signing,
                        // rebuild the list instead of appending to it.
                        circuitList.clear();
                        ChauffeurOrderItem item1 = new ChauffeurOrderItem();
                        item1.setR_province(myChauffeurOrder.getR_province());
                        item1.setR_city(myChauffeurOrder.getR_city());
                        item1.setR_area(myChauffeurOrder.getR_area());
                        item1.setR_street(myChauffeurOrder.getR_street());
                        item1.setR_number(myChauffeurOrder.getR_number());
                        item1.setR_addr(myChauffeurOrder.getR_addr());
                        item1.setGoods_group_id(myChauffeurOrder.getOrd_id());
                        item1.setR_name(myChauffeurOrder.getS_name());
                        item1.setR_mobile(myChauffeurOrder.getUsermb());
                        item1.setAccdaishou(myChauffeurOrder.getCol_of_goods());
                        item1.setAdditional_req(myChauffeurOrder.getAdditional_req());
                        item1.setOrderdate(myChauffeurOrder.getAppo_Time1());
                        // For states up to 2 the order's own row heads the list; later states put
                        // it after the stops.
                        if (myChauffeurOrder.getOrder_state() <= 2) {
                            circuitList.add(item1);
                        }
                        // Stops are used only when "msg1" is present; initplan, which fills
                        // wayPoints, runs only in this branch.
                        if (result.contains("msg1")) {
                            List<ChauffeurOrderItem> sendOrders = JSON.parseArray(jsonObject.getString("msg1"), ChauffeurOrderItem.class);
                            // Sorts stops by group id read as an integer, ascending: ids "3", "1",
                            // "2" end up in the order 1, 2, 3; a group id that is not a number
                            // throws and is caught below.
                            Collections.sort(sendOrders, new Comparator<ChauffeurOrderItem>() {
                                @Override
                                public int compare(ChauffeurOrderItem o1, ChauffeurOrderItem o2) {
                                    if (Integer.parseInt(o1.getGroup_id()) > Integer.parseInt(o2.getGroup_id())) {
                                        return 1;
                                    }
                                    return -1;
                                }
                            });
                            // initplan reads the sorted list, so the route legs follow the same
                            // stop order as the list rows.
                            initplan(sendOrders);
                            circuitList.addAll(sendOrders);
                        }
                        if (myChauffeurOrder.getOrder_state() > 2) {
                            circuitList.add(item1);
                        }
                        // fillUI updates the views and, on the first load, starts the route
                        // drawing that closes the progress dialog when it ends.
                        fillUI();
                    } else {
                        handlerUtils.CloseProgressDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handlerUtils.CloseProgressDialog();
                }
            }

            @Override
            public void onStart() {
                // Shows the progress dialog when the request starts; it stays up until the route
                // drawing ends or an error path closes it.
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }

    /*
     * 装货
     * */
    private void ship(ChauffeurOrderItem chauffeurOrderItem) {
        // Sends the load confirmation for one stop, keyed by the order id and that stop's group
        // id; on success it reloads the order so the rows and state refresh, otherwise it shows
        // the server reply as a toast.
        JSONHelper jsonHelper = new JSONHelper("Func", "LoadingWayBill");
        jsonHelper.AddParams("orderid", myChauffeurOrder.getOrd_id());
        jsonHelper.AddParams("groupid", chauffeurOrderItem.getGroup_id());
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                // Closed before the reply is checked, so a failure toast never appears over a
                // spinner; a reload opens a new one.
                handlerUtils.CloseProgressDialog();
                Log.e("main", "onResult: " + result);
                try {
                    if (isSuccess) {
                        Toast.makeText(OrderDetailsActivity.this, "装货成功", Toast.LENGTH_LONG).show();
                        getOrderInfo();
                    } else {
                        Toast.makeText(OrderDetailsActivity.this, result, Toast.LENGTH_LONG).show();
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


    /*
     * 签收
     * */
    private void sign(String signName, String signNumber, String signImg) {

        // Sends the signature for the row at signPosition, with the name and ID number from the
        // dialog and either an uploaded picture reference or an empty string; success reloads the
        // order.
        JSONHelper jsonHelper = new JSONHelper("Func", "WayBillSign");
        jsonHelper.AddParams("orderid", myChauffeurOrder.getOrd_id());
        // signPosition must still point at the row whose sign action opened the dialog, since
        // circuitList is rebuilt on every reload.
        jsonHelper.AddParams("groupid", circuitList.get(signPosition).getGroup_id());
        jsonHelper.AddParams("signName", signName);
        jsonHelper.AddParams("signCode", signNumber);
        jsonHelper.AddParams("signpic", signImg);
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                handlerUtils.CloseProgressDialog();
                Log.e("main", "onResult: " + result);
                try {
                    if (isSuccess) {
                        Toast.makeText(OrderDetailsActivity.this, "签收成功", Toast.LENGTH_LONG).show();
                        getOrderInfo();
                    } else {
                        Toast.makeText(OrderDetailsActivity.this, result, Toast.LENGTH_LONG).show();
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
     * Uploads the chosen sign images and passes the raw result string on to sign as its picture
     * value; on failure only the progress dialog is closed and nothing is signed.
     */
    private void uploadPic(List<String> mImgs, String signName, String signNumber) {
        new HttpUtilsNew(mImgs, true) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                Log.e("", "onResult: " + result);
                if (isSuccess) {
                    sign(signName, signNumber, result);
                } else {
                    // The success path leaves the dialog open, because sign() shows and closes its
                    // own.
                    handlerUtils.CloseProgressDialog();
                }
            }

            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }


    /**
     * Creates the map with the saved state, sets the map type and a zoom of 14, and prepares a
     * location client with high accuracy mode; the camera listener methods have empty bodies.
     */
    private void initMap() {
        // 获取地图控件引用
        mapView = findViewById(R.id.mapview);
        // 在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mapView.onCreate(bundle);
        // getMap is called only once; later calls keep the existing map object.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setMapType(1);//地图模式可选类型：MAP_TYPE_NORMAL,MAP_TYPE_SATELLITE,MAP_TYPE_NAVI
        // The application context is used for the location client, not the activity.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(this);
        //高精度定位模式：会同时使用网络定位和GPS定位，优先返回最高精度的定位结果，以及对应的地址描述信息。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(mLocationOption);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }
        });
    }

    /**
     * Rebuilds wayPoints from the order's own coordinates followed by each stop's coordinates,
     * trimming each string before parsing; a blank or non-numeric coordinate throws, and
     * getOrderInfo catches it. For an order with two stops, wayPoints has 3 points and so 2 legs.
     * The colour list is rebuilt here too.
     */
    private void initplan(List<ChauffeurOrderItem> list) {
        wayPoints = new ArrayList();
        double r_lat = Double.parseDouble(myChauffeurOrder.getR_lat().trim());
        double r_lng = Double.parseDouble(myChauffeurOrder.getR_lng().trim());
        LatLonPoint po = new LatLonPoint(r_lat, r_lng);
        wayPoints.add(po);
        for (ChauffeurOrderItem item : list) {
            double lat = Double.parseDouble(item.getR_lat().trim());
            double lng = Double.parseDouble(item.getR_lng().trim());
            LatLonPoint p = new LatLonPoint(lat, lng);
            wayPoints.add(p);
        }
        colors = new ArrayList();
        colors.add("#32C5FF");
        colors.add("#00A17D");
        colors.add("#FA6400");
        colors.add("#6236FF");

    }

    /**
     * Starts one asynchronous truck route search between two points with the fixed vehicle size
     * and weight below; the answer arrives in onTruckRouteSearched, which draws it and moves to
     * the next leg.
     */
    private void planRoute(LatLonPoint start, LatLonPoint end) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        // The two integer arguments are passed to the route query as they stand.
        RouteSearch.TruckRouteQuery query = new RouteSearch.TruckRouteQuery(fromAndTo, 1, null, 2);
        query.setTruckAxis(6f);//车轴（承重型汽车用到） 6轴车
        query.setTruckHeight(3.9f);//高度 3.9米
        query.setTruckWidth(3f);//宽度 3米
        query.setTruckLoad(45f);//载重：45吨
        query.setTruckWeight(50f);//总重：
        // A new search object is made for each leg, each reporting to this activity.
        RouteSearch routeSearch = new RouteSearch(OrderDetailsActivity.this);
        routeSearch.setOnTruckRouteSearchListener(this);
        routeSearch.calculateTruckRouteAsyn(query);
    }

    /**
     * Adds a marker whose icon is drawn from an inflated view; type is used as the marker title
     * and the label text, and title as the snippet and the content text.
     */
    private void addMarkerToMap(LatLng position, String type, String title) {
        aMap.addMarker(new MarkerOptions().position(position)
                .title(type).snippet(title)
                .visible(true)
                .alpha(100)
                .icon(BitmapDescriptorFactory.fromView(getBitmapView(OrderDetailsActivity.this, type, title)))
        );

    }

    /**
     * 将view转化为Bitmap
     *
     * @param text 标题
     * @param sniy 内容
     * @return
     */
    public View getBitmapView(Context context, String text, String sniy) {
        // 首先第一步把加载的布局文件转化为一个view对象
        View view = LayoutInflater.from(context).inflate(R.layout.layout_info_win, null);
        // The label text picks the style: text containing the start, arrival or end character gets
        // its own background and anchor icon, checked in that order; other text keeps the layout's
        // default look.
        TextView title = view.findViewById(R.id.title);
        TextView content = view.findViewById(R.id.content);
        ImageView ivanchor = view.findViewById(R.id.ivanchor);
        title.setText(text);
        if (text.contains("起")) {
            title.setBackgroundColor(Color.parseColor("#3688FF"));
            ivanchor.setImageResource(R.drawable.page_ydxq_map_start_o);
        } else if (text.contains("到")) {
            title.setBackgroundColor(Color.parseColor("#FFB300"));
            ivanchor.setImageResource(R.drawable.page_ydxq_map_go_o);
        } else if (text.contains("终")) {
            title.setBackgroundColor(Color.parseColor("#6DD400"));
            ivanchor.setImageResource(R.drawable.page_ydxq_map_end_o);
        }
        // The content line shows the caller's second string, such as an area name or an order
        // number.
        content.setText(sniy);
        return view;
    }


    /**
     * Converts a route service point into a map point, keeping latitude and longitude as they are.
     */
    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Advances to the next route leg after one has been drawn. For three way points: the first
     * call sets index to 1, shows the scroll view and plans leg 1 to 2; the next call sets index
     * to 2, which is not below 2, so it fits the camera to the first and last points and closes
     * the progress dialog.
     */
    @Override
    public void OnRefreshData(int index) {
        // Only refresh code 0, the one sent by onTruckRouteSearched, is handled.
        if (index == 0) {
            this.index++;
            // The order content is shown once the first leg is drawn.
            if (this.index == 1) {
                nestedScrollView.setVisibility(View.VISIBLE);
            }

            if (this.index < wayPoints.size() - 1) {
                // The next leg is requested half a second later on the main thread, reading index
                // when it runs.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OrderDetailsActivity.this.planRoute(wayPoints.get(OrderDetailsActivity.this.index), wayPoints.get(OrderDetailsActivity.this.index + 1));
                    }
                }, 500);  //延迟0.5秒规划下一段路线
            } else {
                // With all legs drawn, the camera frames the first and last way points.
                zoomToSpan(convertToLatLng(wayPoints.get(0)), convertToLatLng(wayPoints.get(wayPoints.size() - 1)), aMap);
                handlerUtils.CloseProgressDialog();
            }
        }
    }

    /**
     * Animates the camera to frame the two points; a null start point or map does nothing, and any
     * failure while building or applying the bounds is printed and ignored.
     */
    public void zoomToSpan(LatLng startPoint, LatLng endPoint, AMap aMap) {
        if (startPoint == null || aMap == null) {
            return;
        }
        try {
            // 500 is passed as the padding around the bounds.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(buildBounds(startPoint, endPoint), 500));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds bounds that contain just the two given points.
     */
    protected LatLngBounds buildBounds(LatLng startPoint, LatLng endPoint) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        return b.build();
    }

    /**
     * Draws one finished leg and places its end marker. Only result code 1000 counts as success;
     * any other code closes the dialog, shows a failure toast and reveals the content, ending the
     * chain. A code of 1000 with no path draws nothing and does not call the refresh callback.
     */
    @Override
    public void onTruckRouteSearched(TruckRouteRestult truckRouteRestult, int rCode) {
        if (rCode == 1000) {
            if (truckRouteRestult != null && truckRouteRestult.getPaths() != null
                    && truckRouteRestult.getPaths().size() > 0) {
                // Only the first path of the result is drawn.
                List<TruckStep> steps = truckRouteRestult.getPaths().get(0).getSteps();
                LatLng from = convertToLatLng(truckRouteRestult.getStartPos());
                LatLng to = convertToLatLng(truckRouteRestult.getTargetPos());
                // Each step's polyline is drawn on its own, all in the colour of the current leg.
                for (TruckStep truckStep : steps) {//绘制路线
                    List<LatLonPoint> points = truckStep.getPolyline();
                    ArrayList<LatLng> arrayList = new ArrayList<>();
                    for (LatLonPoint point : points) {
                        arrayList.add(new LatLng(point.getLatitude(), point.getLongitude()));
                    }
                    aMap.addPolyline(new PolylineOptions().addAll(arrayList)
                            .width(30).setUseTexture(false).geodesic(false)
                            .color(Color.parseColor(colors.get(index % 4))));

                }

                // Every leg but the last ends with an arrival marker and a camera move to that
                // leg; the last leg, where index is wayPoints.size() - 2, ends with the end
                // marker. With 3 way points, leg 0 gets the arrival marker and "order 1", and leg
                // 1 gets the end marker and "order 2".
                if (index < wayPoints.size() - 1 && index != wayPoints.size() - 2) {
                    addMarkerToMap(to, "到", "订单" + (index + 1));
                    zoomToSpan(from, to, aMap);
                } else {
                    addMarkerToMap(to, "终", "订单" + (index + 1));
                }
                // Calls the refresh callback with code 0 so OnRefreshData can plan the next leg or
                // finish.
                handlerUtils.RefreshData(0);
            }
        } else {
            // The progress dialog from getOrderInfo is closed here because no further legs will
            // run.
            handlerUtils.CloseProgressDialog();
            handlerUtils.ShowToase("路线规划失败!");
            nestedScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets view visibility, texts and adapter mode by order state: states 1 and 2 show the vehicle
     * model and the grab/accept button with adapter type 0; states 5, 3 and 4 show the ordering
     * person's name, phone and portrait with adapter type 1, and state 4 also shows the finished
     * mark. Other states leave the views unchanged. When index is 0 it then places the start
     * marker and plans the first leg; otherwise it only closes the progress dialog.
     */
    private void fillUI() {
        try {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.default_headportrait_40);
            if (myChauffeurOrder != null) {
                if (myChauffeurOrder.getOrder_state() == 1 || myChauffeurOrder.getOrder_state() == 2) {// 待抢单 待接单
                    tvVehiclemodel.setVisibility(View.VISIBLE);
                    tvQiangDan.setVisibility(View.VISIBLE);
                    ivCar.setVisibility(View.VISIBLE);
                    tvName.setVisibility(View.GONE);
                    tvPhone.setVisibility(View.GONE);
                    tvVehiclemodel.setText(myChauffeurOrder.getVehiclemodel());
                    tvAppo_Time.setText("用车时间:" + myChauffeurOrder.getAppo_Time1());
                    llCommunication.setVisibility(View.GONE);
                    ivPortrait_path.setVisibility(View.GONE);
                    ivFinish.setVisibility(View.GONE);

                    // The Type extra only chooses between grab and accept wording; any other value
                    // leaves the button text and title unchanged.
                    if (Type == 0) {
                        tvQiangDan.setText("抢单");
                        setTitle("抢单-货运订单");
                    } else if (Type == 1) {
                        tvQiangDan.setText("接单");
                        setTitle("接单-货运订单");
                    }
                    // Type 0 is used for states 1 and 2; the other states use type 1.
                    adapter.setType(0);
                    adapter.notifyDataSetChanged();
                    // Set only in this branch, so the deposit prompt in onClick depends on the
                    // order having been loaded in state 1 or 2.
                    accDaiShou = myChauffeurOrder.getCol_of_goods();

                } else if (myChauffeurOrder.getOrder_state() == 5) { // 待装货
                    setTitle("待装货-货运订单");
                    tvVehiclemodel.setVisibility(View.GONE);
                    tvQiangDan.setVisibility(View.GONE);
                    ivCar.setVisibility(View.GONE);
                    tvName.setVisibility(View.VISIBLE);
                    tvPhone.setVisibility(View.VISIBLE);
                    tvName.setText(myChauffeurOrder.getName());
                    tvPhone.setText(myChauffeurOrder.getUsermb());
                    tvAppo_Time.setText("用车时间:" + myChauffeurOrder.getAppo_Time1());
                    llCommunication.setVisibility(View.VISIBLE);
                    ivPortrait_path.setVisibility(View.VISIBLE);
                    ivFinish.setVisibility(View.GONE);
                    Glide.with(this)
                            .load(myChauffeurOrder.getPortrait_path())
                            .apply(requestOptions)
                            .into(ivPortrait_path);
                    // Same adapter type as states 3 and 4; only the title text and finished mark
                    // differ between these branches.
                    adapter.setType(1);
                    adapter.notifyDataSetChanged();
                } else if (myChauffeurOrder.getOrder_state() == 3) { // 待签收
                    setTitle("待签收-货运订单");
                    tvVehiclemodel.setVisibility(View.GONE);
                    tvQiangDan.setVisibility(View.GONE);
                    ivCar.setVisibility(View.GONE);
                    tvName.setVisibility(View.VISIBLE);
                    tvPhone.setVisibility(View.VISIBLE);
                    tvName.setText(myChauffeurOrder.getName());
                    tvPhone.setText(myChauffeurOrder.getUsermb());
                    tvAppo_Time.setText("用车时间:" + myChauffeurOrder.getAppo_Time1());
                    llCommunication.setVisibility(View.VISIBLE);
                    ivPortrait_path.setVisibility(View.VISIBLE);
                    ivFinish.setVisibility(View.GONE);
                    Glide.with(this)
                            .load(myChauffeurOrder.getPortrait_path())
                            .apply(requestOptions)
                            .into(ivPortrait_path);
                    adapter.setType(1);
                    adapter.notifyDataSetChanged();
                } else if (myChauffeurOrder.getOrder_state() == 4) {//已完成
                    setTitle("已完成-货运订单");
                    tvVehiclemodel.setVisibility(View.GONE);
                    tvQiangDan.setVisibility(View.GONE);
                    ivCar.setVisibility(View.GONE);
                    tvName.setVisibility(View.VISIBLE);
                    tvPhone.setVisibility(View.VISIBLE);
                    tvName.setText(myChauffeurOrder.getName());
                    tvPhone.setText(myChauffeurOrder.getUsermb());
                    tvAppo_Time.setText("用车时间:" + myChauffeurOrder.getAppo_Time1());
                    llCommunication.setVisibility(View.VISIBLE);
                    ivPortrait_path.setVisibility(View.VISIBLE);
                    ivFinish.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load(myChauffeurOrder.getPortrait_path())
                            .apply(requestOptions)
                            .into(ivPortrait_path);
                    adapter.setType(1);
                    adapter.notifyDataSetChanged();

                }
            }
            // index is 0 only before the first leg is done, so reloads after loading or signing
            // redraw nothing and just close the dialog.
            if (index == 0) {
                // The start marker uses the order's area name, falling back to the city when the
                // area is empty.
                addMarkerToMap(convertToLatLng(wayPoints.get(index)), "起", TextUtils.isEmpty(myChauffeurOrder.getR_area()) ? myChauffeurOrder.getR_city() : myChauffeurOrder.getR_area());
                planRoute(wayPoints.get(index), wayPoints.get(index + 1));
            } else {
                // On reloads the progress dialog from getOrderInfo is closed here, since no route
                // search follows.
                handlerUtils.CloseProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            handlerUtils.CloseProgressDialog();
        }

    }

    /*
     * 签单和充值
     * */
    final void reception() {
        // Sends the grab or accept request for the loaded order; without an order it shows a toast
        // and sends nothing.
        if (myChauffeurOrder == null) {
            handlerUtils.ShowToase("订单数据有误！");
            return;
        }
        JSONHelper jsonHelper = new JSONHelper("Func", "ReceiptWayBill", true);
        // A missing order id is sent as an empty string rather than null.
        jsonHelper.AddParams("orderid", TextUtils.isEmpty(myChauffeurOrder.getOrd_id()) ? "" : myChauffeurOrder.getOrd_id());
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                handlerUtils.CloseProgressDialog();
                Log.e("main", "onResult: " + result);
                try {
                    if (isSuccess) {
                        // The toast text follows Type: 0 reports a grab, any other value an
                        // accept.
                        CharSequence text = Type == 0 ? "抢单成功" : "接单成功";
                        Toast.makeText(OrderDetailsActivity.this, text, Toast.LENGTH_LONG).show();
                        // Sets a shared flag that other screens can read after a successful grab
                        // or accept.
                        ConstValues.isReceptionOK = true;
                        getOrderInfo();
                        // Recorded so the back handlers report success to the caller.
                        isQianDan = true;
                    } else {
                        isQianDan = false;
                        // A reply containing the insufficient balance message opens a dialog that
                        // offers to open RechargeActivity; any other failure shows the reply as a
                        // toast.
                        if (result.contains("您的余额不足，请充值！")) {
                            UIDialog uiDialog = new UIDialog(OrderDetailsActivity.this);
                            // The deposit amount shown is accDaiShou, which was set from the order
                            // in fillUI.
                            uiDialog.setMessage("该订单需要缴纳" + accDaiShou + "保证金,您的余额不足，请充值！");
                            uiDialog.AddButton("取消");
                            uiDialog.AddButton("充值", new UIDialog.OnClickListener() {
                                @Override
                                public void OnClick(UIDialog promptDialog, String value) {
                                    Intent intent = new Intent(OrderDetailsActivity.this, RechargeActivity.class);
                                    startActivity(intent);
                                }
                            });
                            uiDialog.show();

                        } else
                            Toast.makeText(OrderDetailsActivity.this, result, Toast.LENGTH_LONG).show();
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

    // 防重复点击由 BaseActivity.AspectTest 切面处理
    @Override
    public void onClick(View v) {
        // Call and SMS use the phone number currently shown in tvPhone; the back and action
        // buttons are handled below.
        switch (v.getId()) {
            case R.id.tvCall:
                CommonUtils.showCallPhoneDialog(OrderDetailsActivity.this, "确认要拨打下单人的电话？", tvPhone.getText().toString());
                break;
            case R.id.ivMsg:
                CommonUtils.showSmsDialog(OrderDetailsActivity.this, "确认要给下单人发送短信？", tvPhone.getText().toString(), "亲，您的货物已经安全完整的送达，麻烦给个五星好评！");
                break;
            // Leaving via the title button returns the list position and the grab result, as the
            // back key does.
            case R.id.ivTitleLeft:
                Intent intent = new Intent();
                intent.putExtra("OrderPosition", listposition);
                intent.putExtra("OrderSuccess", isQianDan);
                // -1 is RESULT_OK, so the caller gets the result even when the grab failed, with
                // OrderSuccess false.
                setResult(-1, intent);
                this.finish();
                break;
            case R.id.tvQiangDan:
                // Both branches show a confirm dialog that calls reception(); the only difference
                // is whether the deposit amount is included in the message.
                if (accDaiShou > 0) {
                    UIDialog uiDialog = new UIDialog(OrderDetailsActivity.this);
                    uiDialog.setMessage("该订单需要缴纳" + accDaiShou + "保证金,是否继续" + (Type == 0 ? "抢单" : "接单"));
                    uiDialog.AddButton("取消");
                    uiDialog.AddButton((Type == 0 ? "抢单" : "接单"), new UIDialog.OnClickListener() {
                        @Override
                        public void OnClick(UIDialog promptDialog, String value) {
                            reception();
                        }
                    });
                    uiDialog.show();
                } else {
                    UIDialog uiDialog = new UIDialog(OrderDetailsActivity.this);
                    uiDialog.setMessage("是否确认" + (Type == 0 ? "抢单" : "接单"));
                    uiDialog.AddButton("取消");
                    uiDialog.AddButton((Type == 0 ? "抢单" : "接单"), new UIDialog.OnClickListener() {
                        @Override
                        public void OnClick(UIDialog promptDialog, String value) {
                            reception();
                        }
                    });
                    uiDialog.show();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any cancelled or failed result is ignored, including the call to the superclass at the
        // end.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Result from the image picker: the chosen images are read with PictureSelector and
            // handed to the sign dialog.
            case 188:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                mImgs.clear();
                // Keeps at most the first five images: once a sixth is added it is removed at
                // index 5, so seven picked images still leave only the first five.
                for (int i = 0; i < selectList.size(); i++) {
                    mImgs.add(new ImageInfo(selectList.get(i).getPath(), 1));
                    if (mImgs.size() > 5) {
                        mImgs.remove(5);
                    }
                }
                signDialog.setSignPicData(mImgs);
                break;
            // The ID card camera always leads to a front side scan of the file at mIDCardPath.
            case REQUEST_CODE_CAMERA_IDCARD:
                String contentType = "front";
                if (!TextUtils.isEmpty(contentType)) {
                    recIDCard(contentType, mIDCardPath);
                }
                break;
        }
        // The superclass is called after handling, and only for successful results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the ID card image to the OCR service for the given side with direction detection on,
     * and on success fills the sign dialog's name and ID number fields. A null result, an empty
     * name or an error all close the progress dialog and show the same failure toast.
     */
    private void recIDCard(String idCardSide, String filePath) {
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(idCardSide);
        param.setDetectDirection(true);
        // The quality value is passed to the OCR parameters as it stands.
        param.setImageQuality(20);
        // 调用身份证识别服务
        handlerUtils.SHOWPROGRESSDIALOG();
        OCR.getInstance(this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                handlerUtils.CloseProgressDialog();
                if (result != null) {
                    // Only front side results fill the dialog; other sides produce no action.
                    if (idCardSide.equals("front")) {
                        if (!TextUtils.isEmpty(result.getName().toString())) {
                            signDialog.setIDName(result.getName().toString());
                            signDialog.setIDCode(result.getIdNumber().toString());
                        } else
                            Toast.makeText(OrderDetailsActivity.this, "身份证识别失败", Toast.LENGTH_LONG).show();
                    }
                } else
                    Toast.makeText(OrderDetailsActivity.this, "身份证识别失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(OCRError error) {
                handlerUtils.CloseProgressDialog();
                Toast.makeText(OrderDetailsActivity.this, "身份证识别失败", Toast.LENGTH_LONG).show();
            }
        });
    }


    //region 高德信息提供者方法

    //定位信息回调
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }


    //endregion


    @Override
    public void onResume() {
        // The map view needs each lifecycle call forwarded to it; resume is passed on after the
        // activity's own.
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // The pause is forwarded to the map view after the activity's own.
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("order", "onStop: ");
    }

    @Override
    public void onDestroy() {
        // The map view and the location client are both released when the activity is destroyed.
        super.onDestroy();
        mapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        Log.e("order", "onDestroy: ");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and returns the same result as the title back button; other
        // keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("OrderPosition", listposition);
            intent.putExtra("OrderSuccess", isQianDan);
            // RESULT_OK is sent even when no grab happened, so the caller reads OrderSuccess to
            // see the outcome.
            setResult(-1, intent);
            this.finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
