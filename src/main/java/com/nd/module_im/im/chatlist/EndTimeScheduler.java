/*
 * Rx function that keeps the list passing through and adds a delayed re-emission for each
 * conversation carrying an end-time extension. That re-emission fires after the end time's
 * extension has been removed.
 */
package com.nd.module_im.im.chatlist;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import rx.Observable;

/**
 * 根据EndTime定时移除会话EndTime扩展信息的stream
 */
class EndTimeScheduler implements rx.functions.Func1 {

	final ChatListLoader owner;

	EndTimeScheduler(ChatListLoader owner) {
		this.owner = owner;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object call(Object t) {
		return scheduleRemovals((List<IConversation>) t);
	}
	
	public Observable<List<IConversation>> scheduleRemovals(List<IConversation> cs) {
		Observable<List<IConversation>> result = Observable.just(cs);
		for (IConversation c : cs) {
			IConversationExt_EndTime ext = c.getExtraInfo(IConversationExt_EndTime.class);
			if (ext != null && ext.getEndTime() > 0) {
				// The end time minus server time times 1000, plus 1, so the timer fires just after
				// the end time. For end time 10000 and server time 8, the delay is 10000 - 8000 +
				// 1 = 2001 ms.
				long timerTime = ext.getEndTime() - _IMManager.instance.getServerTime() * 1000 + 1;
				
				String convId = c.getConversationId();
				Observable<List<IConversation>> delayedRemoval = Observable.timer(timerTime, TimeUnit.MILLISECONDS)
						.map(new ExtraInfoRemover(this, convId));
				
				// Merging makes the returned stream emit the original list first, then a fresh
				// full list each time one of these timers fires.
				result = result.mergeWith(delayedRemoval);
			}
		}
		return result;
	}

}
