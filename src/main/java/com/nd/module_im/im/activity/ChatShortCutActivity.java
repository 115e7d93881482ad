/*
 * Bridges a launcher shortcut to a chat. createIntent builds an ACTION_VIEW intent carrying the
 * "id" and "type" extras. onCreate repacks those extras into a map for
 * ActivityUtil.gotoChatActivityFromOtherModule and then finishes immediately.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * Target of a home-screen chat shortcut: opens the chat with "id" of the given type
 * (ActivityUtil.CHAT_TYPE_*), then closes.
 */
public class ChatShortCutActivity extends Activity {

    public ChatShortCutActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Intent createIntent(Context context, String id, int type) {
        Intent intent = new Intent(context, ChatShortCutActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, Object> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));
        // An intent without a type falls back to a one-to-one chat.
        map.put("type", getIntent().getIntExtra("type", ActivityUtil.CHAT_TYPE_P2P));
        ActivityUtil.gotoChatActivityFromOtherModule(this, map);
        // Finishes at once, so only the opened chat stays on the back stack.
        finish();
    }
}
