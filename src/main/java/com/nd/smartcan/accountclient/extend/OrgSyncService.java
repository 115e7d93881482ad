/*
 * Starts on the signed-in user's organisation sync when the service is started. It reads org_id
 * from the user's organisation extra info and asks the org-node DAO to synchronise that
 * organisation. It does nothing when no user is signed in or the id is not positive.
 */
package com.nd.smartcan.accountclient.extend;

import android.app.IntentService;
import android.content.Intent;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Polled (PollingUtils): refreshes the signed-in user's organisation data.
 */
public class OrgSyncService extends IntentService {

    public OrgSyncService() {
        // The name given to IntentService labels its worker thread, and onHandleIntent runs on
        // that thread.
        super("OrgSyncService");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        CurrentUser cu = UCManager.getInstance().getCurrentUser();
        if (cu == null) {
            return;
        }
        try {
            User u = cu.getUser();
            // A missing org_id key yields the default 0L, which the next check skips, so a user
            // with no organisation triggers no sync.
            long orgId = MapHelper.getLongValueByKey(u.getOrgExInfo(), "org_id", 0L);
            if (orgId > 0) {
                UCDaoFactory.getInstance().newOrgNodeDao().triggerSynchronize(orgId);
            }
        } catch (Exception e) {
            // Any failure, including a user without one, is only logged, so the service still
            // finishes normally and a later start tries again.
            Logger.w("OrgSyncService", "sync failed: " + e.getMessage());
        }
    }
}
