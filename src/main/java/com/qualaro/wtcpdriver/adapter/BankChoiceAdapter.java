/*
 * Lists banks, one per row, showing the bank logo loaded with Glide and the bank name, and reuses
 * inflated rows through a ViewHolder stored as the view tag.
 */
package com.qualaro.wtcpdriver.adapter;

import android.annotation.SuppressLint;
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
import com.qualaro.wtcpdriver.model.Bankmodel;

import java.util.List;

public class BankChoiceAdapter extends BaseAdapter {
    private Context mContext;
    private List<Bankmodel> mdata;

    public BankChoiceAdapter(Context ct, List<Bankmodel> lm) {
        this.mContext = ct;
        this.mdata = lm;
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
        return position;
    }

    @SuppressLint({"InflateParams", "ResourceAsColor"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_bank_choice, null);
            holder.bankLogo = convertView.findViewById(R.id.iv_banklogo);
            holder.bankName = convertView.findViewById(R.id.tv_bankname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mdata.size() > 0) {
            RequestOptions options = new RequestOptions();
            // my_bankcard is shown while the logo loads or when it has none. Loading into the
            // holder's ImageView replaces any earlier Glide request for that view, so a recycled
            // row ends up with the current bank's logo.
            options.placeholder(R.drawable.my_bankcard);
            Glide.with(mContext).load(mdata.get(position).getBankpic()).apply(options).into(holder.bankLogo);
            // Both the logo and the name come from the entry at this position.
            holder.bankName.setText(mdata.get(position).getBankname());

        }

        return convertView;
    }

    class ViewHolder {
        TextView bankName;
        ImageView bankLogo;
    }
}
