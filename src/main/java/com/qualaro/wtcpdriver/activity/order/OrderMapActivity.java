/*
 * Shows on a map either the departure points or the destination points of the dispatch orders
 * passed in through the intent extra "dispatchOrders". InitUI wires the title and tab views, then
 * initMap reads the orders and sets up the map and location client, classify splits each order's
 * items into a departure list (first item) and a destination list (remaining items), and
 * updateMap(0) draws the departure markers. The two tabs call updateMap again to redraw from the
 * other list. Each marker's icon is a picture of an inflated address view that is also kept as the
 * marker's object, so a marker tap can toggle that view's info panel and redraw the icon.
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
import com.qualaro.wtcpdriver.model.ChauffeurOrder;
import com.qualaro.wtcpdriver.model.ChauffeurOrderItem;
import com.qualaro.wtcpdriver.model.DispatchOrder;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the back icon and both tabs, and as the location listener of
 * mLocationClient.
 */
public class OrderMapActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {


    private MapView mapView;
    private AMap aMap;
    private Bundle bundle;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Created in initMap and released in onDestroy; its location callbacks arrive in
     * onLocationChanged.
     */
    private AMapLocationClient mLocationClient;

    private LatLng nowLatLng;
    private TextView tvTitle_d, tvBsite, tvEsite;
    private ImageView ivTitleLeft_d;
    /**
     * Replaced in initMap by the intent extra, so it is null there if the extra is missing;
     * classify then throws inside its try and both lists stay empty.
     */
    private List<DispatchOrder> dispatchOrders = new ArrayList<>();
    /**
     * Filled by classify and read by updateMap; bsiteList holds departure points and esiteList
     * destination points, each paired with the item its marker describes.
     */
    private List<AddrModel> bsiteList = new ArrayList<>();
    private List<AddrModel> esiteList = new ArrayList<>();

    @Override
    public void DataToUI() {

    }

    @Override
    public void InitUI() {
        try {
            StatusBarUtil.setTranslucentStatus(this);
            StatusBarUtil.setImmersiveStatusBar(this, true);
            tvTitle_d = findViewById(R.id.tvTitle_d);
            ivTitleLeft_d = findViewById(R.id.ivTitleLeft_d);
            tvBsite = findViewById(R.id.tvBsite);
            tvEsite = findViewById(R.id.tvEsite);
            ivTitleLeft_d.setOnClickListener(this);
            tvBsite.setOnClickListener(this);
            tvEsite.setOnClickListener(this);
            tvTitle_d.setText("地图模式");
            // The order matters: initMap loads dispatchOrders and aMap, classify needs
            // dispatchOrders, and updateMap needs both aMap and the classified lists.
            initMap();
            classify();
            updateMap(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化地图
     */
    private void initMap() {
        try {
            //获取传过来的数据
            dispatchOrders = (List<DispatchOrder>) getIntent().getSerializableExtra("dispatchOrders");
            mapView = findViewById(R.id.mapview);
            // MapView needs the activity lifecycle passed to it; bundle is the saved state
            // captured in setContentLayout.
            mapView.onCreate(bundle);
            //获取地图对象
            aMap = mapView.getMap();
            // 设置地图类型
            aMap.setMapType(4);
            mLocationClient = new AMapLocationClient(getApplicationContext());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mLocationClient.setLocationListener(this);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //设置地图缩放级别
            aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
            // The same View object that was drawn into the icon is fetched back here, so its panel
            // state carries over between taps on that marker.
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
                    // Returning true marks the tap as handled, so the map does not also run its
                    // default marker behaviour.
                    return true;
                }
            });
            //地图移动监听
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


    /**
     * 更新地图状态
     *
     * @param type 0 出发地，其他 目的地
     */
    private void updateMap(int type) {
        try {
            // The paddings below use init for the first two sides and init / 2 for the last two,
            // giving 200, 200, 100 and 100.
            int init = 200;
            // Removes the markers of the list shown before, so switching tabs never leaves both
            // sets on the map.
            aMap.clear();

            LatLngBounds.Builder builder = LatLngBounds.builder();
            if (type == 0) {
                for (int i = 0; i < bsiteList.size(); i++) {
                    AddrModel am = bsiteList.get(i);
                    ChauffeurOrderItem covItem = am.getChauffeurOrderItem();
                    builder.include(am.getLatLng());
                    addMarkerToMap(am.getLatLng(), "发", covItem);
                }
            } else {
                for (int i = 0; i < esiteList.size(); i++) {
                    AddrModel am = esiteList.get(i);
                    ChauffeurOrderItem covItem = am.getChauffeurOrderItem();
                    builder.include(am.getLatLng());
                    addMarkerToMap(am.getLatLng(), "到", covItem);
                }
            }
            // The bounds cover every marker just added; any exception here or above is caught
            // below, leaving the map cleared.
            LatLngBounds bounds = builder.build();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, init, init, init / 2, init / 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initMap may have failed before creating these objects, so each is destroyed only when it
        // exists.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        // Keeps the saved state so initMap can hand it to the MapView later.
        bundle = savedInstanceState;
        return R.layout.activity_order_map;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
    }

    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // 防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Each tab redraws its list, then paints itself white on blue and the other tab blue on
        // its outlined background, so exactly one tab looks selected.
        switch (v.getId()) {
            case R.id.ivTitleLeft_d:
                finish();
                break;
            case R.id.tvBsite:
                updateMap(0);
                tvBsite.setTextColor(getResources().getColor(R.color.white));
                tvBsite.setBackgroundColor(getResources().getColor(R.color.blue));
                tvEsite.setTextColor(getResources().getColor(R.color.blue));
                tvEsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map);
                break;
            case R.id.tvEsite:
                updateMap(1);
                tvEsite.setTextColor(getResources().getColor(R.color.white));
                tvEsite.setBackgroundColor(getResources().getColor(R.color.blue));
                tvBsite.setTextColor(getResources().getColor(R.color.blue));
                tvBsite.setBackgroundResource(R.drawable.rectangle_blue_bg_map);
                break;
        }
    }

    /**
     * 添加纵点到地图
     *
     * @param latlng
     * @param text
     */
    private void addMarkerToMap(LatLng latlng, String text, ChauffeurOrderItem chauffeurOrderItem) {
        View view = getBitmapView(OrderMapActivity.this, text, chauffeurOrderItem);
        // The view is stored as the marker's object so the marker click listener in initMap can
        // reach it and redraw the icon.
        aMap.addMarker(new MarkerOptions()
                .position(latlng).title(text).snippet("").visible(true).
                        alpha(100.0f).
                        icon(BitmapDescriptorFactory.fromView(view))
        ).setObject(view);

    }

    /**
     * 归类所有的收发货地址
     */
    private void classify() {
        try {
            bsiteList.clear();
            esiteList.clear();
            // For example, two orders with items [A, B, C] and [D, E] give bsiteList [A, D] and
            // esiteList [B, C, E], so the tabs read 出发地(2) and 目的地(3).
            for (int i = 0; i < dispatchOrders.size(); i++) {
                DispatchOrder dispatchOrder = dispatchOrders.get(i);

                for (int k = 0; k < dispatchOrder.getOrderList().size(); k++) {

                    ChauffeurOrder chauffeurOrder = dispatchOrder.getOrderList().get(k);
                    // An order with an empty item list, or a coordinate that Double.parseDouble
                    // cannot read, throws here; the catch below stops the loop with the lists
                    // partly filled and the tab labels not updated.
                    LatLng bsiteLatlng = new LatLng(
                            Double.parseDouble(chauffeurOrder.getItemList().get(0).getR_lat()),
                            Double.parseDouble(chauffeurOrder.getItemList().get(0).getR_lng()));

                    AddrModel a = new AddrModel();
                    a.setLatLng(bsiteLatlng);
                    a.setChauffeurOrderItem(chauffeurOrder.getItemList().get(0));
                    bsiteList.add(a);

                    // Starts at 1 because item 0 is already used as the departure point, so an
                    // order with one item adds no destination.
                    for (int j = 1; j < chauffeurOrder.getItemList().size(); j++) {
                        ChauffeurOrderItem chauffeurOrderItem = chauffeurOrder.getItemList().get(j);
                        LatLng esiteLatlng = new LatLng(Double.parseDouble(chauffeurOrderItem.getR_lat()),
                                Double.parseDouble(chauffeurOrderItem.getR_lng()));

                        AddrModel b = new AddrModel();
                        b.setLatLng(esiteLatlng);
                        b.setChauffeurOrderItem(chauffeurOrderItem);
                        esiteList.add(b);
                    }

                }
            }
            tvBsite.setText("出发地(" + bsiteList.size() + ")");
            tvEsite.setText("目的地(" + esiteList.size() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 地址样式
     */
    public View getBitmapView(Context context, String num, ChauffeurOrderItem chauffeurOrderItem) {
        View bitmapView;
        // Inflated with no parent, since the view is never attached to the window and only serves
        // as a marker picture and the holder of the panel state.
        bitmapView = LayoutInflater.from(context).inflate(R.layout.layout_addr, null);
        TextView tvGoodsInfo = bitmapView.findViewById(R.id.tvGoodsInfo);
        TextView tvAddr = bitmapView.findViewById(R.id.tvAddr);
        LinearLayout llInfo = bitmapView.findViewById(R.id.llInfo);

        // For example, goods "Rice", total 3, packages "Box", weight 20 and volumn 1 give "Rice 3件
        // Box 20KG 1方".
        String goods_info = chauffeurOrderItem.getGoods_name() + " " +
                chauffeurOrderItem.getTotal() + "件 " +
                chauffeurOrderItem.getPackages() + " " +
                chauffeurOrderItem.getWeight() + "KG " +
                chauffeurOrderItem.getVolumn() + "方";

        tvGoodsInfo.setText(goods_info);
        // The address and mobile are joined with no separator between them.
        tvAddr.setText(chauffeurOrderItem.getR_addr() + chauffeurOrderItem.getR_mobile());
        // 点击锚点切换信息显示
        bitmapView.findViewById(R.id.ivanchor).setOnClickListener(new ToggleInfoClickListener(this, llInfo));
        return bitmapView;
    }

    /**
     * Toggles one marker's info panel; the activity passed to the constructor is not stored, only
     * the panel.
     */
    static class ToggleInfoClickListener implements View.OnClickListener {
        /**
         * Built once by the static initializer and read by every onClick to create a join point
         * for that click.
         */
        private static JoinPoint.StaticPart clickJoinPoint = null;
        final LinearLayout llInfo;

        ToggleInfoClickListener(final OrderMapActivity activity, final LinearLayout llInfo) {
            this.llInfo = llInfo;
        }

        @Override
        public void onClick(View view) {
            // The join point records this listener as both this and target, with the clicked view
            // as its argument, and is passed on to onClickWithAspect.
            JoinPoint joinPoint = Factory.makeJP(ToggleInfoClickListener.clickJoinPoint, this, this, view);
            onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("OrderMapActivity.java", ToggleInfoClickListener.class);
            // Describes a public method named onClick of this listener type that takes one View
            // named v and returns void.
            clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.activity.order.OrderMapActivity$ToggleInfoClickListener", "android.view.View", "v", "", "void"), 161);
        }

        static {
            initJoinPoints();
        }

        // 切换信息栏的显示与隐藏
        private static final void doOnClick(final ToggleInfoClickListener listener, View view, JoinPoint joinPoint) {
            // A GONE panel becomes visible; a VISIBLE or INVISIBLE panel becomes GONE.
            if (listener.llInfo.getVisibility() == View.GONE) {
                listener.llInfo.setVisibility(View.VISIBLE);
            } else {
                listener.llInfo.setVisibility(View.GONE);
            }
        }

        // 防止重复点击
        private static final void onClickWithAspect(ToggleInfoClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");
            // The activity's own onClick uses the same double-click check, so a quick second tap
            // on a marker's anchor is ignored here as well.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                doOnClick(listener, view, proceedingJoinPoint);
            }

        }
    }
}
