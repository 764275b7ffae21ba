/*
 * Gives AMap markers a custom info window built from the marker's title and snippet. getInfoWindow
 * first copies the marker's position, title and snippet into fields. initView then inflates
 * layout_info_win, fills the title and content text, and colours the title by the characters it
 * contains. The fields are overwritten on every call, so they describe the marker whose window was
 * built last, and each call returns a new view.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.WTCPApplication;

/**
 * 高德地图自定义infoWindow适配器
 */

public class InfoWinAdapter implements AMap.InfoWindowAdapter,View.OnClickListener{

    private TextView title;
    private TextView content;
    private LinearLayout navigation;
    private LinearLayout call;

    //Context
    private Context mContext = WTCPApplication.getContext();
    private String title_s;
    private String content_s;
    private String snippet;
    private String agentName;
    private LatLng latLng;

    public InfoWinAdapter(){
        title_s = "";
        content_s = "";
    }


    //初始化InfoWindow数据
    private void initData(Marker marker){
        latLng = marker.getPosition();
        snippet = marker.getSnippet();
        agentName = marker.getTitle();

        title_s = agentName;
        content_s = snippet;
    }

    //初始化InfoWindow布局
    private View initView(){
        View view=null;
        try{
            // Inflated with the application context and no parent.
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_info_win, null);
            navigation=view.findViewById(R.id.navigation_LL);
            title=view.findViewById(R.id.title);
            content=view.findViewById(R.id.content);

            title.setText(title_s);

            // The tests run in order, so a title containing both 起 and 终 gets the blue colour, and
            // a title with none of them keeps the layout's background. A null title makes contains
            // throw; the exception is caught, the content text stays unset and the view is still
            // returned.
            if (title_s.contains("起")){
                title.setBackgroundColor(Color.parseColor("#3688FF"));
            }else if (title_s.contains("到")){
                title.setBackgroundColor(Color.parseColor("#FFB300"));
            }else if (title_s.contains("终")){
                title.setBackgroundColor(Color.parseColor("#6DD400"));
            }

            content.setText(content_s);

            // Taps on navigation_LL are delivered to this adapter's onClick.
            navigation.setOnClickListener(this);
        }catch(Exception e){
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public View getInfoWindow(Marker marker) {

        initData(marker);
        return initView();
    }

    @Override
    public View getInfoContents(Marker marker) {


        // Returning null here leaves the whole window to getInfoWindow.
        return null;
    }


    @Override
    public void onClick(View v) {
    }
}
