/*
 * Shows a floating snapshot of an anchor view that the user can drag away from its spot, joined to
 * a shrinking stick circle at the start point by a curved bridge. attach reads the anchor's window
 * position and size, puts the anchor, drag and origin points at its centre, and captures the
 * anchor's drawing cache. Touch events then move the drag point in raw screen coordinates, and
 * onDraw paints the bridge, the stick circle and the snapshot, shifted up by the status bar
 * height. Once a drag passes the farthest distance the bridge is hidden; on release the view
 * springs back with an overshoot animation, resets at once, or dismisses, and reports each outcome
 * through OnDisappearListener.
 */
package com.nd.android.draggabletip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.nd.sdp.imapp.fix.Hack;

public class DraggableTipView extends View {

    private View anchorView;
    private Bitmap drawingCache;
    /**
     * onDraw moves the canvas up by this amount so that raw screen coordinates from touch events
     * line up with where the snapshot is drawn.
     */
    private int statusBarHeight;
    // 固定圆心
    private PointF anchorPoint;
    // 拖动圆心
    private PointF dragPoint;
    // 原始圆心
    private PointF originPoint;

    private Paint paint;
    private int color;

    /**
     * Half-width of the bridge at the drag end; attach sets it to half of the anchor's smaller
     * side, using integer division.
     */
    float dragCircleRadius = 0;
    float stickCircleRadius = 0;
    float stickCircleMinRadius = 0;
    /**
     * The two distances are in dp; the constructor and the setters keep the matching Px fields in
     * step, and only the Px values are used in drag logic.
     */
    private int farestDragDistance = 80;
    private int resetDistance = 40;
    private int stickCircleRadiusDip = 10;
    private int stickCircleMinRadiusDip = 3;
    /**
     * Field initializers run before the constructor, so this starts at 0 and only gets a real
     * value once buildBubble runs.
     */
    float currentStickRadius = stickCircleRadius;
    float farestDragDistancePx = 0;
    private float resetDistancePx;

    /**
     * Set during a move once the drag has gone past the farthest distance; it stays set for the
     * rest of the gesture and hides the bridge and the stick circle.
     */
    private boolean outOfRange = false;
    private boolean disappeared = false;
    /**
     * Same 50 x 50 size as the PathShape's standard size in buildBubble, so the path is drawn at
     * scale 1 in its own coordinates.
     */
    private Rect bounds;
    private OnDisappearListener disappearListener;
    private ValueAnimator animator;
    private boolean touchHandled;

    public DraggableTipView(Context context, View anchorView, int colorRes) {
        super(context);
        this.anchorView = anchorView;

        color = context.getResources().getColor(colorRes);
        bounds = new Rect(0, 0, 50, 50);

        //--- start初始化尺寸px
        stickCircleRadius = ViewUtils.dpToPx(stickCircleRadiusDip, context);
        stickCircleMinRadius = ViewUtils.dpToPx(stickCircleMinRadiusDip, context);
        farestDragDistancePx = ViewUtils.dpToPx(farestDragDistance, context);
        resetDistancePx = ViewUtils.dpToPx(resetDistance, getContext());
        //--- end初始化尺寸px

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);

        // Needed so that refreshDrawingCache can read a bitmap back from getDrawingCache.
        this.anchorView.setDrawingCacheEnabled(true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setColorRes(int colorRes) {
        this.color = getContext().getResources().getColor(colorRes);
        paint.setColor(color);
    }

    public void setDargCircleRadius(float dragCircleRadius) {
        this.dragCircleRadius = dragCircleRadius;
    }

    /**
     * Unlike setStickCircleRadiusDip, this takes pixels directly and leaves the dp field
     * unchanged.
     */
    public void setStickCircleRadius(float stickCircleRadius) {
        this.stickCircleRadius = stickCircleRadius;
    }

    public void setFarestDragDistance(int farestDragDistance) {
        this.farestDragDistance = farestDragDistance;
        this.farestDragDistancePx = ViewUtils.dpToPx(farestDragDistance, getContext());

    }

    public void setResetDistance(int resetDistance) {
        this.resetDistance = resetDistance;
        resetDistancePx = ViewUtils.dpToPx(resetDistance, getContext());
    }

    public void setStickCircleRadiusDip(int stickCircleRadiusDip) {
        this.stickCircleRadiusDip = stickCircleRadiusDip;
        this.stickCircleRadius = ViewUtils.dpToPx(stickCircleRadiusDip, getContext());
    }

    public void setStickCircleMinRadiusDip(int stickCircleMinRadiusDip) {
        this.stickCircleMinRadiusDip = stickCircleMinRadiusDip;
        this.stickCircleMinRadius = ViewUtils.dpToPx(stickCircleMinRadiusDip, getContext());
    }

    public void setPositions(float x, float y) {
        // Three separate PointF objects, because moveDragPoint changes dragPoint in place and must
        // not drag the anchor or origin along with it.
        dragPoint = new PointF(x, y);
        anchorPoint = new PointF(x, y);
        originPoint = new PointF(x, y);
        invalidate();
    }

    /**
     * 移动拖动圆的位置
     */
    private void moveDragPoint(float x, float y) {
        dragPoint.x = x;
        dragPoint.y = y;
        invalidate();
    }

    /**
     * 绘制粘性部分
     */
    private ShapeDrawable buildBubble() {

        ShapeDrawable shapeDrawable = null;
        Path path = new Path();

        // 绘制气泡
        float dx = anchorPoint.x - dragPoint.x;
        // When the drag and anchor points share an x the slope is undefined, so no bridge is built
        // and onDraw skips it; currentStickRadius then keeps its last value.
        if (dx != 0) {
            Double k = (double) ((anchorPoint.y - dragPoint.y) / dx);
            currentStickRadius = stickRadiusFor(PointMath.distance(dragPoint, anchorPoint));
            // The two curves that form the bridge's sides share one control point, taken at
            // fraction 0.618 between the drag and anchor points. The outline goes from a[0] along
            // a curve to d[0], straight across to d[1], and along a curve back to a[1].
            PointF pointM = PointMath.interpolatePoint(dragPoint, anchorPoint, 0.618F);
            PointF[] d = PointMath.perpendicularPoints(dragPoint, dragCircleRadius, k);
            PointF[] a = PointMath.perpendicularPoints(anchorPoint, currentStickRadius, k);
            if (d != null && a != null) {
                path.moveTo(a[0].x, a[0].y);
                path.quadTo(pointM.x, pointM.y, d[0].x, d[0].y);
                path.lineTo(d[1].x, d[1].y);
                path.quadTo(pointM.x, pointM.y, a[1].x, a[1].y);
                path.close();
                shapeDrawable = new ShapeDrawable(new PathShape(path, 50, 50));
                shapeDrawable.getPaint().setColor(color);
            }
        }
        return shapeDrawable;
    }

    private float stickRadiusFor(float distance) {
        // The fraction passed to interpolate runs from 0.2 at zero distance up to 1.0 at or past
        // the limit. For example, with a 240 px limit and a 120 px distance it is 0.2 + 0.8 × 120
        // / 240 = 0.6.
        return PointMath.interpolate(0.2F + 0.8F * Math.min(distance, farestDragDistancePx) / farestDragDistancePx, stickCircleRadius, stickCircleMinRadius);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Refusing the event while the spring-back runs means a new gesture cannot start in the
        // middle of the animation.
        if (isAnimating()) {
            return false;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //返回true则告诉系统，事件已被处理
        final int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isAnimating()) {
                    return false;
                }
                // Clears the last gesture's flags so that an earlier dismiss or out-of-range state
                // does not carry over, then jumps the drag point to the finger.
                touchHandled = false;
                disappeared = false;
                outOfRange = false;
                moveDragPoint(event.getRawX(), event.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                PointF dp1 = new PointF(dragPoint.x, dragPoint.y);
                PointF ap1 = new PointF(anchorPoint.x, anchorPoint.y);
                // The check uses the drag point from before this event, so the move that crosses
                // the limit is still applied and the flag only turns on at the next move.
                if (PointMath.distance(dp1, ap1) > farestDragDistancePx) {
                    outOfRange = true;
                    moveDragPoint(event.getRawX(), event.getRawY());
                    return false;
                } else {
                    moveDragPoint(event.getRawX(), event.getRawY());
                }
                break;
            case MotionEvent.ACTION_UP:
                release();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Clears outOfRange and resets directly, without calling release or animating.
                outOfRange = false;
                if (disappearListener != null) {
                    disappearListener.reset(true);
                }
                break;
            default:
                // Any other masked action clears the flag, which brings the bridge back.
                outOfRange = false;
                break;
        }
        return true;
    }

    private boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /**
     * 设置此view消失
     */
    private void dismiss() {
        disappeared = true;
        invalidate();
        if (disappearListener != null) {
            disappearListener.disappear(dragPoint);
        }
    }

    /**
     * 释放此view
     */
    private void release() {
        // There are three outcomes. If out of range and back within resetDistancePx of the origin,
        // the listener gets reset(true) with no animation; if out of range and farther away, the
        // view dismisses; if never out of range, it animates back to the anchor.
        if (outOfRange) {
            if (PointMath.distance(dragPoint, originPoint) < resetDistancePx) {
                if (disappearListener != null) {
                    disappearListener.reset(outOfRange);
                }
            } else {
                dismiss();
            }
        } else {
            // The animator's own value is not used; the update reads the interpolated fraction,
            // which the overshoot interpolator pushes past 1 for a while, so the point goes past
            // the anchor before it settles.
            animator = ValueAnimator.ofFloat(1);
            animator.setInterpolator(new OvershootInterpolator(2.5F));
            // Copied so that the in-place changes moveDragPoint makes to dragPoint during the
            // animation do not move the start point.
            final PointF fromPoint = new PointF(dragPoint.x, dragPoint.y);
            final PointF toPoint = new PointF(anchorPoint.x, anchorPoint.y);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = animation.getAnimatedFraction();
                    PointF point = PointMath.interpolatePoint(fromPoint, toPoint, fraction);
                    moveDragPoint(point.x, point.y);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (disappearListener != null) {
                        // outOfRange was false when this animation began, and touches are refused
                        // while it runs.
                        disappearListener.reset(outOfRange);
                    }
                }
            });
            float moveDistance = PointMath.distance(fromPoint, toPoint);
            //---start 归位的距离小于10点时，回弹时间变短
            if (moveDistance < 10) {
                animator.setDuration(10);
            } else {
                animator.setDuration(200);
            }
            //---end
            animator.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The save/restore pair keeps the status bar translation from leaking into later drawing.
        canvas.save();
        // 避开statusbar
        canvas.translate(0, -statusBarHeight);

        if (!disappeared) {
            int w = anchorView.getWidth();
            int h = anchorView.getHeight();

            // Out of range, only the snapshot follows the finger.
            if (!outOfRange) {
                //绘制气泡
                ShapeDrawable shapeDrawable = buildBubble();
                if (shapeDrawable != null) {
                    shapeDrawable.setBounds(bounds);
                    shapeDrawable.draw(canvas);
                }
                // 绘制粘性圆点
                canvas.drawCircle(anchorPoint.x, anchorPoint.y, currentStickRadius, paint);

            }

            // 绘制cache
            int leftOffset = (int) (dragPoint.x - w / 2);
            int topOffset = (int) (dragPoint.y - h / 2);
            // The bitmap stays null until refreshDrawingCache has run.
            if (drawingCache != null && !drawingCache.isRecycled()) {
                canvas.drawBitmap(drawingCache, leftOffset, topOffset, null);
            }
        }
        canvas.restore();
    }

    public OnDisappearListener getOnDisappearListener() {
        return disappearListener;
    }

    public void setOnDisappearListener(OnDisappearListener disappearListener) {
        this.disappearListener = disappearListener;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void refreshDrawingCache() {
        if (anchorView != null) {
            // The old cache is destroyed first, so the rebuilt bitmap shows what the anchor looks
            // like now.
            anchorView.destroyDrawingCache();
            anchorView.buildDrawingCache();
            drawingCache = anchorView.getDrawingCache();
        }
    }

    /**
     * The anchor must already be laid out, since its size sets both the centre and the radius. For
     * example, an anchor at (100, 300) that is 40 x 20 gives points at (120, 310) and a drag
     * radius of 10.
     */
    public void attach(final View stickyView, OnDisappearListener listener) {
        setStatusBarHeight(ViewUtils.getStatusBarHeight(stickyView));
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        // 定位在中心
        int w = anchorView.getWidth();
        int h = anchorView.getHeight();
        setPositions(x + w / 2, y + h / 2);
        dragCircleRadius = w < h ? w / 2 : h / 2;
        setOnDisappearListener(listener);

        refreshDrawingCache();
    }

    /**
     * disappear gets the drag point where the view was dismissed. reset gets true when the reset
     * skips animation (a cancel, or a release near the origin) and false after the spring-back.
     */
    interface OnDisappearListener {
        void disappear(PointF spot);
        void reset(boolean directlyReset);
    }
}
