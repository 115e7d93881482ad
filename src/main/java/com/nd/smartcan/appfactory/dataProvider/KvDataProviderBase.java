package com.nd.smartcan.appfactory.dataProvider;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A key-value provider with its observers per key; {@link #notifyChange} tells them.
 */
public abstract class KvDataProviderBase implements IKvDataProvider {

    private final Map<String, List<IKvDataObserver>> mObservers = new HashMap<>();

    public KvDataProviderBase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public synchronized void addObserver(String key, IKvDataObserver observer) {
        List<IKvDataObserver> list = mObservers.get(key);
        if (list == null) {
            list = new ArrayList<>();
            mObservers.put(key, list);
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    @Override
    public synchronized void removeObserver(IKvDataObserver observer) {
        for (List<IKvDataObserver> list : mObservers.values()) {
            list.remove(observer);
        }
    }

    public void notifyChange(String key, String value) {
        List<IKvDataObserver> copy;
        synchronized (this) {
            List<IKvDataObserver> list = mObservers.get(key);
            copy = list == null ? new ArrayList<IKvDataObserver>() : new ArrayList<>(list);
        }
        for (IKvDataObserver o : copy) {
            o.onChange(this, key, value);
        }
    }
}
