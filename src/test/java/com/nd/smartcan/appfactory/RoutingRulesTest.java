/*
 * Checks how page URIs and events are routed under the test runner. PageUri splits a cmp URI into
 * protocol, component, page, sequence and query parameters. A goPage to an unknown component or
 * page starts no Activity, and an event that nobody registered reports false and no results.
 * App.start gives the home screen, and App.follow then shows whether any new screen was asked for.
 */
package com.nd.smartcan.appfactory;

import android.app.Activity;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The rules page routing and events rest on. */
@RunWith(AppTestRunner.class)
public class RoutingRulesTest {

    @Test
    public void pageUriNamesComponentPageSequenceAndParameters() {
        // The spaces around the URI check trimming: getPageUrl returns it without them. The
        // segment after the page name, 42, is the page sequence.
        PageUri uri = new PageUri(" cmp://com.nd.sdp.uc_component/avatar/42?cache=a%20b&event=uc_on_logout&flag ");
        assertEquals("cmp", uri.getProtocol());
        assertEquals("com.nd.sdp.uc_component", uri.getPlugin());
        assertEquals("avatar", uri.getPageName());
        assertEquals("42", uri.getPageSeq());
        // getParam keeps the raw percent-encoding, so %20 is only turned into a space by the
        // URL-decoding getter.
        assertEquals("a%20b", uri.getParam("cache"));
        assertEquals("a b", uri.getParamHaveURLDecoder("cache"));
        // A query key with no '=' maps to the empty string, not null.
        assertEquals("", uri.getParam("flag"));
        assertEquals("cmp://com.nd.sdp.uc_component/avatar/42?cache=a%20b&event=uc_on_logout&flag", uri.getPageUrl());
        // Without a query, getParam with no name returns null.
        assertNull(new PageUri("cmp://com.nd.sdp.uc_component/login").getParam());
    }

    @Test
    public void pageOfAnUnknownComponentOrPageOpensNothing() {
        Activity home = App.start();
        AppFactory.instance().goPage(home, "cmp://com.nd.no_such_component/main");
        AppFactory.instance().goPage(home, "cmp://com.nd.sdp.ele.bk101/no_such_page");
        // App.follow returns its argument when no Activity was started, so getting the same home
        // back means neither goPage opened a screen.
        assertSame(home, App.follow(home));
        assertFalse(AppFactory.instance().urlAvailable("cmp://com.nd.no_such_component/main"));
    }

    @Test
    public void eventNobodyRegisteredIsNotHandled() {
        Activity home = App.start();
        assertFalse(AppFactory.instance().triggerEvent(home, "no_such_event", new MapScriptable()));
        // The synchronous trigger returns an empty array when no handler took the event.
        assertEquals(0, AppFactory.instance().triggerEventSync(home, "no_such_event", new MapScriptable()).length);
    }
}
