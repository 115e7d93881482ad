/*
 * Exercises VORGManager against HTTP answers registered with App.http before each call. The query
 * for the organisation named "eco" answers with org_id 77, which initVORGManager then uses to find
 * the virtual organisation. Later user and token requests go under virtual_organizations/77/ on
 * the path behind ${UCVORGBaseUrl}. The first test also logs in and inspects the token check
 * request; the second checks that Organization and OrgNode user lists go through the same virtual
 * organisation.
 */
package com.nd.android.smartcan.vorg;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.net.URL;
import java.util.List;

import static com.nd.up91.p148.App.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The virtual-organisation client. The uc component sets it up when its property v_org is set, which the app's
 * config does not set: the test makes the component's calls (initVORGManager, setLoginOnVORG) after the start.
 */
@RunWith(AppTestRunner.class)
public class VORGManagerTest {

    /**
     * Path prefix of the uc routes the tests answer.
     */
    private static final String UC = "/svc31/v0.93/";

    @Test
    public void usersAndTokenCheckGoToTheVirtualOrganisationFoundByName() throws Exception {
        App.start();
        // The answer must be registered before initVORGManager, which looks the organisation up by
        // name.
        http("PUT", UC + "organizations/actions/query", "{\"org_id\":77,\"org_name\":\"eco\"}");
        VORGManager.getInstance().initVORGManager("eco");
        // Set before login, so the login that follows runs with the virtual organisation on.
        VORGManager.getInstance().setLoginOnVORG(true);
        // the virtual-organisation service of the uc environment the app runs in
        String vorg = new URL(new ClientResource("${UCVORGBaseUrl}").getURI()).getPath() + "virtual_organizations/77/";
        http("PUT", vorg + "organizations/10/orgnodes/1/users", "{\"items\":[{\"user_id\":4001,\"nick_name\":\"周七\"}]}");
        App.login("alice");

        // The id comes from the query answer registered above.
        assertEquals(77, VORGManager.getInstance().getVOrganizationId());
        // Organisation 10 and node 1 select the organisations/10/orgnodes/1/users answer, which
        // lists one user.
        List<User> users = VORGManager.getInstance().getSubUsers(10, 1, 20, 0);
        assertEquals(1, users.size());
        assertEquals("周七", users.get(0).getNickName());

        // the token check posts the MAC-signed request for the user's token to the virtual organisation
        assertTrue(VORGManager.getInstance().validToken());
        String token = UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
        // A GET on the route returns the request body sent to it, which the next check inspects.
        String sent = http("GET", vorg + "tokens/" + token + "/actions/valid", null);
        // The signed request names the /v0.1/ path of the token check for organisation 77 and
        // carries a mac field.
        assertTrue(sent, sent.contains("\"request_uri\":\"/v0.1/virtual_organizations/77/tokens/" + token + "/actions/valid\"")
                && sent.contains("\"mac\""));
    }

    @Test
    public void anOrganisationsUsersAreListedByTheVirtualOrganisation() throws Exception {
        App.start();
        http("PUT", UC + "organizations/actions/query", "{\"org_id\":77,\"org_name\":\"eco\"}");
        VORGManager.getInstance().initVORGManager("eco");
        // Each registered answer's path is the path of the resolved base URL followed by the
        // virtual organisation id.
        String vorg = new URL(new ClientResource("${UCVORGBaseUrl}").getURI()).getPath() + "virtual_organizations/77/";
        http("PUT", vorg + "organizations/10/orgnodes/0/users", "{\"items\":[{\"user_id\":4002,\"nick_name\":\"吴八\"}]}");
        // Node 0 answers the organisation-wide list, and node 1 answers the node's own list.
        http("PUT", vorg + "organizations/10/orgnodes/1/users", "{\"items\":[{\"user_id\":4003,\"nick_name\":\"郑九\"}]}");
        Organization org = new Organization();
        org.setOrgId(10);
        // Organization with orgId 10 reads the orgnodes/0 answer, and OrgNode 10/1 reads the
        // orgnodes/1 answer below.
        assertEquals("吴八", org.getUsers(-1, 0).get(0).getNickName());
        OrgNode node = new OrgNode();
        node.setOrgId(10);
        node.setNodeId(1);
        assertEquals("郑九", node.getUsers(-1, 0).get(0).getNickName());
    }
}
