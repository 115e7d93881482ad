/*
 * Runs keyword searches over a conversation's history and reports success or failure back to the
 * search view. Each search runs on the io scheduler and delivers on the main thread.
 * mIsGettingData stays true while a search is running, so the view can poll isGettingData before
 * starting another. The latest subscription is kept for cancel. Every subscription also goes into
 * a composite that onDestroy unsubscribes before dropping the view.
 */
package com.nd.module_im.im.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.im.presenter.IChatHistoryMsgSearchPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import java.util.List;

/**
 * 查询聊天记录的Presenter
 */
public class ChatHistroyMsgSearchPresenter implements IChatHistoryMsgSearchPresenter {
	IChatHistoryMsgSearchPresenter.IView mSearchCallback;

	/**
	 * Collects every search subscription. After onDestroy unsubscribes it, RxJava unsubscribes any
	 * later addition at once.
	 */
	private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
	IConversation mConversation;
	/**
	 * Set true on the io thread when the query starts and set false on the main thread in every
	 * callback.
	 */
	boolean mIsGettingData; // 是否正在查询数据
	private Subscription mSearchSubscription;

	public ChatHistroyMsgSearchPresenter(@NonNull IChatHistoryMsgSearchPresenter.IView view) {
		mSearchCallback = view;
		mConversation = mSearchCallback.getConversation();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void searchHistoryMsg(final String keyword, final long start, final int count, final String startTime, final String endTime) {
		// Only the latest subscription is stored. A new search does not cancel the previous one
		// unless cancel is called first.
		mSearchSubscription = Observable.create(new Observable.OnSubscribe<List<ISDPMessage>>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void call(Subscriber<? super List<ISDPMessage>> task) {
				mIsGettingData = true;
				List<ISDPMessage> sdpMessages;
				try {
					sdpMessages = mConversation.searchHistory(keyword, start, count, startTime, endTime);
					// A null result is turned into an error, so the view gets onSearchFail instead
					// of a null list.
					if (sdpMessages == null) {
						task.onError(new Throwable());
						return;
					}
					task.onNext(sdpMessages);
				} catch (Exception e) {
					task.onError(e);
				} finally {
					// Runs after onNext and after onError alike. After an error the terminal event
					// has already been sent, so the view still sees a single outcome.
					task.onCompleted();
				}
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()) // 在ui线程订阅
				.subscribe(new Subscriber<List<ISDPMessage>>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void onCompleted() {
						mIsGettingData = false;
					}

					@Override
					public void onError(Throwable e) {
						mIsGettingData = false;
						// The view is null after onDestroy, so a late result is dropped.
						if (mSearchCallback != null) {
							mSearchCallback.onSearchFail();
						}
					}

					@Override
					public void onNext(List<ISDPMessage> sdpMessages) {
						mIsGettingData = false;
						if (mSearchCallback != null) {
							mSearchCallback.onSearchSuccess(sdpMessages);
						}
					}
				});

		mCompositeSubscription.add(mSearchSubscription);
	}

	@Override
	public boolean isGettingData() {
		return mIsGettingData;
	}

	@Override
	public void cancel(){
		// 取消上次查询
		if (mSearchSubscription != null && !mSearchSubscription.isUnsubscribed()){
			// Only the most recent search is cancelled, and its callbacks no longer reach the
			// view.
			mSearchSubscription.unsubscribe();
		}
	}

	@Override
	public void onDestroy(){
		if (mCompositeSubscription != null) {
			mCompositeSubscription.unsubscribe();
		}

		// 取消上次查询
		if (mSearchSubscription != null && !mSearchSubscription.isUnsubscribed()) {
			mSearchSubscription.unsubscribe();
		}

		// Cleared last, so callbacks that are still queued find no view.
		mSearchCallback = null;
	}
}
