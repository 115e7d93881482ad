/*
 * Hands out an easing curve: each call to createInterpolator returns a new
 * AccelerateDecelerateInterpolator, which is slow at the start and end and fastest in the middle.
 */
package com.hy.up91.android.edu.view.customview;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The easing of the pulse animation.
 */
public class InterpolatorFactory {

    public InterpolatorFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Interpolator createInterpolator() {
        return new AccelerateDecelerateInterpolator();
    }
}
