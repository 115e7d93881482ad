/*
 * Watches the IM connection and turns its status changes into connection-state notifications and
 * forced-offline handling on the owning IMComponent. The message callbacks have empty bodies, so
 * this observer reacts only to connection changes and forced offline.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

/**
 * im连接状态的观察者实现
 */
class IMStatusObserver implements IIMObserver {
    private final IMComponent component;

    IMStatusObserver(IMComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onIMConnectionStatusChanged(IMConnectionStatus status) {
        // Maps the status to an integer code: DISCONNECT to 0, CONNECTING to 1, CONNECT to 2. Any
        // other status is only logged at debug level with its value and sends no notification.
        switch (status) {
            case CONNECTING:
                IMComponent.notifyImConnectState(component.getContext(), 1);
                break;
            case DISCONNECT:
                IMComponent.notifyImConnectState(component.getContext(), 0);
                break;
            case CONNECT:
                IMComponent.notifyImConnectState(component.getContext(), 2);
                break;
            default:
                Logger.d("onIMConnectionStatusChanged", "status " + status.getValue());
                break;
        }
    }

    @Override
    public void onMessageReceived(ISDPMessage msg) {

    }

    @Override
    public void onMessageSend(ISDPMessage msg) {

    }

    @Override
    public void onMessageDeleted(ISDPMessage msg, String fid) {

    }

    @Override
    public void onMessageRecalled(ISDPMessage msg) {

    }

    @Override
    public void onForceOffLine() {
        // Passes the component's own context back to its notifyOffline.
        component.notifyOffline(component.getContext());
    }
}
