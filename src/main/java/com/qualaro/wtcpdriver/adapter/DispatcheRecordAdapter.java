/*
 * Binds dispatch records to a RecyclerView with a single row type, ZhengCheViewHolder3, which
 * receives each record, its position and the click listener through initData. The listener can be
 * set at any time, but each row receives the value held when it is bound. Rows already on screen
 * keep the earlier listener until they are bound again.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.DispatchRecoredModel;

import java.util.List;

public class DispatcheRecordAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<DispatchRecoredModel> mData;
    private OnOrderClickListener listener;

    public void setListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Click callback handed down to each row holder; that holder decides what id and info carry.
     */
    public interface OnOrderClickListener{
        void onClickListener(int id,int position,String info);
    }

    public DispatcheRecordAdapter(Context context, List<DispatchRecoredModel> data){
        mContext = context;
        mData = data;
    }

    public OnOrderClickListener getListener() {
        return listener;
    }
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Every position reports type 0, so onCreateViewHolder always takes its case 0 branch.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        RecyclerView.ViewHolder mHolder = null;
        switch (position){
            case 0:
                try{
                    View layout3 = LayoutInflater.from(mContext).inflate(R.layout.item_home_diaodu_3,viewGroup,false);
                    mHolder = new ZhengCheViewHolder3(layout3,mContext);
                }catch (Exception e){
                    e.printStackTrace();
                }
        }
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The instanceof check means binding runs only on ZhengCheViewHolder3 holders.
        if(viewHolder instanceof ZhengCheViewHolder3){
            ((ZhengCheViewHolder3)(viewHolder)).initData(mData.get(i),i,listener);

        }

    }

}
