/*
 * Shows an organization tree in a list with pull-to-refresh, and swaps it for a paged user search
 * list while a keyword is entered. The view does no loading itself: it calls the UserView given to
 * setPresenter and gets results back through the IOrgTreePresenter.View callbacks, such as
 * onOrgLoaded for the tree and onParamsReady for search pages. Attaching to a window inflates the
 * layout, builds the search adapter and starts a load, so setPresenter and setMultiSelect must be
 * called before attach. The load and search paths share the loaded flag, pageIndex and the footer
 * "more" view.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.adapter.UserListAdapter;
import com.nd.android.mycontact.adapter.UserTreeAdapter;
import com.nd.android.mycontact.model.OrgTreeItem;
import com.nd.android.mycontact.contract.UserView;
import com.nd.android.mycontact.presenter.IOrgTreePresenter;
import com.nd.android.mycontact.tree.OrgTree;
import com.nd.android.mycontact.inter.TreeNodeOps;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.android.mycontact.util.ImageOptionsHolder;
import com.nd.android.mycontact.util.OrgUserUtils;
import com.nd.android.mycontact.util.UserSelector;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织树控件
 */
public class OrgTreeView_New extends RelativeLayout implements IOrgTreePresenter.View {

    private ListView searchList;
    UserListAdapter searchAdapter;
    ListView treeList;
    UserTreeAdapter orgAdapter;
    private SwipeRefreshLayout refreshLayout;
    private View errorLayout;
    private TextView errorText;
    private Button errorButton;
    private ProgressBar progressBar;
    private View tipsView;
    private UserView presenter;

    /**
     * False from loadData until onOrgLoaded shows the tree; while it is false, doSearch only shows
     * a toast instead of searching.
     */
    boolean loaded;

    private TextView moreView;
    /**
     * Read only when adapters are built in initSearch and initTree, so a change after attach does
     * not reach adapters that already exist.
     */
    boolean multiSelect = true;
    /**
     * 每次搜索的条数
     */
    int pageSize = 20;
    /**
     * Offset sent with the next search request; reset to 0 for each new keyword and raised by one
     * each time a full page comes back.
     */
    int pageIndex;

    String keyword;

    // 加载失败时“刷新”按钮监听器
    private View.OnClickListener retryListener = new NewTreeClickListener(OrgTreeView_New.this);

    private AdapterView.OnItemClickListener searchItemClickListener = new NewTreeSearchItemClickListener(OrgTreeView_New.this);

    public OrgTreeView_New(Context context) {
        super(context);
    }

    public OrgTreeView_New(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrgTreeView_New(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置Presenter实例
     * @param userView 用户树Presenter
     */
    public void setPresenter(UserView userView){
        presenter = userView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Order matters: initViews finds the lists and refresh layout that initSearch and loadData
        // then use.
        initViews();
        initSearch();
        loadData();
    }

    /**
     * 释放数据源
     */
    public void release(){
        // Both adapters are checked for null because release may run before onOrgLoaded has built
        // a tree adapter.
        if (orgAdapter != null) {
            orgAdapter.unregisterObserver();
        }
        if (searchAdapter != null) {
            searchAdapter.unregisterListener();
        }

        // The presenter is not checked here, so setPresenter must already have been called.
        presenter.showLoading();
    }

    private void initViews() {

        Context context = getContext();

        inflate(context, R.layout.org_tree_view, this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srLayout);
        // The spinner moves from offset 0 down to the action bar height, converted to pixels.
        refreshLayout.setProgressViewOffset(true, 0, getResources()
                .getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material));
        refreshLayout.setColorSchemeResources(R.color.color14);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        // 是否设置VorgRootId，若设置，则去掉下拉刷新
        if (OrgUserUtils.isVorgNameSet()) {
            refreshLayout.setEnabled(false);
        }

        tipsView = findViewById(R.id.tv_tips);
        tipsView.setVisibility(GONE);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar_search);

        treeList = (ListView) findViewById(R.id.id_tree);
        errorLayout = findViewById(R.id.err_layout);
        errorText = (TextView) findViewById(R.id.err_text_view);
        errorButton = (Button) findViewById(R.id.err_btn);

        moreView = new TextView(context);
        moreView.setGravity(Gravity.CENTER);
        moreView.setText(R.string.tree_more);
        moreView.setHeight(OrgUserUtils.dpToPx(context, 40));
        moreView.setOnClickListener(new SearchRetryClickListener(OrgTreeView_New.this));

        searchList = (ListView) findViewById(R.id.id_search_tree);
        // The footer is attached before initSearch sets the adapter; showSearchResult later
        // removes or re-adds it depending on the page size.
        searchList.addFooterView(moreView);

    }

    private void initTree(OrgTree tree) {
        // The adapter is created here but only attached to treeList in showTree.
        orgAdapter = new UserTreeAdapter(tree);
        orgAdapter.setMultiSelect(multiSelect);

        treeList.setOnItemClickListener(new NewTreeItemClickListener(OrgTreeView_New.this, tree));
    }

    private void initSearch() {
        searchAdapter = new UserListAdapter(getContext(), multiSelect);

        searchList.setAdapter(searchAdapter);
        searchList.setOnItemClickListener(searchItemClickListener);
    }

    private void showError(String errorStr, View.OnClickListener listener) {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(errorStr);
        if (listener == null) {
            errorButton.setVisibility(GONE);
        } else {
            errorButton.setVisibility(View.VISIBLE);
            errorButton.setText(R.string.tree_refresh);
            errorButton.setOnClickListener(listener);
        }
    }

    private void hideError() {
        errorLayout.setVisibility(GONE);
    }

    final void loadData() {
        loaded = false;
        // The spinner stays on until showTree, showLoadFailed, onComplete, onToggled or onError
        // turns it off.
        refreshLayout.setRefreshing(true);
        hideError();

        presenter.hideLoading();
    }

    private void reloadData() {
        loadData();
    }

    private void showTree(OrgTree result) {
        treeList.setAdapter(orgAdapter);
        loaded = true;
        refreshLayout.setRefreshing(false);
    }

    private void showLoadFailed() {
        refreshLayout.setRefreshing(false);
        showError(getContext().getString(R.string.tree_load_fail_text), retryListener);
    }

    /**
     * Turns the spinner on and asks the presenter for the node's items; resId is passed through
     * unchanged.
     */
    void loadChildren(TreeNode node, int resId) {
        refreshLayout.setRefreshing(true);

        presenter.showUserItem(node, resId);
    }

    private void doSearch(String keyword){
        if (!loaded) {
            OrgUserUtils.showToastRes(getContext(), R.string.tree_load_not_finish_text);
        } else {
            // A fresh search always passes isMore false, so its results replace the list rather
            // than extend it.
            startSearch(keyword, pageSize, pageIndex, false);
        }
    }

    final void startSearch(String keyword, int len, final int offset, final boolean isMore) {
        progressBar.setVisibility(VISIBLE);
        this.keyword = keyword;

        presenter.loadUsers(keyword, len, offset, isMore);
    }

    private void showSearchResult(List<User> users, boolean isMore) {
        if (users != null && users.size() > 0) {
            List<OrgTreeItem> items = toItems(users);
            // A full page means more may follow. With pageSize 20, a page of 20 moves pageIndex
            // from 0 to 1 and keeps the footer, while a page of 7 removes the footer.
            if (items.size() >= pageSize) {
                pageIndex++;
                // The footer count check keeps moreView from being added twice.
                if (searchList.getFooterViewsCount() <= 0) {
                    searchList.addFooterView(moreView);
                }
            } else {
                searchList.removeFooterView(moreView);
            }

            if (isMore) {
                searchAdapter.addUsers(items);
            } else {
                searchAdapter.setUsers(items);
            }

        } else {
            if (searchList.getFooterViewsCount() > 0) {
                searchList.removeFooterView(moreView);
            }

            // An empty follow-up page keeps the rows already shown; only an empty first page
            // clears the list.
            if (!isMore) {
                searchAdapter.setUsers(null);
            }
        }

        searchList.setVisibility(View.VISIBLE);
        treeList.setVisibility(GONE);
        refreshLayout.setVisibility(GONE);

        searchAdapter.notifyDataSetChanged();

        // The footer belongs to the ListView, not to searchAdapter, so the tips view shows
        // whenever no users are listed.
        if(searchAdapter.getCount() == 0){
            tipsView.setVisibility(View.VISIBLE);
        }else {
            tipsView.setVisibility(View.GONE);
        }
    }

    private void showTreeView() {
        searchList.setVisibility(GONE);
        treeList.setVisibility(VISIBLE);
        refreshLayout.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        tipsView.setVisibility(GONE);
    }

    private List<OrgTreeItem> toItems(List<User> users) {
        // Returns null rather than an empty list for null or empty input; showSearchResult only
        // passes non-empty lists.
        List<OrgTreeItem> items = null;
        if (users != null && users.size() > 0) {
            items = new ArrayList<OrgTreeItem>();
            for (User user : users) {
                OrgTreeItem item = new OrgTreeItem();
                item.user = user;
                items.add(item);
            }
        }
        return items;
    }

    public void onResume(){

    }

    public void onSearchTextChanged(String keyword){
        // An empty keyword returns to the tree; any other text restarts paging at 0.
        if (TextUtils.isEmpty(keyword)) {
            showTreeView();
        } else {
            pageIndex = 0;
            doSearch(keyword);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        ImageOptionsHolder.clearOptions();
    }

    public void setMultiSelect(boolean select){
        multiSelect = select;
    }

    public void setSelected(List<Long> selectedIds, List<Long> disabledIds){
        // The selection state lives in the object that UserSelector.getInstance() returns, not in
        // this view.
        UserSelector.getInstance().setIds(selectedIds, disabledIds);
    }

    public void setNodeSelected(long id, boolean isSelected){
        UserSelector.getInstance().setNodeSelected(id, isSelected);
    }

    public void setOnOrgTreeDataChangeListener(TreeNodeOps listener){
        UserSelector.getInstance().setListener(listener);
    }

    public void close(){
        release();
    }

    public void refresh(){
        if (!Tools.isNetworkAvailable(getContext())) {
            OrgUserUtils.showToastRes(getContext(), R.string.tree_network_error);
        } else {
            presenter.showEmpty();
        }
    }

    @Override
    public void onOrgLoaded(OrgTree result) {
        initTree(result);
        showTree(result);
    }

    @Override
    public void onStart() {
        // onStart is answered with the load-failure message and a retry button.
        showLoadFailed();
    }

    @Override
    public void onParamsReady(UserView.UserLoadParams params) {
        // The params' includeChildren flag is passed as isMore, so it decides whether the page is
        // appended or replaces the list.
        showSearchResult(params.users, params.includeChildren);
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onToggled(boolean isExpanded) {
        if(refreshLayout != null){
            refreshLayout.setRefreshing(false);
        }

        // Collapsing only stops the spinner; expanding also runs loadData again.
        if (isExpanded) {
            reloadData();
        }
    }

    @Override
    public void onError(Exception e) {
        if(refreshLayout != null){
            refreshLayout.setRefreshing(false);
        }

        // A null exception or an empty message falls through to the generic log line.
        if (e != null) {
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message)) {
                Logger.e(OrgTreeView_New.class, "Exception:" + e.getMessage());
                return;
            }
        }
        Logger.e(OrgTreeView_New.class, "Exception: not error message!");
    }

    @Override
    public void onCountLoaded(int count) {
        // count is a string resource id here: showMessage and the org subscribers hand one in.
        OrgUserUtils.showToastRes(getContext(), count);
    }

    @Override
    public void onComplete() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onCancelled() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }

    @Override
    public void onLoadSuccess(boolean selected, OrgTree tree, TreeNode node) {
        // The list is refreshed and scrolled only for a selected node with a tree; a negative
        // indexOf result skips the scroll.
        if (selected && node != null && tree != null) {
            int index = tree.indexOf(node);
            orgAdapter.notifyDataSetChanged();
            if (index >= 0) {
                treeList.setSelection(index);
            }
        }
    }
}
