package com.hy.up91.android.edu;

import android.app.Activity;

import com.hy.up91.android.edu.service.model.Special;
import com.nd.hy.android.commons.cache.ACache;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.up91.p148.App;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers of the exam app: sign-in as the uc login screen does it, following the screens the app opens.
 */
public final class EduApp {

    /** The exercise REST service (raw_api) and the lesson REST service (lesson_raw_api) on the stand-in server. */
    public static final String EXERCISE = "/svc07";
    public static final String LESSON = "/svc05";

    private EduApp() {
    }

    /** Signs in on the uc account service and tells the components; the user chose course package 7 before. */
    public static void signIn(String account) {
        App.login(account);
        Special special = new Special();
        special.setPackageId(7);
        new ACache<Special>(RuntimeEnvironment.getApplication(), "COURSE_SPECIAL_", Special.class)
                .put("COURSE_SPECIAL_" + (int) UCManager.getInstance().getCurrentUserId(), special);
        UcComponentUtils.sendLoginEvent(RuntimeEnvironment.getApplication());
    }

    /** Waits until the app asks for a new screen (some open after a request comes back), then opens it. */
    public static Activity follow(Activity current) {
        App.waitFor("a new screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return App.follow(current);
    }
}
