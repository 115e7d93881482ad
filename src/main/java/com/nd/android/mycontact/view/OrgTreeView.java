/*
 * Compound view that shows an organization tree in one ListView and paged user search results in
 * another, both driven by an OrgTreePresenter. The presenter is created in the constructor.
 * Attaching inflates the layout, sets up the search list and calls startLoading; the presenter
 * answers through the IOrgTreePresenter.View callbacks, most of which do nothing once disposed is
 * set on detach. keyword, pageIndex, pageSize and searchActive are shared by searchKeyword,
 * doSearch and showUsers. Selection lives in the UserSelector singleton, which is reset on detach.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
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
import com.nd.android.mycontact.orgtree.OrgTreePresenter;
import com.nd.android.mycontact.inter.TreeNodeOps;
import com.nd.android.mycontact.tree.OrgTree;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.android.mycontact.presenter.IOrgTreePresenter;
import com.nd.android.mycontact.util.ImageOptionsHolder;
import com.nd.android.mycontact.util.OrgUserUtils;
import com.nd.android.mycontact.util.UserSelector;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class OrgTreeView extends RelativeLayout implements IOrgTreePresenter.View {
    /**
     * Its adapter is set only in onTreeLoaded, after the presenter delivers a tree.
     */
    ListView treeView;
    UserTreeAdapter treeAdapter;
    SearchBarWidget searchBar;
    DropDownPopup scrollHelper;
    private ListView searchTreeView;
    UserListAdapter searchAdapter;
    private ProgressBar progressBar;
    private ProgressBar searchProgressBar;

    /**
     * When true, searchKeyword and showUsers switch back to the tree and refresh it.
     */
    boolean searchActive;
    /**
     * Read only when adapters are built, in initSearchList on attach and in showTree on load, so
     * later changes do not reach adapters that already exist.
     */
    boolean multiSelect = true;
    /**
     * Set by onTreeLoaded and reset by startLoading; searchKeyword refuses to search until it is
     * true.
     */
    boolean loaded;
    /**
     * Next search page to request; showUsers advances it only after a full page arrives.
     */
    int pageIndex;
    /**
     * A result of at least this many items is taken to mean that more pages may exist.
     */
    int pageSize = 20;
    String keyword;
    /**
     * True after detach; it guards presenter callbacks that arrive late.
     */
    private boolean disposed = false;

    private View errorLayout;
    private TextView errorText;
    private Button errorButton;
    private View tipsView;

    private TextView moreView;
    private UserView presenter;

    /**
     * The presenter exists from construction, but the child views exist only once
     * onAttachedToWindow has inflated them.
     */
    public OrgTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPresenter();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public OrgTreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPresenter();
    }

    private void initPresenter() {
        presenter = new OrgTreePresenter(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cleared first so callbacks caused by the new load are not dropped; inflateViews must run
        // before the two steps that use its widgets.
        disposed = false;
        inflateViews();
        initSearchList();
        startLoading();
    }

    private void inflateViews() {
        Context context = getContext();
        // Inflates into this RelativeLayout, so the findViewById calls below find its children.
        inflate(context, R.layout.org_tree_view, this);
        tipsView = findViewById(R.id.tv_tips);
        tipsView.setVisibility(GONE);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        searchProgressBar = (ProgressBar) findViewById(R.id.progress_bar_search);
        treeView = (ListView) findViewById(R.id.id_tree);
        errorLayout = findViewById(R.id.err_layout);
        errorText = (TextView) findViewById(R.id.err_text_view);
        errorButton = (Button) findViewById(R.id.err_btn);

        // The 40 dp "more" footer for the search list; clicks go to TreeClickListener.
        moreView = new TextView(context);
        moreView.setGravity(Gravity.CENTER);
        moreView.setText(R.string.tree_more);
        moreView.setHeight(OrgUserUtils.dpToPx(context, 40f));
        moreView.setOnClickListener(new TreeClickListener(this));
        searchTreeView = (ListView) findViewById(R.id.id_search_tree);
        // The footer is added before initSearchList sets the adapter, the order older ListView
        // versions need for footers.
        searchTreeView.addFooterView(moreView);

        searchBar = (SearchBarWidget) findViewById(R.id.search_bar);
        searchBar.setHint(context.getString(R.string.tree_search));
        searchBar.setOnSearchListener(searchListener);
        searchBar.setOnStateListener(stateListener);
        // showTreeMode shows this popup under the search bar.
        scrollHelper = new DropDownPopup(context);
        scrollHelper.setMaskClickListener(new ClearClickListener(this));
    }

    private void showTree(OrgTree tree) {
        // A new adapter is built for each loaded tree; onTreeLoaded attaches it to the list.
        treeAdapter = new UserTreeAdapter(tree);
        treeAdapter.setMultiSelect(multiSelect);
        treeView.setOnItemClickListener(new TreeItemClickListener(this, tree));
    }

    private void initSearchList() {
        searchAdapter = new UserListAdapter(getContext(), multiSelect);
        searchTreeView.setAdapter(searchAdapter);
        searchTreeView.setOnItemClickListener(searchItemListener);
    }

    private void showError(String message, OnClickListener listener) {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(message);
        // A null listener hides the button, so the message appears with no retry.
        if (listener == null){
            errorButton.setVisibility(View.GONE);
        }else{
            errorButton.setVisibility(VISIBLE);
            errorButton.setText(R.string.tree_refresh);
            errorButton.setOnClickListener(listener);
        }
    }

    private void hideError() {
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Used by showLoadFailed as the action of the error button.
     */
    private OnClickListener retryListener = new HeaderClickListener(this);

    final void startLoading() {
        // Resets loaded, shows the spinner and clears any error before calling the presenter, so a
        // retry starts from a clean screen.
        loaded = false;
        progressBar.setVisibility(View.VISIBLE);
        hideError();
        presenter.hideLoading();
    }

    private void refreshIfIdle() {
        // Restarts loading only while attached.
        if (!disposed) {
            startLoading();
        }
    }

    /**
     * Hides the spinner and shows the load-failure text with a retry button; onStart triggers it.
     */
    private void showLoadFailed() {
        if (!disposed) {
            progressBar.setVisibility(View.GONE);
            showError(getContext().getString(R.string.tree_load_fail_text), retryListener);
        }
    }

    private void onTreeLoaded(OrgTree tree) {
        if (!disposed) {
            // Attaches the adapter that showTree built just before, and marks the tree loaded so
            // searching is allowed.
            treeView.setAdapter(treeAdapter);
            loaded = true;
            progressBar.setVisibility(View.GONE);
        }
    }

    void expandNode(TreeNode node, int position) {
        // onComplete hides this spinner when the presenter finishes.
        progressBar.setVisibility(View.VISIBLE);
        presenter.showUserItem(node, position);
    }

    private SearchBarWidget.OnSearchListener searchListener = new OrgTreeSearchListener(this);
    private SearchBarWidget.OnStateListener stateListener = new SearchStateListener(this);
    private AdapterView.OnItemClickListener searchItemListener = new UserItemClickListener(this);

    /**
     * Shows a toast while the tree is loading. If searchActive is set, the key is ignored and the
     * tree is shown again. Otherwise it requests pageSize users at page pageIndex and replaces the
     * list, since more is false.
     */
    void searchKeyword(String key) {
        if (!loaded){
            OrgUserUtils.showToastRes(getContext(),R.string.tree_load_not_finish_text);
        }else{
            if (searchActive){
                showTreeLoaded();
            }else {
                doSearch(key, pageSize, pageIndex, false);
            }
        }
    }

    final void doSearch(String text, int size, int pageIdx, boolean more) {
        searchProgressBar.setVisibility(View.VISIBLE);
        // Kept for the footer's later pages; onParamsReady or onCancelled hide the spinner shown
        // here.
        keyword = text;
        presenter.loadUsers(text, size, pageIdx, more);
    }

    private void showUsers(List<User> users, boolean more){
        if (users != null && users.size() > 0){
            List<OrgTreeItem> items = toItems(users);
            // Example with pageSize 20: 20 items move pageIndex from 0 to 1 and keep the footer,
            // while 19 items remove it. more=true appends the items and false replaces the list.
            if (items.size() >= pageSize){
                pageIndex++;
                // Re-adds the footer only if an earlier short page removed it, which avoids a
                // duplicate footer.
                if (searchTreeView.getFooterViewsCount() <= 0){
                    searchTreeView.addFooterView(moreView);
                }
            }else{
                searchTreeView.removeFooterView(moreView);
            }
            if (more) {
                searchAdapter.addUsers(items);
            }else{
                searchAdapter.setUsers(items);
            }
        }else {
            // An empty result also ends paging. An empty first page clears the list, but an empty
            // extra page keeps what is already shown.
            if (searchTreeView.getFooterViewsCount() > 0) {
                searchTreeView.removeFooterView(moreView);
            }
            if (!more) {
                searchAdapter.setUsers(null);
            }
        }
        // Any result switches the display from the tree to the search list.
        searchTreeView.setVisibility(VISIBLE);
        treeView.setVisibility(GONE);
        searchAdapter.notifyDataSetChanged();
        // The tips view appears only when the list is empty after the update.
        if (searchAdapter.getCount() == 0){
            tipsView.setVisibility(VISIBLE);
        }else{
            tipsView.setVisibility(GONE);
        }
        if (searchActive){
            showTreeLoaded();
        }
    }

    final void showTreeMode() {
        searchTreeView.setVisibility(View.GONE);
        treeView.setVisibility(View.VISIBLE);
        searchProgressBar.setVisibility(View.GONE);
        tipsView.setVisibility(View.GONE);
        // The popup is shown only after the tree list has been laid out with a non-zero height.
        if (treeView.getHeight() != 0) {
            scrollHelper.show(searchBar, 10);
        }
    }

    final void showTreeLoaded(){
        searchTreeView.setVisibility(View.GONE);
        treeView.setVisibility(View.VISIBLE);
        searchProgressBar.setVisibility(View.GONE);
        tipsView.setVisibility(View.GONE);
        // Unlike showTreeMode, this also asks the presenter to refresh the tree.
        presenter.refresh();
    }

    /**
     * Wraps each User in an OrgTreeItem; it returns null, not an empty list, for null or empty
     * input.
     */
    private List<OrgTreeItem> toItems(List<User> users) {
        List<OrgTreeItem> items = null;
        if (users != null && users.size() > 0) {
            items = new ArrayList<>();
            for (User user:users){
                OrgTreeItem item = new OrgTreeItem();
                item.user = user;
                items.add(item);
            }
        }
        return items;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Marks the view disposed so late callbacks are ignored, then clears the shared image
        // options and the UserSelector selection so they do not outlive the view.
        disposed = true;
        ImageOptionsHolder.clearOptions();
        UserSelector.getInstance().reset();
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setOnOrgTreeDataChangeListener(TreeNodeOps listener){
        // The listener is stored on the UserSelector singleton, not on this view.
        UserSelector.getInstance().setListener(listener);
    }

    @Override
    public void onOrgLoaded(OrgTree tree) {
        // showTree runs even after detach; only onTreeLoaded checks disposed.
        showTree(tree);
        onTreeLoaded(tree);
    }

    @Override
    public void onStart() {
        // The presenter's onStart callback is handled as a failed load.
        showLoadFailed();
    }

    @Override
    public void onParamsReady(UserView.UserLoadParams params) {
        if (!disposed){
            // params.includeChildren is passed as showUsers' append flag.
            showUsers(params.users,params.includeChildren);
            searchProgressBar.setVisibility(GONE);
        }
    }

    @Override
    public void onToggled(boolean on) {
        // Only a switch to on restarts loading, and only while attached.
        if (on){
            refreshIfIdle();
        }
    }

    @Override
    public void onError(Exception e) {
        // Only logs; the screen is left unchanged.
        if (e != null && e.getMessage() != null && !TextUtils.isEmpty(e.getMessage())){
            Logger.e(OrgTreeView.class,"Exception:" + e.getMessage());
        }else{
            Logger.e(OrgTreeView.class,"Exception: not error message!");
        }
    }

    @Override
    public void onCountLoaded(int total) {
        if (!disposed){
            OrgUserUtils.showToastRes(getContext(),total);
        }

    }

    @Override
    public void onComplete() {
        if (!disposed){
            // The null check covers a callback that arrives before the first attach has inflated
            // the views.
            if (progressBar != null){
                progressBar.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onCancelled() {
        if (!disposed){
            if (searchProgressBar != null){
                searchProgressBar.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onLoadSuccess(boolean checked, OrgTree tree, TreeNode node) {
        // Scrolls only to a checked node that the tree contains; an index below 0 skips the scroll
        // but the list still refreshes.
        if (!disposed && checked && node != null && tree != null){
            int index = tree.indexOf(node);
            treeAdapter.notifyDataSetChanged();
            if (index >= 0){
                treeView.setSelection(index);
            }
        }
    }
}
