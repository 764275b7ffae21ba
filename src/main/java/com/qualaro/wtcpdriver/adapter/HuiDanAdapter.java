package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Grid of the receipts (回单) an order asks for, one label per cell, e.g. "纸质回单", "电子回单".
 * The caller's list is kept, so notifyDataSetChanged shows its changes.
 */
public class HuiDanAdapter extends ArrayAdapter<String> {

    public HuiDanAdapter(Context context, List<String> data) {
        super(context, android.R.layout.simple_list_item_1, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
