/*
 * Checks the cache of followed official accounts across user switches. Alice follows account 571
 * and it must appear by uri, by tag, by conversation id and through the contact provider. Bob then
 * follows 572, and the cache must hold his account but not alice's. Alice signs in again and her
 * account must be reloaded without following it again. Each switch waits for the IM connection and
 * a current user before the next step.
 */
package nd.sdp.android.im.sdk.psp;

import android.app.Activity;

import com.nd.module_im.contactCache.impl.PspProviderImpl;
import com.nd.module_im.im.util.OfficialAccountUtils;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;

import static org.junit.Assert.assertEquals;

/** The cache of the official accounts I follow, which the chat list and the contact names read. */
@RunWith(AppTestRunner.class)
public class PspCacheManagerTest {

    /**
     * The uri the service gives account 571; account 572 is given this value plus one.
     */
    private static final long URI = 281474976720571L;

    /**
     * Set by the test and read by the sign-out after it.
     */
    private Activity home;

    @After
    public void signOut() {
        App.signOut(home);
    }

    @Test
    public void aFollowedAccountIsCachedAndReloadedForItsUserOnly() throws Exception {
        home = App.startWithIm("alice");
        // Puts account 571 on the service so the follow below can find it.
        App.http("PUT", "/svc24/v1.8/psps/571", "{\"psp_id\":571,\"psp_name\":\"Exam news\",\"uri\":" + URI
                + ",\"conv_id\":\"9571\",\"type\":\"SUB\"}");
        // subscribe() sets the follow going. The cache is filled later, hence the wait on the next
        // line.
        OfficialAccountUtils.subscribeOfficialAccount(571, "SUB").subscribe(); // as the account's info page follows it
        App.waitFor("the account cached", () -> PspCacheManager.getInstance().getByUri(URI) != null);
        assertEquals("Exam news", new PspProviderImpl().getContact(String.valueOf(URI)).getPsp_name());
        // Alice follows one SUB account here, so the first entry of that tag must be it.
        assertEquals("9571", PspCacheManager.getInstance().getPspByTag(OfficialAccountType.TYPE_SUB).get(0).getConv_id());

        switchTo("bob");
        App.http("PUT", "/svc24/v1.8/psps/572", "{\"psp_id\":572,\"psp_name\":\"Bob's club\",\"uri\":" + (URI + 1)
                + ",\"conv_id\":\"9572\",\"type\":\"SUB\"}");
        OfficialAccountUtils.subscribeOfficialAccount(572, "SUB").subscribe();
        // Both conditions are needed: bob's account present and alice's gone shows the cache was
        // replaced for the new user, not just added to.
        App.waitFor("bob's accounts only", () -> PspCacheManager.getInstance().getByUri(URI + 1) != null
                && PspCacheManager.getInstance().getByUri(URI) == null);

        switchTo("alice");
        // Alice does not follow again, so the account can only come back from reloading her
        // follows.
        App.waitFor("alice's accounts reloaded", () -> PspCacheManager.getInstance().getByUri(URI) != null);
        OfficialAccountDetail cached = PspCacheManager.getInstance().getByConvId("9571");
        assertEquals(571, cached.getPsp_id());
    }

    /** Signs out and in as another user, as the app does, and waits until IM is connected. */
    private void switchTo(String account) {
        App.signOut(home);
        App.login(account);
        UcComponentUtils.sendLoginEvent(home);
        // Waits for the current user as well as the connection, since the cache checks that follow
        // depend on who is signed in.
        App.waitFor("IM connected", () -> _IMManager.instance.getIMConnectStatus() == IMConnectionStatus.CONNECT
                && UCManager.getInstance().getCurrentUser() != null);
    }
}
