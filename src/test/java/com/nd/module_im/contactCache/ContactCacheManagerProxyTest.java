package com.nd.module_im.contactCache;

import android.app.Activity;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Display names of users: fetched from the user service (UC) once, then answered from the cache. */
@RunWith(AppTestRunner.class)
public class ContactCacheManagerProxyTest {

    /** Signs in on the uc login screen as the user does (user names are asked for a signed-in user). */
    private static void signIn(Activity home, String account) throws InterruptedException {
        App.signInOnScreen(home, account);
        // the tab home opened after sign-in is another part's screen: drop it
        App.waitFor("the started page", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
    }

    /** The first name the cache gives (the id while the name is not known yet). */
    private static String name(String uid) {
        return String.valueOf(ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.USER, uid)
                .toBlocking().first());
    }

    /** The user's name once known (it is handed over on the main thread). */
    private static String knownName(String uid) throws InterruptedException {
        final List<CharSequence> names = new ArrayList<>();
        ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, uid)
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence name) {
                        names.add(name);
                    }
                });
        App.waitFor("a name", () -> !names.isEmpty());
        return names.get(0).toString();
    }

    @Test
    public void aUsersNameIsFetchedOnceThenCached() throws InterruptedException {
        UCManager.getInstance().logoutForce();
        signIn(App.start(), "alice");
        App.http("PUT", "/svc31/v0.93/users/2001", "{\"user_id\":2001,\"nick_name\":\"Carol\"}");
        assertEquals("Carol", knownName("2001"));

        App.http("PUT", "/svc31/v0.93/users/2001", "{\"user_id\":2001,\"nick_name\":\"Caroline\"}");
        assertEquals("Carol", name("2001"));
    }

    @Test
    public void anUnknownUsersNameIsItsId() {
        App.start();
        assertEquals("2999", name("2999"));
    }
}
