/*
 * Feeds a list widget with map search results, one row per PoiItem, showing the item's title above
 * a line built from its province, city, district and snippet. When no recycled row is passed in,
 * getView inflates item_map_address and keeps its two TextViews in a ViewHolder stored as the
 * row's tag, so later calls reuse them without lookups. The constructor stores the caller's list
 * itself, so the caller's later changes to it show once the list is refreshed.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.qualaro.wtcpdriver.R;

import java.util.List;

public class MoreAddressAdapter extends BaseAdapter {
    private Context mContext;
    private List<PoiItem> dataList;
    private MoreAddressAdapter.ControlInterface controlInterface;

    public MoreAddressAdapter(Context mContext, List<PoiItem> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public MoreAddressAdapter.ControlInterface getControlInterface() {
        return controlInterface;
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
        // The position doubles as the id, so an id matches the same item only while the list order
        // is unchanged.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final MoreAddressAdapter.ViewHolder holder;
        if (view==null){
            holder=new MoreAddressAdapter.ViewHolder();
            view= LayoutInflater.from(mContext).inflate(R.layout.item_map_address,null);
            holder.addressView=view.findViewById(R.id.tvAddress);
            holder.cityView=view.findViewById(R.id.tvCity);
            view.setTag(holder);
        }else {
            holder=(MoreAddressAdapter.ViewHolder)view.getTag();
        }
        final PoiItem data=dataList.get(i);
        if (data!=null){
            holder.addressView.setText(data.getTitle());
            // The parts are joined with single spaces; for example province "A", city "B",
            // district "C" and snippet "D" give "A B C D".
            holder.cityView.setText(data.getProvinceName()+" "+data.getCityName()+" "
                    +data.getAdName()+" "+data.getSnippet());
        }
        return view;
    }
    public class ViewHolder{
        TextView addressView,cityView;
    }
    public void setControlInterface(MoreAddressAdapter.ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }
    public interface ControlInterface{
        public void control(String addressId, int type);
    }
}
