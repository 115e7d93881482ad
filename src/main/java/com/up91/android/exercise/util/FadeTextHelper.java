/*
 * Swaps a TextView's text with a short fade-and-lift. The old text is shown, faded out while it
 * moves up, and then replaced by the new text once the animation ends.
 */
package com.up91.android.exercise.util;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class FadeTextHelper {

    /**
     * 文字渐变
     * @param target
     *      目标控件
     * @param oldNumber
     *      原本文字
     * @param newNumber
     *      更新后文字
     */
    public static void animateTextChange(final TextView target,
                                         String oldNumber, final String newNumber) {

        AnimatorSet mAnimatorSet = new AnimatorSet();
        // The old text is set first, so the fade always starts from it whatever the view showed
        // before.
        target.setText(oldNumber);
        int time = 800; // 文字滚动时间

        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, "alpha", new float[]{1f, 0f});
        // Both animators run together on the same view: alpha goes from 1 to 0 while the view
        // shifts 10 pixels up, and the set's 800 ms duration applies to each.
        ObjectAnimator translate = ObjectAnimator.ofFloat(target, "translationY", new float[]{0, -10f});
        mAnimatorSet.play(alpha).with(translate);

        mAnimatorSet.setDuration(time);
        mAnimatorSet.start();
        mAnimatorSet.addListener(new Animator.AnimatorListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @SuppressLint("NewApi")
            @Override
            public void onAnimationEnd(Animator animation) {
                // Concatenating with an empty string turns a null newNumber into the text "null".
                // Alpha and translation are then reset so the view is visible and in place for the
                // next call.
                target.setText(newNumber + "");
                target.setAlpha(1f);
                target.setTranslationY(0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }
}
