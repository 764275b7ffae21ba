/*
 * Shows one square photo cell per ImageInfo in a list held by reference, and loads each image with
 * Glide from one of three sources chosen by the item's type. getData returns that same list, so
 * changes made through it or by the caller show up in getCount and getView on the next redraw.
 * Taps on a cell's delete icon go to an optional listener with the item, its position and this
 * adapter, and the handler decides what to remove and refresh.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.ImageInfo;
import com.qualaro.wtcpdriver.utils.ConstValues;

import java.util.ArrayList;

public class Custom2photoAdapter extends BaseAdapter {

    /**
     * Backing list. The constructor replaces this initial empty list with the caller's list, which
     * is stored and read directly rather than copied.
     */
    ArrayList<ImageInfo> mData = new ArrayList<>();
    private Context mContext;
    OnPhotoDeleteListener mListener;

    /**
     * Receives the tapped item, its position and this adapter, which gives the handler getData()
     * and notifyDataSetChanged() on the same instance.
     */
    public interface OnPhotoDeleteListener{
        void onClickPhotoDelete(ImageInfo image, int pos,Custom2photoAdapter adapter);
    }

    public Custom2photoAdapter(Context context, ArrayList<ImageInfo> data){
        mContext = context;
        mData = data;
    }

    /**
     * Converts dp to pixels using the screen density and adds 0.5 before truncating, so the result
     * rounds to the nearest pixel; at density 2.0, 60dp gives 120.5, which truncates to 120.
     */
    private int dp2Px(float value){
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int)(value * scale + 0.5f);
    }

    /**
     * Inverse of dp2Px with the same round-half-up step; at density 2.0, 121px gives 60.5 + 0.5,
     * which becomes 61.
     */
    private int px2Dp(float value){
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int)(value/scale + 0.5f);
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    public ArrayList<ImageInfo> getData(){
        return mData;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if(convertView == null){
            holderView = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_diver_photo_item,parent,false);
            holderView.photoView = (ImageView)convertView.findViewById(R.id.goods_item_photo);
            holderView.deleteView = (ImageView)convertView.findViewById(R.id.goods_item_delete);
            // Two square cells share the screen width after 60dp of spacing is taken off; on a
            // 1080px screen at density 3.0 that is (1080 - 180) / 2 = 450px each. Sizing runs only
            // when a row is first inflated, and recycled views keep these params.
            int width = (ConstValues.Screen_Width - dp2Px(60))/2 ;
            ViewGroup.LayoutParams layoutParams = holderView.photoView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            holderView.photoView.setLayoutParams(layoutParams);

            convertView.setTag(holderView);
        }else {
            holderView = (HolderView)convertView.getTag();
        }

        ImageInfo item = mData.get(position);
        // Type 0 is a path relative to the server base URL, type 1 is a path loaded as-is, and any
        // other type loads getResource(). Every case shows the launcher icon while loading.
        if(item.getType() ==0){
            Glide.with(mContext).load(ConstValues.WT_URL + item.getPath()).
                    apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holderView.photoView);
        }else if(item.getType() == 1){
            Glide.with(mContext).load(item.getPath()).
                    apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holderView.photoView);
        }else {
            Glide.with(mContext).load(item.getResource()).
                    apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holderView.photoView);

        }
        // The listener is read at click time, so one set after rows are bound still takes effect.
        // The item is fetched from mData by the captured position when the tap happens.
        holderView.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    mListener.onClickPhotoDelete(mData.get(position), position,Custom2photoAdapter.this);
                }
            }
        });
        if(item.getType() == 2) holderView.deleteView.setVisibility(View.GONE);
        else holderView.deleteView.setVisibility(View.GONE);
        return convertView;
    }

    public void setOnPhotoDeleteListener(OnPhotoDeleteListener listener){
        mListener = listener;
    }

    class HolderView{
        ImageView photoView;
        ImageView deleteView;
    }
}
