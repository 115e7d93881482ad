/*
 * Opens the WeChat entry activities directly, with intents carrying a command type and one extra,
 * and checks the toast each one shows. fromWeChat aims the intent at the application context and
 * opens it with App.open. Each test starts the app first.
 */
package com.up91.androidhd.c6.wxapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The callbacks WeChat starts: the pay result and a shared app message. */
@RunWith(AppTestRunner.class)
public class WeChatCallbackTest {

    /**
     * value picks the extra's type: an Integer is put as an int, and anything else is cast to
     * String, so any other type throws ClassCastException.
     */
    static Activity fromWeChat(Class<?> cls, int command, String key, Object value) {
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), cls))
                .putExtra("_wxapi_command_type", command);
        if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else {
            intent.putExtra(key, (String) value);
        }
        return App.open(intent);
    }

    @Test
    public void payResultsToastTheirOutcome() {
        App.start();
        // Command type 5 with error code 0 toasts 支付成功 and finishes the activity. Codes -1 and -2
        // give 支付失败 and 取消支付.
        assertTrue(fromWeChat(WXPayEntryActivity.class, 5, "_wxapi_baseresp_errcode", 0).isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        fromWeChat(WXPayEntryActivity.class, 5, "_wxapi_baseresp_errcode", -1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        fromWeChat(WXPayEntryActivity.class, 5, "_wxapi_baseresp_errcode", -2);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aResultOfAnotherKindIsIgnored() {
        App.start();
        // Resetting the toast record lets assertNull show that command type 1 raised no toast at
        // all.
        ShadowToast.reset();
        fromWeChat(WXPayEntryActivity.class, 1, "_wxapi_baseresp_errcode", 0);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharedMessageShownFromWeChatToastsItsAppData() {
        App.start();
        // Command type 4 toasts the extInfo string unchanged.
        fromWeChat(WXEntryActivity.class, 4, "_wxappextendobject_extInfo", "course:13");
        assertEquals("course:13", ShadowToast.getTextOfLatestToast());
    }
}
