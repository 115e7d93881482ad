package com.nd.smartcan.appfactory.businessInterface;

import android.view.View;

/**
 * Marks the main component's container, into which other components' pages are put.
 */
public interface IMaincomInjectInterface {

    /** The container's tab bar. */
    View getTabBar();
}
