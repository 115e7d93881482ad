/*
 * Implements drag-to-reorder for a ListView. The gesture logic lives in GestureListener, held as
 * gestureListener; attachTouchListener installs a DragTouchListener built from this controller as
 * the list's touch listener. onDown refreshes the list metrics and records downPosition. A long
 * press on a row snapshots it into a bitmap shown in a floating window. Moves reposition that
 * window and auto-scroll near the edges, and release removes the window and reports the from and
 * to positions to OnDragListener. The callbacks share the fields below, so onDown has to run first
 * in each gesture.
 */
package com.nd.module_im.im.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.nd.module_im.im.util.GestureHandler;
import com.nd.sdp.imapp.fix.Hack;

/**
 * ListView的拖动控制器
 */
public class DragListController {
    protected Context context;
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;
    protected ImageView dragView;
    protected Bitmap dragBitmap;
    protected ListView listView;
    protected int listHeight;

    /**
     * Set only by a successful long press and cleared on each down; move and up do nothing while
     * it is false.
     */
    protected boolean dragging = false;

    /**
     * Adapter position under the finger at down; -1 before the first down and whenever the touch
     * misses every row.
     */
    protected int downPosition = -1;

    protected int itemCount = 0;

    /**
     * listTop doubles as a flag: while it is 0, updateListMetrics recaptures itemHeight and
     * listTop.
     */
    protected int listTop = 0;

    protected int itemHeight = 0;

    GestureHandler gestureListener;

    /**
     * 拖动移位事件监听器
     */
    protected OnDragListener dragListener;

    private boolean longClickEnabled = true;

    public DragListController(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        gestureListener= new GestureListener();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将手势处理监听器注册到ListView的Touch事件中
     */
    public void attachTouchListener() {
        listView.setOnTouchListener(new DragTouchListener(this));
    }

    /**
     * 注册拖动事件监听器
     */
    public void setOnDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
        // Registering a listener turns long-press dragging back on, even if
        // setLongClickEnabled(false) was called earlier.
        longClickEnabled = true;
    }

    public void setLongClickEnabled(boolean longClickEnabled) {
        this.longClickEnabled = longClickEnabled;
    }

    /**
     * 计算移动速度
     */
    protected int computeScrollSpeed(float rawY) {
        // Positive results push the first row down and negative ones pull it up. With listHeight
        // 1000 the zone edge top is 300: rawY 100 gives (300-100)/10 = 20, rawY 900 gives
        // (1000-900-300)/10 = -20, and rawY 700 gives 0, so speed grows toward either edge.
        int rawY2 = (int) rawY;
        int top = (int) (0.3f * listHeight);

        // 根据y坐标设置滚动的速度
        return (rawY2 > top ? listHeight - rawY2 - top : top - rawY2) / 10;
    }

    /**
     * 更新列表的信息
     */
    protected void updateListMetrics() {
        // 获取列表内项目的个数
        itemCount = listView.getAdapter().getCount();

        // 获取列表高度和项目高度
        if (itemCount > 0) {
            // Heights are read only when the adapter reports items; with none, listHeight keeps
            // its previous value and every drag callback is skipped by its itemCount > 0 check.
            listHeight = listView.getHeight();
            // Row height and list top are captured once, while listTop is still 0; a list whose
            // top really is 0 re-reads them on every down.
            if (listTop == 0) {
                //TODO:此处的itemHeight是固定的，应该适应于不同身高的项目
                itemHeight = listView.getChildAt(0).getHeight();
                listTop = listView.getTop();
            }
        }

    }

    /**
     * 显示正在拖动的项目
     * @param bitmap 项目的图像
     * @param top 项目所在的y坐标
     */
    public void showDragView(Bitmap bitmap, int top) {
        // Any earlier overlay is removed first, so at most one drag window exists.
        removeDragView();

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = top;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable and not touchable, so the overlay never takes input and the finger's
        // events keep reaching the ListView.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = 0;

        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);

        // The WindowManager is kept so that moveDragView and removeDragView act on the same
        // manager that added the view.
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(imageView, layoutParams);
        dragView = imageView;
    }

    /**
     * 移动正在拖动的项目
     * @param top 项目所在的y坐标
     */
    public void moveDragView(int top) {
        if (dragView != null) {
            // The overlay is fully opaque when shown and drops to 0.8 alpha from the first move
            // on.
            layoutParams.alpha = 0.8f;
            layoutParams.y = top;
            windowManager.updateViewLayout(dragView, layoutParams);
        }
    }

    /**
     * 移除正在拖动的项目
     */
    public void removeDragView() {
        // Does nothing when no overlay is shown, so it may be called more than once per gesture.
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    /**
     * 手势处理监听器
     */
    protected class GestureListener extends GestureHandler {
        public GestureListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected boolean onDown(float x, float y) {
            // Metrics are refreshed at the start of each gesture so the item count and heights
            // reflect the current adapter.
            updateListMetrics();
            downPosition = listView.pointToPosition((int) x, (int) y);
            dragging = false;

            return false;
        }

        @Override
        protected boolean onMove(float upX, float upY, float lastX, float lastY) {
            if (itemCount > 0 && dragging) {
                // Auto-scroll happens only in the top 30% or bottom 30% of the list height; the
                // first visible row is kept and its top is shifted by the computed speed.
                if ((lastY < (listHeight * 0.3f)) || (lastY > (listHeight * 0.7f))) {
                    View childView = listView.getChildAt(0);
                    int scrollSpeed = computeScrollSpeed(lastY);
                    int position = listView.getFirstVisiblePosition();
                    listView.setSelectionFromTop(position,
                            (childView.getTop() + scrollSpeed));
                }
                // listTop is added to turn the list-relative y into the y used for the overlay
                // window.
                moveDragView((int) lastY + listTop);
            }

            return false;
        }

        @Override
        protected boolean onUp(float x, float y) {
            if (itemCount > 0 && dragging) {
                removeDragView();

                // Example with 5 rows of 100 px in a 1000 px list: y -10 gives 0, y 1200 gives 4,
                // and y 620 gives 4 because it lies past 5*100; y 250 keeps pointToPosition's
                // answer. A miss inside the list (position -1) ends the drop with no callback.
                int position = listView.pointToPosition((int) x, (int) y);
                if (y <= 0) {
                    position = 0;
                } else if (y > listHeight) {
                    position = itemCount - 1;
                } else if (y > (itemCount * itemHeight)) {
                    position = itemCount - 1;
                } else if (position < 0 || position >= itemCount) {
                    return false;
                }

                if (dragListener != null) {
                    dragListener.onItemMove(downPosition, position);
                }
            }
            return false;
        }

        @Override
        protected boolean onLongClick(float x, float y) {
            if (itemCount > 0 && longClickEnabled && downPosition >= 0 && downPosition < itemCount) {
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                // Child views exist only for visible rows, so the adapter position is turned into
                // a child index by subtracting the first visible position.
                View view = listView.getChildAt(downPosition - firstVisiblePosition);

                // A row whose view carries a tag does not start a drag.
                if (view.getTag() == null) {
                    // The old cache is destroyed before caching is enabled, so getDrawingCache
                    // builds a fresh snapshot of the row's current look.
                    view.destroyDrawingCache();
                    view.setDrawingCacheEnabled(true);
                    dragBitmap = view.getDrawingCache();
                    dragging = true;

                    showDragView(dragBitmap, (int) y + listTop);

                    // true is returned only when a drag starts.
                    return true;
                }
            }

            return false;
        }

        @Override
        protected boolean onClick() {
            if (dragListener != null) {
                // downPosition is passed as is, so it can be -1 when the tap hit no row.
                dragListener.onItemClick(downPosition);
            }
            return super.onClick();
        }

    }

    /**
     * 拖动事件监听器的接口
     */
    public interface OnDragListener {
        /**
         * 提交项目移位事件
         * @param fromPosition 移位前的项目位置
         * @param toPosition 移位后的项目位置
         */
        public void onItemMove(int fromPosition, int toPosition);

        /**
         * 提交项目单击事件
         * @param position 被单击的项目位置
         */
        public void onItemClick(int position);
    }
}
