/*
 * Binds one dispatch order to a card row in a RecyclerView. initData takes the first
 * ChauffeurOrder of the DispatchOrder and fills the vehicle, time, distance, freight and portrait
 * fields, plus the first and last stops, from it and its item list. It shows the intermediate
 * stops in a nested ListView and attaches listeners that report the row position to a single
 * OnOrderClickListener. Those listeners capture the position at bind time, so each rebind must
 * call initData again.
 */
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

public class ZhengCheViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    ImageView portraitImage;
    TextView cartype;
    TextView cartime;
    TextView createTime;
    TextView freight;
    TextView beginGoodsGroup;
    TextView endGoodsGroup;
    TextView beginSite;
    TextView endSite;
    ListView itemListView;
    TextView itemCount;
    ImageView openIcon;
    LinearLayout mainLayout;
    LinearLayout openLayout;
    LinearLayout bottomLayout;
    TextView grabButton;
    private ImageView diaodu_iv;
    /**
     * Looks up each child view once, so initData can rebind the row without searching again. The
     * inflated layout must contain all of these ids.
     */
    public ZhengCheViewHolder(@NonNull View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        cartype = (TextView) itemView.findViewById(R.id.tvcartype);
        openIcon = itemView.findViewById(R.id.iv_open);
        openLayout = (LinearLayout) itemView.findViewById(R.id.ll_open);
        bottomLayout = (LinearLayout) itemView.findViewById(R.id.llbottom);
        itemListView = (ListView) itemView.findViewById(R.id.lv_initem);
        beginSite = (TextView) itemView.findViewById(R.id.tv_bsite);
        endSite = (TextView) itemView.findViewById(R.id.tv_esite);
        freight = (TextView) itemView.findViewById(R.id.tvacctotal);
        beginGoodsGroup = (TextView) itemView.findViewById(R.id.tvbno);
        endGoodsGroup = (TextView) itemView.findViewById(R.id.tveno);
        mainLayout = itemView.findViewById(R.id.llmain);
        diaodu_iv = itemView.findViewById(R.id.diaodu_iv);
        cartime = itemView.findViewById(R.id.tvCartime);
        createTime = itemView.findViewById(R.id.tvCreatetime);
        portraitImage = itemView.findViewById(R.id.impic);
        itemCount = itemView.findViewById(R.id.tv_coum);
        grabButton = itemView.findViewById(R.id.tvQiangDan);
    }

    public void initData(final DispatchOrder order, final int position, final HomeDispatcheAdapter2.OnOrderClickListener listener) {

        // With no sub-orders nothing below runs, so a recycled row keeps the content of its
        // previous order.
        if (order.getOrderList().size() == 0) {
            return;
        }
        // Only the first sub-order is displayed. The cast requires the list to hold ChauffeurOrder
        // objects.
        final ChauffeurOrder model = (ChauffeurOrder) order.getOrderList().get(0);
        final List<ChauffeurOrderItem> list = model.getItemList();
        // The copy is trimmed for the nested list, while the full list stays intact for the stop
        // count and the first and last sites below.
        List<ChauffeurOrderItem> lItem = new ArrayList<>();
        lItem.addAll(list);

        // Example: stops A, B, C, D leave B and C in the nested list. With two or fewer stops
        // there are no intermediate stops to show.
        if (lItem.size() > 2) {
            openIcon.setBackgroundResource(R.drawable.icon_up_12);
            openIcon.setVisibility(View.VISIBLE);
            // 中间站点：去掉首尾两站
            lItem.remove(0);
            lItem.remove(lItem.size() - 1);
            OrderListItemAdapter listAdapter = new OrderListItemAdapter(mContext, lItem);
            itemListView.setAdapter(listAdapter);
        } else {
            itemListView.setVisibility(View.GONE);
            openIcon.setVisibility(View.GONE);
        }

        //调度图标
        if (!model.isIs_take()) {
            diaodu_iv.setVisibility(View.VISIBLE);
            if (model.isIs_select_dd()) {
                diaodu_iv.setImageResource(R.drawable.icon_xz_o_y_20);
            } else {
                diaodu_iv.setImageResource(R.drawable.icon_xz_o_n_20);
            }
            diaodu_iv.setOnClickListener(new DiaoduClickListener(this,listener,position));
        } else {
            diaodu_iv.setVisibility(View.INVISIBLE);
        }

        //显示途径站的个数
        if (list.size() > 0) {
            // Shows the stop count minus one, so 4 stops display "3". An empty list leaves the
            // previous text.
            itemCount.setText("" + (list.size() - 1));
        }
        //头像显示
        int default_image = R.drawable.default_headportrait_40;
        String head_picImageUrl = model.getPortrait_path();
        // With an empty URL any pending Glide load is cleared and the default image is shown.
        if (!TextUtils.isEmpty(head_picImageUrl)) {
            RequestOptions options = new RequestOptions();
            options.placeholder(default_image);
            Glide.with(mContext).load(head_picImageUrl).apply(options).into(portraitImage);
        } else {
            Glide.with(mContext).clear(portraitImage);
            portraitImage.setImageResource(default_image);
        }
        //托运时间
        cartype.setText(model.getVehicletype());
        cartime.setText("用车:" + model.getAppo_Time1());

        //下单时间
        DecimalFormat df = new DecimalFormat("#.#");
        double dis = Double.parseDouble(model.getGls());
        createTime.setText(df.format(dis) + "公里 ·" + model.getCreate_time1());

        //运费
        if (model.getFreight() > 0) {
            freight.setVisibility(View.VISIBLE);
            freight.setText("¥" + model.getFreight());
        } else {
            freight.setVisibility(View.GONE);
        }


        //起始地区
        if (list.size() > 0) {

            // The site text is the address, a dot, then province, city and area joined without
            // separators. It comes from the first stop; the end site uses the last stop.
            String bautoSite = list.get(0).getR_addr()+"."+list.get(0).getR_province()
                +list.get(0).getR_city()+list.get(0).getR_area();
            beginSite.setText(bautoSite);

            //托运单号
            beginGoodsGroup.setText(list.get(0).getGoods_group_id());
            //结束地区
            String eautoSite = list.get(list.size() - 1).getR_addr()+"."+list.get(list.size() - 1).getR_province()
                    +list.get(list.size() - 1).getR_city()+list.get(list.size() - 1).getR_area();
            endSite.setText(eautoSite);
            //托运单号
            endGoodsGroup.setText(list.get(list.size() - 1).getGoods_group_id());
        }
        final ImageView openIconView = openIcon;
        final ListView listView = itemListView;

        // The toggle receives the model itself, so the open flag is stored on the order rather
        // than on the view.
        openLayout.setOnClickListener(new OpenClickListener(this,model,openIconView,listView));
        // Taps on the begin site and on the whole card both report the row position. Every
        // listener here is rebuilt with the current position on each bind.
        beginSite.setOnClickListener(new DetailClickListener(this,listener,position));
        mainLayout.setOnClickListener(new ZhengCheMainLayoutClickListener(this,listener,position));
        endSite.setOnClickListener(new ZhengCheEndSiteClickListener(this,listener,position));

        // A nested-list tap reports its index plus one. Stop 0 was removed from this list, so its
        // first row maps to index 1 of the full stop list. Example: tapping row 0 reports 1.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int posision, long id) {
                if (listener != null) {
                    listener.onClickListener(position, posision + 1, "详情");
                }
            }
        });
        //抢单按钮
        if (order.getMainstate().equals("0")) {
            grabButton.setVisibility(View.VISIBLE);

            if (order.getPdtype().equals("指派模式")) {
                grabButton.setText("接单");
            } else {
                grabButton.setText("抢单");
            }

            grabButton.setOnClickListener(new ZhengCheGrabClickListener(this,listener,position));
        } else {
            grabButton.setVisibility(View.GONE);
        }
    }
    
}
