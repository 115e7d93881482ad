/*
 * Holds a set of requests waiting for user info and turns user-info records into particle views
 * for them. post first asks the operator's memory cache and, on a hit, fills the request at once
 * without queuing anything. On a miss it shows placeholder avatar and name particles, then asks
 * the buffer for the data unless the request is already waiting. add only queues the fetch. When
 * onInfos arrives, each waiting request whose component, uid and params match is taken out of the
 * set and given particles, reusing its own views by type before making new ones through the
 * factory.
 */
package com.nd.sdp.userinfoview.single.for_group;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.ent.ExceptionUtil;
import com.nd.ent.Logger2;
import com.nd.ent.TextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.di.AppContext;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import dagger.Lazy;
import dagger.Provides;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

public final class ViewManagerG implements IViewManagerG {
    private static final String TAG = "ViewManagerG";
    @AppContext
    @Inject Context mContext;
    @Inject Logger2 mILog;
    /**
     * Wrapped in Lazy so the buffer is first obtained when a fetch is queued, not when this object
     * is injected.
     */
    @Inject Lazy<IBuffer> mIBufferLazy;
    @Inject IFactory mIFactory;
    @Inject IUIVSOperator mIUIVSOperator;
    /**
     * Requests waiting for onInfos; a HashSet, so "already waiting" depends on the IRequest's
     * equals and hashCode, and entries leave through remove or when onInfos matches them.
     */
    private final Set<IRequest> mIRequests = new HashSet<>();

    private ViewManagerG() {
        // Fields are filled here, so every injected field is ready before any method runs.
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @dagger.Module
    public static final class Module {
        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        IViewManagerG provideViewManager() {
            // The constructor is private, so this provider is the only way to build one;
            // @Singleton lets the component share a single instance.
            return new ViewManagerG();
        }
    }

    @Override
    public void post(IRequest r) {
        String cmp = r.getInfoKey().getComponent();
        long uid = r.getInfoKey().getUid();
        Map<String, String> params = r.getInfoKey().getExtraParams();
        mILog.debug(TAG, "post cmp=" + cmp + ", uid=" + uid + ", ext=" + UIVSUtil.flat(params));

        List<DBUserInfo> cached = new ArrayList<>();
        // onMemory fills cached and returns true on a hit; the request is then neither added to
        // the set nor fetched.
        if (mIUIVSOperator.onMemory(cmp, uid, params, cached)) {
            mILog.debug(TAG, "onMemory cmp=" + cmp + ", uid=" + uid + ", ext=" + UIVSUtil.flat(params));
            // set runs before getUserInfoViews is read again, so the third argument holds only the
            // views set did not reuse.
            r.ready(r, set(cached, r), r.getUserInfoViews());
            return;
        }

        // Not in memory: show placeholder avatar and name until the buffered request answers
        List<IParticle> list = new ArrayList<>();
        long ts = System.currentTimeMillis();
        DBUserInfo dbAvatar = new DBUserInfo(null, 0, 0, cmp, uid, "AVATAR", null, null, null, 80, null, null, "circular", false, false, ts, null);
        // The name placeholder shows the uid as text, so uid 12345 is shown as "12345" until real
        // data comes.
        DBUserInfo dbName = new DBUserInfo(null, 0, 0, cmp, uid, "NAME", String.valueOf(uid), null, "4", 0, "#000000", "#FFFFFFFF", null, false, false, ts, null);

        IParticle av = getIParticle(r, dbAvatar);
        // The record is set after getIParticle because a reused particle still holds whatever
        // record it showed before.
        av.setDbUserInfo(dbAvatar);
        list.add(av);

        IParticle nm = getIParticle(r, dbName);
        nm.setDbUserInfo(dbName);
        list.add(nm);

        r.ready(r, list, r.getUserInfoViews());

        // Placeholders are drawn even for a request that is already waiting, but a second post
        // never queues a second fetch.
        if (mIRequests.contains(r)) {
            mILog.debug(TAG, "post/already exit cmp=" + r.getInfoKey().getComponent() + ", uid=" + r.getInfoKey().getUid() + ", ext=" + UIVSUtil.flat(params));
        } else {
            getIBuffer().postRequest(cmp, uid, params, -1);
            mIRequests.add(r);
        }
    }

    @Override
    public void add(IRequest r) {
        // Unlike post, no cache lookup and no placeholders: the request shows nothing new until
        // onInfos matches it.
        if (mIRequests.contains(r)) {
            mILog.debug(TAG, "add IRequest/already exit cmp=" + r.getInfoKey().getComponent() + ", uid=" + r.getInfoKey().getUid() + ", ext=" + UIVSUtil.flat(r.getInfoKey().getExtraParams()));
        } else {
            mILog.debug(TAG, "add IRequest cmp=" + r.getInfoKey().getComponent() + ", uid=" + r.getInfoKey().getUid() + ", ext=" + UIVSUtil.flat(r.getInfoKey().getExtraParams()));
            getIBuffer().postRequest(r.getInfoKey().getComponent(), r.getInfoKey().getUid(), r.getInfoKey().getExtraParams(), -1);
            mIRequests.add(r);
        }
    }

    @Override
    public void remove(IRequest r) {
        mILog.debug(TAG, "remove cmp=" + r.getInfoKey().getComponent() + ",uid=" + r.getInfoKey().getUid() + ", ext=" + r.getInfoKey().getExtraParams());
        // Only stops later onInfos calls from reaching this request; nothing is sent to the
        // buffer.
        mIRequests.remove(r);
    }

    @Override
    public void onInfos(List<DBUserInfo> list, Map<String, String> softData) {
        // An empty list throws IndexOutOfBoundsException; only the first record's component and
        // uid select requests, and its ext string is only logged.
        DBUserInfo dbUserInfo = list.get(0);
        String cmp = dbUserInfo.getComponentKey();
        long uid = dbUserInfo.getUid();
        String extParams = dbUserInfo.getExtParamsString();
        mILog.debug(TAG, "onInfos cmp=" + cmp + ", uid=" + uid + ", ext=" + extParams);

        // Matched requests leave the set, so each one is answered once; a later update needs
        // another add or post.
        Collection<IRequest> requests = getRequests(cmp, uid, softData);
        for (IRequest r : requests) {
            r.ready(r, set(list, r), r.getUserInfoViews());
        }
    }

    private IBuffer getIBuffer() {
        return mIBufferLazy.get();
    }

    private IParticle getIParticle(IRequest r, DBUserInfo mine) {
        // The request's inflater context is used for any particle the factory has to create.
        Context ctx = r.getLayoutInflater().getContext();
        Collection<IParticle> vw = r.getUserInfoViews();
        mILog.debug(TAG, "getIParticle userInfoViews viewIds=" + Util.getViewIdString(vw));
        IParticle use = null;
        // Reuse an unused view of the same type if one is left, otherwise create a new one
        if (null != vw && !vw.isEmpty()) {
            Iterator<IParticle> itr = vw.iterator();
            while (itr.hasNext()) {
                IParticle icur = itr.next();
                // Takes the first view whose type matches and removes it, so one view is never
                // used twice; for views [AVATAR, NAME] and records [NAME], the NAME view is reused
                // and [AVATAR] stays in the collection.
                boolean equal = TextUtil.equalsText(icur.getDbUserInfoType(), mine.getType());
                if (equal) {
                    use = icur;
                    itr.remove();
                    break;
                }
            }
        }
        if (null == use) {
            // Reached when the collection is null, empty, or has no view of this type.
            use = mIFactory.get(ctx, mine, null);
        }
        mILog.debug(TAG, "getIParticle return viewId=" + use.getView().getId());
        return use;
    }

    @NonNull
    private ArrayList<IParticle> set(List<DBUserInfo> list, IRequest r) {
        ArrayList<IParticle> ret = new ArrayList<>();
        for (DBUserInfo ii : list) {
            // Each record is tried on its own, so a record that fails is logged and skipped while
            // the others are still shown; in post no such catch exists.
            try {
                IParticle use = getIParticle(r, ii);
                use.setDbUserInfo(ii);
                ret.add(use);
            } catch (Exception e) {
                mILog.warnWithThrowable(TAG, ExceptionUtil.messageOf(e), e);
            }
        }
        return ret;
    }

    @NonNull
    private Collection<IRequest> getRequests(String cmp,
                                             long uid,
                                             Map<String, String> softData) {
        Collection<IRequest> ret = new ArrayList<>();
        Iterator<IRequest> itr = mIRequests.iterator();
        while (itr.hasNext()) {
            IRequest r = itr.next();
            String r_cmp = r.getInfoKey().getComponent();
            long r_uid = r.getInfoKey().getUid();
            Map<String, String> r_ext = r.getInfoKey().getExtraParams();

            // All three must match, with params compared through UIVSUtil.equal against the
            // softData given to onInfos.
            if (TextUtil.equalsText(r_cmp, cmp) && r_uid == uid && UIVSUtil.equal(r_ext, softData)) {
                ret.add(r);
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // set is being scanned.
                itr.remove();
            }
        }
        return ret;
    }
}
