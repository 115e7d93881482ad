/*
 * Background job that starts a sync of the current user's organization at most once per 24 hours
 * and then stops its owning service.
 */
package com.nd.android.mycontact.service;

import com.nd.android.mycontact.util.OrgTreeSettings;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;

class DailySyncTask implements Runnable {

    final OrgTreeLoadService service;

    DailySyncTask(final OrgTreeLoadService service) {
        this.service = service;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        try{
            Organization organization = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
            organization.setLocal(true);
            // A missing timestamp defaults to 0, so the first run syncs.
            long lastTime = OrgTreeSettings.getInstance(service.context).getLong("load_local_time", 0L);
            // 24 * 1000 * 60 * 60 is 86,400,000 ms, so the sync runs when a full day has passed.
            if (System.currentTimeMillis() - lastTime >= 24 * 1000 * 60 * 60) {
                organization.triggerSynchronize();
                // The time is saved only after triggerSynchronize returns without throwing.
                OrgTreeSettings.getInstance(service.context).putLong("load_local_time", System.currentTimeMillis());
            }
        }catch (Exception x){
            x.printStackTrace();
        }
        // Runs after success or after any caught exception, including a missing user or
        // organization, so the service stops in every case.
        service.stopSelf();
    }
}
