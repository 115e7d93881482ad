/*
 * Keeps key-value providers in a ConcurrentHashMap keyed by name, which can be read safely from
 * several threads at once.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of key-value providers, by provider name.
 */
public class DataCenter {

    private final Map<String, IKvDataProvider> mKvProviders = new ConcurrentHashMap<>();

    public DataCenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IKvDataProvider getKvProvider(String name) {
        // ConcurrentHashMap.get throws on a null key, so a null name is answered with null before
        // the lookup.
        return name == null ? null : mKvProviders.get(name);
    }
}
