/*
 * Fills the nested list of one dispatch order with its pickup and drop points, one row per
 * ChauffeurOrderItem, labelling the first row as the loading place and later rows as numbered
 * destinations. Tapping an address passes a province-to-street address string to
 * LocationUtil.invokingGD, and NoDoubleClickUtils gates the tap so rapid repeat taps are ignored.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.ChauffeurOrderItem;
import com.qualaro.wtcpdriver.utils.LocationUtil;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.util.List;

/**
 * 调度取件作业适配器
 */
public class OrderBeforetemAdapter extends BaseAdapter {
    Context mContext;
    private List<ChauffeurOrderItem> mdata;
    private ControlInterface controlInterface;
    public OrderBeforetemAdapter(Context mContext, List<ChauffeurOrderItem> mdata){
        this.mContext = mContext;
        this.mdata = mdata;
    }

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(ControlInterface controlInterface){
        this.controlInterface = controlInterface;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int i) {
        return mdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // Exceptions during binding are printed and swallowed, so a bad item yields a partly bound
        // row, or a null row if inflation failed.
        try {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_item_detail_before, null);
                viewHolder.typeView = (TextView) convertView.findViewById(R.id.tvType);
                viewHolder.addressView = (TextView) convertView.findViewById(R.id.tvAddress);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final ChauffeurOrderItem item = mdata.get(i);
            // The shown address puts r_addr and r_number first, joined by a middle dot, then a
            // line break and the province, city, area and street; any null field is concatenated
            // as the text null.
            String address = item.getR_addr()+ "·" +item.getR_number() + "\n" +item.getR_province()+item.getR_city()+item.getR_area()+item.getR_street();
            if (!TextUtils.isEmpty(address)) {
                viewHolder.addressView.setVisibility(View.VISIBLE);
                viewHolder.addressView.setText(address);
            }else {
                viewHolder.addressView.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so it captures the item now at this position;
            // otherwise a recycled row would open the address of whatever item it showed before.
            viewHolder.addressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("点击", "OnClick");
                    //防止重复点击
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        // The navigation address runs from province down to r_addr and leaves out
                        // r_number, unlike the displayed text.
                        String addressLocal = item.getR_province()+item.getR_city()+item.getR_area()+item.getR_street()+item.getR_addr();
                        LocationUtil.invokingGD(addressLocal,mContext);
                    }
                }
            });
            if (i == 0) {
                viewHolder.typeView.setText("装货地");
                viewHolder.typeView.setBackgroundResource(R.drawable.rectangle_right_blue_bg2);
            } else {
                // Destinations are numbered by raw position, so position 2 reads as destination 2,
                // because position 0 is taken by the loading place.
                String tips ="目的地"+i;
                viewHolder.typeView.setText(tips);
                viewHolder.typeView.setBackgroundResource(R.drawable.rectangle_yellow_bg);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public interface ControlInterface{
        void control(String control, int position);
    }
    class ViewHolder {
        TextView typeView;
        TextView addressView;
    }
}
