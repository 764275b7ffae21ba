/*
 * Shows one order passed in the launching Intent: waybill text, cost and payment rows, up to three
 * photos, a network list, a tracking list that folds to one entry, and the route drawn on an AMap
 * map under a bottom sheet. InitUI binds the views, sets up the map, the bottom sheet and the
 * TailAdapter, and registers listeners. DataToUI then reads the order and company id and calls
 * fillUI, which relies on everything InitUI created. Clicks pass through onClick, which drops
 * double clicks and dispatches on view id in handleClick. A position lookup for the first
 * waybill's vehicle fills the locating panel, and the map view follows the activity's resume,
 * pause and destroy callbacks.
 */
package com.qualaro.wtcpdriver.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.NetInfoAdapter;
import com.qualaro.wtcpdriver.adapter.TailAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.ImageInfo;
import com.qualaro.wtcpdriver.model.Locating;
import com.qualaro.wtcpdriver.model.OrderInfo;
import com.qualaro.wtcpdriver.model.PosInfo;
import com.qualaro.wtcpdriver.model.TrackInfo;
import com.qualaro.wtcpdriver.model.WaybillInfo;
import com.qualaro.wtcpdriver.utils.CallPhoneUtils;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.widget.LocationDefeatedDialog;
import com.qualaro.wtcpdriver.widget.UIDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 注释: 运单详情
 */

public class UnitDetailsActivity extends BaseActivity implements View.OnClickListener, HandlerUtils.RefreshCallBack {
    IntentFilter intentFilter = new IntentFilter();
    private OrderInfo order;
    private Bundle bundle;
    private String companyid;
    /**
     * Bound once in InitUI; fillUI, updataLocating and handleClick write to these, so none of them
     * may run before InitUI.
     */
    private TextView tvState, tvUnit, tvUnit2, tvSection, tvProduct, tvQTY, tvWeight, tvVolumn, tvConsignee,
            tvConsigneemb, tvBackqty, tvOkprocess, tvAccarrived, tvAccdaishou, tvHKstate, tvCopy, tv_line, tvAddress, tvShow,
            tvLocatingTime, tvLocatingSpd, tvLocatingAddress, labCompany;
    private ImageView im_open, imageView0, imageView1, imageView2, ivHKstate, imcall;
    /**
     * Holds the three photo slots in display order, so photo index i goes into slot i.
     */
    private List<ImageView> imageViewList;
    private LinearLayout llConsigneeCall, llShowMore, ll_acc, llAccType, llTrackNew, llaccdaishou, llType;
    private ListView lvNet, lvTail;
    private HandlerUtils handlerUtils;
    private BottomSheetBehavior<View> behavior;
    private MapView mapView;
    private AMap aMap;
    private Polyline polyline;
    private TailAdapter adapter;
    /**
     * This same list object is given to TailAdapter in InitUI; updataTrack clears and refills it
     * in place so the adapter sees the new rows, and assigning a new list here would leave the
     * adapter on the old one.
     */
    private List<TrackInfo> listTail = new ArrayList<>();
    /**
     * False shows only the first track entry and true shows all of them; llShowMore clicks flip it
     * and updataTrack reads it.
     */
    private boolean isShowMoreTrack = false;
    private View rlBG;
    private View nestedScrollView;
    private RelativeLayout rlLocalization;

    /**
     * Static description of the onClick method execution, built once when the class loads and
     * reused by every onClick call to make its join point.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The factory is keyed to this source name and class, and makeSJP pairs the kind
        // "method-execution" with the onClick signature: public, one View parameter named view,
        // void return.
        Factory factory = new Factory("UnitDetailsActivity.java", UnitDetailsActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.activity.UnitDetailsActivity", "android.view.View", "view", "", "void"), 378);
    }

    @Override
    public void OnRefreshData(int opcode) {
    }
    //给视图赋值
    private void fillUI() {
        // The track list and the route are built first; they read order.getTrack_info, getImages
        // and getPos, so those lists must be non-null even when there is no waybill.
        updataTrack();
        updataLine();
        adapter.notifyDataSetChanged();
        // Every waybill field comes from the first entry only; with an empty list the text fields
        // keep their layout defaults, but the network list, photos and location lookup still run.
        if (order.getWaybill_info().size() > 0) {
            WaybillInfo waybillInfo = (WaybillInfo) order.getWaybill_info().get(0);
            tvState.setText(waybillInfo.getState());
            tvUnit.setText("订单号" + companyid + "-" + waybillInfo.getUnit());
            tvUnit2.setText(companyid + "-" + waybillInfo.getUnit());
            tvSection.setText(waybillInfo.getBsite() + "→" + waybillInfo.getEsite());
            tvProduct.setText(waybillInfo.getProduct());
            tvQTY.setText(waybillInfo.getQty() + waybillInfo.getPackages());
            tvWeight.setText(waybillInfo.getWeight() + "㎏");
            tvVolumn.setText(waybillInfo.getVolumn() + "m³");
            tvConsignee.setText(waybillInfo.getConsignee());
            tvConsigneemb.setText(waybillInfo.getConsigneemb());
            // The divider and call icon are only made visible here, never hidden, so they keep
            // their layout visibility when the number is empty.
            if (!TextUtils.isEmpty(waybillInfo.getConsigneemb())) {
                tv_line.setVisibility(View.VISIBLE);
                imcall.setVisibility(View.VISIBLE);
            }
            // Cost rows appear only for a positive amount; zero or negative leaves them in their
            // layout state, while the collection row below is hidden outright.
            if (waybillInfo.getAccarrived() > 0) {
                ll_acc.setVisibility(View.VISIBLE);
                llAccType.setVisibility(View.VISIBLE);
                tvAccarrived.setText(waybillInfo.getAccarrived() + "");
            }
            if (waybillInfo.getAccdaishou() > 0) {
                llaccdaishou.setVisibility(View.VISIBLE);
                llaccdaishou.setVisibility(View.VISIBLE);
                tvAccdaishou.setText(waybillInfo.getAccdaishou() + "");
            } else {
                llaccdaishou.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(waybillInfo.getRaddr())) {
                llTrackNew.setVisibility(View.VISIBLE);
                tvAddress.setText("[收货地址] " + waybillInfo.getRaddr());
            }
            tvHKstate.setText(waybillInfo.getHkstate());
            labCompany.setText(waybillInfo.getCygsname());
            // Only the exact text 货款未收 gets the red text and red icon; any other value, including
            // an empty one, shows green.
            if (waybillInfo.getHkstate().equals("货款未收")) {
                tvHKstate.setTextColor(getResources().getColor(R.color.red2));
                ivHKstate.setImageResource(R.drawable.icon_del_red_24);
            } else {
                tvHKstate.setTextColor(getResources().getColor(R.color.green));
                ivHKstate.setImageResource(R.drawable.pic_0k_16);
            }
        }

        // This local adapter shadows the TailAdapter field, so lvNet and lvTail get separate
        // adapters.
        NetInfoAdapter adapter = new NetInfoAdapter(this, order.getNet_info());
        lvNet.setAdapter(adapter);
        List<ImageInfo> images = order.getImages();
        // The loop walks every image but only the first three get a slot; with five images, slots
        // 0 to 2 are shown and images 3 and 4 are skipped, and with one image slots 1 and 2 keep
        // their layout visibility.
        for (int i = 0; i < images.size(); i++) {
            if (i < 3) {
                imageViewList.get(i).setVisibility(View.VISIBLE);
                Glide.with(this).load(images.get(i).getPath()).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(imageViewList.get(i));
            }
        }
        // The isLocation extra starts a position lookup right after the data is shown, without the
        // confirm dialog that the llLocalization click shows.
        boolean aBoolean = getIntent().getBooleanExtra("isLocation", false);
        if (aBoolean) {
            localization();
        }
    }

    /**
     * 实时定位
     */
    final void localization() {
        // An order with no waybill has no vehicle number to look up, so no request is built.
        if (order.getWaybill_info().size() == 0) {
            return;
        }
        // Asks the USP_V_SEARCH_POSITION procedure for the position of the first waybill's vehicle
        // as the logged-in user, with type 0.
        JSONHelper jsonHelper = new JSONHelper("USP_V_SEARCH_POSITION", "position");
        jsonHelper.AddParams("userid", ConstValues.getInstance().LoginUser().getGid());
        jsonHelper.AddParams("vehicle_no", ((WaybillInfo) order.getWaybill_info().get(0)).getVehicleno());
        jsonHelper.AddParams("type", "0");
        // The instance is not stored; its onStart and onResult callbacks do all the work.
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onStart() {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean isOk) {
                Log.e("strResult", "strResult=" + result);
                // The progress dialog opened in onStart is closed before either branch, so it is
                // dismissed on success and on failure.
                handlerUtils.CloseProgressDialog();
                if (isOk) {
                    // On success the raw result is parsed as a Locating object and shown in the
                    // locating panel; on failure only the error dialog appears and the panel stays
                    // as it was.
                    Locating locating = JSONObject.parseObject(result, Locating.class);
                    updataLocating(locating);
                } else {
                    new LocationDefeatedDialog(UnitDetailsActivity.this).show();
                }
            }
        };
    }



    @Override
    public void onClick(View view) {
        // Builds the runtime join point from the static part made at class load, with this
        // activity as both this and target and the clicked view as the argument.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        BaseActivity.AspectTest aspectOf = BaseActivity.AspectTest.aspectOf();
        ProceedingJoinPoint linkClosureAndJoinPoint = (ProceedingJoinPoint) joinPoint;
        Log.e("点击", "OnClick");
        // A click that NoDoubleClickUtils reports as a double click is dropped here, so none of
        // the handlers below run for it.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            handleClick(this, view, linkClosureAndJoinPoint);
        }
    }

    /**
     * Static, so it reaches every field and method through the activity passed in. Ids without a
     * case, such as labEvaluate, fall through the switch and do nothing.
     */
    private static final void handleClick(UnitDetailsActivity unitDetailsActivity, View view, JoinPoint joinPoint) {
        String phone;
        String message;
        switch (view.getId()) {
            case R.id.ivBack:
                unitDetailsActivity.finish();
                break;
            case R.id.llMyUnitList:
                unitDetailsActivity.finish();
                break;
            case R.id.llShowMore:
                // Flips between one and all track entries and updates the label and arrow icon to
                // match, then rebuilds the list from the new flag.
                if (unitDetailsActivity.isShowMoreTrack) {
                    unitDetailsActivity.isShowMoreTrack = false;
                    unitDetailsActivity.tvShow.setText("点击查看更多物流信息");
                    unitDetailsActivity.im_open.setBackgroundResource(R.drawable.icon_more_open_o_12);
                } else {
                    unitDetailsActivity.isShowMoreTrack = true;
                    unitDetailsActivity.tvShow.setText("收起");
                    unitDetailsActivity.im_open.setBackgroundResource(R.drawable.icon_more_folding_o_12);
                }
                unitDetailsActivity.updataTrack();
                break;
            case R.id.llLocalization:
                UIDialog dialog = new UIDialog(unitDetailsActivity);
                SpannableString spannableString = new SpannableString("实时定位货物当前位置，定位成功扣除1张定位票");
                // Indexes 15 to 22 cover the last seven characters of the 22-character message,
                // the part about the deducted ticket, which is painted red.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 15, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                dialog.setMessage1(spannableString);
                dialog.AddButton("取消");
                dialog.AddDefaultButton("确认定位", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String tag) {
                        // The lookup starts only after the user confirms, and a success uses up a
                        // ticket as the message says.
                        unitDetailsActivity.localization();
                    }
                });
                dialog.show();
                break;
            case R.id.tvCopy:
                // Copies the company-id and unit text that fillUI wrote into tvUnit2, without the
                // 订单号 prefix that tvUnit has.
                String string = unitDetailsActivity.tvUnit2.getText().toString();
                ((ClipboardManager) unitDetailsActivity .getSystemService(Context.CLIPBOARD_SERVICE)).setText(string);
                message = "复制成功";
                Toast.makeText(unitDetailsActivity , message, Toast.LENGTH_LONG).show();
                break;
            case R.id.tvConsigneemb:
            case R.id.llConsigneeCall:
                // Only an empty string or an empty waybill list is rejected here.
                if (unitDetailsActivity.order.getWaybill_info().size() == 0
                        || ((WaybillInfo) unitDetailsActivity.order.getWaybill_info().get(0)).getConsigneemb().equals("")) {
                    message = "手机号码不合法";
                    Toast.makeText(unitDetailsActivity, message, Toast.LENGTH_LONG).show();
                } else {
                    phone = ((WaybillInfo) unitDetailsActivity.order.getWaybill_info().get(0)).getConsigneemb();
                    UIDialog dialog2 = new UIDialog(unitDetailsActivity);

                    SpannableString spannableString2 = new SpannableString("是否拨打电话:" + phone);
                    // The prompt prefix 是否拨打电话: is seven characters long, so starting the span at
                    // 7 colours only the phone number blue.
                    spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#0079FF")), 7, spannableString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    dialog2.setMessage1(spannableString2);
                    dialog2.AddButton("取消");

                    dialog2.AddDefaultButton("拨打", new UIDialog.OnClickListener() {
                        @Override
                        public void OnClick(UIDialog dialog, String tag) {
                            // The dial runs only from the dialog's confirm button; cancel just
                            // closes the dialog.
                            CallPhoneUtils.callPhone(phone, unitDetailsActivity);
                        }
                    });
                    dialog2.show();
                }
                break;
        }
    }

    /**
     * Called at the end of InitUI, after aMap is assigned, because the map calls below need it.
     */
    private void setListener() {
        findViewById(R.id.labEvaluate).setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
        llShowMore.setOnClickListener(this);
        findViewById(R.id.llLocalization).setOnClickListener(this);
        findViewById(R.id.llMyUnitList).setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvConsigneemb.setOnClickListener(this);
        llConsigneeCall.setOnClickListener(this);
        MyLocationStyle myLocationStyle;//初始化定位蓝点样式类
        myLocationStyle = new MyLocationStyle();
        // Applies a blue-dot style of type 1 and turns the location layer on; onDestroy turns it
        // off again.
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);
    }

    //更新地图、画线
    private void updataLine() {
        List<LatLng> points = new ArrayList<>();
        List<PosInfo> posInfoList = order.getPos();
        // Points are added in list order, so the line follows the order of getPos. The first point
        // gets the start marker and the last gets the finish marker; a single point takes the i ==
        // 0 branch and gets only the start marker.
        for (int i = 0; i < posInfoList.size(); i++) {
            LatLng latLng = new LatLng(posInfoList.get(i).getLatitude(), posInfoList.get(i).getLongitude());
            if (i == 0) {
                aMap.addMarker(new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.page_ydxq_pic_start))));

            } else if (i == posInfoList.size() - 1) {
                aMap.addMarker(new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.page_ydxq_pic_finish))));
            }
            points.add(latLng);
        }
        // An empty position list still adds a polyline, just with no points; each call adds
        // markers and a line to the map without removing earlier ones.
        PolylineOptions mOptions = new PolylineOptions();
        mOptions.addAll(points).width(10).color(Color.argb(255, 54, 136, 255)).setDottedLine(false).visible(true);
        // Keeps a reference to the line just added; a later call replaces the reference, not the
        // earlier line on the map.
        polyline = aMap.addPolyline(mOptions);
    }

    //定位成功，更新ui
    private void updataLocating(Locating locating) {
        // Reads address, speed and time from the nested data object, adds km/h to the speed, then
        // shows the hidden locating panel.
        tvLocatingAddress.setText(locating.getData().getAddress());
        tvLocatingSpd.setText(locating.getData().getSpd() + "km/h");
        tvLocatingTime.setText(locating.getData().getTime());
        rlLocalization.setVisibility(View.VISIBLE);
    }

    private void updataTrack() {
        List<ImageInfo> images = order.getImages();
        List<TrackInfo> list = order.getTrack_info();
        listTail.clear();
        // Sorts the order's own track list in place in ascending id order by the sign of the
        // difference; ids 5, 2, 9 become 2, 5, 9.
        Collections.sort(list, new Comparator<TrackInfo>() {
            @Override
            public int compare(TrackInfo o1, TrackInfo o2) {
                int result = o1.getId() - o2.getId();

                if (result > 0) {
                    return 1;
                } else if (result < 0) {
                    return -1;
                }
                return 0;
            }
        });
        // Zero or one entry hides the toggle. With two or more it is shown, and the collapsed view
        // holds only the lowest-id entry while the expanded view holds all of them; for ids 2, 5,
        // 9 collapsed shows 2 only.
        if (list.size() == 0) {
            llShowMore.setVisibility(View.GONE);
        } else if (list.size() == 1) {
            llShowMore.setVisibility(View.GONE);
            listTail.addAll(list);
        } else {
            llShowMore.setVisibility(View.VISIBLE);
            if (!isShowMoreTrack) {
                listTail.add(list.get(0));
            } else {
                listTail.addAll(list);
            }
        }
        // Images are passed to the adapter each time the list is rebuilt, so a toggle also
        // refreshes them.
        adapter.setImageList(images);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void DataToUI() {
        // Must run after InitUI, since fillUI uses the adapter, the map and the bound views
        // created there.
        order = (OrderInfo) getIntent().getSerializableExtra("order");
        companyid = getIntent().getStringExtra("companyid");
        fillUI();
    }

    @Override
    public void InitUI() {
        // The handler owns the progress dialog that localization opens and closes.
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        tvState = (TextView) findViewById(R.id.tvState);
        tvUnit = (TextView) findViewById(R.id.tvUnit);
        imageView0 = (ImageView) findViewById(R.id.imageView0);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        imageViewList = new ArrayList<>();
        imageViewList.add(imageView0);
        imageViewList.add(imageView1);
        imageViewList.add(imageView2);
        tvUnit2 = (TextView) findViewById(R.id.tvUnit2);
        tvSection = (TextView) findViewById(R.id.tvSection);
        tvProduct = (TextView) findViewById(R.id.tvProduct);
        tvQTY = (TextView) findViewById(R.id.tvQTY);
        tvWeight = (TextView) findViewById(R.id.tvWeight);
        tvVolumn = (TextView) findViewById(R.id.tvVolumn);
        tvConsignee = (TextView) findViewById(R.id.tvConsignee);
        tvConsigneemb = (TextView) findViewById(R.id.tvConsigneemb);
        tvBackqty = (TextView) findViewById(R.id.tvBackqty);
        tvOkprocess = (TextView) findViewById(R.id.tvOkprocess);
        tvAccarrived = (TextView) findViewById(R.id.tvAccarrived);
        tvAccdaishou = (TextView) findViewById(R.id.tvAccdaishou);
        tvHKstate = (TextView) findViewById(R.id.tvHKstate);
        ivHKstate = (ImageView) findViewById(R.id.ivHKstate);
        tvCopy = (TextView) findViewById(R.id.tvCopy);
        imcall = (ImageView) findViewById(R.id.imcall);
        llaccdaishou = (LinearLayout) findViewById(R.id.llaccdaishou);
        tv_line = (TextView) findViewById(R.id.tv_line);
        ll_acc = (LinearLayout) findViewById(R.id.ll_acc);
        llAccType = (LinearLayout) findViewById(R.id.llAccType);
        llTrackNew = (LinearLayout) findViewById(R.id.llTrackNew);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        llShowMore = (LinearLayout) findViewById(R.id.llShowMore);
        labCompany = (TextView) findViewById(R.id.labCompany);
        tvLocatingTime = (TextView) findViewById(R.id.tvLocatingTime);
        tvLocatingSpd = (TextView) findViewById(R.id.tvLocatingSpd);
        tvLocatingAddress = (TextView) findViewById(R.id.tvLocatingAddress);
        rlLocalization = (RelativeLayout) findViewById(R.id.rlLocalization);
        lvNet = (ListView) findViewById(R.id.lvNet);
        llConsigneeCall = (LinearLayout) findViewById(R.id.llConsigneeCall);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        mapView = (MapView) findViewById(R.id.mapview);
        llType = (LinearLayout) findViewById(R.id.llType);
        lvTail = (ListView) findViewById(R.id.lvTail);
        tvShow = (TextView) findViewById(R.id.tvShow);
        im_open = (ImageView) findViewById(R.id.im_open);
        rlBG = findViewById(R.id.rlBG);

        // Uses the saved state kept by setContentLayout, so that must have run before this; getMap
        // is read only after onCreate.
        mapView.onCreate(bundle);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        behavior = BottomSheetBehavior.from(nestedScrollView);
        //根据底部面板滑动的位置切换背景色
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Compares the sheet's top edge with half of llType's height; with llType at 200
                // px, a top of 80 gives the grey background and a top of 120 gives the other
                // colour.
                if (bottomSheet.getTop() < llType.getHeight() * 0.5) {
                    rlBG.setBackgroundColor(getResources().getColor(R.color.global_background_grey));
                } else {
                    rlBG.setBackgroundColor(getResources().getColor(R.color.colorPrimary_gray));
                }
            }
        });
        // The adapter is given listTail itself, which updataTrack later refills in place.
        adapter = new TailAdapter(this, listTail);
        lvTail.setAdapter(adapter);
        setListener();
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        // Keeps the saved state so that InitUI can pass it to mapView.onCreate.
        bundle = savedInstanceState;
        return R.layout.activity_unit_details;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle step is passed on to the MapView so the map resumes and pauses with the
        // activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The location layer is switched off before the map view is destroyed, and the super call
        // comes last.
        aMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        super.onDestroy();
    }


}
