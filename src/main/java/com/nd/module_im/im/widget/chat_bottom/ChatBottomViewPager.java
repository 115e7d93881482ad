/*
 * Pages a list of bottom functions into grids. setBottomMenuData copies the given list into
 * bottomList and sets a fresh FunctionPagerAdapter, whose page count is the list size divided by
 * PAGE_SIZE, rounded up. Each page is a four-column GridView built on demand over its own slice of
 * bottomList. Each cell's click goes back through onFunctionClick, which passes the Activity and
 * the current conversation id, or null, to the function. The grid adapters read bottomList
 * directly, so they and the pager share one list.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * The "more" panel of the input bar: the bottom functions (photo, camera, file ...) in pages of
 * eight; a tap runs the function for the bound conversation.
 */
public class ChatBottomViewPager extends ViewPager {

    /**
     * Cells per page; with four columns, a full page has two rows.
     */
    private static final int PAGE_SIZE = 8;

    /**
     * Every page's grid adapter indexes this list. setBottomMenuData clears and refills it in
     * place, so the reference never changes.
     */
    private final List<IBottomFunction> bottomList = new ArrayList<>();
    /**
     * May stay null; clicks then pass a null conversation id.
     */
    private IConversation conversation;

    public ChatBottomViewPager(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ChatBottomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the live list that the adapters index, not a copy.
     */
    public List<IBottomFunction> getBottomList() {
        return bottomList;
    }

    public void setConversation(IConversation conversation) {
        this.conversation = conversation;
    }

    /**
     * A null list leaves the pager with zero pages. A new adapter is set on every call, so the
     * ViewPager rebuilds all pages from the new contents; e.g. 10 functions give two pages, of 8
     * and 2 cells.
     */
    public void setBottomMenuData(List<IBottomFunction> functions) {
        bottomList.clear();
        if (functions != null) {
            bottomList.addAll(functions);
        }
        setAdapter(new FunctionPagerAdapter());
    }

    /**
     * Unwraps the view's context, which may be a theme wrapper, to the Activity handed to the
     * function.
     */
    final void onFunctionClick(IBottomFunction function) {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        function.onClick(activity, conversation == null ? null : conversation.getConversationId());
    }

    private class FunctionPagerAdapter extends PagerAdapter {

        private FunctionPagerAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            // Ceiling division: 0 functions give 0 pages, 8 give 1, 9 give 2.
            return (bottomList.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // E.g. with 11 functions, page 1 covers indexes 8 to min(11, 16) = 11, so the grid
            // shows 3 cells.
            final int from = position * PAGE_SIZE;
            final int to = Math.min(bottomList.size(), from + PAGE_SIZE);
            // A new grid is built each time a page is instantiated, and destroyItem removes it, so
            // pages are never reused.
            GridView grid = new GridView(container.getContext());
            grid.setNumColumns(4);
            grid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return to - from;
                }

                @Override
                public Object getItem(int i) {
                    return bottomList.get(from + i);
                }

                @Override
                public long getItemId(int i) {
                    // The id is the absolute index in bottomList, so ids stay unique across pages.
                    return from + i;
                }

                @Override
                public View getView(int i, View convertView, ViewGroup parent) {
                    // The GridView recycles cells, so the text, icon and listener are all reset on
                    // every bind; a reused TextView never keeps another function's click.
                    final IBottomFunction function = bottomList.get(from + i);
                    TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                    view.setGravity(Gravity.CENTER);
                    view.setText(function.getName(parent.getContext()));
                    // The icon sits above the name.
                    view.setCompoundDrawablesWithIntrinsicBounds(null, function.getIcon(parent.getContext()), null, null);
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onFunctionClick(function);
                        }
                    });
                    return view;
                }
            });
            // The grid itself is the page key, which isViewFromObject compares by identity.
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
