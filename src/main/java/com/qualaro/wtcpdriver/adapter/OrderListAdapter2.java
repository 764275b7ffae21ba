package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.text.TextUtils;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows each ChauffeurOrder as a row with its first and last stop, distance, time and a
 * collapsible list of the stops in between. Clicks are reported through OnOrderClickListener as a
 * row position plus a child position.
 */
public class OrderListAdapter2 extends BaseAdapter{

    private Context mContext;
    private List<ChauffeurOrder> mdata;
    /**
     * Expanded state of the inner stop list. One flag serves the whole adapter, and it is reset to
     * false whenever a row with more than two stops is bound.
     */
    boolean isopen=false;
    private int type=0;
    OnOrderClickListener listener;

    public OrderListAdapter2(Context mContext, List<ChauffeurOrder> mdata,int type) {
        this.mContext= mContext;
        this.mdata=mdata;
        this.type=type;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        try {
            final ViewHolder holder;
            // Rows are recycled, so child views are looked up once and kept in the ViewHolder tag.
            if (view==null){
                holder=new ViewHolder();
                view= LayoutInflater.from(mContext).inflate(R.layout.item_home_order,null);
                holder.carType= (TextView) view.findViewById(R.id.tvcartype);
                holder.openIcon= (ImageView) view.findViewById(R.id.iv_open);
                holder.openLayout= (LinearLayout) view.findViewById(R.id.ll_open);
                holder.bottomLayout= (LinearLayout) view.findViewById(R.id.llbottom);
                holder.itemListView= (ListView) view.findViewById(R.id.lv_initem);
                holder.beginSite= (TextView) view.findViewById(R.id.tv_bsite);
                holder.endSite= (TextView) view.findViewById(R.id.tv_esite);
                holder.accTotal= (TextView) view.findViewById(R.id.tvacctotal);
                holder.beginNo= (TextView) view.findViewById(R.id.tvbno);
                holder.endNo= (TextView) view.findViewById(R.id.tveno);
                holder.mainLayout= (LinearLayout) view.findViewById(R.id.llmain);
                holder.carTime= (TextView) view.findViewById(R.id.tvCartime);
                holder.createTime= (TextView) view.findViewById(R.id.tvCreatetime);
                holder.portrait= (ImageView) view.findViewById(R.id.impic);
                holder.count= (TextView) view.findViewById(R.id.tv_coum);
                view.setTag(holder);
            }else {
                holder=(ViewHolder)view.getTag();
            }
            if (mdata.size()>0) {
                final ChauffeurOrder chaoffeurOrder = mdata.get(position);
                List<ChauffeurOrderItem> list2 = chaoffeurOrder.getItemList();
                // This is a copy, so removing the first and last stop below leaves the order's own
                // item list unchanged.
                List<ChauffeurOrderItem> list=new ArrayList<>();
                list.addAll(list2);
                int size1 = list.size();
                // Only the stops between the first and the last go into the inner list, so 5 stops
                // show 3. With two or fewer stops there is nothing in between, and the list and
                // toggle icon are hidden.
                if (size1 > 2) {
                    isopen=false;
                    holder.itemListView.setVisibility(View.GONE);
                    holder.openIcon.setBackgroundResource(R.drawable.icon_up_12);
                    holder.openIcon.setVisibility(View.VISIBLE);
                    list.remove(0);
                    list.remove(list.size() - 1);
                    OrderListItemAdapter dataAdapter = new OrderListItemAdapter(mContext, list);
                    holder.itemListView.setAdapter(dataAdapter);
                } else {
                    holder.itemListView.setVisibility(View.GONE);
                    holder.openIcon.setVisibility(View.GONE);
                }

                // Counts every stop but the first, so 5 stops show "4". With no items the count
                // text is not set.
                if (list2.size() > 0) {
                    holder.count.setText((list2.size() - 1) + "");
                }
                final ListView itemListView = holder.itemListView;
                final ImageView openIcon = holder.openIcon;
                // When there is no portrait path, no image is requested.
                if (!TextUtils.isEmpty(chaoffeurOrder.getPortrait_path())) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.default_headportrait_40);
                    Glide.with(mContext).load(chaoffeurOrder.getPortrait_path()).apply(options).into(holder.portrait);
                } else {
                    Glide.with(mContext).clear(holder.portrait);
                    holder.portrait.setImageResource(R.drawable.default_headportrait_40);
                }
                // "#.#" keeps at most one decimal and drops a trailing zero: 12.34 gives "12.3"
                // and 12.0 gives "12". A non-numeric gls shows only the creation time.
                DecimalFormat df = new DecimalFormat("#.#");
                try {
                    double r = Double.parseDouble(chaoffeurOrder.getGls());
                    holder.createTime.setText(df.format(r) + "公里" + " ·" + chaoffeurOrder.getCreate_time1());
                } catch (NumberFormatException e) {
                    holder.createTime.setText(chaoffeurOrder.getCreate_time1());
                }
                String acc_total = String.valueOf(chaoffeurOrder.getFreight());
                // The first item supplies the start address and goods group id, and the last item
                // supplies the end ones. With a single item, both show the same stop.
                if (list2.size() > 0) {
                    String b_site = "";
                    String a_site = "";

                    b_site = list2.get(0).getR_addr() + "." + list2.get(0).getR_province() + list2.get(0).getR_city() + list2.get(0).getR_area();
                    holder.beginSite.setText(b_site);
                    holder.beginNo.setText(list2.get(0).getGoods_group_id());
                    a_site = list2.get(list2.size() - 1).getR_addr() + "." + list2.get(list2.size() - 1).getR_province() + list2.get(list2.size() - 1).getR_city() + list2.get(list2.size() - 1).getR_area();
                    holder.endSite.setText(a_site);
                    holder.endNo.setText(list2.get(list2.size() - 1).getGoods_group_id());
                }

                // Child position is 0 for the start site and the whole row, and -1 for the end
                // site.
                holder.openLayout.setOnClickListener(new OrderListAdapter2$1(this, openIcon, itemListView));
                holder.beginSite.setOnClickListener(new OrderListAdapter2$2(this, position));
                holder.mainLayout.setOnClickListener(new OrderListAdapter2$3(this, position));

                holder.endSite.setOnClickListener(new OrderListAdapter2$4(this, position));
                // The first stop was removed from the inner list, so i + 1 indexes the order's
                // full item list.
                itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                        if (listener!=null){
                            listener.onClickListener(position, i+1);
                        }
                    }
                });

            }
        }catch (NumberFormatException e){
            e.printStackTrace();
        }


        return view;
    }
    public void setOnOrderClickListener(OnOrderClickListener listener){
        this.listener=listener;
    }
    /**
     * In onClickListener, childPosition is 0 for the start or the whole row, -1 for the end, and 1
     * to n-2 for a stop in between.
     */
    public interface OnOrderClickListener{
        void onClickListener(int position, int childPosition);
        void onAgainClickListener(int position);
        void onToPayClickListener(int position);
        void onEvaluateClickListener(int position);
    }
    class ViewHolder{
        TextView carType;
        ImageView openIcon;
        LinearLayout openLayout;
        LinearLayout bottomLayout;
        ListView itemListView;
        TextView beginSite;
        TextView endSite;
        TextView beginNo;
        TextView endNo;
        TextView accTotal;
        LinearLayout mainLayout;
        TextView carTime,createTime;
        ImageView portrait;
        //目的地个数
        TextView count;
    }
}
