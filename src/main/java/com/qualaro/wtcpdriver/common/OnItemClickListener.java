package com.qualaro.wtcpdriver.common;

import android.view.View;
import android.view.ViewGroup;

/**
 * Item tap callback of CommonAdapter; parent is the RecyclerView, view the tapped row.
 */
public interface OnItemClickListener<T> {
    void onItemClick(ViewGroup parent, View view, T t, int position);

    boolean onItemLongClick(ViewGroup parent, View view, T t, int position);
}
