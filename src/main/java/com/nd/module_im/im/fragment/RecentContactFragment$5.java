package com.nd.module_im.im.fragment;

import android.support.v7.widget.RecyclerView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * While the list scrolls, list updates are held back, so rows do not jump under the finger.
 */
class RecentContactFragment$5 extends RecyclerView.OnScrollListener {
	final RecentContactFragment fragment;

	RecentContactFragment$5(final RecentContactFragment fragment) {
		this.fragment = fragment;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		fragment.mPresenter.holdRectContactUpdate(newState != RecyclerView.SCROLL_STATE_IDLE);
	}
}
