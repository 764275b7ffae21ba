/*
 * Shows a themed, non-cancelable dialog that closes itself after a five-second countdown, with a
 * row of buttons the caller adds. The constructor inflates the layout and calls InitUI, which
 * binds the views, wires the close label, blocks back-key and outside-touch cancel, and starts the
 * Timer in showtimes. The timer thread counts mSeconds down and posts each new value to the UI
 * thread; the close label sets mSeconds to zero so the next tick dismisses. AddButton builds each
 * button, adds a divider before every button after the first, and passes the button's text to the
 * caller's listener.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import java.util.Timer;
import java.util.TimerTask;

public class LocationDefeatedDialog extends Dialog {

    // Dialog中的Button接口
    public interface OnClickListener {
        /**
         * Receives the dialog and the text of the button that was pressed, so one listener can
         * tell buttons apart by their label.
         */
        public void OnClick(LocationDefeatedDialog dlg, String which);
    }

    private TextView tvClose, tvSecond;
    private LinearLayout llContent, llbottom;
    /**
     * When true, pressing any added button also dismisses the dialog after its listener runs;
     * changed through setCancelismiss.
     */
    boolean isCancelable = true;
    /**
     * Must be a BaseActivity, because the timer casts it to post text updates on the UI thread;
     * any other Context fails there with a ClassCastException.
     */
    private Context mContext;

    /* <<<<<<<<<<<<<<< Construct >>>>>>>>>>>>>>> */

    public LocationDefeatedDialog(Context context) {
        this(context, R.style.DateDialog);
    }

    public LocationDefeatedDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        this.setContentView(R.layout.layout_defeated_dialog);
        InitUI();
    }

    private void InitUI() {
        llContent = findViewById(R.id.llContent);
        llbottom = findViewById(R.id.llbottom);
        tvClose = findViewById(R.id.tvClose);
        tvSecond = findViewById(R.id.tvSecond);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("点击", "OnClick");
                // 防止重复点击
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    // Setting mSeconds to zero does not dismiss at once; the next timer tick, at
                    // most a second later, sees zero and closes the dialog.
                    isColos = true;
                    mSeconds = 0;
                }
            }
        });
        // 不可用Dialog的取消功能，用户需要自己选择一个按钮
        super.setCancelable(false);
        super.setCanceledOnTouchOutside(false);

        // Runs from the constructor, so the countdown starts as soon as the dialog is built,
        // whether or not it is shown yet.
        showtimes();
    }

    /* <<<<<<<<<<<<<<< Render >>>>>>>>>>>>>>> */
    int mSeconds;
    private Timer mTimer;
    /**
     * Set true by the close label and back to false when the countdown dismisses the dialog.
     */
    boolean isColos;

    // 倒计时结束后自动关闭
    private void showtimes() {
        mSeconds = 5;
        // Cancels any earlier Timer so that only one countdown decrements mSeconds.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The first tick comes one second after scheduling. Starting at 5, ticks show 4s,
                // 3s, 2s, 1s and 0s, and the sixth tick sees zero and dismisses, so closing takes
                // about six seconds.
                if (mSeconds <= 0) {
                    isColos = false;
                    mTimer.cancel();
                    dismiss();
                } else {
                    mSeconds--;
                    ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvSecond.setText(mSeconds + "s后自动返回");
                        }
                    });
                }
            }
        }, 1000, 1000);

    }


    public void AddButton(String text) {
        // Uses the default black colour and no listener, so the button only dismisses the dialog,
        // and only while isCancelable is true.
        this.AddButton(text, null);
    }

    public void AddButton(String text, int color, final OnClickListener listener) {
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.button_padding);

        TextView tv = new TextView(mContext);
        // Width MATCH_PARENT with weight 1 lets buttons in a horizontal row share the width
        // equally.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        tv.setPadding(padding, padding, padding, padding);
        tv.setLayoutParams(lp);
        tv.setText(text);
        tv.setTextSize(ConstValues.M_TextSze);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(color);
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("点击", "OnClick");
                // 防止重复点击
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (listener != null) {
                        listener.OnClick(LocationDefeatedDialog.this, text);
                    }
                    if (isCancelable) {
                        dismiss();
                    }
                }
            }
        });

        // Dividers go only between buttons: one is added before every button except the first.
        if (llbottom.getChildCount() > 0) {
            View v = new View(mContext);
            if (llbottom.getOrientation() == LinearLayout.HORIZONTAL) {
                // A horizontal row gets a vertical line ConstValues.Density pixels wide, with top
                // and bottom margins of minus the button padding.
                lp = new LinearLayout.LayoutParams((int) ConstValues.Density, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.topMargin = lp.bottomMargin = -padding;
            } else {
                // A vertical stack gets a horizontal line ConstValues.Density pixels tall, with
                // left and right margins of minus the button padding.
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ConstValues.Density);
                lp.leftMargin = lp.rightMargin = -padding;
            }
            v.setLayoutParams(lp);
            v.setBackgroundResource(R.color.freeze_table_line_bg);
            llbottom.addView(v);
        }
        llbottom.addView(tv);
    }

    public void AddButton(String text, OnClickListener listener) {
        this.AddButton(text, mContext.getResources().getColor(R.color.default_black_color_1), listener);
    }

    public void AddDefaultButton(String text, OnClickListener listener) {
        this.AddButton(text, mContext.getResources().getColor(R.color.default_blue_color), listener);
    }

    // 设置Button排列方式 LinearLayout.HORIZONTAL || LinearLayout.VERTICAL
    public void setButtonOrientation(int orientation) {
        // Only affects buttons added after this call, since the divider's shape is chosen when
        // each button is added.
        llbottom.setOrientation(orientation);
    }

    public void setCancelismiss(boolean isCancelable) {
        this.isCancelable = isCancelable;
    }

    @Override
    public void setContentView(View view) {
        // Views passed here go into the llContent area below the dialog's own layout. The
        // resource-id setContentView used in the constructor is not overridden and still sets the
        // whole layout.
        llContent.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        llContent.addView(view, params);
    }

    // 设置VIEW显示、隐藏
    public void setVisibility(View view, int visible) {
        view.setVisibility(visible);
    }
}
