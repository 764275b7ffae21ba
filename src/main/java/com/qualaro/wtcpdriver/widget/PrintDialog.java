/*
 * Builds a print dialog for one order's JSON data. It has three tappable rows for the waybill
 * printer, label printer and waybill template, each showing a placeholder when unset. Below them
 * come a label-count field and one row for each receipt that the order's data qualifies for. Every
 * print goes through print, which queues a command on PrintThread or PrintThread_New according to
 * ConstValues.PRINTERMODE and then reports the text to the listener. A printer row click records
 * the row in pickedPrinter and calls CommonUtils.ChoicePinter, which answers through setName;
 * setKz swaps the data and rebuilds the receipts.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.DialogUtils;
import com.qualaro.wtcpdriver.utils.PrintThread;
import com.qualaro.wtcpdriver.utils.PrintThread_New;

/**
 * Print dialog of one order (kz = the order's print data). The rows pick the waybill printer,
 * the label printer and the waybill template; the buttons queue a waybill (type 0) or labels
 * 1..n (type 1) on the print queue that ConstValues.PRINTERMODE selects; a row per receipt the
 * order's data has queues that receipt.
 */
public class PrintDialog extends UIDialog {
    /**
     * Order data passed to every print command and read by showReceipts.
     */
    private JSONObject kz;
    /**
     * Optional; receives the clicked button's or row's text after a command is queued.
     */
    private onPrinTydClick listener;
    private final TextView tvTydPrinter, tvLabelPrinter, tvTemplate;
    private final EditText etCount;
    private final LinearLayout receipts;
    private static final String[] RECEIPTS = {"代收凭证", "返款凭证", "送货签收", "签收模板", "回单凭证"};
    /**
     * Print type of each receipt, paired by index with RECEIPTS, so both arrays must keep the same
     * length and order.
     */
    private static final int[] RECEIPT_TYPES = {10, 2, 4, 3, 11};
    /**
     * The printer row whose click started the current choice, so setName knows which row to
     * relabel.
     */
    private TextView pickedPrinter;

    public PrintDialog(final Context context, JSONObject kz) {
        super(context);
        this.kz = kz;
        setTitle("打印");
        setMessV(false);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        tvTydPrinter = addRow(box, "托运单打印机：" + shown(ConstValues.TYDDeviceName));
        tvLabelPrinter = addRow(box, "标签打印机：" + shown(ConstValues.lableDeviceName));
        tvTemplate = addRow(box, "托运单模板：" + shown(ConstValues.TYDPaper_Template));
        etCount = new EditText(context);
        etCount.setHint("标签张数");
        etCount.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Starts at one label.
        etCount.setText("1");
        box.addView(etCount);
        receipts = new LinearLayout(context);
        receipts.setOrientation(LinearLayout.VERTICAL);
        box.addView(receipts);
        // Needs kz and receipts, both set above.
        showReceipts();
        setContentView(box);
        tvTydPrinter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickedPrinter = tvTydPrinter;
                // 0 selects the waybill printer and 1 the label printer below; the chosen name
                // comes back through setName.
                CommonUtils.ChoicePinter(PrintDialog.this, context, 0, null);
            }
        });
        tvLabelPrinter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickedPrinter = tvLabelPrinter;
                CommonUtils.ChoicePinter(PrintDialog.this, context, 1, null);
            }
        });
        tvTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.ChoiceTemplate(context, "请选择托运单模板", "开单模板", new DialogUtils.OnRefreshListener() {
                    @Override
                    public void OnRefreshUI(Object o) {
                        // Only the row text is updated here.
                        tvTemplate.setText("托运单模板：" + o);
                    }
                });
            }
        });
        AddButton("取消");
        AddButton("打印标签", new OnClickListener() {
            @Override
            public void OnClick(UIDialog dialog, String text) {
                String count = etCount.getText().toString();
                // An empty field counts as one label; otherwise the typed digits become the label
                // count.
                print(1, TextUtils.isEmpty(count) ? 1 : Integer.parseInt(count), text);
            }
        });
        AddDefaultButton("打印托运单", new OnClickListener() {
            @Override
            public void OnClick(UIDialog dialog, String text) {
                // The waybill prints one copy.
                print(0, 1, text);
            }
        });
    }

    private TextView addRow(LinearLayout box, String text) {
        TextView tv = new TextView(getContext());
        int pad = (int) (10 * getContext().getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        box.addView(tv);
        return tv;
    }

    private static String shown(String name) {
        return TextUtils.isEmpty(name) ? "未选择" : name;
    }

    private void print(int type, int count, String text) {
        if (ConstValues.PRINTERMODE == 0) {
            // Both queues get the same arguments; the third argument is always 1 here.
            PrintThread.getInstance().AddCommand(type, kz, 1, count);
        } else {
            PrintThread_New.getInstance().AddCommand(type, kz, 1, count);
        }
        if (listener != null) {
            listener.onClickListener(text);
        }
    }

    public void setKz(JSONObject kz) {
        this.kz = kz;
        // Rebuilds the receipt rows because which receipts apply depends on the new data.
        showReceipts();
    }

    /** Goods payment to collect, collected (refunded to the shipper), on delivery, signed. */
    private void showReceipts() {
        receipts.removeAllViews();
        // goods means a positive collection amount; signed means a non-empty signName.
        boolean goods = kz.getDoubleValue("col_of_goods") > 0, signed = !TextUtils.isEmpty(kz.getString("signName"));
        // One flag for each RECEIPTS entry, in order. The collection receipt needs goods; the
        // refund receipt needs goods and accdaishoustate "1"; the delivery receipt needs
        // order_state 3; both sign-off rows need signed. Example: col_of_goods 50, accdaishoustate
        // "0", order_state 3 and no signName give rows for entries 0 and 2.
        boolean[] has = {goods, goods && "1".equals(kz.getString("accdaishoustate")), kz.getIntValue("order_state") == 3, signed, signed};
        for (int i = 0; i < RECEIPTS.length; i++) {
            final int type = RECEIPT_TYPES[i];
            final String text = "打印" + RECEIPTS[i];
            if (has[i]) {
                // A receipt row queues one copy of its type, then dismisses the dialog.
                addRow(receipts, text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        print(type, 1, text);
                        dismiss();
                    }
                });
            }
        }
    }

    public void setListener(onPrinTydClick listener) {
        this.listener = listener;
    }

    /**
     * Called by CommonUtils.ChoicePinter with the chosen printer's name.
     */
    public void setName(String name) {
        if (pickedPrinter != null) {
            // Does nothing if no printer row was clicked; otherwise the prefix matches the row
            // that started the choice.
            pickedPrinter.setText((pickedPrinter == tvTydPrinter ? "托运单打印机：" : "标签打印机：") + name);
        }
    }

    public interface onPrinTydClick {
        void onClickListener(String type);
    }
}
