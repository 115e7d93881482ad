/*
 * Lets the user pick one organization of the virtual organization, either from a tree loaded by
 * VorgPresenter or from a paged name search. The presenter calls back through
 * GroupView.GroupCallback: onItemsLoaded builds the tree and its adapter, onLoadSuccess adds a
 * row's children, onParamsReady fills the search list, and onLoadStart and onComplete show and
 * hide the progress bar. A choice arrives at onOrgSelected, which returns the id, an Organization
 * and the caller's select type, then finishes. presenter, orgTree, adapter, pageIndex and keyword
 * are package-visible, so other classes of this package can reach them.
 */
package com.nd.android.mycontact.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.adapter.OrgSearchAdapter;
import com.nd.android.mycontact.adapter.VirtualTreeAdapter;
import com.nd.android.mycontact.contract.GroupView;
import com.nd.android.mycontact.inter.OrgSelectCallback;
import com.nd.android.mycontact.node.GroupItem;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.android.mycontact.orgtree.VorgPresenter;
import com.nd.android.mycontact.tree.OrgTree;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

/**
 * Choose an organization of the virtual organization, in its tree or by searching its name. The
 * choice is returned as RESULT_KEY_ORG_ID and RESULT_KEY_ORG.
 */
public class SelVOrgActivity extends CommonBaseCompatActivity implements GroupView.GroupCallback, OrgSelectCallback {

    public static final String RESULT_KEY_ORG_ID = "SEL_VORG_RESULT_KEY_ORG_ID";
    public static final String RESULT_KEY_ORG = "SEL_VORG_RESULT_KEY_ORG";
    public static final String RESULT_KEY_SELECT_TYPE = "SEL_VORG_RESULT_KEY_SELECT_TYPE";
    /**
     * These extra keys are private: start writes them, and this activity reads them back.
     */
    private static final String EXTRA_SELECT_TYPE = "selectType";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SELECTED = "selected";

    GroupView presenter;
    OrgTree orgTree;
    VirtualTreeAdapter adapter;
    /**
     * Counts the search results received; onParamsReady adds one for each.
     */
    int pageIndex;
    String keyword;
    private ListView orgListView;
    private ListView searchListView;
    private TextView tipsView;
    private ProgressBar progressBar;
    private OrgSearchAdapter searchAdapter;

    public SelVOrgActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Activity activity, int requestCode, int selectType) {
        start(activity, requestCode, selectType, null, null);
    }

    public static void start(Activity activity, int requestCode, int selectType, String title, Organization selected) {
        Intent intent = new Intent(activity, SelVOrgActivity.class);
        intent.putExtra(EXTRA_SELECT_TYPE, selectType);
        // An empty title is not stored, so onCreate falls back to R.string.tree_sel_org.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(EXTRA_TITLE, title);
        }
        if (selected != null) {
            intent.putExtra(EXTRA_SELECTED, selected);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_orgnode);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.tree_sel_org) : title);
        orgListView = (ListView) findViewById(R.id.ll_vorg);
        searchListView = (ListView) findViewById(R.id.ll_search_vorg);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        searchAdapter = new OrgSearchAdapter(this);
        searchAdapter.setListener(this);
        searchListView.setAdapter(searchAdapter);
        orgListView.setOnItemClickListener(new OrgItemClickListener(this));
        // The screen opens on the tree, with the search list and the tip hidden.
        setListVisibility(true, false, false);
        // The presenter is created after every view and the search adapter exist, because its
        // callbacks write to them.
        presenter = new VorgPresenter(this);
        presenter.hideLoading();
        presenter.refresh();
    }

    /** Shows the tree, the search results or the "nothing found" tip. */
    void setListVisibility(boolean tree, boolean search, boolean tips) {
        orgListView.setVisibility(tree ? View.VISIBLE : View.GONE);
        searchListView.setVisibility(search ? View.VISIBLE : View.GONE);
        tipsView.setVisibility(tips ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.org_toolbar, menu);
        // The shared toolbar menu's virtual-organization list entry is hidden on this screen.
        menu.findItem(R.id.orgtree_menu_vorglist).setVisible(false);
        MenuItem searchItem = menu.findItem(R.id.orgtree_menu_search);
        // instanceof is false for a null or different action view, in which case no query listener
        // is attached.
        if (searchItem.getActionView() instanceof SearchView) {
            ((SearchView) searchItem.getActionView()).setOnQueryTextListener(new OrgQueryTextListener(this));
        }
        return super.onCreateOptionsMenu(menu);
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
        super.onDestroy();
        presenter.showEmpty();
    }

    @Override
    public void onParamsReady(GroupView.GroupLoadParams params) {
        // A null result is ignored, and pageIndex is not advanced.
        if (params == null) {
            return;
        }
        // When includeChildren is set, the groups are appended to those already listed; otherwise
        // they replace the list.
        if (params.includeChildren) {
            searchAdapter.addOrgs(params.groups);
        } else {
            searchAdapter.setOrgs(params.groups);
        }
        searchAdapter.notifyDataSetChanged();
        // pageIndex grows by one for every result, whether it was appended or replaced the list.
        pageIndex++;
        // The tree is hidden. The search list shows when it has any rows; otherwise the "nothing
        // found" tip shows, for example when the first page is empty.
        setListVisibility(false, searchAdapter.getCount() > 0, searchAdapter.getCount() == 0);
    }

    @Override
    public void onLoadStart() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemsLoaded(List<GroupItem> groupItemList) {
        // Each call builds a new tree from level 0 and a new adapter, so rows opened earlier are
        // closed again.
        orgTree = new OrgTree();
        orgTree.addNodes(groupItemList, 0);
        adapter = new VirtualTreeAdapter(orgTree);
        adapter.setListener(this);
        orgListView.setAdapter(adapter);
    }

    @Override
    public void onLoadSuccess(int index, GroupItem groupItem, List<GroupItem> groupItems) {
        // Children that arrive before the tree exists, or without their parent row, are dropped.
        if (groupItem == null || orgTree == null) {
            return;
        }
        if (groupItems == null || groupItems.isEmpty()) {
            // With no children the row is marked childless.
            groupItem.setHasChildren(false);
        } else {
            for (TreeNode child : groupItems) {
                orgTree.addChild(groupItem, child); // under the row the tap opened or closed
            }
        }
        // adapter is set whenever orgTree is, since both are assigned in onItemsLoaded, so it is
        // non-null here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onComplete() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCountLoaded(int count) {
        Toast.makeText(this, count, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOrgSelected(long orgId, String orgName, Organization selected) {
        Intent data = new Intent();
        data.putExtra(RESULT_KEY_ORG_ID, orgId);
        Organization org = selected;
        // When the caller has no Organization object, one is built carrying only the id and name.
        if (org == null) {
            org = new Organization();
            org.setOrgId(orgId);
            org.setOrgName(orgName);
        }
        data.putExtra(RESULT_KEY_ORG, org);
        // The select type the caller passed to start is echoed back, or 0 if it is missing.
        data.putExtra(RESULT_KEY_SELECT_TYPE, getIntent().getIntExtra(EXTRA_SELECT_TYPE, 0));
        setResult(RESULT_OK, data);
        finish();
    }
}
