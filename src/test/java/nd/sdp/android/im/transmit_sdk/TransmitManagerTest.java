/*
 * Tests file transfer through the IM and content services. Each test starts as alice with IM
 * running and calls conversation() first. That helper makes a chat with user 2014, sets the
 * content service's upload config, and sets an upload session for the chat. File messages are sent
 * in that chat and the stored bytes are read back by dentry id. Download tasks are built from the
 * same dentry, and their status and error are polled through getBean().get(). An upload task is
 * also built directly, outside any message.
 */
package nd.sdp.android.im.transmit_sdk;

import android.app.Activity;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import nd.sdp.android.im.common.transmit.request.normal.TransmitConfig;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IDownloadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IDownloadTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

import static org.junit.Assert.assertEquals;

/** File transfer through the content service: a file message uploads its file first; a dentry is downloaded back. */
@RunWith(AppTestRunner.class)
public class TransmitManagerTest {

    private Activity home;
    /**
     * alice's user id, the peer of the conversation each test uses.
     */
    private long me;

    @Before
    public void signIn() {
        home = App.startWithIm("alice");
        me = UCManager.getInstance().getCurrentUserId();
    }

    /** Signs out as the app does and waits until it is done, so the next test's session starts clean. */
    @After
    public void signOut() {
        App.signOut(home);
    }

    /** A conversation with a message from 2014, and the content service's config and upload session for it. */
    private String conversation() {
        // Creates the conversation on the server and takes its id out of the JSON reply with the
        // regex.
        String conv = App.http("POST", "/im/im/conversations", "{\"uid\":\"2014\",\"peer\":\"" + me + "\",\"type\":0}")
                .replaceAll(".*\"conv_id\":\"([0-9]+)\".*", "$1");
        App.http("POST", "/im/im/messages", "{\"conv_id\":\"" + conv + "\",\"sender\":\"2014\",\"local_id\":\"l1\","
                + "\"content_type\":\"text/plain\",\"content\":\"send me the notes\",\"qos\":1}");
        // Waits until the conversation exists locally, because the tests get it and send through
        // it.
        App.waitFor("the conversation", () -> _IMManager.instance.getConversation(conv) != null);
        App.http("PUT", "/svc28/v0.1/upload/actions/config", "{\"platform\":\"android\",\"strategies\":{}}");
        // The session path is the transmit URL with the server prefix cut off, since App.http
        // takes a path. For example, a transmit URL of the server followed by /t gives
        // /t/conversations/<conv>/session.
        App.http("PUT", TransmitConfig.getTransmitUrl().substring(App.server().length()) + "/conversations/" + conv + "/session",
                "{\"session\":\"" + java.util.UUID.randomUUID() + "\",\"path\":\"/" + conv + "\"}");
        return conv;
    }

    @Test
    public void fileMessageUploadsItsFileThenTheDentryDownloadsBack() throws Exception {
        String conv = conversation();
        IConversation c = _IMManager.instance.getConversation(conv);
        File notes = new File(home.getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "chapter 1: forces".getBytes(StandardCharsets.UTF_8));

        ISDPMessage message = MessageFactory.createFileMessage(notes.getPath()).create();
        c.sendMessage(message);

        // Sending a file message uploads the file first, so success here means the upload is done
        // as well.
        App.waitFor("the file message sent", () -> message.getStatus() == MessageStatus.SEND_SUCCESS);
        // The uploaded file's url is used as the dentry id for the checks and downloads below.
        String dentry = ((BaseTransmitMessageImpl) message).getUploadFile().getUrl();
        assertEquals("chapter 1: forces", App.http("GET", "/cs?dentryId=" + dentry, null));
        String stored = App.http("GET", "/im/im/conversations/" + conv + "/messages?limit=1", null);
        // The message stored on the server must refer to the uploaded dentry.
        assertEquals(true, stored.contains(dentry));

        File copy = new File(home.getCacheDir(), "copy.txt");
        IDownloadTask download = TransmitManager.taskBuilder(TransmitConfig.getServiceName()).forDownload()
                .fromDentryId(dentry).toPath(copy.getPath()).build();
        download.submit();
        App.waitFor("the download", () -> {
            // The bean can be empty before the task has any info, hence the null check.
            IDownloadTaskInfo info = download.getBean().get();
            return info != null && info.getTransmitStatus() == TransmitStatus.SUCCESS;
        });
        assertEquals("chapter 1: forces", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));

        // While the server keeps the downloads waiting, one is stopped, another paused and then resumed.
        IDownloadTask stopped = TransmitManager.taskBuilder(TransmitConfig.getServiceName()).forDownload()
                .fromDentryId(dentry).toPath(new File(home.getCacheDir(), "stopped.txt").getPath()).build();
        IDownloadTask paused = TransmitManager.taskBuilder(TransmitConfig.getServiceName()).forDownload()
                .fromDentryId(dentry).toPath(new File(home.getCacheDir(), "paused.txt").getPath()).build();
        synchronized (App.standIn()) {
            stopped.submit();
            paused.submit();
            // Both stop and pause must report true while the downloads are still held.
            assertEquals(true, stopped.stop() && paused.pause());
            assertEquals(TransmitStatus.STOP, stopped.getBean().get().getTransmitStatus());
            assertEquals(TransmitStatus.PAUSE, paused.getBean().get().getTransmitStatus());
        }
        // The paused download is resubmitted only once its request has ended with an error set.
        // The resubmit then resumes a finished attempt.
        App.waitFor("the paused download's end", () -> paused.getBean().get().getError() != null);
        paused.submit();
        App.waitFor("the resumed download", () -> paused.getBean().get().getTransmitStatus() == TransmitStatus.SUCCESS);
    }

    /** An upload with no step after it, as one built again from its stored record, ends as a success. */
    @Test
    public void uploadWithNoStepAfterItEndsAsSuccess() throws Exception {
        String conv = conversation();
        File notes = new File(home.getCacheDir(), "plain.txt");
        Files.write(notes.toPath(), "chapter 2: energy".getBytes(StandardCharsets.UTF_8));
        IUploadTask upload = TransmitManager.taskBuilder(TransmitConfig.getServiceName()).forUpload().fromPath(notes.getPath())
                .toPath("/" + conv + "/plain.txt").getSessionBy(java.util.UUID::randomUUID).build();
        upload.submit();
        App.waitFor("the upload's success", () -> upload.getBean().get().getTransmitStatus() == TransmitStatus.SUCCESS);
    }

    /** A file one byte over a chunk (1 MiB) goes up in two chunks and is stored whole. */
    @Test
    public void fileOverOneChunkArrivesWhole() throws Exception {
        String conv = conversation();
        // 1 << 20 is 1,048,576 'a' characters. With the trailing z that makes 1,048,577 one-byte
        // UTF-8 characters, one byte over a 1 MiB chunk.
        String text = new String(new char[1 << 20]).replace('\0', 'a') + "z";
        File lecture = new File(home.getCacheDir(), "lecture.txt");
        Files.write(lecture.toPath(), text.getBytes(StandardCharsets.UTF_8));
        ISDPMessage message = MessageFactory.createFileMessage(lecture.getPath()).create();
        _IMManager.instance.getConversation(conv).sendMessage(message);
        // Waits for either end state, so a failed send is reported by the assert below instead of
        // a timeout.
        App.waitFor("the send's end", () -> message.getStatus() == MessageStatus.SEND_SUCCESS || message.getStatus() == MessageStatus.SEND_FAIL);
        assertEquals(MessageStatus.SEND_SUCCESS, message.getStatus());
        // The whole text, both chunks, must come back from the content service unchanged.
        assertEquals(text, App.http("GET", "/cs?dentryId=" + ((BaseTransmitMessageImpl) message).getUploadFile().getUrl(), null));
    }
}
