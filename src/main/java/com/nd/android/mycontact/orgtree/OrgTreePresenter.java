/*
 * Presents one organization as a tree. The root organization comes from the current user or from a
 * given id and name; its users and departments form the first level, and departments open on
 * demand. loadData, search and expandNode each start an Rx pipeline that works on an io thread
 * through a helper OnSubscribe and reports on the main thread through a matching Subscriber, and
 * these helpers reach into this presenter's package fields directly. nodeMap links each department
 * item built so far to its OrgNode by id, and every expand or reopen depends on it. A sync
 * listener is added at construction and removed by destroy, which also cancels running pipelines.
 */
package com.nd.android.mycontact.orgtree;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.mycontact.AppConfig;
import com.nd.android.mycontact.R;
import com.nd.android.mycontact.api.OrgNodeApi;
import com.nd.android.mycontact.model.ParentIds;
import com.nd.android.mycontact.tree.OrgTree;
import com.nd.android.mycontact.node.DepartItem;
import com.nd.android.mycontact.node.NodeFactory;
import com.nd.android.mycontact.node.NodeType;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.android.mycontact.node.UserNode;
import com.nd.android.mycontact.presenter.IOrgTreePresenter;
import com.nd.android.mycontact.sync.OrgSyncManager;
import com.nd.android.mycontact.util.UserSorter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrgTreePresenter implements IOrgTreePresenter {
	/**
	 * 底层Organization
	 */
	Organization org;

	/**
	 * 搜索订阅
	 */
	private Subscription searchSubscription;

	/**
	 * 组织机构数据加载订阅
	 */
	Subscription loadSubscription;

	/**
	 * 组织机构展开订阅
	 */
	Subscription expandSubscription;

	/**
	 * 保存节点对应的OrgNode
	 */
	private Map<Long, OrgNode> nodeMap = new HashMap<Long, OrgNode>();

	/**
	 * 同步状态监听器
	 */
	private OrgSyncManager.SyncListener2 listener = new SyncStateListener(this);

	/**
	 * view层接口
	 */
	IOrgTreePresenter.View view;

	/**
	 * 组织机构同步管理类
	 */
	private OrgSyncManager syncManager;

	/**
	 * 树形数据结构内容
	 */
	protected OrgTree treeModel;

	/**
	 * 组织机构Id
	 */
	long orgId;

	/**
	 * 组织机构名称
	 */
	String orgName;

	/**
	 * 需要自动展开的子节点Id
	 */
	long expandId;

	/**
	 * 构造
	 * 
	 * @param view
	 *            view层
	 */
	public OrgTreePresenter(IOrgTreePresenter.View view) {
		// orgId -1 makes the load take the current user's organization; expandId stays 0, so
		// loading reopens the departments already shown open instead of a path.
		this.view = view;
		syncManager = OrgSyncManager.getInstance();
		treeModel = new OrgTree();
		// The listener stays registered with the shared sync manager until destroy removes it.
		syncManager.addListener(listener);
		orgId = -1;
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 
	 * @param view
	 *            view层
	 * @param orgId
	 *            组织机构的Id
	 * @param orgName
	 *            组织机构的名称
	 * @param expandId
	 *            需要自动展开的子节点Id
	 */
	public OrgTreePresenter(IOrgTreePresenter.View view, long orgId, String orgName, long expandId) {
		this.view = view;
		syncManager = OrgSyncManager.getInstance();
		treeModel = new OrgTree();
		syncManager.addListener(listener);
		this.orgId = orgId;
		this.orgName = orgName;
		// An expandId above 0 makes the load open the path to that node. selectNode treats -1 and
		// 0 as no target.
		this.expandId = expandId;
	}

	/**
	 * 获取当前用户的组织机构
	 */
	final void loadCurrentOrganization() {
		// Runs only while org is null, so every later load reuses the organization found the first
		// time.
		if(org == null) {
			try {
				org = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
			} catch (Exception e) {
				e.printStackTrace();
				if(e.getMessage() != null) {
					Logger.w(OrgTreePresenter.class, "UCManager.getInstance().getCurrentUser().getUser().getOrganization() error:" + e.getMessage());
				} else {
					Logger.w(OrgTreePresenter.class, "UCManager.getInstance().getCurrentUser().getUser().getOrganization() error:null");
				}
			}

			// If both lookups fail, org stays null; its first use in the load then throws, and
			// LoadDataOnSubscribe reports that as an error.
			if(org == null) {
				try {
					org = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
				} catch (Exception e) {
					e.printStackTrace();
					if(e.getMessage() != null) {
						Logger.w(OrgTreePresenter.class, "UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization() error:" + e.getMessage());
					} else {
						Logger.w(OrgTreePresenter.class, "UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization() error:null");
					}
				}
			}
		}
	}

	/**
	 * 创建根节点组织机构
	 * 
	 * @param orgId
	 *            orgId
	 * @param orgName
	 *            orgName
	 */
	void createOrganization(long orgId, String orgName) {
		// An existing org is kept, so orgId and orgName take effect only on the first load.
		if(org == null) {
			org = new Organization();

			org.setOrgId(orgId);

			org.setOrgName(orgName);
		}
	}

	/**
	 * 根据组织机构取组织机构数据项
	 * 
	 * @param node
	 *            组织机构节点
	 * @return 组织机构数据项
	 */
	protected DepartItem buildDepartItem(OrgNode node) {
		DepartItem gi = null;
		if(node == null) {
			gi = null;
		} else {
			long parentId = node.getParentId();
			// The parent id comes from the OrgNode itself, not from where the item is placed.
			gi = (DepartItem) NodeFactory.INSTANCE.create(NodeType.Depart, node.getNodeId(), parentId, node.getNodeName());
			gi.setNode(node);
			// This registration is what lets expandNode, loadExpandedData and reloadData find the
			// OrgNode for a tree node id. A department not built through this method cannot be
			// expanded.
			nodeMap.put(node.getNodeId(), node);
		}
		return gi;
	}

	/**
	 * 根据用户数据源生成用户数据项
	 * 
	 * @param user
	 *            用户数据
	 * @return 用户数据项
	 */
	protected UserNode buildUserItem(User user, long parentId) {
		UserNode ui = null;
		if(user == null) {
			ui = null;
		} else {
			// The parent id is whatever the caller passes: 0 for the first level, the department
			// id below it.
			ui = (UserNode) NodeFactory.INSTANCE.create(NodeType.User, user.getUid(), parentId, user.getNickName());
			ui.setUser(user);
		}
		return ui;
	}

	/**
	 * 拉组织机构数据
	 * 
	 * @throws Exception
	 *             获取数据异常
	 */
	final void loadExpandedData() throws Exception {
		// 先清空原来缓存
		nodeMap.clear();
		// 如果指定了展开id，获取展开父id
		ParentIds ids = OrgNodeApi.fetchParents(org.getOrgId(), expandId);
		// 需要获得展开子节点的内容，需要把展开节点也加入
		ids.ids.add(Long.valueOf(expandId));
		// 去掉跟节点
		ids.ids.remove(0);
		// 把第一层节点加入
		List<TreeNode> nodes = loadChildren();
		// 逐级下展开
		for(Long pid : ids.ids) {
			// Each id on the path must already be in nodeMap, put there by the level above.
			// Example: parents [root, A, B] with expandId C give the path [A, B, C]. loadChildren
			// registers A, A's children register B, B's register C, and C's own children end the
			// list.
			OrgNode gi = nodeMap.get(pid);
			if(gi == null) {
				Logger.e("loadOrgDataWithExpandId", ids.toString());
				// The exception fails the whole load; LoadDataOnSubscribe passes it to onError,
				// which calls the view's onLoadFailed.
				throw new Exception("orgNode is null");
			}
			// At each level, users come before sub-departments, the same order that loadChildren
			// and addChildren use.
			List<User> users = gi.getUsers(-1, 0);
			if(users != null) {
				UserSorter.sortUsersByFullName(users);
				for(int idx = 0; idx < users.size(); idx++) {
					UserNode ui = buildUserItem(users.get(idx), pid.longValue());
					nodes.add(ui);
				}
			}
			List<OrgNode> orgnodes = gi.getSubOrgNodes(-1, 0);
			if(orgnodes != null) {
				UserSorter.sortOrgNodes(orgnodes);
				for(int idx = 0; idx < orgnodes.size(); idx++) {
					DepartItem di = buildDepartItem(orgnodes.get(idx));
					nodes.add(di);
				}
			}
		}

		if(nodes != null) {
			// Nodes from every level of the path reach the tree in one call, after the whole path
			// has been fetched.
			treeModel.addNodes(nodes, 0);
			// 需要刷新所有展开的内容
			for(Long pid : ids.ids) {
				// Each node on the path, the expand target included, is refreshed only after all
				// nodes are in the tree.
				TreeNode node = treeModel.getNode(pid);
				treeModel.refreshNode(node);
			}
		}
	}

	/**
	 * 取出第一层的数据
	 * 
	 * @return 第一层的节点数据项
	 * @throws DaoException
	 */
	private List<TreeNode> loadChildren() throws DaoException {
		// Clearing here drops departments from any earlier load, so only those rebuilt from this
		// point can be looked up.
		nodeMap.clear();

		List<TreeNode> nodes = new ArrayList<TreeNode>();

		List<User> users = null;
		// First-level users depend on the app config. Users under expanded departments, loaded by
		// loadExpandedData and SubNodesOnSubscribe, are not checked against it.
		if(AppConfig.shouldShowUsers()) {
			users = org.getUsers(-1, 0);
			if(users != null) {
				UserSorter.sortUsersByFullName(users);
			}

			if(users != null) {
				for(User user : users) {
					// First-level users get parent id 0, the root.
					UserNode ui = buildUserItem(user, 0);
					nodes.add(ui);
				}
			}
		}

		// 组织结构数据
		List<OrgNode> gl = new ArrayList<OrgNode>();
		gl.addAll(org.getSubOrgNodes(-1, 0));
		if(!gl.isEmpty()) {
			UserSorter.sortOrgNodes(gl);
		}
		for(int idx = 0; idx < gl.size(); idx++) {
			DepartItem gi = buildDepartItem(gl.get(idx));
			nodes.add(gi);
		}

		// An empty department list is logged but not treated as a failure; the first level then
		// holds only users.
		if(gl.isEmpty()) {
			String str = "getSubOrgNodes: orgname=%s, orgId=%d org data is empty!";
			// Without an organization name, the template is logged as it stands, unformatted.
			if(!TextUtils.isEmpty(org.getOrgName())) {
				str = String.format("getSubOrgNodes: orgname=%s, orgId=%d org data is empty!", org.getOrgName(), org.getOrgId());
			}
			Logger.e(OrgTreePresenter.class, str);
			Log.e(OrgTreePresenter.class.getSimpleName(), str);
		}

		return nodes;
	}

	/**
	 * 重载数据
	 * 
	 * @throws DaoException
	 */
	final void reloadData() throws DaoException {
		// Departments shown open are opened again, parents first, with the children the server now
		// holds, as loadExpandedData opens its path; a department the server dropped is not shown.
		List<Long> opened = new ArrayList<Long>();
		// The open ids must be read before loadChildren and addNodes rebuild the tree, or the old
		// expansion state is lost. Index order lists a parent before its children.
		for(int idx = 0; idx < treeModel.getCount(); idx++) {
			if(treeModel.getNode(idx).isExpanded()) {
				opened.add(treeModel.getNode(idx).getId());
			}
		}
		List<TreeNode> nodes = loadChildren();
		if(nodes != null) {
			treeModel.addNodes(nodes, 0);
			for(Long pid : opened) {
				// A child department is found here only because its parent's addChildren, earlier
				// in this loop, put it into nodeMap.
				OrgNode gi = nodeMap.get(pid);
				TreeNode node = treeModel.getNode(pid);
				// toBlocking runs SubNodesOnSubscribe on this thread. If it completes without a
				// value, firstOrDefault gives null and addChildren leaves the node unchanged; an
				// error it reports is rethrown and fails the load.
				if(gi != null && node != null) {
					// the same fetch as an expand, here on the loading thread
					addChildren(node, (NodeData) Observable.create(new SubNodesOnSubscribe(this, gi)).toBlocking().firstOrDefault(null));
					treeModel.refreshNode(node);
				}
			}
		}
	}

	@Override
	public void destroy() {
		// 移除监听器并取消所有订阅
		syncManager.removeListener(listener);
		// Once removed, the sync manager no longer calls this presenter.
		if(searchSubscription != null)
			searchSubscription.unsubscribe();
		if(loadSubscription != null)
			loadSubscription.unsubscribe();
		if(expandSubscription != null)
			expandSubscription.unsubscribe();
		nodeMap.clear();
	}

	/**
	 * 处理单节点逐级展开
	 */
	final void selectNode() {
		// Setting expandId to 0 once the node is found makes later loads use reloadData instead of
		// reopening the path. If the node is not in the tree, expandId is kept, and the next load
		// tries the path again.
		if(expandId != -1 && expandId != 0) {
			TreeNode node = treeModel.getNode(expandId);
			if(node != null) {
				expandId = 0;
				view.onNodeLoaded(true, treeModel, node);
			}
		}
	}

	@Override
	public void loadData() {
		// The tree is built on an io thread and shown on the main thread. The subscription is kept
		// so destroy and a finished sync can cancel it.
		loadSubscription = Observable.create(new LoadDataOnSubscribe(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ShowTreeSubscriber(this));
	}

	@Override
	public void sync() {
		syncManager.sync(false);
	}

	@Override
	public void cancelSearch() {
		if(searchSubscription != null) {
			searchSubscription.unsubscribe();
			searchSubscription = null;
		}
	}

	@Override
	public void search(String keyword, int num, int page, boolean includeChildren) {
		// SearchOnSubscribe reads org on the io thread, so search is refused until a load has set
		// org.
		if(org == null) {
			view.showMessage(R.string.tree_init_not_finish_text);
		} else {
			IOrgTreePresenter.SearchParam params = new IOrgTreePresenter.SearchParam();
			params.keyword = keyword;
			params.num = num;
			params.page = page;
			params.includeChildren = includeChildren;

			// Cancelling the previous search means only the newest keyword's results reach the
			// view.
			if(searchSubscription != null) {
				searchSubscription.unsubscribe();
				searchSubscription = null;
			}

			searchSubscription = Observable.create(new SearchOnSubscribe(this, params)).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchResultSubscriber(this, params));
		}
	}

	@Override
	public void expandNode(TreeNode node, int position) {
		// For an id not in nodeMap, orgnode is null; the fetch then ends in SubNodesOnSubscribe's
		// general catch, and the view gets only onExpandFinished.
		OrgNode orgnode = nodeMap.get(node.getId());

		// Only one expand runs at a time; starting another drops any result still pending for the
		// previous node.
		if(expandSubscription != null)
			expandSubscription.unsubscribe();

		expandSubscription = Observable.create(new SubNodesOnSubscribe(this, orgnode)).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new ExpandResultSubscriber(this, node));
	}

	/**
	 * 在树节点下添加子节点
	 * 
	 * @param parent
	 *            父节点
	 * @param data
	 *            子节点数据
	 */
	protected void addChildren(TreeNode parent, NodeData data) {
		// Null comes from reloadData when the blocking fetch completed without a value.
		if(data == null)
			return;
		List<OrgNode> nodes = data.subNodes;
		List<User> users = data.users;
		// Users go in before departments, each appended under the parent through addChild.
		if(users != null) {
			for(int idx = 0; idx < users.size(); idx++) {
				UserNode ui = buildUserItem(users.get(idx), parent.getId());
				treeModel.addChild(parent, ui);
			}
		}
		if(nodes != null) {
			for(int idx = 0; idx < nodes.size(); idx++) {
				DepartItem di = buildDepartItem(nodes.get(idx));
				treeModel.addChild(parent, di);
			}
		}
	}

	/**
	 * 展开数据加载完成后，把数据添加到相应节点下
	 * 
	 * @param node
	 *            父节点
	 * @param data
	 *            子节点数据内容
	 */
	final void onExpandLoaded(TreeNode node, NodeData data) {
		// A null result adds nothing and does not notify the view.
		if(data != null) {
			addChildren(node, data);
			// 添加到node节点下
			boolean hasChildren = (data.subNodes != null && data.subNodes.size() > 0) || (data.users != null && data.users.size() > 0);
			view.onNodeLoaded(hasChildren, treeModel, node);
		}
	}

	/**
	 * 内部数据
	 */
	protected static class NodeData {
		/**
		 * 子组织机构
		 */
		public List<OrgNode> subNodes;
		/**
		 * 人员信息
		 */
		public List<User> users;

		protected NodeData() {
			if(Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
