/*
 * Builds outgoing messages in two steps: a static create* method captures the input in a builder,
 * and the builder's create() makes the concrete message and fills its body or file. Every builder
 * finishes through apply(), which sets the current user as sender, copies the send-in-order flag
 * and marks burn-after-reading. The audio, file and video builders first go through attach(),
 * which links the file record and the message and copies the local path. The helpers below check
 * paths and fill file records from disk or from upload info. parseFromString and parseFromStrings
 * turn stored JSON into copies with a new local id, no server id and the current user as sender.
 */
package nd.sdp.android.im.sdk.im.message;

import android.graphics.Bitmap;
import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.fileImpl.AudioFileImpl;
import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.AudioMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.ControlMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.FileMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.im.messageImpl.controlMessage.ControlMessage_ForceOffline;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Blink;

/**
 * Makes the messages to send. Each create* method answers a builder; create() on it gives the message.
 */
public final class MessageFactory {
    /**
     * The class holds only static factories and nested builders, so it is never instantiated.
     */
    private MessageFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // ---------------- builders ----------------

    /** Common settings of a message being built. */
    public abstract static class Builder<B extends Builder<B>> {
        /**
         * Both flags default to false. The self-typed B lets setIsBurn and setIsSendInOrder return
         * the concrete builder so calls chain, as in
         * createTextMessage(t).setIsBurn(true).create().
         */
        protected boolean isBurn;
        protected boolean isSendInOrder;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @SuppressWarnings("unchecked")
        public B setIsBurn(boolean burn) {
            this.isBurn = burn;
            // The unchecked cast holds because each builder here passes its own class as B.
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B setIsSendInOrder(boolean inOrder) {
            this.isSendInOrder = inOrder;
            return (B) this;
        }

        protected <M extends SDPMessageImpl> M apply(M message) {
            // Runs last in every builder and overwrites any sender set on the message before with
            // the current user uri.
            message.setSender(IMSDKGlobalVariable.getCurrentUri());
            message.setSendInOrder(isSendInOrder);
            // Burn is set through setBurn on BaseTransmitMessageImpl messages. Other messages get
            // the value 2 ORed into their QoS flag so the other bits survive, e.g. a flag of 1
            // becomes 3.
            if (isBurn) {
                if (message instanceof BaseTransmitMessageImpl) {
                    ((BaseTransmitMessageImpl) message).setBurn();
                } else {
                    message.setQosFlag(message.getQosFlag() | 2);
                }
            }
            return message;
        }
    }

    public static class TextBuilder extends Builder<TextBuilder> {
        private final String text;
        /**
         * Stays null unless setBlinkCode is called, so by default the blink header is not touched.
         */
        private Integer blinkCode;

        TextBuilder(String text) {
            this.text = text;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /** The effect code the text is shown with; it goes in the message's blink header. */
        public TextBuilder setBlinkCode(int blinkCode) {
            this.blinkCode = blinkCode;
            return this;
        }

        public ISDPMessage create() {
            TextMessageImpl message = apply(new TextMessageImpl(text));
            // The test is on null, not on the value, so an explicit code of 0 is still written to
            // the header.
            if (blinkCode != null) {
                message.getHeader(MessageHeader_Blink.class).setCode(blinkCode);
            }
            return message;
        }
    }

    /** Builders whose create() reads files and may fail. */
    public abstract static class FileBuilder<B extends FileBuilder<B>> extends Builder<B> {
        public FileBuilder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Declared to throw because the subclasses read paths that may be empty or unreadable; see
         * checkFile.
         */
        public abstract ISDPMessage create() throws IMException;

        /** Joins the file and its message, then applies the builder's settings. */
        protected <M extends BaseTransmitMessageImpl> M attach(M message, SDPFileImpl file) {
            // Links the file and the message both ways before apply. The message's local path is
            // copied from the file record, and fillByInfo fills that record only when the given
            // path exists on disk.
            file.setMessage(message);
            message.setFile(file);
            message.setLocalPath(file.getPath());
            return apply(message);
        }
    }

    public static class PictureBuilder extends FileBuilder<PictureBuilder> {
        private final String path;
        /**
         * Used only on the path branch of create; the info branch ignores it.
         */
        private final boolean compress;
        private final MessagePictureInfo info;

        PictureBuilder(String path, boolean compress, MessagePictureInfo info) {
            this.path = path;
            this.compress = compress;
            this.info = info;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ISDPMessage create() throws IMException {
            // Info, when present, wins over path and compress; both createPictureMessage overloads
            // pass null info, so they always take the path branch. Unlike the audio, file and
            // video builders, this one skips attach and calls apply directly.
            PictureMessageImpl message = info != null ? PictureMessageImpl.newInstanceByFileInfo(info)
                    : PictureMessageImpl.newInstance(path, compress);
            return apply(message);
        }
    }

    public static class AudioBuilder extends FileBuilder<AudioBuilder> {
        private final String path;
        private final MessageAudioInfo info;

        AudioBuilder(String path, MessageAudioInfo info) {
            this.path = path;
            this.info = info;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ISDPMessage create() throws IMException {
            AudioMessageImpl message = new AudioMessageImpl();
            AudioFileImpl file = new AudioFileImpl();
            // Info takes precedence. fillByInfo itself falls back to reading the file at info.path
            // when neither md5 nor dentryId is set.
            if (info != null) {
                fillByInfo(file, info.path, info.md5, info.name, info.size, info.dentryId);
                // With info, the duration is used as given and the file is never probed.
                file.setDuration(info.duration);
            } else {
                File f = checkFile(path);
                fillByFile(file, f);
                // Without info, the file must be readable, and its duration is probed from it; an
                // unreadable duration gives 0.
                file.setDuration(readDuration(f));
            }
            return attach(message, file);
        }

        /**
         * Reads the duration metadata in milliseconds. A missing value gives 0, and any
         * RuntimeException also gives 0; that includes a bad source and a non-numeric value,
         * because NumberFormatException is one.
         */
        private static int readDuration(File f) {
            android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
            try {
                retriever.setDataSource(f.getAbsolutePath());
                String ms = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
                return TextUtils.isEmpty(ms) ? 0 : (int) Long.parseLong(ms); // milliseconds, as AudioPresenter reads it
            } catch (RuntimeException e) {
                e.printStackTrace();
                return 0;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // the result is already decided; a failed release changes nothing
                }
            }
        }
    }

    public static class FileMessageBuilder extends FileBuilder<FileMessageBuilder> {
        private final String path;
        private final MessageFileInfo info;

        FileMessageBuilder(String path, MessageFileInfo info) {
            this.path = path;
            this.info = info;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ISDPMessage create() throws IMException {
            FileMessageImpl message = new FileMessageImpl();
            SDPFileImpl file = new SDPFileImpl();
            if (info != null) {
                fillByInfo(file, info.path, info.md5, info.name, info.size, info.dentryId);
                // An empty mime in info keeps the type that fillByInfo took from the name's
                // extension.
                if (!TextUtils.isEmpty(info.mime)) {
                    file.setMimeType(info.mime);
                }
            } else {
                // With no info, the file must exist and be readable, and its name, size and
                // extension-based type come from disk.
                fillByFile(file, checkFile(path));
            }
            return attach(message, file);
        }
    }

    public static class VideoBuilder extends FileBuilder<VideoBuilder> {
        private final String path;
        /**
         * There are two thumbnail sources. An explicit path wins for the file, while bitmap data
         * supplies width and height and is written to disk only when no path is given.
         */
        private Bitmap thumbnailData;
        private String thumbnailPath;

        VideoBuilder(String path) {
            this.path = path;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public VideoBuilder thumbnailData(Bitmap bitmap) {
            this.thumbnailData = bitmap;
            return this;
        }

        /**
         * The path is used as is and is not checked for existence.
         */
        public VideoBuilder thumbnail(String path) {
            this.thumbnailPath = path;
            return this;
        }

        @Override
        public ISDPMessage create() throws IMException {
            VideoMessageImpl message = new VideoMessageImpl();
            SDPFileImpl file = new SDPFileImpl();
            // The video must exist and be readable. Attach runs before any thumbnail work, so a
            // thumbnail failure does not stop the message from being built.
            File f = checkFile(path);
            fillByFile(file, f);
            // Attach returns this same message object, so its result is not kept.
            attach(message, file);
            String thumbPath = thumbnailPath;
            int width = 0;
            int height = 0;
            // Saves the bitmap beside the video as its name plus .thumb.jpg at JPEG quality 80,
            // e.g. /sd/v.mp4 gives /sd/v.mp4.thumb.jpg. If writing fails, the error is only
            // printed and no thumbnail is attached.
            if (thumbPath == null && thumbnailData != null) {
                File thumbFile = new File(f.getParentFile(), f.getName() + ".thumb.jpg");
                try {
                    FileOutputStream out = new FileOutputStream(thumbFile);
                    thumbnailData.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    out.close();
                    thumbPath = thumbFile.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Width and height come only from bitmap data, so with only a thumbnail path they stay
            // 0.
            if (thumbnailData != null) {
                width = thumbnailData.getWidth();
                height = thumbnailData.getHeight();
            }
            if (thumbPath != null) {
                PictureFileImpl thumb = new PictureFileImpl();
                thumb.setPath(thumbPath);
                thumb.setName(new File(thumbPath).getName());
                // The thumbnail is always labelled jpg, whatever the file at an explicit path
                // holds.
                thumb.setMimeType("jpg");
                thumb.setWidth(width);
                thumb.setHeight(height);
                message.setThumb(thumb);
            }
            return message;
        }
    }

    public static class ControlBuilder extends Builder<ControlBuilder> {
        private final ControlType type;

        ControlBuilder(ControlType type) {
            this.type = type;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ISDPMessage create() {
            // FORCE_OFF_LINE gets its own subclass, and every other type goes to the generic
            // ControlMessageImpl.
            ControlMessageImpl message = type == ControlType.FORCE_OFF_LINE ? new ControlMessage_ForceOffline()
                    : new ControlMessageImpl(type);
            message.packMessage();
            return apply(message);
        }
    }

    /**
     * A merged forward built from the JSON list the chat screen makes: {"summary": ..., "messages": [{"conversationId",
     * "sender", "msgId", "time", "customType", "content"}]}. Each item's message is read back from the local
     * database by its conversation and message id; items not found there keep only their header fields.
     */
    public static class MergeBuilder extends Builder<MergeBuilder> {
        private final String json;
        /**
         * Starts empty so that a merge built without calling title still gets a non-null title.
         */
        private String title = "";

        MergeBuilder(String json) {
            this.json = json;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /** The title of the merged message, followed by the summary of its messages when one is given. */
        public MergeBuilder title(String title, String summary) {
            // Each call replaces the earlier title. title("Chat", "3 messages") gives "Chat\n3
            // messages", a null or empty title with a summary gives the summary alone, and an
            // empty summary leaves the title as given, with null becoming "".
            this.title = title == null ? "" : title;
            if (!TextUtils.isEmpty(summary)) {
                this.title = TextUtils.isEmpty(this.title) ? summary : this.title + "\n" + summary;
            }
            return this;
        }

        public ISDPMessage create() throws IMException {
            List<ForwardMessage> messages = new ArrayList<>();
            try {
                JSONObject body = new JSONObject(json);
                // A missing or non-array messages key yields no items, which ends in the
                // empty-list IMException below rather than a parse error.
                JSONArray array = body.optJSONArray("messages");
                for (int i = 0; array != null && i < array.length(); i++) {
                    // A non-object entry throws JSONException, so one bad item fails the whole
                    // merge with IMException code 1.
                    JSONObject item = array.getJSONObject(i);
                    ForwardMessage forwardMessage = new ForwardMessage();
                    String conversationId = item.optString("conversationId");
                    long msgId = item.optLong("msgId");
                    // The database is searched only when the conversation id is non-empty; a
                    // missing msgId reads as 0.
                    SDPMessageImpl message = TextUtils.isEmpty(conversationId) ? null
                            : MessageDbOperator.getMessageByMsgId(conversationId, msgId);
                    if (message != null) {
                        // setMessage also fills content with the stored message's JSON; items not
                        // found in the database keep content null.
                        forwardMessage.setMessage(message);
                    }
                    forwardMessage.setConversationId(conversationId);
                    forwardMessage.setSender(item.optString("sender"));
                    forwardMessage.setMsgId(msgId);
                    forwardMessage.setTime(item.optLong("time"));
                    // isNull is true both for an absent key and for a JSON null, so in either case
                    // customType stays null instead of taking the string optString would give.
                    forwardMessage.setCustomType(item.isNull("customType") ? null : item.optString("customType"));
                    messages.add(forwardMessage);
                }
            } catch (JSONException e) {
                // Malformed JSON comes out as IMException code 1 with the parser's message.
                throw new IMException(1, "invalid merge message: " + e.getMessage());
            }
            if (messages.isEmpty()) {
                // Shares code 1 with the parse failure, so only the message text tells the two
                // apart.
                throw new IMException(1, "merge message without messages");
            }
            AssociateMessageImpl message = new AssociateMessageImpl(title, messages);
            message.packMessage();
            return apply(message);
        }
    }

    // ---------------- helpers ----------------

    static File checkFile(String path) throws IMException {
        // A null or empty path, and a path that is missing, a directory or unreadable, all give
        // IMException code 2; the second message also names the path.
        if (TextUtils.isEmpty(path)) {
            throw new IMException(2, "empty path exception");
        }
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) {
            throw new IMException(2, "file not readable: " + path);
        }
        return file;
    }

    static void fillByFile(SDPFileImpl file, File f) {
        file.setPath(f.getAbsolutePath());
        file.setName(f.getName());
        file.setFilesize(f.length());
        String name = f.getName();
        // The type is the lowercase text after the last dot, e.g. Report.PDF gives pdf and
        // a.tar.gz gives gz; a name with no dot, or one ending in a dot, leaves the type unset.
        int dot = name.lastIndexOf('.');
        if (dot >= 0 && dot < name.length() - 1) {
            file.setMimeType(name.substring(dot + 1).toLowerCase());
        }
    }

    static void fillByInfo(SDPFileImpl file, String path, String md5, String name, long size, String dentryId)
            throws IMException {
        // With neither md5 nor dentryId, the info is treated as a plain local path: the file must
        // be readable, and the info's name and size are ignored.
        if (TextUtils.isEmpty(md5) && TextUtils.isEmpty(dentryId)) {
            fillByFile(file, checkFile(path));
            return;
        }
        // A null md5 is stored as an empty string, and the dentry id becomes the file url.
        file.setMd5(md5 == null ? "" : md5);
        file.setName(name);
        file.setFilesize(size);
        file.setUrl(dentryId);
        // Unlike fillByFile, a name ending in a dot sets an empty type here, e.g. "a." gives "".
        if (!TextUtils.isEmpty(name) && name.lastIndexOf('.') >= 0) {
            file.setMimeType(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
        }
        // A local path is kept only if something exists there, so a path that no longer exists is
        // dropped without error.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            file.setPath(path);
        }
    }

    // ---------------- factory methods ----------------

    public static MergeBuilder createMergeMessage(String mergeJson) {
        return new MergeBuilder(mergeJson);
    }

    public static TextBuilder createTextMessage(String text) {
        return new TextBuilder(text);
    }

    public static PictureBuilder createPictureMessage(String path) {
        // Passes false for compress, so this is the same as the two-argument form with false.
        return new PictureBuilder(path, false, null);
    }

    public static PictureBuilder createPictureMessage(String path, boolean isCompressOri) {
        return new PictureBuilder(path, isCompressOri, null);
    }

    public static AudioBuilder createAudioMessage(String path) {
        return new AudioBuilder(path, null);
    }

    public static AudioBuilder createAudioMessageByMd5(MessageAudioInfo info) {
        // A null info gives a builder with neither path nor info, so its create() fails in
        // checkFile with code 2.
        return new AudioBuilder(info == null ? null : info.path, info);
    }

    public static FileMessageBuilder createFileMessage(String path) {
        return new FileMessageBuilder(path, null);
    }

    public static FileMessageBuilder createFileMessageByMd5(MessageFileInfo info) {
        // As with audio, a null info makes create() fail in checkFile with code 2.
        return new FileMessageBuilder(info == null ? null : info.path, info);
    }

    public static VideoBuilder createVideoMessage(String path) {
        return new VideoBuilder(path);
    }

    /** A video recorded by the app's own recorder (the "NA" video), sent as a video message. */
    public static VideoBuilder createNAVideoMessage(String path) {
        // Builds exactly the same builder as createVideoMessage.
        return new VideoBuilder(path);
    }

    public static ControlBuilder createControlMessage(ControlType type) {
        return new ControlBuilder(type);
    }

    /** A message from its JSON form (a forwarded message); null when it cannot be read. */
    public static ISDPMessage parseFromString(String json) {
        SDPMessageImpl message = MessageDecoder.decodeJson(json);
        if (message == null) {
            return null;
        }
        // The first decode only tests that the JSON can be read; a second decode gives the object
        // that is reset and returned.
        SDPMessageImpl copy = MessageDecoder.decodeJson(json);
        // Resets identity so the copy goes out as a new message: no server id, no conversation, a
        // new random local id and the current user as sender.
        copy.setMsgId(0);
        copy.setConversationId("");
        copy.setLocalMsgID(java.util.UUID.randomUUID().toString());
        copy.setSender(IMSDKGlobalVariable.getCurrentUri());
        // Seconds go in the upper 32 bits with a zero sequence below, e.g. 1000 seconds gives 1000
        // << 32 = 4294967296000.
        copy.setTime((System.currentTimeMillis() / 1000) << 32);
        return copy;
    }

    /** Messages from a JSON array of their JSON forms. */
    public static List<? extends ISDPMessage> parseFromStrings(String jsonArray) throws IMException {
        List<ISDPMessage> result = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonArray);
            for (int i = 0; i < array.length(); i++) {
                ISDPMessage message = parseFromString(array.optString(i));
                // Entries that cannot be read are skipped without error, so the result may be
                // shorter than the array; only a malformed outer array throws.
                if (message != null) {
                    result.add(message);
                }
            }
        } catch (JSONException e) {
            // Unlike the builders' exceptions, this one carries only a message and no code.
            throw new IMException("messages can't be parsed: " + e.getMessage());
        }
        return result;
    }
}
