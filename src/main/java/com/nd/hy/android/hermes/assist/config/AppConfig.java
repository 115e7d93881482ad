package com.nd.hy.android.hermes.assist.config;

import android.content.Context;

/**
 * The current user's state as the assist module sees it: who is signed in, with which token, and
 * which course is chosen. Held by {@code AssistModule}; sign-in sets it.
 */
public interface AppConfig {

    boolean isEnabled();

    void setDebug(boolean debug);

    void init();

    void release();

    void attach(Context appContext);

    String getChannel();

    String getAppKey();

    String getToken();

    String getAccessToken();

    boolean hasAccessToken();

    String getServerUrl();

    int getUserId();

    long getUid();

    String getUserName();

    String getUserKey();

    int getCourseId();

    int getCurrentCourseId();

    String getSessionId();

    String getDeviceId();

    String getLocale();

    int getVersionCode();

    boolean isOffline();

    long getTimestamp();
}
