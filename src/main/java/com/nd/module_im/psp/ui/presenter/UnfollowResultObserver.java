package com.nd.module_im.psp.ui.presenter;

import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import rx.Subscriber;

/**
 * Handles the stream started by unfollow. The emitted object must be an
 * OfficialAccountDetail, or the cast throws.
 */
class UnfollowResultObserver extends Subscriber<Object> {

	final String title;
	final PspDetailPresenter presenter;

	UnfollowResultObserver(PspDetailPresenter presenter, String title) {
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
		this.onUnfollowed((OfficialAccountDetail) object);
    }

	@Override
	public void onCompleted() {
		// The progress indicator is hidden on both completion and error.
		presenter.view.hideProgress();
	}

	@Override
	public void onError(Throwable e) {
		e.printStackTrace();
		ToastUtils.display(presenter.view.getContext(), e.getMessage());
		presenter.view.hideProgress();
	}

	public void onUnfollowed(OfficialAccountDetail oaDetail) {
		ToastUtils.display(presenter.view.getContext(),
				OfficialAccountUtils.getResultMessage(false, title, true));

		presenter.view.onUnfollowed(oaDetail);
	}
}
