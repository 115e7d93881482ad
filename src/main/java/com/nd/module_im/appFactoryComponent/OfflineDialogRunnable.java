/*
 * Runnable that shows the forced-offline dialog with the component's context when run; the thread
 * it runs on is decided by whoever posts it.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 被挤下线
 */
class OfflineDialogRunnable implements Runnable {
    private final IMComponent component;

    OfflineDialogRunnable(IMComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        IMComponent.showOfflineDialog(component.getContext());
    }
}
