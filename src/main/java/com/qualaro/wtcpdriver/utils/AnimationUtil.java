/*
 * Builds 300 ms translate animations whose Y values are fractions of the view's own height. Going
 * 0 to 1 slides a view down by its full height, and 1 to 0 slides it back.
 */
package com.qualaro.wtcpdriver.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides a panel out to the bottom and back, by its own height.
 */
public class AnimationUtil {
    private static final long DURATION = 300;

    public static Animation moveToViewBottom() {
        return move(0.0f, 1.0f);
    }

    public static Animation moveToViewLocation() {
        return move(1.0f, 0.0f);
    }

    private static Animation move(float fromY, float toY) {
        // Only Y moves; X stays at 0 in both directions.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
