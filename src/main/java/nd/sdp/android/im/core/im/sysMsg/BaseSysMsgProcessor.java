/*
 * Gives system-notification processors their context, the notification and its JSON content. By
 * default every step does nothing and the notification is kept, so a subclass overrides only the
 * steps it needs.
 */
package nd.sdp.android.im.core.im.sysMsg;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import org.json.JSONObject;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

/**
 * Base of system-notification processors: the notification and its JSON content. By default a notification
 * is kept and needs no handling.
 */
public class BaseSysMsgProcessor implements ISysMsgProcessor {
    protected Context mContext;
    protected SystemMessageImpl mSystemMessage;
    protected JSONObject mMessageObject;

    public BaseSysMsgProcessor(Context context, SystemMessageImpl message) {
        mContext = context;
        mSystemMessage = message;
        // A null message still gets an empty JSON object, so subclasses can read mMessageObject
        // without a null check; mSystemMessage stays null in that case.
        mMessageObject = message == null ? new JSONObject() : message.getMessageObject();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SystemMessageImpl getSystemMsg() {
        return mSystemMessage;
    }

    @Override
    public void procSelfBusiness() {
    }

    @Override
    public boolean needStore() {
        // Subclasses return false to have the notification not kept.
        return true;
    }

    @Override
    public void procImCoreBusiness() {
    }
}
