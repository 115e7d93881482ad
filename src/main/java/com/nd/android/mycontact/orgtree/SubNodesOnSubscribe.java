/*
 * Fetches the direct sub-departments and users of one OrgNode, sorts each list in place, and emits
 * them together as a single NodeData. expandNode runs it on an io thread, and reloadData runs it
 * blocking on its loading thread. A DaoException is logged and passed to onError. Any other
 * exception is only printed. Either way, the finally block sends onCompleted.
 */
package com.nd.android.mycontact.orgtree;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.mycontact.util.UserSorter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 展开组织机构节点, 异步加载数据时使用
 */
class SubNodesOnSubscribe implements Observable.OnSubscribe {

	final OrgTreePresenter presenter;

	/**
	 * The department whose children are fetched; expandNode passes whatever nodeMap held, possibly
	 * null.
	 */
	final OrgNode node;

	SubNodesOnSubscribe(OrgTreePresenter presenter, OrgNode node) {
		this.presenter = presenter;
		this.node = node;
		if(Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Object obj) {
		emitSubNodes((Subscriber) obj);
	}

	/**
	 * @param subscriber
	 *            数据接收者
	 */
	public void emitSubNodes(Subscriber<? super OrgTreePresenter.NodeData> subscriber) {
		try {
			OrgTreePresenter.NodeData result = new OrgTreePresenter.NodeData();
			List<OrgNode> nodes = node.getSubOrgNodes(-1, 0);
			// The list is stored before sorting, but sorting changes that same list, so the
			// emitted result is sorted.
			result.subNodes = nodes;
			if(nodes != null) {
				UserSorter.sortOrgNodes(nodes);
			}
			List<User> users = node.getUsers(-1, 0);
			result.users = users;
			if(users != null) {
				UserSorter.sortUsersByFullName(users);
			}
			// Either list may be null; addChildren and onExpandLoaded skip null lists.
			subscriber.onNext(result);
		} catch (DaoException e) {
			e.printStackTrace();
			if(!TextUtils.isEmpty(e.getMessage())) {
				Logger.e(OrgTreePresenter.class, "getSubNodes:" + e.getMessage());
			} else {
				Logger.e(OrgTreePresenter.class, "getSubNodes: not error message!");
			}
			Log.e("OrgTreeView", "Method addSubData:" + e.getMessage());
			subscriber.onError(e);
		} catch (Exception e) {
			// 其他类型的异常不回调给上层
			e.printStackTrace();
		} finally {
			// Because of finally, completion is always signalled. When nothing was emitted, a
			// blocking firstOrDefault returns its null default.
			subscriber.onCompleted();
		}
	}
}
