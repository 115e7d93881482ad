/*
 * Selection tree view whose presenter is rooted at an organization read from the hosting
 * activity's intent; everything else is inherited from SelUsersOrgTreeView.
 */
package com.nd.android.mycontact.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.nd.android.mycontact.contract.UserView;
import com.nd.android.mycontact.orgtree.OrgTreePresenter;
import com.nd.sdp.android.common.res.StyleUtils;

/**
 * 选人树组合控件，加载子群
 * 
 */
public class SelUsersOrgTreeView_SubOrg extends SelUsersOrgTreeView {

	public SelUsersOrgTreeView_SubOrg(Context context) {
		super(context);
	}

	public SelUsersOrgTreeView_SubOrg(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SelUsersOrgTreeView_SubOrg(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    /**
     * 以Intent中传入的组织ID和名称作为树的根结点加载树
     * @return OrgTreePresenter对象
     */
    @Override
    protected UserView getPresenter() {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        // A missing orgId extra yields -1 and a missing orgName yields null; both are handed to
        // the presenter as they are.
        long rootOrgId = activity.getIntent().getLongExtra("orgId", -1L);
        String rootOrgName = activity.getIntent().getStringExtra("orgName");
        return new OrgTreePresenter(this, rootOrgId, rootOrgName, 0L);
    }
}
