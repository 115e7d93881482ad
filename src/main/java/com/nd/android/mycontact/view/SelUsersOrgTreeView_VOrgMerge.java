/*
 * Selection tree view that uses the two factory hooks of SelUsersOrgTreeView to swap in
 * VirtualOrgTreePresenter as its data source and VOrgMergeTreeAdapter for the tree list.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.android.mycontact.adapter.TreeNodeAdapter;
import com.nd.android.mycontact.adapter.VOrgMergeTreeAdapter;
import com.nd.android.mycontact.contract.UserView;
import com.nd.android.mycontact.tree.OrgTree;
import com.nd.android.mycontact.orgtree.VirtualOrgTreePresenter;

/**
 * 选人树组合控件，合并虚拟组织
 * 
 */
public class SelUsersOrgTreeView_VOrgMerge extends SelUsersOrgTreeView {

	public SelUsersOrgTreeView_VOrgMerge(Context context) {
		super(context);
	}

	public SelUsersOrgTreeView_VOrgMerge(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelUsersOrgTreeView_VOrgMerge(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


    @Override
    protected UserView getPresenter() {
        // Called from the inherited loadData, so each reload builds a fresh presenter.
        return new VirtualOrgTreePresenter(this);
    }

    @Override
    protected TreeNodeAdapter createTreeAdapter(OrgTree orgTree) {
        // Used by the inherited initTree when onOrgLoaded delivers the tree.
        return new VOrgMergeTreeAdapter(orgTree);
    }
}
