/*
 * Shows a driver's dispatched orders on an AMap map, as one marker per order at either the start
 * or the destination point. InitUI wires the views, then initMap reads the order list from the
 * intent and sets up the map, classify splits the orders into start and destination lists, and
 * updateMap(0) draws the start markers. The two tab views switch between the lists through
 * onClick. Each marker is drawn from an inflated address view that is kept on the marker, so a
 * marker tap can toggle that view's detail panel and redraw the icon. Every click first passes a
 * join point to a handler that drops repeated taps.
 */
package com.qualaro.wtcpdriver.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.AddrModel;
import com.qualaro.wtcpdriver.model.OrderInfoNew;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Holds all map, list and view state on the main thread, and acts as the listener for its own tab
 * clicks and for location updates.
 */
public class OrderMapNewActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    /*
    Bundle参数
     */
    private Bundle bundle;

    /**
     * 标题
     */
    private TextView tvTitle_d;
    private ImageView ivTitleLeft_d;

    /**
     * 地图
     */
    private MapView mapView;
    /**
     * Taken from mapView in initMap, so updateMap and addMarkerToMap only work after initMap has
     * run.
     */
    private AMap aMap;

    private TextView tvBsite, tvEsite;
    /**
     * Replaced in initMap by the list passed as the "dispatchOrders" intent extra, which classify
     * then reads.
     */
    private List<OrderInfoNew> dispatchOrders = new ArrayList<>();
    /*
    首地址
     */
    private List<AddrModel> bsiteList = new ArrayList<>();
    /*
    目的地
     */
    private List<AddrModel> esiteList = new ArrayList<>();

    /**
     * 定位相关
     */
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    private LatLng nowLatLng;

    /**
     * 设置Layout
     */
    @Override
    public int setContentLayout(Bundle bundle) {
        // Kept so that initMap can hand the same bundle to mapView.onCreate.
        this.bundle = bundle;
        return R.layout.activity_order_map;
    }

    @Override
    public void InitUI() {
        // Any failure in these steps is printed and not rethrown, so the screen stays open with
        // whatever was set up before the failure.
        try {
            StatusBarUtil.setTranslucentStatus(this);
            StatusBarUtil.setImmersiveStatusBar(this, true);
            tvTitle_d = (TextView) findViewById(R.id.tvTitle_d);
            ivTitleLeft_d = (ImageView) findViewById(R.id.ivTitleLeft_d);
            tvBsite = (TextView) findViewById(R.id.tvBsite);
            tvEsite = (TextView) findViewById(R.id.tvEsite);

            ivTitleLeft_d.setOnClickListener(this);
            tvBsite.setOnClickListener(this);
            tvEsite.setOnClickListener(this);

            tvTitle_d.setText("地图模式");
            // The order matters: initMap loads dispatchOrders and aMap, classify needs
            // dispatchOrders, and updateMap(0) needs both aMap and the filled start list.
            initMap();
            classify();
            updateMap(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void DataToUI() {

    }

    @Override
    protected void onDestroy() {
        // The null checks cover the case where initMap failed before creating the map view or the
        // location client.
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /*
    初始化地图
     */
    private void initMap() {
        try {
            // If the extra is missing this is null, and classify's loop then throws into its outer
            // catch, so the tab counts are never set.
            dispatchOrders = (List<OrderInfoNew>) getIntent().getSerializableExtra("dispatchOrders");
            mapView = (MapView) findViewById(R.id.mapview);
            // MapView has to receive onCreate before getMap is used.
            mapView.onCreate(bundle);
            aMap = mapView.getMap();
            //设置地图类型
            aMap.setMapType(4);
            //初始化定位
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //设置定位回调监听
            mLocationOption = new AMapLocationClientOption();
            mLocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // Only a starting zoom, because updateMap later animates the camera to fit the
            // markers.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
            // The marker's object is the view that was set in addMarkerToMap, so the same view and
            // its AnchorClickListener are reused on every tap of that marker.
            aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // The marker shows its view only as a picture, so the anchor's listener is
                    // run here and the picture drawn again.
                    if (marker.getObject() instanceof View) {
                        View view = (View) marker.getObject();
                        view.findViewById(R.id.ivanchor).performClick();
                        marker.setIcon(BitmapDescriptorFactory.fromView(view));
                    }
                    // Returning true marks the tap as handled by this listener.
                    return true;
                }
            });
            aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation location) {

    }

    /**
     * Static part that describes onClick; makeJP combines it with each call's target and argument.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    @Override
    public void onClick(View v) {
        // The join point is cast to ProceedingJoinPoint and also passed on as the point that
        // doOnClick receives.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        OrderMapNewActivity.onClickWithAspect(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        // Runs once when the class loads, so clickJoinPoint is set before any onClick can use it.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory objectFactory = new Factory("OrderMapNewActivity.java", OrderMapNewActivity.class);
        clickJoinPoint = objectFactory.makeSJP("method-execution", objectFactory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.activity.order.OrderMapNewActivity", "android.view.View", "v", "", "void"), 188);
    }

    /*
    点击切面：过滤重复点击
     */
    private static final void onClickWithAspect(OrderMapNewActivity activity, View v, JoinPoint point, BaseActivity.AspectTest test, ProceedingJoinPoint proceedingPoint) {
        Log.e("点击", "OnClick");
        // A tap that NoDoubleClickUtils reports as a repeat is logged but never reaches doOnClick.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            doOnClick(activity, v, proceedingPoint);
        }
    }

    private static final void doOnClick(OrderMapNewActivity activity, View v, JoinPoint point) {
        // flag chooses the list that updateMap draws: 0 for start points, 1 for destinations.
        int flag = 0;
        switch (v.getId()) {
            case R.id.ivTitleLeft_d:
                activity.finish();
                return;
            case R.id.tvBsite:
                // The tapped tab becomes white on blue and the other tab goes back to blue text on
                // the outlined background. For example, tapping tvEsite sets flag 1 and then draws
                // the "到" markers.
                flag = 0;
                activity.tvBsite.setTextColor(activity.getResources().getColor(R.color.white));
                activity.tvBsite.setBackgroundColor(activity.getResources().getColor(R.color.blue));
                activity.tvEsite.setTextColor(activity.getResources().getColor(R.color.blue));
                activity.tvEsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map);
                break;
            case R.id.tvEsite:
                flag = 1;
                activity.tvEsite.setTextColor(activity.getResources().getColor(R.color.white));
                activity.tvEsite.setBackgroundColor(activity.getResources().getColor(R.color.blue));
                activity.tvBsite.setTextColor(activity.getResources().getColor(R.color.blue));
                activity.tvBsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map);
                break;
            default:
                return;
        }
        // Only reached for the two tabs, because the back button and any unknown id return early.
        activity.updateMap(flag);
    }

    /*
    更新地图
    flag  如果flag= 0 表示出发地
          如果flag= 1  表示目的地
     */
    private void updateMap(int flag) {
        try {
            // Removes the markers from the previous tab before the chosen list is drawn.
            aMap.clear();
            LatLngBounds.Builder builder = LatLngBounds.builder();
            if (flag == 0) {
                for (int i = 0; i < bsiteList.size(); i++) {
                    AddrModel temp = bsiteList.get(i);
                    OrderInfoNew orderInfoNew = temp.getOrderInfoNew();
                    builder.include(temp.getLatLng());
                    addMarkerToMap(temp.getLatLng(), "发", orderInfoNew);
                }
            } else {
                for (int i = 0; i < esiteList.size(); i++) {
                    AddrModel temp = esiteList.get(i);
                    OrderInfoNew orderInfoNew = temp.getOrderInfoNew();
                    builder.include(temp.getLatLng());
                    addMarkerToMap(temp.getLatLng(), "到", orderInfoNew);
                }
            }
            // If building the bounds or moving the camera throws, the catch prints it and the map
            // stays cleared, with only the new markers.
            LatLngBounds bounds = builder.build();
            // The four numbers are padding around the fitted area, so markers close to the edges
            // stay in view.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, 200, 200, 100, 100));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkerToMap(LatLng latLng, String type, OrderInfoNew oin) {
        View view = getBitmapView(this, type, oin);
        // setObject links the marker to its view, which onMarkerClick uses to toggle and redraw
        // it.
        aMap.addMarker(new MarkerOptions()
                .position(latLng)
                .title(type)
                .snippet("")
                .visible(true)
                .alpha(100)
                .icon(BitmapDescriptorFactory.fromView(view))).setObject(view);
    }

    /*
    分类
     */
    private void classify() {
        try {
            // Clearing first means that calling classify again rebuilds both lists rather than
            // adding duplicates.
            bsiteList.clear();
            esiteList.clear();
            LatLng tempLatLng = null;
            AddrModel addrModel = null;
            OrderInfoNew orderInfoNew = null;
            for (int i = 0; i < dispatchOrders.size(); i++) {
                orderInfoNew = dispatchOrders.get(i);
                try {
                    // A non-numeric coordinate throws here. The inner catch skips the rest of this
                    // order and the loop goes on with the next one.
                    tempLatLng = new LatLng(Double.parseDouble(orderInfoNew.getS_lat()), Double.parseDouble(orderInfoNew.getS_lng()));
                    addrModel = new AddrModel();
                    addrModel.setLatLng(tempLatLng);
                    addrModel.setOrderInfoNew(orderInfoNew);

                    bsiteList.add(addrModel);

                    addrModel = new AddrModel();
                    // If only these destination coordinates fail to parse, the start entry is
                    // already added, so the start count can be larger than the destination count.
                    tempLatLng = new LatLng(Double.parseDouble(orderInfoNew.getR_lat()), Double.parseDouble(orderInfoNew.getR_lng()));
                    addrModel.setLatLng(tempLatLng);
                    addrModel.setOrderInfoNew(orderInfoNew);

                    esiteList.add(addrModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The counts on the tabs are taken from the lists, so they leave out orders that were
            // skipped.
            tvBsite.setText("出发地(" + bsiteList.size() + ")");
            tvEsite.setText("目的地(" + esiteList.size() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getBitmapView(Context context, String type, OrderInfoNew orderInfoNew) {

        // Inflated with no parent, because the view is only used to draw a marker icon and to keep
        // the panel state.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_addr, null);
        TextView tvGoodsInfo = (TextView) inflate.findViewById(R.id.tvGoodsInfo);
        TextView tvAddr = (TextView) inflate.findViewById(R.id.tvAddr);
        final LinearLayout llInfo = (LinearLayout) inflate.findViewById(R.id.llInfo);
        // With goods "Steel", total 3, packages "box", weight 50 and volumn 2, this gives "Steel
        // 3件 box 50KG 2方".
        tvGoodsInfo.setText(orderInfoNew.getGoods_name() + " " +
                orderInfoNew.getTotal() + "件 " +
                orderInfoNew.getPackages() + " " +
                orderInfoNew.getWeight() + "KG " +
                orderInfoNew.getVolumn() + "方");
        // The type "发" picks the start address and its number. Any other type picks the
        // destination address.
        tvAddr.setText(
                type.equals("发") ? orderInfoNew.getS_addr() + orderInfoNew.getS_b_no() : orderInfoNew.getR_addr() + orderInfoNew.getR_b_no());

        // Each inflated view gets its own listener that holds that view's info panel, so toggling
        // one marker never changes another marker.
        inflate.findViewById(R.id.ivanchor).setOnClickListener(new AnchorClickListener(llInfo));

        return inflate;
    }

    /**
     * 点击锚点展开/收起信息
     */
    private static class AnchorClickListener implements View.OnClickListener {

        /**
         * Separate from the outer class's static part, so that each onClick builds its join point
         * from its own description.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;

        static {
            initJoinPoints();
        }

        /**
         * The panel belonging to the single marker view this listener was created for.
         */
        private final LinearLayout llInfo;

        AnchorClickListener(LinearLayout llInfo) {
            this.llInfo = llInfo;
        }

        @Override
        public void onClick(View v) {
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            // Goes through the same repeated-tap filter as the activity's own clicks before the
            // panel is toggled.
            onClickWithAspect(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        private static void initJoinPoints() {
            Factory objectFactory = new Factory("OrderMapNewActivity.java", AnchorClickListener.class);
            clickJoinPoint = objectFactory.makeSJP("method-execution", objectFactory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.activity.order.OrderMapNewActivity$3", "android.view.View", "v", "", "void"), 163);
        }

        private static final void onClickWithAspect(AnchorClickListener listener, View v, JoinPoint point, BaseActivity.AspectTest test, ProceedingJoinPoint proceedingPoint) {
            Log.e("点击", "OnClick");
            if (!NoDoubleClickUtils.isDoubleClick()) {
                doOnClick(listener, v, proceedingPoint);
            }
        }

        private static final void doOnClick(AnchorClickListener listener, View v, JoinPoint point) {
            // A panel that is GONE becomes VISIBLE, and any other state, including INVISIBLE,
            // becomes GONE.
            if (listener.llInfo.getVisibility() == View.GONE) {
                listener.llInfo.setVisibility(View.VISIBLE);
            } else {
                listener.llInfo.setVisibility(View.GONE);
            }
        }
    }
}
