package com.nd.module_im.psp.ui.presenter;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

/**
 * Toasts the result of clearing the conversation's messages, which clearHistory starts.
 */
class ClearResultObserver extends Subscriber<Boolean> {

	final Context context;
	final PspDetailPresenter presenter;

	ClearResultObserver(PspDetailPresenter presenter,Context context) {
		super();
		this.presenter = presenter;
		this.context = context;
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onNext(Boolean  result) {
		this.showResult(result);
	}

	@Override
	public void onCompleted() {
		// Releases the clearHistorySubscription set in clearHistory. It is not in the presenter's
		// composite, so this is the only place it is ended.
		presenter.clearHistorySubscription.unsubscribe();

	}

	@Override
	public void onError(Throwable e) {
		e.printStackTrace();
		ToastUtils.display(context,
				context.getString(R.string.im_psp_op_failed));
	}

	public void showResult(Boolean result){

		// false means deleteAllMessages reported failure. A null result throws when it is unboxed.
		if(!result){
			ToastUtils.display(context,
					context.getString(R.string.im_psp_op_failed));
		}else{
			ToastUtils.display(context,
					context.getString(R.string.im_chat_clear_chat_recorder_sucs));
		}
	}
}
