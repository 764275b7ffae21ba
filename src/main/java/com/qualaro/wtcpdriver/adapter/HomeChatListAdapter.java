/*
 * Feeds a RecyclerView with one row per GroupBasicInfo. Each holder is built from
 * item_chat_list_home, and binding hands the group at that position to
 * ChatRoomViewHolder.initView. Exceptions during creation or binding are caught and printed rather
 * than propagated.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.im.android.api.model.GroupBasicInfo;

import com.qualaro.wtcpdriver.R;

import java.util.List;

/**
 * The adapter uses the raw holder type, so binding must cast each holder to ChatRoomViewHolder.
 */
public class HomeChatListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<GroupBasicInfo> mData;

    public HomeChatListAdapter(Context mContext, List<GroupBasicInfo> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        try {
            ((ChatRoomViewHolder) holder).initView(mData.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        try {
            // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
            // params while leaving attachment to the RecyclerView.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_list_home, viewGroup, false);
            return new ChatRoomViewHolder(itemView, mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when inflation or holder construction threw.
        return null;
    }

}
