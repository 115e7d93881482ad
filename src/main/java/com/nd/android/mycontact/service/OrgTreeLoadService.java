/*
 * Started service that passes a DailySyncTask to the shared background pool on each start command;
 * it offers no binding.
 */
package com.nd.android.mycontact.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nd.android.mycontact.sync.AsyncExecutor;
import com.nd.sdp.imapp.fix.Hack;

@Deprecated
public class OrgTreeLoadService extends Service {
    public OrgTreeLoadService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Kept so DailySyncTask can read settings through this service as its Context.
        context = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId){
        // Each start queues a new task; the 24-hour check inside the task keeps repeated starts
        // from syncing again.
        AsyncExecutor.runOnBackground(new DailySyncTask(this));
        return super.onStartCommand(intent, flags, startId);
    }
}
