/*
 * Backs a list widget with strings, each shown in the tv1 text view of layout_checked_item.
 * getView inflates a row only when no recycled view is passed in, and otherwise reuses the
 * ViewHolder stored in the view's tag. Callers can set a ControlInterface for deleting one entry
 * and read it back later.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;

import java.util.List;

public class CheckedAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes the caller makes to the list appear after the adapter is told
     * to refresh.
     */
    private List<String> list;
    private Context mContext;
    private ControlInterface controlInterface;

    /**
     * @param mContext
     * @param list     数据源
     */
    public CheckedAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift whenever items are added or removed ahead of a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_checked_item, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv1);
            // Keeping the holder in the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (list.size() > 0) {
            viewHolder.textView.setText(list.get(position));
        }
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }

    /**
     * 删除单项回调接口
     */
    public interface ControlInterface {
        void deleteChecked(int position);
    }

    /**
     * 设置删除单项回调
     *
     * @param controlInterface
     */
    public void setControlInterface(ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }

    public ControlInterface getControlInterface() {
        return controlInterface;
    }
}
