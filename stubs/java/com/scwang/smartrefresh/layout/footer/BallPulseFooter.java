package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

// Stand-in for SmartRefreshLayout 1.0.x's BallPulseFooter: three balls under the content. With
// SpinnerStyle.Scale the balls grow with the part of the footer pulled into view.
public class BallPulseFooter extends View implements RefreshFooter {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    private float shown = 1f;

    public BallPulseFooter(Context context) {
        super(context);
        paint.setColor(Color.rgb(102, 102, 102));
    }

    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        shown = getHeight() == 0 ? 1f : Math.max(0f, 1f - translationY / getHeight());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        float r = 4 * d * (spinnerStyle == SpinnerStyle.Scale ? shown : 1f);
        for (int i = -1; i <= 1; i++) {
            canvas.drawCircle(getWidth() / 2f + i * 12 * d, getHeight() / 2f, r, paint);
        }
    }
}
