/*
 * Presents a drill-down picker that moves from the whole country to provinces, then cities, then
 * districts in one grid, and returns the chosen place to the calling screen. The place hierarchy
 * is read once from the bundled city.json asset, parsed into a WheelGroup tree, then reshaped into
 * a nested map keyed by province and city with the province and city suffix characters stripped.
 * The current level is tracked only by which of province and city are empty, and grid clicks and
 * the superior-address link change those two fields. A final pick is packed into an OpenCityInfo
 * and returned as an OK result.
 */
package com.qualaro.wtcpdriver.activity.main.address;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.AddressAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.OpenCityInfo;
import com.qualaro.wtcpdriver.model.WheelGroup;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NationwideActivity extends BaseActivity implements HandlerUtils.RefreshCallBack {
    private GridView gvAddress;
    TextView tv_chooseName;
    private LinearLayout llRecords;
    private HandlerUtils handlerUtils;
    private AddressAdapter adapter;
    /**
     * Province name to city name to district names, rebuilt by DataToUI from mCityList each time
     * it runs.
     */
    Map<String, Map<String, List<String>>> provinceMap;//省市
    String province, city;//省（市）
    private String area;
    /**
     * Backing list shared with the adapter, so every change to it must be followed by
     * notifyDataSetChanged for the grid to update.
     */
    ArrayList<String> dataList;// 地址dataList
    private JSONObject mJsonObj;
    /**
     * Province-level WheelGroup tree, filled only by analysisJsonData.
     */
    private List<WheelGroup> mCityList = new ArrayList<>();
    private String type = "到站";
    TextView tvSuperior;//上级地址
    private OpenCityInfo ecity;

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_nationwide;
    }

    @Override
    public void InitUI() {
        // The caller's current selection, which may be absent. When it is null, city and area stay
        // null and the picker starts at the whole-country level.
        ecity = (OpenCityInfo) getIntent().getSerializableExtra("city");

        if (ecity == null) {
            province = "全国";
        } else {
            province = ecity.getProvince();
            city = ecity.getCity();
            area=ecity.getArea();
        }
        handlerUtils = new HandlerUtils(this);
        handlerUtils.setOnRefreshCallBack(this);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("城市列表");
        setLeftImage(R.drawable.nav_close);
        gvAddress = (GridView) findViewById(R.id.gvAddress);
        tv_chooseName = (TextView) findViewById(R.id.tv_chooseName);
        llRecords = (LinearLayout) findViewById(R.id.llRecord);
        tvSuperior = (TextView) findViewById(R.id.tvSuperior);
        dataList = new ArrayList<>();

        adapter = new AddressAdapter(this, dataList);
        gvAddress.setAdapter(adapter);
    }

    @Override
    public void DataToUI() {
        // analysisJsonData appends to mCityList, so parsing again would add a second copy of every
        // province.
        if (mCityList.size() == 0) {
            initJsonData();
            analysisJsonData();
        }
        provinceMap = initEAddressData();
        // A district is already chosen, so the picker opens at that city's district list with the
        // district marked.
        if (!TextUtils.isEmpty(area)) {
            tvSuperior.setVisibility(View.VISIBLE);
            tv_chooseName.setText("选择:" + city);
            dataList.clear();
            dataList.add("全市");
            List<String> strings = provinceMap.get(province).get(city);
            if (strings == null) {
                strings = new ArrayList<>();
            }
            dataList.addAll(strings);
            adapter.setChooseAddress(area);
            adapter.notifyDataSetChanged();
        } else if (TextUtils.isEmpty(city)) {
            // The whole-country literal counts as no province, because InitUI uses it as the
            // starting value.
            if (TextUtils.isEmpty(province)||province.equals("全国")) {
                tv_chooseName.setText("选择:");
                dataList.clear();
                dataList.add("全国");
                getDataList(provinceMap.keySet());
                tvSuperior.setVisibility(View.GONE);
            } else {
                tv_chooseName.setText("选择:" + province);
                dataList.clear();
                dataList.add("全省");
                getDataList(provinceMap.get(province).keySet());
                adapter.setChooseAddress(province);
                adapter.setChooseAddress("全省");
                tvSuperior.setVisibility(View.VISIBLE);
            }
        } else  {
            tvSuperior.setVisibility(View.VISIBLE);
            tv_chooseName.setText("选择:" + city);
            dataList.clear();
            dataList.add("全市");
            if(provinceMap.containsKey(province)&&provinceMap.get(province).containsKey(city)){
                List<String> strings = provinceMap.get(province).get(city);
                if (strings == null) {
                    strings = new ArrayList<>();
                }
                dataList.addAll(strings);
            }
            adapter.setChooseAddress("全市");
            adapter.notifyDataSetChanged();
        }
        // Each click either drills one level down or ends the screen through choose. With no
        // province, the item is a province name. With no city, the item is a city or the
        // whole-province entry. Otherwise, the item is a district or the whole-city entry.
        gvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String item = dataList.get(position);
                if (item.equals("全国")) {
                    choose(type, 1, "全国", "", "");
                } else {
                    if (TextUtils.isEmpty(province) || province.equals("全国")) {//添加省
                        province = item;
                        tv_chooseName.setText("选择:" + item);
                        dataList.clear();
                        dataList.add("全省");
                        // This is safe because, at the country level, every item other than the
                        // whole-country entry came from provinceMap's keys.
                        Set<String> strings = provinceMap.get(province).keySet();
                        getDataList(strings);
                        tvSuperior.setVisibility(View.VISIBLE);

                    } else if (TextUtils.isEmpty(city)) {//添加市
                        if (!item.equals("全省")) {
                            city = item;
                            tvSuperior.setVisibility(View.VISIBLE);
                            tv_chooseName.setText("选择:" + item);
                            dataList.clear();
                            dataList.add("全市");
                            List<String> strings = provinceMap.get(province).get(item);
                            if (strings == null) {
                                strings = new ArrayList<>();
                            }
                            dataList.addAll(strings);
                            adapter.notifyDataSetChanged();
                        } else {
                            choose(type, 1, province, "", "");
                        }
                    } else {//选择市或区返回
                        if (!item.equals("全市")) {//选择区
                            choose(type, 1, province, city, item);
                        } else {
                            choose(type, 1, province, city, "");
                        }
                    }
                }
            }
        });
        // Steps up one level. If a city is set, it is cleared and the province's cities are shown
        // again. Otherwise the province is cleared and the province list is shown. Empty strings
        // are used rather than null, which TextUtils.isEmpty treats the same way.
        tvSuperior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(city)) {
                    tv_chooseName.setText("选择:" + province);
                    city = "";
                    dataList.clear();
                    dataList.add("全省");
                    if (provinceMap.containsKey(province)) {
                        getDataList(provinceMap.get(province).keySet());
                    }
                } else if (!TextUtils.isEmpty(province)) {
                    province = "";
                    tv_chooseName.setText("选择:");
                    dataList.clear();
                    dataList.add("全国");
                    getDataList(provinceMap.keySet());
                    tvSuperior.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Appends names after any leading entry, skipping those already present, and refreshes the
     * grid. Order follows HashMap key iteration, so it is not alphabetical or file order.
     */
    public void getDataList(Set<String> strings) {
        for (String p : strings) {
            if (!dataList.contains(p))  {
                dataList.add(p);
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Returns the pick as an OpenCityInfo, with levels that were not chosen set to empty strings.
     * For example, picking the whole-province entry under a province P gives (P, "", ""). -1 is
     * Activity.RESULT_OK, and the screen closes immediately afterwards.
     */
    private void choose(String type, int cityType, String province, String city, String area) {
        OpenCityInfo info = new OpenCityInfo();
        info.setProvince(province);
        info.setCity(city);
        info.setArea(area);
        Intent intent = new Intent();
        intent.putExtra("cityType", cityType);
        intent.putExtra("city", info);
        setResult(-1, intent);
        finish();
    }

    /**
     * String.replace removes every occurrence of the suffix character, not just a trailing one, so
     * a name ending in the province character becomes a key without it. Entries that collapse to
     * the same key are merged, and their districts are appended to one list. District names are
     * kept unchanged.
     */
    private Map<String, Map<String, List<String>>> initEAddressData() {
        Map<String, Map<String, List<String>>> afterChangeMap = new HashMap<>();
        for (int i = 0; i < mCityList.size(); i++) {
            WheelGroup item = mCityList.get(i);
            Map<String, List<String>> afterCMap;
            if (afterChangeMap.containsKey(item.getItem().replace("省", ""))) {
                afterCMap = afterChangeMap.get(item.getItem().replace("省", ""));
            } else {
                afterCMap = new HashMap<>();
            }
            for (int j = 0; j < item.getList().size(); j++) {
                WheelGroup cityItem = (WheelGroup) item.getList().get(j);
                List<String> parentArea;
                if (afterCMap.containsKey(cityItem.getItem().replace("市", ""))) {
                    parentArea = afterCMap.get(cityItem.getItem().replace("市", ""));
                } else {
                    parentArea = new ArrayList<>();
                }

                // Cities parsed without an "a" array carry a null list and end up with an empty
                // district list.
                if (cityItem.getList() != null) {
                    for (int k = 0; k < cityItem.getList().size(); k++) {
                        WheelGroup areaItem = (WheelGroup) cityItem.getList().get(k);
                        parentArea.add(areaItem.getItem());
                    }
                }
                afterCMap.put(cityItem.getItem().replace("市", ""), parentArea);
            }
            afterChangeMap.put(item.getItem().replace("省", ""), afterCMap);
        }
        return afterChangeMap;
    }

    /**
     * The expected shape is a "citylist" array of objects with "p" (province) and "c" (cities).
     * Each city has "n" and an optional "a" array of objects with an "s" name.
     */
    private void analysisJsonData() {
        try {
            JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String proviceName = jsonObject.getString("p");// 省名字
                List<WheelGroup> cityList = new ArrayList<>();
                JSONArray cityArray;
                try {
                    // A province with no "c" array is left out of mCityList entirely.
                    cityArray = jsonObject.getJSONArray("c");
                } catch (Exception e) {
                    // 没有市的省份跳过
                    continue;
                }
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject cityObejct = cityArray.getJSONObject(j);
                    String cityName = cityObejct.getString("n");// 市名字
                    List<WheelGroup> areaList = new ArrayList<>();
                    JSONArray areaArray;
                    try {
                        areaArray = cityObejct.getJSONArray("a");
                    } catch (Exception e) {
                        // A city with no "a" array is still kept, with a null child list.
                        WheelGroup city = new WheelGroup(cityName, null);
                        cityList.add(city);
                        continue;
                    }
                    for (int k = 0; k < areaArray.length(); k++) {
                        String areaName = areaArray.getJSONObject(k).getString(
                                "s");// 区域的名称；
                        WheelGroup area = new WheelGroup(areaName, null);
                        areaList.add(area);
                    }
                    WheelGroup city = new WheelGroup(cityName, areaList);
                    cityList.add(city);
                }
                WheelGroup city = new WheelGroup(proviceName, cityList);
                mCityList.add(city);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Releases the parsed JSON tree once it has been copied into WheelGroups.
        mJsonObj = null;
    }

    /**
     * Reads the whole asset into memory in 1024-byte chunks and decodes it as GBK, not UTF-8. On
     * any failure the trace is printed and mJsonObj stays null.
     */
    private void initJsonData() {
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = getAssets().open("city.json");
            int len = -1;
            byte[] buf = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            is.close();
            sb.append(bos.toString("gbk"));
            mJsonObj = new JSONObject(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Required by HandlerUtils.RefreshCallBack, which InitUI registers this activity with. Nothing
     * is done on refresh.
     */
    @Override
    public void OnRefreshData(int actionid) {

    }

}
