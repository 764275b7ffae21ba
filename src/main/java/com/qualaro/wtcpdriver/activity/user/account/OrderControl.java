/*
 * A view that shows one group of orders, selected by Type, with an empty-state layout when there
 * are none. The owner calls setListTo with OrderModel data. It is copied through JSON into
 * ChauffeurOrder objects and kept in mdata, while mrun holds the rows actually shown.
 * showSearchList rebuilds mrun from mdata by a search term. Row actions start payment or detail
 * screens for result through the host Activity.
 */
package com.qualaro.wtcpdriver.activity.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.user.OrderDetailActivity;
import com.qualaro.wtcpdriver.adapter.OrderListAdapter;
import com.qualaro.wtcpdriver.model.ChauffeurOrder;
import com.qualaro.wtcpdriver.model.ChauffeurOrderItem;
import com.qualaro.wtcpdriver.model.OrderModel;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;

import java.util.ArrayList;
import java.util.List;

public class OrderControl extends RelativeLayout {

    private LinearLayout srlay1;
    private LinearLayout llnone;
    private ListView lv;
    /**
     * mdata is the full set from the last setListTo; mrun is the visible subset and is the list
     * bound to the adapter, so click indexes refer to mrun.
     */
    private List<ChauffeurOrder> mdata=new ArrayList<>();
    private List<ChauffeurOrder> mrun=new ArrayList<>();
    private OrderListAdapter orderListAdapter1;
    private Context mContext;
    private int Type=0;
    /**
     * Request codes passed to the host Activity's startActivityForResult, so that Activity's
     * onActivityResult sees replies from the detail (609) and payment (610) screens.
     */
    private static final  int CANCEL_ORDER_CODE=609;
    private static final  int PAY_ORDER_CODE=610;
    /**
     * With this constructor Type stays 0; the second constructor sets Type but does not call
     * DataToUI.
     */
    public OrderControl(Context context) {
        super(context);
        mContext=context;
        InitUI();
        DataToUI();
    }
    public OrderControl(Context context,int type) {
        super(context);
        mContext=context;
        Type=type;
        InitUI();
    }

    private void DataToUI() {
    }

    private void InitUI() {
        LayoutInflater.from(mContext).inflate(R.layout.layout_order_contorl, this);
        srlay1 = (LinearLayout) findViewById(R.id.srlay1);
        llnone=findViewById(R.id.llnone);

        lv=findViewById(R.id.lvrun);

        // Type is passed to the adapter here and is also sent to the detail screen as "OrderType".
        orderListAdapter1=new OrderListAdapter(mContext,mrun,Type);
        lv.setAdapter(orderListAdapter1);
        // mrun is still empty at this point, so the view always starts in the empty state until
        // setListTo supplies orders.
        if (mrun.size()>0){
            llnone.setVisibility(View.GONE);
            srlay1.setVisibility(View.VISIBLE);
            orderListAdapter1.notifyDataSetChanged();
        }else {
            llnone.setVisibility(View.VISIBLE);
            srlay1.setVisibility(View.GONE);
        }

            orderListAdapter1.setOnOrderClickListener(new OrderListAdapter.OnOrderClickListener() {

                @Override
                public void onToPayClickListener(int index) {
                    // The cast requires the view to be built with an Activity as its Context;
                    // starting for result needs one.
                    Activity activity= (Activity) mContext;
                    Intent intent=new Intent(mContext, PayOrderAgainActivity.class);
                    // index is a position in mrun, the filtered list, so while a search is active
                    // it still names the tapped order.
                    intent.putExtra("ord_id",mrun.get(index).getOrd_id());
                    intent.putExtra("pricetInfo",mrun.get(index).getFreight());
                    intent.putExtra("coupon",mrun.get(index).getCoupon_amount());
                    activity.startActivityForResult(intent, PAY_ORDER_CODE);

                }

                @Override
                public void onClickListener(int index,int type) {
                    Activity activity= (Activity) mContext;
                    Intent intent=new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("OrderModel",mrun.get(index));
                    intent.putExtra("OrderType",Type);
                    activity.startActivityForResult(intent,CANCEL_ORDER_CODE);
                }

                @Override
                public void onEvaluateClickListener(int index) {
                        Intent intent=new Intent(mContext, OrderDetailActivity.class);
                        mContext.startActivity(intent);
                }

                @Override
                public void onAgainClickListener(int index) {

                    JSONHelper json = new JSONHelper("Query", "API2024");
                    json.AddParams("ord_id",mrun.get(index).getOrd_id());
                    HttpUtilsNew http = new HttpUtilsNew(json,true) {
                        @Override
                        public void onStart() {

                        }
                        @Override
                        public void onResult(String Json,boolean flag) {
                        }
                    };
                }
            });

    }

    /**
     * Replaces both lists and clears any search filter, since mrun is refilled with every order.
     * Visibility flips between the list and the empty layout by the new count.
     */
    public void setListTo(List<OrderModel> list) {
        mrun.clear();
        mdata.clear();
        // Converting to a JSON string and back copies each OrderModel into a ChauffeurOrder by
        // matching field names.
        mdata.addAll(JSON.parseArray(JSON.toJSONString(list), ChauffeurOrder.class));
        mrun.addAll(mdata);

        if (mrun.size()>0){
            llnone.setVisibility(View.GONE);
            srlay1.setVisibility(View.VISIBLE);
            orderListAdapter1.notifyDataSetChanged();
        }else {
            llnone.setVisibility(View.VISIBLE);
            srlay1.setVisibility(View.GONE);
        }
    }

    /**
     * An empty or null term restores the full mdata into mrun without changing visibility.
     */
    public void showSearchList(String teg){
        if (TextUtils.isEmpty(teg)){
            mrun.clear();
            mrun.addAll(mdata);
            orderListAdapter1.notifyDataSetChanged();
        }else {
            // A non-empty term shows the orders of mdata whose number, or a stop's name or address,
            // holds it. The adapter is created only if it is missing; otherwise the existing one is
            // notified.
            mrun.clear();
            for (ChauffeurOrder order : mdata) {
                String text = order.getOrd_id();
                for (ChauffeurOrderItem item : order.getItemList()) {
                    // Searchable text is the order number, then for each stop its name and its
                    // address parts joined with no separator. For example, order "A1" with a stop
                    // named "Li" in city "Xi" and area "Dong" gives "A1\nLi\nXiDong", so the term
                    // "iDo" matches across the city and area parts.
                    text += "\n" + item.getR_name() + "\n" + item.getR_province() + item.getR_city() + item.getR_area() + item.getR_addr();
                }
                if (text.contains(teg)) {
                    mrun.add(order);
                }
            }
            if (orderListAdapter1==null){
                orderListAdapter1=new OrderListAdapter(mContext,mrun,Type);
                lv.setAdapter(orderListAdapter1);
            }else {
                orderListAdapter1.notifyDataSetChanged();
            }
        }

    }
}
