/*
 * Hosts a FileExplorerFragment declared in the layout. Back presses go to the fragment first, and
 * the toolbar the fragment supplies becomes the action bar, whose up button finishes the activity.
 */
package com.nd.android.sdp.module_file_explorer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 选择本地文件的Activity
 */
public class FileExplorerActivity extends CommonBaseCompatActivity implements FileExplorerFragment.FileExplorerInterface {


    private FileExplorerFragment mFragment;

    public FileExplorerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place when the views are inflated.
        setTheme(R.style.CommonBase_Theme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_explorer_activity_file_explorer);

        if (mFragment == null) {
            // The fragment exists only after setContentView has inflated the layout that contains
            // it.
            mFragment = (FileExplorerFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        }
    }

    /**
     * fragmentType is ignored: the same fragment is always returned, and it is null before
     * onCreate.
     */
    public Fragment getFragment(int fragmentType) {
        return mFragment;
    }

    @Override
    public void onBackPressed() {
        // Only a false result from onBack lets the default back handling run.
        if (!mFragment.onBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        // A null toolbar leaves the action bar untouched.
        if (toolbar != null){
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            // Up ends the activity directly; it does not navigate to a parent screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
