/*
 * Reads and sets the group-recommend switch through the group manager's recommend function,
 * calling it on an IO thread and updating the view on the main thread. Each call shows a pending
 * indicator that its subscriber dismisses on completion or error. Both subscriptions go into one
 * composite that destroy clears, and each view access is null-checked first.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.module_im.R;
import com.nd.module_im.im.presenter.IComCfgPresenter;

import nd.sdp.android.im.sdk.group.GroupManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ComCfgPresenter implements IComCfgPresenter{

	IView mView;
	private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
	
	public ComCfgPresenter(IView view){
		mView = view;
	}
	
	@Override
	public void getGroupRecommendStatus() {
		if (mView != null)
		{
			mView.showPending(R.string.im_chat_loading);
		}
		// The switch takes whatever value isEnable emits; on error the pending indicator is
		// dismissed and the switch is left untouched.
		mCompositeSubscription.add(GroupManager.getInstance().getRecommendFunction().isEnable()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Boolean>() {
					@Override
					public void onCompleted() {
						if (mView != null)
						{
							mView.dismissPending();
						}
					}
	
					@Override
					public void onError(Throwable e) {
						if (mView != null)
						{
							mView.dismissPending();
						}
						e.printStackTrace();
					}
	
					@Override
					public void onNext(Boolean enable) {
						if (mView != null)
						{
							mView.setGroupRecommendSwitch(enable);
						}
					}
				})
		);
	}

	@Override
	public void setGroupRecommendStatus(final boolean isChecked) {
		if (mView != null)
		{
			mView.showPending(R.string.im_chat_dealing);
		}
		
		// Chooses enable or disable from the requested state; both return an Observable<Boolean>.
		Observable<Boolean> observable = null;
		if (isChecked) {
			observable = GroupManager.getInstance().getRecommendFunction().enable();
		}else {
			observable = GroupManager.getInstance().getRecommendFunction().disable();
		}
		mCompositeSubscription.add(observable
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Boolean>() {

                    // The switch is set to the requested state on completion, because onNext
                    // ignores the emitted Boolean.
                    @Override
                    public void onCompleted() {
                        if (mView != null)
                        {
                            mView.dismissPending();
                            mView.setGroupRecommendSwitch(isChecked);
                        }
                    }

                    // On failure the switch the user flipped is turned back and a toast reports
                    // the failure.
                    @Override
                    public void onError(Throwable e) {
                        if (mView != null)
                        {
                            mView.dismissPending();
                            mView.toast(R.string.im_chat_operation_failed);
                            mView.reverseGroupRecommendSwitch();
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean isOk) {
                    }
                }));
	}

	@Override
	public void destroy() {
		// clear unsubscribes every held subscription and leaves the composite usable, so the
		// presenter can still start calls afterwards.
		mCompositeSubscription.clear();
	}
}
