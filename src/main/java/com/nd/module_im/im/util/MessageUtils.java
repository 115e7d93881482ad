/*
 * Static helpers for IM SDK messages in the chat screens: formatting and normalising times,
 * turning messages into notification or plain text, deleting cached and transmitted media,
 * describing online platforms, converting @-mention spans to and from <at> tags, and splitting
 * long text messages. Times above 10000000000 are treated as packed values whose seconds sit in
 * the upper 32 bits, and formatTimestamp and normalizeMessageTime unpack them the same way. Text
 * splitting is recursive: splitTextMessage and splitByUrlRanges call each other until each piece
 * fits maxLength or is a single over-long URL, and findUrlRange picks the URL that decides the
 * cut.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.AppConfig;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.UrlUtils;
import com.nd.module_im.im.preview.MessageRenderer;
import com.nd.module_im.im.preview.MessageRendererRegistry;
import com.nd.module_im.im.widget.AtMentionSpan;
import com.nd.module_im.im.widget.chat_listitem.ChatItemTypeResolver;
import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.texteffect.bean.EffectType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRecallMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Blink;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

import rx.Observable;

public class MessageUtils {

    /**
     * Accepts plain seconds or a packed time; a value above 10000000000 is shifted right 32 bits,
     * so (1700000000L << 32) becomes 1700000000 seconds. Output has minute precision in the
     * default time zone.
     */
    public static String formatTimestamp(long timestamp) {
        long convertTime = timestamp;
        if(timestamp > 10000000000l) {
            convertTime = timestamp >> 32;
        }
        // A new formatter is built on each call, so concurrent callers share no SimpleDateFormat
        // state.
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String ret = spf.format(new Date(convertTime * 1000));
        return ret;
    }

    /**
     * A registered renderer's notification text is mapped to String; a message with no renderer
     * emits its raw payload as a single item.
     */
    public static Observable<String> loadMessageContent(Context context, ISDPMessage message) {
        MessageRenderer renderer = MessageRendererRegistry.INSTANCE.getRenderer(message);
        if(renderer == null){
            return Observable.just(message.getRawMessage());
        }else{
            return renderer.getNotificationText(context, message).map(new CharSequenceToString());
        }
    }

    public static boolean isGroupMessage(ISDPMessage message) {
        return message != null && ConversationUtils.isGroupConversation(message.getConversationId());
    }

    /**
     * Returns null for a null message; otherwise the sender URI decides the entity type.
     */
    public static MessageEntity getMessageEntityType(ISDPMessage message) {
        return message == null ? null : MessageEntity.getType(message.getSender());
    }

    /**
     * The current user's own messages go to the marvel avatar view drawn as PERSON; others go to
     * the normal view with the type resolved from the sender. An empty sender only shows a toast
     * with the raw message. message and marvelAvatarView must be non-null.
     */
    public static void displaySenderAvatar(ISDPMessage message, ImageView marvelAvatarView, ImageView normalAvatarView) {
        String sender = message.getSender();
        if (TextUtils.isEmpty(sender)) {
            ToastUtils.display(marvelAvatarView.getContext(), "show avatar fail for no sender:" + message.getRawMessage());
        } else {
            if (sender.equals(IMGlobalVariable.getCurrentUri())) {
                AvatarManger.instance.displayAvatar(MessageEntity.PERSON, sender, marvelAvatarView, true);
            } else {
                AvatarManger.instance.displayAvatar(MessageUtils.getMessageEntityType(message), sender, normalAvatarView, true);
            }
        }
    }

    /**
     * Any non-null message is cast to IRecallMessage, so callers must pass types implementing it.
     * Both a successful recall and a received recall count as recalled.
     */
    public static boolean isRecalled(ISDPMessage message) {
        if (message != null) {
            IRecallMessage recallMessage = (IRecallMessage) message;
            RecallFlag recallFlag = RecallFlag.getType(recallMessage.getRecallFlag());
            if (recallFlag == RecallFlag.RECALL_SUCCESS || recallFlag == RecallFlag.RECALL_RECEIVED) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasExtraValue(ISDPMessage message, String key) {
        return message != null && !TextUtils.isEmpty(message.getExtraValue(key));
    }

    /**
     * Only files of messages received from others are cleared; null and own messages return at
     * once. Pictures lose their large and small disk-cache images but no transmit file; audio,
     * file and video messages lose their transmit file if it exists; other types do nothing.
     */
    public static void deleteLocalMediaFile(ISDPMessage message) {
        if (message == null) {
            return;
        }
        if (message.isFromSelf()) {
            return;
        }
        ISDPFile file = null;
        if (message instanceof IPictureMessage) {
            IPictureMessage pictureMessage = (IPictureMessage) message;
            file = pictureMessage.getOriPicture();
            
            // The original picture is read without a null check, so picture messages must carry
            // one.
            deleteCachedImage(file.getUrl(), AppConfig.imageSizeLarge);

            deleteCachedImage(file.getUrl(), AppConfig.imageSizeSmall);
        } else {
            if (message instanceof IAudioMessage) {
                IAudioMessage audioMessage = (IAudioMessage) message;
                file = audioMessage.getAudioFile();
            } else if (message instanceof IFileMessage) {
                IFileMessage fileMessage = (IFileMessage) message;
                file = fileMessage.getFile();
            } else if (message instanceof IVideoMessage){
            	IVideoMessage videoMessage = (IVideoMessage) message;
            	file = videoMessage.getVideoFile();
            }
            
            if (file != null) {
                // getTransmitFile can throw IMException; it is printed and the method returns
                // normally.
                try {
                    File transmitFile = file.getTransmitFile();
                    if (transmitFile != null && transmitFile.exists()) {
                        transmitFile.delete();
                    }
                } catch (IMException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Looks up the image loader's disk cache with the full URL built for the given size and
     * deletes the hit; an empty URL is ignored and a failed delete is only logged.
     */
    private static void deleteCachedImage(String url, int sizeType) {
        if (!TextUtils.isEmpty(url)) {
            String imageUrl = IMStringUtils.getFullImageUrl(url, sizeType);
            File diskCachedFile = DiskCacheUtils.findInCache(imageUrl, ImageLoader.getInstance().getDiskCache());
            if (diskCachedFile != null && diskCachedFile.exists() && !diskCachedFile.delete()) {
                Logger.w("deleteLocalPicture", "mkdirs failed!");
            }
        }
    }

    /**
     * Non-file messages and file messages without a file are ignored; otherwise the deletion runs
     * in a FileDeleteSubscriber subscribed through RxJavaUtils.safeSubscribe with the default
     * schedulers.
     */
    public static void deleteFileMessage(final ISDPMessage message) {
        if (message != null && message instanceof IFileMessage) {
            IFileMessage fileMessage = (IFileMessage) message;
            final ISDPFile file = fileMessage.getFile();
            if (file != null) {

                final String fileUrl = file.getUrl();
                if (!message.isFromSelf()) {
                }

                RxJavaUtils.safeSubscribe(Observable.create(new FileDeleteSubscriber(file, message, fileUrl))
                        .compose(RxJavaUtils.applyDefaultSchedulers()));
            }
        }
    }

    /**
     * Joins labels with '|': code 3, or code 2 while isIOsPushing is false, adds Mobile at most
     * once; 1 adds PC and 4 adds Web on every occurrence; other codes are skipped. E.g. {1, 2, 3,
     * 4} with isIOsPushing false gives "PC|Mobile|Web", and {1, 1} gives "PC|PC". A null info
     * returns null.
     */
    public static String getOnlinePlatformText(Context context, IMOnlineInfo imOnlineInfo) {
        if (imOnlineInfo == null) {
            return null;
        }
        StringBuffer platform = new StringBuffer();
        if (imOnlineInfo.platforms != null && imOnlineInfo.platforms.length > 0) {
            int[] terminalTypes = imOnlineInfo.platforms;
            for (int terminalType : terminalTypes) {
                if (terminalType == 3 || (terminalType == 2 && !imOnlineInfo.isIOsPushing)) {
                    if (platform.indexOf("Mobile") < 0) {
                        platform.append("Mobile").append("|");
                    }
                } else if (terminalType == 1) {
                    platform.append("PC").append("|");
                } else if (terminalType == 4) {
                    platform.append("Web").append("|");
                }
            }
        }

        String result = platform.toString();
        // A trailing '|' means at least one label was added. Otherwise the result is the localized
        // offline string, or "Offline" when no context is given.
        if (result.endsWith("|")) {
            result = result.substring(0, result.length() - 1);
        } else {
            if (context == null) {
                result = "Offline";
            } else {
                result = context.getString(R.string.im_chat_offline);
            }
        }
        return result;
    }

    public static boolean isShakingMessage(ISDPMessage message) {
        if (message != null && message instanceof IControlMessage) {
            if (((IControlMessage) message).getControlType() == ControlType.SHAKING) {
                return true;
            }
        }
        return false;
    }

    // a null message counts as a stream or system message
    public static boolean isStreamOrSystemMessage(ISDPMessage imMessage) {
        if (imMessage != null) {
            // The content type comes from ChatItemTypeResolver, not from the message's class.
            int contentType = ChatItemTypeResolver.instance.getContentType(imMessage);
            if (contentType == ContentType.STREAM.getValue() || contentType == ContentType.SYSTEM.getValue()) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Decides whether a message shows a time header; last is the seconds of the previous header.
     * The old "time" extra is always removed, and a new one is added only when this message is
     * more than 300 seconds after last, which then becomes the new last. E.g. last=1000: a message
     * at 1301 gets a header and 1301 is returned; one at 1300 gets none and 1000 is returned.
     * Passing each result into the next call walks a list in order.
     */
    public static long normalizeMessageTime(ISDPMessage imMessage, long last) {
        long current = imMessage.getTime();
        if (current > 10000000000l) {
            current = current >> 32;
        }
        imMessage.removeExtraValue("time", false);
        if (current - last > 5 * 60) {
            String msgTime = MessageUtils.formatTimestamp(current);
            last = current;
            imMessage.addExtValue("time", msgTime, false);
        }
        return last;
    }

    /**
     * Both &#x0D; entities and newlines become <br> first so they survive cleaning; Jsoup then
     * keeps only <br> tags and the text of others, and Html.fromHtml turns <br> back into newlines
     * and decodes entities. E.g. "a\n<b>b</b>" becomes "a", a newline, then "b".
     */
    public static String getPlainTextFromHtml(ISDPMessage message) {
        String rawMessage = message.getRawMessage();
        rawMessage = rawMessage.replaceAll("&#x0D;", "<br>").replaceAll("\n", "<br>");
        Whitelist whitelist = new Whitelist();
        whitelist.addTags("br");
        String safeHtml = Jsoup.clean(rawMessage, whitelist);
        CharSequence charSequence = android.text.Html.fromHtml(safeHtml);
        return charSequence.toString();
    }

    /**
     * 将富文本框里面的@提及替换为<at>标签
     */
    public static String convertAtSpansToHtml(Editable text) {
        // The Editable is copied, so the caller's text is not changed. Each span's start and end
        // are read just before its replace, so earlier, longer replacements don't throw off later
        // positions. E.g. a span over "@Ann" with uid 42 becomes <at uid="42">@Ann</at>.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        AtMentionSpan[] spans = ssb.getSpans(0, ssb.length(), AtMentionSpan.class);
        for (int i = 0; i < spans.length; i++) {
            AtMentionSpan item = spans[i];
            int start = ssb.getSpanStart(item);
            int end = ssb.getSpanEnd(item);
            CharSequence nickContent = ssb.subSequence(start, end);
            String tag = String.format("<at uid=\"%s\">%s</at>", item.uid, nickContent);

            ssb.replace(start, end, tag);
        }
        return ssb.toString();
    }

    public static Spannable convertToSpannable(String content) {
        Pattern atPattern = Pattern.compile("<at.*?>@.*?</at>");

        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        Matcher matcher = atPattern.matcher(ssb);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String tag = matcher.group();

            int positionAt = tag.indexOf("@");
            // The nickname runs from the first '@' to the next '<', which begins the closing tag.
            int positionPair = tag.indexOf("<", positionAt);

            String nickContent = tag.substring(positionAt, positionPair);
            ssb.replace(start, end, nickContent);

            Pattern uidPattern = Pattern.compile("(?<=uid=\").*?(?=\")");
            Matcher uidMatcher = uidPattern.matcher(tag);
            if (uidMatcher.find()) {
                String uid = uidMatcher.group();
                // The span covers exactly the inserted nickname, whose length is positionPair -
                // positionAt.
                ssb.setSpan(new AtMentionSpan(uid), start, start + (positionPair - positionAt), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The matcher is rebuilt after each replace because the text has shrunk; scanning
            // restarts at the beginning, and replaced tags no longer match.
            matcher = atPattern.matcher(ssb);
        }
        return ssb;
    }

    /**
     * toSpannable and parseAtSpans both delegate unchanged to convertToSpannable.
     */
    public static Spannable toSpannable(String content) {
        return convertToSpannable(content);
    }

    public static Spannable parseAtSpans(String content) {
        return convertToSpannable(content);
    }

    public static boolean isSmileyPicture(ISDPMessage message) {
        if (message != null && message instanceof PictureMessageImpl) {
            PictureMessageImpl pictureMessage = (PictureMessageImpl) message;
            String url = pictureMessage.getOriPicture().getUrl();
            if (!TextUtils.isEmpty(url) && url.startsWith("smiley://")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unavailable when the conversation is no longer found, or for any group message not sent by
     * the current user; item must be non-null.
     */
    public static boolean isMessageUnavailable(ISDPMessage item) {

        String convId = item.getConversationId();
        return _IMManager.instance.getConversation(convId) == null || (!item.isFromSelf() && isGroupMessage(item));
    }

    /**
     * Reads the raw JSON in order: "uri" if that key exists, even when empty; else "uid"; else
     * "uid" of the first object in "jsonArray". Returns null for a null raw message, invalid JSON
     * or a missing array or first element, and can return an empty string when the found key holds
     * none.
     */
    public static String getSystemMessageTargetUid(ISystemMessage message) {
        String targetUid = null;
        if (message.getRawMessage() != null) {
            JSONObject jsonMsg;
            try {
                jsonMsg = new JSONObject(message.getRawMessage());
                if (jsonMsg.has("uri")) {
                    targetUid = jsonMsg.optString("uri");
                } else {
                    targetUid = jsonMsg.optString("uid");
                    if (TextUtils.isEmpty(targetUid)) {
                        JSONArray jsonArray = jsonMsg.optJSONArray("jsonArray");
                        JSONObject newJsonMsg = jsonArray == null ? null : jsonArray.optJSONObject(0);
                        targetUid = newJsonMsg == null ? null : newJsonMsg.optString("uid");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return targetUid;
    }

    /**
     * Emits the label at once and then a recomputed one on each ConversationSyncManager time tick,
     * so a bound view can keep it current. Both paths shift the time right 32 bits
     * unconditionally, so a packed time is expected.
     */
    public static Observable<CharSequence> getLastTimeText(ISDPMessage message) {
        return Observable.<CharSequence>just(TimeUtils.getVTLastTime((message.getTime() >> 32) * 1000, false))
                .mergeWith(ConversationSyncManager.INSTANCE.observeTimeTick().map(new LastTimeFunc(message)));
    }

    /** The message's time text, as the conversation list shows it: see getLastTimeText. */
    public static Observable<CharSequence> observeMessageInfo(ISDPMessage message) {
        return getLastTimeText(message);
    }

    /**
     * Non-text messages, empty text, maxLength below 1 and text that already fits come back as a
     * one-element list holding the original message. Longer text is cut into a first piece and a
     * remainder, choosing the cut around URLs and emoticon codes.
     */
    public static List<ISDPMessage> splitTextMessage(ISDPMessage message, int maxLength) {
        List<ISDPMessage> result = new ArrayList<>();
        if (message instanceof ITextMessage) {
            String text = ((ITextMessage) message).getText();
            if (TextUtils.isEmpty(text) || maxLength < 1) {
                result.add(message);
                return result;
            }
            if (text.length() > maxLength) {
                int[] urlRange = findUrlRange(text, maxLength);
                // A URL range longer than maxLength becomes a piece of its own through
                // splitByUrlRanges.
                if (urlRange[1] - urlRange[0] > maxLength) {
                    result.addAll(splitByUrlRanges(maxLength, text, urlRange));
                } else {
                    String first, second;
                    // urlRange[1] > 0 means a URL was found, and urlRange[0] <= maxLength means it
                    // starts inside the first piece.
                    if (urlRange[1] > 0 && urlRange[0] <= maxLength) {
                        int urlStart = urlRange[0], urlEnd = urlRange[1];
                        if (urlEnd == maxLength) {
                            first = text.substring(0, urlEnd);
                            second = text.substring(urlEnd);
                        } else if (urlEnd > maxLength) {
                            first = text.substring(0, urlStart);
                            second = text.substring(urlStart);
                        }

                        // processing emotion code;
                        else {
                            // The URL ends before maxLength: the cut is placed at the first
                            // emoticon code found between max(urlEnd, maxLength - 20) and
                            // maxLength + 20, so the URL is never cut, or at maxLength if none is
                            // found.
                            int start = Math.max(urlEnd, maxLength - 20);
                            int end = Math.min(maxLength + 20, text.length());

                            String highlightedStr = text.substring(start, end);
                            int position = EmotionManager.getInstance().getFirstEmotionPosition(highlightedStr);
                            if (position == -1) {
                                first = text.substring(0, maxLength);
                            } else {
                                first = text.substring(0, (start + position));
                            }
                            second = text.substring(first.length());
                        }
                    } else {
                        // No URL starts inside the first piece; same emoticon-aware cut with the
                        // window from max(0, maxLength - 20). E.g. maxLength 100, an emoticon code
                        // at 95 gives a 95-character first piece.
                        int start = Math.max(0, maxLength - 20);
                        int end = Math.min(maxLength + 20, text.length());

                        String highlightedStr = text.substring(start, end);
                        int position = EmotionManager.getInstance().getFirstEmotionPosition(highlightedStr);
                        if (position == -1) {
                            first = text.substring(0, maxLength);
                        } else {
                            first = text.substring(0, (start + position));
                        }
                        second = text.substring(first.length());
                    }

                    // Only the first piece is final; the remainder is split again recursively
                    // until every piece fits.
                    ISDPMessage textMessage1 = MessageFactory.createTextMessage(first).create();
                    result.add(textMessage1);
                    ISDPMessage textMessage2 = MessageFactory.createTextMessage(second).create();
                    result.addAll(splitTextMessage(textMessage2, maxLength));
                }
            } else {
                result.add(message);
            }
        } else {
            result.add(message);
        }
        return result;
    }

    /**
     * Called when one URL range is longer than maxLength: the URL becomes its own message despite
     * the limit, and text before and after it is split through splitTextMessage. Pieces created
     * directly here are marked setIsSendInOrder(true). E.g. maxLength 10 with "see " + a
     * 30-character URL + " ok" gives "see ", the URL and " ok".
     */
    protected static List<ISDPMessage> splitByUrlRanges(int maxLength, String text, int[] urlRange) {
        List<ISDPMessage> result = new ArrayList<>();
        String first, second, third;
        // A URL at offset 0 has no leading text piece.
        if (urlRange[0] == 0) {
            second = text.substring(urlRange[0], urlRange[1]);
            third = text.substring(urlRange[1]);

            ISDPMessage message1 = MessageFactory.createTextMessage(second).setIsSendInOrder(true).create();
            result.add(message1);
            if (!TextUtils.isEmpty(third)) {
                ISDPMessage message2 = MessageFactory.createTextMessage(third).setIsSendInOrder(true).create();
                result.addAll(splitTextMessage(message2, maxLength));
            }
        } else {
            first = text.substring(0, urlRange[0]);
            second = text.substring(urlRange[0], urlRange[1]);
            third = text.substring(urlRange[1]);

            ISDPMessage message1 = MessageFactory.createTextMessage(first).setIsSendInOrder(true).create();
            result.addAll(splitTextMessage(message1, maxLength));
            ISDPMessage textMessage2 = MessageFactory.createTextMessage(second).setIsSendInOrder(true).create();
            result.add(textMessage2);
            if (!TextUtils.isEmpty(third)) {
                ISDPMessage textMessage3 = MessageFactory.createTextMessage(third).setIsSendInOrder(true).create();
                result.addAll(splitTextMessage(textMessage3, maxLength));
            }
        }
        return result;
    }

    /**
     * Returns {start, end} of the URL that decides the cut, or {0, 0} when none is found or the
     * input is empty. A first URL starting at or after maxLength, or reaching it, is returned as
     * is. E.g. maxLength 50 with URLs at 5..20 and 30..60 returns {30, 60}.
     */
    private static int[] findUrlRange(String text, int maxLength) {
        int[] urlRange = new int[2];
        if (!TextUtils.isEmpty(text) && maxLength > 0) {
            Matcher urlMatcher = UrlUtils.WEB_URL.matcher(text);
            while (urlMatcher.find()) {
                int matchStart = urlMatcher.start();
                int matchEnd = urlMatcher.end();
                if (urlRange[1] == 0) {
                    urlRange[0] = matchStart;
                    urlRange[1] = matchEnd;
                    // keep looking only while the first url lies wholly before maxLength
                    if (matchStart < maxLength && matchEnd < maxLength) {
                        continue;
                    }
                    break;
                } else {
                    // A later URL replaces the range rather than widening it; one starting at or
                    // after maxLength ends the search with the previous range.
                    if (matchStart < maxLength)
                        urlRange[0] = matchStart;
                    else
                        break;
                    urlRange[1] = matchEnd;
                    if (matchStart < maxLength && matchEnd >= maxLength)
                        break;
                }

            }
        }
        return urlRange;
    }

    /**
     * False for null or when no @ header is present; otherwise the header decides.
     */
    public static boolean isAtMe(ISDPMessage message){
        if(message != null) {
            MessageHeader_At at = message.getHeader(MessageHeader_At.class);
            if (at != null) {
                return at.isAtMe();
            }
        }
        return false;
    }

    /**
     * True for system and box messages, recalled ones, anything not sent by the current user, and
     * own messages still sending or failed. isRecalled casts to IRecallMessage, so each message
     * reaching that check must implement it.
     */
    public static boolean isSpecialMessage(ISDPMessage item) {
        if (item == null) {
            return false;
        } else {
            return item instanceof ISystemMessage
                    ||
                    item instanceof IBoxMessage
                    ||
                    isRecalled(item)
                    ||
                    !item.isFromSelf()
                    ||
                    item.getStatus() == MessageStatus.SEND_SENDING
                    ||
                    item.getStatus() == MessageStatus.SEND_FAIL;
        }
    }

    /**
     * Reads the message from the "msg" key and, for SEND_FAIL or SEND_SENDING, prefixes "content"
     * with an image span over the word "status" plus a space. Empty content, and content already
     * containing "status", including from an earlier call, is left unchanged; other statuses add
     * nothing.
     */
    public static void addStatusIcon(Context context, Map<String, Object> item) {
        ISDPMessage message = (ISDPMessage) item.get("msg");
        if (message == null) {
            return;
        }
        MessageStatus messageStatus = message.getStatus();
        ImageSpan span = null;
        switch (messageStatus) {
            case SEND_FAIL:
                span = new ImageSpan(context, R.drawable.chat_msg_send_failed, ImageSpan.ALIGN_BOTTOM);
                break;
            case SEND_SENDING:
                span = new ImageSpan(context, R.drawable.chat_msg_sending, ImageSpan.ALIGN_BOTTOM);
                break;
        }
        if (span != null) {
            final String TAG = "status";
            CharSequence content = (CharSequence) item.get("content");
            if (!TextUtils.isEmpty(content) && !content.toString().contains(TAG)) {
                SpannableString spannableString = new SpannableString(TAG);
                spannableString.setSpan(span, 0, TAG.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append(spannableString).append(" ").append(content);
                item.put("content", spannableStringBuilder);
            }
        }
    }

    /**
     * Only text messages with a valid blink header whose code differs from EffectType.NORMAL
     * count; null and non-text messages return false.
     */
    public static boolean isBlinkMessage(ISDPMessage message) {
        if (!(message instanceof ITextMessage)) {
            return false;
        }
        MessageHeader_Blink blink = message.getHeader(MessageHeader_Blink.class);
        return blink != null && blink.isValid() && blink.getCode() != EffectType.NORMAL.getValue();
    }
}
