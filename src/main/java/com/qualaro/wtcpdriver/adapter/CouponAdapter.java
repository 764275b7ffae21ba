/*
 * Lists coupons and marks each one as usable or not against the current order price. getView fills
 * in the name, message, amount with a yuan sign and the end of validity. It then compares
 * PriceInfo.getTotal with the coupon's getSatisfy_amount. A caller sets the price with
 * setPriceInfo, and rows pick it up only when they are next drawn.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.CouponInfo;
import com.qualaro.wtcpdriver.model.PriceInfo;

import java.util.List;

/**
 * 优惠券列表适配器
 */

public class CouponAdapter extends BaseAdapter {
    private List<CouponInfo> dataList;
    private Context mContext;
    /**
     * Null until setPriceInfo is called, and while null every coupon is drawn as not usable.
     */
    private PriceInfo priceInfo;

    /**
     *
     * @param mContext
     * @param dataList  数据源
     */
    public CouponAdapter(Context mContext, List<CouponInfo> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, null);
            viewHolder.canUseLayout = (RelativeLayout) convertView.findViewById(R.id.rlCanUse);
            viewHolder.validityView = (TextView) convertView.findViewById(R.id.tvValidityTime);
            viewHolder.couponNameView = (TextView) convertView.findViewById(R.id.tvCoupon_name);
            viewHolder.couponMsgView = (TextView) convertView.findViewById(R.id.tvCoupon_msg);
            viewHolder.moneyView = (TextView) convertView.findViewById(R.id.tvMoney);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CouponInfo couponInfo = dataList.get(position);

        viewHolder.couponNameView.setText(couponInfo.getCoupon_name());
        viewHolder.couponMsgView.setText(couponInfo.getCoupon_msg());
        viewHolder.moneyView.setText("¥" + couponInfo.getAmount());
        // Every T in the end time becomes a space, so an ISO-style value shows its date and time
        // separated by a space.
        viewHolder.validityView.setText("有效期:" + couponInfo.getCoupon_end_time().replace("T"," "));
        // With a total of 100 and a threshold of 80 the check passes: the not-usable layout is
        // hidden and the validity line is shown. A total of 50 fails and the reverse happens.
        // Equal amounts count as usable.
        if (priceInfo != null && priceInfo.getTotal() >= couponInfo.getSatisfy_amount()){
            viewHolder.canUseLayout.setVisibility(View.GONE);
            viewHolder.validityView.setVisibility(View.VISIBLE);
        }else {
            viewHolder.canUseLayout.setVisibility(View.VISIBLE);
            viewHolder.validityView.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder {
        RelativeLayout canUseLayout;//不能使用背景控制的布局
        TextView validityView;//有效期控制的菜单项
        TextView couponNameView;
        TextView couponMsgView;
        TextView moneyView;
    }

    /**
     * 设置价格信息，用于判断优惠券是否满足使用金额
     */
    public void setPriceInfo(PriceInfo priceInfo){
        // Does not refresh the list; rows already on screen keep their old state until they are
        // redrawn.
        this.priceInfo = priceInfo;
    }

    public PriceInfo getPriceInfo(){
        return priceInfo;
    }
}
