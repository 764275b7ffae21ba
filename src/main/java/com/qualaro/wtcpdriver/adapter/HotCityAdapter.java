/*
 * Binds ChoiceCity entries into a CommonAdapter row layout chosen by the caller, showing each
 * city's getRN() value in the cityTextTv text view.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.common.CommonAdapter;
import com.qualaro.wtcpdriver.common.ViewHolder;
import com.qualaro.wtcpdriver.model.ChoiceCity;

import java.util.List;

public class HotCityAdapter extends CommonAdapter<ChoiceCity> {
    /**
     * layoutId must contain a view with id cityTextTv, because convert writes into it.
     */
    public HotCityAdapter(Context context, int layoutId, List<ChoiceCity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, ChoiceCity choiceCity, int position) {
        holder.setText(R.id.cityTextTv, choiceCity.getRN());
    }
}
