/*
 * Hosts RecentContactFragment in the content view and, through setBoolBar (its
 * RecentContactUIInterface callback), installs a given Toolbar as the support ActionBar.
 */
package com.nd.module_im.appFactoryComponent;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.im.fragment.RecentContactFragment;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 页面 cmp://com.nd.social.im/chat_list 的宿主：承载最近会话 Fragment，并把它的 Toolbar 设为 ActionBar
 */
public class RecentContactActivity extends BaseIMCompatActivity implements RecentContactFragment.RecentContactUIInterface {

    public RecentContactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds the fragment only on a fresh start. After recreation the FragmentManager restores
        // the fragment itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new RecentContactFragment())
                    .commit();
        }
    }

    @Override
    public void setBoolBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
