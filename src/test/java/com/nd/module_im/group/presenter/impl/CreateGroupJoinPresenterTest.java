/*
 * Checks where a group created through the group service ends up. The first test signs in on the
 * login screen and creates a group through CreateGroupJoinPresenter with a stub View, whose
 * success callback writes the new id into the created field. It then checks the invited member's
 * group list and the group conversation's members on the server, and the local group list. The
 * second test holds the user's database in an open transaction, so the sign-in's group load stalls
 * after reading the list and before storing it. It creates a group in that window, then releases
 * the database and checks that the new group is still stored locally.
 */
package com.nd.module_im.group.presenter.impl;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_im.group.presenter.ICreateGroupJoinPresenter;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Creating a group (the create-group presenter; its screen is not in the app): the group service makes the group with
 * its members and group conversation, it is in my group list and in the invited member's list on the server.
 */
@RunWith(AppTestRunner.class)
public class CreateGroupJoinPresenterTest {

    /**
     * Group id handed to View.createGroupSuccess; it stays 0 until the presenter reports success,
     * and the first test polls for a non-zero value.
     */
    private long created;

    @Test
    public void createdGroupIsListedForMeAndTheInvitedMember() throws Exception {
        signIn("frank");
        long uid = UCManager.getInstance().getCurrentUserId();
        // Polls the online endpoint for the signed-in uid until its answer no longer contains an
        // empty list, so the user is online before the group is created.
        App.waitFor("alice online", () -> !(App.http("GET", "/svc21/im/online?uids=" + uid, null).contains("[]")));

        // Only 4004 is invited, so the conversation checked below should hold exactly the creator
        // and 4004.
        new CreateGroupJoinPresenter(new View()).createGroup("Reading club", "weekly", Collections.singletonList("4004"),
                GroupMsgPolicy.Normal, new GroupJoinPolicy(), "");
        App.waitFor("the group created", () -> created != 0);

        assertTrue(created > 0);
        String theirs = App.http("GET", "/svc14/v0.2/groups?uri=4004", null);
        // Matches raw JSON text, so the gid must be directly followed by a gname field with this
        // exact name.
        assertTrue(theirs, theirs.contains("\"gid\":" + created + ",\"gname\":\"Reading club\""));
        List<Group> mine = _IMManager.instance.getMyGroups().getGroupList();
        // Exactly one group is expected: the signed-in user must own no other group.
        assertEquals(1, mine.size());
        assertEquals(created, mine.get(0).getGid());
        String conv = App.http("GET", "/svc21/im/conversations/" + mine.get(0).getConvid(), null);
        // Order matters: the creator's uid must come before 4004 in the returned members array.
        assertTrue(conv, conv.contains("\"members\":[\"" + uid + "\",\"4004\"]"));
    }

    @Test
    public void groupCreatedWhileTheSignInStoresTheListItReadStaysInMyGroups() throws Exception {
        Activity home = App.start();
        if (UCManager.getInstance().getCurrentUser() != null) {
            App.signOut(home);
        }
        // the sign-in's group load will wait to store the list it read: this thread holds its database meanwhile
        SQLiteDatabase db = IMDbUtils.getDb(home, String.valueOf(App.uidOf("grace")));
        db.beginTransaction();
        App.login("grace");
        UcComponentUtils.sendLoginEvent(home);
        // Waits until some thread is inside ContactDbUtil under fullupdate, meaning the list has
        // been read and its store is waiting on the transaction held here.
        App.waitFor("the group list read, waiting to be stored", CreateGroupJoinPresenterTest::groupListWaitsToBeStored);

        // Created while the load holds a list read earlier, so that list lacks this group;
        // values()[0] takes the first join-request policy, with no members and a null last
        // argument.
        Group group = _IMManager.instance.getMyGroups().createGroup("Chess club", "", GroupJoinRequestPolicy.values()[0],
                new ArrayList<String>(), GroupMsgPolicy.Normal, null);
        // Committing lets the stalled store go ahead; the assertion below then shows whether the
        // group created meanwhile is still stored.
        db.setTransactionSuccessful();
        db.endTransaction();
        // isLoad turns false once the group load is over, so the local lookup below sees its
        // result.
        App.waitFor("the group load ended", () -> !GroupInnerUtil.INSTANCE.isLoad());

        assertNotNull(_IMManager.instance.getMyGroups().getLocalGroupByGid(group.getGid()));
        App.signOut(home);
    }

    /** A thread of the group load is in the database, after the group list was read from the service. */
    private static boolean groupListWaitsToBeStored() {
        // Both marks must appear in the same thread's stack; a match spread over two threads does
        // not count.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            boolean full = false;
            boolean store = false;
            for (StackTraceElement e : stack) {
                // fullupdate is matched by method name alone, in any class.
                full |= e.getMethodName().equals("fullupdate");
                // Any frame of ContactDbUtil counts, matched by its fully qualified class name.
                store |= e.getClassName().equals(ContactDbUtil.class.getName());
            }
            if (full && store) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the create callbacks matter to these tests; the loading, pending and join-policy
     * callbacks do nothing.
     */
    private class View implements ICreateGroupJoinPresenter.IView {
        public void showLoading() {
        }

        public void hideLoading() {
        }

        public void showPending(int resId) {
        }

        public void dismissPending() {
        }

        public void loadGroupJoinPolicySuccess(List<GroupJoinPolicy> policies, int selectedIndex) {
        }

        public void loadGroupJoinPolicyFailed(Throwable e) {
        }

        public void createGroupSuccess(long groupId) {
            created = groupId;
        }

        /**
         * Turns a failed creation into an AssertionError that carries the cause.
         */
        public void createGroupFailed(Throwable e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in through the guide and the uc login screen, as a user does (signing out whoever an earlier test left in). */
    private static Activity signIn(String account) throws InterruptedException {
        Activity home = App.start();
        if (UCManager.getInstance().getCurrentUser() != null) {
            // Signing out goes through the uc component's logout page, as the app itself would
            // route it.
            AppFactory.instance().goPage(home, "cmp://com.nd.sdp.uc_component/logout");
        }
        Activity login = App.signInOnScreen(home, account);
        // Returns the activity the login screen leads to.
        return App.next(login);
    }
}
