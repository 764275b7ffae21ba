/*
 * Binds ChauffeurOrderItem rows in one of two modes picked by the type field. With type 0 each row
 * shows only a short address, tagged as the loading place on the first row or as a numbered
 * destination on later rows. With any other value each row becomes a full waybill card: the last
 * row is the loading place and shipper info, and earlier rows are destinations with
 * cash-on-delivery, receipt, urgent and signing state. Action buttons on destination rows report
 * through ControlInterface with an action label and the row position. Views are recycled via the
 * ViewHolder kept in each row's tag.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.ChauffeurOrderItem;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.util.List;

public class OrderDetailListAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChauffeurOrderItem> mdata;
    /**
     * Read on every bind: 0 selects the address-only mode and any other value selects the full
     * card mode.
     */
    private int type = 0;//type=0,获取取件运单明细列表
    /**
     * May stay null, in which case the action buttons only log when tapped.
     */
    ControlInterface controlInterface;
    public OrderDetailListAdapter(Context mContext, List<ChauffeurOrderItem> mdata){
        this.mContext = mContext;
        this.mdata = mdata;
    }

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(ControlInterface controlInterface){
        this.controlInterface = controlInterface;
    }

    /**
     * Rows already on screen keep their old mode until the list rebinds them, for example after
     * notifyDataSetChanged.
     */
    public void setType(int type) {
        this.type = type;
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

    public int getType() {
        return type;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        // Only Resources.NotFoundException is caught here, so other runtime exceptions propagate
        // out of getView instead of being swallowed.
        try {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_detail_list, null);
                viewHolder.newOrderLayout      = (LinearLayout)    convertView.findViewById(R.id.llNewOrder);
                viewHolder.orderInfoLayout     = (RelativeLayout)  convertView.findViewById(R.id.rlOrderInfo);
                viewHolder.typeView            = (TextView)        convertView.findViewById(R.id.tvType);
                viewHolder.addressView         = (TextView)        convertView.findViewById(R.id.tvAddress);
                viewHolder.orderTypeView       = (TextView)        convertView.findViewById(R.id.tvOrderType);
                viewHolder.orderIdView         = (TextView)        convertView.findViewById(R.id.tvOrderId);
                viewHolder.orderDateView       = (TextView)        convertView.findViewById(R.id.tvOrderdate);
                viewHolder.receiverNameView    = (TextView)        convertView.findViewById(R.id.tvName);
                viewHolder.receiverMobileView  = (TextView)        convertView.findViewById(R.id.tvTel);
                viewHolder.receiverAddressView = (TextView)        convertView.findViewById(R.id.tvRadd);
                viewHolder.codAmountView       = (TextView)        convertView.findViewById(R.id.tvaccdaishou);
                viewHolder.receiptView         = (TextView)        convertView.findViewById(R.id.tvBack);
                viewHolder.urgentView          = (TextView)        convertView.findViewById(R.id.tvUrgent);
                viewHolder.lineView            = (TextView)        convertView.findViewById(R.id.tvLine);
                viewHolder.codStateView        = (TextView)        convertView.findViewById(R.id.daishoustate);
                viewHolder.signStateIcon       = (ImageView)       convertView.findViewById(R.id.ivSignState);
                viewHolder.controlView         = (TextView)        convertView.findViewById(R.id.tvControl);
                viewHolder.messageView         = (TextView)        convertView.findViewById(R.id.tvMsg);
                viewHolder.additionalReqLayout = (LinearLayout)    convertView.findViewById(R.id.llAdditional_req);
                viewHolder.additionalReqView   = (TextView)        convertView.findViewById(R.id.tvAdditional_req);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final ChauffeurOrderItem item = mdata.get(i);
            // Both modes toggle the two container layouts explicitly because a recycled view may
            // come from the other mode.
            if (type == 0){
                //获取取件运单明细列表无运单信息
                viewHolder.newOrderLayout.setVisibility(View.VISIBLE);
                viewHolder.orderInfoLayout.setVisibility(View.GONE);
                // The address is city, area, street, r_number and then r_addr, with no separators
                // and no province; null parts appear as the text null.
                String address = item.getR_city()+item.getR_area()+item.getR_street()+item.getR_number()+item.getR_addr();
                viewHolder.addressView.setText(address);
                if (i == 0) {
                    viewHolder.typeView.setText("装货地");
                    viewHolder.typeView.setBackgroundResource(R.drawable.rectangle_right_blue_bg2);
                } else {
                    // Destinations take the raw position because 0 is the loading place, so
                    // position 3 shows destination 3.
                    String tips ="目的地" + i;
                    viewHolder.typeView.setText(tips);
                    viewHolder.typeView.setBackgroundResource(R.drawable.rectangle_yellow_bg);
                }
            }else {
                viewHolder.newOrderLayout.setVisibility(View.GONE);
                viewHolder.orderInfoLayout.setVisibility(View.VISIBLE);
                // In card mode the order is reversed and the loading place is the last item, so a
                // four-item list shows destinations 1 to 3 followed by the loading row.
                if (i == mdata.size()-1) {
                    viewHolder.orderTypeView.setText("装货地");
                    viewHolder.orderTypeView.setBackgroundResource(R.drawable.rectangle_right_blue_bg2);
                    viewHolder.lineView.setVisibility(View.GONE);
                    viewHolder.messageView.setText("发货信息");
                    //设置状态隐藏
                    viewHolder.receiptView.setVisibility(View.GONE);
                    viewHolder.urgentView.setVisibility(View.GONE);
                    viewHolder.codStateView.setVisibility(View.GONE);
                    viewHolder.controlView.setVisibility(View.GONE);
                    viewHolder.additionalReqLayout.setVisibility(View.VISIBLE);
                    viewHolder.signStateIcon.setVisibility(View.GONE);
                    viewHolder.additionalReqView.setText(item.getAdditional_req());
                    // The loading row shows getAccdaishou as a total prefixed with the yuan sign,
                    // printed the way Java formats its type, in place of a per-item collection
                    // amount.
                    String cost = "合计:¥" +item.getAccdaishou();
                    viewHolder.codAmountView.setText(cost);
                } else {
                    // Each branch sets the visibility of every view it toggles, since the recycled
                    // view may carry the other branch's state.
                    viewHolder.additionalReqLayout.setVisibility(View.GONE);
                    // Destinations count from 1 by position, so position 0 shows destination 1.
                    String tips ="目的地"+ (i + 1);
                    viewHolder.orderTypeView.setText(tips);
                    viewHolder.messageView.setText("收货信息");
                    viewHolder.orderTypeView.setBackgroundResource(R.drawable.rectangle_yellow_bg);
                    viewHolder.lineView.setVisibility(View.VISIBLE);
                    if (item.getAccdaishou()==0){//无代收
                        viewHolder.codAmountView.setText("");
                        viewHolder.codStateView.setVisibility(View.GONE);
                    }else {//有代收
                        String dishou ="¥" +item.getAccdaishou();
                        viewHolder.codAmountView.setText(dishou);
                        viewHolder.codStateView.setVisibility(View.VISIBLE);
                        // A non-zero collection amount shows the amount and a settlement badge.
                        // signState 0 gives the red unsettled badge and 1 the green settled one;
                        // any other value leaves the badge's text and colours as the recycled view
                        // had them.
                        if(item.getSignState()==0){
                            viewHolder.codStateView.setText("未结");
                            viewHolder.codStateView.setTextColor(mContext.getResources().getColor(R.color.red4));
                            viewHolder.codStateView.setBackgroundResource(R.drawable.rectangle_blue_bg_red);
                        }else if(item.getSignState()==1){
                            viewHolder.codStateView.setText("已结");
                            viewHolder.codStateView.setTextColor(mContext.getResources().getColor(R.color.rz_success_color));
                            viewHolder.codStateView.setBackgroundResource(R.drawable.rectangle_blue_bg_green);
                        }
                    }
                    // The receipt and urgent markers are shown for any non-zero flag, not only 1.
                    if (item.getReceipt()==0){//无回单
                        viewHolder.receiptView.setVisibility(View.GONE);
                    }else {
                        viewHolder.receiptView.setVisibility(View.VISIBLE);
                    }
                    if (item.getUrgent()==0){//无加急
                        viewHolder.urgentView.setVisibility(View.GONE);
                    }else {
                        viewHolder.urgentView.setVisibility(View.VISIBLE);
                    }
                    // The button follows a sequence. ship_state 0 offers confirm loading. Once
                    // loaded, a non-zero signState shows the signed icon and hides the button, and
                    // loaded but unsigned offers confirm signing; for example ship_state 1 with
                    // signState 0 ends in the last branch.
                    if (item.getShip_state()==0){//未装货
                        viewHolder.controlView.setVisibility(View.VISIBLE);
                        viewHolder.controlView.setText("确认装货");
                        viewHolder.controlView.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                        viewHolder.signStateIcon.setVisibility(View.GONE);
                        // Listeners are set anew on each bind and capture the final position i,
                        // which is what the host receives; the label 装货 tells it which action was
                        // asked for.
                        viewHolder.controlView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.e("点击", "OnClick");
                                //防止重复点击
                                if (!NoDoubleClickUtils.isDoubleClick()) {
                                    if (controlInterface != null) {
                                        controlInterface.control("装货", i);
                                    }
                                }
                            }
                        });
                    }else if(item.getSignState()!=0){//已装货就判断是否签收
                        if(item.getSignState()!=0){//已收货
                            viewHolder.signStateIcon.setVisibility(View.VISIBLE);//显示已签收图标
                            viewHolder.controlView.setVisibility(View.GONE);
                        }
                    }else {
                        // Reached only when ship_state is non-zero and signState is 0; the
                        // callback gets the label 签收 with the same position.
                        viewHolder.controlView.setText("确认签收");
                        viewHolder.controlView.setVisibility(View.VISIBLE);
                        viewHolder.controlView.setTextColor(mContext.getResources().getColor(R.color.green2));
                        viewHolder.signStateIcon.setVisibility(View.GONE);
                        viewHolder.controlView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.e("点击", "OnClick");
                                //防止重复点击
                                if (!NoDoubleClickUtils.isDoubleClick()) {
                                    if (controlInterface != null) {
                                        controlInterface.control("签收", i);
                                    }
                                }
                            }
                        });
                    }
                }
                // These receiver and waybill fields are filled for every card-mode row, the
                // loading row included.
                viewHolder.orderIdView.setText(item.getGoods_group_id());
                viewHolder.orderDateView.setText(item.getOrderdate());
                viewHolder.receiverNameView.setText(item.getR_name());
                viewHolder.receiverMobileView.setText(item.getR_mobile());
                // Same field order as the address-only mode, with no province and no separators.
                String address = item.getR_city()+item.getR_area()+item.getR_street()+item.getR_number()+item.getR_addr();
                viewHolder.receiverAddressView.setText(address);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Implemented by the host screen: control is the action label (装货 or 签收 as sent here) and
     * position is the adapter position of the row.
     */
    public interface ControlInterface{
        void control(String control, int position);
    }
    /**
     * Caches the row's child views so findViewById runs once per inflated view; fields used in
     * only one mode stay bound but hidden in the other.
     */
    class ViewHolder {
        LinearLayout    newOrderLayout;
        RelativeLayout  orderInfoLayout;
        TextView        typeView;
        TextView        addressView;
        TextView        orderTypeView;
        TextView        orderIdView;
        TextView        orderDateView;
        TextView        receiverNameView;
        TextView        receiverMobileView;
        TextView        receiverAddressView;
        TextView        codAmountView;
        TextView        codStateView;
        TextView        receiptView;
        TextView        urgentView;
        ImageView       signStateIcon;
        TextView        lineView;
        TextView        controlView;
        TextView        messageView;
        LinearLayout    additionalReqLayout;
        TextView        additionalReqView;
    }
}
