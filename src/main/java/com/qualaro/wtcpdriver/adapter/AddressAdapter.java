/*
 * Lists address strings and highlights the row equal to chooseAddress. The caller sets
 * chooseAddress through the setter; rows pick up a change only when getView binds them again.
 * Inflated rows are reused through a ViewHolder stored as the view tag.
 */
package com.qualaro.wtcpdriver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
    private List<String> dataList;
    public Context mContext;
    /**
     * The selected address; when it is null or empty, no row is highlighted.
     */
    private String chooseAddress;

    public AddressAdapter(Context context, List<String> datalist) {
        this.dataList = datalist;
        this.mContext = context;
    }

    public void setChooseAddress(String chooseAddress) {
        this.chooseAddress = chooseAddress;
    }

    public String getChooseAddress() {
        return chooseAddress;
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

    @SuppressLint({"InflateParams", "ResourceAsColor"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address, null);
            holder.addressName = convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            String data = dataList.get(position);
            // For example, with chooseAddress "A", row "A" gets bg_address_tv with white text and
            // every other row gets bg_address_tv_w with black text. Each branch sets both
            // background and color, so a recycled row never keeps an earlier highlight.
            if (!TextUtils.isEmpty(chooseAddress)) {
                if (data.equals(chooseAddress)) {
                    holder.addressName.setBackgroundResource(R.drawable.bg_address_tv);
                    holder.addressName.setTextColor(mContext.getResources().getColor(R.color.white));
                } else {
                    holder.addressName.setBackgroundResource(R.drawable.bg_address_tv_w);
                    holder.addressName.setTextColor(mContext.getResources().getColor(R.color.black));
                }
            } else {
                holder.addressName.setBackgroundResource(R.drawable.bg_address_tv_w);
                holder.addressName.setTextColor(mContext.getResources().getColor(R.color.black));
            }
            holder.addressName.setText(data);
        } catch (Exception e) {
            // Any exception while binding, such as a null entry reaching equals, is only printed;
            // the row is returned as it is and may still show a recycled row's content.
            e.printStackTrace();
        }
        return convertView;
    }

    class ViewHolder {
        TextView addressName;
    }
}
