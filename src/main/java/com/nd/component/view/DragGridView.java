/*
 * A GridView whose items can be long-pressed and then dragged, either to reorder them or to drop
 * them onto another adapter. dispatchTouchEvent records the pressed item, snapshots it as a bitmap
 * and posts longPressRunnable after dragResponseMs; lifting the finger or leaving the item cancels
 * it. When it fires, the item is hidden, the device vibrates and a translucent ImageView is added
 * to the WindowManager. From then on onTouchEvent moves that image, swaps data through the
 * DragGridAdapter and animates the shifted neighbours, while scrollRunnable scrolls near the
 * edges. On release, stopDrag either hands the item to otherAdapter, when the image lies inside
 * the drop bounds, or shows it again.
 */
package com.nd.component.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.nd.component.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

public class DragGridView extends GridView {
    private long dragResponseMs = 1000; // 长按拖动反应时间，可以更改，默认1000ms
    private boolean isDragging = false; // 是否进入拖动模式，长按时进入拖动模式，停止时(用户放手时)退出拖动模式
    private int downX; // 手指按下时的横坐标
    private int downY; // 手指按下时的纵坐标
    private int moveX; // 手指移动时的横坐标
    private int moveY; // 手指移动时的纵坐标
    private int downPosition; // 按下时的位置(即数据list的位置)
    /**
     * Holds AUTO_FIT until onMeasure resolves it when autoFit is set; animateReorder uses it to
     * find where rows wrap.
     */
    private int numColumns; // 设置列数(默认)
    private int columnWidth; // 每个网格的宽度(默认)
    private View dragItemView = null; // 被拖动的view
    private Vibrator vibrator; // 振动器(长按时)
    private WindowManager windowManager = null;

    private WindowManager.LayoutParams dragLayoutParams = null;
    private ImageView dragImageView = null; // 被拖动的图片
    private int pointOffsetY; // 按下点相对于view的y偏移量(间接属性，不可更改)
    private int pointOffsetX; // 按下点相对于view的x偏移量(间接属性，不可更改)
    private int rawOffsetY; // view相对于屏幕的y偏移量(间接属性，不可更改)
    private int rawOffsetX; // view相对于屏幕的x偏移量(间接属性，不可更改)
    private DragGridAdapter adapter; // 适配器，必须要自定义的适配器实现DragGridAdapter接口
    private int horizontalSpacing; // 水平间隔(默认)
    private int scrollUpBound; // 向上触屏的顶部极限值(默认)
    private int scrollDownBound; // 向下触屏的底部极限值(默认)
    private boolean canReorder = true;//是否可以重新排序
    /**
     * This field and numColumns have no initializers. Values written by setNumColumns while the
     * super constructor runs are therefore kept, and the constructor only falls back to AUTO_FIT
     * when that setter was not called.
     */
    private boolean numColumnsSet;
    private boolean autoFit; // 列数是否自适应
    private int statusBarHeight;
    private Context context;
    /**
     * Created on the constructing thread's looper; both runnables are posted and removed through
     * it.
     */
    private Handler handler = new Handler();

    // *********************<一>长按后振动50ms*********************
    private Runnable longPressRunnable = new Runnable() { // 长按获取响应时间后(手指按在上面)执行的run()
        @Override
        public void run() {
            isDragging = true; // 设置可以拖动
            adapter.setDragging(isDragging); // 告诉Adapter触发了拖动
            vibrator.vibrate(50);
            dragItemView.setVisibility(View.INVISIBLE); // 隐藏该item
            startDrag(dragBitmap, downX, downY); // 根据按下的X,Y坐标开始进入拖动模式
        };
    };

    // *********************<二>开始拖动*********************
    private Bitmap dragBitmap; // 被拖动的item生成的bitmap

    // *********************<三>移动时*********************
    private Runnable scrollRunnable = new Runnable() { // 移动时 不断在handler中更新此run()
        @Override
        public void run() {
            int scrollY;
            // 同时也要判断GridView是否已经滑到了顶部或者底部
            if (getFirstVisiblePosition() == 0 || getLastVisiblePosition() == getCount() - 1) {
                handler.removeCallbacks(scrollRunnable);
            }

            if (moveY > scrollDownBound) {// 当手指移到底部时向上滑动
                scrollY = 20;
                handler.postDelayed(scrollRunnable, 25); // 每25ms滑动一次
            } else if (moveY < scrollUpBound) {// 当手指移到顶部时向下滑动
                scrollY = -20;
                handler.postDelayed(scrollRunnable, 25); // 每25ms滑动一次
            } else {
                scrollY = 0;
                handler.removeCallbacks(scrollRunnable);
            }
            // In the middle band this is called with a distance of 0.
            smoothScrollBy(scrollY, 10); // 移动GridView
        };
    };

    // *********************移动时执行的方法*********************
    private boolean isInDropArea() {
        float x = 0;
        if (context != null) {
            x = context.getResources().getDimension(R.dimen.skin_maincomponent_dp10);
        }
        return dragLayoutParams.y < dropBottom + x && dragLayoutParams.y > dropTop - x;
    }

    // 拖动某个view，跟随手指移动
    private void updateDragPosition(int x, int y) {
        // Places the overlay at the item's screen position. E.g. item left 100 and touch down at x
        // 130 give pointOffsetX 30; raw x 150 gives rawOffsetX 20, so x = 130 - 30 + 20 = 120,
        // which is the item's left edge on screen.
        dragLayoutParams.x = x - pointOffsetX + rawOffsetX; // 计算出view的新X坐标值
        dragLayoutParams.y = y - pointOffsetY + rawOffsetY - statusBarHeight; // 计算出view的新Y坐标值
        windowManager.updateViewLayout(dragImageView, dragLayoutParams); // 更新被拖动的view位置
        swapToPosition(x, y); // 交换相关的view位置
        // Removing before posting keeps at most one scrollRunnable chain alive.
        handler.removeCallbacks(scrollRunnable);
        handler.post(scrollRunnable); // 通知view滑动
    }

    /**
     * 交换相关view的位置
     * @param x
     * @param y
     */
    private void swapToPosition(int x, int y) {
        // Uses grid-local coordinates; INVALID_POSITION comes back over gaps or past the last
        // item.
        final int tmpPosition = pointToPosition(x, y);// 根据x,y触摸的坐标找到对应位置
        // canReorder is false while the previous 300 ms animation runs, so moves during it do
        // nothing.
        if (tmpPosition != downPosition && tmpPosition != INVALID_POSITION && canReorder) { // 如果本次不在当前位置
            // 数据修改
            adapter.moveItem(downPosition,tmpPosition);
            // 隐藏新位置的item
            adapter.setHiddenPosition(tmpPosition); // 隐藏该view
            final ViewTreeObserver observer = getViewTreeObserver();
            // The listener fires on the next pass after the data change has been laid out. It
            // removes itself so it runs once, animates the shifted items from their old slots and
            // records the new slot as downPosition.
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    observer.removeOnPreDrawListener(this);
                    animateReorder(downPosition, tmpPosition);
                    // 把之前隐藏掉的位置置成当前位置
                    downPosition = tmpPosition;
                    return true;
                }
            });

        }
    }

    /**
     * After relayout the shifted views already sit in their new slots, so each one is given a
     * starting translation at its previous slot and animated back to 0. Moving forward, items came
     * from one slot later: one width to the right, or, for the last column, from the next row's
     * first column. E.g. 3 columns moving 1 to 4: pos 2 has (2+1)%3 == 0, so it starts at x = -2w,
     * y = +h. Moving backward mirrors this; (pos + numColumns) % numColumns equals pos %
     * numColumns for non-negative pos.
     */
    private void animateReorder(final int oldPosition, final int tempPosition) {
        boolean isForward = tempPosition > oldPosition;
        List<Animator> animations = new LinkedList<Animator>();
        AnimatorSet set;
        if (isForward) {
            for (int pos = oldPosition; pos < tempPosition; pos++) {
                View view = getChildAt(pos - getFirstVisiblePosition());
                System.out.println(pos);
                if ((pos + 1) % numColumns == 0) {
                    set = createItemAnimator(view, -view.getWidth() * (numColumns - 1), 0, view.getHeight(), 0);
                } else {
                    set = createItemAnimator(view, view.getWidth(), 0, 0, 0);
                }
                animations.add(set);
            }
        } else {
            for (int pos = oldPosition; pos > tempPosition; pos--) {
                View view = getChildAt(pos - getFirstVisiblePosition());
                if ((pos + numColumns) % numColumns == 0) {
                    set = createItemAnimator(view, view.getWidth() * (numColumns - 1), 0, -view.getHeight(), 0);
                } else {
                    set = createItemAnimator(view, -view.getWidth(), 0, 0, 0);
                }
                animations.add(set);
            }
        }
        // All item animations play together with one 300 ms duration and an ease-in-out curve.
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(animations);
        animSet.setDuration(300);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // The start callback clears canReorder and the end callback sets it again. While it is false, swapToPosition
        // ignores finger moves.
        animSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                canReorder = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                canReorder = true;
            }
        });

        animSet.start();
    }

    /**
     * Animates the translationX and translationY properties by name, offsets added to the layout
     * position, so ending at 0 leaves the view exactly where layout put it.
     */
    private AnimatorSet createItemAnimator(View view, float fromX, float toX, float fromY, float toY) {
        ObjectAnimator animX = ObjectAnimator.ofFloat(view, "translationX", fromX, toX);
        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        AnimatorSet resultSet = new AnimatorSet();
        resultSet.playTogether(animX, animY);
        return resultSet;
    }


    // *********************各种Get,Set方法*********************
    /**
     * 设置响应时间
     * @param dragResponseMS
     */
    public void setDragResponseMS(long dragResponseMS) {
        this.dragResponseMs = dragResponseMS;
    }

    /**
     * 为DragGridView设置适配器
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);

        if (adapter instanceof DragGridAdapter) {
            this.adapter = (DragGridAdapter) adapter;
        } else {
            throw new IllegalStateException("the adapter must be implements DragGridAdapter");
        }
    }

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be an Activity, because getStatusBarHeight casts it; otherwise construction
     * throws ClassCastException.
     */
    public DragGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
        windowManager = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);
        statusBarHeight = getStatusBarHeight(context);
        if (!numColumnsSet) {
            numColumns = AUTO_FIT;
            autoFit = true;
        }
        this.context = context;

    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        numColumnsSet = true;
        // autoFit is true only for AUTO_FIT, which makes onMeasure compute the count.
        autoFit = numColumns == AUTO_FIT;
        this.numColumns = numColumns;
    }

    @Override
    public void setColumnWidth(int columnWidth) {
        super.setColumnWidth(columnWidth);
        this.columnWidth = columnWidth;
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        super.setHorizontalSpacing(horizontalSpacing);
        this.horizontalSpacing = horizontalSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Resolves AUTO_FIT into a real count for animateReorder; e.g. 720 px, columnWidth 200 and
        // spacing 20 give 3, since 3*200 + 2*20 = 640 <= 720. The result is recomputed on every
        // measure. Without a column width the count is 2.
        if (autoFit) {
            int columns = 1;
            int stretchWidth = 0;
            if (columnWidth > 0) {
                int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
                stretchWidth = Math.max(widthSize, 0);
                columns = stretchWidth / columnWidth;
                if (columns > 0) {
                    // Drops one column at a time until the columns plus the gaps fit; e.g. 600 px,
                    // column width 200 and spacing 20 start at 3, where 640 > 600, and end at 2,
                    // where 420 fits.
                    for (;;) {
                        if (columns == 1 || columns * columnWidth + (columns - 1) * horizontalSpacing <= stretchWidth) {
                            break;
                        }
                        --columns;
                    }
                } else {
                    columns = 1;
                }
            } else {
                columns = 2;
            }


            // Stored only for animateReorder; GridView's own column setting is not changed here.
            numColumns = columns;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Sees every touch before onTouchEvent and the children. It only arms or cancels the long
     * press, and always passes the event on to super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                downPosition = pointToPosition(downX, downY);
                // A press outside any item arms no long press and captures nothing.
                if (downPosition == INVALID_POSITION) {
                    return super.dispatchTouchEvent(ev);
                }
                handler.postDelayed(longPressRunnable, dragResponseMs);
                dragItemView = getChildAt(downPosition - getFirstVisiblePosition());
                pointOffsetY = downY - dragItemView.getTop();
                pointOffsetX = downX - dragItemView.getLeft();
                // Screen coordinate minus grid coordinate gives where the grid's origin lies on
                // screen; updateDragPosition adds it back.
                rawOffsetY = (int) (ev.getRawY() - downY);
                rawOffsetX = (int) (ev.getRawX() - downX);
                // The autoscroll bands are the top and bottom fifths; height 1000 gives 200 and
                // 800.
                scrollUpBound = getHeight() / 5;
                scrollDownBound = getHeight() * 4 / 5;
                dragItemView.setDrawingCacheEnabled(true);
                // The cache is copied into a new Bitmap so the cache can be destroyed right after;
                // the copy is what the overlay shows.
                dragBitmap = Bitmap.createBitmap(dragItemView.getDrawingCache());
                dragItemView.destroyDrawingCache();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only pending callbacks are removed here; a drag already in progress is ended by
                // onTouchEvent.
                handler.removeCallbacks(longPressRunnable);
                handler.removeCallbacks(scrollRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                // These locals shadow the moveX and moveY fields, which are set only in
                // onTouchEvent during a drag.
                int moveX = (int) ev.getX();
                int moveY = (int) ev.getY();
                // Small moves inside the pressed item keep the long press armed; leaving its
                // bounds cancels it.
                if (!isPointInView(dragItemView, moveX, moveY)) {
                    handler.removeCallbacks(longPressRunnable);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isPointInView(View v, int x, int y) {
        boolean inView = false;
        if (v == null) {
            return inView;
        }
        int left = v.getLeft();
        int right = left + v.getWidth();
        int top = v.getTop();
        int bottom = top + v.getHeight();
        if (x >= left && x <= right &&
            y >= top && y<= bottom) {
            inView = true;
        }
        return inView;
    }
    /**
     * 在触屏移动中我们要：
     * ①在本GridView中来实现拖动item跟随手指移动
     * ②处理的时候，以移动时的坐标、开始按下item的坐标做为数据传入updateDragPosition来实现更新
     * View的动画(换位置)、相应item的改变等等
     * ③如果手指离开屏幕，就把对应的view换回来、隐藏移动用的view、在数据改变的时候要把所有换位后的
     * view恢复成可见(执行手动拖动前的状态)、给adapter发change
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
    	// While a drag with an overlay is active, every event is consumed and returns true without
    	// reaching GridView, so the finger moves the item instead of scrolling the list.
    	boolean flg = true;
        if (isDragging && (dragImageView != null)) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) ev.getX();
                    moveY = (int) ev.getY();
                    updateDragPosition(moveX, moveY);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // By now downPosition is the item's latest slot after any swaps.
                    stopDrag();
                    isDragging = false;
                    adapter.setDragging(isDragging);
                    break;
            }
        } else {    // 如果不是拖动状态，还要把GridView的触屏事件恢复
            flg = super.onTouchEvent(ev);
        }
        return flg;
    }

    /**
     * 初始化DragImageView等
     * @param bm
     * @param downX
     * @param downY
     */
    private void startDrag(Bitmap bm, int downX, int downY) {
        // Adds a wrap-content overlay window at the item's screen position with alpha 0.55.
        // FLAG_NOT_TOUCHABLE lets touches pass through to the grid beneath, which keeps receiving
        // the move events.
        dragLayoutParams = new WindowManager.LayoutParams();
        dragLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        dragLayoutParams.x = downX - pointOffsetX + rawOffsetX;
        dragLayoutParams.y = downY - pointOffsetY + rawOffsetY - statusBarHeight;
        dragLayoutParams.format = android.graphics.PixelFormat.TRANSLUCENT;
        dragLayoutParams.alpha = (float) 0.55;
        dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        dragImageView = new ImageView(getContext());
        dragImageView.setImageBitmap(bm);
        windowManager.addView(dragImageView, dragLayoutParams);
    }

    /**
     * 拖动结束
     */
    private void stopDrag() {
        // The item leaves this grid only if the overlay is in the drop area and
        // otherAdapter.addItem accepts it. Otherwise the hidden view is made visible again. In
        // every case the hidden position is cleared and the overlay removed.
        if (isInDropArea() && otherAdapter != null) {
            if(otherAdapter.addItem(adapter.getItemAt(downPosition))) {
                adapter.removeItem(downPosition);
            } else {
                View view = getChildAt(downPosition - getFirstVisiblePosition());
                if ( view != null) view.setVisibility(View.VISIBLE);
            }
        }else {
            View view = getChildAt(downPosition - getFirstVisiblePosition());
            if ( view != null) view.setVisibility(View.VISIBLE);
        }
        adapter.setHiddenPosition(-1); // 显示开始拖动的item
        removeDragImage(); // 拖动结束，移除拖动所用到的ImageView
    }

    /**
     * The null check and the reset let this run more than once without removing the view twice.
     */
    private void removeDragImage() {
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }

    }

    /**
     * 以下获取状态栏的高度
     */
    private static int getStatusBarHeight(Context context) {
        // Takes the top of the window's visible frame. If that is 0, the internal
        // status_bar_height dimension id is read by reflection and resolved to pixels; any failure
        // is printed and 0 is returned.
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return statusBarHeight;
    }

    private float dropTop;
    private float dropBottom;
    private DragGridAdapter otherAdapter;

    /**
     * A pair is accepted only if top < bottom and the whole range lies above or below the grid's
     * current y span; otherwise the old bounds stay. E.g. grid y 0 and height 800 accept (900,
     * 1100) but not (700, 1100).
     */
    public void setDropBounds(float dropTop, float dropBottom) {
        if ( dropTop < dropBottom &&
             (dropBottom < getY() || dropTop > getY() + getHeight()) ) {
            this.dropTop = dropTop;
            this.dropBottom = dropBottom;
        }
    }

    /**
     * Receives dropped items in stopDrag; while it is null, nothing can be dropped.
     */
    public void setOtherAdapter(DragGridAdapter otherAdapter) {
        this.otherAdapter = otherAdapter;
    }
}
