package com.nd.smartcan.appfactory.businessInterface;

import android.view.KeyEvent;

/**
 * A hosted page that handles key events itself; true when it consumed the event.
 */
public interface IKeyEventInterface {

    boolean ndDispatchKeyEvent(KeyEvent event);
}
