/*
 * Lets the user pick an address on a map, fill in contact details and return the result as an
 * AddressInfo to the calling screen. setContentLayout keeps the saved state, InitUI binds the
 * views and creates the map, and DataToUI wires the listeners, loads the history, prepares
 * location and then fills the form. When the camera stops moving, the centre point goes through
 * reverse geocoding (getAddress, onRegeocodeSearched) and then a POI search (queryAddress,
 * onPoiSearched), which fills the nearby list and can overwrite addressInfo. Text typed in the
 * search box goes to input tips, and the results come back through handlerUtils to OnRefreshData.
 * save checks the form and finishes with result code MainActivity.TYPE_ADDRESS.
 */
package com.qualaro.wtcpdriver.activity.main.address;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.MailBookActivity;
import com.qualaro.wtcpdriver.activity.main.MainActivity;
import com.qualaro.wtcpdriver.adapter.HistoryAddressAdapter;
import com.qualaro.wtcpdriver.adapter.MoreAddressAdapter;
import com.qualaro.wtcpdriver.adapter.SeekAddressAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.AddressInfo;
import com.qualaro.wtcpdriver.model.MailBook;
import com.qualaro.wtcpdriver.utils.AnimationUtil;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.SoftKeyBoardListener;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressMapActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener, PoiSearch.OnPoiSearchListener, HandlerUtils.RefreshCallBack {
    private static final String TAG = "AddressMapActivity";
    private AMap aMap;
    private MapView mapView;
    private GeocodeSearch geocoderSearch;
    private HandlerUtils handlerUtils;
    private TextView tvAddress, tvCity,  tvSave, tvShowType;
    private LinearLayout llExtra, llInputInfo, llAddressForm, llSeekAdderss;
    private View llHistory, rlBG;
    private ImageView ivCentre, ivShowType;
    private EditText etPhone, etName, etFloor, etSeek, etAccdaishou;
    private CheckBox checkBoxBack, checkBoxUrgent;
    /**
     * Address role taken from the "type" intent extra; DataToUI and fillUI compare it with "发",
     * "到" and "收" to choose the centre pin, the extra options panel and whether the extra fields
     * are cleared.
     */
    private String type;
    /**
     * The address being edited and finally returned; the search callbacks, the history and mail
     * book picks, and save all write into this one shared object.
     */
    private AddressInfo addressInfo = new AddressInfo();
    private ListView lvHistoryAddress, lvAddress, lvMoreAddress;
    private AMapLocationClient mLocationClient;//声明mlocationClient对象
    private AMapLocationClientOption mLocationOption;//声明mLocationOption对象
    /**
     * Saved addresses for the logged-in user, newest stored entry first after initHistory reverses
     * them; the history adapter shows this same list.
     */
    private List<AddressInfo> history = new ArrayList<>();
    /**
     * Input tips for the current search text, refilled by onGetInputtips and read by position when
     * a row of lvAddress is clicked.
     */
    private List<Tip> seekAddressList = new ArrayList<>();
    /**
     * POI results near the map centre, refilled by onPoiSearched; the list is cleared and refilled
     * in place so addressAdapter keeps pointing at it.
     */
    private List<PoiItem> moreAddressList = new ArrayList<>();
    private MoreAddressAdapter addressAdapter;
    /**
     * Mirrors the focus of etSeek so the keyboard listener can tell a search from form input.
     */
    private boolean seekHasFocus = false;
    /**
     * Original layout params of llInputInfo, captured in InitUI and restored whenever the keyboard
     * hides or the search box gains focus.
     */
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Saved instance state kept by setContentLayout so InitUI can pass it to mapView.onCreate.
     */
    private Bundle bundle;
    /**
     * While true, the next onPoiSearched refreshes the nearby list but leaves addressInfo and the
     * address labels alone, so a preloaded address is not replaced by the first POI; that call
     * then sets it to false.
     */
    private boolean isFirst = true;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Makes onCameraChange hide the input panel once per drag instead of on every camera tick;
     * onCameraChangeFinish clears it.
     */
    private boolean isSlide=true;

    @Override
    public void InitUI() {
        // A missing "type" extra leaves this null, and DataToUI calls equals on it.
        type = getIntent().getStringExtra("type");
        // An address passed in is edited in place; without one a blank AddressInfo is used, and
        // fillUI then falls back to the device location.
        addressInfo = (AddressInfo) getIntent().getSerializableExtra("address");
        if (addressInfo == null) {
            addressInfo = new AddressInfo();
        }
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        rlBG = findViewById(R.id.rlBG);
        tvSave = (TextView) findViewById(R.id.tvSave);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvShowType = (TextView) findViewById(R.id.tvShowType);
        ivShowType = (ImageView) findViewById(R.id.ivShowType);
        llAddressForm = (LinearLayout) findViewById(R.id.llAddressForm);
        tvCity = (TextView) findViewById(R.id.tvCity);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etName = (EditText) findViewById(R.id.etName);
        etFloor = (EditText) findViewById(R.id.etFloor);
        llHistory = findViewById(R.id.llHistory);
        llSeekAdderss = (LinearLayout) findViewById(R.id.llSeekAdderss);
        lvHistoryAddress = (ListView) findViewById(R.id.lvHistoryAddress);
        lvAddress = (ListView) findViewById(R.id.lvAddress);
        lvMoreAddress = (ListView) findViewById(R.id.lvMoreAddress);
        etSeek = (EditText) findViewById(R.id.etSeek);
        mapView = (MapView) findViewById(R.id.mapview);
        llExtra = (LinearLayout) findViewById(R.id.llExtra);
        llInputInfo = (LinearLayout) findViewById(R.id.llInputInfo);
        checkBoxUrgent = (CheckBox) findViewById(R.id.checkBoxUrgent);
        ivCentre = (ImageView) findViewById(R.id.ivCentre);
        checkBoxBack = (CheckBox) findViewById(R.id.checkBoxBack);
        etAccdaishou = (EditText) findViewById(R.id.etAccdaishou);
        // Keeps the layout's own params for llInputInfo before the keyboard listener replaces them
        // with bottom-aligned params.
        layoutParams = llInputInfo.getLayoutParams();
        // Hands the map the state saved in setContentLayout, so setContentLayout has to have run
        // before this method.
        mapView.onCreate(bundle);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        // Kept for InitUI, which needs it for the MapView lifecycle.
        bundle = savedInstanceState;
        return R.layout.activity_address_map;
    }

    @Override
    public void DataToUI() {
        addressAdapter = new MoreAddressAdapter(AddressMapActivity.this, moreAddressList);
        lvMoreAddress.setAdapter(addressAdapter);
        setListener();
        initHistory();
        // Has to run before fillUI, because fillUI may call mLocationClient.startLocation and the
        // client is created in initMap.
        initMap();
        // Only the '发' type hides llExtra; the other two show it, and each type has its own centre
        // pin image.
        if (type.equals("发")) {
            llExtra.setVisibility(View.GONE);
            ivCentre.setImageResource(R.drawable.map_icon_point_start);
        } else if (type.equals("到")) {
            ivCentre.setImageResource(R.drawable.map_icon_point_go);
            llExtra.setVisibility(View.VISIBLE);
        } else if (type.equals("收")) {
            ivCentre.setImageResource(R.drawable.map_icon_point_end);
            llExtra.setVisibility(View.VISIBLE);
        }
        fillUI();
    }

    /**
     * A non-empty province counts as a known address: the form, labels and camera come from
     * addressInfo and a reverse geocode refreshes the nearby list. Otherwise the map shows the
     * blue location dot and a single location fix is requested.
     */
    private void fillUI() {
        if (!TextUtils.isEmpty(addressInfo.getProvince())) {
            etName.setText(TextUtils.isEmpty(addressInfo.getName()) ? "" : addressInfo.getName());
            etPhone.setText(TextUtils.isEmpty(addressInfo.getPhone()) ? "" : addressInfo.getPhone());
            etFloor.setText(TextUtils.isEmpty(addressInfo.getHouseNum()) ? "" : addressInfo.getHouseNum());
            tvAddress.setText(TextUtils.isEmpty(addressInfo.getAddress()) ? "" : addressInfo.getAddress());
            tvCity.setText(addressInfo.getProvince() + " " + addressInfo.getCity() + " " + addressInfo.getArea() + " " + addressInfo.getStreet());
            // For the '发' type the receipt, urgent and amount fields are always reset, whatever
            // the stored address holds.
            if (type.equals("发")) {
                checkBoxBack.setChecked(false);
                checkBoxUrgent.setChecked(false);
                etAccdaishou.setText("");
            } else {
                checkBoxBack.setChecked(addressInfo.getReceipt() == 1);
                checkBoxUrgent.setChecked(addressInfo.getUrgent() == 1);
                // An amount of 0 shows as an empty field instead of "0.0"; 12.5 shows as "12.5".
                etAccdaishou.setText(addressInfo.getAccdaishou() == 0 ? "" : addressInfo.getAccdaishou() + "");
            }
            LatLng latLng = new LatLng(addressInfo.getLatitude(), addressInfo.getLongitude());
            // Moving the camera also fires onCameraChangeFinish, which starts its own reverse
            // geocode of the map centre.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
            getAddress(new LatLonPoint(latLng.latitude, latLng.longitude));
        } else {
            MyLocationStyle myLocationStyle;
            myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);
            // The fix arrives in onLocationChanged, which then destroys the client.
            mLocationClient.startLocation();

        }
    }

    private void initHistory() {
        // History is stored as a JSON array under a key built from "HistoryAddress" and the
        // logged-in user's gid, so each user has a separate list.
        String str = ConstValues.getValue(this, "HistoryAddress" + ConstValues.LoginUser().getGid());
        List<AddressInfo> addressInfoList = JSON.parseArray(str, AddressInfo.class);
        // An empty or missing stored value is treated as no history; the delete button stores an
        // empty string, which ends up here as an empty list.
        if (addressInfoList == null) {
            addressInfoList = new ArrayList<>();
        }
        // Reverses the stored order, so the last saved entry appears at the top.
        Collections.reverse(addressInfoList);
        history.addAll(addressInfoList);
        HistoryAddressAdapter adapter = new HistoryAddressAdapter(this, history);
        lvHistoryAddress.setAdapter(adapter);
        lvHistoryAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideKeyboard(view);
                // Picks the history entry as the address to edit, and isFirst is set again so the
                // POI results that follow do not overwrite it.
                addressInfo = history.get(position);
                isFirst=true;
                fillUI();
            }
        });
    }

    private void initMap() {
        // Set up once, but onLocationChanged destroys the client after the first fix.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mLocationClient.setLocationListener(this);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(mLocationOption);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                Log.e(TAG, "onCameraChange");
                // Hides and animates the input panel only on the first camera event of a move;
                // isSlide stays true until the move finishes.
                if (!isSlide) {
                    isSlide=true;
                    llInputInfo.setVisibility(View.GONE);
                    llInputInfo.setAnimation(AnimationUtil.moveToViewBottom());
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Re-arms the hide for the next move and brings the panel back.
                isSlide=false;
                llInputInfo.setVisibility(View.VISIBLE);
                llInputInfo.setAnimation(AnimationUtil.moveToViewLocation());
                //获取中心点坐标，并从中心点获取中心点附近POI信息
                LatLng p = getMapCenterPoint();
                LatLonPoint point = new LatLonPoint(p.latitude, p.longitude);
                getAddress(point);
            }
        });
        etFloor.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter in the floor field saves only on ACTION_DOWN, so a single key press does
                // not save twice; returning false lets the field still handle the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    save();
                }
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvSave:
                save();
                break;
            case R.id.llGoMap:
                // Closes the search results panel and restores the gray background used in map
                // mode.
                llSeekAdderss.setVisibility(View.GONE);
                rlBG.setBackgroundColor(getResources().getColor(R.color.colorPrimary_gray));
                hideKeyboard(v);
                break;
            case R.id.tvIpa:
                openMailBookActivity();
                break;
            case R.id.llShow:
                // Toggles the nearby list, keeping the arrow icon and the "展开"/"收起" label in step
                // with its visibility.
                if (lvMoreAddress.getVisibility() == View.VISIBLE) {
                    lvMoreAddress.setVisibility(View.GONE);
                    ivShowType.setImageResource(R.drawable.icon_down_12);
                    tvShowType.setText("展开");
                } else {
                    lvMoreAddress.setVisibility(View.VISIBLE);
                    ivShowType.setImageResource(R.drawable.icon_up_12);
                    tvShowType.setText("收起");
                }
                break;
            case R.id.tvHistoryDelete:
                // Writes an empty string over the stored history and clears the in-memory list;
                // the list view is hidden, not refreshed.
                ConstValues.SaveValue(this, "HistoryAddress" + ConstValues.LoginUser().getGid(), "");
                history.clear();
                llHistory.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 打开通讯录
     */
    private void openMailBookActivity() {
        // Request code 999 marks the mail book result in onActivityResult.
        startActivityForResult(new Intent(AddressMapActivity.this, MailBookActivity.class), 999);
    }

    private void setListener() {
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.llInputInfo).setOnClickListener(this);
        findViewById(R.id.llGoMap).setOnClickListener(this);
        findViewById(R.id.tvIpa).setOnClickListener(this);
        findViewById(R.id.llShow).setOnClickListener(this);
        findViewById(R.id.tvHistoryDelete).setOnClickListener(this);
        tvSave.setOnClickListener(this);
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes seekAddressList, the same list the SeekAddressAdapter was
                // built from.
                Tip tip = seekAddressList.get(position);
                // Runs a POI search for the tip near its adcode, and the camera jump below
                // triggers a reverse geocode of the new centre as well.
                queryAddress(tip.getName(), tip.getAdcode());
                llSeekAdderss.setVisibility(View.GONE);
                rlBG.setBackgroundColor(getResources().getColor(R.color.colorPrimary_gray));
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()), 14));
                hideKeyboard(view);
            }

        });
        lvMoreAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A chosen nearby POI replaces the address, region labels and coordinates, but
                // name, phone and floor stay as typed.
                PoiItem poiItem = moreAddressList.get(position);
                tvAddress.setText(poiItem.getTitle());
                tvCity.setText(poiItem.getProvinceName() + " " + poiItem.getCityName() + " " + poiItem.getAdName() + " " + poiItem.getSnippet());
                addressInfo.setAddress(poiItem.getTitle());
                addressInfo.setProvince(poiItem.getProvinceName());
                addressInfo.setCity(poiItem.getCityName());
                addressInfo.setArea(poiItem.getAdName());
                addressInfo.setStreet(poiItem.getSnippet());
                addressInfo.setLatitude(poiItem.getLatLonPoint().getLatitude());
                addressInfo.setLongitude(poiItem.getLatLonPoint().getLongitude());
                lvMoreAddress.setVisibility(View.GONE);
                ivShowType.setImageResource(R.drawable.icon_down_12);
                tvShowType.setText("展开");
            }
        });
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //键盘显示
                Log.e("test22","keyBoardShow");
                // With the search box focused the screen switches to search mode: white background
                // and, if there is any history, the history list.
                if (seekHasFocus) {
                    rlBG.setBackgroundColor(getResources().getColor(R.color.white));
                    if (history.size() > 0) {
                        llHistory.setVisibility(View.VISIBLE);
                    }
                } else {
                    // For form input the panel is re-anchored to the bottom with a margin equal to
                    // the keyboard height, e.g. a 700 px keyboard lifts it 700 px so the fields
                    // stay visible.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.bottomMargin = height;
                    llInputInfo.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                //键盘隐藏
                if (llSeekAdderss.getVisibility() == View.GONE) {
                    rlBG.setBackgroundColor(getResources().getColor(R.color.colorPrimary_gray));
                    llHistory.setVisibility(View.GONE);
                }
                // Always puts back the original params, undoing the bottom margin added in
                // keyBoardShow.
                llInputInfo.setLayoutParams(layoutParams);
            }
        });
        etSeek.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                seekHasFocus = hasFocus;
                // Gaining focus collapses the nearby list and undoes any keyboard lift before
                // showing search mode; losing focus changes nothing here.
                if (seekHasFocus) {
                    lvMoreAddress.setVisibility(View.GONE);
                    ivShowType.setImageResource(R.drawable.icon_down_12);
                    tvShowType.setText("展开");
                    llInputInfo.setLayoutParams(layoutParams);
                    rlBG.setBackgroundColor(getResources().getColor(R.color.white));
                    if (history.size() > 0) {
                        llHistory.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        etSeek.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text goes back to the history view; any other text shows the results panel
                // and asks for new tips.
                final String keyword = etSeek.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    if (history.size() > 0) {
                        llHistory.setVisibility(View.VISIBLE);
                    }
                    llSeekAdderss.setVisibility(View.GONE);
                } else {
                    llHistory.setVisibility(View.GONE);
                    llSeekAdderss.setVisibility(View.VISIBLE);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty city means tips are not limited to one city; the
                            // asynchronous result comes back in onGetInputtips.
                            InputtipsQuery query = new InputtipsQuery(keyword, "");
                            Inputtips inputtips = new Inputtips(AddressMapActivity.this, query);
                            inputtips.setInputtipsListener(AddressMapActivity.this);
                            inputtips.requestInputtipsAsyn();
                        }
                    }).start();
                }

            }
        });
    }

    /**
     * Runs a POI search for a keyword inside a city or adcode, at most 10 results per page, and
     * reports to onPoiSearched. Each call replaces the query and poiSearch fields.
     */
    private void queryAddress(String keyword, String city) {
        query = new PoiSearch.Query(keyword, "", city);
        query.setPageSize(10);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void translation() {
        // Builds a 10-second translate from the panel's current Y to its height, with no fill
        // before or after, and starts it on llInputInfo at once.
        Animation translateAnimation = new TranslateAnimation(0, 0, llInputInfo.getY(), llInputInfo.getHeight());
        translateAnimation.setDuration(10000);
        translateAnimation.setFillEnabled(false);
        translateAnimation.setFillAfter(false);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        llInputInfo.setAnimation(translateAnimation);
        translateAnimation.startNow();

    }

    /**
     * Name and phone are required, and each missing one stops the save with a toast. The amount
     * field is parsed as a double: empty gives 0.0, "12.5" gives 12.5, and text like "abc" shows a
     * toast and keeps the screen open.
     */
    private void save() {
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入联系人", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入联系电话", Toast.LENGTH_LONG).show();
            return;
        }
        addressInfo.setName(name);
        addressInfo.setPhone(phone);
        addressInfo.setHouseNum(etFloor.getText().toString());
        try {
            addressInfo.setAccdaishou(TextUtils.isEmpty(etAccdaishou.getText().toString()) ? 0.0 : Double.parseDouble(etAccdaishou.getText().toString()));
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_LONG).show();
            return;
        }
        // Checkbox states are stored as 1 or 0, the same encoding fillUI reads back.
        addressInfo.setUrgent(checkBoxUrgent.isChecked() ? 1 : 0);
        addressInfo.setReceipt(checkBoxBack.isChecked() ? 1 : 0);
        Intent intent = new Intent();
        intent.putExtra("addressInfo", addressInfo);
        // Returns with MainActivity.TYPE_ADDRESS as the result code instead of RESULT_OK, so the
        // caller has to check for that value.
        setResult(MainActivity.TYPE_ADDRESS, intent);
        finish();
    }

    /**
     * 监听获取更多地址信息,最上层的地址
     *
     * @param poiResult
     * @param rCode
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // A null POI list is treated as empty, which clears the nearby list.
        List<PoiItem> items = poiResult.getPois();
        List<PoiItem> poiItemList;
        if (items == null) {
            poiItemList = new ArrayList<>();
        } else {
            poiItemList = items;
        }
        moreAddressList.clear();
        moreAddressList.addAll(poiItemList);
        addressAdapter.notifyDataSetChanged();
        // After the first result, the top POI becomes the chosen address, so every later camera
        // move re-picks the address from its nearest POI.
        if (!isFirst && !poiItemList.isEmpty()) {
            PoiItem poiItem = poiItemList.get(0);
            tvAddress.setText(poiItem.getTitle());
            tvCity.setText(poiItem.getProvinceName() + " " + poiItem.getCityName() + " " + poiItem.getAdName() + " " + poiItem.getSnippet());
            addressInfo.setAddress(poiItem.getTitle());
            addressInfo.setProvince(poiItem.getProvinceName());
            addressInfo.setCity(poiItem.getCityName());
            addressInfo.setArea(poiItem.getAdName());
            addressInfo.setStreet(poiItem.getSnippet());
            addressInfo.setLatitude(poiItem.getLatLonPoint().getLatitude());
            addressInfo.setLongitude(poiItem.getLatLonPoint().getLongitude());
        }
        // Cleared after every callback, so only the first result after isFirst was set is kept
        // from overwriting the address.
        isFirst = false;
    }

    /**
     * 监听搜索信息
     *
     * @param poiItem
     * @param i
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 监听输入框输入搜索信息-------------------------------监听搜索
     *
     * @param list
     * @param rCode
     */
    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        Log.e("onGetInputtips", (list == null ? 0 : list.size()) + "");
        if (list != null) {
            List<Tip> tips;
            if (list == null) {
                tips = new ArrayList<>();
            } else {
                tips = list;
            }
            // Replaces the tips in place, then hands the refresh to handlerUtils, whose callback
            // OnRefreshData(1) rebuilds the results list.
            seekAddressList.clear();
            seekAddressList.addAll(tips);
            handlerUtils.RefreshData(1);
        }
    }

    /**
     * 最开始进入此页面获取最底层的地址
     *
     * @param latLonPoint
     */
    public void getAddress(final LatLonPoint latLonPoint) {
        // Reverse-geocodes the point with a radius of 200 and the "autonavi" coordinate type; the
        // result comes back to onRegeocodeSearched. Each call creates a new GeocodeSearch.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void OnRefreshData(int type) {
        // The parameter here is the refresh code from onGetInputtips, not the address type field;
        // code 1 builds a new adapter over seekAddressList.
        if (type == 1) {
            SeekAddressAdapter addressAdapter = new SeekAddressAdapter(AddressMapActivity.this, seekAddressList);
            lvAddress.setAdapter(addressAdapter);
        }
    }

    /**
     * 获取最底层的地址数据
     *
     * @param regeocodeResult
     * @param rCode
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        //逆地理编码查询结果
        if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            // A missing result or address ends the chain, so the nearby list and addressInfo keep
            // their previous values.
            return;
        }
        RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
        // Uses the formatted address as the POI keyword and the adcode as the city limit, which
        // continues the chain into onPoiSearched.
        queryAddress(address.getFormatAddress(), address.getAdCode());
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        // Forward geocoding takes the first match and continues into the same POI search as
        // reverse geocoding.
        GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
        queryAddress(address.getFormatAddress(), address.getAdcode());
    }


    @Override
    public void onMapClick(LatLng latLng) {
        //清除地图上的覆盖物
        aMap.clear();
    }

    //Activity生命周期
    @Override
    protected void onResume() {
        super.onResume();
        // The MapView has to receive the activity's resume and pause calls itself.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在Activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理。
        mapView.onDestroy();
        // The client may already be gone, because onLocationChanged destroys it and sets it to
        // null after the first fix.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * 获取地图中心点
     *
     * @return
     */
    public LatLng getMapCenterPoint() {
        int left = mapView.getLeft();
        int top = mapView.getTop();
        int right = mapView.getRight();
        int bottom = mapView.getBottom();
        // 获得屏幕中点位置
        float x = mapView.getX() + (right - left) / 2;
        float y = mapView.getY() + (bottom - top) / 2;
        // The map projection turns that pixel into the latitude and longitude under the centre
        // pin.
        LatLng centerpoint = aMap.getProjection().fromScreenLocation(new Point((int) x, (int) y));
        return centerpoint;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Mail book result: contact fields and the address are rebuilt from the MailBook
            // entry, the camera moves to its coordinates, and a reverse geocode refreshes the
            // nearby list.
            if (requestCode == 999) {
                Log.e(TAG, "onActivityResult data = " + data);
                MailBook mailBook = (MailBook) data.getSerializableExtra("MailBook");
                if (mailBook != null) {
                    etName.setText(mailBook.getName());
                    etPhone.setText(mailBook.getPhone());
                    etFloor.setText(mailBook.getBuilding_number());
                    // A fresh AddressInfo replaces the current one, so receipt, urgent and amount
                    // go back to their defaults.
                    addressInfo = new AddressInfo();
                    addressInfo.setProvince(mailBook.getProv());
                    addressInfo.setCity(mailBook.getCity());
                    addressInfo.setArea(mailBook.getCounty());
                    addressInfo.setStreet(mailBook.getStreet());
                    addressInfo.setHouseNum(mailBook.getBuilding_number());
                    addressInfo.setAddress(mailBook.getAddr());
                    // Empty coordinate strings become "0", which puts the camera at latitude 0,
                    // longitude 0.
                    addressInfo.setLongitude(Double.parseDouble(TextUtils.isEmpty(mailBook.getLng()) ? "0" : mailBook.getLng()));
                    addressInfo.setLatitude(Double.parseDouble(TextUtils.isEmpty(mailBook.getLat()) ? "0" : mailBook.getLat()));
                    addressInfo.setName(mailBook.getName());
                    addressInfo.setPhone(mailBook.getPhone());
                    tvAddress.setText(!TextUtils.isEmpty(addressInfo.getAddress()) ? addressInfo.getAddress() : "");
                    tvCity.setText(addressInfo.getProvince() + " " + addressInfo.getCity() + " " + addressInfo.getArea() + " " + addressInfo.getStreet());
                    LatLng latLng = new LatLng(addressInfo.getLatitude(), addressInfo.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
                    getAddress(new LatLonPoint(latLng.latitude, latLng.longitude));
                }
                return;
            }

            // Any other successful result carrying data is read as a contact URI: the display name
            // and id come from the contact row, then the phone rows are looked up by that id.
            if (data != null) {
                ContentResolver reContentResolverol = getContentResolver();
                Uri contactData = data.getData();
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();
                String name = "";
                String phone = "";
                try {
                    name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                    Cursor phones = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                    // Each phone row overwrites the fields, so the last number returned is the one
                    // shown.
                    while (phones.moveToNext()) {
                        phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        etName.setText(name);
                        etPhone.setText(phone);
                    }
                    phones.close();
                } catch (Exception e) {
                    etName.setText("");
                    etPhone.setText("");
                    return;
                }

            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Only the first fix is used: its AOI name and adcode start a POI search, and the client
        // is then stopped and destroyed.
        queryAddress(aMapLocation.getAoiName(), aMapLocation.getAdCode());
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // Cleared so onDestroy does not stop or destroy the client a second time.
        mLocationClient = null;
    }

}
