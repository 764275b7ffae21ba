/*
 * Animates a copy of an icon from the centre of startView to endLocation along an upward arc over
 * 600 ms. Positions are made relative to the container by subtracting its window location. The
 * drawable is added to the container's overlay and moved by resetting its bounds on each frame,
 * then removed when the animation ends.
 */
package com.qualaro.wtcpdriver.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

/**
 * "Fly to" animation: the icon leaves startView and travels on an upward arc to endLocation
 * (window coordinates), drawn in container's overlay so the layout is not touched.
 */
public class ParabolaUtils {

    public static void moveToIcon(Context context, View startView, int[] endLocation, final ViewGroup container, int iconRes) {
        final Drawable icon = ContextCompat.getDrawable(context, iconRes);
        final int w = icon.getIntrinsicWidth(), h = icon.getIntrinsicHeight();
        int[] base = new int[2];
        int[] start = new int[2];
        container.getLocationInWindow(base);
        startView.getLocationInWindow(start);
        // The start point centres the icon on startView, relative to the container.
        final float sx = start[0] - base[0] + (startView.getWidth() - w) / 2f;
        final float sy = start[1] - base[1] + (startView.getHeight() - h) / 2f;
        // The end point is not centred, so the icon's top-left corner lands on endLocation.
        final float ex = endLocation[0] - base[0];
        final float ey = endLocation[1] - base[1];
        // The arc height is a third of the larger distance. From (0,300) to (300,0) both distances
        // are 300, so the arc is 100.
        final float arc = Math.max(Math.abs(ex - sx), Math.abs(ey - sy)) / 3f;
        // The drawable has no bounds until the first frame update sets them.
        container.getOverlay().add(icon);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(600);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                float t = (float) a.getAnimatedValue();
                int x = (int) (sx + (ex - sx) * t);
                // The term 4*arc*t*(1-t) is 0 at both ends and equals arc at t=0.5. With arc 100,
                // the icon passes 100 px above the straight line's midpoint.
                int y = (int) (sy + (ey - sy) * t - 4 * arc * t * (1 - t));
                icon.setBounds(x, y, x + w, y + h);
                // Invalidating makes the overlay redraw with the new bounds.
                container.invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // Removing the drawable here keeps it from staying on screen after the flight.
                container.getOverlay().remove(icon);
            }
        });
        animator.start();
    }
}
