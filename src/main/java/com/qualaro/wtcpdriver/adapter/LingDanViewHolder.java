/*
 * Binds a DispatchOrder to one card of a RecyclerView list. The card's footer shows the order's
 * freight, its car type and a grab button. Its upper area is rebuilt on every bind, with one
 * inflated row for each ChauffeurOrder in the order's list. Each row shows its first and last
 * stop, the number of stops after the first, a distance-and-time line, an optional portrait, and a
 * collapsible ListView of the stops in between. Taps are passed to the
 * HomeDispatcheAdapter3.OnOrderClickListener with the card's position. All listeners except the
 * stop list's item listener are static nested classes that create an AspectJ JoinPoint and skip
 * the call when NoDoubleClickUtils reports a double click.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.qualaro.wtcpdriver.model.DispatchOrder;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Only the card-level views are cached as fields, found once in the constructor. Row views are
 * looked up again on each freshly inflated row inside initData.
 */
public class LingDanViewHolder extends RecyclerView.ViewHolder {
    /**
     * Used to inflate rows, to build the stop-list adapters and as the Glide request context.
     */
    private Context mContext;
    /**
     * In initData, row-level locals with the same names shadow these fields. Inside the row loop,
     * those names mean the row's views, not the footer's.
     */
    TextView carTypeView, freightView, grabButton,createTimeView ;
    /**
     * Container for the per-order rows. initData empties it and refills it on every bind.
     */
    private LinearLayout llOrder;
    /**
     * Receives a CardClickListener on each bind, so a tap on the card itself also reports the card
     * position.
     */
    LinearLayout mainLayout;

    /**
     * Lookups run on the card's itemView. Rows added later are searched on their own inflated
     * view, so the two sets of ids never mix even where the layouts share ids.
     */
    public LingDanViewHolder(@NonNull View itemView, Context mcontext) {
        super(itemView);
        mContext = mcontext;
        carTypeView = itemView.findViewById(R.id.tvcartype);
        freightView = itemView.findViewById(R.id.tvacctotal);
        grabButton = itemView.findViewById(R.id.tvQiangDan);
        createTimeView = itemView.findViewById(R.id.tvCreatetime);

        llOrder = itemView.findViewById(R.id.llOrder);
        mainLayout =  itemView.findViewById(R.id.llmain);

    }

    /**
     * Precondition: the order list, every item list, getMainstate() and getPdtype() must be
     * non-null, because each is dereferenced here. A null order skips everything, so the card
     * keeps whatever an earlier bind put into it.
     */
    public void initData(final DispatchOrder order, final int position, final HomeDispatcheAdapter3.OnOrderClickListener listener) {
        if (order != null) {
            //bottom 底部数据
            freightView.setText("¥" + order.getOrd_freight());
            carTypeView.setText(order.getCarType());

            OrderListAdapter2 orderListAdapter2 = new OrderListAdapter2(mContext,order.getOrderList(),0);

            //top 数据
            List<ChauffeurOrder> list =  order.getOrderList();
            // The holder is recycled. Without this clear, the rows of the previously bound order
            // would stay and the new rows would be appended after them.
            llOrder.removeAllViews();

            for(int i=0;i<list.size();i++){
                // Inflated with no parent, so the layout_ attributes on the row's root in XML are
                // not applied. addView later gives the row the container's default layout params.
                View view = View.inflate(mContext, R.layout.item_home_order, null);
                // These locals shadow the holder fields, so the setText calls below change this
                // row and never the card footer.
                TextView carTypeView = view.findViewById(R.id.tvcartype);
                TextView bSiteView = view.findViewById(R.id.tv_bsite);
                TextView eSiteView = view.findViewById(R.id.tv_esite);
                TextView freightView = view.findViewById(R.id.tvacctotal);
                TextView bnoView = view.findViewById(R.id.tvbno);
                TextView enoView = view.findViewById(R.id.tveno);
                TextView cartimeView = view.findViewById(R.id.tvCartime);
                final TextView createTimeView = view.findViewById(R.id.tvCreatetime);
                TextView countView = view.findViewById(R.id.tv_coum);
                ImageView ivOpen = view.findViewById(R.id.iv_open);
                ImageView ivHead = view.findViewById(R.id.impic);

                LinearLayout llopen = view.findViewById(R.id.ll_open);
                LinearLayout llbottom = view.findViewById(R.id.llbottom);
                LinearLayout linearLayout = view.findViewById(R.id.llmain);
                final ListView lv_intem = view.findViewById(R.id.lv_initem);

                // The item list is ordered by stop: index 0 is where the trip starts and the last
                // index is where it ends.
                final ChauffeurOrder chauffeurOrder = list.get(i);
                final List<ChauffeurOrderItem> itemList = chauffeurOrder.getItemList();

                // The copy lets the end stops be removed for the middle-stop list without changing
                // the model's own list.
                List<ChauffeurOrderItem> itemls = new ArrayList<>();
                itemls.addAll(itemList);
                // Only more than two stops leaves something between the start and the end. For
                // example, [A,B,C,D] first loses A, then D, so the ListView gets [B,C].
                if(itemls.size()>2){
                    //产生多余的卸货点
                    ivOpen.setBackgroundResource(R.drawable.icon_up_12);
                    ivOpen.setVisibility(View.VISIBLE);
                    itemls.remove(0);
                    itemls.remove(itemls.size()-1);
                    OrderListItemAdapter  orderListItemAdapter = new OrderListItemAdapter(mContext,itemls);
                    lv_intem.setAdapter(orderListItemAdapter);

                }else {
                    //不需要折叠
                    lv_intem.setVisibility(View.GONE);
                    ivOpen.setVisibility(View.GONE);
                }
                // The count excludes the starting stop: 3 stops show "2", and 1 stop shows "0". An
                // empty list leaves the text from the layout.
                if (itemList.size()>0){
                    countView.setText(itemList.size()-1+"");
                }
                // A portrait is loaded only for a non-empty path. Otherwise ivHead keeps the image
                // set in the row layout. The placeholder shows while Glide loads.
                if (!TextUtils.isEmpty(chauffeurOrder.getPortrait_path())){
                    RequestOptions options =new RequestOptions();
                    options.placeholder(R.drawable.default_headportrait_40);
                    Glide
                            .with( mContext)
                            .load(chauffeurOrder.getPortrait_path())
                            .apply(options)
                            .into(ivHead);
                }

                // "#.#" keeps at most one decimal and drops a trailing zero: "12.34" becomes
                // "12.3公里 ·…" and "5.0" becomes "5公里 ·…". A distance string that does not
                // parse as a number is shown as it is.
                String glsText;
                try {
                    glsText = new DecimalFormat("#.#").format( Double.parseDouble(chauffeurOrder.getGls()));
                } catch (NumberFormatException e) {
                    glsText = chauffeurOrder.getGls();
                }
                // The distance and create_time1 are joined by " ·", e.g. "5公里 ·" followed by the
                // time text.
                createTimeView.setText( glsText+ "公里"+ " ·"+chauffeurOrder.getCreate_time1());
                chauffeurOrder.getFreight();
                if(itemList.size()>0){
                    // The start line is the address, a dot, then province, city and area run
                    // together with no separator. A single-stop order shows the same stop as both
                    // start and end.
                    bSiteView.setText(itemList.get(0).getR_addr() + "." + itemList.get(0).getR_province() + itemList.get(0).getR_city() + itemList.get(0).getR_area());
                    bnoView.setText(itemList.get(0).getGoods_group_id());
                    eSiteView.setText(itemList.get(itemList.size()-1).getR_addr() + "." + itemList.get(itemList.size()-1).getR_province() + itemList.get(itemList.size()-1).getR_city() + itemList.get(itemList.size()-1).getR_area());
                    enoView.setText(itemList.get(itemList.size()-1).getGoods_group_id());
                }

                // Each row gets its own toggle listener bound to that row's model, arrow and
                // ListView, so rows expand independently.
                llopen.setOnClickListener(new ToggleStopsClickListener(this, chauffeurOrder, ivOpen, lv_intem));

                // position is the card's adapter position, not the row index i. Every row and stop
                // text in one card reports the same position.
                bSiteView.setOnClickListener(new FirstStopClickListener(this, listener, position));
                linearLayout.setOnClickListener(new OrderRowClickListener(this, listener, position));
                eSiteView.setOnClickListener(new LastStopClickListener(this, listener, position));
                // This listener is an anonymous class without the double-click check. The tapped
                // row index is ignored, and a detail tap is reported for the card position.
                lv_intem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                        if (null != listener) {
                            listener.onClickListener(position, 0, "详情");
                        }
                    }
                });

                // Rows are appended in the order of getOrderList(), so the screen order matches
                // the model.
                llOrder.addView(view);

            }
            // Set after the loop, and again on every bind, replacing any listener from an earlier
            // bind.
            mainLayout.setOnClickListener(new CardClickListener(this, listener, position));

            // Only a mainstate of "0" shows the button. Any other value hides it.
            if (order.getMainstate().equals("0")) {
                grabButton.setVisibility(View.VISIBLE);
                // "指派模式" labels the button "接单". Every other pdtype labels it "抢单".
                if (order.getPdtype().equals("指派模式")) {
                    grabButton.setText("接单");
                }else {
                    grabButton.setText("抢单");
                }
                // Whatever the label, GrabButtonClickListener reports the action string "抢单".
                grabButton.setOnClickListener(new GrabButtonClickListener(this, listener, position));
            } else {
                grabButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Expands or collapses one row's middle-stop ListView and swaps its arrow icon. The open state
     * is kept on the row's ChauffeurOrder.
     */
    static class ToggleStopsClickListener implements View.OnClickListener {
        /**
         * Shared by all instances of this class. It is filled once by the static initializer and
         * read on every click.
         */
        private static JoinPoint.StaticPart joinPointPart = null;
        final LingDanViewHolder holder;
        final ChauffeurOrder order;
        final ImageView iconView;
        final ListView listView;

        static {
            initJoinPoints();
        }

        ToggleStopsClickListener(LingDanViewHolder holder, ChauffeurOrder order, ImageView iconView, ListView listView) {
            this.holder = holder;
            this.order = order;
            this.iconView = iconView;
            this.listView = listView;
        }

        /**
         * Logs every tap, then runs performClick only when NoDoubleClickUtils.isDoubleClick()
         * returns false, so a quick repeat tap does nothing.
         */
        private static final void performClickWithAspect(ToggleStopsClickListener target, View v, JoinPoint thisJoinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint joinPoint) {
            Log.e("点击","OnClick");
            if (!NoDoubleClickUtils.isDoubleClick()) {
                performClick(target,v, joinPoint);
            }
        }
        /**
         * Builds the static join point describing onClick once, at class load, so joinPointPart is set
         * before any click arrives.
         */
        private static  void initJoinPoints() {
            // The Factory is keyed by this source file name and this listener class, so the static
            // part belongs to this class's onClick.
            Factory factory = new Factory("LingDanViewHolder.java", ToggleStopsClickListener.class);
            // The signature strings name this class's onClick, its View parameter and its void
            // return type.
            joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.LingDanViewHolder$ToggleStopsClickListener", "android.view.View", "v", "", "void"), 163);
        }

        @Override
        public void onClick(View v) {
            // A new JoinPoint is made on every tap, with this listener as both this and target and
            // the tapped view as the argument.
            JoinPoint  joinPoint = Factory.makeJP(joinPointPart, this, this, v);
            performClickWithAspect(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint ) joinPoint);
        }

        private static final void performClick(ToggleStopsClickListener target, View v, JoinPoint thisJoinPoint) {
            // The decision comes from the model flag, not from the ListView's visibility. Closed
            // turns into open with icon_down_12, and open turns back into closed with icon_up_12.
            if(!target.order.isIsopen()) {
                target.iconView.setBackgroundResource(R.drawable.icon_down_12);
                target.listView.setVisibility(View.VISIBLE);
                target.order.setIsopen(true);
            }else {
                target.iconView.setBackgroundResource(R.drawable.icon_up_12);
                target.listView.setVisibility(View.GONE);
                target.order.setIsopen(false);
            }
        }

    }

    /**
     * Reports a detail tap when the row's start-stop text is tapped.
     */
    static class FirstStopClickListener implements View.OnClickListener {
        /**
         * Shared by all instances of this class and set once, when the class loads.
         */
        private static JoinPoint.StaticPart joinPointPart = null;
        final LingDanViewHolder holder;
        final HomeDispatcheAdapter3.OnOrderClickListener listener;
        final int position;

        static {
            initJoinPoints();
        }

        FirstStopClickListener(LingDanViewHolder holder, HomeDispatcheAdapter3.OnOrderClickListener listener, int position) {
            this.holder = holder;
            this.listener = listener;
            this.position = position;
        }

        /**
         * The tap is dropped when NoDoubleClickUtils reports a double click. Otherwise
         * performClick forwards it.
         */
        private static final void performClickWithAspect(FirstStopClickListener target, View v, JoinPoint thisJoinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint joinPoint) {
            Log.e("点击","OnClick");
            if (!NoDoubleClickUtils.isDoubleClick()) {
                performClick(target,v, joinPoint);
            }
        }
        /**
         * Called from the static initializer, so each listener class builds its own static part
         * exactly once.
         */
        private static  void initJoinPoints() {
            Factory factory = new Factory("LingDanViewHolder.java", FirstStopClickListener.class);
            joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.LingDanViewHolder$FirstStopClickListener", "android.view.View", "v", "", "void"), 178);
        }

        @Override
        public void onClick(View v) {
            // Creates a fresh JoinPoint for this tap and passes it on with the aspect instance.
            JoinPoint  joinPoint = Factory.makeJP(joinPointPart, this, this, v);
            performClickWithAspect(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint ) joinPoint);
        }

        private static final void performClick(FirstStopClickListener target, View v, JoinPoint thisJoinPoint) {
            // A null listener makes the tap a no-op. Otherwise it reports the card position, 0 and
            // "详情".
            if (null != target.listener) {
                target.listener.onClickListener(target.position, 0, "详情");
            }
        }

    }

    /**
     * Attached to a whole row's main layout. It reports the same detail tap as the stop texts.
     */
    static class OrderRowClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart joinPointPart = null;
        final LingDanViewHolder holder;
        final HomeDispatcheAdapter3.OnOrderClickListener listener;
        final int position;

        static {
            initJoinPoints();
        }

        OrderRowClickListener(LingDanViewHolder holder, HomeDispatcheAdapter3.OnOrderClickListener listener, int position) {
            this.holder = holder;
            this.listener = listener;
            this.position = position;
        }

        private static final void performClickWithAspect(OrderRowClickListener target, View v, JoinPoint thisJoinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint joinPoint) {
            Log.e("点击","OnClick");
            // Same double-click check as the other listeners, applied before the detail callback.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                performClick(target,v, joinPoint);
            }
        }
        private static  void initJoinPoints() {
            Factory factory = new Factory("LingDanViewHolder.java", OrderRowClickListener.class);
            // Signature strings name this class's onClick so the JoinPoint identifies this
            // listener.
            joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.LingDanViewHolder$OrderRowClickListener", "android.view.View", "v", "", "void"), 188);
        }

        @Override
        public void onClick(View v) {
            JoinPoint  joinPoint = Factory.makeJP(joinPointPart, this, this, v);
            performClickWithAspect(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint ) joinPoint);
        }

        private static final void performClick(OrderRowClickListener target, View v, JoinPoint thisJoinPoint) {
            // Forwards the card position, 0 and "详情". A null listener makes this a no-op.
            if (null != target.listener) {
                target.listener.onClickListener(target.position, 0, "详情");
            }
        }

    }

    /**
     * Reports a detail tap when the row's end-stop text is tapped.
     */
    static class LastStopClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart joinPointPart = null;
        final LingDanViewHolder holder;
        final HomeDispatcheAdapter3.OnOrderClickListener listener;
        final int position;

        static {
            initJoinPoints();
        }

        LastStopClickListener(LingDanViewHolder holder, HomeDispatcheAdapter3.OnOrderClickListener listener, int position) {
            this.holder = holder;
            this.listener = listener;
            this.position = position;
        }

        private static final void performClickWithAspect(LastStopClickListener target, View v, JoinPoint thisJoinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint joinPoint) {
            Log.e("点击","OnClick");
            // The detail callback runs only when NoDoubleClickUtils reports no double click.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                performClick(target,v, joinPoint);
            }
        }
        private static  void initJoinPoints() {
            Factory factory = new Factory("LingDanViewHolder.java", LastStopClickListener.class);
            joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.LingDanViewHolder$LastStopClickListener", "android.view.View", "v", "", "void"), 199);
        }

        @Override
        public void onClick(View v) {
            JoinPoint  joinPoint = Factory.makeJP(joinPointPart, this, this, v);
            performClickWithAspect(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint ) joinPoint);
        }

        private static final void performClick(LastStopClickListener target, View v, JoinPoint thisJoinPoint) {
            // Same callback and arguments as FirstStopClickListener, so the receiver cannot tell
            // start and end taps apart.
            if (null != target.listener) {
                target.listener.onClickListener(target.position, 0, "详情");
            }
        }

    }

    /**
     * Attached to the card's main layout in initData, outside the per-row loop.
     */
    static class CardClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart joinPointPart = null;
        final LingDanViewHolder holder;
        final HomeDispatcheAdapter3.OnOrderClickListener listener;
        final int position;

        static {
            initJoinPoints();
        }

        CardClickListener(LingDanViewHolder holder, HomeDispatcheAdapter3.OnOrderClickListener listener, int position) {
            this.holder = holder;
            this.listener = listener;
            this.position = position;
        }

        private static final void performClickWithAspect(CardClickListener target, View v, JoinPoint thisJoinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint joinPoint) {
            Log.e("点击","OnClick");
            // Double-click check before forwarding the card tap.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                performClick(target,v, joinPoint);
            }
        }
        private static  void initJoinPoints() {
            Factory factory = new Factory("LingDanViewHolder.java", CardClickListener.class);
            joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.LingDanViewHolder$CardClickListener", "android.view.View", "view", "", "void"), 225);
        }

        @Override
        public void onClick(View v) {
            JoinPoint  joinPoint = Factory.makeJP(joinPointPart, this, this, v);
            performClickWithAspect(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint ) joinPoint);
        }

        private static final void performClick(CardClickListener target, View v, JoinPoint thisJoinPoint) {
            // Forwards the card position, 0 and "详情". A null listener makes this a no-op.
            if (null != target.listener) {
                target.listener.onClickListener(target.position, 0, "详情");
            }
        }

    }

    /**
     * Set only when mainstate is "0", the case where the grab button is visible.
     */
    static class GrabButtonClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart joinPointPart = null;
        final LingDanViewHolder holder;
        final HomeDispatcheAdapter3.OnOrderClickListener listener;
        final int position;

        static {
            initJoinPoints();
        }

        GrabButtonClickListener(LingDanViewHolder holder, HomeDispatcheAdapter3.OnOrderClickListener listener, int position) {
            this.holder = holder;
            this.listener = listener;
            this.position = position;
        }

        private static final void performClickWithAspect(GrabButtonClickListener target, View v, JoinPoint thisJoinPoint, BaseActivity.AspectTest aspectTest, ProceedingJoinPoint joinPoint) {
            Log.e("点击","OnClick");
            // The double-click check matters here because each pass reaches the grab callback.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                performClick(target,v, joinPoint);
            }
        }
        private static  void initJoinPoints() {
            Factory factory = new Factory("LingDanViewHolder.java", GrabButtonClickListener.class);
            joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.LingDanViewHolder$GrabButtonClickListener", "android.view.View", "view", "", "void"), 244);
        }

        @Override
        public void onClick(View v) {
            JoinPoint  joinPoint = Factory.makeJP(joinPointPart, this, this, v);
            performClickWithAspect(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint ) joinPoint);
        }

        private static final void performClick(GrabButtonClickListener target, View v, JoinPoint thisJoinPoint) {
            // The "抢单" string, unlike the "详情" sent by the other listeners, lets the receiver tell
            // a grab from a detail tap at the same position.
            if (null != target.listener) {
                target.listener.onClickListener(target.position, 0, "抢单");
            }
        }

    }
}
