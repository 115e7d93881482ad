/*
 * Presents virtual organizations from VORGManager as a tree whose first level is the root
 * organizations, each item showing the user count stored in its additionalProperties. Loading,
 * searching and expanding each run an Rx pipeline on an io thread and report on the main thread
 * through the Virtual* helper classes; search and expand cancel the previous pipeline of their
 * kind. nodeMap and orgMap remember the departments and organizations built so far by id, and
 * loadRootOrgs and destroy clear both. No sync listener is registered, and sync does nothing.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.mycontact.tree.OrgTree;
import com.nd.android.mycontact.node.DepartItem;
import com.nd.android.mycontact.node.GroupItem;
import com.nd.android.mycontact.node.NodeFactory;
import com.nd.android.mycontact.node.NodeType;
import com.nd.android.mycontact.node.TreeNode;
import com.nd.android.mycontact.node.UserNode;
import com.nd.android.mycontact.presenter.IOrgTreePresenter;
import com.nd.android.mycontact.util.OrgUserUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新组织机构Presenter
 * 
 * 
 */
public class VirtualOrgTreePresenter implements IOrgTreePresenter {
	/**
	 * 组织用户数目的Key，Organization中additionalProperties的一个key
	 */
	private final String amountKey = "user_amount";

	/**
	 * 用户搜索订阅
	 */
	private Subscription searchSubscription;

	/**
	 * 组织机构数据加载订阅
	 */
	private Subscription loadSubscription;

	/**
	 * 组织机构展开订阅
	 */
	Subscription expandSubscription;

	/**
	 * 保存节点对应的OrgNode
	 */
	Map<Long, OrgNode> nodeMap = new HashMap<Long, OrgNode>();

	/**
	 * 保存有Org节点对应的Org
	 */
	Map<Long, Organization> orgMap = new HashMap<Long, Organization>();

	/**
	 * view层接口
	 */
	IOrgTreePresenter.View view;

	/**
	 * 树形数据结构内容
	 */
	OrgTree treeModel;

	/**
	 * 构造函数
	 */
	public VirtualOrgTreePresenter(IOrgTreePresenter.View view) {
		this.view = view;
		// Only the view and an empty tree are set up here; data arrives through loadData.
		treeModel = new OrgTree();
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 根据组织机构构建组织机构数据项
	 * 
	 * @param org
	 *            组织机构
	 * @return 组织机构数据项
	 */
	private GroupItem buildOrgItem(long parentId, Organization org, long userAmount) {
		// The label comes from OrgUserUtils, not straight from the org name. The Organization is
		// stored in orgMap under its id, and a repeated id replaces the earlier entry.
		String displayName = OrgUserUtils.getOrgDisplayName(org);
		GroupItem item = (GroupItem) NodeFactory.INSTANCE.create(NodeType.Org, org.getOrgId(), parentId, displayName);
		item.setUserAmount(userAmount);
		orgMap.put(org.getOrgId(), org);
		return item;
	}

	/**
	 * 根据组织机构取组织机构数据项
	 * 
	 * @param node
	 *            组织机构节点
	 * @return 组织机构数据项
	 */
	private DepartItem buildDepartItem(OrgNode node) {
		DepartItem gi = null;
		if(node == null) {
			gi = null;
		} else {
			long parentId = node.getParentId();
			// The parent id comes from the OrgNode itself, not from the tree item it is added
			// under.
			gi = (DepartItem) NodeFactory.INSTANCE.create(NodeType.Depart, node.getNodeId(), parentId, node.getNodeName());
			gi.setNode(node);
			// Registering here lets later code find the OrgNode for a department item by its id.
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
	private UserNode buildUserItem(User user, long parentId) {
		UserNode ui = null;
		if(user == null) {
			ui = null;
		} else {
			// The parent id is whatever the caller passes, here the id of the node being expanded.
			ui = (UserNode) NodeFactory.INSTANCE.create(NodeType.User, user.getUid(), parentId, user.getNickName());
			ui.setUser(user);
		}
		return ui;
	}

	/**
	 * 从组织机构的additionalProperties中获取该机构下的用户总数
	 * 
	 * @return user count
	 */
	private long getUserAmount(Organization org) {
		// The count is read from the map under user_amount, with 0 given as the fallback value. It
		// is shown on the item, not counted from loaded users.
		return MapHelper.getLongValueByKey(org.getAdditionalProperties(), amountKey, 0);
	}

	/**
	 * 取出根组织机构数据
	 * 
	 * @return 根组织机构数据项
	 */
	final List<TreeNode> loadRootOrgs() throws DaoException {
		// Both maps are cleared first, so ids from an earlier load are not left behind.
		nodeMap.clear();
		orgMap.clear();
		// Organizations
		List<TreeNode> nodes = new ArrayList<TreeNode>();
		// 组织机构数据
		List<Organization> gl = VORGManager.getInstance().getSubOrganization(0, -1, 0);
		// A null or empty result yields an empty list, not an error. Each root item gets parent id
		// 0.
		if(gl != null && !gl.isEmpty()) {
			for(Organization org : gl) {
				nodes.add(buildOrgItem(0, org, getUserAmount(org)));
			}
		}

		return nodes;
	}

	@Override
	public void destroy() {
		// Only subscriptions and maps are released; there is no listener to remove.
		if(searchSubscription != null)
			searchSubscription.unsubscribe();
		if(loadSubscription != null)
			loadSubscription.unsubscribe();
		if(expandSubscription != null)
			expandSubscription.unsubscribe();
		nodeMap.clear();
		orgMap.clear();
	}

	@Override
	public void loadData() {
		// The subscription is kept so destroy can cancel it.
		loadSubscription = Observable.create(new VirtualLoadOnSubscribe(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new VirtualLoadSubscriber(this));
	}

	@Override
	public void sync() {
		// do nothing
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
		// Unlike OrgTreePresenter, search starts without checking whether data has loaded.
		IOrgTreePresenter.SearchParam params = new IOrgTreePresenter.SearchParam();
		params.keyword = keyword;
		params.num = num;
		params.page = page;
		params.includeChildren = includeChildren;

		// Cancelling the previous search means only the newest keyword's results reach the view.
		if(searchSubscription != null) {
			searchSubscription.unsubscribe();
			searchSubscription = null;
		}

		searchSubscription = Observable.create(new VirtualSearchOnSubscribe(this, params)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new VirtualSearchSubscriber(this, params));
	}

	@Override
	public void expandNode(TreeNode node, int position) {
		// Only one expand runs at a time; starting another drops any result still pending for the
		// previous node.
		if(expandSubscription != null)
			expandSubscription.unsubscribe();
		expandSubscription = Observable.create(new VirtualExpandOnSubscribe(this, node)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new VirtualExpandSubscriber(this, node));
	}

	/**
	 * 把数据添加到相应节点下
	 * 
	 * @param node
	 *            将要添加节点的父节点
	 * @param data
	 *            数据内容
	 */
	void addChildren(TreeNode node, VirtualNodeData data) {
		// Null data adds nothing and does not notify the view.
		if(data == null) {
			return;
		}
		List<Organization> gl = data.orgs;
		List<OrgNode> nodes = data.subNodes;
		List<User> users = data.users;
		// Children are appended in a fixed order: users, then departments, then organizations.
		if(users != null) {
			for(int idx = 0; idx < users.size(); idx++) {
				UserNode ui = buildUserItem(users.get(idx), node.getId());
				treeModel.addChild(node, ui);
			}
		}
		if(nodes != null) {
			for(int idx = 0; idx < nodes.size(); idx++) {
				DepartItem di = buildDepartItem(nodes.get(idx));
				treeModel.addChild(node, di);
			}
		}
		if(gl != null) {
			for(int idx = 0; idx < gl.size(); idx++) {
				Organization org = gl.get(idx);
				long userAmount = getUserAmount(org);
				// Child organizations get node.getOrgId() as their parent id, while users get
				// node.getId().
				GroupItem gi = buildOrgItem(node.getOrgId(), org, userAmount);
				treeModel.addChild(node, gi);
			}
		}
		// 添加到node节点下
		boolean hasChildren = (nodes != null && nodes.size() > 0) || (users != null && users.size() > 0) || (gl != null && gl.size() > 0);
		// hasChildren is true when any of the three lists has an entry; for example, one org with
		// the other lists null gives true. The view is notified here, so callers need not call
		// onNodeLoaded themselves.
		view.onNodeLoaded(hasChildren, treeModel, node);
	}

	/**
	 * 内部数据
	 */
	static class VirtualNodeData {
		/**
		 * 子组织
		 */
		public List<Organization> orgs;
		/**
		 * 子组织机构
		 */
		public List<OrgNode> subNodes;
		/**
		 * 人员信息
		 */
		public List<User> users;

		VirtualNodeData() {
			if(Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
