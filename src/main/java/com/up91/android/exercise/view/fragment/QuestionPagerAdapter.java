package com.up91.android.exercise.view.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Pages of an exercise's questions; the screen builds each page and sets how many there are.
 */
public abstract class QuestionPagerAdapter extends FragmentStatePagerAdapter {

    private int count;

    public QuestionPagerAdapter(FragmentManager fm) {
        super(fm);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }
}
