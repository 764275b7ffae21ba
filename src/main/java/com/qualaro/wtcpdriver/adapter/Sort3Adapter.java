package com.qualaro.wtcpdriver.adapter;

import android.content.Context;

import java.util.List;

/**
 * The single-choice label list of SelectPop2Window; it draws its rows like Sort2Adapter.
 */
public class Sort3Adapter extends Sort2Adapter {

    public Sort3Adapter(Context mContext, List<String> dataList) {
        super(mContext, dataList);
    }
}
