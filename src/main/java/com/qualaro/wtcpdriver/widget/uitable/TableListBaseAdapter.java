/*
 * Holds the state shared by BaseAdapter table lists: the context, an inflater built from it, the
 * TableRow list, the checking flag, and two callbacks that subclasses and the click listeners
 * read. Subclasses supply getView, while count and item lookup come from the list.
 */
package com.qualaro.wtcpdriver.widget.uitable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qualaro.wtcpdriver.model.TableRow;

import java.util.ArrayList;

public abstract class TableListBaseAdapter extends BaseAdapter {
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected ArrayList<TableRow> mData;
    protected boolean isChecked;
    protected OnTableCellClickListener listener;
    protected OnClickAnimListener mOnClickAnimListener;

    public TableListBaseAdapter(Context context, boolean isChecked) {
        this(context, null, isChecked);
    }

    public TableListBaseAdapter(Context context, ArrayList<TableRow> data, boolean isChecked) {
        mContext = context;
        mData = data;
        this.isChecked = isChecked;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter built without data shows no rows.
        return (mData == null) ? 0 : mData.size();
    }

    @Override
    public TableRow getItem(int position) {
        // There is no null guard here; the list is only asked for positions below getCount.
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    public void setData(ArrayList<TableRow> mData) {
        // Only the reference is replaced. Rows change on screen once notifyDataSetChanged is
        // called.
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
         * Receives the clicked view and an icon resource. TableListAdapter passes its selected
         * icon.
         */
        void onClickAnim(View view, int iconRes);
    }
}
