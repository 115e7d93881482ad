/*
 * Adds horizontal paging to the grid. Touches that move sideways past the paging slop are taken
 * away from the cells and dragged with scrollBy; on release the view is flung or snapped to a page
 * through a Scroller that computeScroll steps each frame. Interception and touch handling share
 * the drag state, the down and last positions and a pending-tap flag. A release that barely moved
 * and lies outside the padded grid area is reported to the OnTapListener, and two downs within 300
 * ms call the onTouchDown hook. Paging only happens when the children overflow one page.
 */
package com.nd.module_popmenu.grid;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.nd.module_popmenu.util.DisplayUtil2;
import com.nd.sdp.imapp.fix.Hack;

public class ScrollableMenuGridView extends MenuGridView {
    /**
     * While this is not idle, onInterceptTouchEvent returns true, so the children stop receiving
     * the gesture.
     */
    protected int dragState = SCROLL_STATE_IDLE;

    protected static final int SCROLL_STATE_IDLE = 0;
    protected static final int SCROLL_STATE_DRAGGING = 1;

	public interface OnScrollListener {
		void onScroll(int scrollX, int scrollY, int totalScrollX, int totalScrollY);
	}

    public interface OnTapListener {
        void onTap();
    }

    protected int currentScreen = 0;

	protected boolean scrollable = true;

	/**
	 * scroller and interpolator are assigned from initPaints during the superclass constructor.
	 * Because they have no field initializers, those values survive this class's own field
	 * initialization.
	 */
	protected Scroller scroller;
	protected int touchSlop = 0;
	protected float downX = 0.0f;
	protected float downY = 0.0f;
	protected float lastX = 0.0f;
	protected float lastY = 0.0f;
	protected int deltaX = 0;
	protected int deltaY = 0;

    /**
     * This counts downs inside the current 300 ms window; it is cleared by resetTapCountTask or by
     * the second down.
     */
    protected int tapCount = 0;

	protected OnScrollListener onScrollListener;
	protected OnTapListener onTapListener;

	protected VelocityTracker velocityTracker;
	protected boolean pendingFlag = false;

    public ScrollableMenuGridView(Context context, int row, int column) {
        super(context, row, column);
    }

    public ScrollableMenuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollableMenuGridView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initPaints(Context context) {
        super.initPaints(context);
        scroller = new Scroller(context, getInterpolator());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // This is the paging slop in pixels. Until the view is attached it stays 0, so before then
        // any sideways movement that is larger than the vertical one starts a drag.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    protected Interpolator getInterpolator() {

        // The interpolator is created lazily because initPaints asks for it from the superclass
        // constructor, before this class's fields are initialized.
        if (interpolator == null) {
            interpolator = new QuinticEaseOutInterpolator();
        }

        return interpolator;
    }

    private Interpolator interpolator;

    private static class QuinticEaseOutInterpolator implements Interpolator {
        private QuinticEaseOutInterpolator() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * (t - 1)^5 + 1 maps 0 to 0 and 1 to 1 and gives 0.96875 at t = 0.5, so most of the
         * distance is covered early and the scroll slows to a stop.
         */
        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            return t * (t * t * t * t) + 1;
        }
    }

    /**
     * This builds the grid rectangle from the page and content sizes, widened by 10 dp on each
     * side; releases inside it are not reported as taps. One Rect is reused, so each call
     * overwrites the previous result.
     */
    private Rect getTapArea() {
        int mapPadding = DisplayUtil2.dpToPx(getContext(), 10.0f);

        int startX = Math.max(0, pageWidth - contentWidth) / 2;
        int startY = Math.max(0, pageHeight - gridMarginBottom - contentHeight);

        tapArea.set(startX - mapPadding, startY - mapPadding,
                startX + contentWidth + mapPadding, startY + contentHeight + mapPadding);

        return tapArea;
    }

    private Rect tapArea = new Rect();
    private boolean tapPending = false;
    private Runnable resetTapCountTask = new Runnable() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            tapCount = 0;
        }
    };

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		/*
		 * The only time we want to intercept motion events is if we are in the
		 * drag mode.
		 */
		if ((MotionEvent.ACTION_MOVE == ev.getAction()) && (dragState != SCROLL_STATE_IDLE)) {
			return true;
		}

		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			/*
			 * Remember location of down touch. ACTION_DOWN always refers to
			 * pointer index 0.
			 */
			downX = x;
			downY = y;

			lastX = x;
			lastY = y;

			// A down while the scroller is still running counts as a drag. The gesture is then
			// intercepted so onTouchEvent can stop the animation, and the tap is marked pending so
			// the release reports no tap.
			dragState = scroller.isFinished() ? SCROLL_STATE_IDLE
					: SCROLL_STATE_DRAGGING;

            if (!tapPending) {
                tapPending = dragState == SCROLL_STATE_DRAGGING;
            }

            // The first down opens a 300 ms window, and a second down inside that window calls
            // onTouchDown.
            if (tapCount < 1) {
                tapCount++;
                removeCallbacks(resetTapCountTask);
                postDelayed(resetTapCountTask, 300);
            } else {
                removeCallbacks(resetTapCountTask);
                onTouchDown(ev);
                tapCount = 0;
            }

            break;

		case MotionEvent.ACTION_MOVE:
            // This method sets lastX and lastY only on down, so the move is measured from the down
            // point. Only a mostly horizontal move past the slop starts a drag.
            int xDiff = (int) Math.abs(x - lastX);
            int yDiff = (int) Math.abs(y - lastY);

            if (xDiff > touchSlop && xDiff > yDiff) {
                dragState = SCROLL_STATE_DRAGGING;
            }

            if (!tapPending) {
                tapPending = dragState == SCROLL_STATE_DRAGGING;
            }
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			dragState = SCROLL_STATE_IDLE;
            tapPending = false;
			break;

		default:
			break;
		}

		/*
		 * The only time we want to intercept motion events is if we are in the
		 * drag mode.
		 */
		return dragState != SCROLL_STATE_IDLE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}

		velocityTracker.addMovement(ev);

		final float x = ev.getX();
		final float y = ev.getY();

		final VelocityTracker vt = velocityTracker;
		// Velocities are in pixels per second, so the thresholds on release are 600 px/s.
		vt.computeCurrentVelocity(1000);

		final int xVelocity = (int) vt.getXVelocity();
		final int yVelocity = (int) vt.getYVelocity();

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			/*
			 * If being flinged and user touches, stop the fling. isFinished
			 * will be false if being flinged.
			 */
			if (scroller != null && !scroller.isFinished()) {
				scroller.abortAnimation();
			}

			/* Remember where the motion event started */
			lastX = x;
			lastY = y;
			break;

		case MotionEvent.ACTION_MOVE:
			deltaX = (int) (lastX - x);
			deltaY = (int) (lastY - y);

			int absXVelocity = Math.abs(xVelocity);
			int absYVelocity = Math.abs(yVelocity);
			// deltaX = lastX - x is positive when the finger moves left, which raises scrollX
			// toward later pages.
			if (absXVelocity > absYVelocity) {
				scrollBy(deltaX, 0);
			}

			lastX = x;
			lastY = y;
			break;

		case MotionEvent.ACTION_UP:

            boolean nextPage = false;

			/* Release the drag */
			if (xVelocity > 600 && currentScreen > 0) {
                /* Fling hard enough to move left. Don't fling if the user is reaching the left edge */
				scrollToScreen(currentScreen - 1, true);
                nextPage = true;
			} else if (xVelocity < -600 && currentScreen < getChildCount() - 1) {
                /* Fling hard enough to move right. Don't fling if the user is reaching the right edge */
				scrollToScreen(currentScreen + 1, true);
                nextPage = true;
			// Barely moved since the down event: treat it as a tap
			} else if (Math.abs(downX - x) < touchSlop * 0.25f
					&& Math.abs(downY - y) < touchSlop * 0.25f) {
				// This branch snaps to the page without animation, and it is the only one that
				// leaves nextPage false, so only a release that barely moved can report a tap.
				scrollToScreen(currentScreen, false);
			} else {
				scrollToCurrentScreen();
                nextPage = true;
			}

            if (!tapPending && !nextPage && !getTapArea().contains((int) x, (int) y)) {
                if (onTapListener != null) {
                    onTapListener.onTap();
                }
            }

			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			dragState = SCROLL_STATE_IDLE;
            tapPending = false;
			break;

		case MotionEvent.ACTION_CANCEL:
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			dragState = SCROLL_STATE_IDLE;
            tapPending = false;
			break;

		default:
			break;
		}

		return true;
	}

	@Override
	public void scrollBy(int x, int y) {

        // Drags do nothing when scrolling is turned off or when every child fits on one page.
        if (!scrollable || !hasScrollablePages()) {
            return;
        }

		super.scrollBy(x, y);
	}

	/**
	 * According to the position of current layout scroll to the destination
	 * page.
	 *
	 * @param whichScreen the page to scroll to, clamped to the existing pages
	 * @param animated whether to animate the scroll instead of jumping
	 */
	public void scrollToScreen(int whichScreen, boolean animated) {

        if (!scrollable || !hasScrollablePages()) {
            return;
        }

		// The page is clamped to 0..pageCount, the last page index from layout. With pageCount 1,
		// a request for screen 3 goes to screen 1, at scroll X equal to one pageWidth.
		currentScreen = whichScreen;
		if (currentScreen < 0) {
			currentScreen = 0;
		} else if (currentScreen > pageCount) {
            currentScreen = pageCount;
        }

		final int newX = currentScreen * getPageWidth();
		final int delta = newX - getScrollX();

		// invalidate leads to computeScroll, which calls scrollTo once per frame until the
		// scroller finishes; a duration of 0 moves the view in one step.
		scroller.startScroll(getScrollX(), 0, delta, 0, animated ? 500 : 0);

		invalidate();
	}

	/**
	 * According to the position of current layout, scroll to the page.
	 */
	public void scrollToCurrentScreen() {

		scrollToScreen(currentScreen, true);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			invalidate();
		}
	}

	@Override
	public void scrollTo(int x, int y) {

		// The listener hears every position, including drags and each animation frame, before the
		// view actually moves.
		if (onScrollListener != null) {
			onScrollListener.onScroll(x, y, getTotalScrollX(),
					getTotalScrollY());
		}

		super.scrollTo(x, y);
	}

	/**
	 * This is the scroll X of the last page, since the measured width equals the page width.
	 */
	protected int getTotalScrollX() {
		return pageCount * getMeasuredWidth();
	}

	protected int getTotalScrollY() {
		return 0;
	}

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setOnTapListener(OnTapListener onTapListener) {
        this.onTapListener = onTapListener;
    }

	protected void onTouchDown(MotionEvent event) {

	}

    public int getCurrentScreen() {
        return currentScreen;
    }

    public int getLastScreen() {
        return Math.max(0, pageCount);
    }

    /**
     * The view needs more children than row × column cells to have a second page; for example, a
     * 2×3 grid with 7 children.
     */
    protected boolean hasScrollablePages() {
        return getChildCount() > column * row;
    }
}
