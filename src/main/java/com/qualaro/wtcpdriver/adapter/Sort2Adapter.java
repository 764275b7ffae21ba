/*
 * Shows sort options as text with a check icon and marks the row at selectIndex as chosen.
 * selectIndex starts at 0, so the first option is marked by default. Callers change it with
 * setSelectIndex and then refresh the list, because the setter does not trigger a redraw.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;

import java.util.List;

public class Sort2Adapter extends BaseAdapter {
    private List<String> dataList;
    private Context mContext;
    /**
     * 0 marks the first row as chosen from the start; a value outside 0 to count-1 marks no row.
     */
    private int selectIndex = 0;

    public Sort2Adapter(Context mContext, List<String> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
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

    public int getSelectIndex() {
        return selectIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated once; the text and icon views are cached in a holder tag so recycled
        // rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort2, null);
            holder.typeText = (TextView) convertView.findViewById(R.id.tvType);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.ivType);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.typeText.setText(dataList.get(position));
        // The chosen row gets blue text and the filled icon; the else branch resets both to gray
        // text and the empty icon, so a recycled row never keeps the chosen look.
        if (position == selectIndex){
            holder.typeText.setTextColor(Color.parseColor("#2A46B8"));
            holder.typeIcon.setBackgroundResource(R.drawable.icon_xz_o_y_20);
        }else{
            holder.typeText.setTextColor(Color.parseColor("#666666"));
            holder.typeIcon.setBackgroundResource(R.drawable.icon_xz_o_n_20);
        }

        return convertView;
    }

    class ViewHolder {
        TextView typeText;
        ImageView typeIcon;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

}
