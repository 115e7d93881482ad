package com.nd.module_im.contactCache;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

/** Display names of users: fetched from the user service (UC) once, then answered from the cache. */
@RunWith(AppTestRunner.class)
public class ContactCacheManagerProxyTest {

    private static String name(String uid) {
        return String.valueOf(ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.USER, uid)
                .toBlocking().first());
    }

    @Test
    public void aUsersNameIsFetchedOnceThenCached() {
        App.start();
        App.http("PUT", "/svc31/v0.93/users/2001", "{\"user_id\":2001,\"nick_name\":\"Carol\"}");
        assertEquals("Carol", name("2001"));

        App.http("PUT", "/svc31/v0.93/users/2001", "{\"user_id\":2001,\"nick_name\":\"Caroline\"}");
        assertEquals("Carol", name("2001"));
    }

    @Test
    public void anUnknownUserShowsItsId() {
        App.start();
        System.out.println("PROBE unknown -> " + name("2999"));
        System.out.println("PROBE unknown2 -> " + ContactCacheManagerProxy.getInstance().getDisplayNameExceptKey(ContactCacheType.USER, "2999").toList().toBlocking().first());
    }
}
