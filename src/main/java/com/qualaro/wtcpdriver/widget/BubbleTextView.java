/*
 * Styles a text view as a badge when it is built: a red fill with rounded ends, white centred
 * text, and 4 dp of padding on each side so that short counts still get a pill shape.
 */
package com.qualaro.wtcpdriver.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Corner badge (角标): white text on a red rounded bubble.
 */
public class BubbleTextView extends TextView {

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bubble = new GradientDrawable();
        bubble.setColor(Color.RED);
        bubble.setCornerRadius(100f);
        setBackground(bubble);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // 4 dp converted to pixels: on a density-3 screen this gives 12 px on the left and right,
        // with no vertical padding.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
    }
}
