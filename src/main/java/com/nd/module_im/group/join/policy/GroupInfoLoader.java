/*
 * Source for PayHandler's zip: on subscribe, it fetches the group's extended info map
 * synchronously, emits it once and completes. A ResourceException is printed and sent to onError
 * instead.
 */
package com.nd.module_im.group.join.policy;

import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import rx.Observable;
import rx.Subscriber;

class GroupInfoLoader implements Observable.OnSubscribe {
	final PayHandler owner;
	final long groupId;

	GroupInfoLoader(PayHandler payHandler, long groupId) {
		this.owner = payHandler;
		this.groupId = groupId;
	}

	@Override
	public void call(Object t) {
		// Observable.create hands over a raw subscriber, and this cast narrows it to the map type
		// the zip expects.
		emitGroupInfo((Subscriber<? super Map<String, Object>>) t);
	}

	public void emitGroupInfo(Subscriber<? super Map<String, Object>> subscriber) {
		// An already unsubscribed subscriber gets no fetch and no events.
		if (!subscriber.isUnsubscribed()) {
			Map<String, Object> groupMap = null;
			try {
				groupMap = new Group(groupId).getGroupExtInfo();
			} catch (ResourceException e1) {
				e1.printStackTrace();
				subscriber.onError(e1);
				// Returning here keeps onNext and onCompleted from following an error.
				return;
			}
			subscriber.onNext(groupMap);
			subscriber.onCompleted();
		}
	}
}
