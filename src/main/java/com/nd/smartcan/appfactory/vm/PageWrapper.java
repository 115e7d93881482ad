/*
 * Holds the Activity class name a page maps to, plus string parameters, and turns them into an
 * explicit Intent with one string extra per parameter. setParam with a map copies it, but getParam
 * hands out the held map itself, so changes made through it reach later Intents.
 */
package com.nd.smartcan.appfactory.vm;

import android.content.Context;
import android.content.Intent;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * What a component's getPage answers: the Activity class that shows the page, and extras for it.
 */
public class PageWrapper {

    private final String mClassName;
    private HashMap<String, String> mParam;

    public PageWrapper(String className) {
        mClassName = className;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getClassName() {
        return mClassName;
    }

    public HashMap<String, String> getParam() {
        return mParam;
    }

    public void setParam(Map<String, String> param) {
        // Copied, so the caller's map can change afterwards without effect here; null clears the
        // parameters.
        mParam = param == null ? null : new HashMap<>(param);
    }

    public void setParam(String key, String value) {
        if (mParam == null) {
            mParam = new HashMap<>();
        }
        mParam.put(key, value);
    }

    /** An Intent for the page's Activity carrying the parameters as string extras. */
    public Intent getIntent(Context context) {
        Intent intent = new Intent();
        // The component is the context's package plus this class name, so the class must belong to
        // that application for the Intent to resolve.
        intent.setClassName(context, mClassName);
        if (mParam != null) {
            for (Map.Entry<String, String> e : mParam.entrySet()) {
                intent.putExtra(e.getKey(), e.getValue());
            }
        }
        return intent;
    }

    /** The same, for the application's package. */
    public Intent getIntent() {
        return getIntent(AppFactory.instance().getApplicationContext());
    }

    public boolean equal(PageWrapper other) {
        // A null class name equals nothing, not even another wrapper with a null name. Missing and
        // empty parameter maps count as equal.
        if (other == null || mClassName == null) {
            return false;
        }
        Map<String, String> a = mParam == null ? new HashMap<String, String>() : mParam;
        Map<String, String> b = other.mParam == null ? new HashMap<String, String>() : other.mParam;
        return mClassName.equals(other.mClassName) && a.equals(b);
    }
}
