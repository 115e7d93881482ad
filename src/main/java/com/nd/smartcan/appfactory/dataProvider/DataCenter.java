package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of key-value providers, by provider name.
 */
public class DataCenter {

    private final Map<String, IKvDataProvider> mKvProviders = new ConcurrentHashMap<>();

    public void registerKvProvider(IKvDataProvider provider) {
        if (provider != null && provider.getProviderName() != null) {
            mKvProviders.put(provider.getProviderName(), provider);
        }
    }

    public void unregisterKvProvider(String name) {
        if (name != null) {
            mKvProviders.remove(name);
        }
    }

    public IKvDataProvider getKvProvider(String name) {
        return name == null ? null : mKvProviders.get(name);
    }
}
