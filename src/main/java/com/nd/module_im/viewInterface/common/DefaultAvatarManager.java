/*
 * An avatar manager that ignores the id and size it is asked for. It always answers with the uri
 * of the default circle drawable it passes to the superclass.
 */
package com.nd.module_im.viewInterface.common;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

/**
 * The avatar of a party of unknown kind: always the default circle.
 */
public class DefaultAvatarManager extends AbstractAvatarManager {
    private final Object key;

    public DefaultAvatarManager(Object key) {
        super(R.drawable.contentservice_ic_circle_default);
        this.key = key;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDisplayUri(String id) {
        return getDefaultDisplayUri();
    }

    @Override
    public String getDisplayUri(String id, CsManager.CS_FILE_SIZE size) {
        return getDefaultDisplayUri();
    }

    /**
     * The key only labels the manager in its string form. No uri depends on it.
     */
    @Override
    public String toString() {
        return "DefaultAvatarManager{" + key + "}";
    }
}
