package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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

/**
 * Binds one dispatch card, which can hold several ChauffeurOrder rows, into a recycled
 * RecyclerView item. The bottom bar shows freight and car type; each order gets an inflated row
 * inside llOrder.
 */
public class LingDanViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    TextView carTypeView, freightView, grabButton,createTimeView ;
    private LinearLayout llOrder;
    LinearLayout mainLayout;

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
     * Nothing is bound when order is null, so a recycled holder keeps whatever it showed before.
     */
    public void initData(final DispatchOrder order, final int position, final HomeDispatcheAdapter3.OnOrderClickListener listener) {
        if (order != null) {
            //bottom 底部数据
            freightView.setText("¥" + order.getOrd_freight());
            carTypeView.setText(order.getCarType());

            OrderListAdapter2 orderListAdapter2 = new OrderListAdapter2(mContext,order.getOrderList(),0);

            //top 数据
            List<ChauffeurOrder> list =  order.getOrderList();
            // The holder is reused for other positions, so rows from the previously bound order
            // must be cleared first or they would pile up.
            llOrder.removeAllViews();

            for(int i=0;i<list.size();i++){
                View view = View.inflate(mContext, R.layout.item_home_order, null);
                // These locals shadow the holder's fields of the same name and point into the
                // freshly inflated row, not the card's bottom bar.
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

                final ChauffeurOrder chauffeurOrder = list.get(i);
                final List<ChauffeurOrderItem> itemList = chauffeurOrder.getItemList();

                // Works on a copy so trimming the ends below leaves the order's own item list
                // untouched for the first and last stops shown further down.
                List<ChauffeurOrderItem> itemls = new ArrayList<>();
                itemls.addAll(itemList);
                if(itemls.size()>2){
                    //产生多余的卸货点
                    ivOpen.setBackgroundResource(R.drawable.icon_up_12);
                    ivOpen.setVisibility(View.VISIBLE);
                    // The first and last stops already have their own lines, so only the middle
                    // ones go in the foldable list. For example, 4 stops leave 2 in the list.
                    itemls.remove(0);
                    itemls.remove(itemls.size()-1);
                    OrderListItemAdapter  orderListItemAdapter = new OrderListItemAdapter(mContext,itemls);
                    lv_intem.setAdapter(orderListItemAdapter);

                }else {
                    //不需要折叠
                    lv_intem.setVisibility(View.GONE);
                    ivOpen.setVisibility(View.GONE);
                }
                // Shows the stop count minus one, e.g. 3 items show "2"; with an empty list the
                // previous text stays.
                if (itemList.size()>0){
                    countView.setText(itemList.size()-1+"");
                }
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
                createTimeView.setText( glsText+ "公里"+ " ·"+chauffeurOrder.getCreate_time1());
                chauffeurOrder.getFreight();
                // The start line comes from the first item and the end line from the last one.
                // With a single item, both lines show the same stop.
                if(itemList.size()>0){
                    bSiteView.setText(itemList.get(0).getR_addr() + "." + itemList.get(0).getR_province() + itemList.get(0).getR_city() + itemList.get(0).getR_area());
                    bnoView.setText(itemList.get(0).getGoods_group_id());
                    eSiteView.setText(itemList.get(itemList.size()-1).getR_addr() + "." + itemList.get(itemList.size()-1).getR_province() + itemList.get(itemList.size()-1).getR_city() + itemList.get(itemList.size()-1).getR_area());
                    enoView.setText(itemList.get(itemList.size()-1).getGoods_group_id());
                }

                // The open state is kept on the ChauffeurOrder, so the toggle reads and writes the
                // model rather than the view.
                llopen.setOnClickListener(new LingDanViewHolder$1(this, chauffeurOrder, ivOpen, lv_intem));

                bSiteView.setOnClickListener(new LingDanViewHolder$2(this, listener, position));
                linearLayout.setOnClickListener(new LingDanViewHolder$3(this, listener, position));
                eSiteView.setOnClickListener(new LingDanViewHolder$4(this, listener, position));
                lv_intem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int row, long id) {
                        if (null != listener) {
                            listener.onClickListener(position, 0, "详情");
                        }
                    }
                });

                // Rows are appended in the order of getOrderList().
                llOrder.addView(view);

            }
            mainLayout.setOnClickListener(new LingDanViewHolder$6(this, listener, position));

            // The grab button appears only for mainstate "0". Assigned orders ("指派模式") are
            // labelled 接单, all others 抢单.
            if (order.getMainstate().equals("0")) {
                grabButton.setVisibility(View.VISIBLE);
                if (order.getPdtype().equals("指派模式")) {
                    grabButton.setText("接单");
                }else {
                    grabButton.setText("抢单");
                }
                grabButton.setOnClickListener(new LingDanViewHolder$7(this, listener, position));
            } else {
                grabButton.setVisibility(View.GONE);
            }
        }

    }
}
