package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualaro.wtcpdriver.model.CenterInfo;

import java.util.List;

/**
 * One row per centre, showing its name. The caller's list is kept, so notifyDataSetChanged shows
 * its changes.
 */
public class CenterAdapter extends ArrayAdapter<CenterInfo> {

    public CenterAdapter(Context context, List<CenterInfo> data) {
        super(context, android.R.layout.simple_list_item_1, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getCenter_name());
        return view;
    }
}
