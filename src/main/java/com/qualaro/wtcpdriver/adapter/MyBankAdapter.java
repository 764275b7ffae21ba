/*
 * Shows the user's bank cards in a list widget, each row with a logo loaded by Glide, the bank
 * name, the last four characters of the card code and a check mark. The selection is a single
 * index, checkIndex, which the owner reads and sets. getView draws the selected icon on the row
 * whose position equals it and the unselected icon on every other row. Rows are recycled through a
 * ViewHolder kept in each view's tag.
 */
package com.qualaro.wtcpdriver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.BankChoice;
import com.qualaro.wtcpdriver.utils.BankUtil;

import java.util.List;
import java.util.Map;

public class MyBankAdapter extends BaseAdapter {
    private Context mContext;
    private List<BankChoice> mdata;
    /**
     * -1 means no row is checked, because no position ever equals it.
     */
    private int checkIndex=-1;
    private Map<String,Integer> bankMap;
    public MyBankAdapter(Context mContext, List<BankChoice> mdata) {
        this.mContext = mContext;
        this.mdata = mdata;
        this.bankMap = BankUtil.getBankMap();
    }

    public int getCheckIndex() {
        return checkIndex;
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

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view==null){
            holder=new ViewHolder();
            view= LayoutInflater.from(mContext).inflate(R.layout.layout_my_bank_list_item,null);
            holder.bankLogoIv=view.findViewById(R.id.iv_banklogo);
            holder.bankIdTv=view.findViewById(R.id.tv_bankid);
            holder.bankNameTv=view.findViewById(R.id.tv_bankname);
            holder.checkIv=view.findViewById(R.id.ivCheck);
            view.setTag(holder);
        }else {
            holder=(ViewHolder)view.getTag();
        }
        final BankChoice data=mdata.get(i);
        if (data!=null){
            RequestOptions options=new RequestOptions();
            // The placeholder drawable stays in the ImageView until the logo finishes loading.
            options.placeholder(R.drawable.my_bankcard);
            Glide.with(mContext).load(data.getBankpic()).apply(options).into(holder.bankLogoIv);
            holder.bankNameTv.setText(data.getBankname());
            // A code of four or more characters shows only its last four, so "6222021234567890"
            // gives "尾号7890银行卡". A shorter code is shown whole, for example "123". The code must
            // be non-null, because length is called on it.
            holder.bankIdTv.setText("尾号"+(data.getBankcode().length()<4?data.getBankcode():data.getBankcode().substring(data.getBankcode().length()-4))+"银行卡");
            // Both branches set the icon, so a recycled row never keeps the check mark from the
            // position it showed before.
            if (checkIndex==i){
                holder.checkIv.setImageResource(R.drawable.icon_xz_o_y_20);
            }else {
                holder.checkIv.setImageResource(R.drawable.icon_xz_o_n_20);
            }
        }
        return view;
    }
    class ViewHolder{
        ImageView bankLogoIv,checkIv;
        TextView bankIdTv,bankNameTv;
    }

    /**
     * Only the field changes here, so the owner must refresh the list before the new check mark
     * appears.
     */
    public void setCheckIndex(int checkIndex) {
        this.checkIndex = checkIndex;
    }
}
