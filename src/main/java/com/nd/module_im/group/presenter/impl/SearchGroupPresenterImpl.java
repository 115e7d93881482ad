/*
 * Runs keyword group searches and recommended-group lookups for a view, calling the IM SDK on an
 * IO thread and returning results on the Android main thread. Keyword searches that replace the
 * list go through a debounced subject, while page appends start at once. Both paths end in
 * startSearchGroupAsync, which cancels any search still running so only the newest one reaches the
 * view. Recommendations cancel and resubscribe the same way through their own field, and every
 * subscription joins one composite so release() can stop them together.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.CrashReportManager;
import com.nd.module_im.group.presenter.ISearchGroupPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class SearchGroupPresenterImpl implements ISearchGroupPresenter {
	ISearchGroupView mView;

	private CompositeSubscription compositeSubscription;
	private Subscription searchGroupSubscription;
	private Subscription recommendGroupSubscription;
	/**
	 * Receives replace-mode search requests; its only subscriber is the debounced pipeline set up
	 * in the constructor.
	 */
	private final PublishSubject<SearchGroupParam> mSearchSubject = PublishSubject.create();

	public SearchGroupPresenterImpl(ISearchGroupView mView) {
		super();
		this.mView = mView;
		this.compositeSubscription = new CompositeSubscription();
		// non-append searches are debounced so that fast typing only triggers the last query
		Subscription searchSubscription = this.mSearchSubject.debounce(500, TimeUnit.MILLISECONDS)
				.subscribe(new Action1<SearchGroupParam>() {
					@Override
					public void call(SearchGroupParam param) {
						if (param != null) {
							// RxJava 1 debounce emits on the computation scheduler by default, so
							// this call runs off the caller's thread, unlike append searches.
							startSearchGroupAsync(param.key, param.start, param.size, param.append);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable e) {
						CrashReportManager.postException(e);
					}
				});

		compositeSubscription.add(searchSubscription);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void searchGroupByKey(String key, int start, int size, boolean append) {
		// Appends fetch the next page of the current results, so they skip the 500 ms wait. If
		// "a", "ab" and "abc" are typed within 500 ms of each other, only "abc" is searched.
		if (append) {
			startSearchGroupAsync(key, start, size, append);
		} else {
			mSearchSubject.onNext(new SearchGroupParam(key, start, size, append));
		}
	}

	@Override
	public void getRecommendGroups(int start, int size, final boolean append) {
		Observable<List<Group>> task = getRecommendGroupObservable(start, size);
		// Cancelling the earlier request stops a slow old response from reaching the view after a
		// newer one.
		if (recommendGroupSubscription != null) {
			recommendGroupSubscription.unsubscribe();
		}
		recommendGroupSubscription = task.subscribe(new Subscriber<List<Group>>() {
			@Override
			public void onCompleted() {
				if (mView != null)
					mView.onGetRecommendComplete();
			}

			@Override
			public void onError(Throwable e) {
				if (mView != null) {
					mView.onGetRecommendError(e);
				}
			}

			@Override
			public void onNext(List<Group> groups) {
				if (mView != null) {
					mView.onGetRecommendResult(groups, append);
				}
			}
		});
		compositeSubscription.add(recommendGroupSubscription);
	}

	/**
	 * Synchronized because it is entered from the caller's thread for appends and from the
	 * debounce thread for new queries, and both paths read and replace searchGroupSubscription.
	 */
	final synchronized void startSearchGroupAsync(String key, int start, int size, final boolean append) {
		Observable<List<Group>> task = getSearchGroupObservable(key, start, size);
		if (searchGroupSubscription != null) {
			searchGroupSubscription.unsubscribe();
		}
		searchGroupSubscription = task
				.subscribe(new Subscriber<List<Group>>() {
					@Override
					public void onCompleted() {
						if (mView != null)
							mView.onSearchComplete();
					}

					@Override
					public void onError(Throwable e) {
						if (mView != null) {
							mView.onSearchError(e);
						}
						if (e != null) {
							e.printStackTrace();
						}
					}

					@Override
					public void onNext(List<Group> groups) {
						if (mView != null) {
							mView.onSearchResult(groups, append);
						}
					}
				});
		compositeSubscription.add(searchGroupSubscription);
	}

	private Observable<List<Group>> getSearchGroupObservable(final String key, final int start, final int size) {
		// The SDK query runs on an IO thread on subscription, and emissions are observed on the
		// main thread, so the view callbacks can update UI.
		return Observable.create(new Observable.OnSubscribe<List<Group>>() {
			@Override
			public void call(Subscriber<? super List<Group>> subscriber) {
				try {
					List<Group> groups = _IMManager.instance.getMyGroups().searchGroup(
							GroupSearchType.GroupSearchByKeyword, key, start, size);
					// A null list from the SDK becomes an error carrying the localized not-found
					// text, so the view receives it through onSearchError instead of a null
					// result.
					if (groups == null) {
						subscriber.onError(new Throwable(AppFactory.instance()
								.getApplicationContext().getString(R.string
								.im_chat_group_not_found_by_keyword)));
					} else {
						subscriber.onNext(groups);
					}
				} catch (ResourceException | DbException e) {
					e.printStackTrace();
					subscriber.onError(e);
				} finally {
					// Completion is signalled in finally, so it runs on every path: after onNext
					// on success and also after onError.
					subscriber.onCompleted();
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	private Observable<List<Group>> getRecommendGroupObservable(final int start, final int size) {
		return Observable.create(new Observable.OnSubscribe<List<Group>>() {
			@Override
			public void call(Subscriber<? super List<Group>> subscriber) {
				try {
					List<Group> groups = _IMManager.instance.getMyGroups().
							getRecomGroup(start, size);
					if (groups == null) {
						subscriber.onError(new Throwable(AppFactory.instance()
								.getApplicationContext().getString(R.string
								.im_chat_group_not_found_by_keyword)));
					} else {
						subscriber.onNext(groups);
					}
				} catch (ResourceException e) {
					e.printStackTrace();
					subscriber.onError(e);
				} finally {
					subscriber.onCompleted();
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	@Override
	public void release() {
		// Setting the field to null makes a second release() do nothing.
		if (compositeSubscription != null) {
			compositeSubscription.unsubscribe();
			compositeSubscription = null;
		}
	}

	/**
	 * Carries one search request's arguments through mSearchSubject to the debounced subscriber.
	 */
	static class SearchGroupParam {
		String key;
		int start;
		int size;
		boolean append;

		public SearchGroupParam(String key, int start, int size, boolean append) {
			this.key = key;
			this.start = start;
			this.size = size;
			this.append = append;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
