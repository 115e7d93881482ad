package com.hy.up91.android.edu;

import android.app.Activity;

import com.hy.up91.android.edu.service.model.Special;
import com.nd.hy.android.commons.cache.ACache;
import com.nd.hy.android.hermes.assist.base.ShareDefaults;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.up91.p148.App;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

/**
 * Test helpers of the exam app (part A): sign-in as the uc login screen does it, the stand-in server the running app
 * uses (inside the Robolectric sandbox App.server() starts a second server that the app does not use), waiting for
 * the app's background requests.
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

    public static String server() {
        try {
            URL u = new URL(ShareDefaults.NET_API_ENDPOINT);
            return u.getProtocol() + "://" + u.getAuthority();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A request to the stand-in server the app uses; the body, or null on 404. */
    public static String http(String method, String path, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(body.getBytes("UTF-8"));
            }
            if (c.getResponseCode() == 404) {
                return null;
            }
            Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
            return s.hasNext() ? s.next() : "";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
