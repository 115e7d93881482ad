package nd.sdp.android.im.sdk.group.roles;

import android.app.Activity;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The roles of a group that does not exist: the members query of the IM component answers its error instead of failing. */
@RunWith(AppTestRunner.class)
public class GroupRoleManagerTest {

    private Activity home;

    @Before
    public void signIn() {
        home = App.startWithIm("alice");
    }

    /** Signs out as the app does and waits until it is done, so the next test's session starts clean. */
    @After
    public void signOut() {
        App.signOut(home);
    }

    private MapScriptable queryMembers(String gid) {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("gid", gid);
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(home, "im_event_query_group_members", param);
        assertEquals(1, answers.length);
        return answers[0];
    }

    @Test
    public void membersQueryOfAnEmptyOrUnknownGroupAnswersAnError() {
        MapScriptable empty = queryMembers("");
        assertEquals(-1, empty.get("retCode"));
        assertEquals("gid is empty", empty.get("retMsg"));
        assertTrue(((List<?>) empty.get("roleInfos")).isEmpty());

        MapScriptable unknown = queryMembers("999999");
        assertEquals(-1, unknown.get("retCode"));
        assertTrue(((List<?>) unknown.get("gMemberInfos")).isEmpty());
        assertTrue(((List<?>) unknown.get("roleInfos")).isEmpty());
    }
}
