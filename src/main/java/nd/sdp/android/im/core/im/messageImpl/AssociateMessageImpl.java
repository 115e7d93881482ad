/*
 * A message that bundles forwarded messages under a title. Its raw content holds only the title
 * and the resource id (rid). The list itself is either carried in memory from the constructor or
 * fetched from the entity-group server by rid on first subscription. There is no file to upload,
 * so the upload hooks are empty and counting as uploaded means having a rid.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.core.entityGroup.ForwardMessageBeanList;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.Subscriber;

/**
 * A merged forward: a title and a list of messages stored on the entity-group server under a resource id
 * (rid). Sent once the list has been stored (MultiForwardMessageSender).
 */
public class AssociateMessageImpl extends BaseTransmitMessageImpl implements IAssociateMessage {
    /**
     * Kept non-null: the constructor and setRid turn null into an empty string.
     */
    private String title = "";
    private String rid = "";
    private ForwardMessageBeanList messageList = new ForwardMessageBeanList();

    public AssociateMessageImpl() {
        contentType = ContentType.ASSOCIATE.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AssociateMessageImpl(String title, List<ForwardMessage> messages) {
        this();
        this.title = title == null ? "" : title;
        if (messages != null) {
            // The messages are copied into this list rather than keeping the caller's list, so
            // later changes to the caller's list are not seen.
            messageList.messages.addAll(messages);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid == null ? "" : rid;
    }

    public ForwardMessageBeanList getMessageList() {
        return messageList;
    }

    /** The forwarded messages: those carried here, or else those stored on the server under rid. */
    @Override
    public Observable<List<ISDPMessage>> getMessageListObservable() {
        // Entries whose message is null are skipped, so the result can be shorter than the stored
        // list.
        return getForwardListObservable().map(new rx.functions.Func1<ForwardMessageBeanList, List<ISDPMessage>>() {
            @Override
            public List<ISDPMessage> call(ForwardMessageBeanList list) {
                List<ISDPMessage> result = new ArrayList<>();
                for (ForwardMessage m : list.messages) {
                    if (m.getMessage() != null) {
                        result.add(m.getMessage());
                    }
                }
                return result;
            }
        });
    }

    public Observable<ForwardMessageBeanList> getForwardListObservable() {
        return Observable.create(new Observable.OnSubscribe<ForwardMessageBeanList>() {
            @Override
            public void call(Subscriber<? super ForwardMessageBeanList> subscriber) {
                try {
                    // The server is asked only when no messages are held and a rid exists. A
                    // non-null answer replaces the list, so later subscriptions reuse it; a null
                    // answer emits the empty list.
                    if (messageList.messages.isEmpty() && !TextUtils.isEmpty(rid)) {
                        ForwardMessageBeanList list = EntityGroupCom.getMultiForwardMessageResource(rid);
                        if (list != null) {
                            messageList = list;
                        }
                    }
                    subscriber.onNext(messageList);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Any failure, including one in the server call, reaches the subscriber
                    // through onError.
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public SDPFileImpl getUploadFile() {
        return null;
    }

    @Override
    public void setFile(SDPFileImpl file) {
    }

    @Override
    protected File getTransmitFile() {
        return null;
    }

    @Override
    public boolean isUploadSuccess() {
        // Counts as stored on the server once rid is set, since there is no file url to check.
        return !TextUtils.isEmpty(rid);
    }

    @Override
    public void packMessage() {
        // Only title and rid go into the raw content; the list is not packed, so a receiver
        // obtains it through rid.
        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("rid", rid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rawMessage = json.toString();
    }

    @Override
    public void unpackMessage(SDPMessageImpl message) {
        try {
            // Missing keys read as empty strings, and raw content that cannot be parsed leaves
            // both fields as they were.
            JSONObject json = new JSONObject(message.getRawMessage());
            title = json.optString("title");
            rid = json.optString("rid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
