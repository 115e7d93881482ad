/*
 * Creates and tracks group user-info views. getGroupView validates its arguments, builds a
 * UserInfoGroupView, pairs it with a MyRequest keyed by component, uid and extra parameters, and
 * posts that request to the shared IViewManagerG. MyRequest.ready later receives the resulting
 * particle views and passes them to the group view. bindGroupView recycles an existing view for a
 * list item by withdrawing the old request and posting a new one seeded with the old particles.
 * mMyRequests links each tracked view to its request, and Module keeps one instance per process.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.ent.Logger2;
import com.nd.ent.TextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.R;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.di.AppContext;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

import dagger.Provides;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

public class GroupViewManager implements IGroupViewManager {

    /**
     * Application context, used here only to load error message strings; it is separate from the
     * context each view is built with.
     */
    @AppContext
    @Inject
    Context mContext;
    @Inject
    IViewManagerG mIViewManagerG;
    @Inject
    Logger2 mILog;

    /**
     * Views currently registered with IViewManagerG, each mapped to its request. It is a plain
     * HashMap with no locking, so calls must stay on the main thread, as the interface marks.
     */
    private final Map<IUserInfoGroupView, MyRequest> mMyRequests;

    private static final String TAG = GroupViewManager.class.getSimpleName();

    /**
     * Only Module.managerImpl calls this; injection fills mContext, mIViewManagerG and mILog
     * before any method runs.
     */
    private GroupViewManager() {
        mMyRequests = new HashMap<>();
        UserInfoGroupDagger.instance.getUserInfoGroupCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IUserInfoGroupView getGroupView(Context context, String component, long uid,
                                           Map<String, String> extraParams, int width, View insertView) {
        // Checks run in this order: context, component, uid (rule in UIVSUtil.validateUid), then
        // insertView. Each failure throws UIVException with a message loaded from mContext.
        if (context == null) {
            throw new UIVException(mContext.getString(R.string.uivs_error_context_can_not_be_null));
        }
        if (TextUtil.isEmpty(component)) {
            throw new UIVException(
                    mContext.getString(com.nd.sdp.userinfoview.single.R.string.uivs_error_component_can_not_be_empty));
        }
        if (!UIVSUtil.validateUid(uid)) {
            throw new UIVException(mContext.getString(R.string.uivs_error_illegal_uid));
        }
        // The insertView goes into the new group view, so it must be detached; a null insertView
        // passes.
        if (insertView != null && insertView.getParent() != null) {
            //要添加的视图不能有父容器
            throw new UIVException(
                    mContext.getString(R.string.uivs_error_insert_view_have_a_illegal_parent));
        }
        // A null map becomes an empty one, so the InfoKey and the log line always get a map.
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        mILog.debug(TAG, "getGroupView cmp=" + component + ", uid=" + uid + ", ext=" + UIVSUtil.flat(extraParams));
        UserInfoGroupView groupView = new UserInfoGroupView(context, insertView, width);
        // A fresh view has no particles yet, so the request starts with an empty list.
        MyRequest request = new MyRequest(new InfoKey(component, uid, extraParams), groupView, null);
        // The view learns its request and the map records it before posting, so bindGroupView,
        // remove and add can find the request from the view.
        groupView.setMyRequest(request);
        mMyRequests.put(groupView, request);
        mIViewManagerG.post(request);
        return groupView;
    }

    @Override
    public void bindGroupView(IUserInfoGroupView groupView, String component, long uid,
                              Map<String, String> extraParams, int width, View insertView) {
        if (groupView == null) {
            throw new UIVException(
                    mContext.getString(R.string.uivs_error_group_view_can_not_be_null));
        }
        if (TextUtil.isEmpty(component)) {
            throw new UIVException(
                    mContext.getString(com.nd.sdp.userinfoview.single.R.string.uivs_error_component_can_not_be_empty));
        }
        if (!UIVSUtil.validateUid(uid)) {
            throw new UIVException(mContext.getString(R.string.uivs_error_illegal_uid));
        }
        // A recycled row may keep its insertView as a child of this same view, which is allowed. A
        // view still attached to any other parent, such as another row, is rejected.
        if (insertView != null && insertView.getParent() != null
                && insertView.getParent() != groupView.getView()) {
            //要添加的视图的父容器只能是当前视图
            throw new UIVException(
                    mContext.getString(R.string.uivs_error_insert_view_have_a_illegal_parent));
        }
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        mILog.debug(TAG, "bindGroupView viewId=" + groupView.getView().getId() + ", cmp=" + component
                + ", uid=" + uid + ", ext=" + UIVSUtil.flat(extraParams));
        // The cast holds only for views made by getGroupView; any other IUserInfoGroupView
        // implementation throws ClassCastException.
        UserInfoGroupView uiv = (UserInfoGroupView) groupView;
        // The old request is withdrawn from IViewManagerG before the new one is posted. Afterwards
        // the view has no entry in mMyRequests, so remove() ignores it until add() is called for
        // it.
        mMyRequests.remove(groupView);
        MyRequest oldRequest = uiv.getMyRequest();
        mIViewManagerG.remove(oldRequest);
        uiv.setInsertView(insertView);
        uiv.setWidth(width);
        // The new request starts from the particles the old request already received, so built
        // views carry over to the reused row.
        MyRequest request = new MyRequest(new InfoKey(component, uid, extraParams), uiv,
                oldRequest.getUserInfoViews());
        uiv.setMyRequest(request);
        mIViewManagerG.post(request);
    }

    /**
     * Acts only on views tracked in mMyRequests: drops the entry, logs the request's key, then
     * withdraws the request from IViewManagerG.
     */
    void remove(UserInfoGroupView userInfoGroupView) {
        if (userInfoGroupView != null && mMyRequests.containsKey(userInfoGroupView)) {
            MyRequest request = userInfoGroupView.getMyRequest();
            mMyRequests.remove(userInfoGroupView);
            mILog.debug(TAG,
                    "remove viewId=" + userInfoGroupView.getView().getId() + ", cmp=" + request.getInfoKey()
                            .getComponent() + ", uid=" + request.getInfoKey()
                            .getUid() + ", ext=" + request.getInfoKey()
                            .getExtraParams());
            mIViewManagerG.remove(request);
        }
    }

    /**
     * Re-registers the view's current request through IViewManagerG.add when the view is
     * untracked; a view already tracked is only logged, so repeated calls do not add it twice.
     */
    public void add(IUserInfoGroupView userInfoGroupView) {
        if (userInfoGroupView != null) {
            MyRequest request = ((UserInfoGroupView) userInfoGroupView).getMyRequest();
            if (!mMyRequests.containsKey(userInfoGroupView)) {
                mILog.debug(TAG,
                        "add viewId=" + userInfoGroupView.getView().getId() + ", cmp=" + request.getInfoKey()
                                .getComponent() + ", uid=" + request.getInfoKey()
                                .getUid() + ", ext=" + UIVSUtil.flat(request.getInfoKey()
                                .getExtraParams()));
                mMyRequests.put(userInfoGroupView, request);
                mIViewManagerG.add(request);
            } else {
                mILog.debug(TAG,
                        "add/exits viewId=" + userInfoGroupView.getView().getId() + ", cmp=" + request.getInfoKey()
                                .getComponent() + ", uid=" + request.getInfoKey()
                                .getUid() + ", ext=" + UIVSUtil.flat(request.getInfoKey()
                                .getExtraParams()));
            }
        }
    }

    @dagger.Module
    public static final class Module {

        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Both bindings return the same static GroupViewManager, so the interface and the
         * implementation type resolve to one object.
         */
        @Provides
        @Singleton
        IGroupViewManager manager() {
            return managerImpl();
        }

        @Provides
        @Singleton
        GroupViewManager managerImpl() {
            // 双重检查的懒加载单例
            Object tmp = instance;
            // The first read, without the lock, is the fast path. The second read inside the lock
            // catches a thread that created the instance meanwhile, and volatile makes the
            // finished object visible to readers.
            if (tmp == UNINITIALIZED) {
                synchronized (this) {
                    tmp = instance;
                    if (tmp == UNINITIALIZED) {
                        tmp = new GroupViewManager();
                        instance = tmp;
                    }
                }
            }
            return (GroupViewManager) tmp;
        }

        private static final Object UNINITIALIZED = new Object();

        /**
         * Static, so the manager and the application context it holds live for the whole process.
         */
        @SuppressLint("StaticFieldLeak")
        private volatile static Object instance = UNINITIALIZED;
    }

    /**
     * Unit of work posted to IViewManagerG for one group view: it carries the InfoKey, an inflater
     * from the group view's context, and the particles delivered so far.
     */
    public static final class MyRequest implements IViewManagerG.IRequest {

        @Inject
        Logger2 mILog;
        private final InfoKey mInfoKey;
        private final LayoutInflater mLayoutInflater;
        private final UserInfoGroupView mGroupView;
        private final Collection<IParticle> mUserInfoViews;

        private static final String TAG = MyRequest.class.getSimpleName();

        private MyRequest(InfoKey infoKey, UserInfoGroupView groupView,
                          @Nullable Collection<IParticle> userInfoViews) {
            UserInfoGroupDagger.instance.getUserInfoGroupCmp().inject(this);
            mInfoKey = infoKey;
            mLayoutInflater = LayoutInflater.from(groupView.getContext());
            mGroupView = groupView;
            // Copies the given particles into a list this request owns; null or empty input leaves
            // it empty.
            mUserInfoViews = new ArrayList<>();
            if (userInfoViews != null && !userInfoViews.isEmpty()) {
                mUserInfoViews.addAll(userInfoViews);
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }


        @Override
        public InfoKey getInfoKey() {
            return mInfoKey;
        }

        @Override
        public LayoutInflater getLayoutInflater() {
            return mLayoutInflater;
        }

        @NonNull
        @Override
        public Collection<IParticle> getUserInfoViews() {
            // Returns the live list, not a copy, so bindGroupView sees every particle that ready
            // has added.
            return mUserInfoViews;
        }

        @Override
        public void ready(IViewManagerG.IRequest request, @NonNull List<IParticle> insertViews,
                          @NonNull Collection<IParticle> removeViews) {
            // The group view applies the change first, then the inserted particles are appended;
            // mUserInfoViews is only ever appended to here.
            mGroupView.ready(request, insertViews, removeViews);
            mUserInfoViews.addAll(insertViews);
        }
    }
}
