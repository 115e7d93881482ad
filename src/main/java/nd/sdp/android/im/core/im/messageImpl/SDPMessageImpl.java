package nd.sdp.android.im.core.im.messageImpl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.IRecallMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader;

/**
 * Base of every message. On the wire and in the database a message is the JSON of {@link #toJson()}: ids,
 * sender, time, content type, raw content and the extra values (a JSON object kept as a string).
 * Time: seconds in the upper 32 bits, a sequence in the lower 32, so messages sort by it.
 */
public class SDPMessageImpl implements IRecallMessage, IMessage, Serializable {

    /** qos flags: 1 store on the server, 2 burn after reading, 4 needs a read receipt. */
    public static final int QOS_SAVE = 1;

    protected String mConversationId = "";
    protected long mMsgId;
    protected String mLocalMsgId;
    protected long mTime;
    protected String mSender = "";
    protected String contentType = ContentType.TEXT.getStringValue();
    protected String rawMessage = "";
    @Transient
    protected String searchText;
    protected String mExtValues = "";
    protected MessageStatus mStatus = MessageStatus.RECEIVED;
    protected boolean mRead;
    protected int mQosFlag = QOS_SAVE;
    protected String mReplaceId = "";
    protected int mPlatformType;
    protected boolean mIsSavePictureKey;
    protected int mRecallFlag = RecallFlag.NONE.getValue();
    @Transient
    protected transient Map<Class<?>, MessageHeader> mHeaders = new HashMap<>();
    /** What the server says of the conversation of a received message: kind (-1 unknown), group id, members. */
    protected transient int mEntityGroupType = -1;
    protected transient String mEntityGroupId = "";
    protected transient String[] mMembers = new String[0];

    public SDPMessageImpl() {
        mLocalMsgId = UUID.randomUUID().toString();
        mTime = (System.currentTimeMillis() / 1000) << 32;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // ---------------- ISDPMessage ----------------

    @Override
    public String getConversationId() {
        return mConversationId;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId == null ? "" : conversationId;
    }

    @Override
    public long getMsgId() {
        return mMsgId;
    }

    public void setMsgId(long msgId) {
        mMsgId = msgId;
    }

    @Override
    public String getLocalMsgID() {
        return mLocalMsgId;
    }

    public void setLocalMsgID(String localMsgId) {
        mLocalMsgId = localMsgId;
    }

    @Override
    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    @Override
    public String getSender() {
        return mSender;
    }

    public void setSender(String sender) {
        mSender = sender == null ? "" : sender;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Override
    public String getRawMessage() {
        return rawMessage;
    }

    public void setRawMessage(String rawMessage) {
        this.rawMessage = rawMessage == null ? "" : rawMessage;
    }

    @Override
    public String getReplaceId() {
        return mReplaceId;
    }

    @Override
    public MessageStatus getStatus() {
        return mStatus;
    }

    @Override
    public void setStatus(MessageStatus status) {
        mStatus = status;
    }

    @Override
    public boolean isFromSelf() {
        return !TextUtils.isEmpty(mSender) && mSender.equals(IMSDKGlobalVariable.getCurrentUri());
    }

    @Override
    public boolean isRead() {
        return mRead || isFromSelf();
    }

    public void setRead(boolean read) {
        mRead = read;
    }

    @Override
    public boolean isBurn() {
        return (mQosFlag & 2) != 0;
    }

    /** Messages from others that are shown and unread are notified. */
    @Override
    public boolean isNeedNotify() {
        return !isFromSelf() && isNeedShowInConversation() && !mRead;
    }

    @Override
    public int getRecallFlag() {
        return mRecallFlag;
    }

    @Override
    public void setRecallFlag(int flag) {
        mRecallFlag = flag;
    }

    public int getQosFlag() {
        return mQosFlag;
    }

    public void setQosFlag(int qosFlag) {
        mQosFlag = qosFlag;
    }

    public void setPlatformType(int platformType) {
        mPlatformType = platformType;
    }

    /** Not kept: every message goes in order here, the IM core sending one at a time on its one worker. */
    public void setSendInOrder(boolean sendInOrder) {
    }

    public boolean isSavePictureKey() {
        return mIsSavePictureKey;
    }

    // ---------------- extra values ----------------

    private JSONObject extJson() {
        if (!TextUtils.isEmpty(mExtValues)) {
            try {
                return new JSONObject(mExtValues);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    @Override
    public String getExtraValue(String key) {
        if (key == null) {
            return null;
        }
        String value = extJson().optString(key, null);
        return value;
    }

    /** Sets an extra value; with isSaveDb the stored copy of the message is updated at once. */
    @Override
    public void addExtValue(String key, String value, boolean isSaveDb) {
        if (key == null) {
            return;
        }
        JSONObject json = extJson();
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mExtValues = json.toString();
        if (isSaveDb) {
            MessageDbOperator.updateMessageExt(this);
        }
    }

    public void addExtraValue(String key, String value) {
        addExtValue(key, value, false);
    }

    @Override
    public void removeExtraValue(String key, boolean isSaveDb) {
        JSONObject json = extJson();
        json.remove(key);
        mExtValues = json.toString();
        if (isSaveDb) {
            MessageDbOperator.updateMessageExt(this);
        }
    }

    // ---------------- headers ----------------

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getHeader(Class<T> headerClass) {
        if (headerClass == null) {
            return null;
        }
        if (mHeaders == null) {
            mHeaders = new HashMap<>();
        }
        MessageHeader header = mHeaders.get(headerClass);
        if (header == null && MessageHeader.class.isAssignableFrom(headerClass)) {
            try {
                header = (MessageHeader) headerClass.newInstance();
                header.bind(this);
                mHeaders.put(headerClass, header);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return (T) header;
    }

    // ---------------- behaviour that kinds of messages change ----------------

    /** Builds rawMessage from the message's own fields before sending. */
    public void packMessage() {
    }

    /** Reads the message's own fields back out of a received message. */
    public void unpackMessage(@NonNull SDPMessageImpl message) {
    }

    /** The file to upload before sending, for messages that carry one. */
    public SDPFileImpl getUploadFile() {
        return null;
    }

    /** Stored locally and counted in the conversation. */
    public boolean isSaveDb() {
        return true;
    }

    public boolean isNeedShowInConversation() {
        return true;
    }

    /** A P2P message sent before the conversation has its server id waits for it. */
    public boolean isNeedCacheOnEmptyConversationId() {
        return true;
    }

    /** A message whose content others listen to (shaking, typing) rather than read. */
    public boolean isListen() {
        return false;
    }

    public String getSenderType() {
        return contentType;
    }

    public void checkSearchText() {
        if (TextUtils.isEmpty(searchText)) {
            searchText = rawMessage;
        }
    }

    public String getSearchText() {
        checkSearchText();
        return searchText;
    }

    // ---------------- JSON form ----------------

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("msg_id", mMsgId);
            json.put("local_id", mLocalMsgId);
            json.put("conv_id", mConversationId);
            json.put("sender", mSender);
            json.put("time", mTime);
            json.put("content_type", contentType);
            json.put("content", rawMessage);
            json.put("ext", mExtValues);
            json.put("qos", mQosFlag);
            json.put("replace_id", mReplaceId);
            json.put("platform", mPlatformType);
            json.put("recall_flag", mRecallFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** Copies the common fields of the JSON form into this message. */
    public void fillFromJson(JSONObject json) {
        mMsgId = json.optLong("msg_id");
        String localId = json.optString("local_id");
        if (!TextUtils.isEmpty(localId)) {
            mLocalMsgId = localId;
        }
        mConversationId = json.optString("conv_id");
        mSender = json.optString("sender");
        mTime = json.optLong("time", mTime);
        contentType = json.optString("content_type", contentType);
        rawMessage = json.optString("content");
        mExtValues = json.optString("ext");
        mQosFlag = json.optInt("qos", QOS_SAVE);
        mReplaceId = json.optString("replace_id");
        mPlatformType = json.optInt("platform");
        mRecallFlag = json.optInt("recall_flag", mRecallFlag);
        mEntityGroupType = json.optInt("entity_group_type", -1);
        mEntityGroupId = json.optString("entity_group_id");
        org.json.JSONArray members = json.optJSONArray("members");
        mMembers = new String[members == null ? 0 : members.length()];
        for (int i = 0; i < mMembers.length; i++) {
            mMembers[i] = members.optString(i);
        }
    }

    public int getEntityGroupType() {
        return mEntityGroupType;
    }

    public String getEntityGroupId() {
        return mEntityGroupId;
    }

    public String[] getMembers() {
        return mMembers;
    }

    @Override
    public int compareTo(@NonNull nd.sdp.android.im.sdk.im.message.ISDPMessage another) {
        long t1 = getTime();
        long t2 = another.getTime();
        return t1 < t2 ? -1 : (t1 == t2 ? 0 : 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SDPMessageImpl)) {
            return false;
        }
        SDPMessageImpl other = (SDPMessageImpl) o;
        if (mMsgId > 0 && other.mMsgId > 0) {
            return mMsgId == other.mMsgId && TextUtils.equals(mConversationId, other.mConversationId);
        }
        return TextUtils.equals(mLocalMsgId, other.mLocalMsgId);
    }

    @Override
    public int hashCode() {
        // Equal messages may match by server id or by local id, which share no field, so all hash alike.
        return 0;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{conv=" + mConversationId + ", msgId=" + mMsgId + ", sender=" + mSender
                + ", type=" + contentType + ", content=" + rawMessage + "}";
    }
}
