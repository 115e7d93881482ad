/*
 * Adapts a caller on a native page to the INativeContext that JS SDK handlers receive. The
 * constructor copies the caller's values into a private map and keeps a listener. Each success,
 * fail and notify call is passed to that listener as a string when a listener was given. JSON
 * answers are turned into text first, and callListener goes the same way as notify, so the
 * listener sees three kinds of events. No Activity or container proxy is offered: both getters
 * return null, so a handler here must work without them.
 */
package com.nd.android.react.wrapper;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.frame.js.IActivityProxy;
import com.nd.smartcan.frame.js.IContainerProxy;
import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A JS SDK call made from a native (React) page rather than a web view: its context, the values the
 * caller set (e.g. "type", "componentId") and a listener that gets the answer.
 */
public class NativeContext implements INativeContext {

    /** Gets a call's answer. */
    public interface ResultListener {
        void onSuccess(String result);

        void onFail(String error);

        void onNotify(String data);
    }

    private final Context mContext;
    /**
     * Filled by copying the caller's map at construction, so later changes to that map are not
     * seen here; a null map leaves this empty.
     */
    private final Map<String, Object> mValues = new HashMap<>();
    private final ResultListener mListener;

    public NativeContext(Context context, Map<String, Object> values, ResultListener listener) {
        mContext = context;
        if (values != null) {
            mValues.putAll(values);
        }
        mListener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public IActivityProxy getActivity() {
        return null;
    }

    @Override
    public IContainerProxy getContainer() {
        return null;
    }

    @Override
    public Object getValue(String key) {
        return mValues.get(key);
    }

    @Override
    public void success(String result) {
        // With a null listener every answer is silently dropped rather than throwing.
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    @Override
    public void success(JSONObject result) {
        // A null JSONObject reaches the listener as a null string, not as the text "null".
        success(result == null ? null : result.toString());
    }

    @Override
    public void fail(String error) {
        if (mListener != null) {
            mListener.onFail(error);
        }
    }

    @Override
    public void fail(JSONObject error) {
        fail(error == null ? null : error.toString());
    }

    @Override
    public void callListener(String data) {
        // Data sent this way reaches the listener through onNotify, the same as a direct notify
        // call.
        notify(data);
    }

    @Override
    public void notify(String data) {
        if (mListener != null) {
            mListener.onNotify(data);
        }
    }
}
