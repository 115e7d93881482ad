package com.nd.hy.android.hermes.assist.model;

import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * A user's settings kept on the device: whether live lessons are reminded.
 */
public class SettingInfo implements Serializable {

    private boolean remind;

    public SettingInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }
}
