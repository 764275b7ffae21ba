/*
 * Shows a list of ImageInfo items in an AdapterView, with each row an item_image layout whose
 * picture Glide loads straight from the item's path. Rows are recycled through a HolderView kept
 * in the view's tag, so only new rows inflate the layout and look up the ImageView. The list given
 * to the constructor is used directly, and getData returns that same object.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 图片适配器
 */

public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    private List<ImageInfo> mData = new ArrayList<>();

    public ImageAdapter(Context context, List<ImageInfo> photos){
        mContext = context;
        mData = photos;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    public List<ImageInfo> getData()
    {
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
        HolderView holder = null;
        if (convertView == null) {
            holder = new HolderView();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false);
            holder.imageView  = convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        }
        else {
            holder = (HolderView)convertView.getTag();
        }
        ImageInfo info = mData.get(position);
        // The path is used as-is with no prefix or type check, and ic_launcher is shown while
        // Glide loads.
        RequestOptions requestOptions = RequestOptions.placeholderOf(R.mipmap.ic_launcher);
        // Calling into on a recycled ImageView replaces any load still running for that view's
        // previous position.
        Glide.with(mContext).load(info.getPath()).apply(requestOptions).into(holder.imageView);
        return convertView;
    }

    class HolderView{
        ImageView imageView;
    }
}
