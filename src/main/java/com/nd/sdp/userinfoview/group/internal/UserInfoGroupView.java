/*
 * Lays out a user's info particles in a ViewGroup: an optional avatar on the left, rows of
 * particles to its right, and an optional insert view below the rows. ready() adds new particle
 * views, hides unused ones and hands the list to setUserInfoList, which groups particles into at
 * most three numbered rows and requests layout. onMeasure runs countHeight, which walks each row
 * through countLineHeight to total the height, cap overflowing particles with setMaxWidth and set
 * the avatar and row offsets. onLayout then places views with branchLayout using those offsets, so
 * measure must run before layout. Attach and detach register and unregister the view with the
 * injected GroupViewManager.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ent.DimenUtil;
import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.R;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.ViewIdGenerator;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@SuppressLint("ViewConstructor")
public final class UserInfoGroupView extends ViewGroup implements IUserInfoGroupView {
    private static final String TAG = "UserInfoGroupView";
    /**
     * Rows of non-avatar particles keyed by one-based row number; listToLine fills keys from 1
     * upward with no gaps, so onLayout and countHeight index them by counting up from
     * START_LINE_NUM.
     */
    private final Map<Integer, List<IParticle>> mUserViewMap = new HashMap<>();
    /**
     * Horizontal gap between the avatar and the first particle of each row, read from a dimension
     * resource in the constructor.
     */
    private final int mMarginLeft;
    /**
     * Vertical gap that each row adds below itself in countLineHeight and branchLayout.
     */
    private final int mMarginTop;

    /**
     * Top offsets of the particle rows and of the avatar, set by countHeight so the shorter side
     * is centred against the taller; both are 0 once three or more rows are counted.
     */
    private int mUserInfoY;
    private int mAvatarY;

    private View mViewAvatar;
    private View mInsertView;
    private GroupViewManager.MyRequest mMyRequest;

    /**
     * Row limit: listToLine stops at a mono particle that would need a fourth row, and neither
     * layout pass wraps a row past this count.
     */
    private static final int MAX_LINE = 3;

    /**
     * Width from the constructor or setWidth; any nonzero value replaces the width from the
     * measure spec.
     */
    private int mSettedWidth;
    /**
     * Rows counted by the latest countHeight, wrapped rows and the insert view included;
     * countLineHeight reads it to stop wrapping at MAX_LINE.
     */
    private int mLineCount;

    private static final int START_LINE_NUM = 1; //行数是从1开始计数的

    /**
     * Injected in the constructor; this view adds itself on attach and removes itself on detach.
     */
    @Inject
    GroupViewManager mGroupViewManager;
    @Inject
    Logger2 mILog;

    public UserInfoGroupView(Context context, View insertView, int width) {
        super(context);
        setId(ViewIdGenerator.generateViewId());
        // Fills mGroupViewManager and mILog, so it must run before the debug log at the end of the
        // constructor.
        UserInfoGroupDagger.instance.getUserInfoGroupCmp().inject(this);
        mMarginLeft = DimenUtil.getDimensionPx(getContext(), R.dimen.user_info_view_group_margin_left);
        mMarginTop = DimenUtil.getDimensionPx(getContext(), R.dimen.user_info_view_group_margin_top);
        mSettedWidth = width;
        // A ViewGroup skips drawing by default; this clears that flag.
        setWillNotDraw(false);
        // Adds the insert view as a child only if it has no parent yet.
        setInsertView(insertView);

        mILog.debug(TAG, "constructor viewId=" + getId());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Padding is dropped: layout places children from the view's own origin and never reads
     * padding.
     */
    @Override
    public void setPadding(@Px int left, @Px int top, @Px int right, @Px int bottom) {
        //ignore
    }

    @Override
    public void setWidth(int width) {
        // Only a real change triggers a new measure and layout, since the width drives row
        // wrapping.
        if (mSettedWidth != width) {
            mSettedWidth = width;
            requestLayout();
            postInvalidate();
        }
    }

    public void setMyRequest(GroupViewManager.MyRequest request) {
        mMyRequest = request;
    }

    public GroupViewManager.MyRequest getMyRequest() {
        return mMyRequest;
    }

    /**
     * 先测量子view,再计算高度（给子view布局要依赖于高度）
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first because countHeight reads their measured sizes to wrap rows
        // and compute the height.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mSettedWidth != 0) {
            width = mSettedWidth;
        }

        // With an EXACTLY height, countHeight still runs to set mAvatarY, mUserInfoY and the
        // particle max widths, but the spec height is used.
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            countHeight(width);
            setMeasuredDimension(width, height);
        } else {
            // With AT_MOST or UNSPECIFIED the height is whatever countHeight returns, not clipped
            // to the spec size.
            setMeasuredDimension(width, countHeight(width));
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false; // 子view的按下状态不延时显示
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x, y;
        //layout avator
        if (mViewAvatar != null) {
            x = 0;
            y = mAvatarY;
            // The avatar is placed as a square whose side is its measured width.
            layoutView(mViewAvatar, x, y, mViewAvatar.getMeasuredWidth(), mViewAvatar.getMeasuredWidth());
        }

        // Rows start right of the avatar plus mMarginLeft, or at the left edge when there is no
        // avatar.
        x = mViewAvatar == null ? 0 : mViewAvatar.getMeasuredWidth() + mMarginLeft;
        y = mUserInfoY;

        int lineNum = START_LINE_NUM;
        //layout component
        if (mUserViewMap != null) {
            // branchLayout gets a one-based line number, as countLineHeight counts rows.
            for (int i = START_LINE_NUM; i < mUserViewMap.size() + 1; i++, lineNum++) {
                // Each call returns the y below the rows it placed, trailing mMarginTop included,
                // so the next map row starts there.
                y = branchLayout(mUserViewMap.get(i), 0, x, y, lineNum, getMeasuredWidth(), true);
            }
        }

        //layout Insert view
        if (mInsertView != null) {
            // The insert view shares the rows' left edge and sits at the y after the last row.
            layoutView(mInsertView, x, y, mInsertView.getMeasuredWidth(), mInsertView.getMeasuredHeight());
        }
    }

    /**
     * 分支规划布局,第一行排的,故去掉第一个margin, 左边是固定的
     */
    private int branchLayout(@Nullable List<IParticle> list, int start, int xS, int yS, int lineNum, int measuredWidth, boolean isAuto) {
        // Places one row of particles from index start, left to right from xS at yS, and returns
        // the y below it plus mMarginTop. Particles are placed while the remaining width rig
        // covers the next one's measured width, with getUserInfoMargin gaps between them; a
        // particle capped by countLineHeight ends the row. At the first that doesn't fit, the row
        // wraps to the next auto particle if lineNum is below MAX_LINE, or, when width is left,
        // that particle goes into the leftover space. Null or empty input returns yS unchanged.
        if(list == null || list.isEmpty()) {
            return yS;
        }
        int size = list.size();
        boolean isFirst = isAuto;
        int x, y, lef;
        float rig;
        float id;
        int i;
        // olhh tracks the tallest particle placed on this row, which sets how far y moves for the
        // next row.
        int olhh = 0;
        lef = x = xS;
        y = yS;
        rig = measuredWidth - xS;
        if (start < size) {
            id = list.get(start).getView().getMeasuredWidth();
            olhh = list.get(start).getView().getMeasuredHeight();
        } else {
            id = 0;
        }

        // Example: measuredWidth 300, xS 60, widths 100, 100, 80 and 10px gaps: the first goes at
        // x 60, the second at 170, leaving rig 300 - 270 - 10 = 20, below 80, so the loop stops
        // with start 2.
        while (rig >= id && start < size) {
            IParticle iParticle = list.get(start);
            //绘制
            if (!isFirst) {
                // The gap goes before every particle but the first of the row, chosen from the
                // pair around it.
                x += ViewUtil.getUserInfoMargin(getContext(), list.get(start - 1), iParticle);
            }
            isFirst = false;
            layoutIParticle(iParticle, x, y, iParticle.getView().getMeasuredWidth(), iParticle.getView().getMeasuredHeight());
            // id becomes the next particle's width; on the last particle it keeps its value and
            // start reaching size ends the loop.
            id = start < size - 1 ? start + 1 >= size ? 0 : list.get(start + 1).getView().getMeasuredWidth() : id;
            x = x + iParticle.getView().getMeasuredWidth();
            rig = measuredWidth - x;
            //判断下个view是否要折行
            if (start + 1 < size) {
                // The gap to the next particle is taken off the remaining width so the loop test
                // includes it.
                rig = rig - ViewUtil.getUserInfoMargin(getContext(), iParticle, list.get(start + 1));
            }
            //计算换行后的高
            olhh = iParticle.getView().getMeasuredHeight() > olhh ? iParticle.getView().getMeasuredHeight() : olhh;

            // A particle capped by countLineHeight fills the rest of the row, so nothing more is
            // placed after it.
            if (iParticle.hasSetMaxWidth()) {
                start++;
                rig = 0;
                break;
            }
            start++;
        }
        //换行后立即是一个长文本时
        if (start == 0) {
            IParticle iParticle = list.get(0);
            View oldv = iParticle.getView();
            x = xS;
            layoutIParticle(iParticle, x, y, oldv.getMeasuredWidth(), oldv.getMeasuredHeight());
            start++;
            rig = 0;
            olhh = oldv.getMeasuredHeight() > olhh ? oldv.getMeasuredHeight() : olhh;
        }
        View oldv = null;
        boolean hasAuto = false;
        if (start < size) {
            oldv = list.get(start).getView();
            IParticle iParticle = list.get(start);

            // Looks for the next auto particle; only such a particle begins a wrapped row, and the
            // non-auto particles before it are not placed.
            for (i = start; i < size; i++) {
                IParticle ip = list.get(i);
                if (ip.isAuto()) {
                    oldv = ip.getView();
                    hasAuto = true;
                    break;
                }
            }

            if (hasAuto) {
                if (lineNum < MAX_LINE) {
                    // The row advance counts the auto particle's height too, then the rest is laid
                    // out as row lineNum + 1 from the left edge lef.
                    olhh = oldv.getMeasuredHeight() > olhh ? oldv.getMeasuredHeight() : olhh;
                    y = y + olhh + mMarginTop;
                    y = branchLayout(list, i, lef, y, lineNum + 1, measuredWidth, true);
                } else if (lineNum == MAX_LINE && rig > 0) {
                    x = start - 1 >= 0 ? x + ViewUtil.getUserInfoMargin(getContext(), list.get(start - 1), iParticle) : x;
                    layoutIParticle(iParticle, x, y, iParticle.getView().getMeasuredWidth(), iParticle.getView().getMeasuredHeight());
                    y = y + olhh + mMarginTop;
                }

            } else {
                // With no auto particle left, the first overflowing particle goes into the
                // leftover width, which countLineHeight capped it to; the rest are not placed.
                if (rig > 0) {
                    x = start - 1 >= 0 ? x + ViewUtil.getUserInfoMargin(getContext(), list.get(start - 1), iParticle) : x;
                    layoutIParticle(iParticle, x, y, iParticle.getView().getMeasuredWidth(), iParticle.getView().getMeasuredHeight());
                    y = y + olhh + mMarginTop;
                } else {
                    y = y + olhh + mMarginTop;
                }
            }
        } else {
            y = y + olhh + mMarginTop;
        }

        // Particles not placed in this pass still carry the invisible flag listToLine set, since
        // layoutIParticle flags only placed ones visible, so they become GONE.
        for (IParticle iParticle : list) {
            if (!iParticle.isVisibility()) {
                iParticle.getView().setVisibility(GONE);
            }
        }
        return y;
    }

    public void setUserInfoList(List<IParticle> userViewList) {
        // clearViews zeroes the offsets, and requestLayout makes measure recompute them before the
        // next layout.
        clearViews();
        listToLine(userViewList);
        requestLayout();
    }

    private void clearViews() {
        // Child views are not removed; only the rows are emptied and the offsets zeroed.
        mUserViewMap.clear();
        mUserInfoY = mAvatarY = 0;
    }

    /**
     * 计算高度，取最高的值，右侧名字和left居中显示
     */
    private int countHeight(int width) {
        // Totals the right column by chaining countLineHeight over the rows, each call starting at
        // the y the previous one returned, then drops the final trailing mMarginTop and adds the
        // insert view's height plus one gap. It then sets mAvatarY and mUserInfoY and returns the
        // taller of avatar and right column. Example: avatar 80 high, one row 40 high, mMarginTop
        // 8: the row returns 0 + 8 + 40 = 48, minus 8 gives 40, so mUserInfoY = (80 - 40) / 2 = 20
        // and the result is 80. With nothing to show it returns 0.
        int h = 0;
        mLineCount = 0;

        int defaultAvatarSize = DimenUtil.getDimensionPx(getContext(), R.dimen.user_info_view_group_default_avatar_size);
        int leftHeight = 0;
        // The default avatar size is the right column's start only when there are no rows but an
        // avatar or insert view exists.
        int rightHeight = defaultAvatarSize;
        if (!mUserViewMap.isEmpty() || (mViewAvatar != null) || (mInsertView != null)) {

            if (!mUserViewMap.isEmpty()) {
                rightHeight = 0;
                for (int i = START_LINE_NUM; i < mUserViewMap.size() + START_LINE_NUM; i++) {
                    int lef = mViewAvatar == null ? 0 : mViewAvatar.getMeasuredWidth() + mMarginLeft;
                    List<IParticle> iParticleList = mUserViewMap.get(i);
                    // Counted before countLineHeight runs so its wrap limit sees this row.
                    mLineCount++;
                    h = countLineHeight(iParticleList, 0, lef, rightHeight, width, true);
                    rightHeight = h;
                }
                if (rightHeight > 0) {
                    // Each row ends with a gap, so the last one is dropped here.
                    rightHeight -= mMarginTop;
                }
            }

            if (mInsertView != null) {
                // The insert view adds its height plus one gap above it, and counts as a row for
                // the three-row rule.
                rightHeight += mInsertView.getMeasuredHeight() + mMarginTop;
                mLineCount++;
            }

            leftHeight = mViewAvatar != null ? mViewAvatar.getMeasuredHeight() : 0;
            if (mLineCount >= MAX_LINE) {//3行布局时默认avatar y为0;
                mAvatarY = mUserInfoY = 0;
            } else if (leftHeight > rightHeight) {
                mAvatarY = 0;
                mUserInfoY = (leftHeight - rightHeight) / 2;
            } else {
                mUserInfoY = 0;
                mAvatarY = (rightHeight - leftHeight) / 2;
            }

            rightHeight = leftHeight > rightHeight ? leftHeight : rightHeight;
        } else {
            rightHeight = 0;
        }
        return rightHeight;
    }

    /**
     * Mirrors branchLayout without placing views: it resets every particle, advances x over
     * particles that fit with their gaps, and at the first that doesn't either wraps to the next
     * auto particle, bumping mLineCount and recursing, or caps that particle with setMaxWidth to
     * the width left. It returns the y below the last row plus mMarginTop, or 0 for a null or
     * empty list. Because mLineCount is shared, wraps in one row count against MAX_LINE for later
     * rows.
     */
    private int countLineHeight(@Nullable List<IParticle> list, int start, int xS, int yS, int measuredWidth, boolean isAuto) {
        if(list == null || list.size() == 0) {
            return 0;
        }
        int h, x, y, me, rig, lef;
        int size = list.size();
        x = xS;
        y = yS;
        lef = xS;
        rig = measuredWidth - xS;
        View oldv;

        if (start < size) {
            oldv = list.get(start).getView();
            me = oldv.getMeasuredHeight();
        } else {
            oldv = null;
            me = 0;
        }

        for (IParticle iParticle : list) {
            iParticle.reset();
        }

        // oldv is the next particle to test; the loop runs while the width left covers it.
        while (rig >= (oldv != null ? oldv.getMeasuredWidth() : 0) && start < size) {
            IParticle iParticle = list.get(start);
            if (start < size - 1) {
                oldv = start + 1 >= size ? null : list.get(start + 1).getView();
            }
            x = x + iParticle.getView().getMeasuredWidth();
            //判断下个view是否要折行
            if (start + 1 < size) {
                // Unlike branchLayout, the gap to the next particle is added to x, which leaves
                // the same remaining width.
                x += ViewUtil.getUserInfoMargin(getContext(), iParticle, list.get(start + 1));
            }

            rig = measuredWidth - x;
            me = iParticle.getView().getMeasuredHeight() > me ? iParticle.getView().getMeasuredHeight() : me;
            start++;
        }
        //换行后立即是一个长文本时
        if ((start == 0) && (start < size)) {
            IParticle iParticle = list.get(0);
            iParticle.setMaxWidth(rig);
            rig = 0;
            start++;
            me = iParticle.getView().getMeasuredHeight() > me ? iParticle.getView().getMeasuredHeight() : me;
        }
        if (start < size) {
            IParticle iParticle = list.get(start);
            IParticle autoParticle = iParticle;
            boolean hasAuto = false;
            int i;
            for (i = start; i < size; i++) {
                IParticle ip = list.get(i);
                if (ip.isAuto()) {
                    autoParticle = ip;
                    hasAuto = true;
                    break;
                }
            }

            // The height of the auto particle, or of the first overflowing particle when none is
            // auto, counts toward this row's height.
            me = autoParticle.getView().getMeasuredHeight() > me ? autoParticle.getView().getMeasuredHeight() : me;
            y = mMarginTop + y + me;
            if (hasAuto) {
                // Example: with mLineCount 1, a row that wraps twice makes it 3; any further
                // overflow is capped instead of wrapped.
                if (mLineCount < MAX_LINE) {
                    mLineCount++;
                    return countLineHeight(list, i, lef, y, measuredWidth, true);
                } else if (mLineCount == MAX_LINE) {
                    // At the limit the first particle that didn't fit is capped to the width left
                    // on this row.
                    iParticle.setMaxWidth(rig);
                }
            } else {
                iParticle.setMaxWidth(rig);
            }

        } else {
            y = mMarginTop + y + me;
        }

        h = y;
        return h;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    private void layoutView(View view, int x, int y, int width, int height) {
        view.layout(x, y, x + width, y + height);
    }

    private void layoutIParticle(IParticle view, int x, int y, int width, int height) {
        // Flags the particle visible so the GONE sweep at the end of branchLayout leaves it shown.
        view.setVisibility(true);
        view.getView().layout(x, y, x + width, y + height);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setInsertView(View insertView) {
        // A different view replaces the old one as a child; the new one is added only if it has no
        // parent.
        if (mInsertView != insertView) {
            removeView(mInsertView);
            mInsertView = insertView;
            safeAddView(mInsertView);
            postInvalidate();
        }
    }

    private void listToLine(List<IParticle> list) {
        // Rebuilds the avatar and rows from a flat list. Each view is made VISIBLE but its
        // particle is flagged invisible until layout places it. A type 1 particle becomes the
        // avatar, the last one winning; a mono particle opens a new row and other particles join
        // the current row. Example: avatar, A, B, mono C, D, mono E, mono F, G gives rows [A, B],
        // [C, D], [E]; F would need row 4, so it and G are dropped.
        mUserViewMap.clear();
        mViewAvatar = null;

        if (list == null || list.size() <= 0) {
            return;
        }
        int lineNum = START_LINE_NUM;
        List<IParticle> iParticleList;
        for (IParticle iParticle : list) {
            View view = iParticle.getView();
            view.setVisibility(VISIBLE);
            iParticle.setVisibility(false);
            iParticleList = mUserViewMap.get(lineNum);
            if (iParticleList == null) {
                iParticleList = new ArrayList<>();
            }

            // type 1 is the avatar particle
            if (iParticle.getType() == 1) {
                mViewAvatar = view;
            } else {
                if (iParticle.isMono()) {
                    if (lineNum == MAX_LINE) {
                        return;
                    } else {
                        // A mono particle before any row stays on row 1 instead of leaving it
                        // empty.
                        if (mUserViewMap.size() != 0) {
                            lineNum++;
                        }
                    }
                    iParticleList = new ArrayList<>();
                    iParticleList.add(iParticle);
                    mUserViewMap.put(lineNum, iParticleList);
                } else {
                    iParticleList.add(iParticle);
                    mUserViewMap.put(lineNum, iParticleList);
                }
            }
        }
    }

    private void safeAddView(View v) {
        // Skipping views that already have a parent avoids addView's IllegalStateException and
        // double adds.
        if (v != null && v.getParent() == null) {
            addView(v);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Rows are cleared before unregistering; the child views stay in this group.
        clearViews();
        mGroupViewManager.remove(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mGroupViewManager.add(this);
    }

    /**
     * Logs the request key, then shows and adds each new particle view (already parented ones are
     * not re-added), hides unused ones with GONE while keeping them as children, and regroups the
     * new list. Both collections must be non-null, as both are iterated.
     */
    public void ready(IViewManagerG.IRequest myRequest, @NonNull List<IParticle> newList, @NonNull Collection<IParticle> unused){
        mILog.debug(TAG, "ready viewId=" + getId()
                + ", cmp=" + myRequest.getInfoKey().getComponent()
                + ", uid=" + myRequest.getInfoKey().getUid()
                + ", ext=" + UIVSUtil.flat(myRequest.getInfoKey().getExtraParams())
                + ", newList=" + Util.getViewIdString(newList)
                + ", unused=" + Util.getViewIdString(unused)
                );

        for (IParticle iParticle : newList) {
            View view = iParticle.getView();
            view.setVisibility(VISIBLE);
            safeAddView(view);
        }

        for (IParticle iParticle : unused) {
            View view = iParticle.getView();
            view.setVisibility(GONE);
        }

        setUserInfoList(newList);
    }
}
