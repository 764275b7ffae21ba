/*
 * Turns MultiItemTypeAdapter into a one-layout adapter. It registers a single delegate that
 * accepts every item, so every row has view type 0, is inflated from layoutId and is bound by the
 * subclass's convert. setOnItemClickListener wraps the base click listener, so callers receive the
 * tapped item itself.
 */
package com.qualaro.wtcpdriver.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Single-layout RecyclerView adapter: every item is bound by convert into layoutId.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Because the first matching delegate wins, accepting every item means a delegate
                // added later is never chosen.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    public abstract void convert(ViewHolder holder, T t, int position);

    public void setOnItemClickListener(final com.qualaro.wtcpdriver.common.OnItemClickListener<T> listener) {
        setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The item is looked up in mDatas by the adapter position at tap time. For a row
                // this parent is the RecyclerView.
                listener.onItemClick((ViewGroup) view.getParent(), view, mDatas.get(position), position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The listener's return value decides whether the long press is consumed.
                return listener.onItemLongClick((ViewGroup) view.getParent(), view, mDatas.get(position), position);
            }
        });
    }
}
