/*
 * Lays out child views left to right in rows and starts a new row when the next child would not
 * fit the width inside the padding, up to mMaxLines rows. onMeasure walks the children to sum row
 * heights and find the widest row. onLayout walks them again with a similar wrap test to place
 * each one. Both passes reset and advance mCurrLineNum. Spacing and gravity come from styled
 * attributes read in the constructor, and each child's margins count toward its size.
 */
package com.nd.sdp.android.common.search_widget.flow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.common.search_widget.R;

/**
 * 按行排列子 View，宽度不足时换行，最多显示 mMaxLines 行
 */
public class FlowLayout extends ViewGroup {

    private static final String TAG = "FlowLayout";


    /**
     * Read from the gravity attribute with LEFT as the default; LEFT, CENTER and RIGHT below are
     * its integer values.
     */
    private int mGravity;

    private final static int LEFT = -1;
    private final static int CENTER = 0;
    private final static int RIGHT = 1;

    private final int DEFAULT_MAX_LINES = Integer.MAX_VALUE;

    /**
     * Row limit; Integer.MAX_VALUE leaves rows effectively unlimited.
     */
    private int mMaxLines = DEFAULT_MAX_LINES;

    /**
     * Row counter shared by onMeasure and onLayout; each pass resets it to 1, so it reflects only
     * the latest pass.
     */
    private int  mCurrLineNum = 0;


    /**
     * Takes effect on the next measure and layout pass; rows past this count are neither measured
     * nor placed.
     */
    public void setMaxLines(final int maxLines) {
        this.mMaxLines = maxLines;
    }

    /**
     * Pixel gaps between children in a row and between rows; they are floats, so the int sums they
     * are added into are truncated.
     */
    protected float horizontalSpace = 0;
    protected float verticalSpace = 0;

    public FlowLayout(Context context) {
        this(context,null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.search_widget_tag_flow_layout);
        mGravity = a.getInt(R.styleable.search_widget_tag_flow_layout_search_widget_gravity,LEFT);
        horizontalSpace=a.getDimension(R.styleable.search_widget_tag_flow_layout_search_widget_horizontal_space, 0);
        verticalSpace=a.getDimension(R.styleable.search_widget_tag_flow_layout_search_widget_vertical_space,0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();
        int lineChildCount = 0;

        mCurrLineNum = 1;

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // A GONE child takes no room; if it is the last child, the open row is added here
            // because the last-child step below is skipped.
            if (child.getVisibility() == View.GONE) {
                if (i == cCount - 1) {
                    height += lineHeight;
                    width = Math.max(width, lineWidth);
                }
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // 本行已满 换行
            if (lineWidth+ childWidth+ (lineChildCount> 0? horizontalSpace: 0) > widthSize-getPaddingLeft()-getPaddingRight()) {
                // 记录最宽的行宽度
                mCurrLineNum++;
                // Example: with 100 px inside the padding, 40 px children and 10 px spacing, the
                // second child gives 40+40+10=90 and stays on the row, while the third gives 140
                // and wraps.
                width = Math.max(width, lineWidth);
                // If this wrap would start a row past the limit, the finished row's height is
                // added without the row gap, since no row follows it.
                if(mCurrLineNum>mMaxLines) {
                    height += lineHeight ;
                } else {
                    height += lineHeight + verticalSpace;
                }

                // 当前子 View 作为新行的第一个
                lineWidth = childWidth;
                lineHeight = childHeight;
                // Reset so the new row's first child gets no leading spacing; the increment at the
                // loop end makes it 1.
                lineChildCount=0;

            } else {
                lineWidth += childWidth;

                if(lineChildCount> 0) {
                    lineWidth+= horizontalSpace;
                }

                lineHeight = Math.max(lineHeight, childHeight);
            }
            //行数已经达到限定行数
            if (mCurrLineNum>mMaxLines){
                // Stops before the over-limit row is counted, so its height never enters the
                // total.
                break;
            }
            // 最后一个子 View
            if (i == cCount - 1) {
                // The final row is never closed by a wrap, so its width and height are added here.
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
            lineChildCount++;
        }

        // EXACTLY keeps the parent's size; other modes use content plus padding, e.g. two 30 px
        // rows with an 8 px gap and 5 px top and bottom padding give 78.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : (width + getPaddingLeft() + getPaddingRight()),
                heightMode == MeasureSpec.EXACTLY ? heightSize : (height + getPaddingTop() + getPaddingBottom()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int lineHeight = 0;
        int cCount = getChildCount();
        int lineChildCount = 0;
        mCurrLineNum = 1;

        int left = 0;
        int top = 0;

        left = getPaddingLeft();
        top = getPaddingTop();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {

                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // 需要换行
            if (left + childWidth+getPaddingRight() > width) {

                // The current left already includes the spacing added after the previous child;
                // the test adds right padding and compares against the full width.
                mCurrLineNum++;
                //行数超过最大行数，停止布局
                if (mCurrLineNum>mMaxLines){
                    // This child and every child after it are left unplaced.
                    break;
                }

                left = getPaddingLeft();
                top += lineHeight + verticalSpace;
                lineHeight = 0;
                lineChildCount=0;
            }
            child.layout(lp.leftMargin + left, lp.topMargin + top,
                    lp.leftMargin + left + child.getMeasuredWidth(),
                    lp.topMargin + top + child.getMeasuredHeight());
            left +=childWidth;
            lineHeight = Math.max(lineHeight, childHeight);

            // The index within the row is compared with cCount - 1 to decide whether spacing
            // follows this child.
            if(lineChildCount != cCount - 1) {
                left += horizontalSpace;
            }
            lineChildCount++;

        }
    }

    /**
     * onMeasure and onLayout cast every child's params to MarginLayoutParams, so all three
     * overrides produce that type: from XML attributes, as WRAP_CONTENT defaults, or by wrapping
     * other params.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
