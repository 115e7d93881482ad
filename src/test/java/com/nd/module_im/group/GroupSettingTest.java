package com.nd.module_im.group;

import android.app.Activity;

import com.nd.module_im.group.setting.activity.GroupSettingActivity;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Group settings: the IM page group_detail opens the settings of a group the signed-in user is in. */
@RunWith(AppTestRunner.class)
public class GroupSettingTest {

    @Test
    public void groupDetailPageShowsTheGroup() throws Exception {
        Activity home = App.start();
        long uid = signIn("alice");
        String g = post("/svc14/v0.2/groups", "{\"gname\":\"Maths club\",\"description\":\"d\"}", uid);
        long gid = Long.parseLong(g.replaceAll(".*\"gid\":([0-9]+).*", "$1"));
        App.http("PUT", "/svc14/v0.2/groups/" + gid + "/detail", "{\"gid\":" + gid
                + ",\"gname\":\"Maths club\",\"member_num\":1,\"request_policy\":0,\"invite_policy\":0}");
        App.http("PUT", "/svc14/v0.2/groups/" + gid + "/roles", "{\"items\":[{\"id\":1,\"name\":\"owner\",\"owner\":true,"
                + "\"perm_list\":[]},{\"id\":0,\"name\":\"member\",\"owner\":false,\"perm_list\":[]}]}");
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/group_detail?groupId=" + gid);
        Activity a = App.follow(home);
        assertEquals(GroupSettingActivity.class, a.getClass());
        for (int i = 0; i < 100 && !App.texts(a.getWindow().getDecorView()).contains("xxxx"); i++) {
            Thread.sleep(30);
            App.idle();
        }
        System.out.println("TEXTS " + App.texts(a.getWindow().getDecorView()));
        assertTrue(App.texts(a.getWindow().getDecorView()).contains("xxxx"));
    }

    static long signIn(String account) {
        final CurrentUser[] user = new CurrentUser[1];
        UCManager.getInstance().login(account, "pw", null, new LoginCallback() {
            @Override
            public void onSuccess(CurrentUser u) {
                user[0] = u;
            }

            @Override
            public void onCanceled() {
            }

            @Override
            public void onFailed(AccountException e) {
                throw new AssertionError(e);
            }
        });
        // what the uc login screen does after a login: every component (IM too) hears of the sign-in
        UcComponentUtils.sendLoginEvent(AppFactory.instance().getApplicationContext());
        return user[0].getUserId();
    }

    /** A POST as a user (the group service reads the caller from X-Uid). */
    static String post(String path, String json, long uid) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(App.server() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("X-Uid", String.valueOf(uid));
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }
}
