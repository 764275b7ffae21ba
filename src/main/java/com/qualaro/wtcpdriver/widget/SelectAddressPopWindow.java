/*
 * Shows a drop-down grid for picking a province, city or district from a caller-supplied nested
 * map. It also remembers recent picks for each popup type in shared preferences. The constructor
 * loads the history for its type. builder() then inflates the layout, fills the grid from the
 * starting province, city and area, wires the listeners and shows the window below the anchor
 * view. Taps on the grid, the back label and the history labels all read and change the shared
 * province, city and area fields and the dataList behind the adapter. Each reported province, city
 * or district pick is first written to the history through saveRecord.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.AddressAdapter;
import com.qualaro.wtcpdriver.model.AddressEntity;
import com.qualaro.wtcpdriver.model.WheelGroup;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Although the class extends PopupWindow, the window the user sees is the separate mPw built in
 * builder(), and callers work with that returned instance.
 */
public class SelectAddressPopWindow extends PopupWindow {
    /**
     * Values for type. Besides being passed back to choose, type is appended to the preference
     * key, so each value keeps its own history.
     */
    public final static int TYPE_BSITE = 0;
    public final static int TYPE_ESITE = 1;
    public final static int TYPE_BSITE2 = 2;
    private Context mContext;

    /**
     * Filled by analysisJsonData with one WheelGroup per province holding its city names; the
     * district level is left null.
     */
    private List<WheelGroup> mCityList = new ArrayList<>();
    private JSONObject mJsonObj;
    private View mView;
    private int type;
    PopupWindow mPw;
    private GridView gvAddress;
    TextView tvSuperior;
    TextView tv_chooseName;
    private AddressAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so each change needs notifyDataSetChanged
     * before the grid redraws. Its first entry is the 全国, 全省 or 全市 option for the current level.
     */
    List<String> dataList;
    /**
     * province, city and area hold the current drill-down position. An empty city means the grid
     * lists the cities of province, and an empty province means it lists provinces. The listeners
     * move this position as the user taps.
     */
    String province;
    String city;
    private String area;
    /**
     * Maps province name to city name to district names. The upper levels list its keys, and the
     * district level lists the values.
     */
    final Map<String, Map<String, List<String>>> provinceMap;
    private final ChooseInterface chooseInterface;
    private LinearLayout llRecords;
    private TextView tvRecord1;
    private TextView tvRecord2;
    private TextView tvRecord0;
    private List<TextView> tvRecordList;
    /**
     * Recent picks, newest first, at most four after saveRecord; only the first three get labels.
     */
    private List<AddressEntity> list;
    private final SharedPreferences sp;

    public interface ChooseInterface {
        /**
         * @param type  选择框的类型位置
         * @param chooseType 1 表示用户选择的省，2 表示用户选择的市，0 表示用户选择的区
         * @param province
         * @param city
         */
        void choose(int type, int chooseType, String province, String city, String area);
    }

    /**
     * Only stores the arguments and loads the history; nothing is shown until builder() is called.
     * A missing or empty preference string gives an empty history.
     */
    public SelectAddressPopWindow(Context mContext, View mView, Map<String, Map<String, List<String>>> provinceMap
                                  , int type,String province, String city,String area, ChooseInterface chooseInterface) {
        this.mContext = mContext;

        this.provinceMap = provinceMap;
        this.type = type;
        this.mView = mView;
        this.province=province;
        this.city=city;
        this.area=area;
        this.chooseInterface = chooseInterface;
        sp=mContext.getSharedPreferences("addressRecord", Context.MODE_PRIVATE);
        String addresses=sp.getString("record"+type,"");
        if(!TextUtils.isEmpty(addresses)){
            list= JSONArray.parseArray(addresses,AddressEntity.class);
        }else{
            list=new ArrayList<>();
        }
    }

    // 解析省市区的json
    private void analysisJsonData() {
        // Needs mJsonObj set by initJsonData first. It expects a citylist array whose items carry
        // a name under p and a c array of objects with a name under n. A province without a usable
        // c array is skipped. Any other JSONException ends the loop, keeping the provinces already
        // added.
        try {
            org.json.JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
            for (int i = 0; i < jsonArray.length(); i++) {// 每个省
                JSONObject cityObj = jsonArray.getJSONObject(i);
                String province = cityObj.getString("p");// 获取单个省名字

                List<WheelGroup> areas = new ArrayList<>();
                org.json.JSONArray jsonCity;
                try {
                    jsonCity = cityObj.getJSONArray("c");
                } catch (Exception e) {
                    continue;
                }
                for (int j = 0; j < jsonCity.length(); j++) {//每个市
                    JSONObject cityNameObj = jsonCity.getJSONObject(j);
                    String cityName = cityNameObj.getString("n"); // 每个市名字

                    areas.add(new WheelGroup(cityName, null));
                }
                mCityList.add(new WheelGroup(province, areas));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Releases the parsed document once its content is in mCityList, so a later call needs
        // initJsonData to run again first.
        mJsonObj = null;
    }

    // 从asset路径下读取省市区json文件并解析
    private void initJsonData() {
        // Reads the asset city.json in 1024-byte chunks, decodes each chunk as GBK and parses the
        // joined text into mJsonObj. Any failure is only printed, which leaves mJsonObj unchanged.
        try {
            StringBuffer sb = new StringBuffer();
            InputStream is = mContext.getAssets().open("city.json");
            int len = -1;
            byte[] buf = new byte[1024];
            while ((len = is.read(buf)) != -1) {
                sb.append(new String(buf, 0, len, "gbk"));
            }
            is.close();
            mJsonObj = new JSONObject(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the given pick to the front of the history, drops an earlier entry of the same kind,
     * caps the list at four and persists it under this popup's key.
     */
    private void saveRecord(AddressEntity address) {
        int repeat = -1;
        int point = address.getType();
        for (int i = 0; i < list.size(); i++) {
            // Only the first three entries, the ones shown as labels, are checked for a duplicate.
            if (i>=3){
                break;
            }
            AddressEntity ad = list.get(i);
            // A duplicate must be of the same kind. Type 0 matches any record with the same area,
            // and type 1 matches a province-only record with the same province. Type 2 matches a
            // record without an area that has the same city; the province is not compared. If
            // several match, the last index wins.
            switch (point) {
                case 0:
                    if (!TextUtils.isEmpty(ad.getArea()) && !TextUtils.isEmpty(address.getArea())&& ad.getArea().equals(address.getArea())) {
                        repeat = i;
                    }
                    break;
                case 1:
                    if (TextUtils.isEmpty(ad.getCity()) && TextUtils.isEmpty(ad.getArea()) && ad.getProvince().equals(address.getProvince())) {
                        repeat = i;
                    }
                    break;
                case 2:
                    if (TextUtils.isEmpty(ad.getArea()) && ad.getCity().equals(address.getCity())) {
                        repeat = i;
                    }
                    break;
            }
        }
        if (repeat != -1) {
            list.remove(repeat);
        }
        // Reversing, appending and reversing again puts the new record at index 0 and keeps the
        // others in order. Example: [A,B,C,D] with a new E that duplicates B becomes [A,C,D], then
        // [E,A,C,D]. With no duplicate it becomes [E,A,B,C,D], which the trim below cuts to
        // [E,A,B,C].
        Collections.reverse(list);
        list.add(address);
        Collections.reverse(list);
        if (list.size() > 4) {
            for (int i = list.size() - 1; i >= 4; i--) {
                list.remove(i);
            }
        }
        // commit writes synchronously, so the history is stored before the caller's choose runs.
        sp.edit().putString("record"+this.type, JSON.toJSONString(list)).commit();
    }

    /**
     * 显示PopupWindow
     */
    public PopupWindow builder() {

        // Everything runs inside one try. An exception leaves the popup partly set up; if it is
        // thrown before mPw is assigned, the method returns whatever mPw already held, which is
        // null on a first call.
        try {
            // 加载popWindow布局
            View mPopView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_select_address, null);
            // 创建PopupWindow实例
            mPw = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            gvAddress = mPopView.findViewById(R.id.gvAddress);
            tv_chooseName = mPopView.findViewById(R.id.tv_chooseName);

            llRecords = mPopView.findViewById(R.id.llRecord);
            tvSuperior = mPopView.findViewById(R.id.tvSuperior);

            tvRecord1 = mPopView.findViewById(R.id.tvRecord1);
            tvRecord2 = mPopView.findViewById(R.id.tvRecord2);
            tvRecord0 = mPopView.findViewById(R.id.tvRecord0);
            // Each listener is bound to a fixed slot, so label i always stands for list.get(i) at
            // the time of the tap.
            tvRecord0.setOnClickListener(new RecordOnClickListener(0));
            tvRecord1.setOnClickListener(new RecordOnClickListener(1));
            tvRecord2.setOnClickListener(new RecordOnClickListener(2));
            tvRecordList=new ArrayList<>();
            tvRecordList.add(tvRecord0);
            tvRecordList.add(tvRecord1);
            tvRecordList.add(tvRecord2);


            dataList = new ArrayList<>();
            adapter = new AddressAdapter(mContext, dataList);
            gvAddress.setAdapter(adapter);
            // A label shows the most specific level its record has: area, then city, then
            // province. It is highlighted only when the record equals the starting selection at
            // exactly that level. For example, a city-only record matching city is highlighted
            // only when area is empty.
            if (list.size() == 0) {
                llRecords.setVisibility(View.GONE);
            } else {
                llRecords.setVisibility(View.VISIBLE);
                for(int i=0;i<tvRecordList.size();i++){
                    if(i<list.size()){
                        tvRecordList.get(i).setVisibility(View.VISIBLE);
                        AddressEntity a=list.get(i);
                        if (!TextUtils.isEmpty(a.getArea())) {
                            tvRecordList.get(i).setText(a.getArea());
                            if(a.getArea().equals(area)){
                                tvRecordList.get(i).setBackgroundResource(R.drawable.bg_address_tv);
                                tvRecordList.get(i).setTextColor(mContext.getResources().getColor(R.color.white));
                            }else{
                                tvRecordList.get(i).setBackgroundResource(R.drawable.bg_address_tv_w);
                                tvRecordList.get(i).setTextColor(mContext.getResources().getColor(R.color.black));
                            }
                        } else if (!TextUtils.isEmpty(a.getCity())) {
                            tvRecordList.get(i).setText(a.getCity());
                            if(a.getCity().equals(city)&&TextUtils.isEmpty(area)){
                                tvRecordList.get(i).setBackgroundResource(R.drawable.bg_address_tv);
                                tvRecordList.get(i).setTextColor(mContext.getResources().getColor(R.color.white));
                            }else{
                                tvRecordList.get(i).setBackgroundResource(R.drawable.bg_address_tv_w);
                                tvRecordList.get(i).setTextColor(mContext.getResources().getColor(R.color.black));
                            }
                        } else if (!TextUtils.isEmpty(a.getProvince())) {
                            tvRecordList.get(i).setText(a.getProvince());
                            if(a.getProvince().equals(province)&&TextUtils.isEmpty(city)&&TextUtils.isEmpty(area)){
                                tvRecordList.get(i).setBackgroundResource(R.drawable.bg_address_tv);
                                tvRecordList.get(i).setTextColor(mContext.getResources().getColor(R.color.white));
                            }else{
                                tvRecordList.get(i).setBackgroundResource(R.drawable.bg_address_tv_w);
                                tvRecordList.get(i).setTextColor(mContext.getResources().getColor(R.color.black));
                            }
                        }
                    }else{
                        tvRecordList.get(i).setVisibility(View.GONE);
                    }
                }
            }
            // The start level follows the arguments. An area or a city opens on that city's
            // districts, a province alone opens on its cities, and nothing opens on the province
            // list.
            if (!TextUtils.isEmpty(area)) {//进来区域不是市
                tvSuperior.setVisibility(View.VISIBLE);
                tv_chooseName.setText("选择:" + city);
                dataList.clear();
                dataList.add("全市");
                List<String> dis = provinceMap.get(province).get(city);
                if (dis == null) {
                    dis = new ArrayList<>();
                }
                dataList.addAll(dis);
                adapter.setChooseAddress(area);
                adapter.notifyDataSetChanged();
            } else {
                if (TextUtils.isEmpty(city)) {
                    if (!TextUtils.isEmpty(province)) {
                        tv_chooseName.setText("选择:" + province);
                        dataList.clear();
                        dataList.add("全省");
                        Set<String> citys = provinceMap.get(province).keySet();
                        getDataList(citys);
                        adapter.setChooseAddress(province);
                        adapter.setChooseAddress("全省");
                        tvSuperior.setVisibility(View.VISIBLE);
                    } else {
                        tv_chooseName.setText("选择:");
                        dataList.clear();
                        dataList.add("全国");
                        Set<String> province = provinceMap.keySet();
                        getDataList(province);
                        tvSuperior.setVisibility(View.GONE);
                    }
                } else {
                    tvSuperior.setVisibility(View.VISIBLE);
                    tv_chooseName.setText("选择:" + city);
                    dataList.clear();
                    dataList.add("全市");
                    // An unknown province or city leaves 全市 as the only entry.
                    if (provinceMap.containsKey(province) && provinceMap.get(province).containsKey(city)) {
                        List<String> dis = provinceMap.get(province).get(city);
                        if (dis == null) {
                            dis = new ArrayList<>();
                        }
                        dataList.addAll(dis);
                    }
                    adapter.setChooseAddress("全市");
                    adapter.notifyDataSetChanged();
                }
            }

            // 全国 is reported with chooseType 1 and the literal 全国 as province, and it is not added
            // to the history.
            gvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String chooseName = dataList.get(position);
                    if (chooseName.equals("全国")) {//选择了全国
                        chooseInterface.choose(type, 1, "全国", "", "");
                        mPw.dismiss();
                        return;
                    }
                    // With no province yet, the tap picks one and the grid switches to that
                    // province's cities.
                    if (TextUtils.isEmpty(province)) {
                        province = chooseName;
                        tv_chooseName.setText("选择:" + chooseName);
                        dataList.clear();
                        dataList.add("全省");
                        Set<String> citys = provinceMap.get(province).keySet();
                        getDataList(citys);
                        tvSuperior.setVisibility(View.VISIBLE);
                    } else {
                        if (TextUtils.isEmpty(city)) {

                            if (!chooseName.equals("全省")) {
                                city = chooseName;
                                tvSuperior.setVisibility(View.VISIBLE);
                                tv_chooseName.setText("选择:" + chooseName);
                                dataList.clear();
                                dataList.add("全市");
                                List<String> dis = provinceMap.get(province).get(chooseName);
                                if (dis == null) {
                                    dis = new ArrayList<>();
                                }
                                dataList.addAll(dis);
                                adapter.notifyDataSetChanged();
                            } else {//如果选的是全省。那么中止方法
                                // Without a listener this branch returns before dismissing, so the
                                // popup stays open and nothing is saved.
                                if (chooseInterface == null) {
                                    return;
                                }
                                AddressEntity address = new AddressEntity();
                                address.setProvince(province);
                                address.setType(1);
                                saveRecord(address);
                                chooseInterface.choose(type, 1, province, "", "");
                            }

                        } else {
                            // At the district level, 全市 reports the whole city with chooseType 2,
                            // and any other entry reports that district with chooseType 0.
                            if (chooseName.equals("全市")) {
                                if (chooseInterface != null) {
                                    AddressEntity address = new AddressEntity();
                                    address.setProvince(province);
                                    address.setCity(city);
                                    address.setType(2);
                                    saveRecord(address);
                                    chooseInterface.choose(type, 2, province, city, "");
                                }

                            } else {
                                if (chooseInterface != null) {
                                    AddressEntity address = new AddressEntity();
                                    address.setProvince(province);
                                    address.setCity(city);
                                    address.setArea(chooseName);
                                    address.setType(0);
                                    saveRecord(address);
                                    chooseInterface.choose(type, 0, province, city, chooseName);
                                }

                            }
                        }

                        mPw.dismiss();
                    }
                }
            });
            // Climbs one level: from a city's districts to the province's cities, or from those
            // cities to the province list. At the province list the label is hidden, because
            // nothing is above it.
            tvSuperior.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("点击", "OnClick");
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(city)) {
                        tv_chooseName.setText("选择:" + province);
                        city = "";
                        dataList.clear();
                        dataList.add("全省");
                        // A province missing from the map leaves only 全省 in the list, and the
                        // adapter is not notified on that path.
                        if (provinceMap.containsKey(province)) {
                            Set<String> citys = provinceMap.get(province).keySet();
                            getDataList(citys);
                        }
                        return;
                    }else{
                        if(!TextUtils.isEmpty(province)){
                            province="";
                            tv_chooseName.setText("选择:");
                            dataList.clear();
                            dataList.add("全国");
                            Set<String> province = provinceMap.keySet();
                            getDataList(province);
                            tvSuperior.setVisibility(View.GONE);
                        }
                    }

                }
            });

            // A tap on the popup's root view outside the grid and labels closes it; the
            // double-click guard drops rapid repeats.
            mPopView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("点击", "OnClick");
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    mPw.dismiss();
                }
            });

            mPw.setOutsideTouchable(true);
            // 设置此参数获得焦点，否则无法点击
            mPw.setTouchable(true);
            // 透明的白色背景
            mPw.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
            mPw.update();

            int[] location = new int[2];
            mView.getLocationOnScreen(location);
            // 在锚点视图下方显示
            mPw.showAsDropDown(mView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mPw;

    }

    /**
     * Appends the set's names in its iteration order and skips any already present, so the leading
     * option and repeated names appear once. It then refreshes the grid. The parameter can be any
     * set of names, not only cities.
     */
    public void getDataList(Set<String> city) {
        for (String key : city
        ) {
            if (!dataList.contains(key)) {
                dataList.add(key);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * index is the label slot, 0 to 2, and reads the matching entry of list.
     */
    public class RecordOnClickListener implements View.OnClickListener {
        private int index;

        public RecordOnClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            Log.e("点击", "OnClick");
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // The record's fields are copied into the popup state before saveRecord reorders list,
            // because afterwards list.get(index) may be a different record. The record's stored
            // type becomes the chooseType.
            province =list.get(index).getProvince();
            city = list.get(index).getCity();
            area = list.get(index).getArea();
            int type = list.get(index).getType();
            saveRecord(list.get(index));//把当前记录存储到首位
            // SelectAddressPopWindow.this.type is the popup type, because the local type shadows
            // the field here.
            chooseInterface.choose(SelectAddressPopWindow.this.type, type, province, city, area);
            mPw.dismiss();
        }
    }

}
