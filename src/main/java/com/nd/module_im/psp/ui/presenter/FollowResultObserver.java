package com.nd.module_im.psp.ui.presenter;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import rx.Subscriber;

/**
 * Handles the stream started by follow. It toasts the outcome using title as the name and passes
 * the emitted detail to the view.
 */
class FollowResultObserver extends Subscriber<Object> {
	final String title;
	final PspDetailPresenter presenter;

	FollowResultObserver(PspDetailPresenter presenter, String title) {
		super();
		this.presenter = presenter;
		this.title = title;
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNext(Object object) {
		// The emitted object must be an OfficialAccountDetail, or the cast throws.
		this.onFollowed((OfficialAccountDetail) object);
	}

	@Override
	public void onCompleted() {
		presenter.view.hideProgress();
		// Only completion resets following.
		this.presenter.following = false;
	}

	@Override
	public void onError(Throwable e) {
		// The toast shows the error's own message text.
		ToastUtils.display(presenter.view.getContext(), e.getMessage());
		presenter.view.hideProgress();
	}

	public void onFollowed(OfficialAccountDetail oaDetail){
		ToastUtils.display(presenter.view.getContext(),
				OfficialAccountUtils.getResultMessage(true, title, true));

		this.presenter.view.onFollowed(oaDetail);
	}
}
