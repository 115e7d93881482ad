package com.hy.up91.android.edu.view.customview;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * The easing of the pulse animation.
 */
public class InterpolatorFactory {

    public static Interpolator createInterpolator() {
        return new AccelerateDecelerateInterpolator();
    }
}
