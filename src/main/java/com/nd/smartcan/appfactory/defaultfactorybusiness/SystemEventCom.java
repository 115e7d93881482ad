package com.nd.smartcan.appfactory.defaultfactorybusiness;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * The factory's own component (id {@link #ID}): tells every component of a sign-in
 * (loginInEvent) or sign-out (logOutEvent).
 */
public class SystemEventCom extends ComponentBase {

    public static final String ID = "KEY_APP_FACTORY_SystemEventCom_ID";
    private static final String TAG = "SystemEventCom";

    @SuppressWarnings("rawtypes")
    public void sentLoginEvent(Context context, MapScriptable data) {
        for (ComponentBase c : AppFactory.instance().getComponents()) {
            if (c == this) {
                continue;
            }
            try {
                c.loginInEvent(data);
            } catch (Exception e) {
                Logger.e(TAG, "loginInEvent of " + c.getId() + " failed", e);
            }
        }
        ProtocolUtils.runPendingLoginCommand();
    }

    @SuppressWarnings("rawtypes")
    public void sentLogOutEvent(Context context, MapScriptable data) {
        for (ComponentBase c : AppFactory.instance().getComponents()) {
            if (c == this) {
                continue;
            }
            try {
                c.logOutEvent(data);
            } catch (Exception e) {
                Logger.e(TAG, "logOutEvent of " + c.getId() + " failed", e);
            }
        }
    }
}
