/*
 * Tracks whether group levels are enabled, keeps the level definitions in a local database and
 * refreshes them from the server. updateAllGroupLevelInfo allows one refresh per SYNC_INTERVAL,
 * using a timestamp that the GroupOperator stores. getGroupLevelByID reads the database first and
 * fetches only when the level is missing. Both routes go through fetchLevelUpdate, which shares
 * one in-flight PublishSubject so that overlapping callers join a single request. A fetch that
 * returns items enables the function, while a DaoException with a particular code disables it,
 * clears the cache and notifies listeners.
 */
package nd.sdp.android.im.sdk.group.level;

import android.content.Context;
import android.util.Log;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.model.GroupConfig;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelDbOperator;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.group.level.http.GetGroupLevelInfoDao;
import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelInfoList;
import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelSetting;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 群等级功能操作类
 *
 */

public class GroupLevelFunction implements IGroupLevelFunction {

	/**
	 * 1 × 24 × 60 × 60 × 1000 = 86,400,000 ms, one day, which fits in int arithmetic before
	 * widening.
	 */
	public static final long SYNC_INTERVAL = 1 * 24 * 60 * 60 * 1000;
	private static GroupLevelFunction instance = new GroupLevelFunction();
	/** 群等级功能是否可用*/
	boolean enabled = false;
	/**
	 * Set once the flag has been read from GroupConfig, so the config is read at most once until
	 * logout clears it.
	 */
	boolean initialized = false;

	/**
	 * Non-null only while a fetch is running; it is cleared when that fetch completes or fails.
	 */
	PublishSubject<Boolean> levelSubject ;
	private List<IGroupLevelFunctionListener> listeners = new ArrayList<>();

	private GroupLevelFunction() {
	}

	final synchronized void loadEnableState(){
		Log.e("levelTest", "init");
		if(!initialized){
			enabled = GroupConfig.getInstance().isGroupLevelEnable();
			Log.e("levelTest", "Function Enable:"+enabled);

			initialized = true;
		}
	}

	public static GroupLevelFunction getInstance() {
		return instance;
	}


	/**
	 * 更新群等级信息
	 *
	 * 该函数会对上次更新时间进行判断，如果大于指定间隔，则进行一次群等级信息更新
	 * @param context 调用上下文
	 * @param operator 数据库操作对象
     */
	@Override
	public void updateAllGroupLevelInfo(final Context context, final GroupOperator operator) {
		loadEnableState();

		Log.e("levelTest", "updateAllGroupLevelInfo Context:"+context+" operator:"+operator);

		if(context == null || operator == null){
			return;
		}
		// Example: a sync 10 hours ago gives 36,000,000 < 86,400,000, so the method returns
		// without fetching.
		long lastSyncTime = operator.getGroupLevelSynTime();
		Log.e("levelTest", "lastSyncTime :"+lastSyncTime+" CurTime:"+System.currentTimeMillis() + " Interval:"+(System.currentTimeMillis() - lastSyncTime) + " SYNC_INTERVAL:"+SYNC_INTERVAL);

		if (System.currentTimeMillis() - lastSyncTime < SYNC_INTERVAL) {
			//间隔一天同步
			return ;
		}
		Log.e("levelTest", "start Update");

		fetchLevelUpdate(context)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Boolean>() {
					@Override
					public void onCompleted() {
						Log.e("levelTest", "updateAllGroupLevelInfo Completed");
					}

					// Errors are dropped and no sync time is saved, so the next call tries again.
					@Override
					public void onError(Throwable e) {

					}

					@Override
					public void onNext(Boolean needSync) {
						Log.e("levelTest", "updateAllGroupLevelInfo onNext:"+needSync);
						// Only a fetch that saved items records the time; false means the server
						// sent no items, so the interval does not start.
						if (needSync) {
							Log.e("levelTest", "Save LevelSynTime :"+System.currentTimeMillis());
							operator.saveGroupLevelSynTime(System.currentTimeMillis());
						}
					}
				});

	}

	/**
	 * 根据群等级Id获取群等级
	 * @param context 调用上下文
	 * @param levelId 群等级Id
	 * @return
     */
	@Override
	public Observable<GroupLevelInfo> getGroupLevelByID(final Context context, final int levelId) {
		// An id of zero or below emits a single null without touching the database.
		if (levelId <= 0) {
            return Observable.just((GroupLevelInfo) null);
        }

        return Observable.create(new Observable.OnSubscribe<GroupLevelInfo>() {
            @Override
            public void call(Subscriber<? super GroupLevelInfo> subscriber) {
                try {
                    GroupLevelInfo groupLevelInfo = GroupLevelDbOperator.INSTANCE.getGroupLevelInfo(context, levelId);

                    subscriber.onNext(groupLevelInfo);

                    subscriber.onCompleted();

                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).flatMap(new Func1<GroupLevelInfo, Observable<GroupLevelInfo>>() {
            @Override
            public Observable<GroupLevelInfo> call(GroupLevelInfo groupLevelInfo) {
                if(groupLevelInfo!= null){
					return Observable.just(groupLevelInfo);
				}

				// After the fetch the database is read again for each emitted value, even false,
				// so the result can still be null if the server did not send this id.
				return fetchLevelUpdate(context)
						.map(new Func1<Boolean, GroupLevelInfo>() {
							@Override
							public GroupLevelInfo call(Boolean aBoolean) {
								return GroupLevelDbOperator.INSTANCE.getGroupLevelInfo(context, levelId);
							}
						});
			}
		});
	}

	private Observable<Boolean> createUpdateObservable(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    GetGroupLevelInfoDao getGroupLevelInfoListDao = new GetGroupLevelInfoDao();

                    GroupLevelInfoList groupLevelInfoList = getGroupLevelInfoListDao.get(true);

					Log.e("levelTest", "getUpdateObservable response:"+groupLevelInfoList.toString());

                    if (groupLevelInfoList.getItems() != null && groupLevelInfoList.getItems().size()> 0) {
                        // Copied so that appending the expired levels leaves the response's own
                        // list unchanged.
                        List<GroupLevelSetting> groupLevelSettingList = new ArrayList<>(groupLevelInfoList.getItems());
                        if (groupLevelInfoList.getExpires() != null && groupLevelInfoList.getExpires().size() > 0) {
                            //合并过期的等级数据
                            groupLevelSettingList.addAll(groupLevelInfoList.getExpires());
                        }

                        // Cleared before saving, so levels absent from the response do not remain
                        // in the cache.
                        GroupLevelDbOperator.INSTANCE.deleteAll(context);//清除原来的群等级记录

                        for (GroupLevelSetting groupLevelSetting : groupLevelSettingList) {
                            GroupLevelInfo groupLevelInfo = GroupLevelDataConverter.convertData(groupLevelSetting);
                            // Settings that the converter turns into null are skipped.
                            if (groupLevelInfo != null) {
                                GroupLevelDbOperator.INSTANCE.saveOrUpdateLevelInfo(context, groupLevelInfo);
                            }
                        }

                        // 拉到等级数据则表示有该功能权限
						if (!enabled) {
							// This runs on the io scheduler thread, so listeners are notified on
							// that thread.
							enableFunction();
						}

                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    } else {
                        // With no items the database is left as it was.
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                    }
                } catch (DaoException daoException) {
                    // State is updated before the error reaches subscribers.
                    handleDaoException(context, daoException);
                    subscriber.onError(daoException);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

	final void handleDaoException(Context context, DaoException daoException) {
		// Only this error code, matched without regard to case, turns the function off; other DAO
		// errors just propagate.
		if (daoException.getExtraErrorInfo() != null &&
				daoException.getExtraErrorInfo().getCode().equalsIgnoreCase("IMG/GROUP_GRADE_NOT_ACTIVED")) {
			// Makes sure enabled reflects the stored config before deciding whether to disable.
			loadEnableState();
			if(enabled) {
				disableFunction(context);
			}
		}
	}

	final synchronized Observable<Boolean> fetchLevelUpdate(Context context) {
		if (levelSubject != null) {
			return levelSubject.asObservable();
		}

		final PublishSubject<Boolean> subject = PublishSubject.create();
		// Stored before subscribing, so a caller arriving while this request runs gets this same
		// subject.
		levelSubject = subject;
		createUpdateObservable(context)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Subscriber<Boolean>() {
					@Override
					public void onCompleted() {
						// Cleared before the subject terminates, so a subscriber that starts a new
						// fetch from its callback gets a fresh request.
						clearSubject(subject);
						subject.onCompleted();
					}

					@Override
					public void onError(Throwable e) {
						clearSubject(subject);
						subject.onError(e);
					}

					@Override
					public void onNext(Boolean needUpdate) {
						subject.onNext(needUpdate);
					}
				});

		return subject.asObservable();
	}

	private synchronized void clearSubject(PublishSubject<Boolean> subject) {
		// The identity check stops a finished old request from clearing a newer subject, for
		// example one created after logout.
		if (levelSubject == subject) {
			levelSubject = null;
		}
	}

	/**
	 * 获得功能是否可用
	 * @return
     */
	@Override
	public Observable<Boolean> isEnable() {
		return Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				// The config is read when the observable is subscribed, not when isEnable is
				// called.
				if(!initialized){
					loadEnableState();
				}
				subscriber.onNext(enabled);
				subscriber.onCompleted();
			}
		});
	}

	/**
	 * 注销操作
	 */
	@Override
	public void logout(){
		enabled = false;
		initialized = false;
		// The next access reloads the flag from GroupConfig and starts a new fetch.
		levelSubject = null;
	}

	/**
	 * 功能开通
	 */
	final void enableFunction() {
		enabled = true;

        // Persisted first, so listeners reading GroupConfig see the new state.
        GroupConfig.getInstance().enableGroupLevel();

		//通知监听者
		notifyFunctionChanged(enabled);
	}

	/**
	 * 功能关闭
	 */
	private void disableFunction(Context context) {

		enabled = false;

        GroupConfig.getInstance().disableGroupLevel();

		//关闭同时，清理存储的等级信息
		GroupLevelDbOperator.INSTANCE.deleteAll(context);

		notifyFunctionChanged(enabled);
	}

	private void notifyFunctionChanged(boolean enabled){
		if(listeners != null){
			List<IGroupLevelFunctionListener> copy;
			synchronized (this) {
				// The snapshot is taken under the lock, so a listener may add or remove listeners
				// during its callback.
				copy = new ArrayList<>(listeners);
			}
			for (IGroupLevelFunctionListener listener:copy) {
				listener.onLevelFunctionChanged(enabled);
			}
		}
	}

	@Override
	public synchronized void addFunctionChangedListener(IGroupLevelFunctionListener listener) {
		// A listener already registered is not added twice.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public synchronized void removeFunctionChangedListener(IGroupLevelFunctionListener listener) {
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}
}
