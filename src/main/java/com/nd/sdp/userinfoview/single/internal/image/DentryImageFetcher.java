/*
 * Glide DataFetcher that downloads a DentryImage over HTTP and hands back the response body
 * stream. loadData asks the injected ICsSession for a session, sends a GET through the shared
 * OkHttpManager client, and on 401 or 403 asks for the session again with true and retries once;
 * failures during the request are logged and give a null result. The open stream and the current
 * Call live in fields so cleanup can close the stream and cancel can abort whichever request is in
 * flight. Dependencies are injected in the constructor, so the UserInfoViewDagger component must
 * exist before one is built.
 */
package com.nd.sdp.userinfoview.single.internal.image;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.nd.ent.LogManager;
import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.ICsSession;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;

public class DentryImageFetcher implements DataFetcher<InputStream> {

    private static final String TAG = "DentryImageFetcher";
    @Inject
    Logger2 mILog;
    @Inject
    ICsSession mICsSession;

    private final DentryImage mDentryImage;
    private InputStream mInputStream;
    private Call mFetchStreamCall;
    /**
     * volatile so a cancel() from another thread is seen by the thread running loadData.
     */
    private volatile boolean mCanceled;

    public DentryImageFetcher(DentryImage dentryImage) {
        mDentryImage = dentryImage;
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        InputStream result = null;
        // A cancel before the load starts skips the network entirely.
        if (mCanceled) {
            return result;
        }
        // Called with false here and with true only after a 401 or 403, which is the
        // expired-session retry.
        String session = mICsSession.get(false);
        // Stored in the field so cancel() aborts this call; the retry below overwrites it with the
        // new call.
        mFetchStreamCall = buildHttpCall(mDentryImage.getUrl(session));
        Response response = null;
        try {
            response = mFetchStreamCall.execute();
            if (response == null) {
                return result;
            }
            if (response.code() == 200) {
                // Left open on purpose; cleanup() closes it after Glide has read it.
                mInputStream = response.body().byteStream();
            } else {
                // The body is closed before any throw so the connection is released.
                response.body().close();
                if (response.code() != 401 && response.code() != 403) {
                    // Caught by the outer catch, so the caller gets null rather than this
                    // exception.
                    throw new UIVException("unknown response !!! response=" + response);
                }
                //session过期
                mILog.debug(TAG, "session expired !!! response=" + response);
                try {
                    // Only one retry: a second 401 or 403 is just logged and the result stays
                    // null.
                    session = mICsSession.get(true);
                    mFetchStreamCall = buildHttpCall(mDentryImage.getUrl(session));
                    response = mFetchStreamCall.execute();
                    if (response == null) {
                        return result;
                    }
                    if (response.code() == 200) {
                        mInputStream = response.body().byteStream();
                    } else {
                        response.body().close();
                        if (response.code() != 401 && response.code() != 403) {
                            throw new UIVException("unknown response !!! response=" + response);
                        }
                        mILog.debug(TAG, "refresh session failed !!! response=" + response);
                    }
                } catch (Exception e) {
                    // Retry failures end here and are only logged, so they never reach the outer
                    // catch.
                    mILog.debug(TAG, "refresh session failed !!! response=" + response);
                    mILog.warnWithThrowable(TAG, LogManager.messageOf(e), e);
                }
            }
        } catch (Exception e) {
            mILog.warnWithThrowable(TAG, LogManager.messageOf(e), e);
        }
        // Null whenever neither attempt got a 200.
        result = mInputStream;
        return result;
    }

    /**
     * Only builds the request on the shared client; nothing is sent until execute().
     */
    private Call buildHttpCall(String httpUrl) {
        Request httpRequest = new Request.Builder()
                .url(httpUrl)
                .get()
                .build();
        Call call = OkHttpManager.instance().getClient().newCall(httpRequest);
        return call;
    }

    @Override
    public void cleanup() {
        // The field is cleared in finally, so a second cleanup does nothing even if the first
        // close failed.
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException e) {
                mILog.warnWithThrowable(TAG, LogManager.messageOf(e), e);
            } finally {
                mInputStream = null;
            }
        }
    }

    @Override
    public String getId() {
        return mDentryImage.getId();
    }

    @Override
    public void cancel() {
        // The flag is set first so a loadData that has not yet reached its check returns early.
        mCanceled = true;
        // Only a call that has already been built is cancelled; the observable never emits, so
        // only the error action can run.
        if (mFetchStreamCall != null) {
            // the call is cancelled on a background scheduler, results are observed on AndroidSchedulers.mainThread()
            Observable.create(new Observable.OnSubscribe<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    mFetchStreamCall.cancel();
                }
            })
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Object o) {
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            mILog.warnWithThrowable(TAG, "mFetchStreamCall.cancel()", throwable);
                        }
                    });
        }
    }
}
