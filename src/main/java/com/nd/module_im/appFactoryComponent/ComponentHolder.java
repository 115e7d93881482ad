/*
 * Enum singleton that lets code inside the component reach the current IMComponent; it is null
 * until setComponent runs, and each later call replaces it.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 便于组件内获取组件
 */
public enum ComponentHolder {
    INSTANCE;
    private IMComponent component;

    ComponentHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IMComponent getComponent() {
        return component;
    }

    public void setComponent(IMComponent component) {
        this.component = component;
    }
}
