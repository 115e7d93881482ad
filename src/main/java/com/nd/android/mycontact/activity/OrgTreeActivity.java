/*
 * Builds the tree screen in code: a toolbar above an OrgTreeView_New that fills the rest. start
 * puts the node id into the intent. onCreate reads it back and picks the presenter constructor:
 * with -1, null and the id when the id is positive, and the plain one otherwise. The presenter is
 * set before the view is attached, then the toolbar becomes the action bar. onDestroy releases the
 * tree view before the activity is torn down.
 */
package com.nd.android.mycontact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.orgtree.OrgTreePresenter;
import com.nd.android.mycontact.view.OrgTreeView_New;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The organization tree screen: browse departments and users; a user opens their page. Given a
 * node id, the tree opens with that node's branch expanded.
 */
public class OrgTreeActivity extends CommonBaseCompatActivity {

    /**
     * A missing value or 0 under this key means the whole tree with no branch opened.
     */
    public static final String EXTRA_NODE_ID = "nodeId";

    private OrgTreeView_New treeView;

    public OrgTreeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context, long nodeId) {
        Intent intent = new Intent(context, OrgTreeActivity.class);
        intent.putExtra(EXTRA_NODE_ID, nodeId);
        // A context that is not an activity, such as the application, has no task to start into,
        // so Android requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setId(R.id.toolbar);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        treeView = new OrgTreeView_New(this, null);
        // The default of 0 makes a missing extra and 0 take the same path below; negative ids also
        // get the plain presenter.
        long nodeId = getIntent().getLongExtra(EXTRA_NODE_ID, 0);
        // The view loads through its presenter once attached, so the presenter is set first.
        treeView.setPresenter(nodeId > 0
                ? new OrgTreePresenter(treeView, -1, null, nodeId)
                : new OrgTreePresenter(treeView));
        // A height of 0 with weight 1 gives the tree all the height the toolbar leaves.
        root.addView(treeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // The toolbar must be installed first; getSupportActionBar returns this toolbar only after
        // setSupportActionBar.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.tree_org_title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The tree view is released before super.onDestroy, while the activity is still intact.
        treeView.release();
        super.onDestroy();
    }
}
