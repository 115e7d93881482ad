package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * One IM message as the UI sees it. Messages order by time.
 */
public interface ISDPMessage extends Comparable<ISDPMessage> {

    String getConversationId();

    /** Server message id (0 while not yet acknowledged). */
    long getMsgId();

    /** Local id, set when the message is created on this device or first stored. */
    String getLocalMsgID();

    /** The message time: seconds in the upper 32 bits, a sequence in the lower 32. */
    long getTime();

    /** Uri of the sender. */
    String getSender();

    String getContentType();

    String getRawMessage();

    /** Local id of the message this one replaces (an edit or a recall), or empty. */
    String getReplaceId();

    MessageStatus getStatus();

    void setStatus(MessageStatus status);

    boolean isFromSelf();

    boolean isRead();

    boolean isBurn();

    boolean isNeedNotify();

    String getExtraValue(String key);

    void addExtValue(String key, String value, boolean isSaveDb);

    void removeExtraValue(String key, boolean isSaveDb);

    <T> T getHeader(Class<T> headerClass);
}
