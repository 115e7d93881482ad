/*
 * Process-wide holder for the phone privilege flag. refreshPrivilege reloads it at most once per
 * day on an IO thread through PrivilegeFetcher, and PrivilegeSubscriber reports the result on the
 * main thread. The value is cached in PrivilegeSettings with its update time, and isPrivileged
 * reads only that cache. subscription and listener are package-visible so the subscriber can clear
 * and notify them.
 */
package com.nd.module_im.im.util;

import com.nd.module_im.common.singleton.PrivilegeSettings;
import com.nd.module_im.im.bean.Privilege;
import com.nd.module_im.im.dao.PrivilegeDao;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 权限管理器
 */
public final class PrivilegeManager {

    private static volatile PrivilegeManager instance;

    /**
     * Double-checked locking: volatile on instance makes the fully built object visible to other
     * threads that skip the lock.
     */
    public static PrivilegeManager getInstance() {
        if (instance == null) {
            synchronized (PrivilegeManager.class) {
                if (instance == null) {
                    instance = new PrivilegeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 权限加载监听类
     */
    public interface PrivilegeListener {

        /**
         * 权限信息加载完成
         * 
         * @param p 最新的权限信息
         */
        public void onPrivilegeLoaded(Privilege p);

        /**
         * 权限加载失败
         * 
         * @param e 加载异常
         */
        public void onPrivilegeError(Exception e);

    };

    Subscription subscription;

    PrivilegeListener listener;

    private PrivilegeManager() {
    }

    /**
     * 读取权限信息
     * 
     * @return 权限信息
     * @throws DaoException 权限信息获取错误
     */
    final Privilege fetchPrivilege() throws DaoException {
        // Reads through PrivilegeDao with a null argument; a null result is tolerated by
        // savePrivilege.
        Privilege privilege = new PrivilegeDao().get(null);
        return privilege;
    }

    /**
     * 存储权限信息
     * 
     * @param privilege 权限信息
     */
    final void savePrivilege(Privilege privilege) {
        if (privilege != null) {
            PrivilegeSettings.getInstance().setPhonePrivilege(privilege.isPhonePrivilege());
            // refreshPrivilege compares against this time, so the one-day window restarts only
            // after a non-null record is stored.
            PrivilegeSettings.getInstance().setUpdateTime(System.currentTimeMillis());
        }
    }

    /**
     * 距上次更新超过一天时，重新拉取并存储权限信息
     */
    public void refreshPrivilege() {
        // 1 * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, which fits in an int. Within that
        // window of the last save, the call returns at once; if the clock moves back so that the
        // difference is negative, it also returns.
        if (System.currentTimeMillis() - PrivilegeSettings.getInstance().getUpdateTime() < 1 * 24 * 60 * 60 * 1000) {
            return;
        }
        if (subscription != null) {
            // A refresh that is still running is cancelled, so only the newest fetch reports back.
            subscription.unsubscribe();
        }
        subscription = Observable.create(new PrivilegeFetcher(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PrivilegeSubscriber(this));
    }

    /**
     * 取消任务和监听回调
     */
    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        if (listener != null) {
            // With the listener gone, later results are still saved to settings but nobody is
            // notified.
            listener = null;
        }
    }

    /**
     * 是否已开通电话号
     * 
     * @return true 已开通 false 未开通
     */
    public boolean isPrivileged() {
        boolean result = PrivilegeSettings.getInstance().isPhonePrivilege();
        return result;
    }

}
