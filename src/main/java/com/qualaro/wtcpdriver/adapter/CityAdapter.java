package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualaro.wtcpdriver.model.OpenCityInfo;

import java.util.List;

/**
 * One row per open city, showing getCity(), the text the city search matches. The caller's list
 * is kept, so notifyDataSetChanged shows its changes.
 */
public class CityAdapter extends ArrayAdapter<OpenCityInfo> {

    public CityAdapter(Context context, List<OpenCityInfo> data) {
        super(context, android.R.layout.simple_list_item_1, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getCity());
        return view;
    }
}
