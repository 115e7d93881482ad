/*
 * Sends database work to a dedicated HandlerThread, so SQLite access runs one message at a time on
 * a DbHandler bound to that thread's looper. update posts the list and returns at once. query
 * posts a request, then blocks the caller for at most 100 ms on a latch that the payload's
 * callback counts down, and then reads the rows from that same PayLoad.
 */
package com.nd.sdp.userinfoview.sdk.db;

import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;

import com.nd.sdp.userinfoview.sdk.R;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;

import dagger.Provides;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import rx.functions.Action0;

public final class DbDao implements IDbDao {
    private final DbHandler mDbHandler;

    /**
     * Each construction starts a new thread. The module's singleton scope decides how many of
     * these exist.
     */
    private DbDao() {
        HandlerThread handlerThread = new HandlerThread("user-info-view-db-thread");
        handlerThread.start();
        mDbHandler = new DbHandler(handlerThread.getLooper());
    }

    @dagger.Module
    public static class Module {

        @Provides
        @Singleton
        IDbDao dbDao() {
            return new DbDao();
        }
    }

    @Override
    public void update(List<DBUserInfo> dbUserInfoList) {
        Message msg = mDbHandler.obtainMessage(R.id.uivs_update);
        // The -1L and null values fill slots that DbHandler's update path does not read, since
        // that path uses only the list.
        msg.obj = new PayLoad(dbUserInfoList, null, -1L, -1L, null, null);
        mDbHandler.sendMessage(msg);
    }

    @NonNull
    @Override
    public List<DBUserInfo> query(String component, long uid, long invalidTime, Map<String, String> extParams) throws InterruptedException {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        Message msg = mDbHandler.obtainMessage(R.id.uivs_query);
        Action0 action = new Action0() {
            @Override
            public void call() {
                countDownLatch.countDown();
            }
        };
        PayLoad payLoad = new PayLoad(null, component, uid, invalidTime, extParams, action);
        msg.obj = payLoad;
        mDbHandler.sendMessage(msg);
        // Returns after the latch opens or after 100 ms, whichever comes first. The await result
        // is not checked, so on a slow query the payload is read as it stands at that moment. An
        // interrupt propagates as InterruptedException.
        countDownLatch.await(100, TimeUnit.MILLISECONDS);
        return payLoad.getDBUserInfos();
    }
}
