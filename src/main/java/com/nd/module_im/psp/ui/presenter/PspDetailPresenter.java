/*
 * Drives the PSP detail screen: it chooses how to load an account from the saved bundle, runs each
 * lookup or action as an Rx stream on an io thread, and lets small observer classes push results
 * back to the view on the main thread. Those observers reach back through the package-visible
 * view, hasFollowed, following and clearHistorySubscription fields. Every stream except the
 * clear-history one joins one composite subscription. release ends them all and removes the status
 * observer, so release has to be the last call.
 */
package com.nd.module_im.psp.ui.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.module_im.psp.ui.contract.PspInfoPresenter;
import com.nd.module_im.psp.ui.view.PspDetailView;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.observer.IOAStatusObserver;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the PSP detail screen. Each stream it starts is added to the subscriptions
 * composite, so release can end them together.
 */
public class PspDetailPresenter implements PspInfoPresenter {

	PspDetailView view;

	private String psp_uri = "";
	private IOAStatusObserver statusObserver;

	/**
	 * Set to true by UriDetailFetcher when a lookup in refresh mode finds the account.
	 */
	boolean hasFollowed;
	private CompositeSubscription subscriptions;
	/**
	 * Kept separately so that a new load by uri or by id can cancel the earlier load of the same
	 * kind before it starts.
	 */
	private Subscription uriSubscription;
	private Subscription idSubscription;


	private Subscription unfollowSubscription;
	private Subscription followSubscription;
	Subscription clearHistorySubscription;

	boolean following;

	public PspDetailPresenter(PspDetailView view) {
		super();
		this.hasFollowed = false;
		this.following = false;
		this.view = view;
		subscriptions = new CompositeSubscription();
		// never runs; only keeps a reference to Hack
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void restoreState(Bundle state) {
		// Bundle keys are tried in this order: PSP_URI, then a non-zero PSP_ID (always with the
		// network fallback), then a serialized detail under psp_info_data.
		psp_uri = state.getString("PSP_URI", "");
		if (!TextUtils.isEmpty(psp_uri)) {
			loadByUri(psp_uri);
		} else if (state.getLong("PSP_ID") != 0L) {
			loadById(state.getLong("PSP_ID"), true);
		} else {
			// With no key and no detail there is nothing to show, and these early returns also
			// skip observeStatus.
			if (!state.containsKey("psp_info_data")) {
				this.view.onInvalidArguments();
				return;
			}
			OfficialAccountDetail info = (OfficialAccountDetail) state.getSerializable("psp_info_data");
			if (info == null) {
				this.view.onInvalidArguments();
				return;
			} else {
				psp_uri = info.getUri() + "";
				// A saved followed flag wins. Otherwise the local store decides, and its fresher
				// copy replaces the saved detail for display.
				if(state.containsKey("PSP_HAS_FOLLOWED")){
					boolean followed = state.getBoolean("PSP_HAS_FOLLOWED");
					this.view.showFollowed(followed);
				} else {
					OfficialAccountDetail update = MyOfficialAccounts.INSTANCE.getOfficialAccount(info.getPsp_id());
					// 如果本地已经有这个Psp，使用本地的更新后的信息去显示
					if (update != null) {
						info = update;
						this.view.showFollowed(this.isFollowable(info));
					}
					// 如果本地没有这个Psp，显示为未关注
					else {
						psp_uri = info.getUri() + "";
						this.view.showFollowed(false);
					}
				}
				this.view.showDetail(info);
			}
		}

		// Runs on all three load paths. On the PSP_ID path psp_uri still holds what was read from
		// PSP_URI.
		this.observeStatus(psp_uri);
	}

	/**
	 * Loads by uri with no network refresh.
	 */
	public void loadByUri(String psp_uri){
		loadByUri(psp_uri,false);
	}

	/**
	 * Must run before release, which sets to null the composite that the new subscription joins.
	 */
	public void loadByUri(String psp_uri, boolean autoUpdateInfo) {

		Observable<OfficialAccountDetail> observable = fetchByUri(psp_uri,autoUpdateInfo);
		if (uriSubscription != null){
			uriSubscription.unsubscribe();
		}

		uriSubscription = observable.subscribe(new PspDetailUriObserver(this));
		subscriptions.add(uriSubscription);
	}

	/**
	 * Follows the same replace-then-add pattern as loadByUri, but this stream emits Result, so the
	 * followed flag travels with the detail.
	 */
	public void loadById(long psp_id, boolean autoUpdateInfo) {
		Observable<Result> observable = fetchById(psp_id,autoUpdateInfo);

		if (idSubscription != null){
			idSubscription.unsubscribe();
		}

		idSubscription = observable.subscribe(new PspDetailResultObserver(this));
		subscriptions.add(idSubscription);
	}

	/**
	 * @param autoUpdateInfo 是否从后台更新PSP信息，如果为true，先读本地信息并显示，然后用网络信息更新一次并显示
	 */
	private Observable<OfficialAccountDetail> fetchByUri(final String psp_uri, boolean autoUpdateInfo) {

		// The fetch runs on an io thread and results arrive on the main thread, where the
		// observers touch the view.
		return Observable.create(new UriDetailFetcher(this,psp_uri,autoUpdateInfo))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	private Observable<Result> fetchById(final long psp_id, final boolean autoUpdateInfo) {
		return Observable.create(new IdDetailFetcher(this,psp_id,autoUpdateInfo))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}


	static class Result {
		public boolean followed;
		public OfficialAccountDetail detail;

		public Result(boolean followed, OfficialAccountDetail detail) {
			this.followed = followed;
			this.detail = detail;
			// never runs; only keeps a reference to Hack
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	/**
	 * Raised by the fetchers when no account is found. The two detail observers turn only this
	 * error into view.onNotFound.
	 */
	static class NotFoundException extends Exception{

		NotFoundException() {
			// never runs; only keeps a reference to Hack
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	@Override
	public void follow(long psp_id, String psp_type) {
		if(followSubscription != null){
			followSubscription.unsubscribe();
		}

		// following stays true until FollowResultObserver completes.
		following = true;
		// psp_type doubles as the title that FollowResultObserver puts into its toast.
		followSubscription = OfficialAccountUtils.subscribeOfficialAccount(psp_id, psp_type)
				.subscribe(new FollowResultObserver(this,psp_type));

		subscriptions.add(followSubscription);
	}

	@Override
	public void unfollow(long psp_id, String psp_uri, String psp_type) {
		if(unfollowSubscription != null){
			unfollowSubscription.unsubscribe();
		}

		// As in follow, psp_type becomes the toast title.
		unfollowSubscription = OfficialAccountUtils.unsubscribeOfficialAccount(psp_id, psp_type)
				.subscribe(new UnfollowResultObserver(this,psp_type));

		subscriptions.add(unfollowSubscription);
	}

	@Override
	public void clearHistory(final Context context, String psp_uri, final String psp_id) {

		// This subscription is not added to the composite, so release does not cancel it.
		// ClearResultObserver releases it on completion.
		clearHistorySubscription = Observable.create(new ClearConversationTask(this,psp_id,psp_uri))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ClearResultObserver(this,context));

	}



	@Override
	public void loadFollowInfo(OfficialAccountDetail oaDetail) {

		// Errors reach only PspErrorLogger, which prints them, so the view gets no failure
		// callback.
		Subscription followSub = Observable.create(new PspFollowInfoLoader(this,oaDetail))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new FollowInfoObserver(this),new PspErrorLogger(this));
		subscriptions.add(followSub);
	}

	/************************************************* 创建快捷方式 ******************************************/
	@Override
	public void createShortcut(final Context context,String psp_id,final String psp_uri) {

		// zip waits for both the display name and the avatar bitmap and emits them as one pair.
		// psp_uri becomes the title that ShortcutObserver puts into the shortcut intent.
		Subscription subscription = Observable.zip(
				ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.PSP,psp_id),
				AvatarManger.instance.getAvatarBitmapObservable(
						MessageEntity.PSP_AGENT,context, psp_id),
				new ShortcutIconCombiner(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ShortcutObserver(this,context,psp_uri));

		subscriptions.add(subscription);
	}

	@Override
	public void release() {
		// Unregisters the observer added by observeStatus before ending the streams. The null
		// check keeps a second call from touching the composite again.
		OAObserverManager.getInstance().removeOAStatusObserver(statusObserver);
		statusObserver = null;
		if (subscriptions != null) {
			subscriptions.unsubscribe();
			subscriptions = null;
		}
	}

	//========================private===================================/

	private void observeStatus(final String psp_uri) {
		// The field keeps this instance so that release can remove the same one.
		statusObserver = new PspStatusObserver(this,psp_uri);

		OAObserverManager.getInstance().addOAStatusObserver(statusObserver);
	}

	boolean isFollowable(OfficialAccountDetail oaDetail) {
		// An account is followable when its type is SUB in any letter case, or ENT with is_visible
		// equal to 1. For example, ENT with is_visible 0, or a null detail, gives false.
		boolean isFollowable = false;
		if (oaDetail != null) {
			if ("SUB".equalsIgnoreCase(oaDetail.getType())) {
				isFollowable = true;
			} else if ("ENT".equalsIgnoreCase(oaDetail.getType())
					&& oaDetail.getIs_visible() == 1) {
				isFollowable = true;
			}
		}
		return isFollowable;
	}
}
