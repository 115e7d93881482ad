/*
 * Exercises the one-to-one chat's message kinds end to end. openChat signs in, creates the
 * conversation on the server and stores the user's uid and the conversation id in the fields me
 * and conv. bobSends, serverTakesUploads and the voice recording path read those fields, so
 * openChat must run first in any test that uses them. Sent messages go through the input bar's
 * more panel or voice button; a picker's answer is handed back with receiveResult. They are
 * checked on the conversation's latest message, on the content service and on the IM server.
 * Received messages are posted to the server as the peer and checked as rows of the chat list.
 * upload puts bytes on the content service by a multipart POST and returns the dentry id.
 */
package com.nd.module_im.im.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerActivity;
import com.nd.android.sdp.im.boxparser.library.BoxView;
import com.nd.android.sdp.module_file_explorer.FileExplorerActivity;
import com.nd.android.sdp.module_file_explorer.FileExplorerFragment;
import com.nd.audio.transform.activity.AudioToTextActivity;
import com.nd.module_im.R;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Rich;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.common.transmit.request.normal.TransmitConfig;
import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat's message kinds, through the P2P chat with bob (2002) and the stand-in servers: files, pictures and voices
 *  sent, files, voices, pictures and box cards received. */
@RunWith(AppTestRunner.class)
public class ChatMessageOpsTest {

    /**
     * The peer's uid, used for conversation lookups and as the sender of every posted message.
     */
    private static final String BOB = "2002";
    /**
     * The signed-in user's uid, set by openChat; it also names the cache folder the recorded voice
     * goes into.
     */
    private long me;
    /**
     * The conversation id parsed from the server's answer in openChat; every message post,
     * messages query and file-session URL uses it.
     */
    private String conv;

    /** The file explorer's answer to the more panel's "file" becomes a file message of the chat (not a picture). */
    @Test
    public void fileChosenInTheMorePanelIsSentAsAFileMessage() throws Exception {
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false); // a text file is no picture, as on a device
        Activity chat = openChat();
        File file = new File(chat.getFilesDir(), "notes.txt");
        // try-with-resources closes the stream, so the content is on disk before the app reads the
        // file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("chapter one".getBytes(StandardCharsets.UTF_8));
        }
        // Must run after openChat, because the file-session URL it sets up contains conv.
        serverTakesUploads();
        chat.findViewById(R.id.btn_more).performClick();
        // Runs the pending main-looper tasks so the more panel shows its functions before one is
        // clicked.
        App.idle();
        click(chat.findViewById(R.id.gvBottomFunction), chat.getString(R.string.im_chat_file));
        // getNextStartedActivityForResult consumes the queued request; reusing its intent in
        // receiveResult matches the request code the chat asked with.
        Intent asked = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(FileExplorerActivity.class.getName(), asked.getComponent().getClassName());
        shadowOf(chat).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                FileExplorerFragment.RESULT_PATH, new ArrayList<>(Collections.singletonList(file.getAbsolutePath()))));

        // The file's name as row text marks that the chat has taken the chosen path.
        App.waitForText(chat, "notes.txt");
        // Captured once, so the wait below polls the status of this same message object.
        ISDPMessage sent = _IMManager.instance.getConversation(BOB, EntityGroupType.P2P).getLatestMessage();
        assertTrue(sent instanceof IFileMessage);
        App.waitFor("the file message sent", () -> sent.getStatus() == MessageStatus.SEND_SUCCESS);
        // The upload's dentry id is kept as the upload file's URL; fetching /cs with it must
        // return the file's bytes.
        String dentry = ((BaseTransmitMessageImpl) sent).getUploadFile().getUrl();
        assertEquals("chapter one", App.http("GET", "/cs?dentryId=" + dentry, null));
        // limit=1 gives the newest stored message, which must reference the same dentry.
        assertTrue(App.http("GET", "/im/im/conversations/" + conv + "/messages?limit=1", null).contains(dentry));
    }

    /** A photo from the more panel's picker is uploaded, stored on the IM server as a picture message and shown in the chat. */
    @Test
    public void pictureChosenInThePickerIsUploadedAndSentAsAPictureMessage() throws Exception {
        Activity chat = openChat();
        File photo = new File(chat.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 6 bitmap compressed to PNG, so the file decodes as a real picture.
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
        // Type and status are polled together, since the latest message may at first be another
        // one or still sending.
        App.waitFor("the picture message sent", () -> c.getLatestMessage() instanceof IPictureMessage
                && c.getLatestMessage().getStatus() == MessageStatus.SEND_SUCCESS);
        String dentry = ((IPictureMessage) c.getLatestMessage()).getOriPicture().getUrl();
        assertTrue(App.http("GET", "/cs?dentryId=" + dentry, null).startsWith("\uFFFDPNG")); // the PNG's signature, read as text
        String stored = App.http("GET", "/im/im/conversations/" + conv + "/messages?limit=1", null);
        // The stored message must be of content type img/xml and point at the uploaded dentry.
        assertTrue(stored, stored.contains("img/xml") && stored.contains(dentry));
    }

    /** A photo the camera app takes through the more panel's "camera" (on a system that lets no file:// uri leave the app)
     *  is sent as a picture message. */
    @Test
    public void photoTakenWithTheCameraIsSentAsAPictureMessage() throws Exception {
        Activity chat = openChat();
        serverTakesUploads();
        chat.findViewById(R.id.btn_more).performClick();
        App.idle();
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure"); // as for a target of 24 and up
        click(chat.findViewById(R.id.gvBottomFunction), chat.getString(R.string.im_chat_camera));
        // Turned off right after the click so the later steps and tests run without it.
        ReflectionHelpers.callStaticMethod(StrictMode.class, "disableDeathOnFileUriExposure");
        Intent asked = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
        // Writes the picture through the content resolver to the uri from EXTRA_OUTPUT, the only
        // place the chat is told about.
        try (OutputStream out = chat.getContentResolver().openOutputStream(asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out); // the camera app
        }
        // The result carries no data; the chat has to read the photo from the uri it gave the
        // camera.
        shadowOf(chat).receiveResult(asked, Activity.RESULT_OK, null);

        IConversation c = _IMManager.instance.getConversation(BOB, EntityGroupType.P2P);
        App.waitFor("the photo sent", () -> c.getLatestMessage() instanceof IPictureMessage
                && c.getLatestMessage().getStatus() == MessageStatus.SEND_SUCCESS);
        String dentry = ((IPictureMessage) c.getLatestMessage()).getOriPicture().getUrl();
        assertTrue(App.http("GET", "/cs?dentryId=" + dentry, null).startsWith("\uFFFDPNG"));
    }

    /** A file bob sends shows as a bubble with its name; tapping it downloads the file from the content service. */
    @Test
    public void fileBobSendsShowsAsAFileBubbleWithItsNameAndATapDownloadsIt() throws Exception {
        Activity chat = openChat();
        serverTakesUploads();
        // Only the URL's path is used below, so the PUT stores the content where the app's
        // download request will look for dentry d1.
        String download = com.nd.module_im.common.utils.IMStringUtils.getFullImageUrl("d1", 0);
        App.http("PUT", new java.net.URL(download).getPath(), "the report"); // the content service holds bob's file
        // The content is escaped twice: \\\" in the Java literal becomes \" in the JSON body, and
        // " in the content string the app parses.
        App.http("POST", "/im/im/messages", "{\"conv_id\":\"" + conv + "\",\"sender\":\"" + BOB + "\",\"local_id\":\"b-f1\","
                + "\"content_type\":\"file/xml\",\"content\":\"{\\\"name\\\":\\\"report.pdf\\\",\\\"src\\\":\\\"d1\\\","
                + "\\\"md5\\\":\\\"abc\\\",\\\"mime\\\":\\\"pdf\\\",\\\"size\\\":2048}\",\"qos\":1}");
        App.waitForText(chat, "report.pdf");
        // A size of 2048 bytes shows as 2.0K: 2048 / 1024 = 2.0, shown with one decimal.
        assertTrue(App.texts(chat.findViewById(R.id.rv_chat_messages)).contains("report.pdf|2.0K|"));
        App.click(chat, chat.getString(R.string.im_chat_file_click_down));
        // The row switches to the open prompt only once the download is done, so this wait marks
        // its end.
        App.waitForText(chat, chat.getString(R.string.im_chat_file_click_to_open));
        IFileMessage got = (IFileMessage) _IMManager.instance.getConversation(BOB, EntityGroupType.P2P).getLatestMessage();
        // Reads the file the message now points at locally and compares it with what the content
        // service held.
        assertEquals("the report", new String(java.nio.file.Files.readAllBytes(got.getFile().getTransmitFile().toPath()),
                StandardCharsets.UTF_8));
    }

    /** A file whose type comes as a full mime type ("application/pdf") downloads under its own name. */
    @Test
    public void fileWithAFullMimeTypeDownloadsUnderItsOwnName() throws Exception {
        Activity home = App.start();
        long alice = App.signIn("alice");
        String download = com.nd.module_im.common.utils.IMStringUtils.getFullImageUrl("d2", 0);
        App.http("PUT", new java.net.URL(download).getPath(), "the paper");
        // The message arrives before the chat is opened, so its row must come from the
        // conversation the chat loads.
        App.send("2009", alice, "file/xml", "{\"name\":\"paper.pdf\",\"src\":\"d2\",\"md5\":\"def\","
                + "\"mime\":\"application/pdf\",\"size\":9}", "");
        Activity chat = App.openChat(home, "2009", "", false);
        App.waitForText(chat, "paper.pdf");
        App.click(chat, chat.getString(R.string.im_chat_file_click_down));
        App.waitForText(chat, chat.getString(R.string.im_chat_file_click_to_open));
        File got = ((IFileMessage) _IMManager.instance.getConversation("2009", EntityGroupType.P2P).getLatestMessage())
                .getFile().getTransmitFile();
        // With the full mime type "application/pdf" the file keeps its own name instead of one
        // built from the type.
        assertEquals("paper.pdf", got.getName());
        assertEquals("the paper", new String(java.nio.file.Files.readAllBytes(got.toPath()), StandardCharsets.UTF_8));
    }

    /** A voice bob sends shows its length and unread mark; a tap downloads and plays it (the mark goes), a tap again
     *  stops it; its long press offers its text (voice to text). */
    @Test
    public void voiceBobSendsShowsItsLengthAndPlaysOnTapAndOffersItsText() throws Exception {
        Activity chat = openChat();
        // upload returns the dentry id, which becomes the voice's src in the content below.
        String dentry = upload("v1.amr", "#!AMR\n".getBytes(StandardCharsets.US_ASCII));
        bobSends("audio/xml", "{\\\"name\\\":\\\"v1.amr\\\",\\\"src\\\":\\\"" + dentry + "\\\",\\\"md5\\\":\\\"v1md5\\\","
                + "\\\"mime\\\":\\\"amr\\\",\\\"size\\\":6,\\\"dura\\\":3400}");
        ChatItemView_Audio row = voiceRow(chat, false);
        // A duration of 3400 ms shows as 3", whole seconds.
        assertTrue(App.texts(row), App.texts(row).contains("3\"|"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.v_audio_unread).getVisibility());
        String path = ((IAudioMessage) row.getData()).getAudioFile().getPath();
        // Registers a 3400 ms media info for the local path, so the shadow media player knows this
        // data source when the chat plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3400, 0));

        row.findViewById(R.id.contact_ln).performClick();
        // Download and playback start asynchronously, so the test waits until the player reports
        // this path as playing.
        App.waitFor("the voice playing", () -> AudioRecordPlayer.INSTANCE.isPlaying(path));
        // The local file holds the uploaded bytes, which shows the voice was downloaded before it
        // played.
        assertEquals("#!AMR\n", new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), StandardCharsets.US_ASCII));
        assertEquals(View.GONE, row.findViewById(R.id.v_audio_unread).getVisibility());
        assertTrue(((ImageView) row.findViewById(R.id.iv_audio_play)).getDrawable() instanceof AnimationDrawable);
        // A second tap on the same area stops the voice that is playing.
        row.findViewById(R.id.contact_ln).performClick();
        App.idle();
        assertFalse(AudioRecordPlayer.INSTANCE.isPlaying(path));

        row.performLongClick();
        App.idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The long-press menu's entries in order; item 0 below is therefore the first, 转文字.
        assertEquals("转文字|收藏|删除|更多|取消|", App.texts(menu.getWindow().getDecorView()));
        ListView items = ((MaterialDialog) menu).getListView();
        items.performItemClick(items.getChildAt(0), 0, 0);
        // The activity start is queued on the application, where getNextStartedActivity takes it.
        Intent toText = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AudioToTextActivity.class.getName(), toText.getComponent().getClassName());
    }

    /** A voice held in the input bar is uploaded (the server makes the chat's file session and keeps no upload settings;
     *  nothing was stored first) and sent; its row plays it on a tap. */
    @Test
    public void voiceHeldInTheInputBarIsSentAndPlaysOnTap() throws Exception {
        Activity chat = openChat();
        // Grants both permissions the recording path checks before the recorder starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        // Every data source reports 3000 ms, so the sent voice can be played without registering
        // its path first.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Switches the input bar to voice mode, which shows the press-to-speak button.
        chat.findViewById(R.id.btn_set_mode_voice).performClick();
        View talk = chat.findViewById(R.id.btn_press_to_speak);
        long t = SystemClock.uptimeMillis();
        // The down event starts recording; its event time t is reused for the up event below.
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advances the main looper by 500 ms so the recorder starts and creates its file.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Lists the cache folder for the user's uid; recorded[0] is the file the recorder made,
        // and listFiles returns null if the folder does not exist.
        File[] recorded = new File(FilePathManager.getAudioParentPathInSDCardCache(chat, String.valueOf(me))).listFiles();
        java.nio.file.Files.write(recorded[0].toPath(), "#!AMR\n".getBytes(StandardCharsets.US_ASCII)); // the microphone's sound
        // The metadata retriever reports 3000 ms for the recorded path, the length the chat reads
        // for the message.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(recorded[0].getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // The up event comes 2000 ms after the down event, which ends the recording.
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 10, 0));

        IConversation c = _IMManager.instance.getConversation(BOB, EntityGroupType.P2P);
        App.waitFor("the voice sent", () -> c.getLatestMessage() instanceof IAudioMessage
                && c.getLatestMessage().getStatus() != MessageStatus.SEND_SENDING);
        assertEquals(MessageStatus.SEND_SUCCESS, c.getLatestMessage().getStatus());
        String dentry = ((IAudioMessage) c.getLatestMessage()).getAudioFile().getUrl();
        String stored = App.http("GET", "/im/im/conversations/" + conv + "/messages?limit=1", null);
        assertTrue(stored, stored.contains("audio/xml") && stored.contains(dentry));

        // true selects the user's own row, the one just sent.
        ChatItemView_Audio row = voiceRow(chat, true);
        assertTrue(App.texts(row), App.texts(row).contains("3\"|"));
        row.findViewById(R.id.contact_ln).performClick();
        App.waitFor("the voice playing", () -> AudioRecordPlayer.INSTANCE.isPlaying(((IAudioMessage) row.getData()).getAudioFile().getPath()));
    }

    /** A picture bob sends shows as the picture; a tap opens the viewer, whose long press offers the picture menu. */
    @Test
    public void pictureBobSendsShowsAsThePictureWhoseViewerOffersThePictureMenu() throws Exception {
        Activity chat = openChat();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        // The PNG is built in memory, so its byte count can be sent as the size.
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String dentry = upload("p1.png", png.toByteArray());
        bobSends("img/xml", "{\\\"name\\\":\\\"p1.png\\\",\\\"src\\\":\\\"" + dentry + "\\\",\\\"md5\\\":\\\"p1md5\\\","
                + "\\\"mime\\\":\\\"png\\\",\\\"size\\\":" + png.size() + ",\\\"width\\\":80,\\\"height\\\":60}");
        View list = chat.findViewById(R.id.rv_chat_messages);
        // Waits for the first ChatItemView_Rich among the list's descendants, the row a picture
        // message uses.
        App.waitFor("a picture row", () -> App.first(list, ChatItemView_Rich.class) != null);
        TextView picture = (TextView) App.first(list, ChatItemView_Rich.class).findViewById(R.id.tv_chatcontent);
        // The picture-message placeholder text must not show once the row shows the picture
        // itself.
        assertFalse(App.texts(list), App.texts(list).contains(chat.getString(R.string.im_chat_picture_message)));
        // Exactly one ClickableSpan in the content marks that the picture was loaded into the
        // text.
        App.waitFor("the picture loaded", () -> ((Spanned) picture.getText()).getSpans(0, picture.length(), ClickableSpan.class).length == 1);

        ((Spanned) picture.getText()).getSpans(0, picture.length(), ClickableSpan.class)[0].onClick(picture);
        // Clicking the span starts the viewer, which App.follow takes from the chat.
        Activity viewer = App.follow(chat);
        assertEquals(PhotoViewPagerActivity.class, viewer.getClass());
        App.first(viewer.getWindow().getDecorView(), ImageView.class).performLongClick();
        // The dialog shows asynchronously, so the test waits until the latest dialog is an
        // AlertDialog.
        App.waitFor("the picture menu", () -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        String items = App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(items, items.contains(viewer.getString(com.nd.android.sdp.photoviewpager.longclick.R.string.photo_viewpager_view_picture_in_browse)));
    }

    /** A box message bob's app sends shows its card, not its markup; the links of its text and its button open. */
    @Test
    public void boxMessageShowsItsCard() throws Exception {
        Activity chat = openChat();
        bobSends("box/xml", "<div class=\\\"row\\\"><div class=\\\"col-6\\\">Mock exam <a href=\\\"https://exam.example/mock\\\">on Friday</a></div></div>"
                + "<hr class=\\\"hr\\\"/><div class=\\\"row\\\"><div class=\\\"col-6\\\"><a class=\\\"btn-default\\\" data-href=\\\"https://exam.example/\\\">Sign up</a></div></div>");
        View list = chat.findViewById(R.id.rv_chat_messages);
        // Non-breaking spaces are turned into spaces and runs of spaces collapsed before matching,
        // so spacing in the rendered card does not matter.
        App.waitFor("the card", () -> App.texts(list).replace('\u00A0', ' ').replaceAll(" +", " ").contains("Mock exam on Friday|Sign up|"));
        // No raw markup may show among the rows' texts.
        assertFalse(App.texts(list), App.texts(list).contains("<div"));
        BoxView card = App.first(list, BoxView.class);
        // The view whose text contains "Mock" holds the link as the only ClickableSpan in its
        // text.
        TextView text = (TextView) App.find(card, "Mock");
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        // The link's href becomes the started activity's data string.
        assertEquals("https://exam.example/mock", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // The button opens its data-href the same way.
        App.find(card, "Sign up").performClick();
        assertEquals("https://exam.example/", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /** The last voice row of the chat, sent or received, once it shows. */
    private static ChatItemView_Audio voiceRow(Activity chat, boolean sent) {
        // Read inside the wait so each poll sees the children attached at that moment.
        android.view.ViewGroup list = (android.view.ViewGroup) chat.findViewById(R.id.rv_chat_messages);
        // A one-element array, because the lambda cannot assign a local variable.
        ChatItemView_Audio[] row = new ChatItemView_Audio[1];
        App.waitFor("a voice row", () -> {
            // The loop does not stop at a match, so row[0] ends with the last voice row from the
            // wanted side.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i) instanceof ChatItemView_Audio
                        && ((ChatItemView_Audio) list.getChildAt(i)).getData().isFromSelf() == sent) {
                    row[0] = (ChatItemView_Audio) list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** bob sends a message of a content type in the chat with alice. */
    private void bobSends(String contentType, String content) {
        // System.nanoTime gives each post a distinct local_id, so repeated calls in one test do
        // not reuse one.
        App.http("POST", "/im/im/messages", "{\"conv_id\":\"" + conv + "\",\"sender\":\"" + BOB + "\",\"local_id\":\"b-"
                + System.nanoTime() + "\",\"content_type\":\"" + contentType + "\",\"content\":\"" + content + "\",\"qos\":1}");
    }

    /** A file put on the content service as the app uploads it (multipart); its dentry id. */
    private static String upload(String name, byte[] data) throws Exception {
        // A boundary built from System.nanoTime, so it is unlikely to occur in the data.
        String boundary = "part" + System.nanoTime();
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        // Three form parts, name, md5 and file, each opened by "--" and the boundary; the file
        // part's body is the raw data written next.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"name\"\r\n\r\n" + name + "\r\n--" + boundary
                + "\r\nContent-Disposition: form-data; name=\"md5\"\r\n\r\n" + name + "\r\n--" + boundary
                + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(data);
        // The closing delimiter adds "--" after the boundary.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(App.server() + "/svc28/v0.1/upload").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.getOutputStream().write(body.toByteArray());
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Takes the dentry_id value from the answer; if it is absent, the whole answer is returned
        // unchanged.
        return answer.replaceAll(".*\"dentry_id\":\"([^\"]+)\".*", "$1");
    }

    @After
    public void signOut() {
        App.signOutNow();
    }

    /** Signs in as alice and opens the chat with bob as the app does (ActivityUtil.goChatActivity). */
    private Activity openChat() {
        Activity home = App.start();
        me = App.signIn("alice");
        // Keeps only the digits of "conv_id" from the created conversation's answer.
        conv = App.http("POST", "/im/im/conversations", "{\"uid\":\"" + BOB + "\",\"peer\":\"" + me + "\",\"type\":0}")
                .replaceAll(".*\"conv_id\":\"([0-9]+)\".*", "$1");
        Activity chat = App.openChat(home, BOB, "bob", false);
        // The chat must open as ChatActivity; the tests cast and query its views on that basis.
        assertEquals(ChatActivity.class, chat.getClass());
        return chat;
    }

    /** The content service's upload settings and the conversation's file session, as the servers keep them. */
    private void serverTakesUploads() {
        // Grants the storage permission the upload path checks first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // Stores the content service's upload settings with no strategies.
        App.http("PUT", "/svc28/v0.1/upload/actions/config", "{\"platform\":\"android\",\"strategies\":{}}");
        // Strips the server prefix from the transmit URL to get the path, and stores a random
        // session with path "/" plus conv for this conversation.
        App.http("PUT", TransmitConfig.getTransmitUrl().substring(App.server().length()) + "/conversations/" + conv + "/session",
                "{\"session\":\"" + UUID.randomUUID() + "\",\"path\":\"/" + conv + "\"}");
    }

    /** Taps the function of the input bar's more panel that shows the text, once the panel has laid it out. */
    public static void click(View panel, String text) {
        App.waitFor(text + " in the more panel", () -> {
            // Measures and lays out the root view at 480 by 800 on each poll, so the panel's grid
            // creates the item views App.find searches.
            panel.getRootView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            panel.getRootView().layout(0, 0, 480, 800);
            return App.find(panel, text) != null;
        });
        // The view is found again after the wait and clicked; App.idle then runs the tasks the
        // click posted.
        App.find(panel, text).performClick();
        App.idle();
    }
}
