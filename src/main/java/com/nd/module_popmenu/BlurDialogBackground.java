/*
 * Draws a full-size backdrop for a dialog: a supplied bitmap fading in, then a white cover fading
 * in over it, then the child views on top. Both fades are 800 ms ObjectAnimators with a
 * decelerating curve that drive the public setBlurProgress and setBlurCoverProgress setters, each
 * of which redraws. A click on this view itself dismisses the dialog unless touch is blocked, and
 * attaching turns blocking on. Detaching cancels the animators, zeroes both progress values and
 * recycles the bitmap.
 */
package com.nd.module_popmenu;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

public class BlurDialogBackground extends FrameLayout {

    private float blurProgress = 0f;

    private float coverProgress = 0f;

    private ObjectAnimator coverAnimator;

    private ObjectAnimator blurAnimator;

    private Bitmap blurBitmap;

    private Paint bitmapPaint, coverPaint;

    private Rect bitmapBounds = new Rect();

    private Interpolator interpolator = new DecelerateInterpolator(3.2f);

    /**
     * Peak opacity of the white cover; at full progress 0.7 * 255 gives alpha 178.
     */
    private float coverageAlpha = 0.7f;

    /**
     * Peak opacity of the bitmap, multiplied by blurProgress at draw time.
     */
    private float backgroundAlpha = 1f;

    private Dialog dialog;

    /**
     * Set on every attach, so a tap does nothing until setBlockTouch(false) is called.
     */
    private boolean blockTouch = false;

    private OnClickListener dismissListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dismisses only when a dialog has been set and is still showing.
            if (!blockTouch && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    public BlurDialogBackground(Context context) {
        this(context, null);
    }

    public BlurDialogBackground(Context context, AttributeSet attrs) {
        super(context, attrs);

        bitmapPaint = new Paint();
        coverPaint = new Paint();
        coverPaint.setColor(Color.WHITE);
        setOnClickListener(dismissListener);
    }

    public void startCoverAnimation() {
        // The property name resolves to setBlurCoverProgress.
        coverAnimator = ObjectAnimator.ofFloat(this, "blurCoverProgress", 0f, 1f);
        coverAnimator.setDuration(800);
        coverAnimator.setInterpolator(interpolator);
        coverAnimator.start();
    }

    public void startBlur(Bitmap bitmap, int width, int height) {
        // The view takes over the bitmap: it is recycled on detach, so callers must not use it
        // after that.
        this.blurBitmap = bitmap;
        // The whole bitmap is scaled into this rectangle, anchored at the top-left corner.
        bitmapBounds.set(0, 0, width, height);
        blurProgress = 0f;

        blurAnimator = ObjectAnimator.ofFloat(this, "blurProgress", 0f, 1f);
        blurAnimator.setDuration(800);
        blurAnimator.setInterpolator(interpolator);
        blurAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        blurProgress = 0f;
        blockTouch = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        blurProgress = 0f;
        coverProgress = 0f;
        if (coverAnimator != null) {
            coverAnimator.cancel();
            coverAnimator = null;
        }

        if (blurAnimator != null) {
            blurAnimator.cancel();
            blurAnimator = null;
        }

        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Skipped at zero progress; for example, backgroundAlpha 1 and progress 0.5 give alpha
        // 127.
        if (blurProgress > 0f) {

            bitmapPaint.setAlpha((int) (backgroundAlpha * 255 * blurProgress));

            if (blurBitmap != null && !blurBitmap.isRecycled()) {
                canvas.drawBitmap(blurBitmap, null, bitmapBounds, bitmapPaint);
            }
        }

        if (coverProgress > 0f) {
            coverPaint.setAlpha((int) (coverageAlpha * 255 * coverProgress));
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), coverPaint);
        }

        // Children draw last, above the bitmap and the cover.
        super.dispatchDraw(canvas);
    }

    /** Shows no blur until the next setBlurBitmap. */
    public void reset() {
        setBlurProgress(0f);
    }

    public void setBlurBitmap(Bitmap bitmap, int width, int height) {
        startBlur(bitmap, width, height);
    }

    public float getBlurProgress() {
        return blurProgress;
    }

    public void setBlurProgress(float blurProgress) {
        this.blurProgress = blurProgress;
        invalidate();
    }

    public float getBlurCoverProgress() {
        return coverProgress;
    }

    public void setBlurCoverProgress(float percent) {
        this.coverProgress = percent;
        invalidate();
    }

    public void setCoverageAlpha(float alpha) {
        // Stores the value without redrawing, so it shows on the next draw; applyCoverage(alpha,
        // true) redraws at once.
        applyCoverage(alpha, false);
    }

    public void applyCoverage(float alpha, boolean redraw) {
        coverageAlpha = alpha;
        if (redraw) {
            invalidate();
        }
    }

    public void setBlurBackgroundAlpha(float alpha) {
        // Stores the value without redrawing; applyBackgroundAlpha(alpha, true) redraws at once.
        applyBackgroundAlpha(alpha, false);
    }

    public void applyBackgroundAlpha(float alpha, boolean redraw) {
        backgroundAlpha = alpha;
        if (redraw) {
            invalidate();
        }
    }

    /**
     * The dialog that a click on this view dismisses.
     */
    void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    void setBlockTouch(boolean block) {
        blockTouch = block;
    }
}
