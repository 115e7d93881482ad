/*
 * Pages through a caller-supplied list of ready-made views. Each page adds the view at its
 * position to the container and is identified by that same view object. setViews must be called
 * before the pager asks for a count.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter
{
    private List<View> views;
    private Context context;

    public ViewPagerAdapter(Context context)
    {
        this.context = context;
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public void setViews(List<View> views)
    {
        this.views = views;
    }

    @Override
    public int getCount()
    {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o)
    {
        // instantiateItem returns the view itself, so an identity comparison matches a page to its
        // view.
        return view == o;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // PagerAdapter's default is POSITION_UNCHANGED, so pages already created keep their place
        // after notifyDataSetChanged.
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Removes the view found at this position in the current list rather than the object
        // passed in.
        container.removeView(views.get(position));
    }
}
