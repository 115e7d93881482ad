/*
 * Batches user-info lookups and fans the results out to the view managers. postRequest wraps each
 * component, uid and extra-params triple in an InfoKey and sends it to a MessageBuffer on its own
 * HandlerThread; the buffer's receiver gets lists of keys and posts them through MainThread2 to
 * sendRequest. There the keys are recorded as in flight, turned into Request objects, fetched on
 * the IO scheduler, grouped by Util.sortAndQueue and delivered on the Android main thread.
 * Completion or error then clears that batch's uids from the in-flight list.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import android.os.HandlerThread;
import android.os.Message;

import com.nd.ent.BufferReceiver;
import com.nd.ent.LogManager;
import com.nd.ent.Logger2;
import com.nd.ent.MainThread2;
import com.nd.ent.MessageBuffer;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.Request;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.R;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewManagerInternal;

import dagger.Provides;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class Buffer implements IBuffer {
    private static final String TAG = "Buffer";
    @Inject
    Logger2 mILog;
    @Inject
    IUIVSOperator mIUIVSOperator;
    @Inject
    IUserInfoViewManagerInternal mManagerInternal;
    @Inject
    IViewManagerG mIViewManagerG;
    /** buffer controller */
    private final MessageBuffer<InfoKey> mBufferHandler;
    /**
     * 正在请求的key
     */
    private final List<InfoKey> mRequestingInfoKeys = new ArrayList<>();

    @dagger.Module
    public static class Module {
        /**
         * Singleton scope means the component builds one Buffer, and so starts one HandlerThread.
         */
        @Singleton
        @Provides
        IBuffer buffer() {
            return new Buffer();
        }
    }

    private Buffer() {
        HandlerThread handlerThread = new HandlerThread("UIV/Buffer");
        handlerThread.start();
        // The receiver does not call sendRequest on the looper thread; it posts the batch through
        // MainThread2 instead.
        mBufferHandler = new MessageBuffer<>(handlerThread.getLooper(), DELAY_MILLIS, new BufferReceiver<InfoKey>() {
            @Override
            public void receive(final List<InfoKey> elements) {
                MainThread2.post(new Runnable() {
                    @Override
                    public void run() {
                        sendRequest(elements);
                    }
                });
            }
        });

        // Injection comes last in the constructor, so the @Inject fields stay null until then;
        // postRequest and the receiver can only be reached after the constructor returns.
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
    }

    private static final int DELAY_MILLIS = 20;
    @Override
    public void postRequest(String paComponent, long paUid, Map<String, String> paExtParam, int order) {
        mILog.debug(TAG, "postRequest cmp=" + paComponent + ", uid=" + paUid + ", ext=" + UIVSUtil.flat(paExtParam));
        InfoKey infoKey = new InfoKey(paComponent, paUid, paExtParam);
        // The message carries the key as obj under the entbuffer_add_request code that
        // MessageBuffer is given.
        Message msg = mBufferHandler.obtainMessage(R.id.entbuffer_add_request);
        msg.obj = infoKey;
        mBufferHandler.sendMessage(msg);
    }

    private void sendRequest(List<InfoKey> paInfoKeys) {
        mRequestingInfoKeys.addAll(paInfoKeys);
        // One uid per key, shared by every request built from this batch, so whichever request
        // finishes first removes all of these uids.
        final long[] uids = new long[paInfoKeys.size()];
        for (int i = 0; i < paInfoKeys.size(); i++) {
            uids[i] = paInfoKeys.get(i).getUid();
        }

        List<Request> requests = BufferUtil.infoKeys2requests(paInfoKeys);
        for (final Request request : requests) {
            mILog.debug(TAG, "send request cmp=" + request.mComponent
                    + ", uid=" + UIVSUtil.getUidString(request.mIds)
                    + ", ext=" + UIVSUtil.flat(request.mExtraParams));
            // getItems runs on the IO scheduler because of subscribeOn; on UIVException the error
            // is logged and passed on, and onCompleted is still called from finally.
            Observable.create(new Observable.OnSubscribe<List<DBUserInfo>>() {
                @Override
                public void call(Subscriber<? super List<DBUserInfo>> subscriber) {
                    try {
                        subscriber.onNext(mIUIVSOperator.getItems(request));
                    } catch (UIVException e) {
                        mILog.warnWithThrowable(TAG, LogManager.messageOf(e), e);
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            })
                    .map(new Func1<List<DBUserInfo>, List<List<DBUserInfo>>>() {
                        @Override
                        public List<List<DBUserInfo>> call(List<DBUserInfo> paDbUserInfos) {
                            // Grouping also runs on the IO thread, before observeOn moves delivery
                            // to the main thread.
                            return Util.sortAndQueue(paDbUserInfos);
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<List<DBUserInfo>>>() {
                        @Override
                        public void onCompleted() {
                            // Removal matches uid only, so in-flight keys of any component that
                            // share a listed uid go too.
                            removeFromRequesting(uids);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mILog.warnWithThrowable(TAG, LogManager.messageOf(e), e);
                            removeFromRequesting(uids);
                        }

                        @Override
                        public void onNext(List<List<DBUserInfo>> paLists) {
                            // Each group goes to both managers under separate try/catch blocks, so
                            // an exception in one neither stops the other nor skips later groups.
                            for (List<DBUserInfo> info : paLists) {
                                try {
                                    mIViewManagerG.onInfos(info, request.mExtraParams);
                                } catch (Exception e) {
                                    mILog.warnWithThrowable(TAG, "mIViewManagerG " + LogManager.messageOf(e), e);
                                }
                                try {
                                    mManagerInternal.onInfos(info, request.mExtraParams);
                                } catch (Exception e) {
                                    mILog.warnWithThrowable(TAG, "mManagerInternal " + LogManager.messageOf(e), e);
                                }
                            }
                        }
                    });
        }


    }

    private void removeFromRequesting(final long[] paRemoved) {
        mILog.debug(TAG, "removeFromRequesting thread=" + Thread.currentThread().getName()
                + ", threadId=" + Thread.currentThread().getId()
                + ", uids=" + UIVSUtil.getUidString(paRemoved));
        // Iterator.remove allows deleting while walking; each key is checked against the whole uid
        // array, so n uids over m keys cost n times m comparisons.
        for (Iterator<InfoKey> it = mRequestingInfoKeys.iterator(); it.hasNext(); ) {
            final long uid = it.next().getUid();
            boolean has = false;
            for (long id : paRemoved) {
                if (id == uid) {
                    has = true;
                    break;
                }
            }
            if (has) {
                mILog.debug(TAG, "removeFromRequesting uid=" + uid);
                it.remove();
            }
        }
    }


}
