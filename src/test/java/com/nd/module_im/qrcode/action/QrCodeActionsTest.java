/*
 * Calls the two QR actions directly with scanned text and checks which screen each starts. The
 * group test gets a real code: it creates a group for alice, opens its settings, and decodes the
 * image QrCodeShowActivity shows with ZXing before passing the text to QrcodeGroupAction. For
 * codes that should open nothing, await polls for a new screen and returns the starting one if
 * none appears.
 */
package com.nd.module_im.qrcode.action;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nd.module_im.R;
import com.nd.module_im.group.activity.QrCodeShowActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The actions for scanned QR codes. Nothing in the app calls them (the scanner is not in it): each test makes the call
 * the scanner would make, action(activity, scannedText), with a code the app itself shows where it shows one.
 */
@RunWith(AppTestRunner.class)
public class QrCodeActionsTest {

    @After
    public void signOut() {
        App.signOutNow();
    }

    @Test
    public void groupCodeShownInTheSettingsOpensTheGroupChat() throws Exception {
        Activity home = App.start();
        // The uid is looked up before sign-in so the group can be created on the server as alice.
        long uid = App.uidOf("alice");
        String g = App.postAs("/svc14/v0.2/groups", "{\"gname\":\"Maths club\"}", uid);
        long gid = Long.parseLong(g.replaceAll(".*\"gid\":([0-9]+).*", "$1"));
        App.http("PUT", "/svc14/v0.2/groups/" + gid + "/detail", "{\"gid\":" + gid + ",\"gname\":\"Maths club\",\"member_num\":1,\"request_policy\":0,\"invite_policy\":0}");
        App.signIn("alice");
        // The settings page finds the group through the local store, so the sign-in's group sync
        // has to finish first.
        App.waitForLocalGroup(gid);
        AppFactory.instance().goPage(home, "cmp://com.nd.social.im/group_detail?groupId=" + gid);
        Activity settings = App.follow(home);
        App.waitFor("the group QR code row", () -> App.texts(settings.getWindow().getDecorView()).contains("群二维码"));
        App.click(settings, "群二维码");
        Activity shown = App.follow(settings);
        assertEquals(QrCodeShowActivity.class, shown.getClass());
        // Decodes the bitmap shown in the QR image view, the same text a scanner would read.
        String code = decode(((BitmapDrawable) ((ImageView) shown.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap());

        new QrcodeGroupAction().action(shown, code);
        Activity next = App.next(shown);
        assertEquals(ChatActivity.class, next.getClass());
    }

    @Test
    public void officialAccountCodeOpensItsInfoPageWhereTheUserFollows() throws Exception {
        Activity home = App.start();
        long uid = App.signIn("alice");
        App.http("PUT", "/svc24/v1.8/psps/555", "{\"psp_id\":555,\"psp_name\":\"Exam news\",\"uri\":281474976720555,"
                + "\"conv_id\":\"9555\",\"type\":\"SUB\",\"description\":\"daily tips\"}");
        new QrCodePspAction().action(home, "http://im.app.example/s/official/555");
        Activity info = App.next(home);
        assertEquals(PspInfoActivity.class, info.getClass());
        assertTrue(App.texts(info.getWindow().getDecorView()).contains("Exam news"));

        info.findViewById(R.id.btn_psp_enter).performClick();
        App.waitFor("the follow stored", () -> App.http("GET", "/svc24/v1.8/users/" + uid + "/psps/555", null) != null);
        assertTrue(App.http("GET", "/svc24/v1.8/users/" + uid + "/psps/555", null) != null);
    }

    @Test
    public void codesOfOtherKindsOrUnknownAccountsOpenNothing() throws Exception {
        Activity home = App.start();
        App.signIn("alice");
        // Three inputs: a group code with a non-numeric id, an official code with no id, and id
        // 777, for which the server holds no account.
        new QrcodeGroupAction().action(home, "http://im.app.example/s/group/chess");
        new QrCodePspAction().action(home, "http://im.app.example/s/official/");
        new QrCodePspAction().action(home, "http://im.app.example/s/official/777");
        // await returns home only when none of the three calls started a screen within its wait.
        assertEquals(home, await(home));
    }

    static String decode(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        // Reads all pixels row by row with the width as stride; a 300 by 300 bitmap fills 90000
        // ints.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // HybridBinarizer turns the luminance into black and white for QRCodeReader, which throws
        // when it finds no code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    /** Follows the screen the background lookup of an action opens (at most 4 s). */
    static Activity await(Activity current) throws InterruptedException {
        // 200 tries with a 20 ms sleep each give the 4 s limit; App.follow returns the current
        // activity while nothing new has started.
        for (int i = 0; i < 200; i++) {
            Activity next = App.follow(current);
            if (next != current) {
                return next;
            }
            Thread.sleep(20);
        }
        return current;
    }
}
