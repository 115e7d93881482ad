/*
 * Coordinates background syncing of friend groups, friends, the blacklist, concerns and friend
 * requests with the server. update fetches the server's revision set on an io thread, stores it in
 * synRevision and calls syncAll, which starts one Rx job per category. Each job reads its local
 * revision from FriendConfig, chooses a full init or a delta sync, saves the new revision and
 * reports success on the main thread through OnSynListener. A non-null subscription field marks a
 * job that is running, so the same category is not started twice. init must provide the modules
 * before update runs, and close cancels everything and drops the shared instance.
 */
package nd.sdp.android.im.contact.friend;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.net.HttpURLConnection;

import nd.sdp.android.im.contact.friend.http.FriendDaoManager;
import nd.sdp.android.im.contact.friend.model.FriendSynRevison;
import nd.sdp.android.im.contact.friend.module.BlackListModule;
import nd.sdp.android.im.contact.friend.module.ConcernModule;
import nd.sdp.android.im.contact.friend.module.FriendModule;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class FriendSyner {
	/**
	 * getInstance creates this on first use and close resets it to null, so the next getInstance
	 * call builds a new syner.
	 */
	private static FriendSyner instance;
	
	/**
	 * These are package-private so that ConcernSyncCall, FriendRequestSyncCall and their
	 * subscribers can read the modules and the shared state below.
	 */
	FriendModule friendModule;
	BlackListModule blackListModule;
	ConcernModule concernModule;

	/**
	 * update replaces this on each run so that the preferences file matches the uid current at
	 * that time. close sets it to null.
	 */
	FriendConfig friendConfig;
	/**
	 * Holds the server revisions from the latest update. syncAll does nothing while this is null.
	 */
	FriendSynRevison synRevision;
	OnSynListener listener;
	
	/**
	 * Non-null while a revision fetch is running. update starts no new fetch until it is cleared.
	 */
	Subscription updateSubscription;

	/**
	 * Each of these is set while that category's job runs, and the job's subscriber clears it on
	 * any callback. The matching sync method skips its work while the field is set.
	 */
	Subscription friendSubscription;
	Subscription friendGroupSubscription;
	Subscription blackListSubscription;
	Subscription concernSubscription;
	Subscription friendRequestSubscription;
	
	/**
	 * Double-checked lazy creation, so the lock is taken only while no instance exists yet.
	 */
	public static FriendSyner getInstance() {
		if(instance == null) {
			synchronized (FriendSyner.class) {
				if(instance == null) {
					instance = new FriendSyner();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * The constructor is public, so syners can also be created apart from the shared instance.
	 */
	public FriendSyner() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Call this before update. If a module is null, its sync methods skip their work. friendModule
	 * covers groups, friends and friend requests.
	 */
	public void init(FriendModule friendModule, BlackListModule blackListModule, ConcernModule concernModule) {
		this.friendModule = friendModule;
		this.blackListModule = blackListModule;
		this.concernModule = concernModule;
	}

	public void setListener(OnSynListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Unsubscribes the revision fetch and every category job, then nulls each field so that a
	 * later call can start that work again.
	 */
	public void close() {
		if(updateSubscription != null) {
			updateSubscription.unsubscribe();
			updateSubscription = null;
		}
		
		if(friendGroupSubscription != null) {
			friendGroupSubscription.unsubscribe();
			friendGroupSubscription = null;
		}

		if(friendSubscription != null) {
			friendSubscription.unsubscribe();
			friendSubscription = null;
		}
		
	   if(friendRequestSubscription != null) {
        	friendRequestSubscription.unsubscribe();
           friendRequestSubscription = null;
       }
		
		if(blackListSubscription != null) {
			blackListSubscription.unsubscribe();
			blackListSubscription = null;
		}

		if(concernSubscription != null) {
			concernSubscription.unsubscribe();
			concernSubscription = null;
		}
		friendConfig = null;
		friendModule = null;
		blackListModule = null;
		listener = null;
		// The next getInstance call builds a new syner, which needs init and setListener again.
		instance = null;
	}
	
	/**
	 * Starts a friend-group sync unless friendModule is missing or a group sync is already
	 * running. The body runs on an io thread, and the result is observed on the main thread.
	 */
	private void syncFriendGroups() {
		if(friendModule != null && friendGroupSubscription == null) {
			friendGroupSubscription = Observable.create(new Observable.OnSubscribe<Object>() {

				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void call(Subscriber<? super Object> subscriber) {
					try {
						long local = friendConfig.getSynTagRev();
						long server = synRevision.tagRev;

						// -1 means never synced, so a full init runs. A local value below tagRev
						// runs a delta, so local 3 and server 7 calls synFriendGroup(3). Otherwise
						// the data is already current, and the return skips onNext, so the
						// listener is not called.
						if(local == -1) {
							friendModule.initFriendGroup();
						} else if(local < synRevision.tagRev) {
							server = friendModule.synFriendGroup(local);
						} else {
							// do nothing
							return;
						}
                        // The revision is saved only after the init or delta succeeds, so a
                        // failure keeps the old revision for the next attempt.
                        friendConfig.saveSynTagRev(server);
                        subscriber.onNext(null);
					} catch(DaoException e) {
						e.printStackTrace();
                        // A 409 conflict triggers a full reload, after which tagRev from
                        // synRevision is stored as the local revision.
                        if (e.getStatus().getCode() == HttpURLConnection.HTTP_CONFLICT) {
                            try{
                                friendModule.initFriendGroup();
                                friendConfig.saveSynTagRev(synRevision.tagRev);
                                subscriber.onNext(null);
                            } catch(Exception e2) {
                                e2.printStackTrace();
                                subscriber.onError(e2);
                            }
                        } else {
                            subscriber.onError(e);
                        }
					} catch (Exception e) {
						e.printStackTrace();
						subscriber.onError(e);
					} finally{
                        // This runs on every path, including the early return, so one of the
                        // callbacks below always clears friendGroupSubscription.
                        subscriber.onCompleted();
                    }
				}
				
			}).subscribeOn(Schedulers.io())
			  .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {

				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onCompleted() {
					friendGroupSubscription = null;
				}

				@Override
				public void onError(Throwable e) {
					friendGroupSubscription = null;
				}

				@Override
				public void onNext(Object t) {
					// The listener hears only about a reload or a delta that completed.
					friendGroupSubscription = null;
					
					if(listener != null) {
						listener.onInitFriendGroup();
					}
				}
				
			});
		}
	}

	/**
	 * Follows the same flow as syncFriendGroups, keyed on friendRev, and reports through
	 * onInitFriend.
	 */
	private void syncFriends() {
		if(friendModule != null && friendSubscription == null) {
			friendSubscription = Observable.create(new Observable.OnSubscribe<Object>() {

				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void call(Subscriber<? super Object> subscriber) {
					try {
						long local = friendConfig.getSynFriendRev();
						long server = synRevision.friendRev;

						// Full load on first run, otherwise a delta from the stored revision when
						// the server is ahead.
						if(local == -1) {
							friendModule.initFriends();
						} else if(local < synRevision.friendRev) {
							server = friendModule.synFriends(local);
						} else {
							// do nothing
							return;
						}
						
						friendConfig.saveSynFriendRev(server);
                        subscriber.onNext(null);
					} catch(DaoException e) {
						e.printStackTrace();
                        // A 409 conflict reloads all friends and stores friendRev as current.
                        if (e.getStatus().getCode() == HttpURLConnection.HTTP_CONFLICT) {
                            try{
                                friendModule.initFriends();
                                friendConfig.saveSynFriendRev(synRevision.friendRev);
                                subscriber.onNext(null);
                            } catch(Exception e2) {
                                subscriber.onError(e2);
                                e2.printStackTrace();
                            }
                        } else {
                            subscriber.onError(e);
                        }
					} catch (Exception e) {
						e.printStackTrace();
						subscriber.onError(e);
					} finally{
                        subscriber.onCompleted();
                    }
				}

			}).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {

				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onCompleted() {
					friendSubscription = null;
				}

				@Override
				public void onError(Throwable e) {
					friendSubscription = null;
				}

				@Override
				public void onNext(Object t) {
					friendSubscription = null;

					if(listener != null) {
						listener.onInitFriend();
					}
				}

			});
		}
	}
	
	/**
	 * Follows the same flow for the blacklist. It is gated on blackListModule rather than
	 * friendModule and reports through onInitBlackList.
	 */
	private void syncBlackList() {
		if(blackListModule != null && blackListSubscription == null) {
			blackListSubscription = Observable.create(new Observable.OnSubscribe<Object>() {

				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void call(Subscriber<? super Object> subscriber) {
					try {
						long local = friendConfig.getSynBlackListRev();
						long server = synRevision.blackListRev;

						if(local == -1) {
							blackListModule.initBlackList();
						} else if(local < synRevision.blackListRev) {

							server = blackListModule.synBlackList(local);
						} else {
							// do nothing
							return;
						}

						friendConfig.saveSynBlackListRev(server);
                        subscriber.onNext(null);
					} catch(DaoException e) {
						e.printStackTrace();
                        // A 409 conflict reloads the whole blacklist and stores blackListRev as
                        // current.
                        if (e.getStatus().getCode() == HttpURLConnection.HTTP_CONFLICT) {
                            try{
                                blackListModule.initBlackList();
                                friendConfig.saveSynBlackListRev(synRevision.blackListRev);
                                subscriber.onNext(null);
                            } catch(Exception e2) {
                                subscriber.onError(e2);
                                e2.printStackTrace();
                            }
                        } else {
                            subscriber.onError(e);
                        }
					} catch (Exception e) {
						e.printStackTrace();
						subscriber.onError(e);
					} finally{
                        subscriber.onCompleted();
                    }
				}

			}).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {

				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onCompleted() {
					blackListSubscription = null;
				}

				@Override
				public void onError(Throwable e) {
					blackListSubscription = null;
				}

				@Override
				public void onNext(Object t) {
					blackListSubscription = null;

					if(listener != null) {
						listener.onInitBlackList();
					}
				}

			});
		}
	}
	
	/**
	 * 同步 分组、好友、黑名单
	 */
	final void syncAll() {
		// Without server revisions there is nothing to compare local revisions against, so nothing
		// starts before update succeeds.
		if(synRevision == null) {
			return;
		}

		// Each call starts an independent job on the io scheduler. The categories follow no fixed
		// order, and a failure in one does not stop the others.
		syncFriendGroups();
		syncFriends();
		syncBlackList();
		syncConcern();
		syncFriendRequest();
	}

	/**
	 * 同步 特别关心
	 */
	final void syncConcern() {
		// The work and the result handling live in ConcernSyncCall and ConcernSubscriber, which
		// reach this syner through their syner field.
		if(concernModule != null && concernSubscription == null) {
			ConcernSyncCall call = new ConcernSyncCall();
			call.syner = this;
			ConcernSubscriber subscriber = new ConcernSubscriber();
			subscriber.syner = this;
			concernSubscription = Observable.create(call).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
		}
	}

	/**
	 * 同步 好友请求
	 */
	final void syncFriendRequest() {
		// Gated on friendModule, because FriendRequestSyncCall loads requests through
		// FriendModule.
		if(friendModule != null && friendRequestSubscription == null) {
			FriendRequestSyncCall call = new FriendRequestSyncCall();
			call.syner = this;
			FriendRequestSubscriber subscriber = new FriendRequestSubscriber();
			subscriber.syner = this;
			friendRequestSubscription = Observable.create(call).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
		}
	}
	
	/**
	 * Fetches the server revisions on an io thread, and on success runs syncAll from that same
	 * thread. A call made while a fetch is running is ignored.
	 */
	public void update() {
		if(updateSubscription == null) {
            // A new FriendConfig opens the preferences file of the current uid.
            friendConfig = new FriendConfig();
			Observable.create(new Observable.OnSubscribe<FriendSynRevison>() {

				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void call(Subscriber<? super FriendSynRevison> subscriber) {
					try {
						// Whatever is returned, including null, becomes synRevision, and a null
						// value leaves syncAll with nothing to do.
						subscriber.onNext(FriendDaoManager.getFriendSynRevison(null));
					} catch (Exception e) {
						e.printStackTrace();
						subscriber.onError(e);
					} finally{
                        subscriber.onCompleted();
                    }
				}
			}).subscribeOn(Schedulers.io()).subscribe(new Subscriber<FriendSynRevison>() {

						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onStart() {
							// Set before the io work starts, so a terminal callback always clears it.
							updateSubscription = this;
						}

						@Override
						public void onCompleted() {
							updateSubscription = null;
						}

						@Override
						public void onError(Throwable e) {
							updateSubscription = null;
						}

						@Override
						public void onNext(FriendSynRevison t) {
							// Stored before syncAll so that every category job reads these
							// revisions.
							synRevision = t;
							// Cleared before the category jobs start, so another update can be
							// issued while they run. Their own subscription fields prevent
							// duplicate jobs.
							updateSubscription = null;
							syncAll();
						}

					});
		}
	}
	/**
	 * Callbacks arrive on the main thread, one per category each time that category was loaded or
	 * updated. A category that is already current, or whose sync failed, sends nothing.
	 */
	public interface OnSynListener{
		public void onInitFriendGroup();
		public void onInitFriend();
        public void onInitFriendRequest();
		public void onInitBlackList();
		public void onInitConcern();
	}
}
