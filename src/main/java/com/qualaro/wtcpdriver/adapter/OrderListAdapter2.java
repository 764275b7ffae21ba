/*
 * Binds each ChauffeurOrder to a row that shows its first and last stops, a distance and time
 * line, a portrait, a stop count, and a nested ListView of the stops in between. getView reuses
 * rows through a ViewHolder kept in the view tag, and builds fresh listeners on every bind so each
 * listener captures the row's current position and views. Taps on the first stop, the row body,
 * the last stop and the nested items all go to a single OnOrderClickListener. Each static listener
 * class logs the tap, then runs its body only when NoDoubleClickUtils.isDoubleClick returns false.
 * The AspectJ static part each class passes along is built once, when the class loads.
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
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.ChauffeurOrder;
import com.qualaro.wtcpdriver.model.ChauffeurOrderItem;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter2 extends BaseAdapter{

    private Context mContext;
    private List<ChauffeurOrder> mdata;
    /**
     * Adapter-wide expanded flag: getView sets it to false for every order with more than two
     * stops, and the toggle listener sets it on each tap.
     */
    boolean isopen=false;
    private int type=0;
    /**
     * Receives every tap this adapter reports. It may be null, and each call site checks for null
     * first.
     */
    OnOrderClickListener listener;

    /**
     * Keeps the caller's list rather than a copy, so getCount and getView see whatever the caller
     * later puts in it.
     */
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
            // ListView only asks for positions below getCount, so this is true whenever mdata is
            // non-empty.
            if (mdata.size()>0) {
                final ChauffeurOrder chaoffeurOrder = mdata.get(position);
                List<ChauffeurOrderItem> list2 = chaoffeurOrder.getItemList();
                // The copy lets the first and last stops be removed for the nested list while
                // list2, the order's own list, stays whole for the begin and end fields below.
                List<ChauffeurOrderItem> list=new ArrayList<>();
                list.addAll(list2);
                int size1 = list.size();
                // With 5 stops, the nested list gets stops 1 to 3 and starts collapsed with the up
                // icon. With 2 or fewer stops, both the nested list and the icon are hidden. A
                // recycled row is therefore collapsed again on every bind.
                if (size1 > 2) {
                    isopen=false;
                    holder.itemListView.setVisibility(View.GONE);
                    holder.openIcon.setBackgroundResource(R.drawable.icon_up_12);
                    holder.openIcon.setVisibility(View.VISIBLE);
                    list.remove(0);
                    list.remove(list.size() - 1);
                    // A new item adapter is made on each bind, because the list was rebuilt for
                    // this order.
                    OrderListItemAdapter dataAdapter = new OrderListItemAdapter(mContext, list);
                    holder.itemListView.setAdapter(dataAdapter);
                } else {
                    holder.itemListView.setVisibility(View.GONE);
                    holder.openIcon.setVisibility(View.GONE);
                }

                if (list2.size() > 0) {
                    // Shows one less than the stop count, so 4 items show "3". For an empty list
                    // the text is not set, and a recycled row keeps its old value.
                    holder.count.setText((list2.size() - 1) + "");
                }
                if (!TextUtils.isEmpty(chaoffeurOrder.getPortrait_path())) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.default_headportrait_40);
                    Glide.with(mContext).load(chaoffeurOrder.getPortrait_path()).apply(options).into(holder.portrait);
                } else {
                    // Clearing first cancels any Glide load still pending for the recycled
                    // ImageView, so a previous order's portrait cannot land after the default is
                    // set.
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
                if (list2.size() > 0) {
                    String b_site = "";
                    String a_site = "";

                    // Each site is the address, a ".", then province, city and area joined with
                    // nothing between them. For example, address A with province P, city C and
                    // area R gives "A.PCR".
                    b_site = list2.get(0).getR_addr() + "." + list2.get(0).getR_province() + list2.get(0).getR_city() + list2.get(0).getR_area();
                    holder.beginSite.setText(b_site);
                    holder.beginNo.setText(list2.get(0).getGoods_group_id());
                    a_site = list2.get(list2.size() - 1).getR_addr() + "." + list2.get(list2.size() - 1).getR_province() + list2.get(list2.size() - 1).getR_city() + list2.get(list2.size() - 1).getR_area();
                    holder.endSite.setText(a_site);
                    holder.endNo.setText(list2.get(list2.size() - 1).getGoods_group_id());
                }

                // All listeners are recreated here instead of once per view, because a recycled
                // view now stands for a different position.
                holder.openLayout.setOnClickListener(new StopListToggleListener(this, holder.openIcon, holder.itemListView));
                holder.beginSite.setOnClickListener(new FirstStopClickListener(this, position));
                holder.mainLayout.setOnClickListener(new RowClickListener(this, position));

                holder.endSite.setOnClickListener(new LastStopClickListener(this, position));
                holder.itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                        if (listener!=null){
                            // The nested list leaves out the first stop, so nested item i is
                            // reported as child i+1. Tapping nested item 0 reports 1, the second
                            // stop of the order.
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
     * Of these methods, this adapter calls only onClickListener. childPosition is 0 for the first
     * stop or the row body, -1 for the last stop, and index+1 for a nested item.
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

    /**
     * Holds one row's icon and nested list, so a tap expands or collapses only that row. It also
     * writes the adapter's shared isopen flag.
     */
    static class StopListToggleListener implements View.OnClickListener {
        /**
         * Set once in initJoinPoint and shared by every instance's onClick.
         */
        private static JoinPoint.StaticPart joinPointPart = null;
        final OrderListAdapter2 adapter;
        final ImageView openIcon;
        final ListView itemListView;

        StopListToggleListener(OrderListAdapter2 adapter, ImageView openIcon, ListView itemListView) {
            this.adapter = adapter;
            this.openIcon = openIcon;
            this.itemListView = itemListView;
        }

        @Override
        public void onClick(View view) {
            // Each tap builds its own join point from the shared static part and passes it on.
            // onClickWithAspect decides whether the body runs.
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, view);
            onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        private static final void onClickBody(StopListToggleListener listener, View view, JoinPoint joinPoint) {
            // When this row's list is not visible it counts as collapsed, so it is shown with the down icon.
            // Otherwise it is hidden with the up icon.
            if (listener.itemListView.getVisibility() != View.VISIBLE) {
                listener.openIcon.setBackgroundResource(R.drawable.icon_down_12);
                listener.itemListView.setVisibility(View.VISIBLE);
                // isopen is one flag for the whole adapter, so it holds the state of whichever row
                // was toggled last.
                listener.adapter.isopen = true;
                return;
            }
            listener.openIcon.setBackgroundResource(R.drawable.icon_up_12);
            listener.itemListView.setVisibility(View.GONE);
            listener.adapter.isopen = false;
        }

        /**
         * Always logs the tap. When isDoubleClick returns true, the tap is dropped and the row's
         * state does not change.
         */
        private static final void onClickWithAspect(StopListToggleListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");
            if (!NoDoubleClickUtils.isDoubleClick()) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }

        static {
            // Runs when the class loads, so joinPointPart is already set before any instance's
            // onClick can use it.
            initJoinPoint();
        }

        private static void initJoinPoint() {
            // Records onClick's signature, taking one View argument and returning void, for this
            // class and source file.
            Factory factory = new Factory("OrderListAdapter2.java", StopListToggleListener.class);
            joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.OrderListAdapter2$StopListToggleListener", "android.view.View", "v", "", "void"), 157);
        }
    }

    /**
     * Reports a tap on the first-stop text as child 0 of the captured order position.
     */
    static class FirstStopClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart joinPointPart = null;
        final OrderListAdapter2 adapter;
        final int position;

        FirstStopClickListener(OrderListAdapter2 adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, view);
            onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        private static final void onClickBody(FirstStopClickListener listener, View view, JoinPoint joinPoint) {
            // Reads the adapter's listener at tap time, so a listener set after binding still
            // receives the tap.
            if (listener.adapter.listener != null) {
                listener.adapter.listener.onClickListener(listener.position, 0);
            }
        }

        private static final void onClickWithAspect(FirstStopClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");
            // Same gate as the other listeners: the tap is logged first, and a reported double
            // click skips the callback.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }

        static {
            initJoinPoint();
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("OrderListAdapter2.java", FirstStopClickListener.class);
            joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.OrderListAdapter2$FirstStopClickListener", "android.view.View", "v", "", "void"), 172);
        }
    }

    /**
     * Reports a tap on the row body as (position, 0), the same pair the first-stop listener sends.
     */
    static class RowClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart joinPointPart = null;
        final OrderListAdapter2 adapter;
        final int position;

        RowClickListener(OrderListAdapter2 adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, view);
            onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        private static final void onClickBody(RowClickListener listener, View view, JoinPoint joinPoint) {
            if (listener.adapter.listener != null) {
                listener.adapter.listener.onClickListener(listener.position, 0);
            }
        }

        private static final void onClickWithAspect(RowClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");
            // A tap that isDoubleClick flags is logged but never reaches the listener.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }

        static {
            initJoinPoint();
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("OrderListAdapter2.java", RowClickListener.class);
            joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.OrderListAdapter2$RowClickListener", "android.view.View", "v", "", "void"), 182);
        }
    }

    /**
     * Reports a tap on the last-stop text with childPosition -1, which keeps it apart from every
     * nested index, since those start at 1.
     */
    static class LastStopClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart joinPointPart = null;
        final OrderListAdapter2 adapter;
        final int position;

        LastStopClickListener(OrderListAdapter2 adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(joinPointPart, this, this, view);
            onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        private static final void onClickBody(LastStopClickListener listener, View view, JoinPoint joinPoint) {
            if (listener.adapter.listener != null) {
                listener.adapter.listener.onClickListener(listener.position, -1);
            }
        }

        private static final void onClickWithAspect(LastStopClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");
            // Repeats the same gate: the log always runs, and the callback runs only when
            // isDoubleClick returns false.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }

        static {
            initJoinPoint();
        }

        private static void initJoinPoint() {
            Factory factory = new Factory("OrderListAdapter2.java", LastStopClickListener.class);
            // Builds this class's static part the same way as the other listeners, under its own
            // class name.
            joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.OrderListAdapter2$LastStopClickListener", "android.view.View", "v", "", "void"), 193);
        }
    }
}
