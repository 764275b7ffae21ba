package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualaro.wtcpdriver.model.ChauffeurOrderItem;

import java.util.List;

/**
 * The stops between an order's first and last one: each row shows the stop's address as the end
 * lines do ("addr.province city area") and its goods group id below.
 */
public class OrderListItemAdapter extends ArrayAdapter<ChauffeurOrderItem> {

    public OrderListItemAdapter(Context context, List<ChauffeurOrderItem> data) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ChauffeurOrderItem item = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(
                item.getR_addr() + "." + item.getR_province() + item.getR_city() + item.getR_area());
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.getGoods_group_id());
        return view;
    }
}
