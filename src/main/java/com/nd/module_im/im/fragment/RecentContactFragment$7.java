package com.nd.module_im.im.fragment;

import android.view.View;

import com.nd.module_im.viewInterface.contacttab.ContactTabItem;
import com.nd.sdp.imapp.fix.Hack;

class RecentContactFragment$7 implements View.OnClickListener {
	final RecentContactFragment fragment;
	final ContactTabItem item;
	
	 RecentContactFragment$7(final RecentContactFragment fragment, final ContactTabItem item) {
		
		if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
		
		this.fragment = fragment;
		this.item = item;
		
	}

	@Override
	public void onClick(View v) {
		item.onClick(fragment.getActivity());
	}
}
