/*
 * Shows emotion groups as pages in a ViewPager above a scrollable strip of group tabs. init stores
 * the host's callback, input and page width, reads the manager's config and keeps the groups the
 * type bits allow. refresh then flattens every kept group into one run of pages, recorded in two
 * parallel lists, and adds a tab per group that jumps to its first page. A cell click either hands
 * a picture emotion to the callback or writes the emotion into the input, records it as recent and
 * rebuilds the pages, keeping the current page number.
 */
package com.nd.android.sdp.im.common.emotion.library.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.common.emotion.library.EmotionConfig;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.bean.BackspaceEmotion;
import com.nd.android.sdp.im.common.emotion.library.bean.CollectionGroup;
import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;
import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.bean.RecentGroup;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionImageLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * The emotion panel: pages of emotion grids and a strip of group tabs below. A small emotion is
 * written into the input; a picture emotion is handed to the callback (it is sent on its own).
 */
public class EmotionView extends LinearLayout {

    /** Bits of the emotion type given to {@link #init}. */
    public static final int TYPE_RECENT = 2;
    /**
     * Values are OR-ed together: TYPE_RECENT | TYPE_SYSTEM (6) shows the recent group and ordinary
     * groups but no collections.
     */
    public static final int TYPE_SYSTEM = 4;
    public static final int TYPE_COLLECTION = 8;

    /** What the host does with picture emotions. */
    public interface Callback {
        void onPicEmotionClick(Emotion emotion);
    }

    private final ViewPager mPager;
    private final LinearLayout mTabs;
    /**
     * Parallel with mPageIndexes: pager position p shows page mPageIndexes.get(p) of group
     * mPageGroups.get(p); refresh fills both together, so their sizes match.
     */
    private final List<Group> mPageGroups = new ArrayList<>();
    private final List<Integer> mPageIndexes = new ArrayList<>();
    /**
     * The groups init kept, in config order; refresh rebuilds everything from this list.
     */
    private final List<Group> mGroups = new ArrayList<>();
    private Callback mCallback;
    private IInputView mInputView;
    /**
     * A value of 0 or less means the view's own width is used when a page is created.
     */
    private int mWidth;

    public EmotionView(Context context) {
        // The two-argument constructor builds the pager and tab strip.
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public EmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPager = new ViewPager(context);
        mPager.setId(View.generateViewId());
        // Height 0 with weight 1 gives the pager whatever height the 40dp tab strip leaves.
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1)); // the height the tabs leave
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(HORIZONTAL);
        scroll.addView(mTabs);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels, truncating: 40 dp at density 2.0 gives 80 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds the pages of the groups the type allows (bits TYPE_*), writing small emotions into
     * inputView; width is the width of a page.
     */
    public void init(int emotionType, Callback callback, IInputView inputView, int width) {
        mCallback = callback;
        mInputView = inputView;
        mWidth = width;
        // Data is initialised before the config is read; a null config leaves no groups and an
        // empty panel.
        EmotionManager.getInstance().initData(getContext());
        EmotionConfig config = EmotionManager.getInstance().getConfigs();
        mGroups.clear();
        if (config != null) {
            for (Group group : config.getGroups()) {
                boolean recent = group instanceof RecentGroup;
                boolean collection = group instanceof CollectionGroup;
                // Recent and collection groups are each gated by their own bit; every other group
                // counts as TYPE_SYSTEM.
                if ((recent && (emotionType & TYPE_RECENT) != 0)
                        || (collection && (emotionType & TYPE_COLLECTION) != 0)
                        || (!recent && !collection && (emotionType & TYPE_SYSTEM) != 0)) {
                    mGroups.add(group);
                }
            }
        }
        refresh();
    }

    /** Lays the pages and tabs out again (after a use, for the recent group). */
    public void refresh() {
        // All three are cleared first, so a repeated call rebuilds instead of appending.
        mPageGroups.clear();
        mPageIndexes.clear();
        mTabs.removeAllViews();
        for (final Group group : mGroups) {
            // The group's first position in the flat page list, captured for its tab: groups of 2
            // and 3 pages get tabs that jump to 0 and 2.
            final int firstPage = mPageGroups.size();
            // A group with no pages still gets a tab, which jumps to where the next group's pages
            // start.
            for (int i = 0; i < group.getPageCount(); i++) {
                mPageGroups.add(group);
                mPageIndexes.add(i);
            }
            ImageView tab = new ImageView(getContext());
            tab.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            EmotionImageLoader.getInstance().displayImage(group.getNormalImg(), tab);
            // The label falls back to the group id when the group has no name.
            tab.setContentDescription(group.getName() != null ? group.getName() : group.getId());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false switches pages without the scroll animation.
                    mPager.setCurrentItem(firstPage, false);
                }
            });
            mTabs.addView(tab, new LayoutParams(dp(56), LayoutParams.MATCH_PARENT));
        }
        // A fresh adapter makes the pager drop its pages and rebuild them from the new lists; this
        // also sends it back to the first page.
        mPager.setAdapter(new PagesAdapter());
    }

    private final OnClickListener mEmotionClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Cells without an Emotion tag, or clicks before init has set an input, are ignored.
            if (!(tag instanceof Emotion) || mInputView == null) {
                return;
            }
            Emotion emotion = (Emotion) tag;
            // A picture emotion goes only to the host: it is not written, nor recorded as recent.
            // The backspace emotion goes on to click like a small emotion.
            if (emotion.isPicture() && !(emotion instanceof BackspaceEmotion)) {
                if (mCallback != null) {
                    mCallback.onPicEmotionClick(emotion);
                }
                return;
            }
            emotion.click(getContext(), mInputView);
            RecentGroup.onEmotionUsed(emotion);
            // The page number is saved because refresh resets the pager. It is restored as a
            // number, so it shows whatever page holds that position after the rebuild.
            int page = mPager.getCurrentItem();
            refresh();
            mPager.setCurrentItem(page, false);
        }
    };

    /**
     * The panel ignores long presses, so every page shares this listener that does nothing.
     */
    private static final OnEmotionLongClickListener NO_LONG_CLICK = new OnEmotionLongClickListener() {
        @Override
        public void onLongClickStart(View view) {
        }

        @Override
        public void onLongClickEnd(View view) {
        }
    };

    private class PagesAdapter extends PagerAdapter {

        private PagesAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            return mPageGroups.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Without a positive width from init, getWidth() is used, which is 0 before the view
            // is laid out.
            View page = mPageGroups.get(position).getGridView(getContext(), mPageIndexes.get(position),
                    mWidth > 0 ? mWidth : getWidth(), mEmotionClick, NO_LONG_CLICK);
            // The page must be added to the container here; the returned view is the key that
            // isViewFromObject and destroyItem work with.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
