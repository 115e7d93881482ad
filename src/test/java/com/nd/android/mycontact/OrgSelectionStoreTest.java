package com.nd.android.mycontact;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.nd.android.mycontact.activity.SelVOrgActivity;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.accountclient.core.MAFUri;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import static com.nd.up91.p148.App.http;
import static com.nd.android.mycontact.activity.SelOrgNodesActivityTest.row;
import static com.nd.android.mycontact.activity.SelOrgNodesActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The virtual-organisation client and the choice of an organisation. This app configures no v_org, so UcComponent
 * does not set VORG up and the IM page select_org (CompPage_SelOrg → OrgSelectionStore) is not in the build: the
 * test makes the calls UcComponent.afterInit makes for a configured v_org, then the call the page makes.
 */
@RunWith(AppTestRunner.class)
public class OrgSelectionStoreTest {

    @After
    public void leaveVorg() {
        // VORG set-up is process-wide: later tests run without it, as this app does
        UCDaoFactory.getInstance().setNewDao(null);
        MAFUri.setUcUri(null);
        com.nd.smartcan.accountclient.UCManager.getInstance().setUCManagerProxy(null);
        VORGManager.getInstance().setLoginOnVORG(false);
    }

    private static void setUpVorg(String name) {
        VORGManager.getInstance().initVORGManager(name);
        String vorgBase = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.uc_component")
                .getProperty("UCVORGBaseUrl", "");
        VORGManager.getInstance().setBaseUrl(vorgBase);
        VORGManager.getInstance().setLoginOnVORG(true);
    }

    @Test
    public void chooseAnOrganisationOfTheVirtualOrganisation() throws Exception {
        Activity home = App.start();
        // the account service finds the virtual organisation by name; it has two organisations
        http("PUT", "/svc31/v0.93/organizations/actions/query", "{\"org_id\":77,\"org_name\":\"ndvorg\"}");
        http("PUT", "/svc33/v0.1/virtual_organizations/77/organizations/0/childorgs",
                "{\"items\":[{\"org_id\":501,\"org_name\":\"福州分公司\"},{\"org_id\":502,\"org_name\":\"厦门分公司\"}]}");
        setUpVorg("ndvorg-" + System.nanoTime());
        assertEquals(77, VORGManager.getInstance().getVOrganizationId());
        assertTrue(MAFUri.getUcBaseUrl(), MAFUri.getUcBaseUrl().endsWith("virtual_organizations/77/"));

        OrgSelectionStore.getInstance().selectOrgForResult(home, 9, 1, "选择组织", null);
        Activity a = App.follow(home);
        assertTrue(a instanceof SelVOrgActivity);
        ListView orgs = (ListView) a.findViewById(R.id.ll_vorg);
        waitFor(orgs, 2);
        assertTrue(App.texts(row(orgs, 1)).contains("厦门分公司"));
        row(orgs, 1).findViewById(R.id.btn_sel).performClick();

        Intent result = shadowOf(a).getResultIntent();
        assertEquals(502L, result.getLongExtra(SelVOrgActivity.RESULT_KEY_ORG_ID, 0));
        assertEquals("厦门分公司", ((Organization) result.getSerializableExtra(SelVOrgActivity.RESULT_KEY_ORG)).getOrgName());
        assertEquals(1, result.getIntExtra(SelVOrgActivity.RESULT_KEY_SELECT_TYPE, 0));
    }

    @Test
    public void anUnknownVirtualOrganisationIsLookedUpAgainNextTime() throws Exception {
        App.start();
        http("PUT", "/svc31/v0.93/organizations/actions/query", "{\"org_id\":-1}");
        setUpVorg("nosuch-" + System.nanoTime());
        assertEquals(-1, VORGManager.getInstance().getVOrganizationId());
        http("PUT", "/svc31/v0.93/organizations/actions/query", "{\"org_id\":88}");
        assertEquals(88, VORGManager.getInstance().getVOrganizationId());
    }
}
