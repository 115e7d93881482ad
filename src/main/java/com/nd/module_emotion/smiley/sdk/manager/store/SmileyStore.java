package com.nd.module_emotion.smiley.sdk.manager.store;

import android.content.Context;

import com.nd.module_emotion.smiley.sdk.manager.data.StringListCache;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class SmileyStore {

    private StringListCache repository = new StringListCache();

    public SmileyStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Collects smiley for the user in env. False when it is collected already or is not saved.
     */
    public boolean saveSmiley(Context context, String smiley, long userId, String env) {

        return repository.add(smiley, userId, env);
    }

    public List<String> getCollectedEmotions(Context context, long userId, String env) {

        return repository.getValues(userId, env);
    }
}
