/*
 * Shows an organization tree for picking users, with a paged keyword search list that replaces the
 * tree while a search is active. The view builds its UserView through getPresenter on every
 * loadData, and its adapters through createTreeAdapter and getSearchAdapter. Subclasses change the
 * data source or the tree adapter by overriding these hooks. Results arrive through the
 * IOrgTreePresenter.View callbacks, and the load and search paths share loaded, pageIndex and the
 * footer view. Node selections go to the hosting activity, which must be a SelNodesActivity.
 */
package com.nd.android.mycontact.view;

import android.app.Activity;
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
import com.nd.android.mycontact.activity.SelNodesActivity;
import com.nd.android.mycontact.adapter.TreeNodeAdapter;
import com.nd.android.mycontact.adapter.UserSelectAdapter;
import com.nd.android.mycontact.model.OrgTreeItem;
import com.nd.android.mycontact.contract.UserView;
import com.nd.android.mycontact.presenter.IOrgTreePresenter;
import com.nd.android.mycontact.tree.OrgTree;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.android.mycontact.node.UserNode;
import com.nd.android.mycontact.orgtree.OrgTreePresenter;
import com.nd.android.mycontact.util.OrgUserUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 选人组织树控件
 * 
 */
public class SelUsersOrgTreeView extends RelativeLayout implements IOrgTreePresenter.View {

	private ListView searchList;
	UserSelectAdapter searchAdapter;
	ListView treeList;
	TreeNodeAdapter treeAdapter;
	private SwipeRefreshLayout refreshLayout;
	private View errorLayout;
	private TextView errorText;
	private Button errorButton;
	private ProgressBar progressBar;
	private View tipsView;
    protected UserView presenter;

	/**
	 * False from loadData until onOrgLoaded shows the tree; doSearch refuses to search while it is
	 * false.
	 */
	boolean loaded;

	private TextView moreView;
	/**
	 * 每次搜索的条数
	 */
	int pageSize = 20;
	/**
	 * Offset for the next search request: 0 for each new keyword, plus one for every full page
	 * received.
	 */
	int pageIndex;

	String keyword;

	// 加载失败时“刷新”按钮监听器
	private View.OnClickListener retryListener = new SelUsersClickListener(SelUsersOrgTreeView.this);

	private AdapterView.OnItemClickListener searchItemClickListener = new SelUsersUserItemClickListener(SelUsersOrgTreeView.this);

	public SelUsersOrgTreeView(Context context) {
		super(context);
	}

	public SelUsersOrgTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelUsersOrgTreeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// initViews must come first, since initSearch and loadData use the views it finds.
		initViews();
		initSearch();
		loadData();
	}

	private void initViews() {
		Context context = getContext();
		inflate(context, R.layout.org_tree_view, this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srLayout);
		refreshLayout.setProgressViewOffset(true, 0, getResources()
				.getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material));
		refreshLayout.setColorSchemeResources(R.color.color14);
		
		// 不支持下拉刷新
		refreshLayout.setEnabled(false);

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
		moreView.setOnClickListener(new MoreClickListener(this));

		searchList = (ListView) findViewById(R.id.id_search_tree);
		// Added before initSearch sets the adapter; showSearchResult later drops or re-adds it
		// depending on the page size.
		searchList.addFooterView(moreView);
	}

	/**
	 * Hook for subclasses; the adapter it returns is kept in treeAdapter and attached in showTree.
	 */
	protected TreeNodeAdapter createTreeAdapter(OrgTree orgTree) {
		return new TreeNodeAdapter(orgTree);
	}

	private void initTree(OrgTree tree) {
		treeAdapter = createTreeAdapter(tree);
		treeList.setOnItemClickListener(new SelUsersItemClickListener(SelUsersOrgTreeView.this, tree));
	}

	/**
	 * Hook for subclasses, called once from initSearch on each attach.
	 */
	protected UserSelectAdapter getSearchAdapter() {
		return new UserSelectAdapter(getContext());
	}

	private void initSearch() {
		searchAdapter = getSearchAdapter();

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

    protected UserView getPresenter(){
        return new OrgTreePresenter(this);
    }

	final void loadData() {
        // A new presenter is built on every load, including the reload triggered by onToggled, so
        // nothing is carried over between loads.
        presenter = getPresenter();
		loaded = false;
		// The spinner runs until showTree, showLoadFailed, onComplete, onToggled or onError stops
		// it.
		refreshLayout.setRefreshing(true);
		hideError();

		presenter.hideLoading();
	}

	private void reloadData() {
		loadData();
	}

	private void showTree() {
		treeList.setAdapter(treeAdapter);
		loaded = true;
		refreshLayout.setRefreshing(false);
	}

	private void showLoadFailed() {
		refreshLayout.setRefreshing(false);
		showError(getContext().getString(R.string.tree_load_fail_text), retryListener);
	}

	void loadChildren(TreeNode node, int resId) {
		refreshLayout.setRefreshing(true);
        // resId is passed to the presenter unchanged along with the node.
        presenter.showUserItem(node, resId);
	}
	
	private void doSearch(String keyword) {
		if (!loaded) {
			OrgUserUtils.showToastRes(getContext(), R.string.tree_load_not_finish_text);
		} else {
			// A fresh search passes isMore false, so its results replace earlier ones.
			startSearch(keyword, pageSize, pageIndex, false);
		}
	}

	final void startSearch(String keyword, int len, final int offset, final boolean isMore) {
		progressBar.setVisibility(VISIBLE);
		this.keyword = keyword;

        presenter.loadUsers(this.keyword, len, offset, isMore);
	}

	private void showSearchResult(List<User> users, boolean isMore) {
		if (users != null && users.size() > 0) {
			List<OrgTreeItem> items = toItems(users);
			// With pageSize 20, a page of 20 moves pageIndex up by one and keeps the footer, while
			// a shorter page removes it.
			if (items.size() >= pageSize) {
				pageIndex++;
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

			// An empty follow-up page leaves earlier rows in place; only an empty first page
			// clears the list.
			if (!isMore) {
				searchAdapter.setUsers(null);
			}
		}

        searchList.setVisibility(View.VISIBLE);
        treeList.setVisibility(GONE);
        refreshLayout.setVisibility(GONE);

        searchAdapter.notifyDataSetChanged();

        // The footer sits on the ListView, not in searchAdapter, so the tips view shows whenever
        // no users are listed.
        if (searchAdapter.getCount() == 0) {
            tipsView.setVisibility(View.VISIBLE);
        } else {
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
		// Null rather than empty for null or empty input; showSearchResult only calls it with
		// users present.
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

    public void onResume() {
    }

    public void onSearchTextChanged(String keyword) {
        // An empty keyword returns to the tree; any other text restarts paging at 0.
        if (TextUtils.isEmpty(keyword)) {
            showTreeView();
        } else {
            pageIndex = 0;
            doSearch(keyword);
        }
    }

    @Override
    public void onOrgLoaded(OrgTree result) {
        initTree(result);
        showTree();
    }

    @Override
    public void onStart() {
        showLoadFailed();
    }

    @Override
    public void onParamsReady(UserView.UserLoadParams params) {
        // includeChildren is used as isMore, deciding between appending and replacing.
        showSearchResult(params.users, params.includeChildren);
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onToggled(boolean isExpanded) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        // An expanded toggle rebuilds the presenter and reloads through loadData.
        if (isExpanded) {
            reloadData();
        }
    }

    @Override
    public void onError(Exception e) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        Logger.e(SelUsersOrgTreeView.class, "Exception:" + e.getMessage());
    }

    @Override
    public void onCountLoaded(int count) {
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
        // Refreshes the list and scrolls to the node only when it is selected and indexOf gives a
        // non-negative position.
        if (selected && node != null && tree != null) {
            int index = tree.indexOf(node);
            treeAdapter.notifyDataSetChanged();
            if (index >= 0) {
                treeList.setSelection(index);
            }
        }
    }


    public void selectUsers(TreeNode node, boolean isSelected) {
		// Leaf nodes are ignored. For other nodes only direct UserNode children are collected, so
		// a node with two users and one sub-organization passes two users.
		if (!node.isLeaf()) {
			List<User> users = new ArrayList<>();
			for (TreeNode child : node.getChildren()) {
				if (child instanceof UserNode) {
					users.add(((UserNode)child).getUser());
				}
			}

			onNodesSelected(node, users, isSelected);
		}
	}
	
	public void refreshAdapters() {
		if (treeAdapter != null) {
			treeAdapter.notifyDataSetChanged();
		}
		if (searchAdapter != null) {
			searchAdapter.notifyDataSetChanged();
		}
	}

    public TreeNode findNode(long vorgRootId) {
        // Null when no tree has been loaded yet or the adapter has no tree.
        return treeAdapter != null && treeAdapter.getTree() != null
                ? treeAdapter.getTree().findNode(vorgRootId) : null;
    }

	protected void onNodesSelected(TreeNode node, List<User> newUsers, boolean isNew) {
		// The context is unwrapped to its Activity and cast to SelNodesActivity, so any other host
		// activity fails the cast.
		Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
		((SelNodesActivity) activity).applyCheckedUsers(node, newUsers, isNew);
	}
}
