package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Wheel adapter whose items are texts shown in itemResource (the TextView itemTextResource in it,
 * or the root itself when that is 0). The item at currentItem gets maxTextSize, the others
 * minTextSize (sp). getTestViews lists every item TextView made so far.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    protected Context context;
    private final int itemResource;
    private int itemTextResource;
    private final int currentItem, maxTextSize, minTextSize;
    private final ArrayList<View> textViews = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource,
                                       int currentItem, int maxTextSize, int minTextSize) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentItem = currentItem;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    protected abstract CharSequence getItemText(int index);

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public ArrayList<View> getTestViews() {
        return textViews;
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (cachedView == null) {
            cachedView = LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        TextView tv = (TextView) (itemTextResource == 0 ? cachedView : cachedView.findViewById(itemTextResource));
        if (!textViews.contains(tv)) {
            textViews.add(tv);
        }
        tv.setText(getItemText(index));
        tv.setTextSize(index == currentItem ? maxTextSize : minTextSize);
        return cachedView;
    }

    @Override
    public View getEmptyItem(View cachedView, ViewGroup parent) {
        return cachedView != null ? cachedView : new View(context);
    }

    /**
     * The texts are fixed once the adapter is built (callers make a new adapter for new data), so
     * there is no change to report.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
