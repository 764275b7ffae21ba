/*
 * Lists drivers for a dispatch. Each row shows a portrait or name initial, vehicle details, total
 * and free load, a state badge colored by chauffeur state, and a distance that LocationUtil
 * computes from the driver and the order map given at construction. Both the driver list and the
 * map are held by reference, so the caller's changes to either appear on the next redraw. Row
 * views are inflated once and reused through a ViewHolder kept in the view tag.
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
import com.qualaro.wtcpdriver.model.DispatchOrder;
import com.qualaro.wtcpdriver.model.DriverModel;
import com.qualaro.wtcpdriver.utils.LocationUtil;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class DispatchDriverListAdapter extends BaseAdapter {
    private Context mContext;
    private List<DriverModel> mdata;
    /**
     * Map keyed by Integer, passed along with each row's driver to LocationUtil.getDistance.
     */
    private Map<Integer, DispatchOrder> diaoduList;
    private boolean isShow = false;

    public DispatchDriverListAdapter(Context context, List<DriverModel> data, Map<Integer , DispatchOrder> diaodumodel){
        mContext = context;
        mdata = data;
        diaoduList = diaodumodel;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dispatch_driver,null);
            viewHolder.portraitView =(ImageView) convertView.findViewById(R.id.impic);
            viewHolder.nameInfoView = (TextView)convertView.findViewById(R.id.tvNameInfo);
            viewHolder.nameView = (TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.vehicleModelView = (TextView)convertView.findViewById(R.id.vehiclemodel);
            viewHolder.vehicleNoView = (TextView)convertView.findViewById(R.id.vehicleno);
            viewHolder.stateView = (TextView)convertView.findViewById(R.id.tvstate);
            viewHolder.distanceView = (TextView)convertView.findViewById(R.id.gls_tv);
            viewHolder.freeWeightView = (TextView)convertView.findViewById(R.id.freeweight_tv);
            viewHolder.freeVolumeView = (TextView)convertView.findViewById(R.id.freevolumn_tv);
            viewHolder.weightView = (TextView)convertView.findViewById(R.id.weight_tv);
            viewHolder.volumeView = (TextView)convertView.findViewById(R.id.volumn_tv);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(mdata.size() > 0){
            DriverModel driverinfo = mdata.get(position);
            // The avatar has three cases. A portrait path loads the image with Glide; otherwise a
            // non-empty name shows its first character instead of the image; otherwise the default
            // head picture is shown. Each case sets the visibility of both views, so a recycled
            // row does not carry over the previous driver's choice.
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
                    // substring(0,1) takes the first character, so the name "Wang" shows "W".
                    viewHolder.nameInfoView.setText(driverinfo.getName().substring(0,1));
                }else {
                    viewHolder.portraitView.setVisibility(View.VISIBLE);
                    viewHolder.nameInfoView.setVisibility(View.GONE);
                    // Clearing any pending Glide request on this recycled view first keeps an
                    // earlier portrait load from replacing the default image set next.
                    Glide.with(mContext).clear(viewHolder.portraitView);
                    viewHolder.portraitView.setImageResource(R.drawable.pic_headportrait_40);
                }
            }
            viewHolder.nameView.setText(driverinfo.getName());
            // Concatenating with "" turns the free volume and free weight values into Strings for
            // setText.
            viewHolder.freeVolumeView.setText(""+driverinfo.getFreevolumn());
            viewHolder.freeWeightView.setText(""+driverinfo.getFreeweight());
            // Weight gets the tonne unit suffix and volume gets the cubic-metre unit suffix.
            viewHolder.weightView.setText(driverinfo.getWeight()+"吨");
            viewHolder.volumeView.setText(driverinfo.getVolumn()+"方");
            // The "#.#" pattern keeps at most one decimal and drops a trailing zero, so 12.34
            // becomes "12.3" and 5.0 becomes "5" before the kilometre unit is appended.
            DecimalFormat df = new DecimalFormat("#.#");
            viewHolder.distanceView.setText(df.format(LocationUtil.getDistance(driverinfo,diaoduList) ) +"公里");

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

    class ViewHolder{
        ImageView portraitView;
        TextView nameInfoView;
        TextView nameView;
        TextView vehicleModelView;
        TextView vehicleNoView;
        TextView stateView;
        TextView distanceView;
        TextView weightView;
        TextView volumeView;
        TextView freeWeightView;
        TextView freeVolumeView;
    }

}
