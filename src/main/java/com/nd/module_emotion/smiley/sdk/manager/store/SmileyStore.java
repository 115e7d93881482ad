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

    public boolean saveSmiley(Context context, String smiley, long userId, String conversationId) {

        return repository.contains(smiley, userId, conversationId);
    }

    public List<String> getCollectedEmotions(Context context, long userId, String env) {

        return repository.getValues(userId, env);
    }
}
