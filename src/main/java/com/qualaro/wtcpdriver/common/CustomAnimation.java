package com.qualaro.wtcpdriver.common;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Draws attention to a view: it blinks three times over the duration and ends fully shown.
 */
public class CustomAnimation extends Animation {

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        t.setAlpha((float) (0.6 + 0.4 * Math.cos(interpolatedTime * 6 * Math.PI)));
    }
}
