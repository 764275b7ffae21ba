/*
 * Shows car types in a grid; each cell holds the car picture loaded by Glide, its name, and a
 * selected or unselected icon. The selection is read from isKEY_SELECTED on the CarInfo objects
 * themselves, so a caller changes it there and the icons follow when cells are next bound.
 * Inflated cells are reused through a ViewHolder stored as the view tag.
 */
package com.qualaro.wtcpdriver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.CarInfo;

import java.util.List;

public class CarScreenGvAdapter extends BaseAdapter {
    private List<CarInfo> dataList;
    private Context mContext;

    public CarScreenGvAdapter(Context context, List<CarInfo> datalist) {
        this.mContext = context;
        this.dataList = datalist;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car_screen, null);
            holder.carName = convertView.findViewById(R.id.tvCarName);
            holder.carImage = convertView.findViewById(R.id.ivCar);
            holder.chosenIcon = convertView.findViewById(R.id.ivchoose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (dataList.size() > 0) {
            CarInfo carInfo = dataList.get(position);
            // For a null entry, the picture and name are left as the recycled cell had them.
            if (carInfo != null) {
                // pic_car_01 is shown while the picture loads; loading into the same ImageView
                // replaces a recycled cell's earlier request.
                Glide.with(mContext).load(carInfo.getPic()).apply(RequestOptions.placeholderOf(R.drawable.pic_car_01)).into(holder.carImage);
                holder.carName.setText(carInfo.getCarName());
            }
            // Null entries and unselected cars both get the unselected icon. The icon is set on
            // every bind, so a recycled cell never keeps an earlier selection mark.
            if (carInfo != null && carInfo.isKEY_SELECTED()) {
                holder.chosenIcon.setImageResource(R.drawable.icon_xz_k_y_24);
            } else {
                holder.chosenIcon.setImageResource(R.drawable.icon_xz_k_n_dx_24);
            }
        }
        return convertView;
    }

    public class ViewHolder {
        ImageView carImage;
        TextView carName;
        ImageView chosenIcon;
    }
}
