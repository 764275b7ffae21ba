/*
 * Shows sort criteria. The chosen row has blue text and an arrow icon whose image shows the sort
 * direction; other rows hide the icon. Two caller-set values drive the drawing: selectIndex picks
 * the row, and isAscending picks between the list_icon_px_sx and list_icon_px_jx images. Neither
 * setter refreshes the list, so callers must do that after changing either value.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;

import java.util.List;

public class SortAdapter extends BaseAdapter {
    private List<String> dataList;
    private Context mContext;
    /**
     * 0 makes the first criterion the chosen one by default.
     */
    private int selectIndex = 0;
    /**
     * Defaults to false, so the chosen row first shows the list_icon_px_jx image.
     */
    private boolean isAscending = false;

    public SortAdapter(Context mContext, List<String> dataList) {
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sort, null);
            holder.typeText = (TextView) convertView.findViewById(R.id.tvType);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.ivType);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.typeText.setText(dataList.get(position));
        if (position == selectIndex){
            holder.typeText.setTextColor(mContext.getResources().getColor(R.color.text_blue2));
            // The icon must be made visible again here, because the else branch sets it GONE on
            // rows that may later be recycled into the chosen position.
            holder.typeIcon.setVisibility(View.VISIBLE);
            // Only the chosen row reads isAscending; for example, selectIndex 2 with isAscending
            // true draws list_icon_px_sx on row 2 only.
            if (isAscending) {
                holder.typeIcon.setImageResource(R.drawable.list_icon_px_sx);
            } else {
                holder.typeIcon.setImageResource(R.drawable.list_icon_px_jx);
            }
        }else{
            // GONE takes the icon out of the layout on rows that are not chosen, instead of only
            // hiding it.
            holder.typeIcon.setVisibility(View.GONE);
            holder.typeText.setTextColor(mContext.getResources().getColor(R.color.text_black));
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

    public boolean isAscending() {
        return isAscending;
    }

    public void setAscending(boolean ascending) {
        isAscending = ascending;
    }
}
