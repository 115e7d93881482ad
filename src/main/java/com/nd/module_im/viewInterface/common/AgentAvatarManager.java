/*
 * Builds agent avatar URLs from the content-service download URL for each agent's avatar path,
 * with the shared default drawable for an empty id.
 */
package com.nd.module_im.viewInterface.common;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import nd.sdp.android.im.core.agent.AgentUserCom;

public class AgentAvatarManager extends AbstractAvatarManager {

    public AgentAvatarManager(int defaultAvatarRes) {
        super(defaultAvatarRes);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDisplayUri(String id) {
        return getDisplayUri(id, null);
    }

    @Override
    public String getDisplayUri(String id, CsManager.CS_FILE_SIZE size) {
        if (TextUtils.isEmpty(id)) {
            return getDefaultDisplayUri();
        }
        // A null size sends no size string to the URL builder; otherwise the enum's string form is
        // sent.
        String strSize = size != null ? size.toString() : null;
        return CsManager.getDownCsUrlByStatic(AgentUserCom.getAgentAvatarPath(id), null, strSize, null, null, null);
    }
}
