/*
 * Hosts the app's three home tabs in one activity and switches between them with a RadioGroup. The
 * launching intent carries the wanted tab index, getTab clamps it, and checking the matching radio
 * button fires onCheckedChanged. That handler maps the button id back to an index and calls
 * showTab. showTab adds each tab fragment once under its tag and afterwards only shows or hides
 * it, so the tabs keep their state. TAGS, TAB_IDS and the TAB_ constants must stay in the same
 * order.
 */
package com.hy.up91.android.edu.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.hy.up91.android.edu.view.fragment.MainFragment;
import com.hy.up91.android.edu.view.fragment.MoreFragment;
import com.hy.up91.android.edu.view.fragment.MyTabFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

/**
 * Home of the exam app: three tabs, home (MainFragment), question bank (MoreFragment) and mine (MyTabFragment).
 */
public class HomeActivty extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {

    public static final String EXTRA_TAB = "tab";
    public static final int TAB_MAIN = 0;
    public static final int TAB_MORE = 1;
    public static final int TAB_MINE = 2;

    /**
     * Indexed by the TAB_ constants. The tag is how showTab finds a fragment after it was added,
     * including fragments the FragmentManager restores after the activity is recreated.
     */
    private static final String[] TAGS = {"main", "more", "mine"};
    private static final int[] TAB_IDS = {R.id.rb_home_main, R.id.rb_home_more, R.id.rb_home_mine};

    private RadioGroup tabGroup;

    public HomeActivty() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, int tab) {
        Intent intent = new Intent(context, HomeActivty.class);
        intent.putExtra(EXTRA_TAB, tab);
        // With CLEAR_TOP and SINGLE_TOP, a running home screen is reused and receives the intent
        // in onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tabGroup = (RadioGroup) findViewById(R.id.rg_home_tabs);
        tabGroup.setOnCheckedChangeListener(this);
        // Checking a button fires the listener set on the line above, so the listener must be set
        // first or no tab would be shown.
        tabGroup.check(TAB_IDS[getTab(getIntent())]);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the tab's button is already checked, RadioGroup fires no change, so showTab is not
        // called again.
        tabGroup.check(TAB_IDS[getTab(intent)]);
    }

    private int getTab(Intent intent) {
        int tab = intent.getIntExtra(EXTRA_TAB, TAB_MAIN);
        // Any index outside 0 to 2 falls back to the home tab; for example, 5 gives TAB_MAIN, so
        // TAB_IDS is never indexed out of range.
        return tab < 0 || tab >= TAB_IDS.length ? TAB_MAIN : tab;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A linear search maps the radio button id back to its index. An unknown id, or -1 when
        // the group is cleared, matches nothing and changes nothing.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                showTab(i);
                return;
            }
        }
    }

    private void showTab(int tab) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Walks every tag so that only the chosen fragment ends up visible: it is added if new or
        // shown if it already exists, and each other existing fragment is hidden.
        for (int i = 0; i < TAGS.length; i++) {
            Fragment fragment = manager.findFragmentByTag(TAGS[i]);
            if (i == tab) {
                if (fragment == null) {
                    transaction.add(R.id.fl_home_content, createTab(i), TAGS[i]);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        // Runs the transaction at once, so the next findFragmentByTag sees the added fragment.
        // Allowing state loss lets a tab switch after onSaveInstanceState go through instead of
        // throwing.
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Any index other than the two named cases gets MainFragment.
     */
    private Fragment createTab(int tab) {
        switch (tab) {
            case TAB_MORE:
                return new MoreFragment();
            case TAB_MINE:
                return new MyTabFragment();
            default:
                return new MainFragment();
        }
    }
}
