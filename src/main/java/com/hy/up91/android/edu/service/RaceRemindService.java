package com.hy.up91.android.edu.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import com.nd.sdp.imapp.fix.Hack;

import com.up91.android.exercise.service.model.race.Race;

/**
 * Started by the race alarm three minutes before a race the user asked to be reminded of: posts
 * a notification naming the race, unless the user turned the alarm off since.
 */
public class RaceRemindService extends IntentService {

    public RaceRemindService() {
        super("RaceRemindService");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Race race = (Race) intent.getExtras().getSerializable("race");
        if (race == null || !race.isSetAlarm()) {
            return;
        }
        Notification notification = new Notification.Builder(this)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(race.getTitle())
                .setContentText(race.getBeginTime())
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(race.getRaceId(), notification);
    }
}
