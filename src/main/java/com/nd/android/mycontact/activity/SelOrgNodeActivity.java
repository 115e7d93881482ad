/*
 * Lets the user pick one organization node from a lazily loaded tree or from paged search results,
 * and returns that node to the caller. The presenter reports progress through the
 * OrgView.OrgCallback methods: onItemsLoaded builds the top level, onLoadSuccess adds a
 * department's children, and onParamsReady delivers search pages. Selections from either list go
 * through onNodeSelected into selectedNodeId and selectedNodeName. Back, home and finishWithResult
 * all return those two values with an organization id.
 */
package com.nd.android.mycontact.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.adapter.SelectableTreeAdapter;
import com.nd.android.mycontact.adapter.SingleNodeSearchAdapter;
import com.nd.android.mycontact.contract.OrgView;
import com.nd.android.mycontact.orgtree.NodeTreePresenter;
import com.nd.android.mycontact.inter.IdProvider;
import com.nd.android.mycontact.inter.OrgNodeSelectListener;
import com.nd.android.mycontact.tree.OrgTree;
import com.nd.android.mycontact.node.DepartItem;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.android.mycontact.util.OrgUserUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class SelOrgNodeActivity extends CommonBaseCompatActivity implements OrgView.OrgCallback, IdProvider, OrgNodeSelectListener {
    private Toolbar toolbar;
    /**
     * Package-private, like the fields below, so the listener classes in this package can reach
     * it.
     */
    MenuItem searchMenuItem;
    private RelativeLayout contentLayout;
    private ListView orgListView;
    private ListView searchListView;
    private TextView moreView;
    private TextView tipsView;
    private ProgressBar progressBar;
    private SingleNodeSearchAdapter searchAdapter;

    SelectableTreeAdapter orgAdapter;
    OrgView presenter;
    OrgTree orgTree;
    /**
     * Incremented once per search page delivered to onParamsReady; this class never resets it.
     */
    int pageCount;
    String searchQuery;
    /**
     * Starts from the caller's "curSelOrgNodeId" extra, with 0 when absent; 0 also means nothing
     * is selected after an uncheck.
     */
    private long selectedNodeId;
    private String selectedNodeName;

    /**
     * Page-size threshold: a search page with fewer nodes than this is treated as the last one,
     * and the "more" footer is removed.
     */
    private final int pageSize = 20;

    public SelOrgNodeActivity() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_orgnode);

        // initData must run before initViews, because initViews attaches searchAdapter to the
        // search list; in the other order it would attach a null adapter.
        initData();
        initViews();
        bindListeners();
    }

    private void setProgressVisible(boolean visible) {
        int visibility = visible? View.VISIBLE : View.GONE;
        // The null check covers calls made before initViews has looked the bar up; unchanged
        // visibility is skipped.
        if(progressBar != null && progressBar.getVisibility() != visibility) {
            progressBar.setVisibility(visibility);
        }
    }

    /**
     * Switches between three panels: the tree, the search results and the tips text. For example,
     * (false, true, false) shows only the search list.
     */
    void setContentVisibility(boolean treeVisible, boolean searchVisible, boolean tipsVisible) {
        int value = treeVisible? View.VISIBLE : View.GONE;
        if(orgListView != null && orgListView.getVisibility() != value) {
            orgListView.setVisibility(value);
        }

        value = searchVisible? View.VISIBLE : View.GONE;
        if(searchListView != null && searchListView.getVisibility() != value) {
            searchListView.setVisibility(value);
        }

        value = tipsVisible? View.VISIBLE : View.GONE;
        if(tipsView != null && tipsView.getVisibility() != value) {
            tipsView.setVisibility(value);
        }
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(R.string.tree_sel_org_node);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        orgListView = (ListView) findViewById(R.id.ll_vorg);
        searchListView = (ListView) findViewById(R.id.ll_search_vorg);

        moreView = new TextView(this);
        moreView.setGravity(Gravity.CENTER);
        moreView.setText(R.string.tree_more);
        moreView.setHeight(OrgUserUtils.dpToPx(this, 40.0F));
        moreView.setOnClickListener(new SelOrgNodeMoreClickListener(this));
        // The footer is added before setAdapter, because older ListView versions reject
        // addFooterView once an adapter is set.
        searchListView.addFooterView(moreView);
        searchListView.setAdapter(searchAdapter);

        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        tipsView = (TextView)findViewById(R.id.tv_tips);
        // Starts with only the tree shown and the progress bar hidden.
        setContentVisibility(true, false, false);
        setProgressVisible(false);
    }


    private void initData() {
        searchAdapter = new SingleNodeSearchAdapter(this);
        searchAdapter.setListener(this);

        presenter = new NodeTreePresenter(this);
        presenter.hideLoading();

        selectedNodeId = getIntent().getLongExtra("curSelOrgNodeId", 0L);
        selectedNodeName = getIntent().getStringExtra("curSelOrgNodeName");
        // A missing name is normalized to "", the same value an uncheck writes, so the result
        // never carries a null name.
        if (selectedNodeName == null) {
            selectedNodeName = "";
        }
    }

    private void bindListeners() {
        orgListView.setOnItemClickListener(new SelOrgNodeItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.showLoading();
    }


    private void initMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.org_toolbar, menu);
        // The virtual-organization entry is hidden here, so the branch in onOptionsItemSelected
        // that handles it is reached only if something makes the item visible again.
        menu.findItem(R.id.orgtree_menu_vorglist).setVisible(false);
        searchMenuItem = menu.findItem(R.id.orgtree_menu_search);
        OrgUserUtils.setSkinnedIcon(searchMenuItem, R.drawable.general_top_icon_search_android);
        SearchView searchView = (SearchView)searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SelOrgNodeSearchListener(this));
        searchView.setOnQueryTextFocusChangeListener(new SelOrgNodeFocusListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        initMenu(menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finishWithResult();
            ret = true;
        } else {
            if(item.getItemId() == R.id.orgtree_menu_vorglist) {
                // Request code 1000 is the one onActivityResult checks to read the chosen
                // organization back.
                SelVOrgActivity.start(this, 1000, 0);
            }
            // The selection result is not returned for non-home items; only home and back finish
            // the activity.
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // The chosen organization is written into this activity's own intent extras
                    // "orgId" and "orgName". getCurrentOrg and returnResult read them later
                    // instead of the logged-in user's organization.
                    long orgId = data.getLongExtra("SEL_VORG_RESULT_KEY_ORG_ID", 0);
                    Organization org = (Organization)data.getSerializableExtra("SEL_VORG_RESULT_KEY_ORG");
                    getIntent().putExtra("orgId", orgId);
                    getIntent().putExtra("orgName", org.getOrgName());
                    presenter.hideLoading();
                    break;
            }
        }
    }

    @Override
    public void onLoadStart() {
        setProgressVisible(true);
    }

    @Override
    public void onComplete() {
        setProgressVisible(false);
    }

    @Override
    public void onItemsLoaded(List<DepartItem> items) {
        // An empty first load only shows a toast, and any earlier tree and adapter stay in place.
        if(items == null || items.size() == 0) {
            Toast.makeText(this, R.string.tree_not_son_org, Toast.LENGTH_SHORT).show();
        } else {
            try {
                // A new tree and adapter replace the old ones on each load. An exception here is
                // printed and swallowed, which can leave orgAdapter null.
                orgTree = new OrgTree();
                orgTree.addNodes(items, 0);

                orgAdapter = new SelectableTreeAdapter(orgTree);
                orgAdapter.setListener(this);
                orgListView.setAdapter(orgAdapter);
                orgAdapter.notifyDataSetChanged();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        Toast.makeText(this, R.string.tree_load_fail_text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadSuccess(int position, DepartItem departItem, List<DepartItem> items) {
        // Requires onItemsLoaded to have created orgTree and orgAdapter first, since both are used
        // without null checks.
        if (departItem != null) {
            if (items == null || items.size() == 0) {
                // A department that returns no children is marked childless, so it is redrawn
                // without an expandable state.
                departItem.setHasChildren(false);
                orgAdapter.notifyDataSetChanged();
            } else {
                for (TreeNode temp : items) {
                    orgTree.addChild(departItem, temp);
                }
                orgTree.expandNode(departItem);
                orgAdapter.notifyDataSetChanged();
                // Scrolls back to the clicked row, since inserting children would otherwise shift
                // the list.
                orgListView.setSelection(position);
            }
        }
    }

    @Override
    public void onLoadFailed(Throwable e) {
        Toast.makeText(this, R.string.tree_load_fail_text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onParamsReady(OrgView.OrgLoadParams params) {
        if(params != null && params.nodes != null) {
            // Paging example: a 20-node page keeps or re-adds the "more" footer, while a 7-node
            // page removes it as the last page.
            if (params.nodes.size() < pageSize) {
                if(searchListView.getFooterViewsCount() > 0) {
                    searchListView.removeFooterView(moreView);
                }
            } else if(searchListView.getFooterViewsCount() == 0) {
                searchListView.addFooterView(moreView);
            }

            // When includeChildren is set, the page is appended to the current results; otherwise
            // it replaces them.
            if(params.includeChildren) {
                searchAdapter.addNodes(params.nodes);
            } else {
                searchAdapter.setNodes(params.nodes);
            }
            searchAdapter.notifyDataSetChanged();

            // With zero results, the tips view is shown instead of an empty list.
            if(searchAdapter.getCount() != 0) {
                setContentVisibility(false, true, false);
            } else {
                setContentVisibility(false, false, true);
            }
            pageCount ++;
        }
    }

    @Override
    public void onWarning(Throwable e) {
        Toast.makeText(this, R.string.tree_load_fail_text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Organization getCurrentOrg() throws AccountException, DaoException {
        try {
            long orgId = getIntent().getLongExtra("orgId", 0);
            Organization org;
            // Organization choice: with no "orgId" extra (0), the current user's organization is
            // used, then the one from user info. Otherwise an Organization is built from the
            // stored "orgId" and "orgName" extras.
            if(orgId == 0) {
                org = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
                if (org == null) {
                    org = UCManager.getInstance().getCurrentUser().getUserInfo()
                            .getOrganization();
                }
            } else {
                org = new Organization();
                org.setOrgId(orgId);
                org.setOrgName(getIntent().getStringExtra("orgName"));
            }
            if (org == null) {
                throw new Exception("orgnazation is null");
            }
            return org;
        } catch (Throwable throwable) {
            throw SelOrgNodeActivity.<RuntimeException>sneakyThrow(throwable);
        }
    }

    @Override
    public void onNodeSelected(long id, String name, OrgNode nodeInfo, boolean checked) {
        // Unchecking clears the selection back to 0 and "" instead of restoring the caller's
        // original node.
        if(checked) {
            selectedNodeId = id;
            selectedNodeName = name;
        } else {
            selectedNodeId = 0;
            selectedNodeName = "";
        }
        // orgAdapter stays null until the first successful tree load, while searchAdapter exists
        // from initData onward.
        if (orgAdapter != null) {
            orgAdapter.notifyDataSetChanged();
        }
        searchAdapter.notifyDataSetChanged();
    }


    private void finishWithResult() {
        // Back and home both end here, so the result is always RESULT_OK with whatever is
        // currently selected, including 0 and "".
        returnResult(selectedNodeId, selectedNodeName, null);
    }

    private void returnResult (long id, String name, OrgNode orgNode) {
        Intent intent = new Intent();
        long orgId = getIntent().getLongExtra("orgId", 0);
        // Falls back to the "org_id" entry of the current user's org extension info, with 0 when
        // that key is missing.
        if(orgId == 0) {
            orgId = MapHelper.getLongValueByKey(UCManager.getInstance().getCurrentUser().getUser().getOrgExInfo(), "org_id", 0L);
        }
        intent.putExtra("orgId", orgId);
        intent.putExtra("nodeId", id);
        intent.putExtra("nodeName", name);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public long getId() {
        // Exposes the current selection through IdProvider; 0 means none.
        return selectedNodeId;
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and the original throwable object is thrown as it
        // is. The RuntimeException return type only lets callers write "throw sneakyThrow(...)" so
        // the compiler accepts the method's end.
        throw (T) thrown;
    }

}
