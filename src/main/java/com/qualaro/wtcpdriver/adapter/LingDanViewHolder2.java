/*
 * Fills one recycled list card for a dispatch order: the card shows the order's freight, its car
 * type and a grab or accept button, and gets one inflated row for each chauffeur order it holds.
 * initData must be called on each bind; it clears the row container, rebuilds every row and
 * attaches fresh click listeners that capture the adapter position given at bind time. Each row
 * shows its first and last stop addresses, and the stops between them go in a ListView that can be
 * collapsed. The open or closed state of that list is kept on the ChauffeurOrder model, not on the
 * view. Each nested listener builds an AspectJ join point, passes it through a shared path that
 * logs and drops repeated taps via NoDoubleClickUtils, and then calls the adapter's
 * OnOrderClickListener with an action string.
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
 * Holds the card's views for a RecyclerView. The rows inside the card are not kept as fields; they
 * are inflated again on every bind.
 */
public class LingDanViewHolder2 extends RecyclerView.ViewHolder {
    private Context mContext;
    /**
     * Card-level views that are set once per bind; the row views are found separately inside each
     * inflated row.
     */
    TextView carTypeView, freightView, grabButton, createTimeView;
    LinearLayout mainLayout;
    /**
     * Container that gets one item_home_order row per ChauffeurOrder, so its child count matches
     * the order list after each bind.
     */
    private LinearLayout orderLayout;


    public LingDanViewHolder2(@NonNull View itemView, Context context) {
        super(itemView);
        mContext = context;
        carTypeView = itemView.findViewById(R.id.tvcartype);
        freightView = itemView.findViewById(R.id.tvacctotal);
        grabButton = itemView.findViewById(R.id.tvQiangDan);
        createTimeView = itemView.findViewById(R.id.tvCreatetime);
        orderLayout = itemView.findViewById(R.id.llOrder);
        mainLayout = itemView.findViewById(R.id.llmain);
    }

    /**
     * The order list, each item list and the string fields used here must be non-null, and getGls
     * must parse as a double, or binding throws. A null dispatchOrder leaves every view as it was
     * from the previous binding of this recycled holder.
     */
    public void initData(final DispatchOrder dispatchOrder, final int position, final HomeDispatcheAdapter3.OnOrderClickListener listener) {
        if (dispatchOrder != null) {
            freightView.setText("¥" + dispatchOrder.getOrd_freight());
            carTypeView.setText(dispatchOrder.getCarType());

            OrderListAdapter2 adapter=new OrderListAdapter2(mContext,dispatchOrder.getOrderList(),0);


            List<ChauffeurOrder> chauffeurOrderList=dispatchOrder.getOrderList();
            // The holder is reused across positions, so old rows must be removed first, or rows
            // from earlier bindings would pile up under the new ones.
            orderLayout.removeAllViews();
            for (int i = 0; i < chauffeurOrderList.size(); i++) {

                // Inflated with a null parent so it is not attached here; it is added to
                // orderLayout only after it has been filled, at the end of the loop.
                View inflate = View.inflate(mContext, R.layout.item_home_order, null);
                TextView cartypeView = inflate.findViewById(R.id.tvcartype);
                TextView simView = inflate.findViewById(R.id.tv_bsite);
                TextView esimView = inflate.findViewById(R.id.tv_esite);
                TextView pfreight = inflate.findViewById(R.id.tvacctotal);
                TextView bno = inflate.findViewById(R.id.tvbno);
                TextView eno = inflate.findViewById(R.id.tveno);
                TextView cartimeView = inflate.findViewById(R.id.tvCartime);
                TextView createrimeView = inflate.findViewById(R.id.tvCreatetime);
                TextView num = inflate.findViewById(R.id.tv_coum);
                ImageView iv_open = inflate.findViewById(R.id.iv_open);
                ImageView impic = inflate.findViewById(R.id.impic);
                LinearLayout llopen = inflate.findViewById(R.id.ll_open);
                LinearLayout llbottom = inflate.findViewById(R.id.llbottom);
                LinearLayout itemmainlayout = inflate.findViewById(R.id.llmain);
                ListView listView = inflate.findViewById(R.id.lv_initem);

                ChauffeurOrder chauffeurOrder = chauffeurOrderList.get(i);


                List<ChauffeurOrderItem> itemList = chauffeurOrder.getItemList();
                // Works on a copy, because removing the first and last stops below must not change
                // the item list that is still read later for the count and the end addresses.
                List<ChauffeurOrderItem> list = new ArrayList<>();
                list.addAll(itemList);

                // Only the middle stops go in the ListView: with items [A,B,C,D] the copy becomes
                // [B,C] and the arrow is shown; with two or fewer items there are no middle stops,
                // so both the list and the arrow are hidden.
                if (list.size() > 2) {
                    iv_open.setBackgroundResource(R.drawable.icon_up_12);
                    iv_open.setVisibility(View.VISIBLE);
                    list.remove(0);
                    list.remove(list.size() - 1);
                    listView.setAdapter(new OrderListItemAdapter(mContext, list));


                } else {
                    listView.setVisibility(View.GONE);
                    iv_open.setVisibility(View.GONE);
                }

                if (itemList.size() > 0) {
                    // Shows the item count minus one, so four items show "3" and a single item
                    // shows "0". An empty item list leaves the text at its layout default.
                    num.setText((itemList.size() - 1) + "");
                }


                //Glide加载图片
                if (!TextUtils.isEmpty(chauffeurOrder.getPortrait_path())) {
                    // The placeholder is shown while the portrait loads. With no portrait path,
                    // impic keeps whatever its layout sets, because the row is freshly inflated.
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.default_headportrait_40);
                    Glide.with(mContext).load(chauffeurOrder.getPortrait_path()).apply(options).into(impic);
                }

                // The distance string is parsed and formatted with at most one decimal, so "12.34"
                // shows as "12.3" and "8.0" as "8", followed by the "公里" suffix and the creation
                // time.
                createrimeView.setText(new DecimalFormat("#.#").format(Double.parseDouble(chauffeurOrder.getGls())) + "公里 ·" + chauffeurOrder.getCreate_time1());
                chauffeurOrder.getFreight();
                if (itemList.size() > 0) {
                    // The first item gives the start stop and the last item gives the end stop,
                    // each as address, a dot, then province, city and area joined together; with
                    // one item, both stops show the same entry.
                    simView.setText(itemList.get(0).getR_addr() + "." + itemList.get(0).getR_province() + itemList.get(0).getR_city() + itemList.get(0).getR_area());
                    bno.setText(itemList.get(0).getGoods_group_id());
                    esimView.setText(itemList.get(itemList.size() - 1).getR_addr() + "." + itemList.get(itemList.size() - 1).getR_province() + itemList.get(itemList.size() - 1).getR_city() + itemList.get(itemList.size() - 1).getR_area());
                    eno.setText(itemList.get(itemList.size() - 1).getGoods_group_id());
                }

                // The toggle reads and writes the isopen flag on this ChauffeurOrder, so each row
                // keeps its own state even though the listener objects are rebuilt on every bind.
                llopen.setOnClickListener(new ToggleStopsClickListener(this, chauffeurOrder, iv_open, listView));

                // The start stop, the whole row and the end stop all report the same "详情" action
                // for this card's position; none of them passes which row inside the card was
                // tapped.
                simView.setOnClickListener(new FirstStopClickListener(this, listener, position));
                itemmainlayout.setOnClickListener(new OrderRowClickListener(this, listener, position));
                esimView.setOnClickListener(new LastStopClickListener(this, listener, position));
                // The index passed here is the adapter position, as in the other handlers, not
                // the tapped row inside the middle-stop list.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int id, long l) {
                        if (listener != null) {
                            listener.onClickListener(position, 0, "详情");
                        }
                    }
                });
                orderLayout.addView(inflate);

            }

            // A tap anywhere on the card also reports "详情" for the adapter position captured at
            // this bind.
            mainLayout.setOnClickListener(new CardClickListener(this, listener, position));
            // The button appears only when mainstate is exactly "0". Both mainstate and pdtype are
            // compared with equals on the stored value, so neither may be null.
            if (dispatchOrder.getMainstate().equals("0")) {
                grabButton.setVisibility(View.VISIBLE);
                // Only the label depends on pdtype ("接单" for "指派模式", otherwise "抢单"); the click
                // handler sends "抢单" in both cases.
                if (dispatchOrder.getPdtype().equals("指派模式")) {
                    grabButton.setText("接单");
                } else {
                    grabButton.setText("抢单");
                }
                grabButton.setOnClickListener(new GrabButtonClickListener(this, listener, position));
            } else {
                // Hiding the button explicitly matters for recycled holders, which may still show
                // it from an earlier order whose mainstate was "0".
                grabButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows or hides a row's middle-stop list and swaps the arrow icon. It holds the row's own
     * ListView and arrow, so each row toggles on its own.
     */
    static class ToggleStopsClickListener implements View.OnClickListener {
        /**
         * Built once by initJoinPoints from the static initializer, so it is set before any
         * onClick can run.
         */
        private static JoinPoint.StaticPart joinPointPart = null;
        final LingDanViewHolder2 holder;
        final ListView listView;
        final ChauffeurOrder order;
        final ImageView arrowView;

        ToggleStopsClickListener(LingDanViewHolder2 holder, ChauffeurOrder order, ImageView arrowView, ListView listView) {
            this.holder = holder;
            this.order = order;
            this.arrowView = arrowView;
            this.listView = listView;
        }

        /**
         * Describes the public onClick(View) method of this class as a method-execution join
         * point; each onClick then uses it to make a per-call JoinPoint.
         */
        private static void initJoinPoints() {
            Factory factory = new Factory("LingDanViewHolder2.java", ToggleStopsClickListener.class);
            joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.LingDanViewHolder2$ToggleStopsClickListener", "android.view.View", "v", "", "void"), 144);
        }

        /**
         * Decides by the model flag rather than by the ListView's visibility: when closed it shows
         * the list, sets the down arrow and marks the order open; when open it does the reverse.
         */
        private static final void performClick(final ToggleStopsClickListener target, View v, JoinPoint point) {
            if (!target.order.isIsopen()) {
                target.arrowView.setBackgroundResource(R.drawable.icon_down_12);
                target.listView.setVisibility(View.VISIBLE);
                target.order.setIsopen(true);
            } else {
                target.arrowView.setBackgroundResource(R.drawable.icon_up_12);
                target.listView.setVisibility(View.GONE);
                target.order.setIsopen(false);
            }
        }

        /**
         * Every click is logged, but the toggle runs only when NoDoubleClickUtils does not see the
         * tap as a repeat, so a quick second tap cannot undo the first.
         */
        private static final void performClickWithAspect(final ToggleStopsClickListener target, View view, JoinPoint point, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");

            if (!NoDoubleClickUtils.isDoubleClick()) {
                performClick(target, view, proceedingJoinPoint);
            }

        }

        @Override
        public void onClick(View view) {
            // The same JoinPoint object is passed both as the plain point and, cast, as the
            // proceeding point.
            JoinPoint joinPoint = Factory.makeJP(ToggleStopsClickListener.joinPointPart, this, this, view);
            performClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static {
            // Runs once per class load, before any instance can receive a click.
            initJoinPoints();
        }
    }

    /**
     * Handles taps on a row's start-stop text. It reports the card's adapter position with the
     * "详情" action.
     */
    static class FirstStopClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart joinPointPart = null;
        final HomeDispatcheAdapter3.OnOrderClickListener listener;
        final int position;
        final LingDanViewHolder2 holder;

        FirstStopClickListener(LingDanViewHolder2 holder, HomeDispatcheAdapter3.OnOrderClickListener listener, int position) {
            this.holder = holder;
            this.listener = listener;
            this.position = position;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("LingDanViewHolder2.java", FirstStopClickListener.class);
            joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.LingDanViewHolder2$FirstStopClickListener", "android.view.View", "v", "", "void"), 159);
        }

        /**
         * A null listener makes the tap a no-op instead of throwing.
         */
        private static final void performClick(final FirstStopClickListener target, View view, JoinPoint point) {
            if (target.listener != null) {
                target.listener.onClickListener(target.position, 0, "详情");
            }

        }

        private static final void performClickWithAspect(final FirstStopClickListener target, View view, JoinPoint point, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");

            // Taps that NoDoubleClickUtils sees as repeats are dropped after logging, so the
            // listener gets at most one call per accepted tap.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                performClick(target, view, proceedingJoinPoint);
            }

        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(FirstStopClickListener.joinPointPart, this, this, view);
            performClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static {
            initJoinPoints();
        }
    }

    /**
     * Handles taps on the whole order row. It sends the same "详情" action and card position as the
     * start and end stop listeners.
     */
    static class OrderRowClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart joinPointPart = null;
        final HomeDispatcheAdapter3.OnOrderClickListener listener;
        final int position;
        final LingDanViewHolder2 holder;

        OrderRowClickListener(LingDanViewHolder2 holder, HomeDispatcheAdapter3.OnOrderClickListener listener, int position) {
            this.holder = holder;
            this.listener = listener;
            this.position = position;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("LingDanViewHolder2.java", OrderRowClickListener.class);
            joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.LingDanViewHolder2$OrderRowClickListener", "android.view.View", "v", "", "void"), 169);
        }

        private static final void performClick(final OrderRowClickListener target, View view, JoinPoint point) {
            if (target.listener != null) {
                target.listener.onClickListener(target.position, 0, "详情");
            }

        }

        private static final void performClickWithAspect(final OrderRowClickListener target, View view, JoinPoint point, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");

            // The same double-tap filter as the other listeners applies here; a tap that bubbles
            // to the row after a stop tap is handled by the view system, not by this filter.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                performClick(target, view, proceedingJoinPoint);
            }

        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(OrderRowClickListener.joinPointPart, this, this, view);
            performClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static {
            initJoinPoints();
        }
    }

    /**
     * Handles taps on a row's end-stop text, reporting "详情" with the card position captured at
     * bind time.
     */
    static class LastStopClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart joinPointPart = null;
        final HomeDispatcheAdapter3.OnOrderClickListener listener;
        final int position;
        final LingDanViewHolder2 holder;

        LastStopClickListener(LingDanViewHolder2 holder, HomeDispatcheAdapter3.OnOrderClickListener listener, int position) {
            this.holder = holder;
            this.listener = listener;
            this.position = position;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("LingDanViewHolder2.java", LastStopClickListener.class);
            joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.LingDanViewHolder2$LastStopClickListener", "android.view.View", "v", "", "void"), 180);
        }

        private static final void performClick(final LastStopClickListener target, View view, JoinPoint point) {
            if (target.listener != null) {
                target.listener.onClickListener(target.position, 0, "详情");
            }

        }

        private static final void performClickWithAspect(final LastStopClickListener target, View view, JoinPoint point, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");

            // A fast repeat tap is only logged; the callback is skipped.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                performClick(target, view, proceedingJoinPoint);
            }

        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(LastStopClickListener.joinPointPart, this, this, view);
            performClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static {
            initJoinPoints();
        }
    }

    /**
     * Attached to the card's main layout, so taps outside any row view still open details for this
     * card's position.
     */
    static class CardClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart joinPointPart = null;
        final HomeDispatcheAdapter3.OnOrderClickListener listener;
        final int position;
        final LingDanViewHolder2 holder;

        CardClickListener(LingDanViewHolder2 holder, HomeDispatcheAdapter3.OnOrderClickListener listener, int position) {
            this.holder = holder;
            this.listener = listener;
            this.position = position;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("LingDanViewHolder2.java", CardClickListener.class);
            joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.LingDanViewHolder2$CardClickListener", "android.view.View", "view", "", "void"), 206);
        }

        private static final void performClick(final CardClickListener target, View view, JoinPoint point) {
            if (target.listener != null) {
                target.listener.onClickListener(target.position, 0, "详情");
            }

        }

        private static final void performClickWithAspect(final CardClickListener target, View view, JoinPoint point, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");

            // The double-tap check is shared through NoDoubleClickUtils, so a card tap right after
            // another handled tap may also be dropped.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                performClick(target, view, proceedingJoinPoint);
            }

        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(CardClickListener.joinPointPart, this, this, view);
            performClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static {
            initJoinPoints();
        }
    }

    /**
     * Attached only while the grab button is visible, that is, while mainstate is "0".
     */
    static class GrabButtonClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart joinPointPart = null;
        final HomeDispatcheAdapter3.OnOrderClickListener listener;
        final int position;
        final LingDanViewHolder2 holder;

        GrabButtonClickListener(LingDanViewHolder2 holder, HomeDispatcheAdapter3.OnOrderClickListener listener, int position) {
            this.holder = holder;
            this.listener = listener;
            this.position = position;
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("LingDanViewHolder2.java", GrabButtonClickListener.class);
            joinPointPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.LingDanViewHolder2$GrabButtonClickListener", "android.view.View", "view", "", "void"), 225);
        }

        private static final void performClick(final GrabButtonClickListener target, View view, JoinPoint point) {
            if (target.listener != null) {
                // Always sends "抢单" as the action, whether the button label reads "接单" or "抢单", so
                // the receiving listener cannot tell the two modes apart from this string.
                target.listener.onClickListener(target.position, 0, "抢单");
            }

        }

        private static final void performClickWithAspect(final GrabButtonClickListener target, View view, JoinPoint point, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");

            // Suppressing repeat taps here keeps one press of the button from reaching the
            // listener twice.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                performClick(target, view, proceedingJoinPoint);
            }

        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(GrabButtonClickListener.joinPointPart, this, this, view);
            // The aspect instance from BaseActivity.AspectTest is passed along with the join
            // point; the click still depends only on the double-tap check inside
            // performClickWithAspect.
            performClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        static {
            // Runs once per class load and fills joinPointPart before the first onClick.
            initJoinPoints();
        }
    }
}
