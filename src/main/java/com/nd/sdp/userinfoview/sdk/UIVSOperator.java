/*
 * Gets user-info rows by asking a chain of providers (memory cache, database, network) in the
 * order their compareTo sets. getItems hands each provider the request's own uid list and collects
 * every non-empty result. It stops once that shared list is empty; this code never changes the
 * list, so stopping early depends on providers removing the uids they answer. onMemory asks only
 * the cache for one uid and sorts any hits by their order value. The Dagger module returns this
 * operator as a singleton IUIVSOperator.
 */
package com.nd.sdp.userinfoview.sdk;

import android.support.annotation.VisibleForTesting;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.provider.CacheProvider;
import com.nd.sdp.userinfoview.sdk.provider.DbProvider;
import com.nd.sdp.userinfoview.sdk.provider.IProvider;
import com.nd.sdp.userinfoview.sdk.provider.NetProvider;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;

import dagger.Provides;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * UIV数据获取操作提供类
 *
 */
public final class UIVSOperator implements IUIVSOperator {

    private static final String TAG = "UIVSOperator";

    @Inject
    Logger2 mILog;

    private final List<IProvider> mIProviders = new ArrayList<>();
    /**
     * Kept apart from the chain as well so onMemory can query the cache alone.
     */
    private final CacheProvider mCacheProvider;

    @VisibleForTesting
    UIVSOperator() {
        // Injects the logger before anything below can log.
        Dagger.instance.getSDKCmp().inject(this);

        mCacheProvider = new CacheProvider();

        addIProvider(mCacheProvider);
        addIProvider(new DbProvider());
        addIProvider(new NetProvider());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void addIProvider(IProvider iProvider) {
        mIProviders.add(iProvider);
        // Re-sorts after every add, so query order comes from IProvider's comparison and not from
        // the order of the add calls.
        Collections.sort(mIProviders);
    }

    @Override
    public List<DBUserInfo> getItems(Request request) throws UIVException {
        mILog.debug(TAG, "getItems/request=[cmp=" + request.mComponent + ", uid=" + UIVSUtil.getUidString(request.mIds)
                + ", ext=" + UIVSUtil.flat(request.mExtraParams) + "]");

        List<Long> uids = request.mIds;
        List<DBUserInfo> result = new ArrayList<>();

        // 依次从各级外部获取并填充数据
        for (IProvider provider : mIProviders) {
            try {
                // Passes the request's own id list, so any provider change to it is seen by later
                // providers and by the empty check below.
                List<DBUserInfo> infos = provider.getInfos(request.mComponent, uids, request.mExtraParams);
                // An empty result is skipped without a log line; the next provider is still asked.
                if (infos.isEmpty()) {
                    continue;
                }

                logResult(provider, infos);
                result.addAll(infos);
            } catch (Exception e) {
                String providerName = provider.getClass().getSimpleName();
                mILog.warnWithThrowable(TAG, "getItems on error, provider=[" + providerName + "]", e);
            }

            // 已无数据需要读取，直接退出
            if (uids.isEmpty()) {
                break;
            }
        }

        return result;
    }

    /**
     * Looks up a single uid in memory only. It returns true and appends the hits in ascending
     * order to resultList, or returns false and leaves resultList unchanged.
     */
    @Override
    public boolean onMemory(String component, long uid, Map<String, String> extraParams, List<DBUserInfo> resultList) {

        mILog.debug(TAG, "getItems/request=[cmp=" + component + ", uid=" + uid
                + ", ext=" + UIVSUtil.flat(extraParams) + "]");


        List<Long> uids = new ArrayList<>();
        uids.add(uid);

        List<DBUserInfo> infos = mCacheProvider.getInfos(component, uids, extraParams);

        if (infos.isEmpty()) {
            return false;
        } else {
            Collections.sort(infos, new Comparator<DBUserInfo>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public int compare(DBUserInfo lhs, DBUserInfo rhs) {
                    // Ascending by order, e.g. orders 2 and 5 compare as -3, so the row with order
                    // 2 comes first.
                    return lhs.getOrder() - rhs.getOrder();
                }
            });
            resultList.addAll(infos);
            return true;
        }
    }

    /**
     * 打印获取的数据
     */
    private void logResult(IProvider provider, List<DBUserInfo> result) {
        // Builds a space-separated uid list, e.g. rows for uids 3 and 7 give "3 7"; no trailing
        // space because the separator is only added when another row follows.
        String uids = "";
        Iterator<DBUserInfo> iterator = result.iterator();
        while (iterator.hasNext()) {
            uids += iterator.next().getUid();
            if (iterator.hasNext()) {
                uids += " ";
            }
        }

        String providerName = provider.getClass().getSimpleName();
        mILog.debug(TAG, "getItems/result provider=[" + providerName + "] uids=[" + uids + "]");
    }

    @dagger.Module
    public static class Module {

        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        public IUIVSOperator getIUIVSOperator() {
            return new UIVSOperator();
        }
    }
}
