/*
 * Inflates layout_acc_dialog_item rows and reuses them through a ViewHolder kept as the view tag.
 * The site TextView is looked up but no data is set on it, so each row shows whatever the layout
 * itself contains.
 */
package com.qualaro.wtcpdriver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;

import java.util.List;

public class AccItemAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mdata;

    public AccItemAdapter(Context ct, List<String> lm) {
        this.mContext = ct;
        this.mdata = lm;
    }

    @Override
    public int getCount() {
        // The count is fixed at three whatever mdata holds; getItem indexes mdata directly, so it
        // needs at least three entries for positions 0 to 2.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"InflateParams", "ResourceAsColor"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_acc_dialog_item, null);
            holder.site = convertView.findViewById(R.id.tv_bsite3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    class ViewHolder {
        TextView site;
    }
}
