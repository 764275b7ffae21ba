/*
 * Builds the settings list adapter by registering two row delegates over one shared MoreSetUp
 * list: the click delegate takes type "0" and the switch delegate takes type "1". Since they match
 * distinct type strings, each item fits at most one delegate.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;

import com.qualaro.wtcpdriver.common.MultiItemTypeAdapter;
import com.qualaro.wtcpdriver.model.MoreSetUp;

import java.util.List;

public class MoreSetUpMultiAdapter extends MultiItemTypeAdapter<MoreSetUp> {
    private MoreSetUpSwitchDelegate moreSetUpSwitchDelegate;
    private MoreSetUpClickDelegate moreSetUpClickDelegate;
    public MoreSetUpMultiAdapter(Context context, List<MoreSetUp> datas) {
        super(context, datas);
        moreSetUpSwitchDelegate=new MoreSetUpSwitchDelegate(context);
        moreSetUpClickDelegate=new MoreSetUpClickDelegate(context);
        addItemViewDelegate(moreSetUpClickDelegate);
        addItemViewDelegate(moreSetUpSwitchDelegate);

    }
}
