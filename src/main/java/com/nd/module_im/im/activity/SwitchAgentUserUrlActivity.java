package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Opens the page of an agent (notify) account instead of its chat: a cmp:// page through
 * AppFactory, an http(s) link in the browser. Extras: "id" (the conversation id or title the
 * caller has), "url".
 */
public class SwitchAgentUserUrlActivity extends Activity {

    public SwitchAgentUserUrlActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Intent createIntent(Context context, String id, String url) {
        Intent intent = new Intent(context, SwitchAgentUserUrlActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context, String id, String url) {
        context.startActivity(createIntent(context, id, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            CommonUtils.handleUrlEventCMPAndHttp(this, url);
        }
        finish();
    }
}
