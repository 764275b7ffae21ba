/*
 * Binds a list of ChauffeurOrder entries to list rows, each showing vehicle type, booking and
 * creation times, distance, freight, a portrait, the first and last stops, and a collapsible
 * nested list of the stops in between. getView inflates a row once, caches its views in a
 * ViewHolder stored as the view's tag, and then rebinds every field and click handler for the
 * current position, since rows are recycled. Clicks on the start address, main area, end address
 * and nested stops all go to one OnOrderClickListener as an order position plus a stop index.
 * Until setOnOrderClickListener is called, these clicks do nothing.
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

public class OrderListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChauffeurOrder> mdata;
    /**
     * This is one flag for the whole adapter, not one per row: binding any row with more than two
     * stops resets it to false, and a toggle on any row sets it.
     */
    boolean isopen = false;  //是否展开
    private int type = 0;

    /**
     * The list reference is kept, not copied, so the adapter shows whatever the caller's list
     * holds at each redraw.
     */
    public OrderListAdapter(Context context, List<ChauffeurOrder> orderlist,int t) {
        mContext = context;
        mdata = orderlist;
        type = t;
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
        // Ids are just positions, so they do not follow an order if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup paren) {
        View view;
        final ViewHolder vh;

        // Inflating with a null parent means the layout's root layout parameters are not applied;
        // each new row gets a holder so later reuse skips the findViewById lookups.
        if (convertView == null) {
            //为View指定布局
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_order_item, null);
            vh = new ViewHolder();
            vh.carType = (TextView) view.findViewById(R.id.tvcartype);
            vh.openIcon = (ImageView) view.findViewById(R.id.iv_open);
            vh.openLayout = (LinearLayout) view.findViewById(R.id.ll_open);
            vh.bottomLayout = (LinearLayout) view.findViewById(R.id.llbottom);
            vh.itemListView = (ListView) view.findViewById(R.id.lv_initem);
            vh.beginSite = (TextView) view.findViewById(R.id.tv_bsite);
            vh.endSite =  (TextView) view.findViewById(R.id.tv_esite);
            vh.total = (TextView) view.findViewById(R.id.tvacctotal);
            vh.bookingNo = (TextView) view.findViewById(R.id.tvbno);
            vh.endBookingNo =  (TextView) view.findViewById(R.id.tveno);
            vh.mainLayout = (LinearLayout) view.findViewById(R.id.llmain);
            vh.carTime = (TextView) view.findViewById(R.id.tvCartime);
            vh.createTime = (TextView) view.findViewById(R.id.tvCreatetime);
            vh.picture = (ImageView) view.findViewById(R.id.impic);
            vh.count = (TextView) view.findViewById(R.id.tv_coum);

            //将布局设置到View上
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (ViewHolder) view.getTag();
        }
        //重新利用修改数据
        if (mdata.size() > 0) {

            ChauffeurOrder item = mdata.get(position);
            List<ChauffeurOrderItem> listdata = item.getItemList();
            // Stops are copied so that removing the first and last below does not change the
            // order's own item list, which is still read for the addresses and count.
            List<ChauffeurOrderItem>listDatas = new ArrayList<>();
            listDatas.addAll(listdata);
            // The first and last stops have their own fields, so the nested list gets only the
            // middle ones; with 5 stops it shows 3, original indices 1 to 3. It starts collapsed
            // on every bind because a recycled row may have been left open.
            if(listDatas.size()>2) {
                isopen = false;
                vh.openIcon.setBackgroundResource(R.drawable.icon_up_12);
                vh.openIcon.setVisibility(View.VISIBLE);
                vh.itemListView.setVisibility(View.GONE);
                listDatas.remove(0);
                listDatas.remove(listDatas.size()-1);
                OrderListItemAdapter itemAdapter = new OrderListItemAdapter(mContext,listDatas);
                vh.itemListView.setAdapter(itemAdapter);
            }else {
                // Clearing the adapter stops a recycled row from keeping the previous order's
                // stops.
                vh.itemListView.setAdapter(null);
                vh.itemListView.setVisibility(View.GONE);
                vh.openIcon.setVisibility(View.GONE);
            }
            // The count is the number of stops minus one, so 4 stops show "3"; an empty list is
            // skipped so "-1" is never shown.
            if(listdata.size()>0){
                vh.count.setText(""+(listdata.size()-1));
            }

            // The ListView is captured in a final local so the click handlers below toggle this
            // row's nested list.
            final ListView closeView = vh.itemListView;
            // With an empty path no load is started and the image view shows the default
            // picture.
            if (!TextUtils.isEmpty(item.getPortrait_path())) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.default_headportrait_40);
                Glide.with(mContext).load(item.getPortrait_path()).apply(options).into(vh.picture);
            } else {
                // Clearing cancels any load still pending for a recycled image view, so a previous
                // order's portrait cannot arrive after the default picture is set.
                Glide.with(mContext).clear(vh.picture);
                vh.picture.setImageResource(R.drawable.default_headportrait_40);
            }

            vh.carType.setText(item.getVehicletype());

            vh.carTime.setText("用车:" + item.getAppo_Time1());
            DecimalFormat df = new DecimalFormat("#.#");
            // "#.#" keeps at most one decimal, so 12.34 gives "12.3" and 5.0 gives "5". A
            // non-numeric gls shows only the creation time.
            try {
                double dis = Double.parseDouble(item.getGls());
                vh.createTime.setText(df.format(dis) + "公里 ·" + item.getCreate_time1());
            } catch (NumberFormatException e) {
                vh.createTime.setText(item.getCreate_time1());
            }

            // Zero or negative freight hides the total entirely.
            if (item.getFreight() > 0.00) {
                vh.total.setVisibility(View.VISIBLE);
                vh.total.setText("¥" + item.getFreight());
            } else {
                vh.total.setVisibility(View.GONE);
            }

                // Each address is street, a dot, then province, city and area run together. With a
                // single stop, start and end both show that same stop and its goods group id.
                if (listdata.size() > 0) {
                    String bsite = listdata.get(0).getR_addr() + "." + listdata.get(0).getR_province() + listdata.get(0).getR_city() + listdata.get(0).getR_area();  //出发地
                    vh.beginSite.setText(bsite);

                    vh.bookingNo.setText(listdata.get(0).getGoods_group_id());

                    String esite = listdata.get(listdata.size() - 1).getR_addr() + "." + listdata.get(listdata.size() - 1).getR_province() + listdata.get(listdata.size() - 1).getR_city() + listdata.get(listdata.size() - 1).getR_area();  //目的地
                    vh.endSite.setText(esite);
                    vh.endBookingNo.setText(listdata.get(listdata.size() - 1).getGoods_group_id());
                }

            //打开与关闭
            final ImageView icon = vh.openIcon;
            // Toggling reads the nested list's current visibility, not isopen, so each row opens
            // and closes on its own state.
            vh.openLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("点击", "OnClick");
                    //防止重复点击
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }

                    if (closeView.getVisibility() != View.VISIBLE) {
                        icon.setBackgroundResource(R.drawable.icon_down_12);
                        closeView.setVisibility(View.VISIBLE);
                        isopen = true;
                    } else {
                        icon.setBackgroundResource(R.drawable.icon_up_12);
                        closeView.setVisibility(View.GONE);
                        isopen = false;
                    }
                }
            });

            // The start address and the main area both report stop index 0.
            vh.beginSite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("点击", "OnClick");
                    //防止重复点击
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    if(listener!=null)
                        listener.onClickListener(position,0);
                }
            });

            vh.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("点击", "OnClick");
                    //防止重复点击
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    if(listener!=null)
                        listener.onClickListener(position,0);
                }
            });

            // The end address reports -1 rather than the last stop's real index.
            vh.endSite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("点击", "OnClick");
                    //防止重复点击
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    if(listener!=null)
                        listener.onClickListener(position,-1);
                }
            });

            // Because the first stop was removed from the nested list, its row pos maps back to
            // original stop index pos+1; the first nested row reports 1. Unlike the other handlers
            // this one has no double-click guard.
            closeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    if(listener!=null)
                        listener.onClickListener(position,pos+1);
                }
            });
        }
            return view;
    }

    /**
     * Holds the views found once per inflated row, so rebinding only sets data.
     */
    class ViewHolder {
        ImageView openIcon;
        TextView carType;
        LinearLayout openLayout;
        LinearLayout bottomLayout;
        ListView itemListView;
        TextView beginSite;
        TextView endSite;
        TextView bookingNo;
        TextView endBookingNo;
        TextView total;
        LinearLayout mainLayout;
        TextView carTime;
        TextView createTime;
        ImageView picture;
        TextView count;
    }

    /**
     * Stays null until set; every handler checks it before calling.
     */
    OnOrderClickListener listener;

    public void setOnOrderClickListener(OnOrderClickListener l){
        listener = l;
    }


    public interface OnOrderClickListener {

        /**
         * pos is the order's position in the list; posi is 0 for the start, -1 for the end, or the
         * original index of an intermediate stop.
         */
        void onClickListener(int pos,int posi);  //地址点击

        void onToPayClickListener(int pos);  //去支付
        void onEvaluateClickListener(int pos);  //评价
        void onAgainClickListener(int pos);  //再次预约
    }
}
