/*
 * Lets the user check any number of organization nodes, in a lazily loaded tree or in paged search
 * results, and returns the checked roots with their names. Tree check state lives in a
 * TreeCheckManager built over the tree on the first load. Search-list state lives in the
 * checkStates map, and onSelectionChanged mirrors search changes into the tree manager. nodeCache
 * keeps every node seen in search pages so confirmSelection can still name checked nodes the tree
 * never loaded. Back, home and the confirm item all end in confirmSelection.
 */
package com.nd.android.mycontact.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.nd.android.mycontact.adapter.NodeSearchAdapter;
import com.nd.android.mycontact.adapter.OrgCheckableAdapter;
import com.nd.android.mycontact.contract.OrgView;
import com.nd.android.mycontact.orgtree.NodeTreePresenter;
import com.nd.android.mycontact.inter.OrgNodeSelectListener;
import com.nd.android.mycontact.model.CheckState;
import com.nd.android.mycontact.model.TreeCheckManager;
import com.nd.android.mycontact.tree.OrgTree;
import com.nd.android.mycontact.tree.OrgTreeProvider;
import com.nd.android.mycontact.node.DepartItem;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.android.mycontact.util.OrgUserUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelOrgNodesActivity extends CommonBaseCompatActivity implements NodeSearchAdapter.CheckStateProvider, NodeSearchAdapter.SelectionListener,
        OrgCheckableAdapter.MultiNodeListener, OrgView.OrgCallback, OrgNodeSelectListener {
    private Toolbar toolbar;
    private MenuItem searchMenuItem;
    MenuItem confirmMenuItem;
    private RelativeLayout contentLayout;
    private ListView orgListView;
    private ListView searchListView;
    private TextView moreView;
    private TextView tipsView;
    private ProgressBar progressBar;
    private NodeSearchAdapter nodeAdapter;

    OrgCheckableAdapter orgAdapter;
    OrgView presenter;
    OrgTree orgTree;
    int pageCount;
    String searchQuery;

    /**
     * Null until onItemsLoaded succeeds. Several callbacks use it unguarded, so they assume a tree
     * has been loaded.
     */
    TreeCheckManager checkedNodes;
    /**
     * Search-list check state keyed by node id; ids not present read as unchecked in
     * getCheckState.
     */
    Map<Long, CheckState> checkStates = new HashMap<Long, CheckState>();

    /**
     * Keeps the first OrgNode seen for each id in search results, and is used only to find names
     * in confirmSelection.
     */
    private Map<Long, OrgNode> nodeCache = new HashMap<Long, OrgNode>();

    private final int pageSize = 20;

    public SelOrgNodesActivity() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both extras are optional: without "nodeIds" nothing starts checked, and an empty title keeps
     * the default toolbar title.
     */
    public static void startForResult(Activity activity, int requestId, ArrayList<Long> checkedNodes, String title) {
        Intent intent = new Intent(activity, SelOrgNodesActivity.class);
        if(checkedNodes != null) {
            intent.putExtra("nodeIds", checkedNodes);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        activity.startActivityForResult(intent, requestId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_orgnodes);

        initData();
        initViews();
        bindListeners();
    }

    private void setProgressVisible(boolean visible) {
        int visibility = visible? View.VISIBLE : View.GONE;
        if(progressBar != null && progressBar.getVisibility() != visibility) {
            progressBar.setVisibility(visibility);
        }
    }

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
        // A caller-supplied title replaces the default title set just above.
        String title = this.getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)) {
            toolbar.setTitle(title);
        }
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        orgListView = (ListView) findViewById(R.id.ll_vorg);
        searchListView = (ListView) findViewById(R.id.ll_search_vorg);

        moreView = new TextView(this);
        moreView.setGravity(Gravity.CENTER);
        moreView.setText(R.string.tree_more);
        moreView.setHeight(OrgUserUtils.dpToPx(this, 40.0F));
        moreView.setOnClickListener(new SelOrgNodesMoreClickListener(this));
        // The footer must be added before setAdapter, because older ListView versions do not
        // accept footers after an adapter is set.
        searchListView.addFooterView(moreView);
        searchListView.setAdapter(nodeAdapter);

        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        tipsView = (TextView)findViewById(R.id.tv_tips);
        setContentVisibility(true, false, false);
        setProgressVisible(false);
    }


    private void initData() {
        nodeAdapter = new NodeSearchAdapter(this);
        nodeAdapter.setListener(this);

        // The presenter is created after nodeAdapter, and initViews, which runs next, attaches
        // that adapter to the search list.
        presenter = new NodeTreePresenter(this);
        presenter.hideLoading();
    }

    private void bindListeners() {
        orgListView.setOnItemClickListener(new SelOrgNodesItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.showLoading();
    }


    private void initMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.org_sel_nodes_toolbar, menu);
        confirmMenuItem = menu.findItem(R.id.orgtree_menu_confirm);
        OrgUserUtils.setSkinnedIcon(confirmMenuItem, R.drawable.general_top_icon_confirm);
        searchMenuItem = menu.findItem(R.id.orgtree_menu_search);
        OrgUserUtils.setSkinnedIcon(searchMenuItem, R.drawable.general_top_icon_search_android);
        SearchView searchView = (SearchView)searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SelOrgNodesSearchListener(this));
        // The expand listener follows the search item opening and closing; the listener class
        // decides what changes.
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, new SelOrgNodesSearchExpandListener(this));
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
            // Home, back and the confirm item all call confirmSelection, so leaving the screen
            // always returns the current checks once a tree has loaded.
            confirmSelection();
            ret = true;
        } else {
            if(item.getItemId() == R.id.orgtree_menu_confirm) {
                confirmSelection();
            }
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    @Override
    public void onBackPressed() {
        confirmSelection();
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
        // An empty first load only shows a toast, so checkedNodes stays null and confirmSelection
        // finishes without a result.
        if(items == null || items.size() == 0) {
            Toast.makeText(this, R.string.tree_not_son_org, Toast.LENGTH_SHORT).show();
        } else {
            try {
                orgTree = new OrgTree();
                orgTree.addNodes(items, 0);

                orgAdapter = new OrgCheckableAdapter(orgTree);
                orgAdapter.setListener(this);
                orgListView.setAdapter(orgAdapter);
                orgAdapter.notifyDataSetChanged();

                // The check manager reads tree structure through OrgTreeProvider, so it must be
                // rebuilt together with each new orgTree.
                checkedNodes = new TreeCheckManager<>(new OrgTreeProvider(orgTree));

                // The extra is cast to ArrayList<Long> unchecked, which matches what
                // startForResult stores. The caller's ids are registered as checked before each
                // top-level item is registered as unchecked.
                if (getIntent().getSerializableExtra("nodeIds") != null) {
                    for (Long id : (ArrayList<Long>) getIntent().getSerializableExtra("nodeIds")) {
                        checkedNodes.initState(CheckState.check, id);
                    }
                }

                for (DepartItem item : items) {
                    checkedNodes.initState(CheckState.uncheck, item.getNodeId());
                }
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
        if (departItem != null) {
            if (items == null || items.size() == 0) {
                departItem.setHasChildren(false);
                orgAdapter.notifyDataSetChanged();
            } else {
                for (TreeNode temp : items) {
                    orgTree.addChild(departItem, temp);
                }
                // Newly loaded children take their parent's state, so expanding a checked
                // department shows its children checked.
                CheckState parentState = checkedNodes.getState(departItem.getNodeId());
                for (DepartItem item : items) {
                    checkedNodes.setState(parentState, item.getNodeId());
                }
                orgTree.expandNode(departItem);
                orgAdapter.notifyDataSetChanged();
                // Keeps the clicked department in view after its children are inserted below it.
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
            // Paging example: a full 20-node page keeps the "more" footer, while a 12-node page
            // removes it.
            if (params.nodes.size() < pageSize) {
                if(searchListView.getFooterViewsCount() > 0) {
                    searchListView.removeFooterView(moreView);
                }
            } else if(searchListView.getFooterViewsCount() == 0) {
                searchListView.addFooterView(moreView);
            }

            // includeChildren set means the page is appended; otherwise the results are replaced.
            if(params.includeChildren) {
                nodeAdapter.addNodes(params.nodes);
            } else {
                nodeAdapter.setNodes(params.nodes);
            }
            nodeAdapter.notifyDataSetChanged();

            if(nodeAdapter.getCount() != 0) {
                setContentVisibility(false, true, false);
            } else {
                setContentVisibility(false, false, true);
            }
            pageCount ++;

            for(OrgNode node : params.nodes) {
                // The first copy of a node wins; later pages with the same id do not overwrite it.
                if(!nodeCache.containsKey(node.getNodeId())) {
                    nodeCache.put(node.getNodeId(), node);
                }
            }
        }
    }

    @Override
    public void onWarning(Throwable e) {
        Toast.makeText(this, R.string.tree_load_fail_text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Organization getCurrentOrg() throws AccountException, DaoException {
        try {
            // Tries the user's organization, then the one from user info. If both are null, or a
            // lookup fails, the throwable is rethrown unchanged through sneakyThrow.
            Organization org = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
            if(org == null) {
                org = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
            }
            if(org == null) {
                throw new Exception("orgnazation is null");
            }
            return org;
        } catch (Throwable throwable) {
            throw SelOrgNodesActivity.<RuntimeException>sneakyThrow(throwable);
        }
    }

    @Override
    public void onNodeSelected(long id, String name, OrgNode nodeInfo, boolean checked) {
        // Reached from the tree adapter, which exists only after a load, so checkedNodes is
        // assumed non-null here.
        checkedNodes.setChecked(id, checked);
        orgAdapter.notifyDataSetChanged();
    }


    private void confirmSelection() {
        if(checkedNodes != null) {
            Intent intent = new Intent();
            // Only checked roots are returned. Example: roots 12 and 30, with 30 seen only in
            // search, give nodeIds ["12","30"] and nodes {"12": tree name, "30": cached name}, or
            // "" if neither source knows the node.
            ArrayList<Long> roots = checkedNodes.getCheckedRoots();
            ArrayList<String> nodeIds = new ArrayList<String>();
            HashMap<String, String> nodes = new HashMap<String, String>();

            for(Long id : roots) {
                String strId = "" + id;
                nodeIds.add(strId);
                TreeNode node = orgTree.findNode(id);
                OrgNode orgNode = null;
                if(node != null) {
                    // Every tree node is cast to DepartItem, the only node type onItemsLoaded and
                    // onLoadSuccess insert.
                    orgNode = ((DepartItem)node).getOrgNode();
                }
                if(orgNode == null) {
                    orgNode = nodeCache.get(id);
                }

                if(orgNode != null) {
                    nodes.put(strId, orgNode.getNodeName());
                } else {
                    nodes.put(strId, "");
                }
            }

            intent.putExtra("nodeIds", nodeIds);
            intent.putExtra("nodes", nodes);

            setResult(RESULT_OK, intent);
        }
        // finish runs even when no tree was loaded; in that case no result is set, so the caller
        // gets Activity's default RESULT_CANCELED.
        finish();
    }

    @Override
    public CheckState getTreeCheckState(long id) {
        // Reports tree state from the check manager, unlike getCheckState, which reads the
        // search-only map.
        return checkedNodes.getState(id);
    }


    @Override
    public CheckState getCheckState(long id) {
        CheckState state = checkStates.get(id);
        if(state == null) {
            state = CheckState.uncheck;
        }
        return state;
    }

    @Override
    public void onSelectionChanged(long id, String name, OrgNode nodeInfo, boolean checked) {
        // The search map is updated first and always. The tree manager is updated only once a tree
        // exists, so checks made before any tree load stay only in the search map.
        checkStates.put(id, checked ? CheckState.check : CheckState.uncheck);
        nodeAdapter.notifyDataSetChanged();
        if (checkedNodes != null) {
            checkedNodes.setChecked(id, checked);
            orgAdapter.notifyDataSetChanged();
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the original throwable is thrown unchanged. The RuntimeException return
        // type only lets callers write "throw sneakyThrow(...)" so the compiler accepts the
        // method's end.
        throw (T) thrown;
    }
}
