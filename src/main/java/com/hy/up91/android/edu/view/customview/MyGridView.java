/*
 * A grid that, on touch, shows a popup bubble above the GridItemView under the finger with that
 * item's name and ability, and moves the bubble as the finger crosses cells. While a finger is
 * down, it asks its grandparent view not to intercept touches, so the gesture stays with the grid.
 * onMeasure makes the grid report its full content height, and a column count estimated from the
 * screen width sets where the bubble's arrow sits.
 */
package com.hy.up91.android.edu.view.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.nd.hy.android.hermes.assist.util.DensityUtils;
import com.nd.hy.android.hermes.assist.util.ScreenUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

public class MyGridView extends GridView implements View.OnClickListener{

    private Context context;

    private PopupWindow popupWindow;
    private CustomPopupWindow popupView;

    /**
     * touchedPosition is the cell last under the finger, and downPosition is the cell where the
     * gesture began; ACTION_UP compares them.
     */
    private int touchedPosition;
    private int downPosition;

    // Y轴偏移距离
    private int yOffset;
    // 列数
    private int columnCount;

    public MyGridView(Context context) {
        super(context);
        this.context = context;

        initPopup();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initPopup();
    }

    private void initPopup() {
        popupView = new CustomPopupWindow(context);
        popupWindow = new PopupWindow(popupView,
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, false);

        // 设置弹窗外可点击
        popupWindow.setOutsideTouchable(true);
        // 设置可以获得焦点
        popupWindow.setFocusable(true);
        // 透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置弹窗进入退出动画
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);

        // Tapping the bubble itself dismisses it through onClick.
        popupView.setOnClickListener(this);

        // The bubble is placed 68dp above the top of the touched item.
        yOffset = DensityUtils.dpToPx(context, 68f);
        // Divides the screen width minus 24dp by 24dp and caps the result at 12. For example, a
        // 1080px screen at 3x density gives (1080-72)/72 = 14 columns, which the cap lowers to 12.
        columnCount = (ScreenUtils.getScreenSize(context)[0] - DensityUtils.dpToPx(context, 24)) / DensityUtils.dpToPx(context, 24);
        columnCount = columnCount >= 12 ? 12 : columnCount;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int pos = pointToPosition(x, y);
        // A touch that lands outside every cell closes the bubble and returns false, so the event
        // is left unconsumed.
        if (pos == INVALID_POSITION) {
            dismissPopup();
            return false;
        }

        // The adapter position is used as a child index, which assumes the first child is position
        // 0. Each child must contain a GridItemView with the id giv_item.
        View view = getChildAt(pos);
        final GridItemView giv = (GridItemView) view.findViewById(R.id.giv_item);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downPosition = pos;
                touchedPosition = pos;
                // The request goes two levels up and stays in force until ACTION_UP clears it.
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                showPopup(giv, pos);
                break;
            case MotionEvent.ACTION_MOVE:
                // On every move the bubble is refreshed for the cell under the finger. When that
                // cell differs from the last one, the bubble is dismissed first so it reappears at
                // the new cell.
                int tempPos = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (tempPos == INVALID_POSITION) {
                    dismissPopup();
                }
                if (touchedPosition != tempPos && popupWindow.isShowing()) {
                    dismissPopup();
                }
                touchedPosition = tempPos;
                View v = getChildAt(tempPos);
                GridItemView givItem = (GridItemView) v.findViewById(R.id.giv_item);
                showPopup(givItem, tempPos);
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger on the cell where the gesture began leaves the bubble open,
                // and lifting it anywhere else closes the bubble.
                if (touchedPosition != downPosition) {
                    dismissPopup();
                }
                getParent().getParent().requestDisallowInterceptTouchEvent(false);
                break;
            // Other actions, such as ACTION_CANCEL, close the bubble.
            default:
                dismissPopup();
                break;
        }
        return true;
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Fills the bubble and measures it unconstrained before placing it, because the arrow width
     * and bubble width used below are measured sizes.
     */
    private void showPopup(GridItemView view, int pos) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        popupView.setKnowledgeName(view.getKnowledgeName());
        popupView.setAbilityPoint(view.getAbilityPoint());
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int xOffset = popupView.getBottomArrowWidth() / 2;

        // Shift the arrow according to the item's column
        int pos1 = pos % columnCount;
        if(pos1 == 0) {
            popupView.setArrowPadding(0);
        } else {
            int first = (int) ((1.0f*pos1/columnCount) * popupView.getMeasuredWidth());
            int second = DensityUtils.dpToPx(context, 4);
            popupView.setArrowPadding(first*2/5 + second);
            xOffset += first*2/5;
        }

        // Screen coordinates of the item, moved left by xOffset and up by yOffset, give the
        // bubble's top-left corner.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                location[0] - xOffset, location[1] - yOffset);
    }

    @Override
    public void onClick(View v) {
        dismissPopup();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds. With AT_MOST, the grid
        // measures all its rows instead of fitting a given height.
        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpec);
    }
}
