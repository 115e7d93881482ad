/*
 * Exposes the recommended-group switch (query, turn on, turn off) and joining a recommended group
 * as RxJava Observables. Each public method only wraps one of the static OnSubscribe classes in
 * Observable.create. No request is made until a caller subscribes, the work runs on whatever
 * scheduler the caller subscribes on, and it is repeated for every subscription. Every call builds
 * a fresh DAO from the base URL held by the Configuration singleton, so init must have run before
 * the first subscription. Any exception is printed and delivered through onError.
 */
package nd.sdp.android.im.sdk.group.recommend;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.recommend.dao.JoinRecommendGroupDao;
import nd.sdp.android.im.sdk.group.recommend.dao.RecommendGroupDao;

import rx.Observable;
import rx.Subscriber;

public class RecommendGroupFunctionImpl implements IRecommendGroupFunction {

	public RecommendGroupFunctionImpl() {
		// 仅保留对 Hack 类的引用，不会执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void init(String baseUrl, Context context) {

		// Hands the URL and context to the Configuration singleton; the calls read the URL back
		// from there each time they are subscribed, not when the Observable is built.
		Configuration.getInstance().init(baseUrl, context);
	}

	@Override
	public void logout() {
		// TODO 注销当前用户，释放资源
	}

	@Override
	public Observable<Boolean> isEnable() {
		return Observable.create(new IsEnabledCall(this));
	}

	@Override
	public Observable<Boolean> disable() {

		return Observable.create(new DisableCall(this));
	}

	@Override
	public Observable<Boolean> enable() {

		return Observable.create(new EnableCall(this));
	}

	@Override
	public Observable<Boolean> joinGroup(long groupId, long recommendId) {

		return Observable.create(new JoinGroupCall(this, groupId, recommendId));

	}

	static class IsEnabledCall implements Observable.OnSubscribe<Boolean> {

		final RecommendGroupFunctionImpl impl;

		IsEnabledCall(RecommendGroupFunctionImpl impl) {
			this.impl = impl;
			// 仅保留对 Hack 类的引用，不会执行
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void call(Subscriber<? super Boolean> subscriber) {
			try {
				// A new DAO is built per subscription, so a base URL changed in Configuration
				// takes effect on the next subscribe.
				RecommendGroupDao group = new RecommendGroupDao(Configuration.getInstance().getBaseUrl());
				subscriber.onNext(group.isEnable());
				subscriber.onCompleted();
			} catch (Exception e) {
				e.printStackTrace();
				subscriber.onError(e);
			}

		}
	}

	static class DisableCall implements Observable.OnSubscribe<Boolean> {

		final RecommendGroupFunctionImpl impl;

		DisableCall(RecommendGroupFunctionImpl impl) {
			this.impl = impl;
			// 仅保留对 Hack 类的引用，不会执行
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void call(Subscriber<? super Boolean> subscriber) {
			try {
				(new RecommendGroupDao(Configuration.getInstance().getBaseUrl())).disable();
				// True is emitted whenever disable returns without throwing; a failure never shows
				// up as false, only through onError. EnableCall follows the same pattern.
				subscriber.onNext(true);
				subscriber.onCompleted();
			} catch (Exception e) {
				e.printStackTrace();
				subscriber.onError(e);
			}
		}
	}

	static class EnableCall implements Observable.OnSubscribe<Boolean> {

		final RecommendGroupFunctionImpl impl;

		EnableCall(RecommendGroupFunctionImpl impl) {
			this.impl = impl;
			// 仅保留对 Hack 类的引用，不会执行
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void call(Subscriber<? super Boolean> subscriber) {
			try {
				(new RecommendGroupDao(Configuration.getInstance().getBaseUrl())).enable();
				subscriber.onNext(true);
				subscriber.onCompleted();
			} catch (Exception e) {
				e.printStackTrace();
				subscriber.onError(e);
			}
		}
	}

	/**
	 * Joins on the server first, then refreshes the group locally. False means the join request
	 * returned normally but getGroupFromNet gave null, so nothing was saved locally.
	 */
	static class JoinGroupCall implements Observable.OnSubscribe<Boolean> {

		final RecommendGroupFunctionImpl impl;
		final long groupId;
		final long recommendId;

		JoinGroupCall(RecommendGroupFunctionImpl impl, long groupId, long recommendId) {
			this.impl = impl;
			this.groupId = groupId;
			this.recommendId = recommendId;
			// 仅保留对 Hack 类的引用，不会执行
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void call(Subscriber<? super Boolean> subscriber) {
			try {
				(new JoinRecommendGroupDao(Configuration.getInstance().getBaseUrl(), this.groupId)).join(this.recommendId);
				// Uses the IM SDK's global context and current user URI, not the context passed to
				// init.
				GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
				Group group = groupOperator.getGroupFromNet(this.groupId);
				if (group != null) {
					// Members are saved before the group row; if either save throws, the
					// subscriber gets onError even though the server join already returned.
					groupOperator.dbSaveGroupMemberList(this.groupId, group.getMembersAll());
					groupOperator.dbSaveGroup(group);
					subscriber.onNext(true);
					subscriber.onCompleted();
				} else {
					subscriber.onNext(false);
					subscriber.onCompleted();
				}
			} catch (Exception e) {
				e.printStackTrace();
				subscriber.onError(e);
			}

		}
	}
}
