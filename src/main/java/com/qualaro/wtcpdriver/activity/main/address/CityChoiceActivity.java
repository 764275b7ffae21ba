/*
 * Lets the user pick an open city, loaded from API2042, and returns it as an OpenCityInfo. The
 * result carries the cityType the caller passed in. cacheCityList keeps the full server list.
 * cityList is the filtered copy that the adapter shows, and each search keystroke rebuilds it from
 * the cache. A hidden search field is revealed by tapping the "search" label and hidden again when
 * the keyboard closes empty. If the caller passed a current city, a top row shows it, and tapping
 * that row returns the matching cached entry.
 */
package com.qualaro.wtcpdriver.activity.main.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.CityAdapter;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.OpenCityInfo;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.SoftKeyBoardListener;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class CityChoiceActivity extends BaseActivity {

    private ListView lvCity;
    private List<OpenCityInfo> cityList = new ArrayList<>();
    private CityAdapter adapter;
    private TextView tvNowCity;
    private LinearLayout llNowCity;
    String city;

    EditText etSearch;
    TextView tvSearch;
    /**
     * The unfiltered list from the last server response. cityList is always rebuilt from this, so
     * clearing the search restores every city.
     */
    List<OpenCityInfo> cacheCityList = new ArrayList<>();
    private int cityType = 0;
    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_city_list;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("城市列表");
        setLeftImage(R.drawable.nav_close);

        tvSearch=(TextView)findViewById(R.id.tvSearch);
        etSearch=(EditText)findViewById(R.id.etSearch);
        lvCity = (ListView) findViewById(R.id.lvCity);
        tvNowCity = (TextView) findViewById(R.id.tvNowCity);
        llNowCity = (LinearLayout) findViewById(R.id.llNowCity);
    }

    @Override
    public void DataToUI() {

        getData();


        city= getIntent().getStringExtra("city");
        // The value defaults to 0 when absent. It is not used here except to be copied unchanged
        // into every result.
        cityType =getIntent().getIntExtra("cityType",0);
        if(TextUtils.isEmpty(city))
        {
            llNowCity.setVisibility(View.GONE);
            tvNowCity.setText("");
        }else{
            llNowCity.setVisibility(View.VISIBLE);
            tvNowCity.setText(city);
        }

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("点击","OnClick");
                if(NoDoubleClickUtils.isDoubleClick()) {
                } else {
                    // The label text doubles as a state flag. It is non-empty only while the field
                    // is hidden, so a second tap while searching does nothing.
                    if (!TextUtils.isEmpty(tvSearch.getText().toString())) {
                        tvSearch.setText("");
                        etSearch.setVisibility(View.VISIBLE);
                        //弹出键盘
                        showInput(etSearch);
                    }
                }

            }
        });
        SoftKeyBoardListener.setListener(CityChoiceActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                // Only an empty search collapses back to the label. If the user typed something,
                // the field and the filtered list stay as they are after the keyboard closes.
                if(TextUtils.isEmpty(etSearch.getText().toString()))
                {
                    tvSearch.setText("搜索城市");
                    etSearch.setVisibility(View.GONE);
                }
            }
        });
        adapter=new CityAdapter(this,cityList);
        lvCity.setAdapter(adapter);

        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data=new Intent();
                data.putExtra("cityType",cityType);
                // The position is read from cityList, the filtered list, which is the one the
                // adapter shows. A tap on row 0 after searching therefore returns the first match,
                // not the first city overall.
                data.putExtra("city",cityList.get(position));
                setResult(RESULT_OK, data);
                CityChoiceActivity.this.finish();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String word=s.toString();
                // The filter is a substring test on the city name. An empty word matches every
                // entry because contains("") is true, so deleting the text shows the whole cache
                // again.
                cityList.clear();
                for(int i=0;i<cacheCityList.size();i++){
                    if(cacheCityList.get(i).getCity().contains(word))
                        cityList.add(cacheCityList.get(i));
                }
                adapter.notifyDataSetChanged();
            }
        });
        tvNowCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("点击","OnClick");
                if(NoDoubleClickUtils.isDoubleClick()) {
                } else {
                    // This row is only visible when a non-empty city was passed in, so city is
                    // never empty here. As with a list tap, "cityType" is sent back.
                    Intent data=new Intent();
                    data.putExtra("cityType",cityType);
                    OpenCityInfo openCityInfo=null;
                    // The loop does not stop at the first hit, so the last cached city whose name
                    // contains city wins. With no match, or before the list has loaded, the "city"
                    // extra is null.
                    for(int i=0;i<cacheCityList.size();i++){
                        if(cacheCityList.get(i).getCity().contains(city))
                            openCityInfo=cacheCityList.get(i);
                    }
                    data.putExtra("city",openCityInfo);
                    setResult(RESULT_OK, data);
                    CityChoiceActivity.this.finish();
                }
            }
        });

    }


    public void getData(){
        JSONHelper helper = new JSONHelper("Query", "API2042");
        new HttpUtilsNew(helper) {
            @Override
            public void onResult(String json, boolean finish) {
                // Responses without the finish flag are ignored, so the lists change only once a
                // response has finished.
                if(finish){
                    try {
                        List<OpenCityInfo> list= JSON.parseArray(json,OpenCityInfo.class);
                        // A null parse result becomes an empty list, so the addAll calls below
                        // never see null.
                        list = list==null?new ArrayList<OpenCityInfo>():list;
                        cityList.clear();
                        cacheCityList.clear();
                        cityList.addAll(list);
                        cacheCityList.addAll(list);
                        adapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }
    public void showInput(EditText et) {
        // Focus is requested first so that the soft keyboard attaches to this field; SHOW_IMPLICIT
        // marks the request as not made explicitly by the user.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

}
