/*
 * Binds a list of AddressInfo records to rows of a BaseAdapter list, one item_map_address row per
 * entry. Each row keeps a ViewHolder in its tag so that recycled rows skip the findViewById
 * lookups. The list reference is kept as given, not copied.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.AddressInfo;

import java.util.List;

public class HistoryAddressAdapter extends BaseAdapter {
    private Context mContext;
    private List<AddressInfo> dataList;
    public HistoryAddressAdapter(Context mContext,List<AddressInfo> dataList){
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
        // Ids are just positions, so an entry's id changes whenever entries before it are added or
        // removed.
        return i;
    }

    public class ViewHolder{
        TextView addressView;
        TextView cityView;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View myView = view;
        ViewHolder mViewHolder=null;
        // A null view means a brand-new row; otherwise the holder set by setTag below is reused.
        if(myView==null){
            mViewHolder = new ViewHolder();
            myView = LayoutInflater.from(mContext).inflate(R.layout.item_map_address,null);
            mViewHolder.addressView=(TextView)myView.findViewById(R.id.tvAddress);
            mViewHolder.cityView=(TextView)myView.findViewById(R.id.tvCity);
            myView.setTag(mViewHolder);
        }else {
            mViewHolder = (ViewHolder)myView.getTag();
        }

        AddressInfo mAddressInfo = dataList.get(i);
        // A null entry leaves the views untouched, so a recycled row keeps the text it last
        // showed.
        if(mAddressInfo!=null){
            mViewHolder.addressView.setText(mAddressInfo.getAddress());
            // The second line joins province, city, area and street with single spaces.
            mViewHolder.cityView.setText(mAddressInfo.getProvince()+" "+mAddressInfo.getCity()+" "+mAddressInfo.getArea()+" "+mAddressInfo.getStreet());
        }
        return myView;
    }
}
