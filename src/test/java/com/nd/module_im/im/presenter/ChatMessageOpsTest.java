package com.nd.module_im.im.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.module_file_explorer.FileExplorerActivity;
import com.nd.android.sdp.module_file_explorer.FileExplorerFragment;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.common.transmit.request.normal.TransmitConfig;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat's message kinds, through the P2P chat with bob (2002) and the stand-in servers: files and pictures sent, files received. */
@RunWith(AppTestRunner.class)
public class ChatMessageOpsTest {

    private static final String BOB = "2002";
    private long me;
    private String conv;

    /** The file explorer's answer to the more panel's "file" becomes a file message of the chat (not a picture). */
    @Test
    public void fileChosenInTheMorePanelIsSentAsAFileMessage() throws Exception {
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false); // a text file is no picture, as on a device
        Activity chat = openChat();
        File file = new File(chat.getFilesDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("chapter one".getBytes(StandardCharsets.UTF_8));
        }
        serverTakesUploads();
        chat.findViewById(R.id.btn_more).performClick();
        App.idle();
        click(chat.findViewById(R.id.gvBottomFunction), chat.getString(R.string.im_chat_file));
        Intent asked = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(FileExplorerActivity.class.getName(), asked.getComponent().getClassName());
        shadowOf(chat).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                FileExplorerFragment.RESULT_PATH, new ArrayList<>(Collections.singletonList(file.getAbsolutePath()))));

        App.waitForText(chat, "notes.txt");
        ISDPMessage sent = _IMManager.instance.getConversation(BOB, EntityGroupType.P2P).getLatestMessage();
        assertTrue(sent instanceof IFileMessage);
        App.waitFor("the file message sent", () -> sent.getStatus() == MessageStatus.SEND_SUCCESS);
        String dentry = ((BaseTransmitMessageImpl) sent).getUploadFile().getUrl();
        assertEquals("chapter one", App.http("GET", "/cs?dentryId=" + dentry, null));
        assertTrue(App.http("GET", "/im/im/conversations/" + conv + "/messages?limit=1", null).contains(dentry));
    }

    /** A photo from the more panel's picker is uploaded, stored on the IM server as a picture message and shown in the chat. */
    @Test
    public void pictureChosenInThePickerIsUploadedAndSentAsAPictureMessage() throws Exception {
        Activity chat = openChat();
        File photo = new File(chat.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        serverTakesUploads();
        chat.findViewById(R.id.btn_more).performClick();
        App.idle();
        click(chat.findViewById(R.id.gvBottomFunction), chat.getString(R.string.im_chat_picture));
        Intent asked = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(PhotoPickerActivity.class.getName(), asked.getComponent().getClassName());
        shadowOf(chat).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PhotoPickerActivity.KEY_SELECTED_PHOTOS, new ArrayList<>(Collections.singletonList(photo.getAbsolutePath())))
                .putExtra(PhotoPickerActivity.KEY_IS_ORIGINAL, true)); // the message gets the "compress" extra

        IConversation c = _IMManager.instance.getConversation(BOB, EntityGroupType.P2P);
        App.waitFor("the picture message sent", () -> c.getLatestMessage() instanceof IPictureMessage
                && c.getLatestMessage().getStatus() == MessageStatus.SEND_SUCCESS);
        String dentry = ((IPictureMessage) c.getLatestMessage()).getOriPicture().getUrl();
        assertTrue(App.http("GET", "/cs?dentryId=" + dentry, null).startsWith("\uFFFDPNG")); // the PNG's signature, read as text
        String stored = App.http("GET", "/im/im/conversations/" + conv + "/messages?limit=1", null);
        assertTrue(stored, stored.contains("img/xml") && stored.contains(dentry));
    }

    @Test
    public void fileBobSendsShowsAsAFileBubbleWithItsName() throws Exception {
        Activity chat = openChat();
        App.http("POST", "/im/im/messages", "{\"conv_id\":\"" + conv + "\",\"sender\":\"" + BOB + "\",\"local_id\":\"b-f1\","
                + "\"content_type\":\"file/xml\",\"content\":\"{\\\"name\\\":\\\"report.pdf\\\",\\\"src\\\":\\\"d1\\\","
                + "\\\"md5\\\":\\\"abc\\\",\\\"mime\\\":\\\"pdf\\\",\\\"size\\\":2048}\",\"qos\":1}");
        App.waitForText(chat, "report.pdf");
        assertTrue(App.texts(chat.findViewById(R.id.rv_chat_messages)).contains("report.pdf|2.0K|"));
    }

    @After
    public void signOut() {
        App.signOutNow();
    }

    /** Signs in as alice and opens the chat with bob as the app does (ActivityUtil.goChatActivity). */
    private Activity openChat() {
        Activity home = App.start();
        me = App.signIn("alice");
        conv = App.http("POST", "/im/im/conversations", "{\"uid\":\"" + BOB + "\",\"peer\":\"" + me + "\",\"type\":0}")
                .replaceAll(".*\"conv_id\":\"([0-9]+)\".*", "$1");
        Activity chat = App.openChat(home, BOB, "bob", false);
        assertEquals(ChatActivity.class, chat.getClass());
        return chat;
    }

    /** The content service's upload settings and the conversation's file session, as the servers keep them. */
    private void serverTakesUploads() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        App.http("PUT", "/svc28/v0.1/upload/actions/config", "{\"platform\":\"android\",\"strategies\":{}}");
        App.http("PUT", TransmitConfig.getTransmitUrl().substring(App.server().length()) + "/conversations/" + conv + "/session",
                "{\"session\":\"" + UUID.randomUUID() + "\",\"path\":\"/" + conv + "\"}");
    }

    /** Taps the function of the input bar's more panel that shows the text, once the panel has laid it out. */
    private static void click(View panel, String text) {
        App.waitFor(text + " in the more panel", () -> {
            panel.getRootView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            panel.getRootView().layout(0, 0, 480, 800);
            return App.find(panel, text) != null;
        });
        App.find(panel, text).performClick();
        App.idle();
    }
}
