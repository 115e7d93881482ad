package com.nd.module_im.im.fragment;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.observer.IIMDbUpgradeListener;

class RecentContactFragment$8 implements IIMDbUpgradeListener {
	
	MaterialDialog dialog;
	
	final RecentContactFragment fragment;

	 RecentContactFragment$8(final RecentContactFragment fragment) {
		
		if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
		
		this.fragment = fragment;
		
		
	}

	@Override
	public void onUpgradeStatusChanged(final IIMDbUpgradeListener.UPGRADE_STATUS status, final String msg) {
		if (status != null) {
			Logger.d("dbMerge", status + "," + msg);
			
			final Activity activity = fragment.getActivity();
			
			if (activity != null) {
				activity.runOnUiThread(new RecentContactFragment$8$1(this,status,activity,msg));
			}
		}
		
	}

	final void createDialog() {
		if (dialog == null) {
			dialog = new MaterialDialog.Builder(fragment.getActivity()).title(R.string.im_chat_db_update).build();
			dialog.setCancelable(false);
		}
	}
}
