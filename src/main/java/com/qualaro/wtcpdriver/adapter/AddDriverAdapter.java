package com.qualaro.wtcpdriver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.DriverModel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Driver list. Each row shows an avatar, name and vehicle, plus either a login button or the "in"
 * marker.
 */
public class AddDriverAdapter extends BaseAdapter {
    private Context mContext;
    private List<DriverModel> mdata;
    onAddDiverListener listener;

    public AddDriverAdapter(Context ct, List<DriverModel> lm) {
        this.mContext = ct;
        this.mdata = lm;
    }

    @Override
    public int getCount() {
        // Every row index maps straight into mdata, so the list must not be null.
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"InflateParams", "ResourceAsColor"})
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_add_diver_item, null);
            holder.vehicleNo = convertView.findViewById(R.id.vehicleno);
            holder.vehicleModel = convertView.findViewById(R.id.vehiclemodel);
            holder.name = convertView.findViewById(R.id.tv_name);
            holder.nameInfo = convertView.findViewById(R.id.tvNameInfo);
            holder.loginButton = convertView.findViewById(R.id.btnLogin);
            holder.headImage = convertView.findViewById(R.id.impic);
            holder.isIn = convertView.findViewById(R.id.isin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Guards the bind so an empty list leaves the row unbound.
        if (mdata.size() > 0) {
            DriverModel serviceInfoModel = mdata.get(position);
            String headImagePath = serviceInfoModel.getHeadimepath();
            // Avatar priority is: remote image if there is a path, else the first character of the
            // name.
            if (!TextUtils.isEmpty(headImagePath)) {
                holder.headImage.setVisibility(View.VISIBLE);
                holder.nameInfo.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.pic_headportrait_40);
                Glide.with(mContext).load(headImagePath).apply(options).into(holder.headImage);
            } else if (!TextUtils.isEmpty(serviceInfoModel.getName())) {
                holder.headImage.setVisibility(View.GONE);
                holder.nameInfo.setVisibility(View.VISIBLE);
                // Safe to take one character here, because the branch runs only for a non-empty
                // name.
                holder.nameInfo.setText(serviceInfoModel.getName().substring(0, 1));
            } else {
                holder.headImage.setVisibility(View.VISIBLE);
                holder.nameInfo.setVisibility(View.GONE);
                Glide.with(mContext).clear(holder.headImage);
                holder.headImage.setImageResource(R.drawable.pic_headportrait_40);
            }
            // Only "0" shows the login button; any other value shows the in-marker. isin must not
            // be null.
            if (serviceInfoModel.getIsin().equals("0")) {
                holder.isIn.setVisibility(View.GONE);
                holder.loginButton.setVisibility(View.VISIBLE);
            } else {
                holder.isIn.setVisibility(View.VISIBLE);
                holder.loginButton.setVisibility(View.GONE);
            }
            holder.name.setText(serviceInfoModel.getName());
            holder.vehicleModel.setText(serviceInfoModel.getVehiclemodel());
            holder.vehicleNo.setText(serviceInfoModel.getVehicleno());
            // A fresh listener per bind captures this row's position. A recycled view would
            // otherwise report the position it was first bound at.
            holder.loginButton.setOnClickListener(new AddDriverAdapter$1(this, position));
        }
        return convertView;
    }

    /**
     * A single listener for the whole adapter. It may stay null, and clicks are then ignored.
     */
    public void setOnClickListener(onAddDiverListener listener) {
        this.listener = listener;
    }

    public interface onAddDiverListener {
        void onAddDiverListener(int position);
    }

    class ViewHolder {
        TextView vehicleNo;
        TextView vehicleModel, name, nameInfo;
        Button loginButton;
        RoundedImageView headImage;
        TextView isIn;
    }
}
