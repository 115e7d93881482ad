/*
 * Checks the cache-cleaning alarm set at app start and the service it leads to. The first test
 * takes the next scheduled alarm, confirms its PendingIntent targets ClearCacheReceiver and fires
 * it, then expects AutoClearCacheService to start with a trigger value of 5 and a later alarm to
 * be set. The second test writes image-cache files of known size and checks that cleaning leaves 3
 * MB alone at that value but removes the directory once a second 3 MB file makes it 6 MB.
 */
package com.nd.setting.ui.broadcast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nd.setting.ui.cachemanager.AutoClearCacheService;
import com.nd.setting.ui.cachemanager.CacheManager;
import com.nd.setting.ui.cachemanager.CacheUtils;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The cache-cleaning alarm the settings component sets at start. */
@RunWith(AppTestRunner.class)
public class ClearCacheReceiverTest {

    @Test
    public void alarmStartsTheCleaningServiceAndIsSetAgain() throws Exception {
        App.start();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        // peekNextScheduledAlarm leaves the alarm in place; finding one right after App.start
        // means it was set during start-up.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        PendingIntent operation = alarm.operation;
        assertEquals(ClearCacheReceiver.class.getName(), shadowOf(operation).getSavedIntent().getComponent().getClassName());

        // Sending the PendingIntent delivers the broadcast as the alarm would, and App.idle lets
        // the receiver run.
        operation.send();
        App.idle();

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AutoClearCacheService.class.getName(), service.getComponent().getClassName());
        // A missing extra would read as the default 0, so 5 shows the receiver passed the value
        // itself.
        assertEquals(5L, service.getLongExtra("MAX_CLEAR_CACHE_TRIGGER_VALUE", 0));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        // A strictly later trigger time shows the receiver set the next run, rather than the fired
        // alarm still being next.
        assertTrue(next.triggerAtTime > alarm.triggerAtTime);
    }

    @Test
    public void theCleaningServiceEmptiesTheImageCacheOnlyAboveTheTriggerValue() throws Exception {
        App.start();
        File images = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        File small = cached(images, "small.0", 3);
        // Called directly with 5: only 3 MB is cached so far, which is below it, so the file must
        // survive.
        CacheManager.getInstance().autoClearCache(RuntimeEnvironment.getApplication(), 5);
        assertTrue(small.exists());

        // A second 3 MB file brings the directory to 6 MB, above the trigger value of 5.
        cached(images, "big.0", 3);
        CacheUtils.startAutoClearService(RuntimeEnvironment.getApplication(), 5);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Builds the service from the exact intent startAutoClearService asked to start, so the
        // trigger value arrives in the extra as it does on the alarm path.
        Robolectric.buildService(AutoClearCacheService.class, start).create().startCommand(0, 1);
        App.waitFor("the cache cleared", () -> !images.exists());
    }

    /**
     * Writes megabytes × 1048576 zero bytes (3 gives 3145728); the int product overflows from 2048
     * megabytes up.
     */
    private static File cached(File dir, String name, int megabytes) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[megabytes * 1024 * 1024]);
        }
        return file;
    }
}
