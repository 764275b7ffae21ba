/*
 * Feeds a RecyclerView of DispatchOrder rows and picks one of two row layouts per order from the
 * size of that order's inner order list. getItemViewType sorts each position into type 0 or type
 * 1. onCreateViewHolder inflates the matching layout and holder for that type. onBindViewHolder
 * then hands the order, its position and the current listener to the holder's initData. The
 * adapter keeps the caller's list by reference, and it reads the listener at bind time, so the
 * listener should be set before rows are bound.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.DispatchOrder;

import java.util.List;

/**
 * 派单界面数据适配器
 */

public class HomeDispatcheAdapter2 extends RecyclerView.Adapter {

    private Context mContext;
    private List<DispatchOrder> mData;
    private OnOrderClickListener listener;

    public HomeDispatcheAdapter2(Context ctx, List<DispatchOrder> data) {
        this.mContext = ctx;
        this.mData = data;
    }

    /**
     * Extends the HomeDispatcheAdapter3 callback with the same method, so any listener of this
     * type is also accepted wherever that adapter's listener type is expected.
     */
    public interface OnOrderClickListener extends HomeDispatcheAdapter3.OnOrderClickListener {
        void onClickListener(int pos, int type, String value);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Zero or one inner order gives type 0 and more gives type 1; an order holding 3 entries
        // maps to type 1 and the item_home_diaodu layout.
        return mData.get(position).getOrderList().size() <= 1 ? 0 : 1;
    }

    public OnOrderClickListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // An exception thrown by either initData is printed, and the row keeps whatever it showed
        // before.
        try {
            if (holder instanceof ZhengCheViewHolder) {
                ((ZhengCheViewHolder) holder).initData(this.mData.get(position), position, this.listener);
            } else if (holder instanceof LingDanViewHolder) {
                ((LingDanViewHolder) holder).initData(this.mData.get(position), position, this.listener);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The case numbers must match the values returned by getItemViewType, since RecyclerView
        // passes that value back here as viewType.
        switch (viewType) {
            case 0:
                try {
                    View view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_order_item, parent, false);
                    return new ZhengCheViewHolder(view, this.mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            case 1:
                try {
                    View view2 = LayoutInflater.from(this.mContext).inflate(R.layout.item_home_diaodu, parent, false);
                    return new LingDanViewHolder(view2, this.mContext);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return null;
                }
            default:
                return null;
        }
    }

    public void setListener(OnOrderClickListener listener) {
        this.listener = listener;
    }
}
