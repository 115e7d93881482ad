/*
 * Checks that the app factory's language-change event becomes a local broadcast that carries the
 * new language code. The test registers a receiver, fires the event with old and new values, runs
 * pending main-thread work and expects exactly one received value.
 */
package com.nd.sdp.userinfoview.group;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The user-info view component: a change of the app's language reaches the user-info views as a local broadcast. */
@RunWith(AppTestRunner.class)
public class UserInfoGroupViewComponentTest {

    @Test
    public void languageChangeIsPassedOnToTheViews() {
        Activity home = App.start();
        final List<String> heard = new ArrayList<>();
        // The action is the decimal text of a resource id, so the filter matches only a broadcast
        // sent with that same text as its action.
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getStringExtra("new_lang"));
            }
        }, new IntentFilter(String.valueOf(R.id.uivs_lang_changed)));

        MapScriptable<String, Object> change = new MapScriptable<>();
        change.put("old_app_language", "zh-CN");
        change.put("new_app_language", "en");
        AppFactory.instance().triggerEvent(home, "event_app_language_changed", change);
        // Runs pending main-thread work, so anything the event handler posts, including delivery
        // of a local broadcast sent asynchronously, happens before the check.
        App.idle();

        // "[en]" matches only a list of exactly one entry, so a duplicate delivery or the old
        // language also fails.
        assertEquals("[en]", heard.toString());
    }
}
