/*
 * Feeds a ListView of dispatch orders and picks one of two row layouts for each entry. An entry
 * holding at most one chauffeur order gets the single-vehicle layout with start, end and
 * expandable middle stops. Any other entry gets a layout with a nested order list. Rows reuse
 * recycled views through per-layout holders kept in view tags and are rebound with text, an image
 * and click handlers on each call. The listener classes built here and the nested-list item
 * handlers all report to the one shared OnOrderClickListener using a position, a which index and
 * an action string.
 */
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
import com.qualaro.wtcpdriver.model.DispatchOrder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeDispatchAdapter extends BaseAdapter {

    private List<DispatchOrder> mdata;
    private Context mContext;

    /**
     * Package-private so the separate click listener classes in this package can read it directly.
     * It stays null until setListener is called, and every handler checks for null before calling
     * it.
     */
    OnOrderClickListener listener;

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
        // The row id is just the position, so ids are not stable if the list changes.
        return i;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list show up once
     * the ListView is told the data changed.
     */
    public HomeDispatchAdapter(Context mContext, List<DispatchOrder> dispatchOrders) {
        this.mContext = mContext;
        this.mdata = dispatchOrders;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the ListView recycle each layout separately. getView relies on this: the
        // tag of a recycled view is cast to the holder of the matching type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        List<ChauffeurOrder> orders = mdata.get(position).getOrderList();
        // Type 0 covers zero or one chauffeur order; for example, an entry with 3 orders gets type
        // 1 and the nested-list layout.
        if (orders.size() <= 1) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        int res = getItemViewType(position);
        if (res == 0) {
            view = getZhengCheView(position, view, viewGroup);
        } else if (res == 1) {
            view = getLingDanView(position, view, viewGroup);
        }
        return view;
    }

    public View getZhengCheView(final int position, View convertView, ViewGroup viewGroup) {
        ZhengCheViewHolder holder = null;
        View view = convertView;
        // Finding the child views happens only once per inflated row. A recycled row returns them
        // from its holder tag.
        if (view == null) {
            holder = new ZhengCheViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_order_item, null);
            holder.carType = (TextView) view.findViewById(R.id.tvcartype);
            holder.openIcon = (ImageView) view.findViewById(R.id.iv_open);
            holder.openLayout = (LinearLayout) view.findViewById(R.id.ll_open);
            holder.bottomLayout = (LinearLayout) view.findViewById(R.id.llbottom);
            holder.itemListView = (ListView) view.findViewById(R.id.lv_initem);
            holder.beginSite = (TextView) view.findViewById(R.id.tv_bsite);
            holder.endSite = (TextView) view.findViewById(R.id.tv_esite);
            holder.totalPrice = (TextView) view.findViewById(R.id.tvacctotal);
            holder.beginGoodsGroup = (TextView) view.findViewById(R.id.tvbno);
            holder.endGoodsGroup = (TextView) view.findViewById(R.id.tveno);
            holder.mainLayout = (LinearLayout) view.findViewById(R.id.llmain);
            holder.carTime = (TextView) view.findViewById(R.id.tvCartime);
            holder.createTime = (TextView) view.findViewById(R.id.tvCreatetime);
            holder.portraitImage = (ImageView) view.findViewById(R.id.impic);
            holder.countText = (TextView) view.findViewById(R.id.tv_coum);
            holder.grabButton = (TextView) view.findViewById(R.id.tvQiangDan);
            view.setTag(holder);
        } else {
            holder = (ZhengCheViewHolder) view.getTag();
        }
        if (mdata.size() > 0) {
            // The single-vehicle layout shows only the first chauffeur order of the entry.
            final ChauffeurOrder order = mdata.get(position).getOrderList().get(0);
            List<ChauffeurOrderItem> items = order.getItemList();
            List<ChauffeurOrderItem> newItems = new ArrayList<>();
            // A copy is taken so that removing the endpoints below does not change the order's own
            // item list, which is still read for the start and end sites.
            newItems.addAll(items);
            // Only routes with more than two stops have middle stops. For stops [A,B,C,D],
            // removing the first and last leaves [B,C] for the nested list. With two or fewer
            // stops, the list and its arrow are hidden.
            if (newItems.size() > 2) {
                holder.openIcon.setBackgroundResource(R.drawable.icon_up_12);
                holder.openIcon.setVisibility(View.VISIBLE);
                newItems.remove(0);
                newItems.remove(newItems.size() - 1);
                OrderListItemAdapter adapter = new OrderListItemAdapter(mContext, newItems);
                holder.itemListView.setAdapter(adapter);
            } else {
                holder.itemListView.setVisibility(View.GONE);
                holder.openIcon.setVisibility(View.GONE);
            }
            if (items.size() > 0) {
                // Shows the stop count minus one: 4 stops display "3". Nothing is written for an
                // empty list, so a recycled row keeps its old text.
                holder.countText.setText("" + (items.size() - 1));
            }
            final ListView itemListView = holder.itemListView;
            // The image is requested only for a non-empty path. The placeholder shows while Glide
            // loads it.
            if(!TextUtils.isEmpty(order.getPortrait_path())){
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.default_headportrait_40);
                Glide.with(mContext).load(order.getPortrait_path()).apply(requestOptions).into(holder.portraitImage);
            }
            holder.carType.setText(order.getVehicletype());
            holder.carTime.setText("用车:" + order.getAppo_Time1());
            //保留一位小数
            DecimalFormat df = new DecimalFormat("#.#");
            // The distance string must parse as a number; otherwise parseDouble throws and the row
            // is not built. "#.#" keeps at most one decimal: 7.26 shows as "7.3" and 12.0 as "12".
            double km = Double.parseDouble(order.getGls());
            holder.createTime.setText(df.format(km) + "公里 ·" + order.getCreate_time1());
            // A freight of zero or less hides the price instead of showing "¥0.0".
            if (order.getFreight() > 0) {
                holder.totalPrice.setVisibility(View.VISIBLE);
                holder.totalPrice.setText("¥" + order.getFreight());
            } else {
                holder.totalPrice.setVisibility(View.GONE);
            }

            if (items.size() > 0) {
                // Each site is shown as the street address, a dot, then province, city and area
                // joined with no separator.
                String beginSite = items.get(0).getR_addr() + "." + items.get(0).getR_province() + items.get(0).getR_city() +
                        items.get(0).getR_area();
                holder.beginSite.setText(beginSite);
                holder.beginGoodsGroup.setText(items.get(0).getGoods_group_id());
                String endSite = items.get(items.size() - 1).getR_addr() + "." + items.get(items.size() - 1).getR_province() +
                        items.get(items.size() - 1).getR_city() + items.get(items.size() - 1).getR_area();
                holder.endSite.setText(endSite);
                holder.endGoodsGroup.setText(items.get(items.size() - 1).getGoods_group_id());
            }
            final ImageView openIcon = holder.openIcon;
            // The listeners are rebuilt on every bind so they carry this row's position and order,
            // not those of the row the recycled view last showed.
            ExpandClickListener expandClickListener = new ExpandClickListener(this,order,openIcon, itemListView);
            holder.openLayout.setOnClickListener(expandClickListener);
            BeginSiteClickListener beginSiteClickListener = new BeginSiteClickListener(this,position);
            holder.beginSite.setOnClickListener(beginSiteClickListener);
            MainLayoutClickListener mainLayoutClickListener = new MainLayoutClickListener(this,position);
            holder.mainLayout.setOnClickListener(mainLayoutClickListener);
            EndSiteClickListener endSiteClickListener = new EndSiteClickListener(this,position);
            holder.endSite.setOnClickListener(endSiteClickListener);
            itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                    if (listener != null) {
                        // The nested list holds only middle stops, so adding 1 maps back to the
                        // full stop list: tapping its second row (which 1) sends 2, stop C in
                        // [A,B,C,D]. This sits between 0 for the start and -1 for the end.
                        listener.onClickListener(position, which + 1, "详情");
                    }
                }
            });
            holder.grabButton.setVisibility(View.VISIBLE);
            GrabClickListener grabClickListener = new GrabClickListener(this,position);
            holder.grabButton.setOnClickListener(grabClickListener);
        }
        return view;
    }

    /**
     * Binds the layout for entries with several chauffeur orders. All the orders go into a nested
     * list with a single price, vehicle type and grab button.
     */
    public View getLingDanView(final int position, View convertView, ViewGroup viewGroup) {
        LingDanViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            holder = new LingDanViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_home_diaodu, null);
            holder.carType = (TextView) view.findViewById(R.id.tvcartype);
            holder.orderItemList = (ListView) view.findViewById(R.id.lv_initem);
            holder.totalPrice = (TextView) view.findViewById(R.id.tvacctotal);
            holder.grabButton = (TextView) view.findViewById(R.id.tvQiangDan);
            holder.createTime = (TextView) view.findViewById(R.id.tvCreatetime);
            holder.mainLayout = (LinearLayout) view.findViewById(R.id.llmain);
            view.setTag(holder);
        } else {
            holder = (LingDanViewHolder) view.getTag();
        }

        DispatchOrder dispatchOrder = mdata.get(position);

        if (dispatchOrder != null) {
            // The price shown here comes from getOrd_goods, not from each order's freight.
            holder.totalPrice.setText("¥" + dispatchOrder.getOrd_goods());
            holder.carType.setText(dispatchOrder.getCarType());
            OrderListAdapter2 adapter = new OrderListAdapter2(mContext, dispatchOrder.getOrderList(), 0);
            holder.orderItemList.setAdapter(adapter);
            holder.orderItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
                    if (listener != null) {
                        // Any row of the nested order list reports which 0. The receiver learns
                        // only the dispatch entry's position, not which order was tapped.
                        listener.onClickListener(position, 0, "详情");
                    }
                }
            });
            //保留一位小数
            DecimalFormat df = new DecimalFormat("#.#");
            holder.grabButton.setOnClickListener(new GrabClickListener(this, position));
        }
        return view;

    }

    /**
     * Caches the child views of the single-vehicle layout so a recycled row skips repeated
     * lookups.
     */
    class ZhengCheViewHolder {
        TextView carType;//车型
        TextView beginSite;//始发地站点
        TextView endSite;//终点站点
        TextView totalPrice;//运费
        TextView beginGoodsGroup;//始发地货组
        TextView endGoodsGroup;//目的地货组
        LinearLayout openLayout;
        ImageView openIcon;
        ListView itemListView;
        LinearLayout bottomLayout;
        LinearLayout mainLayout;
        TextView carTime;//用车时间
        TextView createTime;//行驶里程 · 创建时间
        ImageView portraitImage;//头像
        TextView countText;//途经点个数
        TextView grabButton;//抢单按钮
    }

    /**
     * Caches the child views of the nested-list layout.
     */
    class LingDanViewHolder {
        TextView carType;//车型
        ListView orderItemList;//零担单运单详情
        TextView totalPrice;//运费
        TextView grabButton;//抢单按钮
        TextView createTime;//行驶里程 · 创建时间
        LinearLayout mainLayout;
    }

    /**
     * pos is the dispatch entry's row, str is "详情" or "抢单". For detail taps, which is 0 for the
     * start site or main area, -1 for the end site and i + 1 for a middle stop at full-list index
     * i + 1.
     */
    public interface OnOrderClickListener {
        public void onClickListener(int pos, int which, String str);
    }

    public void setListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    public OnOrderClickListener getListener() {
        return listener;
    }
}
