package com.nd.android.mycontact;

import android.app.Activity;

import com.nd.android.mycontact.activity.SelVOrgActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.Organization;

/**
 * Starts the organization choice of the virtual organization; the chosen organization comes
 * back in the result (SelVOrgActivity.RESULT_KEY_ORG_ID / RESULT_KEY_ORG).
 */
public class OrgSelectionStore {

    private static OrgSelectionStore sInstance;

    public OrgSelectionStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized OrgSelectionStore getInstance() {
        if (sInstance == null) {
            sInstance = new OrgSelectionStore();
        }
        return sInstance;
    }

    /**
     * @param selectType what may be chosen, handed back with the result
     * @param title      screen title, or null
     * @param selected   organization chosen before, or null
     */
    public void selectOrgForResult(Activity activity, int requestCode, int selectType, String title, Organization selected) {
        SelVOrgActivity.start(activity, requestCode, selectType, title, selected);
    }
}
