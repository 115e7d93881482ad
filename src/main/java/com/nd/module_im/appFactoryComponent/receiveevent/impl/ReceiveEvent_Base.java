/*
 * Holds, for each handled event, the event name, the method name and a sync flag, all fixed at
 * construction. IMComponent registers the three with the framework, keys its handler map by the
 * method name, and then calls onRecieveEvent.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * IM 组件处理的一个事件：事件名、登记的处理名，以及是否同步处理
 */
public abstract class ReceiveEvent_Base {

    private final String mEventName;
    private final String mMethodName;
    private final boolean mSync;

    protected ReceiveEvent_Base(String eventName, String methodName, boolean sync) {
        mEventName = eventName;
        mMethodName = methodName;
        mSync = sync;
    }

    public String getEventName() {
        return mEventName;
    }

    public String getMethodName() {
        return mMethodName;
    }

    public boolean isSync() {
        return mSync;
    }

    public abstract MapScriptable onRecieveEvent(Context context, MapScriptable mapScriptable);
}
