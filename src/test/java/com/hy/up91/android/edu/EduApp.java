package com.hy.up91.android.edu;

import android.app.Activity;

import com.hy.up91.android.edu.service.model.Special;
import com.nd.hy.android.commons.cache.ACache;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.up91.p148.App;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Test helpers of the exam app (part A): sign-in as the uc login screen does it, waiting for the app's background
 * requests.
 */
public final class EduApp {

    /** The exercise REST service (raw_api) and the lesson REST service (lesson_raw_api) on the stand-in server. */
    public static final String EXERCISE = "/svc07";
    public static final String LESSON = "/svc05";

    private EduApp() {
    }

    /** Signs in on the uc account service and tells the components; the user chose course package 7 before. */
    public static void signIn(String account) {
        UCManager.getInstance().login(account, "pw", null, new LoginCallback() {
            @Override
            public void onSuccess(CurrentUser currentUser) {
            }

            @Override
            public void onFailed(AccountException exception) {
            }

            @Override
            public void onCanceled() {
            }
        });
        Special special = new Special();
        special.setPackageId(7);
        new ACache<Special>(RuntimeEnvironment.getApplication(), "COURSE_SPECIAL_", Special.class)
                .put("COURSE_SPECIAL_" + (int) UCManager.getInstance().getCurrentUserId(), special);
        UcComponentUtils.sendLoginEvent(RuntimeEnvironment.getApplication());
    }

    /** Lets the app's background requests come back and their results reach the screen. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            App.idle();
            try {
                Thread.sleep(80);
            } catch (InterruptedException ignored) {
            }
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        App.idle();
    }

    public static Activity follow(Activity current) {
        settle();
        Activity next = App.follow(current);
        settle();
        return next;
    }
}
