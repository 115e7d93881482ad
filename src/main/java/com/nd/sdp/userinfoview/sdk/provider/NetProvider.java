/*
 * Fetches user info from the network as the lowest-priority step (100) and writes the results into
 * both the database and the cache, so later requests can be answered by DbProvider or
 * CacheProvider. Before any request it asks the interceptor whether the binding id is blocked.
 * After a DaoException it reports the failure so the interceptor can decide whether to block later
 * calls.
 */
package com.nd.sdp.userinfoview.sdk.provider;

import android.support.annotation.NonNull;

import com.nd.ent.LogManager;
import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.dao.UserInfoViewDao;
import com.nd.sdp.userinfoview.sdk.db.IDbDao;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.interceptor.IInterceptor;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 从网络获取最新数据
 */
public final class NetProvider implements IProvider {

    private static final String TAG = "NetProvider";
    static final int PRIORITY = 100;

    @Inject
    IInterceptor mIInterceptor;

    @Inject
    IDbDao mIDbDao;

    @Inject
    ICacheDao mICacheDao;

    @Inject
    Logger2 mILog;

    public NetProvider() {
        Dagger.instance.getSDKCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public List<DBUserInfo> getInfos(String bingId, List<Long> userIds, Map<String, String> ext) throws UIVException {

        List<DBUserInfo> res;

        // A blocked id returns an empty list without a network call and leaves userIds unchanged.
        if (mIInterceptor.shouldIntercept(bingId)) {
            res = new ArrayList<>();
        } else {
            UserInfoViewDao dao = new UserInfoViewDao(bingId, userIds, ext);
            try {
                // 从网络拉取
                res = UIVSUtil.get(bingId, ext, dao.getUsersInfos());

                for (Iterator<DBUserInfo> it = res.iterator(); it.hasNext(); ) {
                    DBUserInfo userInfo = it.next();
                    // Entries with a non-zero error code are dropped before storage, so only
                    // successful rows reach the database and cache.
                    if (userInfo.getErrorCode() != 0) {
                        it.remove();
                    }
                }

                UIVSUtil.filterIllegalData(res);

                // 将数据插入数据库
                mIDbDao.update(res);

                for (DBUserInfo re : res) {
                    mICacheDao.update(re, ext);
                }

                // Clearing the caller's list after a successful fetch leaves no ids for any
                // provider after this one, even ids missing from the response.
                userIds.clear();

            } catch (DaoException e) {
                mILog.warnWithThrowable(TAG, LogManager.messageOf(e), e);
                // 根据错误码向黑名单中添加组件id
                mIInterceptor.addHttpException(bingId, e);
                throw new UIVException(e);
            }
        }
        return res;
    }

    @Override
    public int getPriority() {
        return PRIORITY;
    }

    @Override
    public int compareTo(@NonNull IProvider o) {
        return o.getPriority() - getPriority();
    }
}
