/*
 * Binds dispatched ChauffeurOrder records to ListView rows, one row per order, showing the
 * customer, the sender block, goods, fees and remarks. Receiver details and the action button come
 * from the order's first item. getView inflates a row once, keeps its child views in a ViewHolder
 * stored as the row tag, and on each call rebinds every field from the order at that position,
 * creating fresh click listeners that capture that order. Phone, SMS and map taps open CommonUtils
 * dialogs. The action button reports through a ControlInterface that can be set at any time,
 * because each listener reads the field only when tapped. The mainatate value passed to the
 * constructor decides whether any action button or sign icon can appear at all.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.ChauffeurOrder;
import com.qualaro.wtcpdriver.model.ChauffeurOrderItem;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.DateUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class OrderAfterNewAdapter extends BaseAdapter {
    Context mContext;
    /**
     * This is the caller's list itself, not a copy, so getCount and getItem read it live and the
     * caller's changes show after notifyDataSetChanged; it must not be null, or getCount throws.
     */
    private List<ChauffeurOrder> mdata;
    /**
     * The pattern # prints no fraction digits and uses DecimalFormat's default HALF_EVEN rounding,
     * so 12.5 shows as 12, 13.5 as 14 and 8.0 as 8.
     */
    private DecimalFormat df1 = new DecimalFormat("#");

    /**
     * SimpleDateFormat is not thread-safe, so this one shared instance relies on formatRemarkDate
     * being called only from getView on the UI thread.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Gates the action area. At 1 or above, a row shows a load, collect or sign button, or the
     * signed icon. Below 1, both the button and the icon stay hidden whatever state the item is
     * in.
     */
    private int mainatate;

    /**
     * No ControlInterface is set here; until setControlInterface is called, taps on the action
     * button do nothing.
     */
    public OrderAfterNewAdapter(Context context, List<ChauffeurOrder> mdata, int mainatate) {
        mContext = context;
        this.mdata = mdata;
        this.mainatate = mainatate;
    }

    @Override
    public int getCount() {
        return mdata.size();
    }

    @Override
    public Object getItem(int position) {
        return mdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list is reordered or
        // items are inserted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Any exception while binding, such as a non-numeric fee or a null item list, is caught
        // below. The row then keeps whatever was set before the failure, plus whatever a
        // recycled view already showed.
        try {
            // A recycled convertView already carries its holder as a tag, so the many findViewById
            // lookups below run only once for each inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                // With a null root, the layout's own layout_ attributes are not turned into
                // LayoutParams here; the list supplies default ones when it adds the row.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_detail_after_new, null);
                //订单抬头(个数)
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                //头像
                holder.portrait = (ImageView) convertView.findViewById(R.id.ivPortrait_path);
                //名字
                holder.name = (TextView) convertView.findViewById(R.id.tvName);
                //手机号
                holder.phone = (TextView) convertView.findViewById(R.id.tvPhone);
                //用车时间
                holder.appointmentTime = (TextView) convertView.findViewById(R.id.tvAppo_Time);
                //电话图标
                holder.callIcon = (ImageView) convertView.findViewById(R.id.ivCall);
                //短信图标
                holder.msgIcon = (ImageView) convertView.findViewById(R.id.ivMsg);
                //订单编号
                holder.orderId = (TextView) convertView.findViewById(R.id.tvOrderId);
                //订单下单日期
                holder.orderDate = (TextView) convertView.findViewById(R.id.tvOrderdate);
                //寄件人姓名
                holder.senderName = (TextView) convertView.findViewById(R.id.tv_S_Name);
                //寄件人手机号
                holder.senderPhone = (TextView) convertView.findViewById(R.id.tv_S_Tel);
                //寄件人地址
                holder.senderAddr = (TextView) convertView.findViewById(R.id.tv_S_Addr);
                //物品信息
                holder.goodsInfo = (TextView) convertView.findViewById(R.id.tvGoodInfo);
                //收件人姓名
                holder.receiverName = (TextView) convertView.findViewById(R.id.tv_R_Name);
                //收件人手机号
                holder.receiverPhone = (TextView) convertView.findViewById(R.id.tv_R_Tel);
                //收件人地址
                holder.receiverAddr = (TextView) convertView.findViewById(R.id.tv_R_Addr);
                //运费总合
                holder.freightTotal = (TextView) convertView.findViewById(R.id.tvAccTotal);
                //上楼费
                holder.upstairsFreight = (TextView) convertView.findViewById(R.id.tvAccSL);
                //装卸费
                holder.unloadFreight = (TextView) convertView.findViewById(R.id.tvAccZX);
                //代收款
                holder.cashOnDelivery = (TextView) convertView.findViewById(R.id.tvaccdaishou);
                //代收款状态
                holder.cashOnDeliveryState = (TextView) convertView.findViewById(R.id.daishoustate);
                //回单方式
                holder.receiptType = (TextView) convertView.findViewById(R.id.tvBack);
                //订单备注
                holder.remark = (TextView) convertView.findViewById(R.id.tvRemark);
                //操作
                holder.control = (TextView) convertView.findViewById(R.id.tvControl);
                //订单分割线
                holder.line = (TextView) convertView.findViewById(R.id.tvLine);
                //取件时段
                holder.fetchPeriod = (TextView) convertView.findViewById(R.id.tvFetch_period);
                //发车备注
                holder.shipRemark = (TextView) convertView.findViewById(R.id.tvShipremark);
                //签收备注
                holder.signRemark = (TextView) convertView.findViewById(R.id.tvSignremark);
                //物流园区地址
                holder.logisticsAddr = (TextView) convertView.findViewById(R.id.tv_WLYQ_Addr);
                //签收状态图标
                holder.signStateIcon = (ImageView) convertView.findViewById(R.id.ivSignState);
                //寄件人电话图标
                holder.senderPhoneIcon = (ImageView) convertView.findViewById(R.id.iv_S_tel);
                //收件人电话图标
                holder.receiverPhoneIcon = (ImageView) convertView.findViewById(R.id.iv_R_Tel);
                //寄件人地址所在地图图标
                holder.senderAddrIcon = (ImageView) convertView.findViewById(R.id.iv_S_Addr);
                //收件人地址所在地图图标
                holder.receiverAddrIcon = (ImageView) convertView.findViewById(R.id.iv_R_Addr);
                //寄件人地址
                holder.senderAddrLayout = (LinearLayout) convertView.findViewById(R.id.ll_S_Addr);
                //收件人地址
                holder.receiverAddrLayout = (LinearLayout) convertView.findViewById(R.id.ll_R_Addr);
                //发车备注
                holder.shipRemarkLayout = (LinearLayout) convertView.findViewById(R.id.llShipRemark);
                //签收备注
                holder.signRemarkLayout = (LinearLayout) convertView.findViewById(R.id.llSignRemark);

                // The else branch reads this tag back. Without it, a recycled row would get a null
                // holder, the first holder access would throw, and the catch would return the view
                // unbound.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A position past the end throws and is caught below. A null entry binds nothing, so
            // the row keeps what the recycled view last showed.
            ChauffeurOrder order = mdata.get(position);
            if (order != null) {
                holder.line.setVisibility(View.GONE);
                // Rows are numbered from 1, so position 0 gets the suffix 1 and position 4 gets 5.
                holder.title.setText("调度运单" + (position + 1));
                if (!TextUtils.isEmpty(order.getPortrait_path())) {
                    RequestOptions mOptions = new RequestOptions();
                    mOptions.placeholder(R.drawable.default_headportrait_40);
                    Glide.with(mContext)
                            .load(order.getPortrait_path())
                            .apply(mOptions)
                            .into(holder.portrait);
                } else {
                    // Clearing cancels any Glide load still pending on this recycled ImageView, so
                    // an earlier row's portrait cannot land after the default image is set.
                    Glide.with(mContext).clear(holder.portrait);
                    holder.portrait.setImageResource(R.drawable.default_headportrait_40);
                }
                holder.name.setText(order.getName() + "");
                holder.phone.setText(order.getUsermb() + "");
                holder.appointmentTime.setText("用车时间:" + order.getAppo_Time1());
                // Each bind creates a new listener that captures this order, replacing the one a
                // recycled view held for a different order.
                holder.callIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String hintTitle = "是否拨打电话" + String.format("<font color='#3688FF'>%s</font>", order.getUsermb());
                        CommonUtils.showCallPhoneDialog(mContext, hintTitle, order.getUsermb());
                    }
                });
                holder.msgIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = "您的货物已经安全送达，请注意签收！";
                        // The SMS dialog gets an empty title, the customer number from getUsermb
                        // and a fixed delivery notice as its body.
                        CommonUtils.showSmsDialog(mContext, "", order.getUsermb(), content);
                    }
                });
                List<ChauffeurOrderItem> mData = order.getItemList();
                // A null item list throws here and is caught. An empty list skips every detail
                // field below, so those views keep whatever a recycled row last showed.
                if (mData.size() > 0) {
                    holder.orderId.setText(order.getOrd_id());
                    holder.orderDate.setText(order.getCreate_time());
                    holder.senderName.setText(order.getS_name());
                    if (!TextUtils.isEmpty(order.getS_mobile())) {
                        holder.senderPhone.setText(order.getS_mobile());
                        holder.senderPhoneIcon.setVisibility(View.VISIBLE);
                        holder.senderPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String hintTitle = "是否拨打电话" + String.format("<font color='#3688FF'>%s</font>", order.getS_mobile());
                                CommonUtils.showCallPhoneDialog(mContext, hintTitle, order.getS_mobile());
                            }
                        });
                        holder.senderPhoneIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String hintTitle = "是否拨打电话" + String.format("<font color='#3688FF'>%s</font>", order.getS_mobile());
                                CommonUtils.showCallPhoneDialog(mContext, hintTitle, order.getS_mobile());
                            }
                        });
                    } else {
                        holder.senderPhone.setText("");
                        // Removing the listener stops a recycled row from dialing the sender
                        // number of the order it showed before.
                        holder.senderPhone.setOnClickListener(null);
                        holder.senderPhoneIcon.setVisibility(View.GONE);
                    }
                    // Address and house number go on the first line, then province, city, area and
                    // street joined with no separators; a tap opens the map at the same order's
                    // province and coordinates.
                    String addr = order.getR_addr() + "·" + order.getR_number() + "\n" + order.getR_province() + order.getR_city() + order.getR_area() + order.getR_street();
                    if (!TextUtils.isEmpty(addr)) {
                        holder.senderAddr.setText(addr);
                        holder.senderAddrLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonUtils.showMapDialog(mContext, "", order.getR_province(), order.getR_lat(), order.getR_lng());
                            }
                        });
                    } else {
                        holder.senderAddr.setText("");
                    }
                    holder.logisticsAddr.setText(order.getLogistics_park() + "·" + order.getBuilding_number());
                    // For name Sofa, total 2, packages Box, weight 30 and volume 1.5, the text
                    // reads Sofa 2件 Box 30KG 1.5方.
                    String goodsInfo = order.getGoods_name() + " " + order.getTotal() + "件 " + order.getPackages() + " "
                            + order.getWeight() + "KG " + order.getVolumn() + "方";
                    holder.goodsInfo.setText(goodsInfo);
                    // Only the first item feeds the receiver fields, fees, collection amount and
                    // action button; later items in the list are not shown.
                    ChauffeurOrderItem orderItem = mData.get(0);
                    holder.receiverName.setText(orderItem.getR_name());
                    holder.receiverPhone.setText(orderItem.getR_mobile());
                    if (!TextUtils.isEmpty(orderItem.getR_mobile())) {
                        holder.receiverPhone.setText(orderItem.getR_mobile());
                        holder.receiverPhoneIcon.setVisibility(View.VISIBLE);
                        holder.receiverPhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String hintTitle = "是否拨打电话" + String.format("<font color='#3688FF'>%s</font>", orderItem.getR_mobile());
                                CommonUtils.showCallPhoneDialog(mContext, hintTitle, orderItem.getR_mobile());
                            }
                        });
                        holder.receiverPhoneIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String hintTitle = "是否拨打电话" + String.format("<font color='#3688FF'>%s</font>", orderItem.getR_mobile());
                                CommonUtils.showCallPhoneDialog(mContext, hintTitle, orderItem.getR_mobile());
                            }
                        });
                    } else {
                        holder.receiverPhone.setText("");
                        holder.receiverPhoneIcon.setVisibility(View.GONE);
                    }
                    // Uses the same two-line layout as the sender block, filled from the first
                    // item, and its map tap uses that item's province and coordinates.
                    String r_addr = orderItem.getR_addr() + "·" + orderItem.getR_number() + "\n" + orderItem.getR_province() + orderItem.getR_city() + orderItem.getR_area() + orderItem.getR_street();
                    if (!TextUtils.isEmpty(r_addr)) {
                        holder.receiverAddr.setText(r_addr);
                        holder.receiverAddrLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonUtils.showMapDialog(mContext, "", orderItem.getR_province(), orderItem.getR_lat(), orderItem.getR_lng());
                            }
                        });
                    } else {
                        holder.receiverAddr.setText("");
                    }
                    // Rounded through df1, so a freight of 120.6 shows as 运费:¥121.
                    holder.freightTotal.setText("运费:¥" + df1.format(order.getFreight()));
                    // The isEmpty check runs first so an empty string never reaches parseDouble. A
                    // non-numeric fee still throws NumberFormatException; the outer catch takes
                    // it, and every later field of this row is left unbound. With floor 3 and fee
                    // 15.0 the text is 上3楼:¥15, and a fee of 0 hides the view.
                    if (TextUtils.isEmpty(orderItem.getUpstairs_freight()) || Double.parseDouble(orderItem.getUpstairs_freight()) == 0) {
                        holder.upstairsFreight.setVisibility(View.GONE);
                    } else {
                        holder.upstairsFreight.setVisibility(View.VISIBLE);
                        holder.upstairsFreight.setText(String.format("上%s楼:¥%s", orderItem.getFloor(), df1.format(Double.parseDouble(orderItem.getUpstairs_freight()))));
                    }

                    if (TextUtils.isEmpty(orderItem.getZxfreight()) || Double.parseDouble(orderItem.getZxfreight()) == 0) {
                        holder.unloadFreight.setVisibility(View.GONE);
                    } else {
                        holder.unloadFreight.setVisibility(View.VISIBLE);
                        holder.unloadFreight.setText(String.format("装卸费:\u00A5%s", df1.format(Double.parseDouble(orderItem.getZxfreight()))));
                    }
                    // Zero shows nothing. Any other amount is appended as is, without df1, so its
                    // digits follow the getter's own string form.
                    if (orderItem.getAccdaishou() == 0) {
                        holder.cashOnDelivery.setText("");
                    } else {
                        holder.cashOnDelivery.setText("¥" + orderItem.getAccdaishou());
                    }
                    // The collection state view is hidden on every bind; the state only influences
                    // which action button is chosen below.
                    holder.cashOnDeliveryState.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(orderItem.getReceipt_type())) {
                        holder.receiptType.setText(orderItem.getReceipt_type());
                        holder.receiptType.setVisibility(View.VISIBLE);
                    } else {
                        holder.receiptType.setVisibility(View.GONE);
                    }

                    // Fetch date and fetch period are joined with no separator between them.
                    holder.fetchPeriod.setText(order.getFetch_date() + order.getFetch_period());
                    // With 2 riders and a remark of Fragile, the text is a grey 2人跟车 followed by |
                    // Fragile. A negative rider count matches none of the first three branches and
                    // clears the text. The remark passes through Html.fromHtml, so any tags inside
                    // it are rendered rather than shown.
                    if (order.getOrder_car_man() > 0 && !TextUtils.isEmpty(order.getRemark())) {
                        String str = String.format("<font color='#9AA5B5'>%s</font>%s", order.getOrder_car_man() + "人跟车", " | " + order.getRemark());
                        holder.remark.setText(Html.fromHtml(str));
                    } else if (order.getOrder_car_man() > 0 && TextUtils.isEmpty(order.getRemark())) {
                        String str = String.format("<font color='#9AA5B5'>%s</font>", order.getOrder_car_man() + "人跟车");
                        holder.remark.setText(Html.fromHtml(str));
                    } else if (order.getOrder_car_man() == 0 && !TextUtils.isEmpty(order.getRemark())) {
                        String str = String.format("%s", order.getRemark());
                        holder.remark.setText(Html.fromHtml(str));
                    } else {
                        holder.remark.setText("");
                    }
                    if (!TextUtils.isEmpty(order.getShipremark())) {
                        holder.shipRemarkLayout.setVisibility(View.VISIBLE);
                        // shipremarkdate must match sdf's "yyyy-MM-dd HH:mm:ss" and is shown as
                        // "MM-dd HH:mm" before the remark text. A mismatched date is shown as
                        // received, and a null date is shown blank.
                        holder.shipRemark.setText(formatRemarkDate(order.getShipremarkdate()) + " " + order.getShipremark());
                    } else holder.shipRemarkLayout.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(order.getSignremark())) {
                        holder.signRemarkLayout.setVisibility(View.VISIBLE);
                        holder.signRemark.setText(formatRemarkDate(order.getSignremarkdate()) + " " + order.getSignremark());
                    } else holder.signRemarkLayout.setVisibility(View.GONE);

                    // The branches are checked in order. An item not yet loaded shows only the
                    // load button, even when money is due or it is unsigned. A pending collection
                    // comes before signing, and the signed icon appears only when none of the
                    // first three apply.
                    if (orderItem.getShip_state() == 0 && mainatate >= 1) {
                        holder.control.setVisibility(View.VISIBLE);
                        holder.control.setText("确认装货");
                        holder.control.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                        holder.signStateIcon.setVisibility(View.GONE);
                        holder.control.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (controlInterface != null) {
                                    // Reports the action label, order id, group id of the first
                                    // item and the row position; the listener decides what each
                                    // label does.
                                    controlInterface.control("装货", order.getOrd_id(), orderItem.getGroup_id(), position);
                                }
                            }
                        });
                    } else if (orderItem.getAccdaishou() > 0 && !orderItem.getAccdaishoustate().equals("1") && mainatate >= 1) {
                        // Collection counts as pending when the amount is positive and the state
                        // string is anything other than 1.
                        holder.control.setText("在线收款");
                        holder.control.setVisibility(View.VISIBLE);
                        holder.control.setTextColor(mContext.getResources().getColor(R.color.green2));
                        holder.signStateIcon.setVisibility(View.GONE);
                        holder.control.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (controlInterface != null) {
                                    controlInterface.control("收款", order.getOrd_id(), orderItem.getGroup_id(), position);
                                }
                            }
                        });
                    } else if (orderItem.getSignState() == 0 && mainatate >= 1) {
                        holder.control.setText("确认签收");
                        holder.control.setVisibility(View.VISIBLE);
                        holder.control.setTextColor(mContext.getResources().getColor(R.color.green2));
                        holder.signStateIcon.setVisibility(View.GONE);
                        holder.control.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (controlInterface != null) {
                                    controlInterface.control("签收", order.getOrd_id(), orderItem.getGroup_id(), position);
                                }
                            }
                        });
                    } else if (orderItem.getSignState() != 0 && mainatate >= 1) {
                        // A signed item shows the state icon in place of a button.
                        holder.signStateIcon.setVisibility(View.VISIBLE);
                        holder.control.setVisibility(View.GONE);
                    } else {
                        // Reached only when mainatate is below 1, because the two branches above
                        // already cover both zero and nonzero sign states.
                        holder.control.setVisibility(View.GONE);
                        holder.signStateIcon.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // The failure is only printed, and the view is still returned so the list keeps a row
            // for this position.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Parses the stored date with sdf and reformats it through DateUtils. Any exception falls
     * back: parse throws on null, so null becomes an empty string, and a string that fails to
     * parse is returned unchanged.
     */
    private String formatRemarkDate(String date) {
        try {
            return DateUtils.ToDateString(sdf.parse(date), "MM-dd HH:mm");
        } catch (Exception e) {
            return date == null ? "" : date;
        }
    }

    /**
     * Child views of one inflated row, looked up once in getView and kept as the row tag; only
     * getView reads or writes them.
     */
    class ViewHolder {
        //订单抬头(个数)
        TextView title;
        //头像
        ImageView portrait;
        //名字
        TextView name;
        //手机号
        TextView phone;
        //用车时间
        TextView appointmentTime;
        //电话图标
        ImageView callIcon;
        //短信图标
        ImageView msgIcon;
        //订单编号
        TextView orderId;
        //订单下单日期
        TextView orderDate;
        //寄件人姓名
        TextView senderName;
        //寄件人手机号
        TextView senderPhone;
        //寄件人地址
        TextView senderAddr;
        //物品信息
        TextView goodsInfo;
        //收件人姓名
        TextView receiverName;
        //收件人手机号
        TextView receiverPhone;
        //收件人地址
        TextView receiverAddr;
        //运费总合
        TextView freightTotal;
        //上楼费
        TextView upstairsFreight;
        //装卸费
        TextView unloadFreight;
        //代收款
        TextView cashOnDelivery;
        //代收款状态
        TextView cashOnDeliveryState;
        //回单方式
        TextView receiptType;
        //订单备注
        TextView remark;
        //操作
        TextView control;
        //订单分割线
        TextView line;
        //取件时段
        TextView fetchPeriod;
        //发车备注
        TextView shipRemark;
        //签收备注
        TextView signRemark;
        //物流园区地址
        TextView logisticsAddr;
        //签收状态图标
        ImageView signStateIcon;
        //寄件人电话图标
        ImageView senderPhoneIcon;
        //收件人电话图标
        ImageView receiverPhoneIcon;
        //寄件人地址所在地图图标
        ImageView senderAddrIcon;
        //收件人地址所在地图图标
        ImageView receiverAddrIcon;
        //寄件人地址
        LinearLayout senderAddrLayout;
        //收件人地址
        LinearLayout receiverAddrLayout;
        //发车备注
        LinearLayout shipRemarkLayout;
        //签收备注
        LinearLayout signRemarkLayout;
    }

    /**
     * Null until setControlInterface is called. Click handlers check it at tap time, so it can be
     * set or replaced after rows are already bound.
     */
    ControlInterface controlInterface;

    public void setControlInterface(ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    /**
     * Called with the action label, the order id, the first item's group id and the list position
     * of the row.
     */
    public interface ControlInterface {
        public void control(String title, String ordid, String groupid, int position);
    }

}
