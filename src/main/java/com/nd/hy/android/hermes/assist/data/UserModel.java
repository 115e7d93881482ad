package com.nd.hy.android.hermes.assist.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A locally stored model that belongs to a user: it carries the uid of the user signed in when
 * it was made.
 */
public class UserModel extends Model {

    @JsonIgnore
    @Column(name = "uid")
    private long uid = AssistModule.INSTANCE.getUserState().getUid();

    public UserModel() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonIgnore
    public long getUid() {
        return uid;
    }
}
