/*
 * Shows ImageInfo photos as fixed-size thumbnails and loads each one with Glide from one of three
 * sources picked by the item's type. getView reuses rows through a HolderView stored as the view's
 * tag. It sizes the image view once, when a row is first inflated, and loads the image for the
 * current position on every call. getData returns the same list object the constructor received,
 * so callers can edit it in place and then refresh.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.ImageInfo;
import com.qualaro.wtcpdriver.utils.ConstValues;

import java.util.ArrayList;

/**
 * 回单模块图片适配器
 */

public class HuiDanPhotosAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ImageInfo> mData = new ArrayList<>();
    private OnPhotoDeleteListener mListener;

    public HuiDanPhotosAdapter(Context context, ArrayList<ImageInfo> photos) {
        mContext = context;
        // Replaces the empty default list with the caller's list itself, so later changes to that
        // list change what getCount and getView see.
        mData = photos;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    public ArrayList<ImageInfo> getData() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        try {

            HolderView holder = null;
            // Inflation and sizing happen only for a new row; a recycled row keeps its size and
            // just gets a new image.
            if (convertView == null) {
                holder = new HolderView();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_wt_huidan_photo_item,
                        parent, false);

                holder.photoView = convertView.findViewById(R.id.goods_item_photo);

                int wh = (ConstValues.Screen_Width - dp2Px(20)) / 3;
                ViewGroup.LayoutParams params = holder.photoView.getLayoutParams();
                // The cell is a 50dp square; at density 2.0, dp2Px(50) gives 50*2+0.5 = 100.5,
                // which is truncated to 100 pixels.
                params.width = dp2Px(50);
                params.height = dp2Px(50);
                holder.photoView.setLayoutParams(params);

                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }
            ImageInfo info = mData.get(position);
            RequestBuilder<Drawable> requestBuilder;
            // Type 0 holds a path relative to ConstValues.WT_URL, type 1 a path handed to Glide
            // unchanged, and any other type a resource from getResource(); each shows ic_launcher
            // while loading.
            if (info.getType() == 0) {
                requestBuilder = Glide.with(mContext).load(ConstValues.WT_URL + info.getPath())
                        .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher));
                requestBuilder.into(holder.photoView);
            } else if (info.getType() == 1) {
                requestBuilder = Glide.with(mContext).load(info.getPath())
                        .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher));
                requestBuilder.into(holder.photoView);
            } else {
                requestBuilder = Glide.with(mContext).load(info.getResource())
                        .apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher));
                requestBuilder.into(holder.photoView);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public void setOnPhotoDeleteListener(OnPhotoDeleteListener listener) {
        mListener = listener;
    }

    public interface OnPhotoDeleteListener {
        /**
         * Callback signature for a delete action: it receives the photo, its index and the adapter
         * that shows it.
         */
        void onClickPhotoDelete(ImageInfo item, int position, HuiDanPhotosAdapter adapter);
    }

    class HolderView {
        ImageView photoView;
    }


    private int dp2Px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; at density 1.5, 25dp gives
        // 37.5+0.5 = 38 pixels.
        return (int) (dpValue * scale + 0.5f);
    }

    private int px2Dp(float pxValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Inverse of dp2Px with the same rounding; 100 pixels at density 2.0 gives 50.5, which is
        // cast to 50.
        return (int) (pxValue / scale + 0.5f);
    }
}
