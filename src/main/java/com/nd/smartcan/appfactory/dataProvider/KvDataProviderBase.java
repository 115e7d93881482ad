/*
 * Implements observer registration as synchronized no-ops, so subclasses only have to supply the
 * value methods of IKvDataProvider. Observers passed in are neither stored nor notified.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

/**
 * A key-value provider; nothing changes its values here, so observers are not kept.
 */
public abstract class KvDataProviderBase implements IKvDataProvider {

    public KvDataProviderBase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public synchronized void addObserver(String key, IKvDataObserver observer) {
    }

    @Override
    public synchronized void removeObserver(IKvDataObserver observer) {
    }
}
