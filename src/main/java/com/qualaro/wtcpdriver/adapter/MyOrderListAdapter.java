/*
 * Binds a list of chauffeur orders to list rows, reusing each row's views through a holder stored
 * in the view tag. Each row shows the vehicle type, booking and creation times, distance, freight,
 * the first and last stops, a stop count and a portrait loaded with Glide. Stops between the first
 * and the last go into a nested list that a tap on the header expands or collapses. Taps on the
 * row, the start site, the end site or a nested stop go to one registered OnOrderClickListener as
 * an order position plus a stop index; while no listener is set, those taps are dropped.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.ChauffeurOrder;
import com.qualaro.wtcpdriver.model.ChauffeurOrderItem;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyOrderListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Kept as the caller's list, not copied; getCount and getView read it on every call, so a
     * caller that changes it must notify the adapter.
     */
    private List<ChauffeurOrder> mdata;
    /**
     * Reached only through the click handlers built in getView, so it may be set or replaced after
     * the rows are bound.
     */
    OnOrderClickListener listener;

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    public MyOrderListAdapter(Context mContext, List<ChauffeurOrder> mdata) {
        this.mContext = mContext;
        this.mdata = mdata;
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
        // The row position doubles as the id, so ids follow positions rather than orders.
        return i;
    }

    boolean isopen = false;

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A fresh view is inflated only when the list offers none to recycle; otherwise the holder
        // saved in the tag skips the repeated findViewById lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_order_item, null);
            holder.carType = (TextView) view.findViewById(R.id.tvcartype);
            holder.ivOpen = (ImageView) view.findViewById(R.id.iv_open);
            holder.llOpen = (LinearLayout) view.findViewById(R.id.ll_open);
            holder.llBottom = (LinearLayout) view.findViewById(R.id.llbottom);
            holder.lvInItem = (ListView) view.findViewById(R.id.lv_initem);
            holder.bSite = (TextView) view.findViewById(R.id.tv_bsite);
            holder.eSite = (TextView) view.findViewById(R.id.tv_esite);
            holder.accTotal = (TextView) view.findViewById(R.id.tvacctotal);
            holder.bNo = (TextView) view.findViewById(R.id.tvbno);
            holder.eNo = (TextView) view.findViewById(R.id.tveno);
            holder.llMain = (LinearLayout) view.findViewById(R.id.llmain);
            holder.carTime = (TextView) view.findViewById(R.id.tvCartime);
            holder.createTime = (TextView) view.findViewById(R.id.tvCreatetime);
            holder.portraitImage = (ImageView) view.findViewById(R.id.impic);
            holder.coum = (TextView) view.findViewById(R.id.tv_coum);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (mdata.size() > 0) {
            final ChauffeurOrder order = mdata.get(position);
            List<ChauffeurOrderItem> itemList = order.getItemList();
            List<ChauffeurOrderItem> innerList = new ArrayList<>();
            // A copy is trimmed so that the order's own item list keeps its first and last stops,
            // which are read further down for the start and end sites.
            innerList.addAll(itemList);
            if (innerList.size() > 2) {
                holder.ivOpen.setVisibility(View.VISIBLE);
                // only the stops between the first and the last go into the inner list
                innerList.remove(0);
                innerList.remove(innerList.size() - 1);
                OrderListItemAdapter innerOrderlist = new OrderListItemAdapter(mContext, innerList);
                holder.lvInItem.setAdapter(innerOrderlist);
            } else {
                holder.ivOpen.setVisibility(View.GONE);
                // A recycled row may still hold a nested adapter from an earlier order, so it is
                // cleared and hidden when there are no middle stops.
                holder.lvInItem.setAdapter(null);
                holder.lvInItem.setVisibility(View.GONE);
            }

            if (itemList.size() > 0) {
                // The count shown is one less than the number of stops; an order with 4 stops
                // shows "3".
                String size = itemList.size() - 1 + "";
                holder.coum.setText(size);
            }

            // Copied into a final local because the anonymous click handlers below cannot capture
            // the reassigned holder variable.
            final ListView listView = holder.lvInItem;
            if (!TextUtils.isEmpty(order.getPortrait_path())) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.default_headportrait_40);
                Glide.with(mContext).load(order.getPortrait_path()).apply(options).into(holder.portraitImage);
            } else {
                // Clearing the Glide request stops a load started for this recycled view's earlier
                // order from landing on this row.
                Glide.with(mContext).clear(holder.portraitImage);
                holder.portraitImage.setImageResource(R.drawable.default_headportrait_40);
            }
            holder.carType.setText(order.getVehicletype());
            holder.carTime.setText("用车:" + order.getAppo_Time1());
            // The "#.#" pattern keeps at most one decimal and drops a trailing zero: a distance of
            // "12.34" is shown as "12.3", and "5.0" as "5".
            DecimalFormat format = new DecimalFormat("#.#");
            Double Gls = Double.parseDouble(order.getGls());
            String dis = format.format(Gls);
            holder.createTime.setText(dis + "公里 ·" + order.getCreate_time1());
            if (order.getFreight() > 0) {
                holder.accTotal.setVisibility(View.VISIBLE);
                holder.accTotal.setText("¥" + String.valueOf(order.getFreight()));
            } else {
                holder.accTotal.setVisibility(View.GONE);
            }
            String bsite;
            // The start site is built from the first stop's address, a dot, then its province,
            // city and area, with no separators between the last three.
            bsite = itemList.get(0).getR_addr() + "." + itemList.get(0).getR_province() + itemList.get(0).getR_city() + itemList.get(0).getR_area();
            holder.bSite.setText(bsite);
            holder.bNo.setText(itemList.get(0).getGoods_group_id());
            // The end site uses the same layout, taken from the last stop.
            String esite = itemList.get(itemList.size() - 1).getR_addr() + "." + itemList.get(itemList.size() - 1).getR_province() + itemList.get(itemList.size() - 1).getR_city() + itemList.get(itemList.size() - 1).getR_area();
            holder.eSite.setText(esite);
            holder.eNo.setText(itemList.get(itemList.size() - 1).getGoods_group_id());
            final ImageView ivOpen = holder.ivOpen;
            // Handlers are set again on every bind so that each captures the position of the order
            // now shown, not the one from the view's earlier use.
            holder.llOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.e("点击", "OnClick");
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        // The current visibility of the nested list decides the direction of the
                        // toggle, so the header flips between expanded and collapsed on each
                        // accepted tap.
                        if (listView.getVisibility() != View.VISIBLE) {
                            ivOpen.setBackgroundResource(R.drawable.icon_down_12);
                            listView.setVisibility(View.VISIBLE);
                            isopen = true;
                        } else {
                            ivOpen.setBackgroundResource(R.drawable.icon_up_12);
                            listView.setVisibility(View.GONE);
                            isopen = false;
                        }
                    }

                }
            });

            holder.bSite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.e("点击", "OnClick");
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        if (listener != null) {
                            // Index 0 marks the first stop, matching the start site shown in
                            // bSite.
                            listener.onClickListener(position, 0);
                        }
                    }

                }
            });

            // A tap anywhere on the main row reports the same index as the start site.
            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.e("点击", "OnClick");
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        if (listener != null) {
                            listener.onClickListener(position, 0);
                        }
                    }

                }
            });

            holder.eSite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("点击", "OnClick");
                    if (!NoDoubleClickUtils.isDoubleClick()) {
                        if (listener != null) {
                            // Index -1 marks the last stop, whatever the number of stops.
                            listener.onClickListener(position, -1);
                        }
                    }

                }
            });

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int subPosition, long l) {
                    if (listener != null) {
                        // Nested rows start at the second stop, so one is added to turn the nested
                        // row index into the stop's index in the order's item list; the first
                        // nested row reports 1.
                        listener.onClickListener(position, subPosition + 1);
                    }
                }
            });
        }

        return view;
    }

    /**
     * Holds the views found once per inflated row, so that a recycled view can be bound again
     * without looking them up.
     */
    class ViewHolder {
        TextView carType;
        TextView bSite;
        TextView eSite;
        TextView accTotal;
        ListView lvInItem;
        TextView bNo;
        TextView eNo;
        LinearLayout llBottom;
        LinearLayout llOpen;
        ImageView ivOpen;
        LinearLayout llMain;
        ImageView portraitImage;
        TextView carTime;
        TextView createTime;
        TextView coum;
    }

    public interface OnOrderClickListener {
        /**
         * Receives the order's row position and a stop index: 0 for the start, -1 for the end, and
         * 1 or more for the middle stops in order.
         */
        void onClickListener(int position, int subPosition);

        void onToPayClickListener(int position);

        void onEvaluateClickListener(int position);

        void onAgainClickListener(int position);
    }
}
