/*
 * Binds one dispatch record to a RecyclerView row. The constructor looks up the row's views once,
 * and initData refills them from a DispatchRecoredModel on each bind: a product summary line,
 * distance, both addresses, the contact, optional sections and click handlers. Row, re-dispatch
 * and cancel taps go back to the adapter's OnOrderClickListener with the bound position and a text
 * label. Phone taps open a call dialog, and address taps pass the shown text to LocationUtil. Both
 * methods catch any exception and only print it, so a failure partway leaves the later views as
 * they were before, which on a reused row means the previous record's content.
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

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.DispatchRecoredModel;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.LocationUtil;

import java.text.DecimalFormat;

public class ZhengCheViewHolder3 extends RecyclerView.ViewHolder {

    private TextView tvunit;
    private TextView tvcartype;
    private TextView tvCarName;
    TextView tv_bsite, tv_esite;
    private TextView tv_product;
    private TextView tv_Name;
    private TextView tv_space;
    private TextView tv_Tel;
    private ImageView im_sjcall;
    private TextView tv_genche;
    private TextView tv_weiban;
    private TextView tv_Remark;
    private TextView tv_accdaishou;
    private TextView tvQiangDan;
    private TextView tvResetDiaodu;
    private TextView tvCartime;
    private TextView tvCreatetime;
    private TextView tvacctotal;
    private LinearLayout llmain, ll_genche, llRemark, lldaishou;
    private ImageView impic;
    /**
     * Kept for the click handlers, which need it to show the call dialog and to start the map
     * lookup.
     */
    Context mContext;
    private ImageView diaodu_iv;

    /**
     * The views must exist in the inflated item layout, since initData uses them without null
     * checks and relies on its own catch instead.
     */
    public ZhengCheViewHolder3(@NonNull View itemView, Context context) {
        super(itemView);
        try {
            this.mContext = context;
            this.tvunit = itemView.findViewById(R.id.tvunit);
            this.tvcartype = itemView.findViewById(R.id.tvcartype);
            this.tvCarName = itemView.findViewById(R.id.tvCarName);
            this.tv_bsite = itemView.findViewById(R.id.tv_bsite);
            this.tv_esite = itemView.findViewById(R.id.tv_esite);
            this.tv_product = itemView.findViewById(R.id.tv_product);
            this.tv_Name = itemView.findViewById(R.id.tv_Name);
            tv_space = itemView.findViewById(R.id.tv_space);
            this.tv_Tel = itemView.findViewById(R.id.tv_Tel);
            this.im_sjcall = itemView.findViewById(R.id.im_sjcall);
            this.tv_genche = itemView.findViewById(R.id.tv_genche);
            this.tv_weiban = itemView.findViewById(R.id.tv_weiban);
            this.tv_Remark = itemView.findViewById(R.id.tv_Remark);
            this.tv_accdaishou = itemView.findViewById(R.id.tv_accdaishou);
            this.tvQiangDan = itemView.findViewById(R.id.tvQiangDan);
            this.tvResetDiaodu = itemView.findViewById(R.id.tvResetDiaodu);
            this.tvCartime = itemView.findViewById(R.id.tvCartime);
            this.tvCreatetime = itemView.findViewById(R.id.tvCreatetime);
            this.tvacctotal = itemView.findViewById(R.id.tvacctotal);
            this.llmain = itemView.findViewById(R.id.llmain);
            ll_genche = itemView.findViewById(R.id.ll_genche);
            llRemark = itemView.findViewById(R.id.llRemark);
            lldaishou = itemView.findViewById(R.id.lldaishou);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The position is captured by the click handlers when the row is bound, not when it is tapped.
     * The listener may be null, and each handler checks for that at click time.
     */
    public void initData(final DispatchRecoredModel model, final int position, final DispatcheRecordAdapter.OnOrderClickListener listener) {
        try {
            tvunit.setText("单号：" + model.getOrd_id());
            tvCarName.setText( model.getSjname() + "");
            tvcartype.setText( model.getVehicleno() + "");
            // Each part that is present is appended, followed by spaces. Empty strings and numbers
            // of zero or less are skipped, so goods "Sofa" and packaging "box" with everything
            // else absent give "Sofa   box   ".
            String productAll = "";
            if (!TextUtils.isEmpty(model.getGoods_name())) {
                productAll = productAll + model.getGoods_name() + "   ";
            }
            if (model.getQty() > 0)
                productAll = productAll + model.getQty() + "件   ";
            if (!TextUtils.isEmpty(model.getPackageX())) {
                productAll = productAll + model.getPackageX() + "   ";
            }
            if (model.getWeight() > 0) {
                productAll = productAll + model.getWeight() + "KG" + "   ";
            }
            if (model.getVolumn() > 0) {
                productAll = productAll + model.getVolumn() + "方   ";
            }
            if (!TextUtils.isEmpty(model.getMaxlength())) {
                // A length that already carries the metre unit is not given a second one. For
                // example, "3米" becomes "单边最长3米    " and "2.5" becomes "单边最长2.5米   ".
                if (model.getMaxlength().contains("米")) {
                    productAll = productAll + "单边最长" + model.getMaxlength() + "    ";
                } else {
                    productAll = productAll + "单边最长" + model.getMaxlength() + "米" + "   ";
                }
            }

            tv_product.setText(productAll);
            tvCartime.setText("用车:" + model.getOrderdate());
            DecimalFormat df = new DecimalFormat("#.#");
            // "#.#" keeps at most one decimal and drops a trailing zero, e.g. "12.34" shows 12.3
            // and "5.0" shows 5. A distance string that does not parse as a number is shown as it
            // is.
            String glsText;
            try {
                glsText = df.format(Double.parseDouble(model.getGls()));
            } catch (NumberFormatException e) {
                glsText = model.getGls();
            }
            tvCreatetime.setText(
                    glsText + "公里 ");
            // The freight label is hidden when the freight string is empty, so a reused row never
            // shows an old price.
            if (!TextUtils.isEmpty(model.getFreight())) {
                tvacctotal.setVisibility(View.VISIBLE);
                tvacctotal.setText("¥" + model.getFreight());
            } else {
                tvacctotal.setVisibility(View.GONE);
            }
            String bsite;
            // The choice depends on the receiver's city for both addresses. When it contains
            // either of these two city names, the area part is left out of the sender's address as
            // well as the receiver's.
            if (model.getR_city().contains("中山市") || model.getR_city().contains("东莞市")) {
                bsite = model.getS_prov() + model.getS_city() + model.getS_street() + model.getS_addr();
            } else {
                bsite = model.getS_prov() + model.getS_city() + model.getS_area() + model.getS_street() + model.getS_addr();
            }

            tv_bsite.setText(bsite);
            // The line is hidden only when every concatenated part is empty.
            if (TextUtils.isEmpty(bsite)) {
                tv_bsite.setVisibility(View.GONE);
            } else {
                tv_bsite.setVisibility(View.VISIBLE);
            }
            String esite;
            if (model.getR_city().contains("中山市") || model.getR_city().contains("东莞市")) {
                esite = model.getR_prov() + model.getR_city() + model.getR_street() + model.getR_addr();
            } else {
                esite = model.getR_prov() + model.getR_city() + model.getR_area() + model.getR_street() + model.getR_addr();
            }
            tv_esite.setText(esite);
            if (TextUtils.isEmpty(esite)) {
                tv_esite.setVisibility(View.GONE);
            } else {
                tv_esite.setVisibility(View.VISIBLE);
            }

            tv_Name.setText(model.getR_name());
            // The spacer, call icon and number are shown or hidden together. The text is cleared
            // as well, so a reused row does not keep a number the new record lacks.
            if (!TextUtils.isEmpty(model.getR_mobile())) {
                tv_space.setVisibility(View.VISIBLE);
                im_sjcall.setVisibility(View.VISIBLE);
                tv_Tel.setVisibility(View.VISIBLE);
                tv_Tel.setText(model.getR_mobile());
            } else {
                tv_space.setVisibility(View.GONE);
                im_sjcall.setVisibility(View.GONE);
                tv_Tel.setVisibility(View.GONE);
                tv_Tel.setText("");
            }
            if (!TextUtils.isEmpty(model.getRemark())) {
                llRemark.setVisibility(View.VISIBLE);
                tv_Remark.setText(model.getRemark());
            } else {
                llRemark.setVisibility(View.GONE);
            }
            // The follow-car count is shown with its label, e.g. 2 becomes "2人跟车". At 0 or below
            // the whole block is hidden.
            if (model.getCar_man() > 0) {
                ll_genche.setVisibility(View.VISIBLE);
                tv_genche.setText(model.getCar_man() + "人" + "跟车");
            } else {
                ll_genche.setVisibility(View.GONE);
            }
            // The tail-lift note keeps its view visible and only empties the text, unlike the
            // other optional fields, which hide their layout.
            if (model.getIstailstock() > 0) {
                tv_weiban.setText("  带尾板");
            } else {
                tv_weiban.setText("");
            }
            // The collect-on-delivery amount uses the full-width yen sign, unlike the freight
            // label above. Both are plain string prefixes with no number formatting.
            if (!TextUtils.isEmpty(model.getAccdaishou())) {
                lldaishou.setVisibility(View.VISIBLE);
                tv_accdaishou.setText("￥" + model.getAccdaishou());
            } else {
                lldaishou.setVisibility(View.GONE);
                tv_accdaishou.setText("");
            }
            // Handlers are replaced on every bind so that they refer to this model. Both the
            // number and the icon open the same confirmation dialog with the receiver's mobile.
            tv_Tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.showCallPhoneDialog(mContext, "是否拨打电话", model.getR_mobile());
                }
            });
            im_sjcall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.showCallPhoneDialog(mContext, "是否拨打电话", model.getR_mobile());
                }
            });
            // A tap anywhere on the main layout asks the adapter to open the details, with 0 as
            // the second argument.
            llmain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickListener(position, 0, "详情");
                    }
                }
            });
            // The map lookup uses the text currently shown in the view, which is the address
            // string built above, not the separate model fields.
            tv_bsite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocationUtil.invokingGD(tv_bsite.getText().toString(), mContext);
                }
            });
            tv_esite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocationUtil.invokingGD(tv_esite.getText().toString(), mContext);
                }
            });
            // Only records whose status text is "新调度" show the two action buttons. tvQiangDan is
            // relabelled here to the cancel action that its click handler reports.
            if (model.getMainstate_c().equals("新调度")) {
                tvResetDiaodu.setVisibility(View.VISIBLE);
                tvQiangDan.setText("取消调度");
                tvQiangDan.setVisibility(View.VISIBLE);
            } else {
                tvQiangDan.setVisibility(View.GONE);
                tvResetDiaodu.setVisibility(View.GONE);
            }
            // These handlers are set whatever the status, but they can only fire when the buttons
            // are visible.
            tvResetDiaodu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickListener(position, 0, "转调度");
                    }
                }
            });
            tvQiangDan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClickListener(position, 0, "取消调度");
                    }
                }
            });

        } catch (Exception e) {
            // Any exception ends the bind at that step and is only printed, so the views and
            // handlers not yet reached keep their earlier state.
            e.printStackTrace();
        }
    }
}
