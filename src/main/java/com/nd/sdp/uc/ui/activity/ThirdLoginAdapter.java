/*
 * Pager adapter over a fixed list of prebuilt views. Each page is the view at its position; it is
 * added to the container when instantiated and removed when destroyed. The view itself serves as
 * the page key.
 */
package com.nd.sdp.uc.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 第三方登录入口分页的适配器：每页一行图标
 */
class ThirdLoginAdapter extends PagerAdapter {

    private final List<View> mViews;

    ThirdLoginAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks for an item.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
