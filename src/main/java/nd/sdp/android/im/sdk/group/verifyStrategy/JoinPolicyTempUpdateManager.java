/*
 * Keeps a local database copy of the group join-policy templates and serves them as Rx
 * Observables. refreshIfExpired and forceRefresh both go through fetchAndStoreTemplates, which
 * pages through the server list, replaces every stored row and records the save time and app
 * language in shared preferences. The loaded flag, shared by these paths, tells
 * getAllTemplateObservable whether an expiry check still has to run before it reads the table.
 * updateJoinPolicy runs the expiry check in the background, keeps at most one such run alive
 * through updateSubscription, and reports the outcome to the single listener.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.http.GroupJoinDaoManager;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.im.imUtils.IMSharedPreferenceUtils;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 验证策略模板 更新管理类，负责检查更新、模板加载
 *
 */
public enum JoinPolicyTempUpdateManager {
    /**
     * Single instance, so loaded, updateSubscription and listener are shared by every caller.
     */
    INSTANCE;

    /**
     * 当前是否加载完毕
     */
    boolean loaded;
    /**
     * 持有的更新的订阅引用。用于取消更新
     */
    Subscription updateSubscription;
    /**
     * 更新结果监听器
     */
    IUpdateListener listener;

    JoinPolicyTempUpdateManager() {
        // 永不执行，仅保留对 Hack 的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * Only one listener is kept; a new call replaces the previous one, and passing null stops
     * reporting.
     */
    public void setListener(IUpdateListener listener) {
        this.listener = listener;
    }


    /**
     * 如果过期则刷新本地缓存 同时也会更新loaded标记
     *
     * @param context 会话上下文
     */
    final void refreshIfExpired(Context context) throws Exception {
        // loaded is cleared first so that if the fetch throws it stays false, and the next
        // getAllTemplateObservable call checks again.
        loaded = false;
        //检查上一次缓存的时间
        long lastUpdateTime = IMSharedPreferenceUtils.getLong("SAVE_JOINPOLICY_TEMP_TIME2");
        //App的语言
        String saveLanguage = IMSharedPreferenceUtils.getString("SAVE_JOINPOLICY_TEMP_LANGUAGE2");
        // Refetches when more than 86,400,000 ms (one day) have passed since the last save, or
        // when the current accept language differs from the saved one. For example, templates
        // saved at 08:00 are reused until 08:00 the next day unless the language changes.
        if (System.currentTimeMillis() - lastUpdateTime > 24 * 60 * 60 * 1000 || !ClientResourceUtils.getAppMafAcceptLanguage().equals(saveLanguage)) {
            fetchAndStoreTemplates(context);
        }
        loaded = true;
    }

    /**
     * 获取所有模板，并存储到数据库
     *
     * @param context 会话上下文
     * @throws Exception
     */
    private void fetchAndStoreTemplates(Context context) throws Exception {
        // Requests pages of 20 and writes the collected entities only after the whole loop
        // succeeds, so a page that throws leaves the old table untouched.
        int offset = 0;
        int limit = 20;
        List<JoinPolicyTempEntity> tempEntities = new ArrayList<>();
        while (true) {
            JoinPolicyTempList tempList = GroupJoinDaoManager.getJoinPolicyTemplist(offset, limit);
            for (ModelGroupJoinPolicy policy : tempList.getPolicies()) {
                String raw = ClientResourceUtils.turnObjectToJsonParams(policy);
                JoinPolicyTempEntity entity = new JoinPolicyTempEntity();
                entity.setId(policy.getId());
                entity.setPolicyRaw(raw);
                tempEntities.add(entity);

            }
            // Paging goes on while a page is full: if getTempList holds 20, 20 and then 5 items,
            // requests go out at offsets 0, 20 and 40, and the loop stops after the third.
            if (tempList.getTempList().size() >= limit) {
                offset += tempList.getTempList().size();
            } else {
                break;
            }
        }
        // The time and language are stored only after the database replace, so if the write throws
        // the old time stays and the next check fetches again.
        ContactDbUtil dbUtil = ContactDbUtil.createDbUtil(context);
        //数据库操作，先删除所有以前的数据，再存储新的数据
        dbUtil.deleteAndInsert(JoinPolicyTempEntity.class, tempEntities);

        //记录时间
        IMSharedPreferenceUtils.saveLong("SAVE_JOINPOLICY_TEMP_TIME2", System.currentTimeMillis());
        //App语言
        IMSharedPreferenceUtils.saveString("SAVE_JOINPOLICY_TEMP_LANGUAGE2", ClientResourceUtils.getAppMafAcceptLanguage());
    }

    /**
     * 强制刷新
     *
     * @param context 会话上下文
     * @throws Exception
     */
    final void forceRefresh(Context context) throws Exception {
        // Fetches regardless of age or language; loaded is false while it runs and stays false if
        // it throws.
        loaded = false;
        fetchAndStoreTemplates(context);
        loaded = true;
    }

    /**
     * 获取验证策略模板的Observable
     *
     * @param context  会话上下文
     * @param policyId 策略id
     * @return 策略详情
     */
    public Observable<GroupJoinPolicy> getTemplateObservable(final Context context, final String policyId) {
        return Observable.create(new Observable.OnSubscribe<GroupJoinPolicy>() {
            @Override
            public void call(Subscriber<? super GroupJoinPolicy> subscriber) {
                try {
                    // Looks in the local table first and falls back to MyGroups when the row is
                    // missing or yields no policy. The emitted policy can still be null if neither
                    // source has it.
                    JoinPolicyTempEntity entity = findTemplateEntity(context, policyId);
                    GroupJoinPolicy policy = null;
                    if (entity != null) {
                        policy = entity.getPolicy();
                    }
                    if (policy == null) {
                        //本地无，使用MyGroups的
                        policy = MyGroups.INSTANCE.getJoinPolicyTemp(policyId);
                    }
                    subscriber.onNext(policy);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any database error goes to onError, which is delivered on the main thread.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取验证策略模板Observable，从所有模板中获取。
     *
     * @param context 会话上下文
     * @param refresh 是否强制刷新。 若为true，则每次调用此方法，都会强制刷新“缓存”
     * @return 所有的策略模板
     */
    public Observable<List<GroupJoinPolicy>> getAllTemplateObservable(final Context context, final boolean refresh) {
        return Observable.create(new Observable.OnSubscribe<List<GroupJoinPolicy>>() {
            @Override
            public void call(Subscriber<? super List<GroupJoinPolicy>> subscriber) {
                try {
                    // A failure of a forced refresh reaches onError. A failure of the expiry check
                    // below is only printed, so the stored templates are still emitted, stale or
                    // empty as they may be.
                    if (refresh) {
                        forceRefresh(context);
                    }
                    if (!loaded) {
                        try {
                            refreshIfExpired(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    subscriber.onNext(loadAllPolicies(context));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更新模板。
     * 一个缓存一天，如果时间超过一天，则开始更新
     *
     * @param context 会话上下文
     */
    public void updateJoinPolicy(final Context context) {
        // Cancels an update still running so that only the latest request reports to the listener.
        if (updateSubscription != null) {
            updateSubscription.unsubscribe();
        }
        Observable<Void> observable = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    refreshIfExpired(context);
                    // The null item only signals that the check finished; onNext is where the
                    // listener learns of success.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
        updateSubscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        // Clearing the reference marks that no update is in flight.
                        updateSubscription = null;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        updateSubscription = null;
                        if (listener != null) {
                            listener.onFaild(throwable);
                        }
                    }

                    @Override
                    public void onNext(Void entity) {
                        updateSubscription = null;
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                });
    }

    /**
     * 查找数据库策略实体
     *
     * @param context  会话上下文
     * @param policyId 策略id
     * @return 策略实体
     * @throws Exception
     */
    final JoinPolicyTempEntity findTemplateEntity(Context context, final String policyId) throws Exception {
        ContactDbUtil dbUtil = ContactDbUtil.createDbUtil(context);
        // A null result is handled by the MyGroups fallback in getTemplateObservable.
        JoinPolicyTempEntity entity = dbUtil.findById(JoinPolicyTempEntity.class, policyId);
        return entity;
    }

    /**
     * 加载所有策略
     *
     * @param context 会话上下文
     * @return 所有的策略模板
     * @throws Exception
     */
    final List<GroupJoinPolicy> loadAllPolicies(Context context) throws Exception {
        ContactDbUtil dbUtil = ContactDbUtil.createDbUtil(context);
        List<JoinPolicyTempEntity> entities = dbUtil.findAll(JoinPolicyTempEntity.class);
        List<GroupJoinPolicy> result = new ArrayList<>();
        // A null result from findAll yields an empty list rather than null.
        if (entities != null) {
            for (JoinPolicyTempEntity entity : entities) {
                result.add(entity.getPolicy());
            }
        }
        return result;
    }


    /**
     * 更新结果监听器
     */
    public interface IUpdateListener {
        /**
         * 更新成功
         */
        void onSuccess();

        /**
         * 更新失败
         *
         * @param e 失败原因
         */
        void onFaild(Throwable e);
    }
}
