/*
 * Fills each CommonAdapter row with a ChoiceCity, writing its getRN value into the cityTextTv view
 * of the layout id the caller supplies.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.common.CommonAdapter;
import com.qualaro.wtcpdriver.common.ViewHolder;
import com.qualaro.wtcpdriver.model.ChoiceCity;

import java.util.List;

public class ChoiceCityHeaderAdapter extends CommonAdapter<ChoiceCity> {

    public ChoiceCityHeaderAdapter(Context context, int layoutId, List<ChoiceCity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, ChoiceCity s, int position) {
        // Only this value is shown, and the position is ignored.
        String cityName = s.getRN();

        holder.setText(R.id.cityTextTv, cityName);
    }
}
