package com.nd.hy.android.hermes.assist.model;

import java.io.Serializable;

/**
 * A user's settings kept on the device: whether live lessons are reminded.
 */
public class SettingInfo implements Serializable {

    private boolean remind;

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }
}
