package com.nd.smartcan.appfactory.dataProvider.outInterface;

/**
 * A named key-value data source that components publish for each other.
 */
public interface IKvDataProvider {

    String getString(String key);

    void addObserver(String key, IKvDataObserver observer);

    void removeObserver(IKvDataObserver observer);
}
