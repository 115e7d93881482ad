package com.nd.smartcan.appfactory.component;

/**
 * A page that tells the container which status bar colour it wants.
 */
public interface IStatusBarInterface {

    int getStatusBarColor();
}
