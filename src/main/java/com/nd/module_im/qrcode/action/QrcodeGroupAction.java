/*
 * Opens a group from a scanned QR code: the code text has a fixed prefix stripped and the rest
 * parsed as a numeric group id. On the RxJava IO scheduler it checks whether the group is in the
 * user's local group list, then reads the group's extended info through a fresh Group object,
 * needing a network only when the group is not local. On the main thread a member goes straight to
 * the group chat, a non-member with extended info goes to the group detail screen, and failures
 * become toasts.
 */
package com.nd.module_im.qrcode.action;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.SearchGroupDetailActivity;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 处理扫描二维码动作,则打开群组
 */
public class QrcodeGroupAction implements IQrCodeAction {

    public QrcodeGroupAction() {
        // Never true; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void action(Context context, String code) {
        processGroupActionAsync(context, code);
    }

    /**
     * 异步处理群组二维码编码
     */
    private void processGroupActionAsync(final Context context, String code) {
        String namespace = "http://im.app.example/s/group/";
        // Every occurrence of the prefix is removed; text without it is kept whole and normally
        // fails the parse below.
        String gid_str = code.replace(namespace, "");
        if (!TextUtils.isEmpty(gid_str)) {
            // A parse failure leaves 0, which the positive-id check rejects, so the scan then does
            // nothing.
            long gid = 0;
            try {
                gid = Long.parseLong(gid_str);
            } catch (Exception e) {
                e.printStackTrace();
            }

            final long mGid = gid;
            if (mGid > 0) {
                Observable.create(new Observable.OnSubscribe<Pair<Boolean, HashMap<String, Object>>>() {
                    @Override
                    public void call(Subscriber<? super Pair<Boolean, HashMap<String, Object>>> subscriber) {
                        if (!subscriber.isUnsubscribed()) {
                            try {
                                Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(mGid);

                                // Membership needs a local group whose own gid is positive; a
                                // missing group or a gid of 0 counts as not a member.
                                boolean isMyGroup = (group != null && group.getGid() > 0);

                                // A member goes ahead even offline; a non-member needs a network,
                                // otherwise the NetWorkNotAvaliableException branch runs.
                                if (isMyGroup

                                        || NetWorkUtils.isNetworkAvaiable(context)) {
                                    // The extended info is read from a new Group built from the
                                    // id, for members and non-members alike.
                                    Group mGroup = new Group(mGid);
                                    Map<String, Object> ext = mGroup
                                            .getGroupExtInfo();
                                    HashMap<String, Object> groupExtMap = null;

                                    if (ext != null) {
                                        // The entries are copied into a HashMap because the Pair's
                                        // type requires one and it is later passed as a
                                        // Serializable intent extra.
                                        groupExtMap = new HashMap<>();
                                        groupExtMap.putAll(ext);
                                    }

                                    // The map is null when no extended info came back; the
                                    // main-thread callback turns that into a not-found toast for
                                    // non-members.
                                    Pair<Boolean, HashMap<String, Object>> resultPair = new Pair<>(isMyGroup, groupExtMap);
                                    subscriber.onNext(resultPair);
                                } else {
                                    subscriber.onError(new NetWorkNotAvaliableException());
                                }
                            } catch (ResourceException e) {
                                e.printStackTrace();
                                subscriber.onError(e);
                            } finally {
                                subscriber.onCompleted();
                            }
                        }

                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Pair<Boolean, HashMap<String, Object>>>() {
                            @Override
                            public void call(Pair<Boolean, HashMap<String, Object>> booleanMapPair) {
                                // A member always goes to the group chat keyed by the gid string,
                                // whether or not extended info was found.
                                if (booleanMapPair.first) {
                                    ActivityUtil.goChatActivity(context, String.valueOf(mGid), "", "", true);
                                } else {
                                    // A non-member with no extended info gets the not-found toast
                                    // instead of a detail screen.
                                    if (booleanMapPair.second != null) {
                                        gotoSearchGroupDetailActivity(context, mGid, booleanMapPair.first, booleanMapPair.second);
                                    } else {
                                        ToastUtils.display(context, R.string.IMG_GROUP_NOT_FOUND);
                                    }
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();

                                if (throwable instanceof NetWorkNotAvaliableException) {
                                    ToastUtils.display(context,R.string.im_chat_network_unavailable);
                                } else {
                                    // Other errors show ExceptionUtils' message when it has one,
                                    // and the not-found text when it is empty.
                                    String errMsg = ExceptionUtils.getDisplayMessage(context, throwable);
                                    if(!TextUtils.isEmpty(errMsg)) {
                                        ToastUtils.display(context, errMsg);
                                    }else{
                                        ToastUtils.display(context, R.string.IMG_GROUP_NOT_FOUND);
                                    }
                                }
                            }
                        }, new Action0() {
                            @Override
                            public void call() {

                            }
                        });
            }
        }
    }

    /**
     * 跳转群组详情页面
     */
    final void gotoSearchGroupDetailActivity(Context context, long gid, Boolean isMyGroup, HashMap<String, Object> groupExtMap) {
        Intent intent = new Intent(context, SearchGroupDetailActivity.class);
        // SearchGroupDetailActivity reads the gid, the extended-info map and the membership flag
        // under these keys.
        intent.putExtra("KEY_GID", gid);
        intent.putExtra("KEY_DETAIL", groupExtMap);
        intent.putExtra("KEY_IS_MY_GROUP", isMyGroup);
        context.startActivity(intent);
    }

    /**
     * Raised only when the group is not local and no network is available.
     */
    static class NetWorkNotAvaliableException extends Exception {
        NetWorkNotAvaliableException() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
