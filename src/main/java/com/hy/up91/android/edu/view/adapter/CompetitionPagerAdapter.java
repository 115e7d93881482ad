/*
 * Backs a two-page pager, with a DailyCompetitionFragment on page 0 and a MyCompetitionFragment on
 * page 1, each created new when the FragmentPagerAdapter base asks for that page.
 */
package com.hy.up91.android.edu.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.hy.up91.android.edu.view.competition.DailyCompetitionFragment;
import com.hy.up91.android.edu.view.competition.MyCompetitionFragment;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.sdp.imapp.fix.Hack;

public class CompetitionPagerAdapter extends FragmentPagerAdapter
{
    public CompetitionPagerAdapter(FragmentManager fm)
    {
        super(fm);
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Fragment getItem(int position)
    {
        AssistFragment assistFragment = null;

        switch (position)
        {
            case 0:
                assistFragment = new DailyCompetitionFragment();
                break;
            case 1:
                assistFragment = new MyCompetitionFragment();
                break;
            // Any position other than 0 or 1 yields null; getCount returns 2, so the pager only
            // asks for those two.
            default:
                break;
        }
        return assistFragment;
    }

    @Override
    public int getCount()
    {
        // Must stay in step with the cases handled in getItem.
        return 2;
    }
}
