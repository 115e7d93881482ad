package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.group.presenter.GroupAssistanceApprovalPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.model.RelatedGroup;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * {@link GroupAssistanceApprovalPresenter}
 *
 */
public class GroupAssistanceApprovalPresenterImpl implements GroupAssistanceApprovalPresenter {
    /**
     * Callbacks in the $-numbered classes reach the view through this field, so it stays
     * package-visible.
     */
    final View mView;

    /**
     * Package-visible so the completion callback can reset it. Null means no load is running.
     */
    Subscription mSubscription;
    private Subscription mRequestSubscription;

    public GroupAssistanceApprovalPresenterImpl(View view) {
        mView = view;
        // Boolean.FALSE unboxes to false, so this block never runs; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void loadData() {
        // A load already in flight is not started again, so the loading text is shown once per
        // load.
        if (mSubscription == null) {
            mView.pending(IMGlobalVariable.getContext().getString(R.string.im_chat_loading));
            mSubscription = getSubscription(new GroupAssistanceApprovalPresenterImpl$1(this),
                    new GroupAssistanceApprovalPresenterImpl$2(this),
                    new GroupAssistanceApprovalPresenterImpl$3(this)
            );
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops callbacks into a destroyed view. The fields are cleared so a later
        // loadData starts a new load.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mRequestSubscription != null) {
            mRequestSubscription.unsubscribe();
            mRequestSubscription = null;
        }
    }

    @Override
    public void approveRequest(RelatedGroup relatedGroup) {
        mRequestSubscription = getRequestSubscription(true, relatedGroup);
    }

    @Override
    public void deniedRequest(RelatedGroup relatedGroup) {
        mRequestSubscription = getRequestSubscription(false, relatedGroup);
    }

    /**
     * Shows the waiting text before subscribing. The group's operator is the member being approved
     * or denied.
     */
    private Subscription getRequestSubscription(final boolean approve, final RelatedGroup relatedGroup) {
        mView.pending(IMGlobalVariable.getContext().getString(R.string.im_chat_group_assistance_operating_please_waiting));
        return getRequestSubscription(approve, relatedGroup, relatedGroup.getOperator(),
                new GroupAssistanceApprovalPresenterImpl$4(this),
                new GroupAssistanceApprovalPresenterImpl$5(this),
                new GroupAssistanceApprovalPresenterImpl$6(this));

    }

    private Subscription getRequestSubscription(final boolean approve, final RelatedGroup relatedGroup,
                                                final String uri,
                                                Action1<Boolean> successAction1
            , Action1<Throwable> failAction1
            , Action0 onFinishAction) {
        // Work runs on the io scheduler. Results arrive on the Android main thread because the
        // callbacks touch the view.
        return Observable.create(new GroupAssistanceApprovalPresenterImpl$7(this, relatedGroup, uri, approve))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(successAction1, failAction1, onFinishAction);
    }

    private Subscription getSubscription(Action1<List<RelatedGroup>> successAction1, Action1<Throwable> failAction1, Action0 onFinishAction) {
        return Observable.create(new GroupAssistanceApprovalPresenterImpl$8(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(successAction1, failAction1, onFinishAction);
    }

    /**
     * Reads the related-group records from the local store in pages of up to 100. DbException is
     * left to the caller, which routes it to onError.
     */
    final List<RelatedGroup> getRelatedGroups() throws DbException {
        List<RelatedGroup> relatedGroups = new ArrayList<RelatedGroup>();
        int limit = 100;
        int offset = 0;
        do {
            List<RelatedGroup> perPageList = _IMManager.instance.getMyGroups().getAidRelatedGroups(offset, limit);
            relatedGroups.addAll(perPageList);

            if (perPageList.size() < limit) {
                break;
            }
            offset += limit;
        } while (true);

        return relatedGroups;
    }

}
