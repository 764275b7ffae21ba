package com.qualaro.wtcpdriver.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.qualaro.defend.DefendTool;
import com.qualaro.defend.sync_driver.SyncUtils;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.address.CityChoiceActivity;
import com.qualaro.wtcpdriver.activity.main.control.IMChatMsgControl;
import com.qualaro.wtcpdriver.activity.main.control.MyOrderControl;
import com.qualaro.wtcpdriver.activity.user.CustomerServiceCenterActivity;
import com.qualaro.wtcpdriver.activity.user.DriverLeaveActivity;
import com.qualaro.wtcpdriver.activity.user.MoreSetUpActivity;
import com.qualaro.wtcpdriver.activity.user.MyDriverActivity;
import com.qualaro.wtcpdriver.activity.user.MyMoneyActivity;
import com.qualaro.wtcpdriver.activity.user.OilCheckInActivity;
import com.qualaro.wtcpdriver.activity.user.ShareActivity;
import com.qualaro.wtcpdriver.activity.user.message.MessageNoticeActivity;
import com.qualaro.wtcpdriver.activity.user.myself.MySelfCentreActivity;
import com.qualaro.wtcpdriver.adapter.CarScreenGvAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.AddressInfo;
import com.qualaro.wtcpdriver.model.CarInfo;
import com.qualaro.wtcpdriver.model.ChauffeurInfo;
import com.qualaro.wtcpdriver.model.MessageNotice;
import com.qualaro.wtcpdriver.model.OpenCityInfo;
import com.qualaro.wtcpdriver.model.OrderNumInfo;
import com.qualaro.wtcpdriver.model.User;
import com.qualaro.wtcpdriver.print.utils.DPPrinterUtils;
import com.qualaro.wtcpdriver.service.UpdateLocationService;
import com.qualaro.wtcpdriver.update.TYDTemplateManager;
import com.qualaro.wtcpdriver.utils.ActivityUtils;
import com.qualaro.wtcpdriver.utils.CalculateUtils;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.EncryptUtil;
import com.qualaro.wtcpdriver.utils.GlideCacheUtil;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.IMLoginUtile;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.PrintThread;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.utils.WTCPApplication;
import com.qualaro.wtcpdriver.utils.provider.PreferencesProviderUtils;
import com.qualaro.wtcpdriver.widget.NoScrollViewPager;
import com.qualaro.wtcpdriver.widget.UIDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

@SuppressWarnings("all")
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, AMapLocationListener {
    //消息通知小红点
    private TextView tvMsgNum;
    private MyOrderControl myOrderControl;
    private IMChatMsgControl imChatMsgControl;
    List<CarInfo> carList = new ArrayList<>();
    CarScreenGvAdapter carScreenGvAdapter;
    private HandlerUtils handlerUtils;
    private ImageView iv_all;
    private TextView tv_all;
    private TextView cartype_none;
    private TextView cartype_intcar;
    private TextView cartype_lindan;
    private TextView cartiem_none;
    private TextView cartime_today;
    private TextView cartime_tomorrow;
    private TextView cartime_after;
    private TextView tv_reset;
    private TextView tv_commit;
    private GridView gv;
    private boolean isAllCar = false;
    private HashMap<String, String> screenMap = new HashMap<>();
    public static final String TAG = "MainActivity";
    private NoScrollViewPager vpHome;
    private OpenCityInfo city;
    private OpenCityInfo ecity;
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;
    public AddressInfo bsiteAddressInfo;
    public static int TYPE_CITY = 1001, TYPE_ADDRESS = 1002, TYPE_KAIDAN = 1003, TYPE_CITY_ESITE = 1004, RECEIVE_ORDER_CODE = 1005;
    private PagerAdapter mVpAdapter;
    public static final int SATRONLINE = 6003;
    private DrawerLayout dlSlidingLayout;
    private LinearLayout llRightScreen;
    private LinearLayout llMenu;
    private ImageView ivPerson;
    private ImageView messageNoticeIv;
    private LinearLayout contactServiceLl;
    private LinearLayout moreSetLl;
    private LinearLayout llMyOil;
    private LinearLayout llLeave;
    private RelativeLayout rlHYOrder;  //货源
    private TextView tvHYOrder;
    private TextView tvMyOrder;      //我的订单
    private LinearLayout llMyWallet;   //我的钱包
    private TextView tvName;
    private TextView tvPhone;
    private RelativeLayout rlPerson;
    private ImageView ivAvatar;
    private TextView tvImMsgNum;
    private LinearLayout llMyDriver;
    private ArrayList<View> mView = new ArrayList<>();
    private OrderArriverReceiver OrderArriverReceiver = new OrderArriverReceiver();
    private TextView tvChangeMsg;
    private TextView tvShare;
    private LinearLayout invitationFriendLl;

    /**
     * 适配器设置
     */
    private void InitViewPager() {
        try {
            if (!TextUtils.isEmpty(ConstValues.LoginUser().getEngagementtype()) && ConstValues.LoginUser().getEngagementtype().equals("自有车")) {
                llMyOil.setVisibility(View.VISIBLE);
                llLeave.setVisibility(View.VISIBLE);
            } else {
                llMyOil.setVisibility(View.GONE);
                llLeave.setVisibility(View.GONE);
            }
            if (imChatMsgControl == null) imChatMsgControl = new IMChatMsgControl(MainActivity.this);
            if (myOrderControl == null) myOrderControl = new MyOrderControl(MainActivity.this);
            mView.clear();
            mView.add(myOrderControl);
            mView.add(imChatMsgControl);

            mVpAdapter = new PagerAdapter() {
                @Override
                public boolean isViewFromObject(View view, Object o) {
                    return view == o;
                }

                @Override
                public int getCount() {
                    return mView.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    container.addView(mView.get(position));
                    return mView.get(position);
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView(mView.get(position));
                }
            };
            //页面切换监听
            vpHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    //更新IM消息
                    if (i == 1) imChatMsgControl.getMsg();
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    Log.e("PageScroll", "onPageScrollStateChanged: 状态 ： " + i);
                    if (i == 0 && mVpAdapter != null) mVpAdapter.notifyDataSetChanged();
                }
            });
            vpHome.setAdapter(mVpAdapter);
            vpHome.addOnPageChangeListener(this);
            if (mVpAdapter != null) mVpAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取未读消息数量   API2093
     */
    private void getUnRead() {
        if (ConstValues.LoginUser().getGid().equals("")) return;
        JSONHelper jsonHelper = new JSONHelper("Query", "API2093");
        jsonHelper.AddParams("userid", ConstValues.LoginUser().getGid());
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onStart() {
            }

            @Override
            public void onResult(String strResult, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        List<MessageNotice> list = JSON.parseArray(strResult, MessageNotice.class);
                        if (list.size() == 0 || list.get(0).getCnt() == 0) {
                            tvMsgNum.setVisibility(View.GONE);
                            WTCPApplication.badgres = 0;
                            ShortcutBadger.applyCount(MainActivity.this, WTCPApplication.badgres + WTCPApplication.IMBadgres);
                        } else {
                            tvMsgNum.setText("" + list.get(0).getCnt());
                            tvMsgNum.setVisibility(View.VISIBLE);
                            WTCPApplication.badgres = list.get(0).getCnt();
                            ShortcutBadger.applyCount(MainActivity.this, WTCPApplication.badgres + WTCPApplication.IMBadgres);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * 获取开通城市
     */
    public void getOpenCity() {
        JSONHelper jsonHelper = new JSONHelper("Query", "API2042");
        new HttpUtilsNew(jsonHelper) {

            @Override
            public void onResult(String strResult, boolean isSuccess) {
                if (isSuccess) {
                    try {
                        List<OpenCityInfo> list = JSON.parseArray(strResult, OpenCityInfo.class);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        ConstValues.openCityList.clear();
                        ConstValues.openCityList.addAll(list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    private void getCarList(String city) {
    }

    /**
     * 获得经纬度
     */
    private void location() {
        try {
            handlerUtils.SHOWPROGRESSDIALOG();
            // 初始化定位
            mlocationClient = new AMapLocationClient(MainActivity.this);
            // 初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            // 设置定位回调监听
            mlocationClient.setLocationListener(MainActivity.this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 只定位一次,
            mLocationOption.setOnceLocation(true);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mlocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        try {
            Log.e(TAG, "onLocationChanged: " + aMapLocation.getCity());
            if (aMapLocation.getErrorCode() == 0) {
                //解析定位结果
                bsiteAddressInfo = new AddressInfo();
                bsiteAddressInfo.setProvince(aMapLocation.getProvince());
                bsiteAddressInfo.setCity(aMapLocation.getCity());
                bsiteAddressInfo.setArea(aMapLocation.getAoiName());
                bsiteAddressInfo.setStreet(aMapLocation.getStreet());
                bsiteAddressInfo.setHouseNum("");
                bsiteAddressInfo.setAddress(aMapLocation.getPoiName());
                bsiteAddressInfo.setLongitude(aMapLocation.getLongitude());
                bsiteAddressInfo.setLatitude(aMapLocation.getLatitude());
                ((WTCPApplication) getApplication()).setCity(bsiteAddressInfo.getCity());
                screenMap.put("latlng", aMapLocation.getLatitude() + "@" + aMapLocation.getLongitude());
                if (screenMap.get("始发") == null || TextUtils.isEmpty(screenMap.get("始发"))) {
                    screenMap.put("始发", "" + aMapLocation.getCity());
                }
                myOrderControl.initViewPage();
                getCarList(aMapLocation.getCity());
            } else {
                //定位失败:
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
                mlocationClient.stopLocation();
                screenMap.put("latlng", "");
                getCarList("");
                myOrderControl.initViewPage();
            }
            onNewIntent(getIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageSelected(int i) {
        try {
            if (i == 1) {
                tvHYOrder.setTextColor(getResources().getColor(R.color.default_blue_color));
                tvMyOrder.setTextColor(getResources().getColor(R.color.text_11));
                myOrderControl.setVisibility(View.GONE);
                imChatMsgControl.setVisibility(View.VISIBLE);
            } else if (i == 0) {
                tvMyOrder.setTextColor(getResources().getColor(R.color.default_blue_color));
                tvHYOrder.setTextColor(getResources().getColor(R.color.text_11));
                myOrderControl.setVisibility(View.VISIBLE);
                imChatMsgControl.setVisibility(View.GONE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public int setContentLayout(Bundle bundle) {
        return R.layout.activity_main;
    }

    @Override
    public void InitUI() {
        Log.e(TAG, "InitUI: ");
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        screenMap = ConstValues.getHashMapValue(this, "ScreenData");
        handlerUtils = new HandlerUtils(MainActivity.this);
        //首页
        vpHome = findViewById(R.id.vpHome);
        //禁止左右滑动
        vpHome.setNoScroll(true);
        //筛选条件
        dlSlidingLayout = findViewById(R.id.dlSlidingLayout);
        dlSlidingLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //侧滑菜单的主布局
        llRightScreen = findViewById(R.id.llRightScreen);

        gv = findViewById(R.id.gv);
        iv_all = findViewById(R.id.iv_all);
        tvMsgNum = findViewById(R.id.tvMsgNum);
        tv_all = findViewById(R.id.tv_all);
        cartype_none = findViewById(R.id.cartype_none);
        cartype_intcar = findViewById(R.id.cartype_intcar);
        cartype_lindan = findViewById(R.id.cartype_lindan);
        cartiem_none = findViewById(R.id.cartiem_none);
        cartime_today = findViewById(R.id.cartime_today);
        cartime_tomorrow = findViewById(R.id.cartime_tomorrow);
        cartime_after = findViewById(R.id.cartime_after);
        tv_reset = findViewById(R.id.tv_reset);
        tv_commit = findViewById(R.id.tv_commit);
        ivPerson = findViewById(R.id.ivPerson);
        llMenu = findViewById(R.id.llMenu);
        messageNoticeIv = findViewById(R.id.messageNoticeIv);
        contactServiceLl = findViewById(R.id.contactServiceLl);
        moreSetLl = findViewById(R.id.moreSetLl);
        rlHYOrder = findViewById(R.id.rlHYOrder);
        tvHYOrder = findViewById(R.id.tvHYOrder);
        tvMyOrder = findViewById(R.id.tvMyOrder);
        llMyWallet = findViewById(R.id.llMyWallet);
        llMyOil = findViewById(R.id.llMyOil);
        llLeave = findViewById(R.id.llLeave);
        tvName = findViewById(R.id.tvName);
        tvPhone = findViewById(R.id.tvPhone);
        ivAvatar = findViewById(R.id.ivAvatar);
        rlPerson = findViewById(R.id.rlPerson);
        tvImMsgNum = findViewById(R.id.tvImMsgNum);
        llMyDriver = findViewById(R.id.llMyDriver);
        tvChangeMsg = findViewById(R.id.tvChangeMsg);
        tvChangeMsg.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvChangeMsg.getPaint().setAntiAlias(true);//抗锯齿
        tvShare = findViewById(R.id.tvShare);
        invitationFriendLl = findViewById(R.id.invitationFriendLl);
    }

    @Override
    public void DataToUI() {
        try {
            //监听事件
            initListener();
            handlerUtils.SHOWPROGRESSDIALOG();
            if (!TextUtils.isEmpty(ConstValues.LoginUser().getGid())) {
                InitViewPager();
                myOrderControl.setOnLineText(ConstValues.LoginUser().getChaufferstate());
                //开启关闭更新位置
                initAndOpenUpdateLocationService();
                //开通城市列表
                getOpenCity();
                location();
                setUserInfo();
                getUnRead();
                inspectCertificationOrNot();
            } else {//自动登录
                loginUser();
            }


            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("UPDATA_ORDER_ON_ARRIVER");
            intentFilter.addAction("UPDATA_ORDER_ON_MAIN");
            intentFilter.addAction("UPDATA_UI_ON_MAIN");
            intentFilter.addAction("UPDATA_MSGNUM_ON_MAIN");
            intentFilter.addAction("UPDATA_REMARK_ON_MAIN");
            registerReceiver(OrderArriverReceiver, intentFilter);
            PrintThread.getInstance().Start();
            DPPrinterUtils.getInstance(this);
            PrintThread.setContext(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateTYD() {

        JSONHelper json = new JSONHelper("Query", "API2084");
        json.AddParams("appname", "TYDTemplate");

        new HttpUtilsNew(json) {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(String strResult, boolean isSuccess) {
                Log.e("TYDTemplate", strResult);
                if (isSuccess) {
                    try {
                        JSONArray jsonArray = JSONArray.parseArray(strResult);
                        if (jsonArray.size() > 0) {
                            JSONObject obj = (JSONObject) jsonArray.get(0);
                            String version = obj.getString("verision");
                            int intValue = ConstValues.getIntValue(MainActivity.this, "tyd_template_version", 0);
                            if (CalculateUtils.getCustomInteger(version) > intValue) {
                                TYDTemplateManager TYDTemplateManager = new TYDTemplateManager(MainActivity.this, "TYDTemplate");
                                TYDTemplateManager.Template_Version = CalculateUtils.getCustomInteger(version);
                                TYDTemplateManager.checkUpdateInfo();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(OrderArriverReceiver);
        if (mVpAdapter != null)
            mVpAdapter.notifyDataSetChanged();
        if (myOrderControl != null)
            myOrderControl.destroyMyOderControl();
        if (mlocationClient != null)
            mlocationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initListener() {
        try {
            carScreenGvAdapter = new CarScreenGvAdapter(this, carList);
            gv.setAdapter(carScreenGvAdapter);
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (carList.get(position).isKEY_SELECTED()) {
                        carList.get(position).setKEY_SELECTED(false);
                        carScreenGvAdapter.notifyDataSetChanged();
                        screenMap.remove(carList.get(position).getCarName());
                    } else {
                        carList.get(position).setKEY_SELECTED(true);
                        carScreenGvAdapter.notifyDataSetChanged();
                        screenMap.put(carList.get(position).getCarName(), carList.get(position).getGid());
                    }
                }
            });

            dlSlidingLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {
                    // 打开抽屉时候，禁用主面板的ScrollView和ListView，就不会在抽屉展开的时候出现滑动效果了。
                    drawerView.setClickable(true);// 点击其他区域，菜单不消失
                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {

                }

                @Override
                public void onDrawerStateChanged(int newState) {

                }
            });

            iv_all.setOnClickListener(this);
            rlPerson.setOnClickListener(this);
            tv_all.setOnClickListener(this);
            cartype_none.setOnClickListener(this);
            cartype_intcar.setOnClickListener(this);
            cartype_lindan.setOnClickListener(this);
            cartiem_none.setOnClickListener(this);
            cartime_today.setOnClickListener(this);
            cartime_tomorrow.setOnClickListener(this);
            cartime_after.setOnClickListener(this);
            tv_reset.setOnClickListener(this);
            tv_commit.setOnClickListener(this);
            ivPerson.setOnClickListener(this);
            messageNoticeIv.setOnClickListener(this);
            contactServiceLl.setOnClickListener(this);
            moreSetLl.setOnClickListener(this);
            rlHYOrder.setOnClickListener(this);
            tvMyOrder.setOnClickListener(this);
            llMyWallet.setOnClickListener(this);
            llMyOil.setOnClickListener(this);
            llLeave.setOnClickListener(this);
            llMyDriver.setOnClickListener(this);
            tvShare.setOnClickListener(this);
            invitationFriendLl.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode != RESULT_OK) return;
        try {
            if (requestCode == TYPE_CITY) {
                OpenCityInfo selectCity = (OpenCityInfo) data.getSerializableExtra("city");
                int cityType = data.getIntExtra("cityType", 0);
                if (cityType == 0) {
                    city = selectCity;
                    screenMap.put("始发", "" + city.getCity());
                    getCarList(city.getCity());
                } else {
                    ecity = selectCity;
                    screenMap.put("终点", TextUtils.isEmpty(ecity.getArea()) ? TextUtils.isEmpty(ecity.getCity()) ? ecity.getProvince() : ecity.getCity() : ecity.getArea());
                }
            } else if (requestCode == RECEIVE_ORDER_CODE) {
                boolean orderSuccess = data.getBooleanExtra("OrderSuccess", false);
                if (orderSuccess) {
                    if (vpHome.getCurrentItem() != 1) {
                        int currentItem = vpHome.getCurrentItem();
                        myOrderControl.setUpdatePage(0);

                    }
                }
            } else if (requestCode == 2) {
                Log.e("xml", "onActivityResult: 蓝牙开启");
                isCanCheckUpdate = false;
            } else if (requestCode == SATRONLINE) {
                if (myOrderControl != null) {
                    myOrderControl.setOnLineText(ConstValues.LoginUser().getChaufferstate());
                }
            } else {
                myOrderControl.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void openRightScreen() {
        dlSlidingLayout.openDrawer(llRightScreen);
    }

    public void resetScreen() {
        try {
            HashMap<String, String> table = new HashMap<>();
            if (screenMap.size() > 0) {
                if (screenMap.containsKey("始发")) table.put("始发", screenMap.get("始发"));
                if (screenMap.containsKey("终点")) table.put("终点", screenMap.get("终点"));
                if (screenMap.containsKey("排序")) table.put("排序", screenMap.get("排序"));
                if (screenMap.containsKey("latlng")) table.put("latlng", screenMap.get("latlng"));
            }
            screenMap.clear();
            screenMap.putAll(table);

            for (int i = 0; i < carList.size(); i++) {
                carList.get(i).setKEY_SELECTED(false);
            }
            carScreenGvAdapter.notifyDataSetChanged();
            iv_all.setImageResource(R.drawable.icon_xz_n);
            isAllCar = false;

            cartype_none.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
            cartype_intcar.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
            cartype_lindan.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
            cartype_none.setTextColor(getResources().getColor(R.color.text_black));
            cartype_intcar.setTextColor(getResources().getColor(R.color.text_black));
            cartype_lindan.setTextColor(getResources().getColor(R.color.text_black));

            cartiem_none.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
            cartime_today.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
            cartime_tomorrow.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
            cartime_after.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
            cartiem_none.setTextColor(getResources().getColor(R.color.text_black));
            cartime_today.setTextColor(getResources().getColor(R.color.text_black));
            cartime_tomorrow.setTextColor(getResources().getColor(R.color.text_black));
            cartime_after.setTextColor(getResources().getColor(R.color.text_black));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据筛选条件恢复右侧筛选菜单的选中状态
     */
    final void setDataToRightMenu() {
        try {
            if (screenMap.size() > 0) {
                for (String key : screenMap.keySet()) {
                    if (key.equals("用车类型")) {
                        String value = screenMap.get(key);
                        if (value.equals("不限")) {
                            cartype_none.setBackgroundResource(R.drawable.rectangle_blue_bg_screen1);
                            cartype_none.setTextColor(getResources().getColor(R.color.white));
                        } else if (value.equals("整车")) {
                            cartype_intcar.setBackgroundResource(R.drawable.rectangle_blue_bg_screen1);
                            cartype_intcar.setTextColor(getResources().getColor(R.color.white));
                        } else if (value.equals("零担")) {
                            cartype_lindan.setBackgroundResource(R.drawable.rectangle_blue_bg_screen1);
                            cartype_lindan.setTextColor(getResources().getColor(R.color.white));
                        }
                    } else if (key.equals("用车时间")) {
                        String value = screenMap.get(key);
                        if (value.equals("不限")) {
                            cartiem_none.setBackgroundResource(R.drawable.rectangle_blue_bg_screen1);
                            cartiem_none.setTextColor(getResources().getColor(R.color.white));
                        } else if (value.equals("今天")) {
                            cartime_today.setBackgroundResource(R.drawable.rectangle_blue_bg_screen1);
                            cartime_today.setTextColor(getResources().getColor(R.color.white));
                        } else if (value.equals("明天")) {
                            cartime_tomorrow.setBackgroundResource(R.drawable.rectangle_blue_bg_screen1);
                            cartime_tomorrow.setTextColor(getResources().getColor(R.color.white));
                        } else if (value.equals("明天以后")) {
                            cartime_after.setBackgroundResource(R.drawable.rectangle_blue_bg_screen1);
                            cartime_after.setTextColor(getResources().getColor(R.color.white));
                        }
                    } else if (!key.equals("latlng")) {
                        //其余条件为选中的车辆
                        String value = screenMap.get(key);
                        if (carList.size() > 0) {
                            for (int i = 0; i < carList.size(); i++) {
                                if (carList.get(i).getGid().equals(value)) {
                                    carList.get(i).setKEY_SELECTED(true);
                                }
                            }
                        }
                    }
                }
                carScreenGvAdapter.notifyDataSetChanged();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            if (view == iv_all || view == tv_all) {            //选择全部车辆
                if (isAllCar) {
                    for (int i = 0; i < carList.size(); i++) {
                        carList.get(i).setKEY_SELECTED(false);
                        screenMap.remove(carList.get(i).getCarName());
                    }
                    carScreenGvAdapter.notifyDataSetChanged();
                    iv_all.setImageResource(R.drawable.icon_xz_n);
                    isAllCar = false;
                } else {
                    for (int i = 0; i < carList.size(); i++) {
                        carList.get(i).setKEY_SELECTED(true);
                        screenMap.put(carList.get(i).getCarName(), carList.get(i).getGid());
                    }
                    carScreenGvAdapter.notifyDataSetChanged();
                    iv_all.setImageResource(R.drawable.icon_xz_y_12);
                    isAllCar = true;
                }
            } else if (view == cartype_none) {
                cartype_none.setBackgroundResource(R.drawable.rectangle_blue_bg_screen1);
                cartype_intcar.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
                cartype_lindan.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
                cartype_none.setTextColor(getResources().getColor(R.color.white));
                cartype_intcar.setTextColor(getResources().getColor(R.color.text_black));
                cartype_lindan.setTextColor(getResources().getColor(R.color.text_black));
                screenMap.put("用车类型", "不限");
            } else if (view == cartype_intcar) {
                cartype_none.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
                cartype_intcar.setBackgroundResource(R.drawable.rectangle_blue_bg_screen1);
                cartype_lindan.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
                cartype_none.setTextColor(getResources().getColor(R.color.text_black));
                cartype_intcar.setTextColor(getResources().getColor(R.color.white));
                cartype_lindan.setTextColor(getResources().getColor(R.color.text_black));
                screenMap.put("用车类型", "整车");
            } else if (view == cartype_lindan) {
                cartype_none.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
                cartype_intcar.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
                cartype_lindan.setBackgroundResource(R.drawable.rectangle_blue_bg_screen1);
                cartype_none.setTextColor(getResources().getColor(R.color.text_black));
                cartype_intcar.setTextColor(getResources().getColor(R.color.text_black));
                cartype_lindan.setTextColor(getResources().getColor(R.color.white));
                screenMap.put("用车类型", "零担");
            } else if (view == cartiem_none) {
                cartiem_none.setBackgroundResource(R.drawable.rectangle_blue_bg_screen1);
                cartime_today.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
                cartime_tomorrow.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
                cartime_after.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
                cartiem_none.setTextColor(getResources().getColor(R.color.white));
                cartime_today.setTextColor(getResources().getColor(R.color.text_black));
                cartime_tomorrow.setTextColor(getResources().getColor(R.color.text_black));
                cartime_after.setTextColor(getResources().getColor(R.color.text_black));
                screenMap.put("用车时间", "不限");
            } else if (view == cartime_today) {
                cartiem_none.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
                cartime_today.setBackgroundResource(R.drawable.rectangle_blue_bg_screen1);
                cartime_tomorrow.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
                cartime_after.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
                cartiem_none.setTextColor(getResources().getColor(R.color.text_back));
                cartime_today.setTextColor(getResources().getColor(R.color.white));
                cartime_tomorrow.setTextColor(getResources().getColor(R.color.text_black));
                cartime_after.setTextColor(getResources().getColor(R.color.text_black));
                screenMap.put("用车时间", "今天");
            } else if (view == cartime_tomorrow) {
                cartiem_none.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
                cartime_today.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
                cartime_tomorrow.setBackgroundResource(R.drawable.rectangle_blue_bg_screen1);
                cartime_after.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
                cartiem_none.setTextColor(getResources().getColor(R.color.text_black));
                cartime_today.setTextColor(getResources().getColor(R.color.text_black));
                cartime_tomorrow.setTextColor(getResources().getColor(R.color.white));
                cartime_after.setTextColor(getResources().getColor(R.color.text_black));
                screenMap.put("用车时间", "明天");
            } else if (view == cartime_after) {
                cartiem_none.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
                cartime_today.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
                cartime_tomorrow.setBackgroundResource(R.drawable.rectangle_blue_bg_screen2);
                cartime_after.setBackgroundResource(R.drawable.rectangle_blue_bg_screen1);
                cartiem_none.setTextColor(getResources().getColor(R.color.text_black));
                cartime_today.setTextColor(getResources().getColor(R.color.text_black));
                cartime_tomorrow.setTextColor(getResources().getColor(R.color.text_black));
                cartime_after.setTextColor(getResources().getColor(R.color.white));
                screenMap.put("用车时间", "明天以后");
            } else if (view == tv_reset) {    //重置
                resetScreen();
            } else if (view == tv_commit) {   //确定
                dlSlidingLayout.closeDrawer(llRightScreen);
            } else if (view == messageNoticeIv) {//消息通知。
                openMessageNoticeActivity();
            } else if (view == moreSetLl) {//更多设置
                openMoreSetUpActivity();
            } else if (view == rlHYOrder) {
                vpHome.setCurrentItem(1);
            } else if (view == tvMyOrder) {
                vpHome.setCurrentItem(0);
            } else if (view == llMyWallet) {
                openMyMoneyActivity();
            } else if (view == contactServiceLl) {
                openCustomerServiceCenterActivity();
            } else if (view == rlPerson) {
                Intent intent = new Intent(this, MySelfCentreActivity.class);
                startActivity(intent);
            } else if (view == llMyDriver) {
                Intent intent = new Intent(this, MyDriverActivity.class);
                startActivity(intent);
            } else if (view == llMyOil) {
                Intent intent = new Intent(this, OilCheckInActivity.class);
                startActivity(intent);
            } else if (view == llLeave) {
                Intent intent = new Intent(this, DriverLeaveActivity.class);
                startActivity(intent);
            } else if (view == tvShare || view == invitationFriendLl) {
                Intent intent = new Intent(this, ShareActivity.class);
                startActivity(intent);
            }

            dlSlidingLayout.closeDrawer(llMenu);
            if (view == ivPerson) {
                dlSlidingLayout.openDrawer(llMenu);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    private void openCustomerServiceCenterActivity() {
        Intent intent = new Intent(this, CustomerServiceCenterActivity.class);
        startActivity(intent);
    }

    private void openMoreSetUpActivity() {
        Intent intent = new Intent(this, MoreSetUpActivity.class);
        startActivity(intent);
        dlSlidingLayout.closeDrawer(llMenu);
    }

    private void openMyMoneyActivity() {
        Intent intent = new Intent(this, MyMoneyActivity.class);
        startActivity(intent);
    }

    private void openMessageNoticeActivity() {
        Intent intent = new Intent(this, MessageNoticeActivity.class);
        startActivity(intent);
    }

    private void openLoginActivity() {
        try {

            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            MainActivity.this.finish();
            PrintThread.getInstance().Start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void goCityActivity() {
        Intent it = new Intent(this, CityChoiceActivity.class);
        it.putExtra("city", city == null ? "" : city.getCity());
        startActivityForResult(it, TYPE_CITY);
    }

    public class OrderArriverReceiver extends BroadcastReceiver {
        private Context mContext;
        private OrderNumInfo orderNumInfo;

        @Override
        public void onReceive(Context context, Intent intent) {
            this.mContext = context;
            Log.e(TAG, "onReceive: 广播" + intent.getAction().toString());
            if (intent.getAction().equals("UPDATA_ORDER_ON_ARRIVER")) {
                if (mContext == null || !ActivityUtils.getInstance().isActivityExist(mContext))
                    return;
                UIDialog dialog = new UIDialog(mContext);
                dialog.setMessage("您有[1]张调度单，点击查看");
                dialog.AddButton("取消", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String id) {
                        dialog.dismiss();
                    }
                });
                dialog.AddDefaultButton("确认", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String id) {
                        if (myOrderControl != null && ConstValues.LoginUser().getIsdz().equals("1"))
                            myOrderControl.setCurrentPage(1);
                        else if (myOrderControl != null)
                            myOrderControl.setCurrentPage(0);
                        Log.e(TAG, "onReceive: 刷新");
                    }
                });
                dialog.show();
            } else if (intent.getAction().equals("UPDATA_ORDER_ON_MAIN")) {
                if (mContext == null || !ActivityUtils.getInstance().isActivityExist(mContext))
                    return;
                UIDialog dialog = new UIDialog(mContext);
                dialog.setMessage("您有[1]张调度单，点击查看");
                dialog.AddButton("取消", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String id) {
                        dialog.dismiss();
                    }
                });
                dialog.AddDefaultButton("确认", new UIDialog.OnClickListener() {
                    @Override
                    public void OnClick(UIDialog dialog, String id) {
                        if (myOrderControl != null) {
                            myOrderControl.setCurrentPage(0);
                        }
                    }
                });
                dialog.show();
            } else if (intent.getAction().equals("UPDATA_UI_ON_MAIN")) {
                //刷新IM消息
                if (imChatMsgControl != null)
                    imChatMsgControl.getMsg();
                return;
            } else if (intent.getAction().equals("UPDATA_MSGNUM_ON_MAIN")) {//刷新小红点
                getUnRead();
            } else if (intent.getAction().equals("UPDATA_REMARK_ON_MAIN")) {//备注修改
                UIDialog dialog = new UIDialog(MainActivity.this);
                dialog.setTitle(intent.getStringExtra("title"));
                dialog.setMessage(intent.getStringExtra("content"));
                dialog.AddButton("确定");
                dialog.show();
            }
        }
    }

    private boolean isCanCheckUpdate = true;

    /**
     * 设置用户信息
     */
    private void setUserInfo() {
        try {


            tvName.setText(ConstValues.LoginUser().getTruename());
            String userMb = ConstValues.LoginUser().getUsermb();
            if (!TextUtils.isEmpty(userMb)) {
                String text = userMb.substring(0, 3) + "****" + userMb.substring(userMb.length() - 4);
                tvPhone.setText(text);
            } else {
                tvPhone.setText("");
            }
            // 头像
            if (!TextUtils.isEmpty(ConstValues.LoginUser().getPortrait_path())) {
                //头像设置
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.default_headportrait_40)
                        .centerCrop();
                String url = ConstValues.LoginUser().getPortrait_path();
                if (!url.contains("http")) {
                    url = ConstValues.WT_URL_root + "/" + url;
                }
                //通知设置头像
                Glide.with(MainActivity.this).load(url).apply(options).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ConstValues.LoginUser().setMyDrawable(resource);
                        if (myOrderControl != null)
                            myOrderControl.createNotification();
                        return false;
                    }
                }).into(ivAvatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化并调用升级位置
     */
    private void initAndOpenUpdateLocationService() {
        try {
            PreferencesProviderUtils.putString(getApplicationContext(), "LocationParameter", "LocationAppUserid", ConstValues.LoginUser().getUserid());
            PreferencesProviderUtils.putString(getApplicationContext(), "LocationParameter", "LocationToken", ConstValues.getInstance().UserToken);
            Log.e("MainActivity", "DataToUI  : main LocationAppUserid = " + ConstValues.LoginUser().getUserid());

            SyncUtils.CreateSyncAccount(this);

            DefendTool.startServiceSafely(this, UpdateLocationService.class, false, true, UpdateLocationService.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImMsgNum(int num) {
        if (num == 0) {
            tvImMsgNum.setVisibility(View.GONE);
        } else {
            tvImMsgNum.setVisibility(View.VISIBLE);
            tvImMsgNum.setText("" + num);
        }
    }

    /**
     * 自动登录
     */
    private void loginUser() {
        try {
            String code = ConstValues.getValue(this, "appToken");
            final String usermb = ConstValues.getValue(this, "loginMb");
            final String pwd = ConstValues.getValue(this, "password");
            final String logintype = ConstValues.getValue(this, "loginType");
            JSONHelper jsonHelper = new JSONHelper("Func", "ChaufferLogin");
            jsonHelper.AddParams("usermb", usermb);
            jsonHelper.AddParams("pwd", pwd);
            jsonHelper.AddParams("logintype", logintype);
            jsonHelper.AddParams("portrait_path", "");
            jsonHelper.AddParams("openid", "");
            jsonHelper.AddParams("nikename", "");
            jsonHelper.AddParams("code", "");
            jsonHelper.AddParams("sex", "");

            new HttpUtilsNew(jsonHelper) {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onResult(String strResult, boolean isSuccess) {
                    if (isSuccess) {
                        try {
                            Log.e(TAG, "Login onResult");
                            //解析登录返回的数据
                            List<User> list = JSON.parseArray(strResult, User.class);
                            if (list != null && list.size() > 0) {

                                int value = ConstValues.getIntValue(MainActivity.this, "PICNo", 0);
                                if (value < Integer.parseInt(list.get(0).getPICNo())) {
                                    GlideCacheUtil.getInstance().clearImageAllCache(MainActivity.this);
                                }

                                String json = JSON.toJSONString(list.get(0));
                                String s = EncryptUtil.aesEncrypt(json, ConstValues.AESKey);
                                ConstValues.getInstance().setLoginUser(list.get(0));
                                ConstValues.SaveValue(getApplicationContext(), "loginMb", usermb);
                                ConstValues.SaveValue(getApplicationContext(), "password", pwd);
                                ConstValues.SaveValue(getApplicationContext(), "loginType", logintype);
                                ConstValues.SaveValue(getApplicationContext(), "usermb", list.get(0).getUsermb());
                                ConstValues.SaveValue(getApplicationContext(), "usergid", list.get(0).getGid());
                                ConstValues.SaveValue(getApplicationContext(), "LOGINUSER", s);
                                ConstValues.SaveValue(getApplicationContext(), "PICNo", Integer.parseInt(list.get(0).getPICNo()));
                                ConstValues.SaveValue(getApplicationContext(), "userjson", s);
                                ConstValues.SaveValue(getApplicationContext(), "StartPage", list.get(0).getStartPage());
                                String[] split = list.get(0).getGid().split("-");
                                int length = split.length;
                                String ParseString = "";
                                for (int i = 0; i < length; i++) {
                                    ParseString += split[i];
                                }
                                Log.e(TAG, "onResult: 别名" + ParseString);
                                //发送别名
                                JPushInterface.setAlias(getApplicationContext(), 1, ParseString);

                                initAndOpenUpdateLocationService();
                                //设置适配器
                                InitViewPager();
                                //开通城市列表
                                getOpenCity();
                                //定位
                                location();
                                //设置用户信息
                                setUserInfo();
                                //未读消息数量
                                getUnRead();

                                inspectCertificationOrNot();
                                WTCPApplication.getInstance();
                                WTCPApplication.appUserId = list.get(0).getGid();
                                Log.e("UpdateLocationService", "InitUI: 主线程" + list.get(0).getGid());
                                //司机上线
                                if (list.get(0).getChaufferstate() == 1 && myOrderControl != null) {  //在线
                                    myOrderControl.setOnLineText(1);
                                } else if (list.get(0).getChaufferstate() == 0 && myOrderControl != null) {  //离线
                                    myOrderControl.setOnLineText(0);
                                }

                                final boolean IsOpenDebug = ConstValues.getBooleanValue(MainActivity.this, "IsOpenDebug", false);
                                String userId = ConstValues.getInstance().LoginUser().getUserid();
                                if (IsOpenDebug) {
                                    userId = userId + "_test";
                                }
                                //IM登录
                                IMLoginUtile.IMLogin(userId.toLowerCase(), ConstValues.getInstance().LoginUser().getIMPwd());

                            } else {
                                handlerUtils.CloseProgressDialog();
                                Toast.makeText(MainActivity.this, "自动登录失败,已为您跳转到登录页面", Toast.LENGTH_SHORT).show();
                                openLoginActivity();
                            }
                        } catch (Exception e) {
                            handlerUtils.CloseProgressDialog();
                            Toast.makeText(MainActivity.this, "自动登录失败,已为您跳转到登录页面", Toast.LENGTH_SHORT).show();
                            openLoginActivity();
                        }
                    } else {
                        handlerUtils.CloseProgressDialog();
                        Toast.makeText(MainActivity.this, "自动登录失败,已为您跳转到登录页面", Toast.LENGTH_SHORT).show();
                        openLoginActivity();
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测实名认证
     */
    private void inspectCertificationOrNot() {
        JSONHelper json = new JSONHelper("API2039", true);

        new HttpUtilsNew(json) {

            @Override
            public void onResult(String strResult, boolean isSuccess) {
                handlerUtils.CloseProgressDialog();
                try {
                    Log.e(TAG, "inspectCertificationOrNot onResult strResult =" + strResult);
                    if (isSuccess) {
                        List<ChauffeurInfo> chaufferInfoList = JSONArray.parseArray(strResult, ChauffeurInfo.class);
                        ChauffeurInfo certificationInfo = null;
                        if (chaufferInfoList != null && chaufferInfoList.size() > 0) {
                            certificationInfo = chaufferInfoList.get(0);
                        }
                        ConstValues.getInstance().setChauffeurInfo(certificationInfo);
                        checkIsTrue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.setMessage("正在检验认证信息..");
            }
        };
    }

    /**
     * 判断实名认证
     */
    private void checkIsTrue() {
        Intent intent = new Intent();
        ChauffeurInfo certificationInfo = ConstValues.getInstance().getChauffeurInfo();
        if (certificationInfo != null && "1".equals(certificationInfo.getIstrue())) {
            CommonUtils.CheckAppUpdate(this, false, 1000);
        } else {
            if (certificationInfo == null || TextUtils.isEmpty(certificationInfo.getIstrue()) ||
                    certificationInfo.getIstrue().equals("2") || certificationInfo.getIstrue().equals("0")) {
                intent.setClass(this, ValidateAgainActivity.class);
                ConstValues.SaveValue(this, "loginMb", "");
                ConstValues.SaveValue(this, "password", "");
                ConstValues.SaveValue(this, "loginType", "账号密码");
            } else if (certificationInfo != null &&
                    (TextUtils.isEmpty(certificationInfo.getIstrue()) || !certificationInfo.getIstrue().equals("3"))) {
                Toast.makeText(this, "认证信息获取失败，请重新登录！", Toast.LENGTH_LONG).show();
                ConstValues.SaveValue(this, "loginMb", "");
                ConstValues.SaveValue(this, "password", "");
                ConstValues.SaveValue(this, "loginType", "账号密码");
                intent.setClass(this, LoginActivity.class);
            } else {
                intent.setClass(this, CertificationExamineActivity.class);
                ConstValues.SaveValue(this, "loginMb", "");
                ConstValues.SaveValue(this, "password", "");
                ConstValues.SaveValue(this, "loginType", "账号密码");
            }
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            Log.e(TAG, "onRestart: ");
            WTCPApplication.badgres = 0;
            WTCPApplication.IMBadgres = 0;
            setUserInfo();
            getUnRead();
            //更新IM消息
            if (vpHome.getCurrentItem() == 1) {
                if (imChatMsgControl != null) {
                    imChatMsgControl.getMsg();
                }
            } else {
                int currentItem = vpHome.getCurrentItem();
            }
            ConstValues.isReceptionOK = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            int key = intent.getIntExtra("jumpto", -2);
            if (key > -2) {
                vpHome.setCurrentItem(0);
                int crrent = ConstValues.LoginUser().getIsdz().equals("1") ? key + 1 : key;
                myOrderControl.setCurrentPage(crrent);
                dlSlidingLayout.closeDrawer(llMenu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
