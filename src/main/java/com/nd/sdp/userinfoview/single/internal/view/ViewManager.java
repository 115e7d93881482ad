/*
 * Keeps a registry of views grouped by InfoKey. When one user's infos arrive, the nth info goes to
 * the nth view in creation order, and views left over are reset. The Module lazily creates one
 * instance and exposes it under both interfaces, so code that registers views and code that
 * delivers infos share mViews. Every method that touches mViews is synchronized on the instance.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;
import com.nd.sdp.userinfoview.single.UserInfoView;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.Provides;

/**
 * Keeps the single user-info views on screen: the views of one user (InfoKey) show the items of the
 * user's infos in order when the buffered fetch answers.
 */
public class ViewManager implements IUserInfoViewManager, IUserInfoViewManagerInternal {
    private static final String TAG = "ViewManager";

    @Inject
    Logger2 mILog;

    /**
     * Insertion-ordered; a key stays in the map only while it has at least one view.
     */
    private final Map<InfoKey, List<IUserInfoViewInternal>> mViews = new LinkedHashMap<>();

    ViewManager() {
        // Injection runs inside the constructor, so mILog is set before the instance is used.
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @dagger.Module
    public static final class Module {
        private ViewManager mManager;

        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Synchronized lazy creation lets both provider methods return the same object, even
         * across threads.
         */
        private synchronized ViewManager get() {
            if (mManager == null) {
                mManager = new ViewManager();
            }
            return mManager;
        }

        @Provides
        @Singleton
        IUserInfoViewManager provideManager() {
            return get();
        }

        @Provides
        @Singleton
        IUserInfoViewManagerInternal provideManagerInternal() {
            return get();
        }
    }

    private static void fill(List<? extends UserInfoView> views, List<DBUserInfo> infos) {
        for (int i = 0; i < views.size(); i++) {
            // The cast requires each view to also be an IUserInfoViewInternal, which holds for the
            // list onInfos passes.
            IUserInfoViewInternal view = (IUserInfoViewInternal) views.get(i);
            // For example, with 3 views and 2 infos, views 0 and 1 get infos 0 and 1 and view 2 is
            // reset; extra infos are ignored.
            if (i < infos.size()) {
                view.setDbUserInfo(infos.get(i));
            } else {
                view.reset();
            }
        }
    }

    @Override
    public synchronized void add(IUserInfoViewInternal view) {
        InfoKey key = view.getInfoKey();
        // A view without a key can never be matched to infos, so it is not tracked.
        if (key == null) {
            return;
        }
        List<IUserInfoViewInternal> list = mViews.get(key);
        if (list == null) {
            list = new ArrayList<>();
            mViews.put(key, list);
        }
        // Adding the same view twice keeps a single entry.
        if (!list.contains(view)) {
            list.add(view);
        }
    }

    @Override
    public synchronized void remove(IUserInfoViewInternal view) {
        InfoKey key = view.getInfoKey();
        List<IUserInfoViewInternal> list = key == null ? null : mViews.get(key);
        if (list != null) {
            list.remove(view);
            // Empty lists are removed so the map holds no keys without views.
            if (list.isEmpty()) {
                mViews.remove(key);
            }
        }
    }

    /** Infos of one user arrived: the user's views on screen show them, in order of creation. */
    @Override
    public synchronized void onInfos(List<DBUserInfo> infos, Map<String, String> extParams) {
        if (infos == null || infos.isEmpty()) {
            return;
        }
        DBUserInfo first = infos.get(0);
        // The whole list is treated as one user's infos; this key must equal the one the views
        // registered under, extParams included.
        InfoKey key = new InfoKey(first.getComponentKey(), first.getUid(), extParams);
        List<IUserInfoViewInternal> list = mViews.get(key);
        if (list == null) {
            return;
        }
        // Sorting a copy leaves the stored registration order untouched.
        List<IUserInfoViewInternal> sorted = new ArrayList<>(list);
        java.util.Collections.sort(sorted, new java.util.Comparator<IUserInfoViewInternal>() {
            @Override
            public int compare(IUserInfoViewInternal a, IUserInfoViewInternal b) {
                // Sorts by ascending createId, so older views receive the earlier infos.
                return a.getCreateId() < b.getCreateId() ? -1 : (a.getCreateId() == b.getCreateId() ? 0 : 1);
            }
        });
        fill(sorted, infos);
        mILog.debug(TAG, "onInfos uid=" + first.getUid() + ", views=" + sorted.size());
    }
}
