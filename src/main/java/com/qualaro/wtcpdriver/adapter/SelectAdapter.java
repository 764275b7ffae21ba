/*
 * Shows a fixed array of strings as selectable labels. The label at selectIndex gets white text on
 * a blue checked background; every other label gets black text on a gray background. Callers
 * choose the highlighted label with setSelectIndex and must refresh the list for the change to
 * show.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;

public class SelectAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, so edits to its elements show after a refresh; its length
     * fixes the row count.
     */
    private String[] strData;
    /**
     * -1 matches no position, so nothing is highlighted at first.
     */
    private int selectIndex = -1;

    public SelectAdapter(Context mContext, String[] datas) {
        this.strData = datas;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return strData.length;
    }

    @Override
    public Object getItem(int position) {
        return strData[position];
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
        // One inflate per new row; the cached holder saves a findViewById call on every recycled
        // bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_search_list_item2, null);
            holder.labelText = (TextView) convertView.findViewById(R.id.tv1);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.labelText.setText(strData[position]);
        // Both branches set the text color and the background, so a recycled label never keeps the
        // look of the other state.
        if (position == selectIndex) {
            holder.labelText.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.labelText.setBackgroundResource(R.drawable.rectangle_blue_bg_checked);
        } else {
            holder.labelText.setTextColor(mContext.getResources().getColor(R.color.text_black));
            holder.labelText.setBackgroundResource(R.drawable.rectangle_gray_bg_normal);
        }
        return convertView;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    class ViewHolder {
        TextView labelText;
    }
}
