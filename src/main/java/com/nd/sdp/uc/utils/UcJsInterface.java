/*
 * JS module registered under the entry name "sdp.uc". Its synchronous getCurrentUser returns the
 * logged-in user's uid to web pages as a JSON string.
 */
package com.nd.sdp.uc.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS 桥 sdp.uc：网页取当前登录用户
 */
public class UcJsInterface implements IJsModule {

    public static final String MODULE_NAME = "sdp.uc";

    public UcJsInterface() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    /**
     * 当前用户的 uid；未登录时为空对象
     */
    @JsMethod(sync = true)
    public String getCurrentUser(final INativeContext context, final JSONObject data) {
        JSONObject result = new JSONObject();
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        // With no user or no account record the result stays an empty JSON object. Otherwise it
        // gains a single uid field.
        if (currentUser != null && currentUser.getUser() != null) {
            try {
                result.put("uid", currentUser.getUser().getUid());
            } catch (JSONException e) {
                // If JSONObject rejects the value, the error is printed and the object is returned
                // without the uid.
                e.printStackTrace();
            }
        }
        return result.toString();
    }
}
