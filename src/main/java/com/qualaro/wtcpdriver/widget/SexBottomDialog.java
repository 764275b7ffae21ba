/*
 * Bottom-anchored dialog offering a man option, a woman option and a cancel view. The constructor
 * sets the layout and then InitUI, which finds those views and gives each its own listener class
 * holding this dialog. The two choice listeners read tvman or tvwoman and the package-private
 * listener field, report the text, then dismiss. With no listener set, a choice only closes the
 * dialog.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.adapter.AccItemAdapter;

public class SexBottomDialog extends Dialog {

    /**
     * Package-private so the choice listeners can read it directly; it is null until
     * setOnSexClickListener is called.
     */
    onSexClickListener listener;
    TextView tvman;
    TextView tvwoman;
    private Context mContext;
    private TextView tv_cancel;
    private RelativeLayout rv_top_main;
    private ListView lvacc;
    private AccItemAdapter accItemAdapter;

    public SexBottomDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public SexBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        // This must run before InitUI, or the findViewById lookups there have no views to find.
        setContentView(R.layout.layout_sex_bottom_dialog);
        InitUI();
    }

    private void InitUI() {
        // Touches outside the window do not dismiss it.
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The window spans the full width and is only as tall as its content, anchored at the
        // bottom by the gravity set above.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setWindowAnimations(R.style.PopupAnimation);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new CancelClickListener(this));
        tvman = (TextView) findViewById(R.id.tvman);
        tvwoman = (TextView) findViewById(R.id.tvwoman);
        tvman.setOnClickListener(new SexManClickListener(this));
        tvwoman.setOnClickListener(new SexWomanClickListener(this));
    }


    public void setOnSexClickListener(onSexClickListener listener) {
        this.listener = listener;
    }


    public interface onSexClickListener {
        void onSexClickListener(String sex);
    }
}
