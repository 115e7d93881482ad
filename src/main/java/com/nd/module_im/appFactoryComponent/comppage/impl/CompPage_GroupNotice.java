/*
 * Opens a group's notice screen for the "groupNotice" page, but only after the group has been
 * found. goPage checks the "gid" parameter, then an RxJava Observable looks the group up on an IO
 * thread. It tries the local group cache first and then getGroup. The subscriber, on the main
 * thread, starts GroupShowNoticeActivity only if a group was emitted, and shows a failure toast if
 * the lookup throws.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CompPage_GroupNotice extends CompPage_Base {
    private static final String PAGE_GROUP_NOTICE = "groupNotice";

    private static final String KEY_GID = "gid"; // GID


    public CompPage_GroupNotice() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_GROUP_NOTICE;
    }

    @Override
    public void goPage(final Context context, PageUri uri) {
        Map<String, String> params = uri.getParam();
        if (params == null) {
            Logger.e("CompPage_ChoseGroups", "param is null");
            return;
        }
        // Zero is the fallback value passed in, and any result of 0, including a literal "0" gid,
        // ends navigation at the check below.
        final long parseStringToLong = StringUtils.parseStringToLong(params.get(KEY_GID), 0L);
        if (parseStringToLong == 0L) {
            Logger.e("CompPage_GroupNotice", "gid is empty");
            return;
        }

        //进入群公告时，拉取群信息
        Observable.create(new Observable.OnSubscribe<Group>() {

            @Override
            public void call(Subscriber<? super Group> subscriber) {
                try {
                    // The local cache is tried first. getGroup is called only on a cache miss, and
                    // runs on the IO scheduler because of subscribeOn below.
                    Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(parseStringToLong);
                    if (group == null) {
                        group = _IMManager.instance.getMyGroups().getGroup(parseStringToLong);
                    }

                    // If neither lookup finds the group, the stream completes without onNext, so
                    // no screen opens and no toast is shown.
                    if(group != null){
                        subscriber.onNext(group);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures are passed to onError, which shows the failure toast.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Group>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.display(context, R.string.im_chat_enter_group_notice_faild);
                    }

                    @Override
                    public void onNext(Group group) {
                        if (group != null) {
                            // The Context given to goPage is kept by this subscriber until the
                            // lookup finishes, and is then used to start the screen.
                            GroupShowNoticeActivity.start(context, parseStringToLong, true);
                        }
                    }
                });
    }

}
