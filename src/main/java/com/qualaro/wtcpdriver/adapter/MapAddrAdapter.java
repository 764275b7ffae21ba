/*
 * Supplies address suggestions from the AMap input-tips service to a filterable list view.
 * performFiltering starts an asynchronous Inputtips request for the typed keyword within strCity
 * and returns no results, so the Filter's publish step does nothing. The list changes only when
 * onGetInputtips replaces mData and calls notifyDataSetChanged. getView then shows each Tip's name
 * and district.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.qualaro.wtcpdriver.R;

import java.util.ArrayList;
import java.util.List;

public class MapAddrAdapter extends BaseAdapter implements Filterable,
        Inputtips.InputtipsListener  {
    private Context mContext;

    /**
     * City passed with every keyword to InputtipsQuery to scope the suggestions.
     */
    private String strCity = "";
    private List<Tip> mData = new ArrayList<Tip>();

    public MapAddrAdapter(Context context,String city) {
        mContext = context;
        strCity = city;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    public Filter getFilter() {
        Filter filter = new Filter() {
            // 自定义过滤规则
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String keyword = constraint.toString();
                // An empty keyword starts no request, so the previous suggestions stay shown.
                if (!TextUtils.isEmpty(keyword)) {
                    // 使用高德地图SDK，自动补齐信息
                    InputtipsQuery inputQuery = new InputtipsQuery(keyword,
                            strCity);
                    Inputtips inputTips = new Inputtips(mContext, inputQuery);
                    // This adapter is the callback, so results come back through onGetInputtips
                    // rather than FilterResults.
                    inputTips.setInputtipsListener(MapAddrAdapter.this);
                    inputTips.requestInputtipsAsyn();
                }
                // No FilterResults are produced; publishResults is empty and the list is refreshed
                // only by onGetInputtips.
                return null;
            }

            // 过滤结果
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
            }
        };
        return filter;
    }

    @Override
    public Tip getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView为null的时候初始化convertView。
        HolderView holder;
        View view = null;
        // A new row inflates the layout and stores a HolderView in its tag; a recycled row reads
        // the holder back from the tag.
        if (convertView == null) {
            holder = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.layout_wt_route_inputs, parent, false);

            holder.nameView = (TextView) convertView.findViewById(R.id.labName);
            holder.addressView = (TextView) convertView
                    .findViewById(R.id.labAddress);

            convertView.setTag(holder);
            view = convertView;
        } else {
            view = convertView;
            holder = (HolderView) view.getTag();
        }

        Tip data = mData.get(position);
        holder.nameView.setText(data.getName());
        holder.addressView.setText(data.getDistrict());

        return view;
    }

    // 自动补齐地址
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Cleared before the checks, so an empty, null or failed response leaves the list empty.
        mData.clear();
        if (tipList == null || tipList.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        // Only rCode 1000 fills the list; any other code is shown as a toast and the list stays
        // empty.
        if (rCode == 1000) {
            // mData now refers to the list the SDK passed in.
            mData = tipList;
        } else {
            Toast.makeText(mContext, String.valueOf(rCode), Toast.LENGTH_SHORT).show();
        }

        notifyDataSetChanged();
    }

    class HolderView {
        TextView nameView;
        TextView addressView;
    }

}
