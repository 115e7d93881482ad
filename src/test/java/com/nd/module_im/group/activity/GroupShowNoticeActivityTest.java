/*
 * Drives the group notice page end to end against the test server. Each test creates a group
 * through the service as the "alice" account, signs in, waits until the group is stored locally,
 * and opens the page by its component URI with the gid. The edit button is clicked once to open
 * the notice field and again to publish what it holds. The tests then check the page's text and
 * the server's notices and detail answers, and signOut after each test ends the session.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageButton;

import com.nd.module_im.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group notice (page groupNotice after sign-in): shows the group's notice; the owner publishes a new one. */
@RunWith(AppTestRunner.class)
public class GroupShowNoticeActivityTest {

    /**
     * Runs after every test, pass or fail, so one test's sign-in never carries into the next.
     */
    @After
    public void signOut() {
        App.signOutNow();
    }

    @Test
    public void noticeShowsAndANewOneIsPublished() throws Exception {
        Activity home = App.start();
        long uid = App.uidOf("alice");
        String g = App.postAs("/svc14/v0.2/groups", "{\"gname\":\"Maths club\"}", uid);
        // Cuts the gid out of the create answer with a regex: an answer holding "gid":57 yields
        // 57, while an answer without that key is left whole and parseLong throws, failing the
        // test at once.
        long gid = Long.parseLong(g.replaceAll(".*\"gid\":([0-9]+).*", "$1"));
        // The notice is set on the server before sign-in, so the page has to load it rather than
        // find it already shown.
        App.http("PUT", "/svc14/v0.2/groups/" + gid + "/detail", "{\"gid\":" + gid + ",\"notice\":\"Exam on Friday\"}");
        App.signIn("alice");
        App.waitForLocalGroup(gid);
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/groupNotice?gid=" + gid);
        // goPage starts the page without the test seeing it, so the test polls Robolectric's
        // started-activity queue until an intent is there, and only then follows it into the
        // activity under test.
        App.waitFor("the notice page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity a = App.follow(home);
        assertEquals(GroupShowNoticeActivity.class, a.getClass());
        // The notice comes from the server after the activity starts, so the test polls for it
        // before asserting.
        App.waitFor("the notice", () -> App.texts(a.getWindow().getDecorView()).contains("Exam on Friday"));
        assertTrue(App.texts(a.getWindow().getDecorView()).contains("Exam on Friday"));

        // The same button does both jobs: this click opens the field, and the click after setText
        // publishes it.
        a.findViewById(R.id.btn_group_notice_edit).performClick();
        ((EditText) a.findViewById(R.id.et_group_notice)).setText("Exam moved to Monday");
        a.findViewById(R.id.btn_group_notice_edit).performClick();
        // String.valueOf turns a null answer into "null", so the poll keeps waiting instead of
        // throwing before the notice exists.
        App.waitFor("the new notice sent", () -> String.valueOf(App.http("GET", "/svc14/v0.2/groups/" + gid + "/notices", null))
                .contains("Monday"));
        String sent = App.http("GET", "/svc14/v0.2/groups/" + gid + "/notices", null);
        assertTrue(String.valueOf(sent), sent.contains("Exam moved to Monday"));
        // the page shows the notice the server answers, and the group keeps it as its notice
        App.waitFor("the notice published", () -> !a.findViewById(R.id.et_group_notice).isShown());
        assertTrue(App.texts(a.getWindow().getDecorView()), App.texts(a.getWindow().getDecorView()).contains("Exam moved to Monday"));
        String detail = App.http("GET", "/svc14/v0.2/groups/" + gid + "/detail", null);
        // The group's detail must carry the new text as its notice, not only the notices list.
        assertTrue(detail, detail.contains("\"notice\":\"Exam moved to Monday\""));
        App.first(a.findViewById(R.id.toolbar), ImageButton.class).performClick(); // the up arrow leaves
        // isFinishing is true as soon as the activity has been asked to finish.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aGroupWithoutNoticeIsEditedFromAnEmptyField() throws Exception {
        Activity home = App.start();
        String g = App.postAs("/svc14/v0.2/groups", "{\"gname\":\"Chess club\"}", App.uidOf("alice"));
        long gid = Long.parseLong(g.replaceAll(".*\"gid\":([0-9]+).*", "$1"));
        App.signIn("alice");
        App.waitForLocalGroup(gid);
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/groupNotice?gid=" + gid);
        App.waitFor("the notice page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity a = App.follow(home);
        // The placeholder is read from the app's resources, so the check matches whatever text the
        // page uses.
        String empty = a.getString(R.string.im_chat_group_notice_empty);
        App.waitFor("the empty-notice text", () -> App.texts(a.getWindow().getDecorView()).contains(empty));
        a.findViewById(R.id.btn_group_notice_edit).performClick();
        // the placeholder is no notice: publishing the field as it opens would save it as one
        assertEquals("", ((EditText) a.findViewById(R.id.et_group_notice)).getText().toString());
        // Publishing the empty field must bring back the placeholder rather than save it as a
        // notice.
        a.findViewById(R.id.btn_group_notice_edit).performClick();
        App.waitFor("the empty-notice text after publishing none", () -> App.texts(a.getWindow().getDecorView()).contains(empty));
    }
}
