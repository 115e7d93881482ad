package com.nd.module_im.im.fragment;

import android.app.Activity;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

class RecentContactFragment$8$1 implements Runnable{
	final IIMDbUpgradeListener.UPGRADE_STATUS status;
	final Activity activity;
	final String msg;
	final RecentContactFragment$8 parent;

	 RecentContactFragment$8$1(final RecentContactFragment$8 parent, final IIMDbUpgradeListener.UPGRADE_STATUS status,
			final Activity activity, final String msg) {
		
		if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
		
		this.parent = parent;
		this.status = status;
		this.activity = activity;
		this.msg = msg;
		
		
	}

	@Override
	public void run() {
		if (parent.fragment.isDetached()) return;
		
		parent.createDialog();
		
		switch (status) {
			case SUCCESS:
				parent.dialog.dismiss();
				ToastUtils.display(activity, R.string.im_chat_db_update_success);
				break;
			case FAIL:
				parent.dialog.dismiss();
				ToastUtils.display(activity, R.string.im_chat_db_update_fail);
				break;
			case PROGRESS:
				String stringMsg = parent.fragment.getString(R.string.im_chat_db_updating, msg);
				parent.dialog.setContent(stringMsg);
				parent.dialog.show();
				break;
		}
	}
}
