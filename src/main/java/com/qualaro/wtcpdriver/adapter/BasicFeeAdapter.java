/*
 * Shows a fee table with alternating row backgrounds. The meaning of each row comes from its
 * position: row 0 is the starting fare, taken from start_km and start_price, and every later row
 * is a distance band from star_value to end_value priced with price. The order of the list the
 * caller passes therefore decides which entry is read as the starting fare.
 */
package com.qualaro.wtcpdriver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.FeeInfo;

import java.util.List;

public class BasicFeeAdapter extends BaseAdapter {

    private List<FeeInfo> dataList;
    private Context mContext;

    public BasicFeeAdapter(Context context, List<FeeInfo> datalist) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lufei, null);
            holder.container = convertView.findViewById(R.id.llmain);
            holder.chargeProject = convertView.findViewById(R.id.tvChargeProject);
            holder.fee = convertView.findViewById(R.id.tvFee);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Even positions such as 0, 2 and 4 get item_free_bg and odd ones get white; the color is
        // set on every bind, so recycled rows always show the right shade.
        if (position % 2 == 0) {
            holder.container.setBackgroundColor(mContext.getResources().getColor(R.color.item_free_bg));
        } else {
            holder.container.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        FeeInfo feeInfo = dataList.get(position);
        // For a null entry, only the background is updated and the texts stay as the recycled view
        // had them.
        if (feeInfo != null) {
            // For example, row 0 with start_km 3 and start_price 10 reads 起步价(3公里) and ¥10, while
            // row 1 with star_value 3, end_value 5 and price 2 reads 分阶段(3-5公里) and ¥2.
            if (position == 0) {
                holder.chargeProject.setText("起步价(" + feeInfo.getStart_km() + "公里)");
                holder.fee.setText("¥" + feeInfo.getStart_price());
            } else {
                holder.chargeProject.setText("分阶段(" + feeInfo.getStar_value() + "-" + feeInfo.getEnd_value() + "公里)");
                holder.fee.setText("¥" + feeInfo.getPrice());
            }
        }
        return convertView;
    }

    public class ViewHolder {
        LinearLayout container;
        TextView chargeProject;
        TextView fee;
    }
}
