/*
 * Draws a pulsing fill into a rectangle of a host view. While it runs, the background steps
 * through four alpha levels of black in each 2000 ms cycle, and concentric circles in those
 * colours grow from the centre, each eased by a shared interpolator. The host must pass its area
 * through setBounds and call draw from its own drawing. start and stop switch the pulse on and
 * off, and stop begins a 1000 ms fade phase tracked by stopTime. setProgress selects a still disc
 * whose radius scales with progress, drawn when the pulse is off, and draw asks the view for
 * another frame while a pulse or fade is live.
 */
package com.hy.up91.android.edu.view.customview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.nd.sdp.imapp.fix.Hack;

/**
 * @包路径: com.hy.up91.android.edu.view.customview.PulseCircleDrawer
 * @描述: 脉冲的圆形绘制
 */
final class PulseCircleDrawer {
    /******* Fields *******/

    private final Paint paint = new Paint();

    /**
     * View whose redraws are requested; draw never paints into it directly, only onto the canvas
     * it is handed.
     */
    private View view;

    /**
     * Reused on each fade frame to hold the horizontally centred band passed to saveLayerAlpha, so
     * no RectF is allocated per frame.
     */
    private final RectF layerRect = new RectF();

    private static final Interpolator INTERPOLATOR = InterpolatorFactory
            .createInterpolator();

    /**
     * 普通动画下的颜色
     */
    private int colorDark,colorMin,colorLight,colorFaint;

    /**
     * Drawing area set by setBounds; it is empty until then, so the clip in draw leaves nothing
     * visible.
     */
    private Rect bounds = new Rect();
    /**
     * Animation-clock time of the last start, the zero point of the 2000 ms cycle.
     */
    private long startTime;
    /**
     * Animation-clock time of the last stop; a non-zero value marks a fade in progress, and draw
     * clears it to 0 once 1000 ms have passed.
     */
    private long stopTime;

    private boolean running;
    /**
     * Fraction of the solid disc radius; draw paints the still disc only when this is above 0 and
     * at most 1.
     */
    private float progress;

    /******* Constructors *******/

    /**
     * @param view the target view to draw on
     */
    public PulseCircleDrawer(View view) {

        this.view = view;

        colorDark = 0xB3000000;
        colorMin = 0x80000000;
        colorLight = 0x4D000000;
        colorFaint = 0x1A000000;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /******* Interfaces *******/

    void setProgress(float progress) {
        this.progress = progress;
        // With startTime zeroed, a later running frame measures elapsed time from the clock's
        // origin, so spin is no longer 0 and the all-dark first cycle is skipped.
        startTime = 0;
        ViewCompat.postInvalidateOnAnimation(view);
    }

    void start() {
        // The guard makes repeated start calls no-ops, so a live pulse is not restarted from its
        // first cycle.
        if (!running) {
            progress = 0f;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            running = true;
            view.postInvalidate();
        }
    }

    void stop() {
        // Only a running pulse records stopTime, so a second stop does not push back the end of
        // the fade.
        if (running) {
            progress = 0f;
            stopTime = AnimationUtils.currentAnimationTimeMillis();
            running = false;
            view.postInvalidate();
        }
    }

    void draw(Canvas canvas) {
        final int width = bounds.width();
        final int height = bounds.height();
        final int centerX = width / 2;
        final int centerY = bounds.bottom - height / 2;

        int saveCount = canvas.save();
        canvas.clipRect(bounds);

        // Runs while pulsing and also during the fade after stop, because stopTime stays non-zero
        // for up to 1000 ms.
        if (running || stopTime > 0) {

            long spinTime = AnimationUtils.currentAnimationTimeMillis();

            // Elapsed time is split into the position inside a 2000 ms cycle and the count of
            // whole cycles; for example, 4500 ms gives duration 500 and spin 2.
            long duration = (spinTime - startTime) % 2000;
            long spin = (spinTime - startTime) / 2000;

            // Maps the cycle position to 0..99.95, so 500 ms becomes 25.
            float percent = duration / 20f;

            boolean frameDrawn = false;
            if (!running) {
                // After 1000 ms the fade is over: stopTime is cleared so later calls take neither
                // branch, and the clip is undone before returning.
                if (spinTime - stopTime >= 1000) {
                    stopTime = 0;
                    canvas.restoreToCount(saveCount);
                    return;
                } else {
                    // Time since stop is scaled to a 0..1 fraction; for example, 400 ms gives 40
                    // and then 0.4.
                    float fadePercent = (spinTime - stopTime) % 1000 / 10f;

                    fadePercent = fadePercent / 100f;

                    // width / 2 is integer division, done before scaling by the eased fade
                    // fraction.
                    float cr = width / 2 * INTERPOLATOR.getInterpolation(fadePercent);

                    layerRect.set(centerX - cr, 0, centerX + cr, height);
                    // Later drawing goes to an offscreen layer over this band, composited with
                    // alpha 0 when restored; frameDrawn records that this layer is open.
                    canvas.saveLayerAlpha(layerRect, 0, 0);
                    frameDrawn = true;
                }
            }

            // The first cycle after start keeps the darkest background; later cycles pick the
            // background by which quarter of the cycle percent falls in.
            if (spin == 0) {
                canvas.drawColor(colorDark);
            } else if (percent >= 0 && percent < 25) {
                canvas.drawColor(colorFaint);
            } else if (percent >= 25 && percent < 50) {
                canvas.drawColor(colorDark);
            } else if (percent >= 50 && percent < 75) {
                canvas.drawColor(colorMin);
            } else {
                canvas.drawColor(colorLight);
            }

            // Each circle grows over a 50-point window of percent, its fraction going from 0 to 1;
            // for example, at percent 30 the min circle uses 0.6 and the light circle 0.1, and the
            // light one is painted over it.
            if (percent >= 0 && percent <= 25) {
                // -> background dark
                drawColorCircle(canvas, centerX, centerY, colorDark, (percent + 25f) * 2 / 100);
            }

            // background min
            if (percent >= 0 && percent <= 50) {
                drawColorCircle(canvas, centerX, centerY, colorMin, percent * 2 / 100);
            }

            // -> background light
            if (percent >= 25 && percent <= 75) {
                drawColorCircle(canvas, centerX, centerY, colorLight, (percent - 25f) * 2 / 100);
            }

            // background faint
            if (percent >= 50 && percent <= 100) {
                drawColorCircle(canvas, centerX, centerY, colorFaint, (percent - 50f) * 2 / 100);
            }

            // background dark
            if (percent >= 75 && percent <= 100) {
                drawColorCircle(canvas, centerX, centerY, colorDark, (percent - 75f) * 2 / 100);
            }

            if (progress > 0 && frameDrawn) {
                // Restoring to saveCount closes the fade layer, and the clip is reapplied so the
                // solid disc is drawn outside that layer.
                canvas.restoreToCount(saveCount);
                saveCount = canvas.save();
                canvas.clipRect(bounds);

                drawSolidCircle(canvas, centerX, centerY);
            }

            // Frames keep coming for as long as the pulse runs or the fade lasts; only the early
            // return above ends the loop.
            ViewCompat.postInvalidateOnAnimation(view);

        } else if (progress > 0 && progress <= 1.0) {

            drawSolidCircle(canvas, centerX, centerY);
        }
        canvas.restoreToCount(saveCount);
    }

    private void drawSolidCircle(Canvas canvas, final int centerX, final int centerY) {
        paint.setColor(colorDark);
        // centerX is half the bounds width, so progress 1 gives a disc as wide as the bounds.
        canvas.drawCircle(centerX, centerY, centerX * progress, paint);
    }


    private void drawColorCircle(Canvas canvas, float drawX, float drawY, int color, float fraction) {
        // The shared Paint is recoloured on every call, so each circle keeps its own colour.
        paint.setColor(color);

        canvas.save();
        canvas.translate(drawX, drawY);
        float scale = INTERPOLATOR.getInterpolation(fraction);
        // drawCircle uses radius drawX in the scaled space, so the visible radius is drawX times
        // the eased fraction; the save/restore pair undoes the translate and scale.
        canvas.scale(scale, scale);
        canvas.drawCircle(0, 0, drawX, paint);
        canvas.restore();
    }

    /**
     * Must be called before draw; it only stores the values and requests no redraw.
     */
    void setBounds(int left, int top, int right, int bottom) {
        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;
    }

}
