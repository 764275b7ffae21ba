/*
 * Lists strings through CommonAdapter and lets the caller fold the list. The first six rows always
 * show; rows after them show only while isItemShow is true, and a caller flips that with
 * setItemShow and then refreshes.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.common.CommonAdapter;
import com.qualaro.wtcpdriver.common.ViewHolder;

import java.util.List;

public class ShrinkTextAdapter extends CommonAdapter<String> {
    private boolean isItemShow = false;

    public ShrinkTextAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, String s, int position) {
        holder.setText(R.id.shrinkTextTv, s);
        // Position 5 is the last row that always shows: with isItemShow false, positions 0 to 5
        // are visible and 6 onward are not.
        holder.setVisible(R.id.shrinkTextTv, position > 5 ? isItemShow : true);
    }

    public boolean isItemShow() {
        return isItemShow;
    }

    public void setItemShow(boolean itemShow) {
        isItemShow = itemShow;
    }
}
