/*
 * Backs a list of recharge offers. Each DiscountModel row shows the amount paid, the bonus amount
 * and a title. The row whose position equals checkIndex gets the checked background. Callers set
 * checkIndex with setCheckIndex and read it with getCheckIndex. The adapter never changes
 * checkIndex itself and the setter does not refresh, so callers must refresh the list after
 * setting it.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.DiscountModel;

import java.util.List;

public class RechargeAdapter extends BaseAdapter {

    private List<DiscountModel> dataList;
    private Context mContext;
    /**
     * -1 matches no position, so no row is highlighted until a caller picks one.
     */
    private int checkIndex = -1;

    public RechargeAdapter(Context mContext, List<DiscountModel> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    public int getCheckIndex() {
        return checkIndex;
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
        ViewHolder holder;
        // A row is inflated only when no recycled view is given; its child views are cached in a
        // ViewHolder tag so reused rows only rebind data.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recharge, null);
            holder.rechargeLayout = (LinearLayout) convertView.findViewById(R.id.llRecharge);
            holder.amountText = (TextView) convertView.findViewById(R.id.tv_amount1);
            holder.addAmountText = (TextView) convertView.findViewById(R.id.tv_add_amount1);
            holder.discountTitleText = (TextView) convertView.findViewById(R.id.tv_discount_title);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        DiscountModel discount = dataList.get(position);
        // A null entry skips the text update, so a recycled row keeps the texts it showed before.
        if (discount != null){
            // Labels are built as 充 + amount + 元 and 送 + bonus + 元; for example, amount 100 and
            // add_amount 20 give 充100元 and 送20元.
            holder.amountText.setText("充" + discount.getAmount() + "元");
            holder.addAmountText.setText("送" + discount.getAdd_amount() + "元");
            holder.amountText.setText("充" + discount.getAmount() + "元");
            holder.discountTitleText.setText(discount.getDiscount_title());
        }

        // Both branches set the background, so a recycled row never keeps the checked look it had
        // at another position.
        if (checkIndex == position){
            holder.rechargeLayout.setBackgroundResource(R.drawable.wireframe_recharge_bg_check);
        }else{
            holder.rechargeLayout.setBackgroundResource(R.drawable.wireframe_recharge_bg);
        }
        return convertView;
    }

    public class ViewHolder{
        LinearLayout rechargeLayout;
        TextView amountText;
        TextView addAmountText;// 送……
        TextView discountTitleText;
    }
    public void setCheckIndex(int checkIndex){
        this.checkIndex = checkIndex;
    }



}
