/*
 * Binds a list of orders to the rows of a list view and turns taps in those rows into calls on a
 * ControlInterface. getView reuses or inflates a row and caches its views in a ViewHolder stored
 * as the row's tag. It then fills texts and visibilities from the OrderInfoNew at that position
 * and attaches new click listeners built from that order and position. The order state decides
 * which action button shows and which tag it sends. setTimeInButton runs a one-second countdown on
 * one order's print button, shared through the index field, and refreshes the list on each tick.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.OrderInfoNew;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.DateUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyOrderListNewAdapter extends BaseAdapter {
    /**
     * The list passed to the constructor is kept as is, not copied, so changes made to it show
     * after notifyDataSetChanged.
     */
    private List<OrderInfoNew> mdata;
    /**
     * Amounts are shown with no fraction digits, rounded half to even: 155.5 gives "156" and 12.5
     * gives "12".
     */
    private DecimalFormat df1 = new DecimalFormat("#");
    /**
     * Ship and sign remark dates are read with this pattern. A date in any other form is shown as
     * given.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Tonnage is shown with at most one fraction digit: a weight of 1500 divided by 1000 gives
     * "1.5", and 2000 gives "2".
     */
    private DecimalFormat df2 = new DecimalFormat("0.#");
    /**
     * Used to inflate rows; the click listeners also read it directly to host their call and map
     * dialogs.
     */
    Context mContext;
    /**
     * Receives action-button taps. The listeners read it at tap time and do nothing while it is
     * null, so it can be set after the adapter is attached.
     */
    ControlInterface controlInterface;
    private int mainatate;
    private TextView mTvPrint;
    /**
     * The running countdown, if any. setTimeInButton cancels it before starting another, so at
     * most one countdown runs per adapter.
     */
    private Timer timer;

    public MyOrderListNewAdapter(Context mContext, List<OrderInfoNew> mdata, int mainatate) {
        this.mContext = mContext;
        this.mdata = mdata;
        this.mainatate = mainatate;
    }

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }

    @Override
    public int getCount() {
        // The row count is the list size; the list must not be null.
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Any exception while binding is caught here. The
        // row is then returned with only the fields set before the failure.
        try {
            // A recycled row already carries its ViewHolder as its tag, so the findViewById
            // lookups below run once per inflated row.
            if (convertView != null) {
                holder = (MyOrderListNewAdapter.ViewHolder) convertView.getTag();
            } else {
                holder = new MyOrderListNewAdapter.ViewHolder();
                // With a null parent, the inflater does not apply the layout params of the item's
                // root view.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_list_new, null);
                holder.tvOrderId = (TextView) convertView.findViewById(R.id.tvOrderId);
                holder.tvOrderDate = (TextView) convertView.findViewById(R.id.tvOrderdate);
                holder.tvSName = (TextView)convertView.findViewById(R.id.tv_S_Name);
                holder.tvSTel = (TextView)convertView.findViewById(R.id.tv_S_Tel);
                holder.tvSAddr = (TextView)convertView.findViewById(R.id.tv_S_Addr);
                holder.tvGoodInfo = (TextView) convertView.findViewById(R.id.tvGoodInfo);
                holder.tvRName = (TextView)convertView.findViewById(R.id.tv_R_Name);
                holder.tvRTel = (TextView)convertView.findViewById(R.id.tv_R_Tel);
                holder.tvRAddr = (TextView)convertView.findViewById(R.id.tv_R_Addr);
                holder.tvAccTotal = (TextView) convertView.findViewById(R.id.tvAccTotal);
                holder.tvReceiveFreight = (TextView) convertView.findViewById(R.id.tvReceivefreight);
                holder.tvAccSL = (TextView) convertView.findViewById(R.id.tvAccSL);
                holder.tvAccZX = (TextView) convertView.findViewById(R.id.tvAccZX);
                holder.tvOtherFeeOut = (TextView) convertView.findViewById(R.id.tvOtherfee_out);
                holder.tvAccDaishou = (TextView) convertView.findViewById(R.id.tvaccdaishou);
                holder.tvDaishouState = (TextView)convertView.findViewById(R.id.daishoustate);
                holder.tvBack = (TextView)convertView.findViewById(R.id.tvBack);
                holder.tvRemark = (TextView)convertView.findViewById(R.id.tvRemark);
                holder.tvControl = (TextView)convertView.findViewById(R.id.tvControl);
                holder.tvLine = (TextView)convertView.findViewById(R.id.tvLine);
                holder.tvFetchPeriod = (TextView) convertView.findViewById(R.id.tvFetch_period);
                holder.tvShipRemark = (TextView) convertView.findViewById(R.id.tvShipremark);
                holder.tvSignRemark = (TextView)convertView.findViewById(R.id.tvSignremark);
                holder.tvWlyqAddr = (TextView) convertView.findViewById(R.id.tv_WLYQ_Addr);
                holder.tvPrint = (TextView) convertView.findViewById(R.id.tvPrint);
                holder.tvError = (TextView) convertView.findViewById(R.id.tvError);
                holder.tvAccUpdate = (TextView) convertView.findViewById(R.id.tvAccUpdate);
                holder.tvBtnTopLine = (TextView) convertView.findViewById(R.id.tvBtnTopLine);
                holder.tvChat = (TextView) convertView.findViewById(R.id.tvChat);
                holder.tvPayType = (TextView) convertView.findViewById(R.id.tvPayType);
                holder.tvAllTakeFreight = (TextView) convertView.findViewById(R.id.tvallTakefreight);
                holder.ivSignState = (ImageView)convertView.findViewById(R.id.ivSignState);
                holder.ivSTel = (ImageView)convertView.findViewById(R.id.iv_S_tel);
                holder.ivRTel = (ImageView)convertView.findViewById(R.id.iv_R_Tel);
                holder.ivSAddr = (ImageView)convertView.findViewById(R.id.iv_S_Addr);
                holder.ivRAddr = (ImageView)convertView.findViewById(R.id.iv_R_Addr);
                holder.llSAddr = (LinearLayout) convertView.findViewById(R.id.ll_S_Addr);
                holder.llRAddr = (LinearLayout) convertView.findViewById(R.id.ll_R_Addr);
                holder.llShipRemark = (LinearLayout) convertView.findViewById(R.id.llShipRemark);
                holder.llSignRemark = (LinearLayout) convertView.findViewById(R.id.llSignRemark);
                holder.tvGls = (TextView) convertView.findViewById(R.id.tvgls);
                holder.llAcc = (LinearLayout) convertView.findViewById(R.id.llAcc);
                holder.llOrderType = (LinearLayout) convertView.findViewById(R.id.ll_OrderType);
                holder.llPersonMsg = (LinearLayout) convertView.findViewById(R.id.ll_Personmsg);
                holder.llWlyqAddr = (LinearLayout) convertView.findViewById(R.id.ll_WLYQ_Addr);
                holder.llGoodInfo = (LinearLayout) convertView.findViewById(R.id.llGoodInfo);
                holder.llRMsg = (LinearLayout) convertView.findViewById(R.id.ll_R_msg);
                holder.llDaishou = (LinearLayout) convertView.findViewById(R.id.ll_daishou);
                holder.llFetchPeriod = (LinearLayout) convertView.findViewById(R.id.ll_Fetch_period);

                holder.llRemark = (LinearLayout) convertView.findViewById(R.id.llRemark);
                holder.llType = (LinearLayout)convertView.findViewById(R.id.ll_type);
                holder.llTmsUnit = (LinearLayout)convertView.findViewById(R.id.ll_TmsUnit);
                holder.tvTmsUnit = (TextView) convertView.findViewById(R.id.tv_TmsUnit);

                holder.llBack = (LinearLayout)convertView.findViewById(R.id.ll_Back);
                // Storing the holder lets a recycled row skip the lookups above.
                convertView.setTag(holder);
            }
            // For a null order the recycled row keeps showing whatever it showed before.
            OrderInfoNew oin = mdata.get(position);
            if (oin != null) {
                holder.tvLine.setVisibility(View.GONE);
                holder.tvOrderId.setText(oin.getOrd_id());
                // Only order type "1" shows the type block; a null or empty type hides it.
                if (!TextUtils.isEmpty(oin.getOrder_type()) && oin.getOrder_type().equals("1")){
                    holder.llType.setVisibility(View.VISIBLE);
                }else {
                    holder.llType.setVisibility(View.GONE);
                }
                holder.tvOrderDate.setText(oin.getCreate_time());
                if (!TextUtils.isEmpty(oin.getTmsunit())){
                    holder.llTmsUnit.setVisibility(View.VISIBLE);
                    holder.tvTmsUnit.setText(oin.getTmsunit());
                }else {
                    holder.llTmsUnit.setVisibility(View.GONE);
                }
                holder.tvSName.setText(oin.getS_name());
                // Rows are recycled, so each view here is set in both branches; a branch that left
                // a view alone would keep the previous order's value.
                if (!TextUtils.isEmpty(oin.getS_mobile())) {
                    holder.tvSTel.setText(oin.getS_mobile());
                    holder.ivSTel.setVisibility(View.VISIBLE);
                    //拨打电话
                    holder.tvSTel.setOnClickListener(new MyOrderListNewAdapter$1(this, oin));
                    holder.ivSTel.setOnClickListener(new MyOrderListNewAdapter$2(this, oin));
                }else{
                    holder.tvSTel.setText("");
                    holder.ivSTel.setVisibility(View.GONE);
                }
                // Distance is shown only when positive, e.g. 12 gives "12公里"; zero or less hides
                // it.
                if (oin.getDistance()>0){
                    holder.tvGls.setVisibility(View.VISIBLE);
                    holder.tvGls.setText(oin.getDistance()+"公里");
                }else {
                    holder.tvGls.setVisibility(View.GONE);
                    holder.tvGls.setText("");
                }
                // The displayed address is the street address and building number joined by "·",
                // then a new line with city, area and street. The map listener gets the same parts
                // in another order with no separators.
                String sa = oin.getS_addr()+"·"+oin.getS_b_no()+"\n"+oin.getS_city() + oin.getS_area()+ oin.getS_street();
                // The shipper map listener is attached only when there is a street address.
                if (!TextUtils.isEmpty(oin.getS_addr())){

                    String address  = oin.getS_city() + oin.getS_area()+oin.getS_street()+oin.getS_addr()+oin.getS_b_no();
                    holder.tvSAddr.setText(sa);
                    holder.llSAddr.setOnClickListener(new MyOrderListNewAdapter$3(this, address));
                }else {
                    holder.tvSAddr.setText("");
                }

                holder.tvWlyqAddr.setText(oin.getCompanyname() + "·" + oin.getLogistics_park());
                // The goods line holds the name, the count with 件, the packages, the weight
                // divided by 1000 through df2 with 吨, the volume with 方, then the max length. For
                // example, a weight of 1250 gives "1.2吨" under half-even rounding.
                holder.tvGoodInfo.setText(oin.getGoods_name() + " " + oin.getTotal() + "件 " + oin.getPackages() + " " + df2.format(oin.getWeight() / 1000.0) + "吨 " + oin.getVolumn() + "方 " + oin.getMaxlength());
                holder.tvRName.setText(oin.getR_name());
                holder.tvRTel.setText(oin.getR_mobile());
                // The receiver phone follows the shipper branch; its two call listeners pass 1
                // instead of 0.
                if (!TextUtils.isEmpty(oin.getR_mobile())) {
                    holder.tvRTel.setText(oin.getR_mobile());
                    holder.ivRTel.setVisibility(View.VISIBLE);
                    //拨打电话
                    holder.tvRTel.setOnClickListener(new MyOrderListNewAdapter$4(this, oin));
                    holder.ivRTel.setOnClickListener(new MyOrderListNewAdapter$5(this, oin));
                }else{
                    holder.tvRTel.setText("");
                    holder.ivRTel.setVisibility(View.GONE);
                }
                String ra = oin.getR_addr()+"·"+oin.getR_b_no()+"\n"+oin.getR_city() + oin.getR_area()+ oin.getR_street();
                // The receiver address uses the same display format as the shipper one and gets
                // its own map listener.
                if (!TextUtils.isEmpty(oin.getR_addr())){
                    holder.tvRAddr.setText(ra);
                    String address  = oin.getR_city() + oin.getR_area()+oin.getR_street()+oin.getR_addr()+oin.getR_b_no();
                    holder.llRAddr.setOnClickListener(new MyOrderListNewAdapter$6(this, address));
                }else {
                    holder.tvRAddr.setText("");
                }
                // The fee block is shown only when the logged-in user's showfee is 1.
                if (ConstValues.LoginUser().getShowfee() == 1){
                    holder.llAcc.setVisibility(View.VISIBLE);
                }else{
                    holder.llAcc.setVisibility(View.GONE);
                }
                // The total is freight plus upstairs, loading and other fees. For example, 100 +
                // 20 + 30 + 5.5 = 155.5 is shown as "合计:156".
                holder.tvAccTotal.setText("合计:" + df1.format(oin.getReceivefreight() + oin.getUpstairs_freight() + oin.getZxfreight() + oin.getOtherfee_out()));
                holder.tvReceiveFreight.setText("运费:" + df1.format(oin.getReceivefreight()));
                // Each extra fee line shows only when its amount parses to non-zero; an upstairs
                // fee of 20 on floor 3 shows "上3楼:20".
                if (!TextUtils.isEmpty(oin.getUpstairs_freight()+"") && Double.parseDouble(oin.getUpstairs_freight()+"")!=0) {
                    holder.tvAccSL.setVisibility(View.VISIBLE);
                    holder.tvAccSL.setText(String.format("上%s楼:%s", oin.getFloor(), df1.format(oin.getUpstairs_freight())));
                } else {
                    holder.tvAccSL.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(oin.getZxfreight()+"") && Double.parseDouble(oin.getZxfreight()+"")!=0) {
                    holder.tvAccZX.setVisibility(View.VISIBLE);
                    holder.tvAccZX.setText(String.format("装卸:%s", df1.format(oin.getZxfreight())));
                } else {
                    holder.tvAccZX.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(oin.getOtherfee_out()+"") && Double.parseDouble(oin.getOtherfee_out()+"")!=0) {
                    holder.tvOtherFeeOut.setVisibility(View.VISIBLE);
                    holder.tvOtherFeeOut.setText(String.format("其他:%s", df1.format(oin.getOtherfee_out())));
                } else {
                    holder.tvOtherFeeOut.setVisibility(View.GONE);
                }

                // Each positive collect amount shows its own line and also the collection block
                // llDaishou. That block is hidden further down only when all three amounts are
                // zero or less.
                if (oin.getTakefreight()>0){
                    holder.tvPayType.setVisibility(View.VISIBLE);
                    holder.llDaishou.setVisibility(View.VISIBLE);
                    holder.tvPayType.setText("到付:"+ df1.format(oin.getTakefreight()));
                }else {
                    holder.tvPayType.setVisibility(View.GONE);
                }

                if (oin.getTakeallfreight()>0){
                    holder.tvAllTakeFreight.setVisibility(View.VISIBLE);
                    holder.llDaishou.setVisibility(View.VISIBLE);
                    holder.tvAllTakeFreight.setText("收款合计:"+ df1.format(oin.getTakeallfreight()));
                }else {
                    holder.tvAllTakeFreight.setVisibility(View.GONE);
                }

                // Goods payment: zero clears the text, and any other value is shown raw after "¥".
                // tvDaishouState is hidden in both branches.
                if (oin.getCol_of_goods() == 0) {
                    holder.tvAccDaishou.setText("");
                    holder.tvDaishouState.setVisibility(View.GONE);
                } else {
                    holder.tvAccDaishou.setText("¥" + oin.getCol_of_goods());
                    holder.llDaishou.setVisibility(View.VISIBLE);
                    holder.tvDaishouState.setVisibility(View.GONE);
                }

                // This runs after the three checks above, because each of them can only make
                // llDaishou visible. Without it, a recycled row could keep the block from an
                // earlier order.
                if (oin.getTakefreight()<=0 && oin.getTakeallfreight()<=0  && oin.getCol_of_goods() <=0){
                    holder.llDaishou.setVisibility(View.GONE);
                }

                // The receipt text and its block show only for a non-empty receipt type.
                if (!TextUtils.isEmpty(oin.getReceipt_type())){
                    holder.tvBack.setText(oin.getReceipt_type());
                    holder.tvBack.setVisibility(View.VISIBLE);
                    holder.llBack.setVisibility(View.VISIBLE);
                }else {
                    holder.tvBack.setVisibility(View.GONE);
                    holder.llBack.setVisibility(View.GONE);
                }
                // A midnight time "00:00:00" in the fetch date is replaced by a space before the
                // period is appended; any other time is kept. A null fetch date throws here and is
                // caught below, leaving the rest of the row unbound.
                String fetch = oin.getFetch_date().replace("00:00:00"," ")+oin.getFetch_period();
                holder.tvFetchPeriod.setText(fetch);
                String n = null;
                // The escort count is shown in grey, then " | " and the remark, as in "2人跟车 |
                // text". The remark is escaped before Html.fromHtml, so it is shown as plain text.
                // A negative escort count falls through to the last branch and clears the remark.
                if (oin.getOrder_car_man() > 0 && !TextUtils.isEmpty(oin.getRemark())){
                    n = String.format("<font color='#9AA5B5'>%s</font>%s", oin.getOrder_car_man() + "人跟车", " | " + TextUtils.htmlEncode(oin.getRemark()));
                    holder.tvRemark.setText(Html.fromHtml(n));
                } else if (oin.getOrder_car_man() > 0 && TextUtils.isEmpty(oin.getRemark())){
                     n = String.format("<font color='#9AA5B5'>%s</font>", oin.getOrder_car_man() + "人跟车");
                    holder.tvRemark.setText(Html.fromHtml(n));
                }else if (oin.getOrder_car_man() == 0 && !TextUtils.isEmpty(oin.getRemark())){
                     n = String.format("%s", TextUtils.htmlEncode(oin.getRemark()));
                    holder.tvRemark.setText(Html.fromHtml(n));
                } else {
                    holder.tvRemark.setText("");
                }

                // The block is hidden whenever the text set above is blank after trimming, which
                // covers the cleared branch and a remark of only spaces.
                if (TextUtils.isEmpty(holder.tvRemark.getText().toString().trim())){
                    holder.llRemark.setVisibility(View.GONE);
                }else {
                    holder.llRemark.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(oin.getShipremark())){
                    holder.llShipRemark.setVisibility(View.VISIBLE);
                    // Shows the date as "MM-dd HH:mm" followed by the remark. The date must parse
                    // with sdf; one that does not parse is shown as given.
                    holder.tvShipRemark.setText(formatRemarkDate(oin.getShipremarkdate())+" "+oin.getShipremark());
                }else {
                    holder.llShipRemark.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(oin.getSignremark())){
                    holder.llSignRemark.setVisibility(View.VISIBLE);
                    // Same format as the ship remark: the formatted date, a space, then the
                    // remark.
                    holder.tvSignRemark.setText(formatRemarkDate(oin.getSignremarkdate())+" "+oin.getSignremark());
                }else {
                    holder.llSignRemark.setVisibility(View.GONE);
                }
                /**
                 * 订单状态:
                 * 当前订单已接 2,
                 * 当前订单装货中 5,
                 * 当前订单运送中 3,
                 * 当前订单完成 4
                 */
                if (oin.getOrder_state() == 2) {//当前订单已接
                    // Accepted orders show only the confirm and chat buttons; print, fee and error
                    // stay hidden.
                    holder.tvBtnTopLine.setVisibility(View.VISIBLE);
                    holder.tvPrint.setVisibility(View.GONE);
                    holder.tvAccUpdate.setVisibility(View.GONE);
                    holder.tvError.setVisibility(View.GONE);
                    holder.tvControl.setVisibility(View.VISIBLE);
                    holder.tvChat.setVisibility(View.VISIBLE);
                    holder.tvControl.setText("确认接单");
                    holder.ivSignState.setVisibility(View.GONE);
                    holder.tvControl.setOnClickListener(new MyOrderListNewAdapter$7(this, oin, position));

                    holder.llOrderType.setVisibility(View.VISIBLE);
                    holder.llPersonMsg.setVisibility(View.VISIBLE);
                    holder.llSAddr.setVisibility(View.VISIBLE);
                    holder.llWlyqAddr.setVisibility(View.VISIBLE);
                    holder.llGoodInfo.setVisibility(View.VISIBLE);
                    holder.llRMsg.setVisibility(View.VISIBLE);
                    holder.llRAddr.setVisibility(View.VISIBLE);
                    holder.llAcc.setVisibility(View.VISIBLE);
                    holder.llFetchPeriod.setVisibility(View.VISIBLE);

                }else if (oin.getOrder_state() == 5){//当前订单装货中
                    // While loading, all four buttons show and confirm sends "装货".
                    holder.tvBtnTopLine.setVisibility(View.VISIBLE);
                    holder.tvPrint.setVisibility(View.VISIBLE);
                    holder.tvAccUpdate.setVisibility(View.VISIBLE);
                    holder.tvError.setVisibility(View.VISIBLE);
                    holder.tvControl.setVisibility(View.VISIBLE);
                    holder.tvChat.setVisibility(View.VISIBLE);
                    holder.tvControl.setText("确认装货");
                    holder.ivSignState.setVisibility(View.GONE);
                    holder.tvControl.setOnClickListener(new MyOrderListNewAdapter$8(this, oin, position));

                    holder.llOrderType.setVisibility(View.VISIBLE);
                    holder.llPersonMsg.setVisibility(View.VISIBLE);
                    holder.llSAddr.setVisibility(View.VISIBLE);
                    holder.llWlyqAddr.setVisibility(View.VISIBLE);
                    holder.llGoodInfo.setVisibility(View.VISIBLE);
                    holder.llRMsg.setVisibility(View.VISIBLE);
                    holder.llRAddr.setVisibility(View.VISIBLE);
                    holder.llAcc.setVisibility(View.VISIBLE);
                    holder.llFetchPeriod.setVisibility(View.VISIBLE);

                }else if((oin.getPay_type().equals("收货人到付") && !oin.getAccdaishoustate().equals("1")&& oin.getOrder_state() == 3)|| (oin.getCol_of_goods() > 0 && !oin.getAccdaishoustate().equals("1")&& oin.getOrder_state() == 3)) {//当前订单运送中
                    holder.tvBtnTopLine.setVisibility(View.VISIBLE);
                    holder.tvPrint.setVisibility(View.VISIBLE);
                    holder.tvAccUpdate.setVisibility(View.VISIBLE);
                    holder.tvError.setVisibility(View.VISIBLE);
                    holder.tvControl.setText("在线收款");
                    holder.tvControl.setVisibility(View.VISIBLE);
                    holder.tvChat.setVisibility(View.VISIBLE);
                    holder.ivSignState.setVisibility(View.GONE);
                    holder.tvControl.setOnClickListener(new MyOrderListNewAdapter$9(this, oin, position));

                    holder.llOrderType.setVisibility(View.VISIBLE);
                    holder.llPersonMsg.setVisibility(View.VISIBLE);
                    holder.llSAddr.setVisibility(View.VISIBLE);
                    holder.llWlyqAddr.setVisibility(View.VISIBLE);
                    holder.llGoodInfo.setVisibility(View.VISIBLE);
                    holder.llRMsg.setVisibility(View.VISIBLE);
                    holder.llRAddr.setVisibility(View.VISIBLE);
                    holder.llAcc.setVisibility(View.VISIBLE);
                    holder.llFetchPeriod.setVisibility(View.VISIBLE);
                }else if (oin.getOrder_state() == 3){//当前订单运送中
                    holder.tvPrint.setVisibility(View.VISIBLE);
                    holder.tvAccUpdate.setVisibility(View.VISIBLE);
                    holder.tvError.setVisibility(View.VISIBLE);
                    holder.tvBtnTopLine.setVisibility(View.VISIBLE);
                    holder.tvControl.setText("确认签收");
                    holder.tvControl.setVisibility(View.VISIBLE);
                    holder.ivSignState.setVisibility(View.GONE);
                    holder.tvChat.setVisibility(View.VISIBLE);
                    holder.tvControl.setOnClickListener(new MyOrderListNewAdapter$10(this, oin, position));

                    holder.llOrderType.setVisibility(View.VISIBLE);
                    holder.llPersonMsg.setVisibility(View.VISIBLE);
                    holder.llSAddr.setVisibility(View.VISIBLE);
                    holder.llWlyqAddr.setVisibility(View.VISIBLE);
                    holder.llGoodInfo.setVisibility(View.VISIBLE);
                    holder.llRMsg.setVisibility(View.VISIBLE);
                    holder.llRAddr.setVisibility(View.VISIBLE);
                    holder.llAcc.setVisibility(View.VISIBLE);
                    holder.llFetchPeriod.setVisibility(View.VISIBLE);

                }else if (oin.getOrder_state() == 4){//当前订单完成
                    holder.ivSignState.setVisibility(View.GONE);
                    holder.tvControl.setVisibility(View.GONE);
                    holder.tvPrint.setVisibility(View.GONE);
                    holder.tvAccUpdate.setVisibility(View.GONE);
                    holder.tvError.setVisibility(View.GONE);
                    holder.tvBtnTopLine.setVisibility(View.GONE);
                    holder.tvChat.setVisibility(View.GONE);
                    holder.tvGls.setVisibility(View.GONE);
                    holder.llOrderType.setVisibility(View.VISIBLE);
                    holder.llPersonMsg.setVisibility(View.GONE);
                    holder.llSAddr.setVisibility(View.GONE);
                    holder.llWlyqAddr.setVisibility(View.GONE);
                    holder.llGoodInfo.setVisibility(View.GONE);
                    holder.llRMsg.setVisibility(View.GONE);
                    holder.llRAddr.setVisibility(View.GONE);
                    holder.llAcc.setVisibility(View.VISIBLE);
                    holder.llFetchPeriod.setVisibility(View.GONE);
                    holder.llDaishou.setVisibility(View.GONE);
                    holder.llBack.setVisibility(View.GONE);
                    holder.llRemark.setVisibility(View.GONE);
                    holder.llShipRemark.setVisibility(View.GONE);
                    holder.llSignRemark.setVisibility(View.GONE);

                }else {

                    holder.tvControl.setVisibility(View.GONE);
                    holder.ivSignState.setVisibility(View.GONE);
                    holder.tvPrint.setVisibility(View.GONE);
                    holder.tvAccUpdate.setVisibility(View.GONE);
                    holder.tvError.setVisibility(View.GONE);
                    holder.tvBtnTopLine.setVisibility(View.GONE);
                    holder.tvChat.setVisibility(View.GONE);

                    holder.llOrderType.setVisibility(View.VISIBLE);
                    holder.llPersonMsg.setVisibility(View.VISIBLE);
                    holder.llSAddr.setVisibility(View.VISIBLE);
                    holder.llWlyqAddr.setVisibility(View.VISIBLE);
                    holder.llGoodInfo.setVisibility(View.VISIBLE);
                    holder.llRMsg.setVisibility(View.VISIBLE);
                    holder.llRAddr.setVisibility(View.VISIBLE);
                    holder.llAcc.setVisibility(View.VISIBLE);
                    holder.llFetchPeriod.setVisibility(View.VISIBLE);
                    holder.llDaishou.setVisibility(View.VISIBLE);

                }
                // The state branches above all set llAcc visible, so the showfee rule is applied
                // again after them.
                if (ConstValues.LoginUser().getShowfee() != 1) {
                    holder.llAcc.setVisibility(View.GONE);
                }
                // While an order's countdown runs, the print button shows the remaining count
                // padded with spaces, e.g. "   3   ", on the hui4 background. Otherwise the
                // order's timer state is reset (flag off, count 10) and the button returns to "打印"
                // on hui3. Binding a row therefore writes to its order.
                if (oin.isTimer() && oin.getTimerInt() > 0) {
                    holder.tvPrint.setText("   " + oin.getTimerInt() + "   ");
                    holder.tvPrint.setBackgroundResource(R.drawable.rectangle_blue_bg_hui4);
                } else {
                    oin.setTimer(false);
                    oin.setTimerInt(10);
                    holder.tvPrint.setBackgroundResource(R.drawable.rectangle_blue_bg_hui3);
                    holder.tvPrint.setEnabled(true);
                    holder.tvPrint.setText("打印");

                }
                // Listeners go on all four buttons in every state, even hidden ones. The print
                // listener acts only when index is 5, that is, when no countdown is mid-way.
                holder.tvPrint.setOnClickListener(new MyOrderListNewAdapter$11(this, oin, position));

                holder.tvAccUpdate.setOnClickListener(new MyOrderListNewAdapter$12(this, oin, position));
                holder.tvError.setOnClickListener(new MyOrderListNewAdapter$13(this, oin, position));

                holder.tvChat.setOnClickListener(new MyOrderListNewAdapter$14(this, oin, position));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Parses with sdf and reformats as "MM-dd HH:mm". On any exception, including a null date, it
     * returns the input, with null turned into "". SimpleDateFormat.parse reads from the start of
     * the text and ignores anything after a match, so only text that does not begin with the
     * pattern falls back.
     */
    private String formatRemarkDate(String date) {
        try {
            return DateUtils.ToDateString(sdf.parse(date), "MM-dd HH:mm");
        } catch (Exception e) {
            return date == null ? "" : date;
        }
    }
    /**
     * Shared countdown value for setTimeInButton: 5 when idle, then 4, 3, 2 and 1 while a
     * countdown runs. It is not kept per order, so a countdown on one row affects the print check
     * on every row.
     */
    int index = 5;
    /**
     * Flags the order at position, cancels any earlier countdown without resetting index, then
     * fires a new Timer at once and every 1000 ms after. Starting from 5, the ticks set the
     * order's count to 4, 3, 2 and 1. The fifth tick resets index to 5 and clears the flag, so the
     * button counts for about four seconds.
     */
    public void setTimeInButton(final int position, final ListView listView) {
       mdata.get(position).setTimer(true);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The count and the orders are changed on the UI thread, where rows are bound.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                // If the list has shrunk past this position, the countdown stops and index is
                // reset without touching any order.
                if (position >= mdata.size()) {
                    timer.cancel();
                    index = 5;
                    return;
                }
                index--;
                Log.e("printer", "run: "+index);
                // At zero the countdown ends: Timer.cancel stops further ticks, and index returns
                // to 5 so print taps are accepted again.
                if (index <= 0) {
                        timer.cancel();
                        index = 5;
                        mdata.get(position).setTimerInt(index);
                        mdata.get(position).setTimer(false);
                } else {
                    mdata.get(position).setTimerInt(index);
                    mdata.get(position).setTimer(true);

                }
                // With a null list view the order data is still updated above, but no refresh is
                // posted.
                if (listView == null) {
                    Log.e("printer", "run: 刷新 view 没了");
                    return;
                }
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("printer", "run: 刷新"+index);
                        // Rebinding the visible rows makes getView read the order's timer flag and
                        // count and redraw the print button.
                        MyOrderListNewAdapter.this.notifyDataSetChanged();
                    }
                });
                    }
                });
            }
        }, 0, 1000);
    }


    /**
     * Holds one row's views, looked up once at inflation and kept as the row's tag.
     */
    class ViewHolder {
        TextView tvOrderId;
        TextView tvOrderDate;
        TextView tvSName;
        TextView tvSTel;
        TextView tvSAddr;
        TextView tvGoodInfo;
        TextView tvRName;
        TextView tvRTel;
        TextView tvRAddr;
        TextView tvError;//异常
        TextView tvAccTotal;
        TextView tvReceiveFreight;
        TextView tvAccSL;
        TextView tvAccZX;
        TextView tvOtherFeeOut;
        TextView tvAccDaishou;
        TextView tvDaishouState;
        TextView tvBack;
        TextView tvRemark;
        TextView tvControl;
        TextView tvLine;
        TextView tvFetchPeriod;
        TextView tvShipRemark;
        TextView tvSignRemark;
        TextView tvWlyqAddr;
        TextView tvPrint;//打印
        TextView tvAccUpdate;//费用登记
        TextView tvBtnTopLine;
        TextView tvGls;//公里数
        TextView tvChat;//联系客服
        TextView tvPayType;//到付
        TextView tvAllTakeFreight;//收款合计
        TextView tvTmsUnit;
        ImageView ivSignState;//签收状态
        ImageView ivRTel;//收货人电话
        ImageView ivSTel;//发货人电话
        ImageView ivRAddr;//收货人地址
        ImageView ivSAddr;//发货人地址

        LinearLayout llSAddr,llRAddr,llShipRemark,llSignRemark,llAcc,llOrderType,llPersonMsg,llWlyqAddr,llGoodInfo,llRMsg,llDaishou,llFetchPeriod;
        LinearLayout llBack; //回单

        LinearLayout llRemark,llType,llTmsUnit;

    }
    /**
     * Callback for row actions. tag is the action label, id is the order id, centerId receives the
     * order's center name, flag is "1" in every shown caller, and position is the row index at
     * bind time.
     */
    public interface ControlInterface{
        void control(String tag,String id, String centerId, String flag, int position);
    }
}
