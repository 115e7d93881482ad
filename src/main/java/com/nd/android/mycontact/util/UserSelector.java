/*
 * Process-wide singleton that holds the selected and disabled user ids for multi-select screens.
 * setIds seeds both lists, and select and deselect change the selection and notify each registered
 * SelectionCallback. When asked, they also push the change to the TreeNodeOps listener, which can
 * veto a selection through containsId. reset clears the lists, callbacks, hint and listener.
 */
package com.nd.android.mycontact.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.Toast;

import com.nd.android.mycontact.R;
import com.nd.android.mycontact.inter.TreeNodeOps;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员选择器，该类用于多选时维护以选择用户列表
 *
 */
public class UserSelector {

    /** 单例 */
    private static UserSelector instance;

    /**
     * Selected ids in the order they were added; duplicates are kept out by select.
     */
    private List<Long> selectedIds = new ArrayList<Long>();
    private List<Long> disabledIds = new ArrayList<Long>();

    /** 最大可选数量 */
    private int limit;

    /** 选择状态改变时的回调 */
    private List<SelectionCallback> callbacks = new ArrayList<SelectionCallback>();
    
    /**用于用户节点校验**/
    private TreeNodeOps listener;
    
    /**选中不可用的提示文本**/
    private String disabledHint;
    
    private UserSelector() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UserSelector getInstance() {
        if (instance == null) {
            instance = new UserSelector();
        }
        return instance;
    }

    public void addCallback(SelectionCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(SelectionCallback callback) {
        callbacks.remove(callback);
    }
    
    public void setListener(TreeNodeOps listener) {
        this.listener = listener;
    }
    
    /**
     * 设置已选及不可用 id列表
     */
    public void setIds(List<Long> sids, List<Long> dids) {
        // Existing list objects are refilled in place rather than replaced, so lists returned
        // earlier by the getters stay live.
        selectedIds.clear();
        disabledIds.clear();

        if (sids != null && sids.size() > 0) {
            selectedIds.addAll(sids);
        }
        if (dids != null && dids.size() > 0) {
            disabledIds.addAll(dids);
        }
    }

    public void setSelected(long uid, boolean isSelected) {
        // Never notifies the listener; bNotifyAdapter is always false here.
        updateSelection(uid, isSelected, false);
    }

    public void setNodeSelected(long uid, boolean isSelected) {
        setSelected(uid, isSelected);
    }

    public boolean isSelected(long uid) {
    	synchronized (selectedIds) {
	        for (int i = 0; i < selectedIds.size(); i++) {
	            // The Long from the list is unboxed, so ids compare by value.
	            if (uid == selectedIds.get(i)) {
	                return true;
	            }
	        }
    	}
        return false;
    }

    public void select(long userId, boolean bNotifyAdapter) {
    	// The listener's containsId can reject the id before the disabled and already-selected
    	// checks run.
    	if (listener != null && listener.containsId(selectedIds, userId)) {
    		return;
    	}
    	
        // Disabled or already selected ids are ignored, so they fire no callback and create no
        // duplicate. Callbacks run before the listener is told.
        if (!isDisabled(userId) && !isSelected(userId)) {
            selectedIds.add(userId);

            for (SelectionCallback callback : callbacks) {
                callback.onSelectionChanged(userId, true);
            }
            
            if (listener != null && bNotifyAdapter) {
            	listener.setChecked(userId, true);
            }
        }
    }
    
    public void deselect(long userId, boolean bNotifyAdapter) {
        int index = -1;

        if (!isSelected(userId)) {
            return;
        }

        for (int i = 0; i < selectedIds.size(); i++) {
            // The Long is unboxed for a value comparison with userId.
            if (selectedIds.get(i) == userId) {
                index = i;
                break;
            }
        }

        if (index >= 0) {
            // Removes by int position, the list's remove(int) overload, not by value.
            selectedIds.remove(index);

            for (SelectionCallback callback : callbacks) {
                callback.onSelectionChanged(userId, false);
            }
	        if (listener != null && bNotifyAdapter) {
	        	listener.setChecked(userId, false);
	        }
        }
    }

    /**
     * 更新选择状态
     *
     * @param userId
     * @param isSelect true: 选择 userId; false:
     *            取消选择
     */
    
    public void updateSelection(long userId, boolean isSelect, boolean bNotifyAdapter) {
        if (isSelect) {
            select(userId, bNotifyAdapter);
        } else {
            deselect(userId, bNotifyAdapter);
        }
    }
    
    /**
     * 更新checkbox的状态
     * @param mUserCheckBox
     * @param uid
     */
    public void bindCheckBox(CheckBox mUserCheckBox, long uid) {
        if (isDisabled(uid)) {
            // Disabled ids are always shown unchecked and cannot be toggled.
            mUserCheckBox.setChecked(false);
            mUserCheckBox.setEnabled(false);
        } else {
            mUserCheckBox.setEnabled(true);
            boolean existUser = isSelected(uid);
			Log.d(getClass().getName(), "existUser: " + existUser);
            mUserCheckBox.setChecked(existUser);
        }
    }
    
    /**
     * 用户点击节点时需要处理的内容
     * @param uid
     */
    public void onUserClicked(Context context, long uid) {
        // Without a listener a click does nothing. A disabled id shows the custom hint, or the
        // default string when no hint is set; any other id is passed to listener.collapse.
        if (listener != null) {
            if (isDisabled(uid)) {
            	if (TextUtils.isEmpty(disabledHint)) {
            		Toast.makeText(context, R.string.tree_user_cant_selected_text, Toast.LENGTH_SHORT).show();
            	} else {
            		Toast.makeText(context, disabledHint, Toast.LENGTH_SHORT).show();
            	}
                return;
            } else {
                listener.collapse(uid);
            }
        }
    }
    
    public boolean isDisabled(long uid) {
        if (disabledIds != null && disabledIds.size() > 0) {
            for (int i = 0; i < disabledIds.size(); i++) {
                if (disabledIds.get(i) == uid) {
                    return true;
                }
            }
        }
        return false;
    }

    public List<Long> getSelectedIds() {
        // Returns the live list; changing it directly fires no callbacks.
        return selectedIds;
    }

    public List<Long> getDisabledIds() {
        return disabledIds;
    }

    public int getLimit() {
        // Only stored and returned here; select does not check it.
        return limit;
    }

    public void setLimit(int n) {
        this.limit = n;
    }

    /**
     * Leaves limit unchanged. The callbacks and listener must be registered again after a reset.
     */
    public void reset() {
        selectedIds.clear();
        disabledIds.clear();

        callbacks.clear();
        
        disabledHint = null;
        
        listener = null;
    }
    
    public void setDisabledHint(String hint) {
    	disabledHint = hint;
    }
    
    public String getDisabledHint() {
    	return disabledHint;
    }

    /**
     * 选择状态改变时的回调接口
     *
     */
    public interface SelectionCallback {
        /**
         * 选择状态发生改变时的事件
         *
         * @param userId
         * @param isSelected 是否被选择
         */
        public void onSelectionChanged(long userId, boolean isSelected);
    }
}
