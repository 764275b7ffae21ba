/*
 * Renders settings rows whose type is "0" as a title plus a content text; only the row titled
 * "版本信息" gets content, built from ConstValues.getVersionCode, and every other row gets an empty
 * string.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.common.ItemViewDelegate;
import com.qualaro.wtcpdriver.common.ViewHolder;
import com.qualaro.wtcpdriver.model.MoreSetUp;
import com.qualaro.wtcpdriver.utils.ConstValues;

public class MoreSetUpClickDelegate implements ItemViewDelegate<MoreSetUp> {
    private Context mContext;
    public MoreSetUpClickDelegate(Context mContext){
        this.mContext = mContext;

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_more_set_up_click;
    }

    @Override
    public boolean isForViewType(MoreSetUp item, int position) {
        // The type must be non-null, because equals is called on it.
        return item.getType().equals("0");
    }

    @Override
    public void convert(ViewHolder holder, MoreSetUp more, int position) {
        holder.setText(R.id.titleTv,more.getTitle());
        holder.setText(R.id.contentTv,more.getTitle().equals("版本信息")?"当前版本:V"+ConstValues.getVersionCode(mContext):"");
    }
}
