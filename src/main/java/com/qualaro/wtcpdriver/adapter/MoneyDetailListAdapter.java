/*
 * Fills a ListView with balance records (MoneyRecordInfo). Each row shows the record type, date
 * and a signed amount. Income (acctype "收入") is yellow with "+". Withdrawals (type "提现") are blue
 * with "-", and their status view is visible only when txresult is "0". Any other record is blue
 * with "-". When there are more than 7 records, the last row shows a bottom block in place of its
 * divider line.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.MoneyRecordInfo;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.util.List;

// 余额明细 适配器
public class MoneyDetailListAdapter extends BaseAdapter {


    private Context mContext;

    private List<MoneyRecordInfo> mdata;

    private boolean isShow = false;

    public MoneyDetailListAdapter(Context context, List<MoneyRecordInfo> data) {
        mContext = context;
        this.mdata = data;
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
        // The row position doubles as the item id.
        return position;
    }

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Only Resources.NotFoundException from the color lookups is caught; it is printed and the
        // row is returned as bound so far.
        try {
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated without a parent, so the layout's root layout_ attributes are not
                // applied.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_money_detail_item, null);

                holder.bottomLl = convertView.findViewById(R.id.llbottom);
                holder.lineView = convertView.findViewById(R.id.line);
                holder.typeTv = convertView.findViewById(R.id.tv_type);
                holder.sjnameTv = convertView.findViewById(R.id.tv_sjname);
                holder.orderdateTv = convertView.findViewById(R.id.tv_orderdate);
                holder.accfsTv = convertView.findViewById(R.id.tv_accfs);
                holder.statusTv = convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MoneyRecordInfo recordInfo = mdata.get(position);
            if (recordInfo != null) {
                String type = recordInfo.getXmtype();
                holder.typeTv.setText(type);
                // acctype is checked before type, so an income record is shown as income whatever
                // its type.
                if (recordInfo.getAcctype().equals("收入")) {
                    holder.accfsTv.setTextColor(mContext.getResources().getColor(R.color.board_yellow));
                    holder.accfsTv.setText("+" + recordInfo.getAccfs());
                    holder.statusTv.setVisibility(View.GONE);
                } else if (type.equals("提现")) {
                    holder.accfsTv.setTextColor(mContext.getResources().getColor(R.color.newblue));
                    holder.accfsTv.setText("-" + recordInfo.getAccfs());
                    // The status view appears only for withdrawals whose txresult is "0".
                    if (recordInfo.getTxresult().equals("0")) {
                        holder.statusTv.setVisibility(View.VISIBLE);
                    } else {
                        holder.statusTv.setVisibility(View.GONE);
                    }
                } else {
                    holder.accfsTv.setTextColor(mContext.getResources().getColor(R.color.newblue));
                    holder.accfsTv.setText("-" + recordInfo.getAccfs());
                    holder.statusTv.setVisibility(View.GONE);
                }
                // This listener only logs the tap and updates the debounce timer; it starts no
                // other action.
                holder.statusTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("点击", "OnClick");
                        NoDoubleClickUtils.isDoubleClick();
                    }
                });
                holder.orderdateTv.setText(recordInfo.getOrderdate());
            }
            // Example: with 8 records, position 7 shows bottomLl and hides the line; with 7 or
            // fewer, no row shows bottomLl.
            if (position == mdata.size() - 1    && mdata.size() > 7) {
                holder.bottomLl.setVisibility(View.VISIBLE);
                holder.lineView.setVisibility(View.GONE);
            } else {
                holder.bottomLl.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.VISIBLE);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches a row's views in its tag so recycled rows skip findViewById.
     */
    class ViewHolder {

        LinearLayout bottomLl;
        TextView lineView;

        TextView typeTv;
        TextView sjnameTv;
        TextView orderdateTv;
        TextView accfsTv;
        TextView statusTv;
    }

    /**
     * Stores the flag in isShow.
     */
    public void showCheck(boolean check) {
        isShow = check;
    }

}
