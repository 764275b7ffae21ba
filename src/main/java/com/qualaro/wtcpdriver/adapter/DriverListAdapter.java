/*
 * Lists drivers with a portrait or name initial, name, vehicle model, vehicle number and a state
 * badge colored by chauffeur state. Rows are inflated once and reused through a ViewHolder stored
 * in the view tag. The driver list is held by reference, so changes the caller makes appear on the
 * next redraw.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.DriverModel;

import java.util.List;

public class DriverListAdapter extends BaseAdapter {

    private Context mContext;
    private List<DriverModel> mdata;
    private boolean isShow = false;

    public DriverListAdapter(Context context, List<DriverModel> data){
        mContext = context;
        mdata = data;
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            // Inflated without a parent, so the layout_ attributes on the XML root are not applied
            // to the row.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_my_driver_item,null);
            viewHolder.portraitView =(ImageView) convertView.findViewById(R.id.impic);
            viewHolder.nameInfoView = (TextView)convertView.findViewById(R.id.tvNameInfo);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.vehicleModelView = (TextView)convertView.findViewById(R.id.vehiclemodel);
            viewHolder.vehicleNoView = (TextView)convertView.findViewById(R.id.vehicleno);
            viewHolder.stateView = (TextView)convertView.findViewById(R.id.tvstate);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(mdata.size() > 0){
            DriverModel driverinfo = mdata.get(position);
            // With a portrait path, the image loads through Glide, center-cropped, with the
            // default head picture as placeholder. Otherwise a non-empty name shows its first
            // character in place of the image.
            if(!TextUtils.isEmpty(driverinfo.getPortrait_path())){
                viewHolder.portraitView.setVisibility(View.VISIBLE);
                viewHolder.nameInfoView.setVisibility(View.GONE);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.pic_headportrait_40).centerCrop();
                Glide.with(mContext).load(driverinfo.getPortrait_path()).apply(options).into(viewHolder.portraitView);
            }else {
                if(!TextUtils.isEmpty(driverinfo.getName())){
                    viewHolder.portraitView.setVisibility(View.GONE);
                    viewHolder.nameInfoView.setVisibility(View.VISIBLE);
                    viewHolder.nameInfoView.setText(driverinfo.getName().substring(0,1));
                }else {
                    viewHolder.portraitView.setVisibility(View.VISIBLE);
                    viewHolder.nameInfoView.setVisibility(View.GONE);
                }
            }
            viewHolder.nameView.setText(driverinfo.getName());
            // State 1 gets the green badge and text; any other value gets the grey style.
            if(driverinfo.getChaufferstate() == 1){
                viewHolder.stateView.setBackgroundResource(R.drawable.rectangle_blue_bg_green);
                viewHolder.stateView.setTextColor(mContext.getResources().getColor(R.color.green2));
            }else {
                viewHolder.stateView.setBackgroundResource(R.drawable.rectangle_blue_bg_hui);
                viewHolder.stateView.setTextColor(mContext.getResources().getColor(R.color.line2));
            }
            viewHolder.vehicleModelView.setText(driverinfo.getVehiclemodel());
            viewHolder.vehicleNoView.setText(driverinfo.getVehicleno());
        }
        return convertView;
    }


    public void showCheck(boolean isShow){
        this.isShow = isShow;
    }

    /**
     * Caches the six looked-up views, so findViewById runs only when a row is first inflated.
     */
    class ViewHolder{
        ImageView portraitView;
        TextView nameInfoView;
        TextView nameView;
        TextView vehicleModelView;
        TextView vehicleNoView;
        TextView stateView;
    }


}
