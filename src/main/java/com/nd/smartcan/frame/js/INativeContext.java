package com.nd.smartcan.frame.js;

import android.content.Context;

import org.json.JSONObject;

/**
 * One JS call as a module sees it: its context, values, and how to answer.
 */
public interface INativeContext {

    Context getContext();

    IActivityProxy getActivity();

    IContainerProxy getContainer();

    Object getValue(String key);

    void success(String result);

    void success(JSONObject result);

    void fail(String error);

    void fail(JSONObject error);

    /** Calls the page's registered listener (may be called many times). */
    void callListener(String data);

    /** Sends a progress/notification to the page. */
    void notify(String data);
}
