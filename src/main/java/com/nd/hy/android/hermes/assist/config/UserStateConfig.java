package com.nd.hy.android.hermes.assist.config;

/**
 * The state of a signed-in user. Sign-in builds one and hands it to
 * {@code AssistModule.INSTANCE.setUserState}; sign-out puts back an {@link EmptyAppConfig}.
 */
public class UserStateConfig extends EmptyAppConfig {

    private final long uid;
    private final String userName;
    private final String accessToken;
    private int courseId;

    public UserStateConfig(long uid, String userName, String accessToken) {
        this.uid = uid;
        this.userName = userName;
        this.accessToken = accessToken;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getToken() {
        return accessToken;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public boolean hasAccessToken() {
        return accessToken != null && accessToken.length() > 0;
    }

    @Override
    public int getUserId() {
        return (int) uid;
    }

    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public String getUserKey() {
        return String.valueOf(uid);
    }

    @Override
    public int getCourseId() {
        return courseId;
    }

    @Override
    public int getCurrentCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    @Override
    public long getTimestamp() {
        return System.currentTimeMillis();
    }
}
