/*
 * REST access for the session resource: the URI joins SettingComponent.mafLogCollectionUrl
 * directly with maflog/cssession, so the base value needs its own trailing slash.
 */
package com.elnerel.nd.social.settingui;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.guide.SettingComponent;
import com.nd.smartcan.frame.dao.RestDao;

public class SessionDao extends RestDao<SessionRequest> {

    public SessionDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return SettingComponent.mafLogCollectionUrl+"maflog/cssession";
    }

}
