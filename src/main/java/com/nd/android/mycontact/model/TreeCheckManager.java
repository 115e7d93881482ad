/*
 * Keeps a check state per node id for a tree reached through IdTreeSource. setChecked is the only
 * method that propagates: it pushes the new state down to all descendants and recomputes
 * ancestors, where mixed children produce soncheck. initState and setState change a single id
 * only. getCheckedRoots walks the states map upward to report the topmost checked ids.
 */
package com.nd.android.mycontact.model;

import com.nd.android.mycontact.inter.IdTreeSource;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * 树形选择管理类
 * 
 */
public class TreeCheckManager<T> {
	
	private IdTreeSource<T> tree;
	/**
	 * Ids missing from this map read as uncheck through getState. Soncheck is only written by
	 * ancestor recomputation.
	 */
	private Map<Long, CheckState> states;

	public TreeCheckManager(final IdTreeSource tree) {
		states = new HashMap<Long, CheckState>();
		this.tree = tree;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 设置指定id的选择状态,且更新祖先及其后代节点的状态
	 * @param id 
	 * @param isChecked
	 */
	public void setChecked(long id, boolean isChecked) {
		CheckState state = isChecked ? CheckState.check : CheckState.uncheck;

		states.put(id, state);
		
		// 修正祖先节点状态
		updateAncestors(id, isChecked);
		
		// 所有后代节点跟随本节点
		setDescendants(id, isChecked);
		
	}
	
	/**
	 * 初始化指定id的状态为指定的状态
	 * 注意:该方法不更新祖先及其后代节点的状态
	 * @param state
	 * @param id
	 */
	public void initState(CheckState state, long id) {
		// Writes only when the id has no recorded state yet, so a second call for the same id is
		// ignored. Any state other than check, soncheck included, is stored as uncheck.
		CheckState oldState = states.get(id);
		
		if (oldState == null) {
			if (state == CheckState.check) {
				states.put(id, CheckState.check);
			} else {
				states.put(id, CheckState.uncheck);
			}
		}
	}
	
	/**
	 * 设置指定id的状态为指定的状态
	 * 如果已有节点已是选中状态,则不重新设置
	 * 注意:该方法不更新祖先及其后代节点的状态
	 * @param state
	 * @param id
	 */
	public void setState(CheckState state, long id) {
		CheckState oldState = states.get(id);
		
		// A recorded check is never replaced here. Any other incoming state except check is stored
		// as uncheck.
		if (oldState != null && oldState == CheckState.check) {
			return;
		} else {
			if (state == CheckState.check) {
				states.put(id, CheckState.check);
			} else {
				states.put(id, CheckState.uncheck);
			}
		}
	}

	/**
	 * 更新该节点的所有祖先的状态
	 * 
	 * @param id
	 * @param checked
	 */
	private void updateAncestors(long id, final boolean checked) {

		// The climb starts from the node tree.getById(id) returns, with its state recomputed from
		// its children. Each later step moves to tree.getParent.
		T parent = tree.getById(id);
		if (parent == null) {
			return;
		}

		CheckState fatherState = computeParentState(parent);
		if (fatherState == null) {
			return;
		}

		while (parent != null && fatherState != null) {
			// The climb stops at the first node that already holds the computed state, since
			// everything above it was derived from that value. It also stops when a node has no
			// children, because computeParentState then returns null.
			if (getState(tree.getIdOf(parent)) == fatherState) {
				break;
			}

			states.put(tree.getIdOf(parent), fatherState);

			// 计算父节点状态
			parent = tree.getParent(parent);
			fatherState = computeParentState(parent);
		} // while

	}

	/**
	 * 计算指定父节点的状态
	 * 
	 * @param parent
	 * @return 如果计算失败或该父节点没有子节点,返回null; 否则,返回其子节点的状态.
	 */
	private CheckState computeParentState(T parent) {

		if (parent == null) {
			return null;
		}

		List<T> children = tree.getChildren(parent);
		if (children == null || children.size() == 0) {
			Logger.e("checkFatherState", tree.getIdOf(parent) + " is no sons");
			return null;
		}

		// Takes the first child's state as the reference. One differing child makes the result
		// soncheck: children check, check, uncheck give soncheck, and three checks give check.
		CheckState state = getState(tree.getIdOf(children
				.get(0)));

		for (T child : children) {
			if (state != getState(tree.getIdOf(child))) {
				return CheckState.soncheck; // 半选
			}
		}

		return state;
	}

	/**
	 * 更新该节点的所有后代状态
	 * @param id
	 * @param isChecked
	 */
	private void setDescendants(long id, boolean isChecked) {
		
		CheckState newState = isChecked ? CheckState.check
				: CheckState.uncheck;
		
		// Breadth-first walk from id. A child that already has newState is neither rewritten nor
		// queued, so its subtree is skipped.
		Queue<Long> queue = new LinkedList<Long>();
		queue.offer(id);
		
		while (queue.size() > 0) {
			long poll = queue.poll();
			List<T> children = tree
					.getChildrenById(poll);
			if (children == null || children.isEmpty()) {
				continue;
			}

			for (T child : children) {
				long childId = tree.getIdOf(child);
				if (getState(childId) == newState) {
					continue;
				}
				states.put(childId, newState);
				queue.offer(childId);
			}
		}
	}

	/**
	 * 获取选中的节点的根节点的id数组
	 * @return
	 */
	public ArrayList<Long> getCheckedRoots() {
		Set<Long> set = new HashSet<Long>();
		ArrayList<Long> list = new ArrayList<Long>();
		// HashMap iteration order is not fixed, so the order of the returned list is not fixed
		// either.
		for (Map.Entry<Long, CheckState> entry : states.entrySet()) {
			if (entry.getValue() == CheckState.check) {
				long id = entry.getKey();
				if (set.contains(id)) {
					continue;
				}

				// 为id寻找root
				while (true) {
					set.add(id);
					T parent = tree.getById(id);
					if (parent != null && getState(tree.getIdOf(parent)) == CheckState.check) {
						if (set.contains(tree.getIdOf(parent))) {
							// 父节点已处理过
							break;
						}
						id = tree.getIdOf(parent);
					} else {
						// 本id是root
						list.add(id);
						break;
					}
				}
			}
		}

		return list;
	}
	
	/**
	 * 获取指定id的状态
	 * @param id
	 * @return
	 */
	public CheckState getState(long id) {
		// Unknown ids default to uncheck.
		CheckState state = states.get(id);
		return state == null ? CheckState.uncheck : state;
	}

	public void copyStatesTo(Map<Long, CheckState> map) {
		// Copies every recorded state into the caller's map, overwriting entries with the same id.
		map.putAll(states);		
	}

}
