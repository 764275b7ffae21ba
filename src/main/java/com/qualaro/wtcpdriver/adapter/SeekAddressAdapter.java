/*
 * Lists AMap input tips as address suggestions: each row shows a Tip's name on one line and its
 * district and address on a second line. A row is inflated only when no recycled view is given,
 * and its two text views are cached in a ViewHolder tag for reuse. The adapter also stores a
 * ControlInterface callback with a getter and a setter.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.qualaro.wtcpdriver.R;

import java.util.List;

public class SeekAddressAdapter extends BaseAdapter {
    /**
     * Kept by reference, so the count and rows follow the caller's list after each refresh.
     */
    private List<Tip> dataList;
    private Context mContext;

    private ControlInterface controlInterface;

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    public SeekAddressAdapter(Context mContext, List<Tip> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public interface ControlInterface{
        void control(String address,int cityCode);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_map_address, null);
            holder.addressText = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.cityText = (TextView) convertView.findViewById(R.id.tvCity);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        Tip tip = dataList.get(position);
        // A null tip skips the bind, so a recycled row keeps its previous text.
        if (tip != null){
            holder.addressText.setText(tip.getName());
            // District and address are joined with spaces plus a trailing space; for example,
            // district "Xihu" and address "12 Road" give "Xihu 12 Road ", and a null part prints
            // as the text null.
            holder.cityText.setText(tip.getDistrict() + " " + tip.getAddress() + " ");
        }
        return convertView;
    }

    public void setControlInterface(ControlInterface controlInterface){
        this.controlInterface = controlInterface;
    }

    public class ViewHolder{
        TextView addressText;
        TextView cityText;
    }

}
