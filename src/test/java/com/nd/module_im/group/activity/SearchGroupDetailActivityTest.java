package com.nd.module_im.group.activity;

import android.app.Activity;

import com.nd.module_im.R;
import com.nd.module_im.group.GroupSettingTest;
import com.nd.module_im.qrcode.action.QrcodeGroupAction;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Group detail and join, reached as a scanned group code of another user's group reaches it (QrcodeGroupAction:
 * nothing in the app calls it; the test makes its scanner's call). The join goes through the join-policy chain.
 */
@RunWith(AppTestRunner.class)
public class SearchGroupDetailActivityTest {

    private long gid;

    @After
    public void signOut() {
        GroupSettingTest.signOutNow();
    }

    @Test
    public void joinNeedingTheAdminsConsentSaysTheRequestWasSent() throws Exception {
        Activity detail = openDetailOfBobsGroup(0);
        App.http("PUT", "/svc14/v0.2/groups/" + gid + "/requests", "{\"result\":1}");
        detail.findViewById(R.id.btn_group_detail_join).performClick();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            App.idle();
        }
        assertEquals(detail.getString(R.string.im_chat_need_group_owner_grant), ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void groupThatRejectsRequestsOffersNoJoin() throws Exception {
        Activity detail = openDetailOfBobsGroup(2);
        assertFalse(detail.findViewById(R.id.btn_group_detail_join).isEnabled());
    }

    private Activity openDetailOfBobsGroup(int requestPolicy) throws Exception {
        Activity home = App.start();
        String g = GroupSettingTest.post("/svc14/v0.2/groups", "{\"gname\":\"Chess club\"}", 2002);
        gid = Long.parseLong(g.replaceAll(".*\"gid\":([0-9]+).*", "$1"));
        App.http("PUT", "/svc14/v0.2/groups/" + gid + "/detail", "{\"gid\":" + gid + ",\"gname\":\"Chess club\","
                + "\"introduction\":\"we play\",\"member_num\":1,\"request_policy\":" + requestPolicy + "}");
        GroupSettingTest.signIn("alice");
        new QrcodeGroupAction().action(home, "http://im.app.example/s/group/" + gid);
        Activity detail = home;
        for (int i = 0; i < 200 && detail == home; i++) {
            Thread.sleep(20);
            detail = App.follow(home);
        }
        assertEquals(SearchGroupDetailActivity.class, detail.getClass());
        for (int i = 0; i < 100 && !App.texts(detail.getWindow().getDecorView()).contains("Chess club"); i++) {
            Thread.sleep(20);
            App.idle();
        }
        String t = App.texts(detail.getWindow().getDecorView());
        assertTrue(t, t.contains("Chess club") && t.contains("we play"));
        return detail;
    }
}
