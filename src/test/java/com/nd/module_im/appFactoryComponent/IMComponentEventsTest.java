package com.nd.module_im.appFactoryComponent;

import android.app.Activity;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;

import static org.junit.Assert.assertEquals;

/** Events other components send to the IM component reach its handlers. */
@RunWith(AppTestRunner.class)
public class IMComponentEventsTest {

    private Activity screen;

    /** Signs out as the app does, so the IM session of this test ends with it (the IM SDK outlives a test). */
    @After
    public void signOut() {
        AppFactory.instance().goPage(screen, "cmp://com.nd.sdp.uc_component/logout");
    }

    @Before
    public void signedIn() throws InterruptedException {
        UCManager.getInstance().logoutForce();
        screen = IMComponentTest.signIn(App.start(), "alice");
    }

    private MapScriptable queryMembers(String gid) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("gid", gid);
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(screen, "im_event_query_group_members", param);
        assertEquals(1, answers.length);
        return answers[0];
    }

    @SuppressWarnings("unchecked")
    @Test
    public void queryGroupMembersAnswersTheMembersOfMyGroup() throws Exception {
        Group group = _IMManager.instance.getMyGroups().createGroup("物理小组", "", GroupJoinRequestPolicy.values()[0],
                new ArrayList<String>(), GroupMsgPolicy.Normal, null);

        String base = GroupFactory.BASE_URL.substring(App.server().length());
        App.http("PUT", base + "/groups/" + group.getGid() + "/roles",
                "{\"items\":[{\"id\":1,\"name\":\"群主\"},{\"id\":2,\"name\":\"成员\"}]}");

        MapScriptable answer = queryMembers(String.valueOf(group.getGid()));

        assertEquals(0, answer.get("retCode"));
        assertEquals(2, ((List<?>) answer.get("roleInfos")).size());
        List<Map<String, String>> members = (List<Map<String, String>>) answer.get("gMemberInfos");
        assertEquals(1, members.size());
        assertEquals(String.valueOf(UCManager.getInstance().getCurrentUserId()), members.get(0).get("uid"));
    }
}
