/*
 * Keeps the same shared state as TableListBaseAdapter for a RecyclerView.Adapter, leaving holder
 * creation and binding to subclasses. Its OnClickAnimListener is a separate type from
 * TableListBaseAdapter's, so an object must implement both to serve both adapters.
 */
package com.qualaro.wtcpdriver.widget.uitable;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.qualaro.wtcpdriver.model.TableRow;

import java.util.ArrayList;

public abstract class TableListRecyclerViewBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected ArrayList<TableRow> mData;
    protected boolean isChecked;
    protected OnTableCellClickListener listener;
    protected OnClickAnimListener mOnClickAnimListener;

    public TableListRecyclerViewBaseAdapter(Context context, boolean isChecked) {
        this(context, null, isChecked);
    }

    public TableListRecyclerViewBaseAdapter(Context context, ArrayList<TableRow> data, boolean isChecked) {
        mContext = context;
        mData = data;
        this.isChecked = isChecked;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items instead of failing.
        return (mData == null) ? 0 : mData.size();
    }

    public void setData(ArrayList<TableRow> mData) {
        // Only the reference is replaced. RecyclerView redraws after a notify call such as
        // notifyDataSetChanged.
        this.mData = mData;
    }

    public void setListener(OnTableCellClickListener listener) {
        this.listener = listener;
    }

    public void setOnClickAnimListener(OnClickAnimListener mOnClickAnimListener) {
        this.mOnClickAnimListener = mOnClickAnimListener;
    }

    public interface OnClickAnimListener {
        /**
         * Same shape as TableListBaseAdapter's callback: the clicked view and an icon resource.
         */
        void onClickAnim(View view, int iconRes);
    }
}
