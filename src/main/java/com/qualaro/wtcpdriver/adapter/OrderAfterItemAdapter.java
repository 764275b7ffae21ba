/*
 * Fills each row of an order's stop list: the last entry of the list is drawn as the loading
 * point, with fees, remark and extra requirements, and every earlier entry is drawn as a numbered
 * destination, with goods, collection amount and status plus one action button. getView reuses row
 * views through a ViewHolder. On each bind it attaches fresh click listeners that capture the item
 * being shown. The loading, collection and signing buttons report back only through the
 * ControlInterface set by the host, passing an action word and the item's group id, while
 * navigation and calling act directly with the adapter's Context. Each listener runs its work
 * through a join point and a double-click check before the action.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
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
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.ChauffeurOrderItem;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.LocationUtil;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class OrderAfterItemAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, resolve colours and start the navigation and call actions.
     */
    Context mContext;
    /**
     * The caller's list is stored as given; getCount and getView read it live, and its last
     * element is always treated as the loading point.
     */
    private List<ChauffeurOrderItem> mdata;
    /**
     * Gate for the action area in destination rows: below 1, no 确认装货, 在线收款 or 确认签收 button and no
     * sign-state image is shown.
     */
    private int mainatate = 0;
    private int type = 0;
    /**
     * Receives action requests from the load, collect and sign buttons; while it is null those
     * taps do nothing.
     */
    ControlInterface controlInterface;

    public ControlInterface getControlInterface() {
        return controlInterface;
    }

    public void setControlInterface(ControlInterface controlInterface) {
        this.controlInterface = controlInterface;
    }

    public OrderAfterItemAdapter(Context mContext, List<ChauffeurOrderItem> mdata, int mainatate) {
        this.mContext = mContext;
        this.mdata = mdata;
        this.mainatate = mainatate;

    }

    @Override
    public int getCount() {
        // An empty list gives zero rows, so getView is not asked for a row and the size()-1 test
        // never meets an empty list.
        return mdata.size();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public Object getItem(int i) {
        return mdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the row position.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        try {
            ViewHolder vh;
            // A new row is inflated only when no recycled view is given; its looked-up children
            // are kept in a ViewHolder stored as the view's tag, so later binds skip findViewById.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_item_after_detail, null);
                vh.ivRadd = convertView.findViewById(R.id.ivRadd);
                vh.rlOrderInfo = convertView.findViewById(R.id.rlOrderInfo);
                vh.tvOrderType = convertView.findViewById(R.id.tvOrderType);
                vh.tvOrderId = convertView.findViewById(R.id.tvOrderId);
                vh.tvOrderDate = convertView.findViewById(R.id.tvOrderdate);
                vh.tvName = convertView.findViewById(R.id.tvName);
                vh.tvTel = convertView.findViewById(R.id.tvTel);
                vh.tvRadd = convertView.findViewById(R.id.tvRadd);
                vh.tvAccdaishou = convertView.findViewById(R.id.tvaccdaishou);
                vh.tvBack = convertView.findViewById(R.id.tvBack);
                vh.tvUrgent = convertView.findViewById(R.id.tvUrgent);
                vh.tvLine = convertView.findViewById(R.id.tvLine);
                vh.tvDaishouState = convertView.findViewById(R.id.daishoustate);
                vh.ivSignState = convertView.findViewById(R.id.ivSignState);
                vh.tvControl = convertView.findViewById(R.id.tvControl);
                vh.tvMsg = convertView.findViewById(R.id.tvMsg);
                vh.llAdditionalReq = convertView.findViewById(R.id.llAdditional_req);
                vh.tvAdditionalReq = convertView.findViewById(R.id.tvAdditional_req);
                vh.ivCall = convertView.findViewById(R.id.imsjcall);
                vh.tvDaishou = convertView.findViewById(R.id.tvdaishou);
                vh.llRemark = convertView.findViewById(R.id.llRemark);
                vh.tvRemark = convertView.findViewById(R.id.tvRemark);
                vh.tvGoodInfo = convertView.findViewById(R.id.tvGoodInfo);
                vh.llGoodInfo = convertView.findViewById(R.id.llGoodInfo);
                vh.tvAddrType = convertView.findViewById(R.id.tvAddrType);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            ChauffeurOrderItem obj = mdata.get(position);
//车主的订单信息
            vh.rlOrderInfo.setVisibility(View.VISIBLE);
            // The last element is the loading point. For a list of three, positions 0 and 1 become
            // 目的地1 and 目的地2, and position 2 becomes 装货地.
            if (position == mdata.size() - 1) {
                vh.tvOrderType.setText("装货地");
                vh.tvOrderType.setBackgroundResource(R.drawable.rectangle_right_blue_bg2);
                // These views belong to destination rows and are hidden here because this row may
                // be a recycled destination row.
                vh.tvLine.setVisibility(View.GONE);
                vh.tvMsg.setText("发货信息");
                vh.tvBack.setVisibility(View.GONE);
                vh.tvUrgent.setVisibility(View.GONE);
                vh.tvDaishouState.setVisibility(View.GONE);
                vh.tvControl.setVisibility(View.GONE);
                vh.llAdditionalReq.setVisibility(View.GONE);
                vh.ivSignState.setVisibility(View.GONE);
                vh.llRemark.setVisibility(View.GONE);
                vh.llGoodInfo.setVisibility(View.GONE);
                vh.tvDaishou.setText("费用明细");
                vh.tvAddrType.setText("装货地址");
                // The fee line joins up to two parts: the goods total, only when greater than
                // zero, then the freight, only when non-empty; with neither the text is blank. For
                // a positive total and freight "30" the text is "货款合计:¥" with the total, three
                // spaces, then "运费:¥30".
                String str="";
                if(obj.getAccdaishou()>0.0) {
                    str+="货款合计:¥" + obj.getAccdaishou() + "   ";
                }
                if (!TextUtils.isEmpty(obj.getFreight())){
                    str+="运费:¥"+obj.getFreight();
                }
                vh.tvAccdaishou.setText(str);

                // Four cases cover the riding-along count and the remark, with the count drawn
                // grey. For example, 2 and "易碎" give "2人跟车 | 易碎". The remark is escaped before
                // Html.fromHtml, so it is shown as plain text.
                if (obj.getOrder_car_man()>0&&!TextUtils.isEmpty(obj.getRemark())){
                    vh.llRemark.setVisibility(View.VISIBLE);
                    String tv=String.format("<font color='#9AA5B5'>%s</font>%s",obj.getOrder_car_man()+"人跟车"," | "+TextUtils.htmlEncode(obj.getRemark()));
                    vh.tvRemark.setText(Html.fromHtml(tv));
                }else if (obj.getOrder_car_man()>0&&TextUtils.isEmpty(obj.getRemark())){
                    vh.llRemark.setVisibility(View.VISIBLE);
                    String tv=String.format("<font color='#9AA5B5'>%s</font>",obj.getOrder_car_man()+"人跟车");
                    vh.tvRemark.setText(Html.fromHtml(tv));
                }else if (obj.getOrder_car_man()==0&&!TextUtils.isEmpty(obj.getRemark())){
                    vh.llRemark.setVisibility(View.VISIBLE);
                    String tv=String.format("%s",TextUtils.htmlEncode(obj.getRemark()));
                    vh.tvRemark.setText(Html.fromHtml(tv));
                }else {
                    vh.llRemark.setVisibility(View.GONE);
                    vh.tvRemark.setText("");
                }

                //添加额外费用要求
                if (!TextUtils.isEmpty(obj.getAdditional_req())){
                    // The text is reset first, to the free-text requirement or to empty, because
                    // the flag steps below append to whatever the view already holds and a
                    // recycled row would otherwise keep old entries.
                    vh.tvAdditionalReq.setText(obj.getAdditional_req()  + " |");
                } else {
                    vh.tvAdditionalReq.setText("");
                }
                // Each positive flag makes the container visible and appends its label to the
                // current text. For "搬运", isback 1, wheelbarrow 0 and both receipt flags 1, the
                // text becomes "搬运 |返程 |拍照回单 | 纸质回单". The container was hidden above, so when no
                // flag is positive it stays hidden even if the free-text requirement is set.
                if(obj.getIsback()>0){
                    vh.llAdditionalReq.setVisibility(View.VISIBLE);
                    String str2=vh.tvAdditionalReq.getText().toString();
                    vh.tvAdditionalReq.setText(str2 + "返程 |");
                }
                if(obj.getWheelbarrow()>0){
                    vh.llAdditionalReq.setVisibility(View.VISIBLE);
                    String str2=vh.tvAdditionalReq.getText().toString();
                    vh.tvAdditionalReq.setText(str2 + "小推车 | ");
                }
                if(obj.getPic_receipt()>0){
                    vh.llAdditionalReq.setVisibility(View.VISIBLE);
                    String str2=vh.tvAdditionalReq.getText().toString();
                    vh.tvAdditionalReq.setText(str2 + "拍照回单 | ");
                }
                if(obj.getPaper_receipt()>0){
                    vh.llAdditionalReq.setVisibility(View.VISIBLE);
                    String str2=vh.tvAdditionalReq.getText().toString();
                    vh.tvAdditionalReq.setText(str2 + "纸质回单");
                }

            } else {
                vh.tvAddrType.setText("收货地址");
                vh.llGoodInfo.setVisibility(View.VISIBLE);
                // The goods summary joins name, count with 件, package, weight with KG and volume
                // with 方, separated by spaces; string concatenation turns any null field into
                // "null".
                vh.tvGoodInfo.setText(obj.getGoods_name() + " " + obj.getTotal() + "件 " + obj.getPackages() + " " + obj.getWeight()
                        + "KG " + obj.getVolumn() + "方");
                vh.llAdditionalReq.setVisibility(View.GONE);

                vh.tvOrderType.setText("目的地" + (position + 1));
                vh.tvMsg.setText("收货信息");
                vh.tvOrderType.setBackgroundResource(R.drawable.rectangle_yellow_bg);
                vh.tvLine.setVisibility(View.VISIBLE);
                vh.llRemark.setVisibility(View.GONE);
                vh.tvDaishou.setText("代收货款");
                // A zero collection amount clears the amount and hides the status badge. Otherwise
                // the badge shows 未结 in red for sign state 0, or 已结 in green for sign state 1.
                if (obj.getAccdaishou() == 0) {
                    vh.tvAccdaishou.setText("");
                    vh.tvDaishouState.setVisibility(View.GONE);
                } else {
                    vh.tvAccdaishou.setText("¥" + obj.getAccdaishou());
                    vh.tvDaishouState.setVisibility(View.VISIBLE);
                    if (obj.getSignState() == 0) {
                        vh.tvDaishouState.setText("未结");
                        vh.tvDaishouState.setTextColor(mContext.getResources().getColor(R.color.red4));
                        vh.tvDaishouState.setBackgroundResource(R.drawable.rectangle_blue_bg_red);
                    } else if (obj.getSignState() == 1) {
                        vh.tvDaishouState.setText("已结");
                        vh.tvDaishouState.setTextColor(mContext.getResources().getColor(R.color.rz_success_color));
                        vh.tvDaishouState.setBackgroundResource(R.drawable.rectangle_blue_bg_green);
                    }
                }
                // The receipt type, when present, is shown as a tag; the urgent tag appears for
                // any non-zero urgent value.
                if (!TextUtils.isEmpty(obj.getReceipt_type())) {
                    vh.tvBack.setText(obj.getReceipt_type());
                    vh.tvBack.setVisibility(View.VISIBLE);
                } else {
                    vh.tvBack.setVisibility(View.GONE);
                }
                if (obj.getUrgent() == 0) {
                    vh.tvUrgent.setVisibility(View.GONE);
                } else {
                    vh.tvUrgent.setVisibility(View.VISIBLE);
                }

                // One action at a time, chosen in priority order, each needing mainatate of at
                // least 1: not yet loaded (ship state 0) gives 确认装货, then a positive collection
                // whose state is not "1" gives 在线收款, then sign state 0 gives 确认签收, and a non-zero
                // sign state shows the sign image instead of a button. For example, ship state 1,
                // collection 50, state "0" and sign state 0 give 在线收款, because that test comes
                // before signing.
                if(obj.getShip_state()==0&&mainatate>=1) {
                    vh.tvControl.setVisibility(View.VISIBLE);
                    vh.tvControl.setText("确认装货");
                    vh.tvControl.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                    vh.ivSignState.setVisibility(View.GONE);
                    // A new listener is attached on every bind, so the button acts on the item now
                    // shown rather than on the one the recycled view held before.
                    vh.tvControl.setOnClickListener(new LoadConfirmClickListener(this, obj));
                }
                else if (obj.getAccdaishou()>0&&!obj.getAccdaishoustate().equals("1")&&mainatate>=1){
                    vh.tvControl.setText("在线收款");
                    vh.tvControl.setVisibility(View.VISIBLE);
                    vh.tvControl.setTextColor(mContext.getResources().getColor(R.color.green2));
                    vh.ivSignState.setVisibility(View.GONE);
                    vh.tvControl.setOnClickListener(new CollectPaymentClickListener(this, obj));
                }
                else  if ((obj.getSignState() == 0)&&mainatate>=1){
                    vh.tvControl.setVisibility(View.VISIBLE);
                    vh.tvControl.setText("确认签收");
                    vh.tvControl.setTextColor(mContext.getResources().getColor(R.color.green2));
                    vh.ivSignState.setVisibility(View.GONE);
                    vh.tvControl.setOnClickListener(new SignConfirmClickListener(this, obj));
                }
                else if (obj.getSignState()!=0&&mainatate>=1) {
                    vh.ivSignState.setVisibility(View.VISIBLE);
                    vh.tvControl.setVisibility(View.GONE);
                }
                else {
                    vh.tvControl.setVisibility(View.GONE);
                    vh.ivSignState.setVisibility(View.GONE);
                }

            }
            //两个地方都显示 的信息
            vh.tvOrderId.setText(obj.getGoods_group_id());
            vh.tvOrderDate.setText(obj.getOrderdate());
            vh.tvName.setText(obj.getR_name());
            // The call icon is shown only when the mobile number is non-empty, so its listener
            // cannot be tapped without a number to pass.
            if (!TextUtils.isEmpty(obj.getR_mobile())) {
                vh.tvTel.setText(obj.getR_mobile());
                vh.ivCall.setVisibility(View.VISIBLE);
            } else {
                vh.tvTel.setText("");
                vh.ivCall.setVisibility(View.GONE);
            }

            // The receiver address is the street address, a middle dot and the house number, then,
            // on a new line, province, city, area and street.
            String address = obj.getR_addr() + "·" + obj.getR_number() + "\n" + obj.getR_province() + obj.getR_city() + obj.getR_area() + obj.getR_street();
            if (!TextUtils.isEmpty(address)) {
                vh.tvRadd.setVisibility(View.VISIBLE);
                vh.tvRadd.setText(address);
            } else {
                vh.tvRadd.setVisibility(View.GONE);
            }
            // Both icons get listeners bound to the current item on every call, for the same
            // recycling reason as the action button.
            vh.ivRadd.setOnClickListener(new NavigateClickListener(this, obj));
            vh.ivCall.setOnClickListener(new CallClickListener(this, obj));
        }
        catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Host callback: control is the action word "装货", "收款" or "签收", and group_id is the tapped
     * item's group id.
     */
    public interface ControlInterface {
        void control(String control, String group_id);
    }


    /**
     * Holds a row's child views, so that a recycled row can be rebound without looking them up
     * again.
     */
    class ViewHolder {
        LinearLayout llGoodInfo;
        TextView tvGoodInfo;
        RelativeLayout rlOrderInfo;
        TextView tvOrderType;
        TextView tvOrderId;
        //订单时间
        TextView tvOrderDate;
        //收货人姓名
        TextView tvName;
        //收货人的电话
        TextView tvTel;
        //地址
        TextView tvRadd;
        TextView tvAccdaishou;
        TextView tvBack;
        TextView tvUrgent;
        ImageView ivSignState;
        public ImageView ivRadd;
        TextView tvDaishouState;
        TextView tvLine;
        TextView tvControl;
        TextView tvMsg;
        LinearLayout llAdditionalReq;
        LinearLayout llRemark;
        TextView tvAdditionalReq;
        TextView tvRemark;
        TextView tvAddrType;
        ImageView ivCall ;
//        代收货款
        TextView tvDaishou;

    }

    /**
     * Click handler for the 确认装货 button; it keeps the adapter and the item bound when it was
     * created, and asks the host to load that item's group.
     */
    static class LoadConfirmClickListener implements View.OnClickListener {
       /**
        * Describes the onClick method execution; built once per class by the static block and used
        * on every click to create the runtime join point.
        */
       private static JoinPoint.StaticPart joinPointStaticPart;

         static {
            initJoinPoints();
         }

       final ChauffeurOrderItem item;

       final OrderAfterItemAdapter adapter;

       LoadConfirmClickListener(OrderAfterItemAdapter adapter, ChauffeurOrderItem item) {
          this.adapter = adapter;
          this.item = item;
       }


        /**
         * Builds the descriptor from this class, the method name, declaring type, parameter type
         * and name, and void return.
         */
        private static void initJoinPoints() {
            Factory factory = new Factory("OrderAfterItemAdapter.java", LoadConfirmClickListener.class);
            joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.OrderAfterItemAdapter$LoadConfirmClickListener", "android.view.View", "view", "", "void"), 240);
        }

       /**
        * The action itself: passes "装货" and the group id to the host; nothing happens while no
        * ControlInterface is set.
        */
       private static final void onClickBody(LoadConfirmClickListener listener, View view, JoinPoint joinPoint) {
          if(listener.adapter.controlInterface != null) {
             listener.adapter.controlInterface.control("装货", listener.item.getGroup_id());
          }
       }

        /**
         * Logs every tap, then runs onClickBody only when NoDoubleClickUtils.isDoubleClick()
         * returns false.
         */
        private static final void onClickWithAspect(LoadConfirmClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");
            if (!NoDoubleClickUtils.isDoubleClick()) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }

       @Override
       public void onClick(View view) {
           // Creates a join point for this call from the static descriptor, this listener and the
           // view, then hands off to onClickWithAspect with the aspect instance from
           // BaseActivity.AspectTest.aspectOf().
           JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
           onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint)joinPoint);
       }
    }

    /**
     * Same flow as LoadConfirmClickListener, for the 在线收款 button.
     */
    static class CollectPaymentClickListener implements View.OnClickListener {
      private static JoinPoint.StaticPart joinPointStaticPart;

        static {
            initJoinPoints();
        }

       final ChauffeurOrderItem item;

       final OrderAfterItemAdapter adapter;

       CollectPaymentClickListener(OrderAfterItemAdapter adapter, ChauffeurOrderItem item) {
          this.adapter = adapter;
          this.item = item;
       }

        private static void initJoinPoints() {
            Factory factory = new Factory("OrderAfterItemAdapter.java", CollectPaymentClickListener.class);
            joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.OrderAfterItemAdapter$CollectPaymentClickListener", "android.view.View", "view", "", "void"), 255);
        }

       /**
        * Reports "收款" with the item's group id; with no ControlInterface set the tap has no
        * effect.
        */
       private static final void onClickBody(CollectPaymentClickListener listener, View view, JoinPoint joinPoint) {
          if(listener.adapter.controlInterface != null) {
             listener.adapter.controlInterface.control("收款", listener.item.getGroup_id());
          }
       }

        /**
         * Same logging and double-click check before the collection request goes out.
         */
        private static final void onClickWithAspect(CollectPaymentClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");
            if (!NoDoubleClickUtils.isDoubleClick()) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }

       @Override
       public void onClick(View view) {
           JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
           onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint)joinPoint);
       }
    }

    /**
     * Same flow as the other action listeners, for the 确认签收 button.
     */
    static class SignConfirmClickListener implements View.OnClickListener {
       private static JoinPoint.StaticPart joinPointStaticPart;

         static {
            initJoinPoints();
         }

       final ChauffeurOrderItem item;

       final OrderAfterItemAdapter adapter;

       SignConfirmClickListener(OrderAfterItemAdapter adapter, ChauffeurOrderItem item) {
          this.adapter = adapter;
          this.item = item;
       }


        private static void initJoinPoints() {
            Factory factory = new Factory("OrderAfterItemAdapter.java", SignConfirmClickListener.class);
            joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.OrderAfterItemAdapter$SignConfirmClickListener", "android.view.View", "view", "", "void"), 271);
        }

       /**
        * Reports "签收" with the item's group id, again only when a ControlInterface is set.
        */
       private static final void onClickBody(SignConfirmClickListener listener, View view, JoinPoint joinPoint) {
          if(listener.adapter.controlInterface != null) {
             listener.adapter.controlInterface.control("签收", listener.item.getGroup_id());
          }
       }

        private static final void onClickWithAspect(SignConfirmClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");
            if (!NoDoubleClickUtils.isDoubleClick()) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }

       @Override
       public void onClick(View view) {
           JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
           onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint)joinPoint);
       }
    }

    /**
     * Starts navigation to the receiver's position for the item bound when the listener was
     * created; it needs no ControlInterface.
     */
    static class NavigateClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart joinPointStaticPart;

        static {
            initJoinPoints();
        }

        final ChauffeurOrderItem item;

        final OrderAfterItemAdapter adapter;

        NavigateClickListener(OrderAfterItemAdapter adapter, ChauffeurOrderItem item) {
            this.adapter = adapter;
            this.item = item;
        }

        /**
         * Runs once when the class loads, through the static block above, so the descriptor exists
         * before any click.
         */
        private static void initJoinPoints() {
            Factory factory = new Factory("OrderAfterItemAdapter.java", NavigateClickListener.class);
            joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.OrderAfterItemAdapter$NavigateClickListener", "android.view.View", "v", "", "void"), 310);
        }

        private static final void onClickBody(NavigateClickListener listener, View view, JoinPoint joinPoint) {
            // The target is given by the item's latitude and longitude, with the province passed
            // along.
            LocationUtil.invokingGDForLatLng(listener.item.getR_province(), listener.item.getR_lat(), listener.item.getR_lng(), listener.adapter.mContext);
        }

        /**
         * Same logging and double-click check before navigation starts.
         */
        private static final void onClickWithAspect(NavigateClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");
            if (!NoDoubleClickUtils.isDoubleClick()) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }

        @Override
        public void onClick(View view) {
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
            onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint)joinPoint);
        }
    }

    /**
     * Opens the phone-call dialog for the bound item's receiver.
     */
    static class CallClickListener implements View.OnClickListener {
       private static JoinPoint.StaticPart joinPointStaticPart;

        static {
            initJoinPoints();
        }

       final ChauffeurOrderItem item;

       final OrderAfterItemAdapter adapter;

       CallClickListener(OrderAfterItemAdapter adapter, ChauffeurOrderItem item) {
          this.adapter = adapter;
          this.item = item;
       }

        private static void initJoinPoints() {
            Factory factory = new Factory("OrderAfterItemAdapter.java", CallClickListener.class);
            joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.adapter.OrderAfterItemAdapter$CallClickListener", "android.view.View", "v", "", "void"), 322);
        }

       private static final void onClickBody(CallClickListener listener, View view, JoinPoint joinPoint) {
          // Passes the adapter's Context, an empty string and the receiver's mobile number.
          CommonUtils.showCallPhoneDialog(listener.adapter.mContext, "", listener.item.getR_mobile());
       }

        /**
         * Same logging and double-click check as the other listeners before the dialog opens.
         */
        private static final void onClickWithAspect(CallClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");
            if (!NoDoubleClickUtils.isDoubleClick()) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }

       @Override
       public void onClick(View view) {
           // Same join point hand-off as in every other listener of this adapter.
           JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, view);
           onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint)joinPoint);
       }
    }
}
