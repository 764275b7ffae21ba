/*
 * Binds one dispatch order to a recycler list row. The constructor looks up the child views once,
 * and initData fills them from the first ChauffeurOrder in the DispatchOrder's order list and
 * attaches click handlers. Taps on the selection icon, the row body and the grab button go back to
 * the adapter's OnOrderClickListener as a position, a number and an action string. The phone and
 * navigation icons act directly through CommonUtils and LocationUtil. Because rows are recycled,
 * most branches set both the shown and the hidden state, so a reused row does not keep the
 * previous order's content.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.ChauffeurOrder;
import com.qualaro.wtcpdriver.model.ChauffeurOrderItem;
import com.qualaro.wtcpdriver.model.DispatchOrder;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.LocationUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Row holder. It must be built with an inflated row layout that contains every id looked up in the
 * constructor, and initData must be called on each bind before the row is shown.
 */
public class ZhengCheViewHolder2 extends RecyclerView.ViewHolder {
    private TextView tv_product;//货物信息
    private TextView tvcartype;//车型
    /**
     * The pattern "#" prints no fraction digits and rounds half-even, so a collected amount of
     * 99.6 shows as "100" and 12.5 shows as "12".
     */
    private DecimalFormat df1 = new DecimalFormat("#");
    /**
     * Used for Glide loads, the call dialog and the navigation call, so it must stay valid while
     * the row can be bound or clicked.
     */
    Context mContext;
    private TextView tvResetDiaodu;//调度
    private TextView tvQiangDan;//抢单
    private ImageView diaodu_iv;//选择按钮
    private TextView tv_bsite;//装货地址
    private ImageView ivBsite;//导航
    private ImageView ivEsite;//导航
    private TextView tv_esite;//卸货地址
    private TextView tv_Name;//联系人
    private TextView tv_space, tv_dash_title;//分隔符、代收标题
    private TextView tv_Tel;//联系人电话
    private ImageView im_sjcall;//拨打联系人电话的图片
    private LinearLayout ll_genche;//跟车的图片跟文字的布局，如果没下跟车就隐藏
    private TextView tv_genche;//跟车上的文字
    private TextView tv_weiban;//尾板上的文字
    private LinearLayout llRemark;
    private TextView tv_Remark;//备注
    private LinearLayout lldaishou;//代收货款的布局，如果没有则隐藏
    private TextView tv_accdaishou;//代收货款的文字
    private ImageView impic;//头像
    private TextView tvCartime;//期望用车时间
    private TextView tvCreatetime;//距离和产生时间
    private TextView tvacctotal;//费用
    private LinearLayout llmain;
    /**
     * Resolves every child view once, so later binds reuse the references instead of searching the
     * view tree again.
     */
    public ZhengCheViewHolder2(@NonNull View itemView, Context context) {
        super(itemView);
        try {
            mContext=context;
            tvcartype= itemView.findViewById(R.id.tvcartype);
            tv_bsite=itemView.findViewById(R.id.tv_bsite);
            tv_esite=itemView.findViewById(R.id.tv_esite);
            tv_product=itemView.findViewById(R.id.tv_product);
            tv_Name=itemView.findViewById(R.id.tv_Name);
            tv_space=itemView.findViewById(R.id.tv_space);
            tv_Tel=itemView.findViewById(R.id.tv_Tel);
            im_sjcall=itemView.findViewById(R.id.im_sjcall);
            tv_genche=itemView.findViewById(R.id.tv_genche);
            tv_weiban=itemView.findViewById(R.id.tv_weiban);
            tv_Remark=itemView.findViewById(R.id.tv_Remark);
            tv_accdaishou=itemView.findViewById(R.id.tv_accdaishou);
            tvQiangDan=itemView.findViewById(R.id.tvQiangDan);
            tvResetDiaodu=itemView.findViewById(R.id.tvResetDiaodu);
            impic=itemView.findViewById(R.id.impic);
            tvCartime=itemView.findViewById(R.id.tvCartime);
            tvCreatetime=itemView.findViewById(R.id.tvCreatetime);
            tvacctotal=itemView.findViewById(R.id.tvacctotal);
            llmain=itemView.findViewById(R.id.llmain);
            diaodu_iv=itemView.findViewById(R.id.diaodu_iv);
            tv_dash_title=itemView.findViewById(R.id.tv_dash_title);
            ll_genche=itemView.findViewById(R.id.ll_genche);
            llRemark=itemView.findViewById(R.id.llRemark);
            lldaishou=itemView.findViewById(R.id.lldaishou);
            ivBsite=itemView.findViewById(R.id.ivBsite);
            ivEsite=itemView.findViewById(R.id.ivEsite);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * pos is reported unchanged in every listener callback, and listener may be null because each
     * callback checks it before calling. An empty order list returns before any view is touched.
     */
    public void initData(DispatchOrder item, int pos, HomeDispatcheAdapter3.OnOrderClickListener listener){
        try {
            if (item.getOrderList().size()==0)return;
            // Only the first entry is shown, and it is cast to ChauffeurOrder. An entry of another
            // type would throw a ClassCastException, which the NumberFormatException handler below
            // does not catch.
            ChauffeurOrder chauffeurOrder = (ChauffeurOrder) item.getOrderList().get(0);
            final List<ChauffeurOrderItem> itemextList = chauffeurOrder.getItemList();
            // An order that is not yet taken shows the selection icon in place of the avatar. The
            // icon's image follows is_select_dd, and a tap reports the action "调度" with -1 as the
            // second argument.
            if (!chauffeurOrder.isIs_take()) {
                diaodu_iv.setVisibility(View.VISIBLE);
                impic.setVisibility(View.GONE);
                if (chauffeurOrder.isIs_select_dd()){
                    diaodu_iv.setImageResource(R.drawable.icon_xz_o_y_20);
                }else {
                    diaodu_iv.setImageResource(R.drawable.icon_xz_o_n_20);
                }
                // A new listener is set on every bind and replaces the old one, so a recycled row
                // reports this bind's pos and listener rather than stale ones.
                diaodu_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClickListener(pos, -1, "调度");
                        }
                    }
                });
            }else {
                diaodu_iv.setVisibility(View.GONE);
                impic.setVisibility(View.VISIBLE);

            }
            // Builds the cargo line by appending each present field followed by spaces, skipping
            // empty strings and values that are not above zero. For example, goods "Steel", qty 3
            // and weight 2.5 give "Steel   3件   2.5KG   ".
            String productTxt = "";
            if (!TextUtils.isEmpty(chauffeurOrder.getGoods_name())){
                productTxt+=chauffeurOrder.getGoods_name()+"   ";
            }
            if (chauffeurOrder.getQty()>0){
                productTxt+=chauffeurOrder.getQty()+"件"+"   ";
            }
            if (!TextUtils.isEmpty(chauffeurOrder.getPackageX())){
                productTxt+=chauffeurOrder.getPackageX()+"   ";
            }
            if (chauffeurOrder.getWeight()>0){
                productTxt+=chauffeurOrder.getWeight()+"KG"+"   ";
            }
            if (chauffeurOrder.getVolumn()>0){
                productTxt+=chauffeurOrder.getVolumn()+"方"+"   ";
            }
            if (!TextUtils.isEmpty(chauffeurOrder.getMaxlength())){
                // The unit "米" is added only when the length text lacks it. For example, "6"
                // becomes "单边最长6米", while "6米" is kept as it is.
                if (chauffeurOrder.getMaxlength().contains("米")){
                    productTxt+=("单边最长"+chauffeurOrder.getMaxlength()+"    ");
                }else {
                    productTxt+=("单边最长"+chauffeurOrder.getMaxlength()+"米"+"   ");
                }

            }
            tv_product.setText(productTxt);
            //头像
            if (!TextUtils.isEmpty(chauffeurOrder.getPortrait_path())){
                // The placeholder stays visible while the portrait path loads, and it remains if
                // the load fails.
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.default_headportrait_40);
                Glide.with(mContext).load(chauffeurOrder.getPortrait_path()).apply(options).into(impic);
            }else {
                // Clearing cancels any pending load into this recycled ImageView, so an earlier
                // order's portrait cannot land on top of the default image set next.
                Glide.with(mContext).clear(impic);
                impic.setImageResource(R.drawable.default_headportrait_40);
            }
            //车型
            tvcartype.setText(chauffeurOrder.getVehicletype());
            //期望用车时间、
            if (!TextUtils.isEmpty(chauffeurOrder.getFetch_date())) {
                // A time part of "00:00:00" is replaced with the fetch period text, so a date-only
                // value shows the period. Any other time is shown unchanged.
                tvCartime.setText("用车:"+chauffeurOrder.getFetch_date().replace("00:00:00", chauffeurOrder.getFetch_period()));
            }else {
                tvCartime.setText("");
            }
            // "#.#" keeps at most one decimal digit, so a distance of "3.46" shows as "3.5" and
            // "12.0" shows as "12".
            DecimalFormat df = new DecimalFormat("#.#");
            // A distance string that does not parse as a number is shown as it is.
            String glsText;
            try {
                glsText = df.format(Double.parseDouble(chauffeurOrder.getGls()));
            } catch (NumberFormatException e) {
                glsText = chauffeurOrder.getGls();
            }
            // The fleet date takes priority, and the creation time is used only when the fleet
            // date is empty. The line reads, for example, "3.5公里 ·" followed by that time.
            String createTime = "";
            if (!TextUtils.isEmpty(chauffeurOrder.getFleet_date())){
                createTime = chauffeurOrder.getFleet_date();
            }
            if (TextUtils.isEmpty(createTime)){
                createTime = chauffeurOrder.getCreate_time1();
            }
            tvCreatetime.setText(glsText+"公里 ·"+createTime);
            //费用
            if (chauffeurOrder.getFreight()>0){
                tvacctotal.setVisibility(View.VISIBLE);
                tvacctotal.setText("¥"+chauffeurOrder.getFreight());
            }else {
                tvacctotal.setVisibility(View.GONE);
            }
            //装货地址
            if (itemextList.size() > 0) {
                String bAddress = "";
                if (itemextList.get(0).getR_city().contains("中山市") || itemextList.get(0).getR_city().contains("东莞市")) {
                    bAddress = itemextList.get(0).getR_province() + itemextList.get(0).getR_city() +itemextList.get(0).getR_addr();
                }else {
                    bAddress = itemextList.get(0).getR_province() + itemextList.get(0).getR_city() + itemextList.get(0).getR_area() + itemextList.get(0).getR_addr();
                }
                tv_bsite.setText(bAddress);
                // If every address part is empty, the view is hidden.
                if (TextUtils.isEmpty(bAddress)){
                    tv_bsite.setVisibility(View.GONE);
                }else {
                    tv_bsite.setVisibility(View.VISIBLE);
                }
                //卸货地址
                String eAddrees = "";
                if (itemextList.get(itemextList.size() - 1).getR_city().contains("中山市") || itemextList.get(itemextList.size() - 1).getR_city().contains("东莞市")) {
                    eAddrees = itemextList.get(itemextList.size() - 1).getR_province() + itemextList.get(itemextList.size() - 1).getR_city()
                            + itemextList.get(itemextList.size() - 1).getR_addr();
                } else {
                    eAddrees = itemextList.get(itemextList.size() - 1).getR_province() + itemextList.get(itemextList.size() - 1).getR_city()
                            + itemextList.get(itemextList.size() - 1).getR_area() + itemextList.get(itemextList.size() - 1).getR_addr();
                }
                tv_esite.setText(eAddrees);
                if (TextUtils.isEmpty(eAddrees)){
                    tv_esite.setVisibility(View.GONE);
                }else {
                    tv_esite.setVisibility(View.VISIBLE);
                }
            }
            //装货人
            tv_Name.setText(chauffeurOrder.getR_name());
            //电话是否显示、
            if (!TextUtils.isEmpty(chauffeurOrder.getR_mobile())) {
                tv_space.setVisibility(View.VISIBLE);
                im_sjcall.setVisibility(View.VISIBLE);
                tv_Tel.setVisibility(View.VISIBLE);
                tv_Tel.setText(chauffeurOrder.getR_mobile());
            } else {
                tv_space.setVisibility(View.GONE);
                im_sjcall.setVisibility(View.GONE);
                tv_Tel.setVisibility(View.GONE);
                tv_Tel.setText("");
            }
            //电话点击
            im_sjcall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.showCallPhoneDialog(mContext, "是否拨打电话", chauffeurOrder.getR_mobile());
                }
            });
            //备注
            if (!TextUtils.isEmpty(chauffeurOrder.getRemark())){
                llRemark.setVisibility(View.VISIBLE);
                tv_Remark.setText(chauffeurOrder.getRemark());
            }else {
                llRemark.setVisibility(View.GONE);
            }
            //跟车
            if (chauffeurOrder.getCar_man() > 0) {
                ll_genche.setVisibility(View.VISIBLE);
                tv_genche.setText(chauffeurOrder.getCar_man() + "人跟车");
            } else {
                ll_genche.setVisibility(View.GONE);
            }
            //尾板！
            if (chauffeurOrder.getIstailstock() > 0) {
                tv_weiban.setText("  带尾板");
            } else {
                tv_weiban.setText("");
            }
            //代收！
            if (chauffeurOrder.getAccdaishou() > 0) {
                lldaishou.setVisibility(View.VISIBLE);
                tv_dash_title.setVisibility(View.VISIBLE);
                tv_accdaishou.setText("￥" + df1.format(chauffeurOrder.getAccdaishou()));
            } else {
                lldaishou.setVisibility(View.GONE);
                tv_dash_title.setVisibility(View.GONE);
                tv_accdaishou.setText("");
            }
            // Navigates to the coordinates of the first item, which is the loading point. An order
            // without items has no point to navigate to.
            ivBsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemextList.size() > 0)
                        LocationUtil.invokingGDForLatLng(itemextList.get(0).getR_province(),itemextList.get(0).getR_lat(),itemextList.get(0).getR_lng(),mContext);
                }
            });
            // With no items, last is -1 and the tap does nothing, which matches the check on the
            // loading icon.
            ivEsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //导航到最后一个卸货地址
                    int last = itemextList.size() - 1;
                    if (last >= 0)
                        LocationUtil.invokingGDForLatLng(itemextList.get(last).getR_province(),itemextList.get(last).getR_lat(),itemextList.get(last).getR_lng(),mContext);
                }
            });
            // A tap on the row body reports the action "详情" with 0 as the second argument.
            llmain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onClickListener(pos,0,"详情");
                    }
                }
            });
            //抢单按钮
            if (item.getMainstate().equals("0")){
                /**
                 *  pdtype    普通模式，抢单  指派模式，接单
                 */
                tvQiangDan.setVisibility(View.VISIBLE);
                // The button appears only when mainstate is "0". pdtype "指派模式" labels it "接单" and
                // any other value labels it "抢单", but both labels report the same action, "抢单", to
                // the listener.
                if (item.getPdtype().equals("指派模式")){
                    tvQiangDan.setText("接单");
                }else {
                    tvQiangDan.setText("抢单");
                }
                tvQiangDan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null){
                            listener.onClickListener(pos,0,"抢单");
                        }
                    }
                });
            }else {
                // For any other mainstate the button is hidden, and its previous click handler
                // stays attached but cannot be reached.
                tvQiangDan.setVisibility(View.GONE);
            }
        }catch (NumberFormatException e){
            // Only a NumberFormatException is caught here. It is printed, and the views keep
            // whatever this bind had set before the failure.
            e.printStackTrace();
        }

    }

}
