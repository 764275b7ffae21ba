/*
 * Fills a RecyclerView with shipment-query rows. For each position, the Tag of the base class's
 * mData entry is read as a fastjson JSONObject, and its fields fill one item_unit_home row,
 * including a coloured state badge, two optional amount rows and a location link. Taps on the unit
 * label, the whole row and the location link go through three listener classes. All three call the
 * single OnClickListent set with setOnClickListent, passing the row key and a type tag.
 */
package com.qualaro.wtcpdriver.widget.uitable.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.widget.uitable.TableListRecyclerViewBaseAdapter;

/**
 * 托运单查询列表
 */

public class TableQueryTydAdapter extends TableListRecyclerViewBaseAdapter {

    /**
     * Package-private so the three listener classes can read it directly. They look it up at tap
     * time, so a callback set after rows are bound still receives their taps, and while it is null
     * taps are dropped.
     */
    OnClickListent onClickListent;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_unit_home, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // The Tag must be a JSONObject; any other type makes this cast throw
            // ClassCastException.
            JSONObject obj = (JSONObject) mData.get(position).Tag;
            // The shown key is companyid and unit joined by a dash, e.g. "A1" and "100" give
            // "A1-100"; the listeners send the same string.
            myViewHolder.labUnit.setText(obj.getString("companyid") + "-" + obj.getString("unit"));
            // Fresh listeners are created on every bind because holders are recycled and each
            // listener must capture the object of the row now shown.
            myViewHolder.labUnit.setOnClickListener(new UnitClickListener(this, obj));
            myViewHolder.llmain.setOnClickListener(new MainClickListener(this, obj));
            // Every branch sets visibility and background, since a recycled holder would otherwise
            // keep the previous row's badge. A state outside the seven listed still shows its
            // text, but with background 0, which clears the background.
            if (obj.containsKey("state") && !TextUtils.isEmpty(obj.getString("state"))) {
                String state = obj.getString("state");
                myViewHolder.labType.setVisibility(View.VISIBLE);
                myViewHolder.labType.setText(state);
                if (state.equals("待装车")) {
                    myViewHolder.labType.setBackgroundResource(R.drawable.rectangle_blue_bg);
                } else if (state.equals("已签收")) {
                    myViewHolder.labType.setBackgroundResource(R.drawable.rectangle_reseda_bg);
                } else if (state.equals("开单入库")) {
                    myViewHolder.labType.setBackgroundResource(R.drawable.rectangle_cambridge_blue_bg);
                } else if (state.equals("在途中")) {
                    myViewHolder.labType.setBackgroundResource(R.drawable.rectangle_violet_bg);
                } else if (state.equals("已到达")) {
                    myViewHolder.labType.setBackgroundResource(R.drawable.rectangle_cambridge_blue2_bg);
                } else if (state.equals("待提货")) {
                    myViewHolder.labType.setBackgroundResource(R.drawable.rectangle_yellow_bg);
                } else if (state.equals("待签收")) {
                    myViewHolder.labType.setBackgroundResource(R.drawable.rectangle_violet2_bg);
                } else {
                    myViewHolder.labType.setBackgroundResource(0);
                }
            } else {
                myViewHolder.labType.setVisibility(View.GONE);
            }
            // Each text field falls back to an empty string when its key is absent, again so
            // recycled rows never show stale values.
            if (obj.containsKey("bsite")) {
                String bsite = obj.getString("bsite");
                myViewHolder.labBsite.setText(bsite);
            } else myViewHolder.labBsite.setText("");
            if (obj.containsKey("esite")) {
                String esite = obj.getString("esite");
                myViewHolder.labEsite.setText(esite);
            } else myViewHolder.labEsite.setText("");
            if (obj.containsKey("product")) {
                String product = obj.getString("product");
                myViewHolder.labProduct.setText(product);
            } else myViewHolder.labProduct.setText("");
            if (obj.containsKey("qty")) {
                String qty = obj.getString("qty");
                // Quantity gets the suffix 件, e.g. qty "3" shows "3件"; an absent key clears the
                // label instead.
                myViewHolder.labQTY.setText(qty + "件");
            } else myViewHolder.labQTY.setText("");
            if (obj.containsKey("consignee")) {
                String consignee = obj.getString("consignee");
                myViewHolder.labConsignee.setText(consignee);
            } else myViewHolder.labConsignee.setText("");
            // The back-remark label keeps its layout text; only its visibility depends on backqty
            // being present and non-empty.
            if (obj.containsKey("backqty")) {
                if (TextUtils.isEmpty(obj.getString("backqty"))) {
                    myViewHolder.labBackremark.setVisibility(View.GONE);
                } else myViewHolder.labBackremark.setVisibility(View.VISIBLE);
            } else myViewHolder.labBackremark.setVisibility(View.GONE);
            if (obj.containsKey("cygsname")) {
                String cygsname = obj.getString("cygsname");
                myViewHolder.labCompany.setText(cygsname);
            } else myViewHolder.labCompany.setText("");
            if (obj.containsKey("billdate")) {
                String labTxt = obj.getString("billdate");
                myViewHolder.labBilldate.setText(labTxt);
            } else myViewHolder.labBilldate.setText("");
            // The amount row appears only when accarrived parses to a number above zero. "12.5"
            // shows it, while "0", "-3" and "NaN" hide it, the last because NaN > 0 is false.
            if (obj.containsKey("accarrived")) {
                String acctrans = obj.getString("accarrived");
                if (TextUtils.isEmpty(acctrans) || !(Double.parseDouble(acctrans) > 0)) {
                    myViewHolder.llAccType.setVisibility(View.GONE);
                    myViewHolder.labAcctrans.setVisibility(View.GONE);
                } else {
                    myViewHolder.llAccType.setVisibility(View.VISIBLE);
                    myViewHolder.labAcctrans.setVisibility(View.VISIBLE);
                    myViewHolder.labAcctrans.setText(acctrans);
                }
            } else {
                myViewHolder.llAccType.setVisibility(View.GONE);
                myViewHolder.labAcctrans.setText("0");
            }
            // Same rule as accarrived, applied to the accdaishou row and label.
            if (obj.containsKey("accdaishou")) {
                String accdaishou = obj.getString("accdaishou");
                if (TextUtils.isEmpty(accdaishou) || !(Double.parseDouble(accdaishou) > 0)) {
                    myViewHolder.llAccdaishou.setVisibility(View.GONE);
                    myViewHolder.llAccdaishou.setVisibility(View.GONE);
                } else {
                    myViewHolder.llAccdaishou.setVisibility(View.VISIBLE);
                    myViewHolder.labAccdaishou.setText(accdaishou);
                }
            } else {
                myViewHolder.llAccdaishou.setVisibility(View.GONE);
                myViewHolder.labAccdaishou.setText("0");
            }
            // The location link is offered only for state "已装车". That state is not among the badge
            // colours above, so such rows get background 0. The click listener is attached only
            // when the link is visible.
            if (obj.containsKey("state") && "已装车".equals(obj.getString("state"))) {
                String labLocate = obj.getString("state");
                myViewHolder.llLocation.setVisibility(View.VISIBLE);
                myViewHolder.llLocation.setOnClickListener(new LocationClickListener(this, obj));
            } else {
                myViewHolder.llLocation.setVisibility(View.GONE);
            }
        }
    }

    public TableQueryTydAdapter(Context context, boolean isRightHeader) {
        super(context, isRightHeader);
    }

    public OnClickListent getOnClickListent() {
        return onClickListent;
    }

    /**
     * Replaces the callback for all rows, bound or not, because listeners read the adapter field
     * when tapped.
     */
    public void setOnClickListent(OnClickListent onClickListent) {
        this.onClickListent = onClickListent;
    }

    /**
     * singleNo receives the companyid-unit key; type is "快找" for taps on the unit label or the row
     * and "定位" for the location link.
     */
    public interface OnClickListent {
        void onClick(String singleNo,String type);
    }

    /**
     * Looks up each child view once per inflated row so binding only sets values. The ids must
     * exist in item_unit_home, or later calls on the null field throw.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView labUnit, labType, labBsite, labEsite, labProduct, labQTY, labConsignee, labBackremark, labCompany,
                labBilldate, labAcctrans, labAccdaishou;
        LinearLayout llLocation, llmain, llAccdaishou, llAccType;

        public MyViewHolder(View itemView) {
            super(itemView);
            labUnit = (TextView) itemView.findViewById(R.id.labUnit);
            labType = (TextView) itemView.findViewById(R.id.labType);
            labBsite = (TextView) itemView.findViewById(R.id.labBsite);
            labEsite = (TextView) itemView.findViewById(R.id.labEsite);
            labProduct = (TextView) itemView.findViewById(R.id.labProduct);
            labQTY = (TextView) itemView.findViewById(R.id.labQTY);
            labConsignee = (TextView) itemView.findViewById(R.id.labConsignee);
            labBackremark = (TextView) itemView.findViewById(R.id.labBackremark);
            labCompany = (TextView) itemView.findViewById(R.id.labCompany);
            labBilldate = (TextView) itemView.findViewById(R.id.labBilldate);
            labAcctrans = (TextView) itemView.findViewById(R.id.labAcctrans);
            labAccdaishou = (TextView) itemView.findViewById(R.id.labAccdaishou);
            llLocation = (LinearLayout) itemView.findViewById(R.id.llLocation);
            llmain = (LinearLayout) itemView.findViewById(R.id.llmain);
            llAccdaishou = (LinearLayout) itemView.findViewById(R.id.llAccdaishou);
            llAccType = (LinearLayout) itemView.findViewById(R.id.llAccType);
        }
    }

}
