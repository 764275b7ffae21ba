/*
 * Shows one modal loading dialog at a time, built in code as a dark rounded box with a spinner
 * above a message. The static sDialog holds whatever showLoading opened. showLoading first calls
 * stopLoading, so a previous dialog is dismissed before the new one replaces it. stopLoading
 * clears the reference whether or not the dialog was still showing.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;

/**
 * The app's one loading dialog: a spinner with a message. showLoading replaces any dialog still
 * shown; stopLoading closes it.
 */
public class CustomProgressDialog extends Dialog {
    /**
     * The dialog opened by the last showLoading, or null after stopLoading; it keeps its Context
     * reachable while set.
     */
    private static CustomProgressDialog sDialog;

    private CustomProgressDialog(Context context, String message) {
        super(context, R.style.DateDialog);
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding((int) (24 * dp), (int) (16 * dp), (int) (24 * dp), (int) (16 * dp));
        GradientDrawable bg = new GradientDrawable();
        // Black with alpha 0xCC, roughly 80% opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * dp);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setText(message);
        box.addView(tv);
        setContentView(box);
        // Only touches outside the box are kept from closing it.
        setCanceledOnTouchOutside(false);
    }

    public static void showLoading(Context context, String message) {
        // Dismisses and forgets any earlier dialog, so at most one dialog is referenced at a time.
        stopLoading();
        sDialog = new CustomProgressDialog(context, message);
        sDialog.show();
    }

    public static void stopLoading() {
        if (sDialog != null && sDialog.isShowing()) {
            sDialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so a later stopLoading does nothing.
        sDialog = null;
    }
}
