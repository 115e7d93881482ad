package com.nd.smartcan.appfactory.component;

import android.app.Activity;

/**
 * Who asked for a page "for result": the Activity that gets the result and its request code.
 */
public interface ICallBackListener {

    Activity getActivityContext();

    int getRequestCode();
}
