/*
 * Opens the detail page of a group owned by user 2002 the way a scanned group code does, by
 * calling QrcodeGroupAction with the group's link, and drives a join through several join
 * policies. openDetailOfBobsGroup builds the group and its policy on the test server, signs in the
 * "alice" account and returns the detail activity. It also sets the gid field, which the tests
 * then use for their server checks. Each join test clicks join, confirms the policy's dialog
 * through answerTheStepsQuestion, fills the screen or dialog that follows, and checks the server's
 * requests, members, orders or stored file.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageButton;

import com.afollestad.materialdialogs.MaterialDialog;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_im.R;
import com.nd.module_im.group.dialog.PasswordDialog;
import com.nd.module_im.group.verification.activity.GroupVerificationReqAnswerActivity;
import com.nd.module_im.group.verification.activity.GroupVerificationReqMsgVerifyActivity;
import com.nd.module_im.group.verification.activity.GroupVerificationReqMsgFileActivity;
import com.nd.module_im.qrcode.action.QrcodeGroupAction;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Group detail and join, reached as a scanned group code of another user's group reaches it (QrcodeGroupAction:
 * nothing in the app calls it; the test makes its scanner's call). The join goes through the join-policy chain: the
 * group service answers a join without what the group's policy asks for with the policy's step (a note for the admin,
 * a password), and the app asks for it.
 */
@RunWith(AppTestRunner.class)
public class SearchGroupDetailActivityTest {

    /**
     * Set by openDetailOfBobsGroup; JUnit makes a new instance for each test, so a test only sees
     * its own group.
     */
    private long gid;

    @After
    public void signOut() {
        App.signOutNow();
    }

    @Test
    public void joinNeedingTheAdminsConsentSendsTheNoteForApproval() throws Exception {
        // Request policy 0 with a join policy of type 1, whose step the app asks about with the
        // admin-confirm question.
        Activity detail = openDetailOfBobsGroup(0, "{\"type\":1,\"selected\":true,\"params\":[]}");
        detail.findViewById(R.id.btn_group_detail_join).performClick();
        answerTheStepsQuestion(detail.getString(R.string.im_chat_join_request_need_admin_confirm));
        Activity left = App.follow(detail); // the first note screen is left by its up arrow, and the join tried again
        App.first(left.findViewById(R.id.toolbar), ImageButton.class).performClick();
        assertTrue(left.isFinishing());
        // A second join click must bring back the same dialog, showing that leaving the note
        // screen by its up arrow did not end the join flow.
        detail.findViewById(R.id.btn_group_detail_join).performClick();
        answerTheStepsQuestion(detail.getString(R.string.im_chat_join_request_need_admin_confirm));
        Activity verify = App.follow(detail);
        assertEquals(GroupVerificationReqMsgVerifyActivity.class, verify.getClass());
        ((EditText) verify.findViewById(R.id.et_group_verification_note)).setText("I am in Maths club too");
        verify.findViewById(R.id.btn_group_verification_send).performClick();
        // The note screen closes itself once the request has been sent.
        App.waitFor("the request sent", verify::isFinishing);
        assertEquals(verify.getString(R.string.im_chat_join_request_sent), ShadowToast.getTextOfLatestToast());
        // The stored request must hold the typed note as its reason and the joining user's uid as
        // its uri.
        String requests = App.http("GET", "/svc14/v0.2/groups/" + gid + "/requests", null);
        assertTrue(requests, requests.contains("\"reason\":\"I am in Maths club too\"")
                && requests.contains("\"uri\":\"" + App.uidOf("alice") + "\""));
        // the owner lets her in: her chat with him tells her so, and the group comes into her list
        App.httpAs("PATCH", "/svc14/v0.2/groups/" + gid + "/requests/" + App.uidOf("alice"), "{\"agree\":1}", 2002);
        // The test expects the owner's approval as a text in the joining user's chat with 2002,
        // and then the group in her local store.
        App.waitForText(App.openChat(detail, "2002", "2002", false), "2002 同意了你的入群申请");
        App.waitForLocalGroup(gid);
    }

    @Test
    public void joinAnsweringTheGroupsQuestionSendsTheAnswerForApproval() throws Exception {
        // A type 3 policy carries its question in params, and the answer screen must show that
        // question.
        Activity detail = openDetailOfBobsGroup(0, "{\"type\":3,\"selected\":true,\"params\":[{\"question\":\"Which exam?\"}]}");
        detail.findViewById(R.id.btn_group_detail_join).performClick();
        answerTheStepsQuestion(detail.getString(R.string.im_chat_join_request_need_answer));
        Activity answer = App.follow(detail);
        assertEquals(GroupVerificationReqAnswerActivity.class, answer.getClass());
        App.waitForText(answer, "Which exam?");
        ((EditText) answer.findViewById(R.id.et_group_verification_note)).setText("The bar exam");
        answer.findViewById(R.id.btn_group_verification_send).performClick();
        App.waitFor("the request sent", answer::isFinishing);
        // The typed answer is stored as the request's reason.
        assertTrue(App.http("GET", "/svc14/v0.2/groups/" + gid + "/requests", null).contains("\"reason\":\"The bar exam\""));
        App.httpAs("PATCH", "/svc14/v0.2/groups/" + gid + "/requests/" + App.uidOf("alice"), "{\"agree\":0}", 2002);
        App.waitForText(App.openChat(detail, "2002", "2002", false), "2002 拒绝了你的入群申请"); // the owner's refusal told
    }

    @Test
    public void joinWithAnAttachmentUploadsTheFileAndSendsItForApproval() throws Exception {
        // A type 7 policy carries a tip in params, which the attachment screen must show.
        Activity detail = openDetailOfBobsGroup(0, "{\"type\":7,\"selected\":true,\"params\":[{\"tip\":\"Send your exam ticket\"}]}");
        // where the group service lets the joining user upload to the content service
        App.http("PUT", "/svc14/v0.2/join_requests/" + gid + "/session", "{\"session\":\"" + java.util.UUID.randomUUID() + "\","
                + "\"path\":\"/im_group_join/" + gid + "\",\"expire_at\":0}");
        detail.findViewById(R.id.btn_group_detail_join).performClick();
        answerTheStepsQuestion(detail.getString(R.string.im_chat_join_request_need_attachment));
        Activity files = App.follow(detail);
        assertEquals(GroupVerificationReqMsgFileActivity.class, files.getClass());
        App.waitForText(files, "Send your exam ticket");
        // Storage permission is granted first, so the add-file click goes straight to the picker.
        shadowOf(files.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        App.click(files, files.getString(R.string.im_chat_group_verification_add_file));
        App.waitFor("the picker", () -> shadowOf(files).peekNextStartedActivity() != null);
        Intent pick = shadowOf(files).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        // Writes three files to the cache dir, each holding "exam " plus its name with ".txt"
        // turned into " 42"; ticket.txt thus holds "exam ticket 42", which the download check at
        // the end expects.
        for (String name : new String[]{"ticket.txt", "photo.txt", "notes.txt"}) {
            File file = new File(files.getCacheDir(), name);
            try (OutputStream os = new FileOutputStream(file)) {
                os.write(("exam " + name.replace(".txt", " 42")).getBytes(StandardCharsets.UTF_8));
            }
            picked.add(file.getPath());
        }
        // the picker hands the picked files back as the result of the request: three files, the most, leave no add row
        shadowOf(files).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(PhotoPickerActivity.KEY_SELECTED_PHOTOS_V2,
                new PhotoPickerResult(picked, false)));
        // The last picked name being shown means the result has reached the list.
        App.waitForText(files, "notes.txt");
        String add = files.getString(R.string.im_chat_group_verification_add_file);
        // With three files the add row is gone, so find returns null for its label.
        assertNull(App.find(files.getWindow().getDecorView(), add));
        // a file's row opens the file; its remove button takes it off, and the add row comes back
        App.click(files, "ticket.txt");
        Intent open = shadowOf(files).getNextStartedActivity();
        assertTrue(String.valueOf(open), open != null && Intent.ACTION_VIEW.equals(open.getAction())
                && open.getData().getPath().endsWith("ticket.txt"));
        // Each remove button is looked up inside the parent row of its file name, so the delete
        // label of another row is not the one clicked.
        for (String name : new String[]{"photo.txt", "notes.txt"}) {
            App.find((android.view.View) App.find(files.getWindow().getDecorView(), name).getParent(),
                    files.getString(R.string.im_chat_delete)).performClick();
        }
        // After two removals one file is left, and the add row shows again.
        String shown = App.texts(files.getWindow().getDecorView());
        assertTrue(shown, shown.contains("ticket.txt") && !shown.contains("photo.txt") && !shown.contains("notes.txt")
                && shown.contains(add));
        ((EditText) files.findViewById(R.id.et_group_verification_note)).setText("my ticket");
        files.findViewById(R.id.btn_group_verification_send).performClick();
        App.waitFor("the request sent", files::isFinishing);
        assertEquals(files.getString(R.string.im_chat_join_request_sent), ShadowToast.getTextOfLatestToast());
        String requests = App.http("GET", "/svc14/v0.2/groups/" + gid + "/requests", null);
        // The regex admits exactly one id in the attachments array, so the removed files must not
        // have been sent.
        assertTrue(requests, requests.contains("\"reason\":\"my ticket\"") && requests.matches(".*\"attachments\":\\[\"[^\"]+\"\\].*"));
        // Pulls out that single id, so "attachments":["d1"] yields d1, and downloads it to compare
        // with the file written above.
        String dentry = requests.replaceAll(".*\"attachments\":\\[\"([^\"]+)\"\\].*", "$1");
        assertEquals("exam ticket 42", App.http("GET", "/cs/download?dentryId=" + dentry, null));
    }

    @Test
    public void paidJoinMakesAnOrderButTheUnpaidUserIsNoMember() throws Exception {
        // A type 6 policy with an amount; the join makes an order on the CHANNEL_EMONEY channel,
        // but the test never pays it.
        Activity detail = openDetailOfBobsGroup(0, "{\"type\":6,\"selected\":true,\"params\":[{\"amount\":5}]}");
        detail.findViewById(R.id.btn_group_detail_join).performClick();
        answerTheStepsQuestion(detail.getString(R.string.im_chat_join_request_need_pay));
        App.waitFor("the join order", () -> String.valueOf(App.http("GET", "/svc14/v0.2/groups/" + gid + "/join_orders", null))
                .contains("CHANNEL_EMONEY"));
        // Lets pending work run, so a member record made late would still show up in the check
        // below.
        App.idle();
        // A null answer for the member path means the user is not in the group.
        assertNull(App.http("GET", "/svc14/v0.2/groups/" + gid + "/members/" + App.uidOf("alice"), null));
    }

    @Test
    public void joinWithThePasswordMakesAMember() throws Exception {
        Activity detail = openDetailOfBobsGroup(0, "{\"type\":5,\"selected\":true,\"params\":[{\"answer\":\"246810\"}]}");
        detail.findViewById(R.id.btn_group_detail_join).performClick();
        answerTheStepsQuestion(detail.getString(R.string.im_chat_join_request_need_passwd));
        // The password step is asked in the app's PasswordDialog rather than on a new screen.
        Dialog password = ShadowDialog.getLatestDialog();
        assertTrue(password instanceof PasswordDialog);
        ((EditText) password.findViewById(R.id.piv_group_psd_input)).setText("246810");
        String me = "/svc14/v0.2/groups/" + gid + "/members/" + App.uidOf("alice");
        App.waitFor("alice in the group", () -> App.http("GET", me, null) != null);
        // After the member record, the success toast must be the latest toast.
        App.waitFor("the join told", () -> detail.getString(R.string.im_chat_join_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        Activity detail = openDetailOfBobsGroup(0, "{\"type\":5,\"selected\":true,\"params\":[{\"answer\":\"246810\"}]}");
        detail.findViewById(R.id.btn_group_detail_join).performClick();
        answerTheStepsQuestion(detail.getString(R.string.im_chat_join_request_need_passwd));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.piv_group_psd_input)).setText("111111");
        App.waitFor("the refusal told", () -> ShadowToast.getLatestToast() != null);
        assertNull(App.http("GET", "/svc14/v0.2/groups/" + gid + "/members/" + App.uidOf("alice"), null));
    }

    /** Waits for the dialog of the join policy's step and answers OK. */
    private static void answerTheStepsQuestion(String question) {
        // The dialog must be a showing MaterialDialog that holds the question text, so a dialog
        // from an earlier step cannot satisfy the wait.
        App.waitFor("the dialog \"" + question + "\"", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(question));
        // Takes the dialog's positive action.
        App.positive();
    }

    @Test
    public void groupThatRejectsRequestsOffersNoJoin() throws Exception {
        // request_policy 2 with no join policy must leave the join button disabled.
        Activity detail = openDetailOfBobsGroup(2);
        assertFalse(detail.findViewById(R.id.btn_group_detail_join).isEnabled());
        App.first(detail.findViewById(R.id.toolbar), ImageButton.class).performClick(); // the up arrow leaves
        assertTrue(detail.isFinishing());
    }

    private Activity openDetailOfBobsGroup(int requestPolicy) throws Exception {
        return openDetailOfBobsGroup(requestPolicy, null);
    }

    /** Bob's group, with the join policy given (Bob sets it, as the group's owner), opened as a scanned code opens it. */
    private Activity openDetailOfBobsGroup(int requestPolicy, String policy) throws Exception {
        // Creates the group as user 2002 before anyone signs in.
        Activity home = App.start();
        String g = App.postAs("/svc14/v0.2/groups", "{\"gname\":\"Chess club\"}", 2002);
        gid = Long.parseLong(g.replaceAll(".*\"gid\":([0-9]+).*", "$1"));
        // The detail holds the name and introduction the page must show, and the request policy it
        // is given.
        App.http("PUT", "/svc14/v0.2/groups/" + gid + "/detail", "{\"gid\":" + gid + ",\"gname\":\"Chess club\","
                + "\"introduction\":\"we play\",\"member_num\":1,\"request_policy\":" + requestPolicy + "}");
        if (policy != null) {
            // The join policy is sent as a PUT over a plain connection with the X-Uid header
            // naming 2002, the owner. The policy JSON is wrapped in join_policy.policies and
            // written as UTF-8, and only a 200 answer lets the test go on.
            HttpURLConnection c = (HttpURLConnection) new URL(App.server() + "/svc14/v0.2/groups/" + gid + "/join_policy").openConnection();
            c.setRequestMethod("PUT");
            c.setRequestProperty("X-Uid", "2002");
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(("{\"join_policy\":{\"policies\":[" + policy + "]}}").getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, c.getResponseCode());
        }
        // Signing in only after the setup makes the group another user's group for the signed-in
        // account.
        App.signIn("alice");
        // The scanner's action is called with a group link that ends in the gid.
        new QrcodeGroupAction().action(home, "http://im.app.example/s/group/" + gid);
        App.waitFor("the group's page", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity detail = App.follow(home);
        assertEquals(SearchGroupDetailActivity.class, detail.getClass());
        // The detail loads from the server, so the test polls for the name and then checks the
        // introduction too.
        App.waitFor("the group's name", () -> App.texts(detail.getWindow().getDecorView()).contains("Chess club"));
        String t = App.texts(detail.getWindow().getDecorView());
        assertTrue(t, t.contains("Chess club") && t.contains("we play"));
        return detail;
    }
}
