/*
 * No-op AppConfig that reports itself disabled. Every lifecycle method does nothing, string
 * getters return null, numeric getters return 0 and the boolean checks return false. Callers using
 * it must handle null strings such as the server URL and the tokens.
 */
package com.nd.hy.android.hermes.assist.config;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class EmptyAppConfig implements AppConfig {
    public EmptyAppConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isEnabled() {
        // Returns false, so callers that check isEnabled can skip this configuration.
        return false;
    }

    @Override
    public void setDebug(boolean debug) {

    }

    @Override
    public void init() {

    }

    @Override
    public void release() {

    }

    @Override
    public void attach(Context appContext) {

    }

    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public String getAppKey() {
        return null;
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public String getServerUrl() {
        // Returns null rather than an empty string, so any string work on the result needs a null
        // check.
        return null;
    }

    @Override
    public String getAccessToken() {
        return null;
    }

    @Override
    public boolean hasAccessToken() {
        return false;
    }

    @Override
    public int getUserId() {
        // User ids and course ids all come back as 0, which callers cannot tell apart from a real
        // id of 0.
        return 0;
    }

    @Override
    public long getUid() {
        return 0;
    }

    @Override
    public String getUserName() {
        return null;
    }

    @Override
    public String getUserKey() {
        return null;
    }

    @Override
    public int getCourseId() {
        return 0;
    }

    @Override
    public int getCurrentCourseId() {
        return 0;
    }

    @Override
    public String getSessionId() {
        return null;
    }

    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public String getLocale() {
        return null;
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public boolean isOffline() {
        return false;
    }

    @Override
    public long getTimestamp() {
        return 0;
    }
}
