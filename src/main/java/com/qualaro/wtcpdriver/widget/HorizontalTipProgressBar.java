/*
 * Draws a horizontal progress track with a filled part and a rounded tip above the fill's end that
 * shows the whole percentage. setCurrentProgress clamps the value into target. Without animation,
 * shown jumps there at once. After startProgressAnimation, a 300 ms ValueAnimator moves shown from
 * its current value and redraws on every frame. stopProgressAnimation cancels any slide and snaps
 * shown to target; onDraw reads only shown.
 */
package com.qualaro.wtcpdriver.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with a tip above its end that shows the percentage. Between
 * startProgressAnimation and stopProgressAnimation each new value is reached by a short slide.
 */
public class HorizontalTipProgressBar extends View {
    private final float dp = getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private ValueAnimator animator;
    /**
     * Set by startProgressAnimation and cleared by stopProgressAnimation; decides whether
     * setCurrentProgress slides or jumps.
     */
    private boolean animating;
    /**
     * Percentage being drawn, 0..100, fractional during a slide.
     */
    private float shown;
    /**
     * Last requested percentage after clamping.
     */
    private int target;

    public HorizontalTipProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void startProgressAnimation() {
        animating = true;
    }

    public void stopProgressAnimation() {
        animating = false;
        if (animator != null) {
            animator.cancel();
        }
        shown = target;
        invalidate();
    }

    public void setCurrentProgress(int percent) {
        // Example: 130 becomes 100 and -5 becomes 0.
        target = Math.max(0, Math.min(100, percent));
        // Stops any slide in progress; the new slide starts from wherever shown stopped, so the
        // bar never jumps back.
        if (animator != null) {
            animator.cancel();
        }
        if (!animating) {
            shown = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(shown, target);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                shown = (float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the width the parent gives and asks for 30 dp of height, room for the 18 dp tip
        // above the 6 dp bar.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (30 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float tipW = 36 * dp, tipH = 18 * dp, bar = 6 * dp;
        // The track is inset by half a tip width on each side, so a tip centred on the fill's end
        // stays inside the view at 0% and 100%.
        float left = tipW / 2, right = getWidth() - tipW / 2;
        // Example: width 400 px at density 1 gives left 18 and right 382; shown 50 puts x at 200.
        float x = left + (right - left) * shown / 100f;
        float barTop = getHeight() - bar;
        paint.setColor(Color.parseColor("#E5E5E5"));
        rect.set(left, barTop, right, getHeight());
        canvas.drawRoundRect(rect, bar / 2, bar / 2, paint);
        paint.setColor(Color.parseColor("#2A46B8"));
        rect.set(left, barTop, x, getHeight());
        canvas.drawRoundRect(rect, bar / 2, bar / 2, paint);
        rect.set(x - tipW / 2, 0, x + tipW / 2, tipH);
        // Reuses the fill colour so the tip matches the filled bar.
        canvas.drawRoundRect(rect, 3 * dp, 3 * dp, paint);
        paint.setColor(Color.WHITE);
        // The text is the percentage with its fraction dropped; subtracting half of ascent plus
        // descent centres the glyphs vertically in the tip.
        canvas.drawText((int) shown + "%", x, tipH / 2 - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
