/*
 * Builds a modal dialog with a title, a message, a content area and a bar of text buttons, all
 * found in one inflated layout. Back press and outside touches never cancel it. It closes when a
 * button is tapped while isCancelable is true, after that button's OnClickListener has run. The
 * View overloads of setContentView are overridden to add views into the content area, but the
 * layout-id overload used in the constructor still sets the whole window content, so it must run
 * before InitUI looks up the views.
 */
package com.qualaro.wtcpdriver.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

public class UIDialog extends Dialog {
    private TextView labTitle, labMessage;
    private Context mContext;
    private LinearLayout llContent, llbottom;
    /**
     * Controls only dismissal after a button tap and is set through setCancelismiss; it has no
     * effect on back-press cancelling.
     */
    boolean isCancelable = true;

    public UIDialog(Context context) {
        this(context, R.style.DateDialog);
    }

    public UIDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        setContentView(R.layout.layout_uidialog);
        InitUI();
    }

    private void InitUI() {
        labTitle = findViewById(R.id.labTitle);
        labMessage = findViewById(R.id.labMessage);
        llContent = findViewById(R.id.llContent);
        llbottom = findViewById(R.id.llbottom);
        // Calls super so that cancelling by back press and outside touch is off for every
        // instance.
        super.setCancelable(false);
        super.setCanceledOnTouchOutside(false);
    }

    public void setVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    public void AddButton(String text) {
        AddButton(text, null);
    }

    /**
     * Gives each button weight 1, so buttons in a horizontal bar share the width equally.
     */
    public void AddButton(String text, int textColor, final OnClickListener listener) {
        int padding = mContext.getResources().getDimensionPixelSize(R.dimen.button_padding);
        TextView tv = new TextView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        tv.setPadding(padding, padding, padding, padding);
        tv.setLayoutParams(lp);
        tv.setText(text);
        tv.setTextSize(ConstValues.Default_TextSze);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(textColor);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("点击", "OnClick");
                //防止重复点击
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    if (listener != null)
                        listener.OnClick(UIDialog.this, text);
                    if (isCancelable)
                        dismiss();
                }
            }
        });
        // Puts a divider line before every button after the first. The divider's shape depends on
        // the bar's orientation at the moment the button is added, so setButtonOrientation should
        // be called before any buttons are added.
        if (llbottom.getChildCount() > 0) {
            View v = new View(mContext);
            LinearLayout.LayoutParams llp;
            if (llbottom.getOrientation() == LinearLayout.HORIZONTAL) {
                // Makes the divider Density pixels thick, for example 3 px at a density of 3.0.
                // Its negative margins equal the button padding.
                llp = new LinearLayout.LayoutParams((int) ConstValues.Density, ViewGroup.LayoutParams.MATCH_PARENT);
                llp.topMargin = llp.bottomMargin = -padding;
            } else {
                llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ConstValues.Density);
                llp.leftMargin = llp.rightMargin = -padding;
            }
            v.setLayoutParams(llp);
            v.setBackgroundResource(R.color.freeze_table_line_bg);
            llbottom.addView(v);
        }
        llbottom.addView(tv);
    }

    public void AddButton(String text, OnClickListener listener) {
        AddButton(text, mContext.getResources().getColor(R.color.default_black_color_1), listener);
    }

    public void AddDefaultButton(String text, OnClickListener listener) {
        AddButton(text,
                mContext.getResources().getColor(R.color.default_blue_color), listener);
    }

    @Override
    public void setContentView(View view) {
        // Adds the view below anything already in the content area instead of replacing the window
        // content.
        llContent.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        llContent.addView(view, params);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Writes the title into the layout's own title label as well as passing it to the base
        // dialog.
        labTitle.setText(title);
    }

    public void setMessage1(SpannableString mess) {
        if (mess == null)
            mess = new SpannableString("未知的显示...");
        labMessage.setText(mess);
    }


    public void setMessV(boolean isShow) {
        if (isShow) {
            labMessage.setVisibility(View.VISIBLE);
        } else {
            labMessage.setVisibility(View.GONE);
        }
    }

    public void setMessage(String mess) {
        if (mess == null)
            mess = "未知的显示...";
        labMessage.setText(mess);
    }

    public void setMessage(Spanned mess) {
        if (mess == null)
            mess = new SpannableString("未知的显示...");
        labMessage.setText(mess);
        // Sets LinkMovementMethod so clickable spans in the message respond to taps; setMessage1
        // does not set it.
        labMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setTitleGravity() {
        labTitle.setGravity(Gravity.LEFT);
    }

    public void setCancelismiss(boolean isCancelable) {
        this.isCancelable = isCancelable;
    }

    public void setTitleVisibility(int visibility) {
        labTitle.setVisibility(visibility);
    }

    public void setMessageSize(int size) {
        // Reads the size as scaled pixels, so it follows the user's font-size setting.
        labMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setMessageLocation(int gravity) {
        labMessage.setGravity(gravity);
    }

    public void setMessageColor(int color) {
        labMessage.setTextColor(color);
    }

    /***
     * 设置按钮之间的方向,水平/垂直
     *
     * @param orientation
     */
    public void setButtonOrientation(int orientation) {
        this.llbottom.setOrientation(orientation);
    }

    public interface OnClickListener {
        void OnClick(UIDialog dialog, String text);
    }
}
