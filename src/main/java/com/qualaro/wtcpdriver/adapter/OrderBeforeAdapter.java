/*
 * Binds a list of ChauffeurOrder objects to rows that each hold a nested ListView, and feeds each
 * order's ChauffeurOrderItem entries into it through a fresh OrderBeforetemAdapter on every bind.
 * Only the first row shows the header block. Only the last row swaps its separator for a spacer
 * view sized from ConstValues.Screen_Height, so each row's look depends on both its position and
 * the list size. Row views are recycled through a ViewHolder kept in the view's tag.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.ChauffeurOrder;
import com.qualaro.wtcpdriver.model.ChauffeurOrderItem;
import com.qualaro.wtcpdriver.utils.ConstValues;

import java.util.List;

public class OrderBeforeAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChauffeurOrder> mdata;
    private OrderAfterAdapter.ControlInterface controlInterface;
    public OrderBeforeAdapter(Context mContext, List<ChauffeurOrder> mdata){
        this.mContext = mContext;
        this.mdata = mdata;
    }

    public OrderAfterAdapter.ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(OrderAfterAdapter.ControlInterface controlInterface){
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
        // Any exception while binding is printed and swallowed, and the row is returned as far as
        // binding got; if inflation itself failed, the returned view is null.
        try {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_detail_before, null);
                viewHolder.itemListView = (ListView) convertView.findViewById(R.id.lvBefore);
                viewHolder.titleLayout = (LinearLayout) convertView.findViewById(R.id.itemtitle);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.lineView = (TextView) convertView.findViewById(R.id.tvLine);
                viewHolder.matchView = (TextView) convertView.findViewById(R.id.tv_match);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (mdata.size() > 0) {

                // Titles count from one, so position 0 gets the prefix followed by 1. The text is
                // set on every row even though the header layout is visible only on row 0.
                String title= "调度运单"+String.valueOf(i+1);
                viewHolder.titleView.setText(title);
                if (i == 0){//只有第一个item显示title
                    viewHolder.titleLayout.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.titleLayout.setVisibility(View.GONE);
                }
                // The last row hides the separator and shows the spacer at full width and
                // Screen_Height minus 350 pixels tall (for example 1920 gives 1570). Other rows
                // reset both views because a recycled view may still carry the last row's state.
                if (i == mdata.size()-1){
                    viewHolder.lineView.setVisibility(View.GONE);
                    viewHolder.matchView.setVisibility(View.VISIBLE);
                    LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ConstValues.Screen_Height - 350);
                    viewHolder.matchView.setLayoutParams(linearParams);
                }else {
                    viewHolder.lineView.setVisibility(View.VISIBLE);
                    viewHolder.matchView.setVisibility(View.GONE);
                }

                // getItemList must not be null, or the call throws and the catch leaves the nested
                // list showing its previous adapter. An empty list clears the adapter so a
                // recycled row does not keep showing the items of the order it last displayed.
                if (mdata.get(i).getItemList().size()>0){
                    List<ChauffeurOrderItem> itemList = mdata.get(i).getItemList();
                    OrderBeforetemAdapter adapter = new OrderBeforetemAdapter(mContext,itemList);
                    viewHolder.itemListView.setAdapter(adapter);
                } else {
                    viewHolder.itemListView.setAdapter(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
    class ViewHolder {
        ListView itemListView;
        LinearLayout titleLayout;
        TextView titleView;
        TextView lineView;
        TextView matchView;
    }
}
