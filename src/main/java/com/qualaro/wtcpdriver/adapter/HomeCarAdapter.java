/*
 * Shows vehicle entries as rows of item_home_car, each with a type name and a picture loaded
 * through Glide. Rows are recycled through a ViewHolder kept in the view tag. The list reference
 * is kept as given, not copied.
 */
package com.qualaro.wtcpdriver.adapter;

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

public class HomeCarAdapter extends BaseAdapter {

    private Context mContext;
    private List<CarInfo> dataList;
    public HomeCarAdapter(Context mContext,List<CarInfo> dataList){
        this.mContext=mContext;
        this.dataList=dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they shift when entries are inserted or removed.
        return i;
    }

    public class ViewHolder{
        TextView carNameView;
        ImageView carImageView;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View myView = view;
        ViewHolder mViewHolder=null;
        // A null view means a new row to inflate; otherwise its holder comes back from the tag.
        if(myView==null){
            mViewHolder = new ViewHolder();
            myView = LayoutInflater.from(mContext).inflate(R.layout.item_home_car,null);
            mViewHolder.carNameView=(TextView)myView.findViewById(R.id.tvCarName);
            mViewHolder.carImageView=(ImageView)myView.findViewById(R.id.ivCar);
            myView.setTag(mViewHolder);
        }else {
            mViewHolder = (ViewHolder)myView.getTag();

        }
        CarInfo mCarInfo =dataList.get(i);
        // A null entry leaves a recycled row's image and name as they were.
        if(mCarInfo!=null){
            // Glide shows pic_car_01 until the picture from getPic arrives. Loading into the
            // ImageView replaces any earlier request on that view, so a recycled row does not
            // receive a stale image.
            Glide.with(mContext).load(mCarInfo.getPic()).apply(RequestOptions.placeholderOf(R.drawable.pic_car_01))
                    .into(mViewHolder.carImageView);
            mViewHolder.carNameView.setText(mCarInfo.getVehicletype());
        }
        return myView;
    }
}
