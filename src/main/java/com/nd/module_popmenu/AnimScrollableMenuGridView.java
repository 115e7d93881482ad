/*
 * Plays an entry animation for a paged, scrollable menu grid and draws page-indicator dots under
 * it. Attaching to a window hides all drawing, swallows touches, resets state and starts a fade-in
 * of the dots. The next layout schedules a runnable that flies each item of the current page in
 * from the calibration point, with staggered delays. Each item animator is kept in
 * runningAnimators under its view's tag, and this view listens to all of them: a start makes the
 * item visible, an end removes its entry, and emptying the map tells the GridAnimationListener the
 * animations are finished. Detaching cancels whatever is still running.
 */
package com.nd.module_popmenu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.nd.module_popmenu.grid.MenuGridView;
import com.nd.module_popmenu.grid.ScrollableMenuGridView;
import com.nd.module_popmenu.util.DisplayUtil2;

import java.util.ArrayList;

public class AnimScrollableMenuGridView extends ScrollableMenuGridView implements Animator.AnimatorListener {

    /**
     * True from attach until the entry runnable has started its animators; while set, touches are
     * consumed and nothing is drawn.
     */
    protected boolean animating = false;

    protected Interpolator interpolator2 = new DecelerateInterpolator(3.2f);

    /**
     * Item animators keyed by the string form of GridLayoutParams.index; the map becoming empty
     * after a removal marks the end of the entry animation.
     */
    protected ArrayMap<String, ObjectAnimator> runningAnimators = new ArrayMap<>();

    /**
     * Set when the entry runnable runs, so later layouts don't replay it; cleared again on each
     * attach.
     */
    private boolean animationStarted = false;

    protected Paint paint;

    /**
     * Fade factor from 0 to 1 for the page dots, driven by progressAnimator through
     * setAnimInProgress.
     */
    private float animInProgress = 0f;

    private ObjectAnimator progressAnimator;

    /**
     * Checked by notifyAnimationsFinished so the listener is not called after detachment.
     */
    private boolean attached = false;

    private AnimScrollableMenuGridView.GridAnimationListener gridAnimationListener;

    public AnimScrollableMenuGridView(Context context, int pageWidth, int pageHeight) {
        super(context, pageWidth, pageHeight);
    }

    public AnimScrollableMenuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimScrollableMenuGridView(Context context) {
        super(context);
    }

    @Override
    protected void initPaints(Context context) {
        super.initPaints(context);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Removing before posting means a burst of layouts within 100 ms yields a single run, 100
        // ms after the last of them.
        removeCallbacks(startAnimationsRunnable);
        if (!animationStarted) {
            postDelayed(startAnimationsRunnable, 100);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;

        // pendingFlag is inherited and stays true until notifyAnimationsFinished clears it.
        pendingFlag = true;
        animating = true;

        animationStarted = false;

        runningAnimators.clear();

        animInProgress = 0f;
        // The property name resolves to the public setAnimInProgress, so the dots fade in over 640
        // ms, independently of the item animators.
        progressAnimator = ObjectAnimator.ofFloat(this, "AnimInProgress", 0f, 1f);
        progressAnimator.setDuration(640);
        progressAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (!runningAnimators.isEmpty()) {
            ObjectAnimator a;
            // Iterates over a copy of the keys because cancel() on a started animator also calls
            // onAnimationEnd, which removes entries from the map; since attached is already false,
            // those ends do not reach the listener.
            for (String key : new ArrayList<>(runningAnimators.keySet())) {
                if (!TextUtils.isEmpty(key) &&
                        runningAnimators.get(key) != null) {
                    a = runningAnimators.get(key);
                    a.cancel();
                }
            }
        }
        progressAnimator.cancel();
        progressAnimator = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes every touch while the entry animation is pending, so items can't be tapped or
        // scrolled.
        if (animating) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Both children and dots are skipped until the runnable clears animating.
        if (!animating) {
            super.dispatchDraw(canvas);
            drawPageIndicators(canvas);
        }
    }

    private void drawPageIndicators(Canvas canvas) {
        Context ctx = getContext();
        // pageCount is taken as one less than the number of pages; with a single page no dots are
        // drawn.
        int numPages = Math.max(0, pageCount + 1);
        if (numPages > 1) {
            canvas.save();
            int pageDotWidth = DisplayUtil2.dpToPx(ctx, 5.0f);

            // Dots are d = 5dp wide and 2d apart centre to centre, so this is the span from the
            // first centre to the last: with 3 pages and d = 10 px, 30 + 20 - 10 = 40 px, with
            // centres at 0, 20 and 40.
            int pageWidth = numPages * pageDotWidth + (numPages - 1) * pageDotWidth - pageDotWidth;
            int indicatorWidth = pageWidth;
            // Adding getScrollX keeps the dots centred on the visible page while the content
            // scrolls; they sit 20dp below pageHeight.
            int indicatorLeft = getScrollX() + (getMeasuredWidth() - indicatorWidth) / 2;

            canvas.translate(indicatorLeft, pageHeight + DisplayUtil2.dpToPx(ctx, 20.0f));
            int alpha;
            for (int i = 0; i < numPages; i++) {
                // The current page's dot is darker: at full progress 0.35 * 255 gives alpha 89,
                // and the others get 0.15 * 255, truncated to 38.
                alpha = (int) (((currentScreen == i ? 0.35f : 0.15f) * 255) * animInProgress);
                paint.setColor(Color.argb(alpha, 0, 0, 0));
                canvas.drawCircle(0, 0, pageDotWidth / 2, paint);
                canvas.translate(pageDotWidth * 2, 0);
            }

            canvas.restore();
        }
    }

    private Runnable startAnimationsRunnable = new Runnable() {
        @Override
        public void run() {
            animationStarted = true;
            ObjectAnimator opacityAnim;
            int animInIndex = 0;
            int viewCount = getChildCount();
            // Moves every item of the current page in from the calibration point, one after another
            for (int i = 0; i < viewCount; ++i) {
                View v = getChildAt(i);
                if (v != null) {
                    if (v.getLayoutParams() != null && v.getLayoutParams() instanceof MenuGridView.GridLayoutParams) {
                        // Only children whose index lies in the current page's range animate; for
                        // example, 2 rows by 4 columns on screen 1 covers indices 8 to 15.
                        if (i >= (currentScreen * column * row) && i < ((currentScreen + 1) * column * row)) {
                            MenuGridView.GridLayoutParams params = (MenuGridView.GridLayoutParams) v.getLayoutParams();
                            // The start position centres the cell on the calibration point,
                            // shifted by whole pages to the current page; the translation runs
                            // from start minus the final layout position down to zero.
                            int startTx = getCalibrationX() - (params.cellWidth / 2) + (currentScreen * getPageWidth());
                            int startTy = getCalibrationY() - (params.cellHeight / 2);
                            int finalTx = params.left;
                            int finalTy = params.top;
                            String tag = String.valueOf(params.index);
                            // The tag links the view back to its runningAnimators entry in
                            // onAnimationEnd; two views with the same index would share one entry.
                            v.setTag(R.id.module_popmenu_view_tag_id, tag);
                            // Stays hidden until onAnimationStart makes it visible.
                            v.setVisibility(View.INVISIBLE);
                            // With a single child in the grid, the item only fades in, in place.
                            if (viewCount == 1) {
                                opacityAnim = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("alpha", 0.25f, 1f),
                                        PropertyValuesHolder.ofFloat("translationX", 0f, 0f),
                                        PropertyValuesHolder.ofFloat("translationY", 0f, 0));
                            } else {
                                opacityAnim = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("alpha", 0.25f, 1f),
                                        PropertyValuesHolder.ofFloat("translationX", startTx - finalTx, 0f),
                                        PropertyValuesHolder.ofFloat("translationY", startTy - finalTy, 0));
                            }
                            opacityAnim.setDuration(300);
                            opacityAnim.setInterpolator(interpolator2);
                            animInIndex++;
                            // The index is incremented first, so the first item waits 40 ms, the
                            // second 80 ms, and so on.
                            opacityAnim.setStartDelay(animInIndex * 40);
                            opacityAnim.addListener(AnimScrollableMenuGridView.this);
                            runningAnimators.put(tag, opacityAnim);
                            opacityAnim.start();
                        }
                    }
                }
            }
            // Cleared as soon as the animators are started, not when they end, so drawing and
            // touches resume while items are still moving in.
            animating = false;
            invalidate();
            if (gridAnimationListener != null) {
                gridAnimationListener.onAnimationsStarted();
            }
        }
    };

    private void notifyAnimationsFinished() {
        // pendingFlag is cleared even when detached; only the callback depends on attached.
        pendingFlag = false;
        if (attached) {
            if (gridAnimationListener != null) {
                gridAnimationListener.onAnimationsFinished();
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (animation instanceof ObjectAnimator) {
            ObjectAnimator objAnim = (ObjectAnimator) animation;
            if (objAnim.getTarget() instanceof View) {
                View v = (View) objAnim.getTarget();
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (animation instanceof ObjectAnimator) {
            ObjectAnimator objAnim = (ObjectAnimator) animation;
            if (objAnim.getTarget() instanceof View) {
                View v = (View) objAnim.getTarget();
                // Only views tagged by the entry runnable count here; both the key removal and the
                // emptiness check sit inside this test.
                if (v.getTag(R.id.module_popmenu_view_tag_id) instanceof String
                        && !TextUtils.isEmpty((String)v.getTag(R.id.module_popmenu_view_tag_id))) {
                    String key = (String) v.getTag(R.id.module_popmenu_view_tag_id);
                    if (runningAnimators.containsKey(key)) {
                        runningAnimators.remove(key);
                    }
                    if (runningAnimators.isEmpty()) {
                        notifyAnimationsFinished();
                    }
                }
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Public setter target of progressAnimator's AnimInProgress property; each update redraws the
     * dots.
     */
    public void setAnimInProgress(float pos) {
        animInProgress = pos;
        invalidate();
    }

    void setGridAnimationListener(GridAnimationListener listener) {
        this.gridAnimationListener = listener;
    }

    /**
     * Callbacks for the item entry animation, registered by package code through
     * setGridAnimationListener.
     */
    public interface GridAnimationListener {
        public void onAnimationsStarted();
        public void onAnimationsFinished();
    }
}
