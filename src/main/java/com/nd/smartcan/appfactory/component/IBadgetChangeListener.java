package com.nd.smartcan.appfactory.component;

/**
 * Told when a page's badge changes.
 */
public interface IBadgetChangeListener {

    void onChange(String pageName, BadgetStatus status);
}
