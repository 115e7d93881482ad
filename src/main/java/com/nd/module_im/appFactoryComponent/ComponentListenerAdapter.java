/*
 * Implements every ComponentListener callback with an empty body, so a listener can extend it and
 * override only the events it needs; calls on any callback it leaves alone do nothing.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * ComponentListener 的空实现
 */
public class ComponentListenerAdapter implements ComponentListener {
    public ComponentListenerAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit(IMComponent component) {

    }

    @Override
    public void onDestory(IMComponent component) {

    }

    @Override
    public void afterInit(IMComponent component) {

    }

    /**
     * Overriding afterInit does not cover this asynchronous variant; it is a separate callback and
     * stays empty unless overridden too.
     */
    @Override
    public void afterInitByAsyc(IMComponent component) {

    }

    @Override
    public void loginEvent(IMComponent component, MapScriptable event) {

    }

    @Override
    public void logoutEvent(IMComponent component, MapScriptable event) {

    }

    @Override
    public void onNetworkChange(IMComponent component, boolean isConnected) {

    }
}
