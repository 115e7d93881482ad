/*
 * Loads one page of conversation history for a history view and hands the result back through
 * IView.onMessageGet. The conversation is read from the view once in the constructor.
 * getMoreMessages queries it on the io scheduler and delivers the result on the main thread. A
 * missing conversation and a failed query both report null, so the view must treat null as "no
 * result".
 */
package com.nd.module_im.im.presenter.impl;

import android.support.annotation.NonNull;

import com.nd.module_im.im.presenter.IChatFragment_HistoryPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatFragment_HistoryPresenter implements IChatFragment_HistoryPresenter {
	IChatFragment_HistoryPresenter.IView mView;

	public ChatFragment_HistoryPresenter(@NonNull IChatFragment_HistoryPresenter.IView view) {
		mView = view;
		mConversation = view.getConversation();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Set only in the constructor. If it is null, every getMoreMessages call reports null straight
	 * away.
	 */
	private IConversation mConversation;

    /**
     * 加载聊天记录
     *
     * @param fromTime       查询起点
     * @param getMessageNum   需要多少条消息
     * @param getLatestRecord  为false时查询起点加上getMessageNum
     */
	@Override
	public void getMoreMessages(long fromTime, int getMessageNum, boolean getLatestRecord ) {
		if (mConversation == null) {
			mView.onMessageGet(null);
			return;
		}

		// Example: fromTime 100, getMessageNum 20 and getLatestRecord false query from 120; with
		// true they query from 100 unchanged.
		long from = fromTime;
		if (!getLatestRecord) {
			from += getMessageNum;
		}
		// The query runs on an io thread, and onMessageGet is always called on the main thread.
		mConversation.getHistoryMessages(from, getMessageNum)
				.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<IConversation.QueryHistoryResult>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void call(IConversation.QueryHistoryResult messages) {
						Logger.d("getHistoryMessages", "subscribeOn:" + messages);
						mView.onMessageGet(messages);
					}
				}, new Action1<Throwable>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void call(Throwable throwable) {
						Logger.d("getHistoryMessages", "Throwable:" + throwable.getMessage());
						// Errors end in the same null as a missing conversation, and only the
						// message text is logged.
						mView.onMessageGet(null);
					}
				});
	}
}
