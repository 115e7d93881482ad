/*
 * Fills the ViewPager of fragment_race with the pages supplied by CompetitionPagerAdapter.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.hy.up91.android.edu.view.adapter.CompetitionPagerAdapter;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

/**
 * The races: today's races and the user's races, on two pages.
 */
public class RaceFragment extends AssistFragment {

    public RaceFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_race;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ViewPager pager = findView(R.id.vp_competition);
        // The child fragment manager makes the pages children of this fragment, so they are kept
        // and restored with it rather than with the activity.
        pager.setAdapter(new CompetitionPagerAdapter(getChildFragmentManager()));
    }
}
