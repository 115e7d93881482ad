/*
 * Keeps the uids a group message mentions as one comma-separated "at" extra value, read and
 * written through MessageHeader's get and set on the bound message. isAtMe splits that value and
 * checks each uid.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/**
 * Who a group message mentions: "at" holds the uids, comma separated; "all" mentions everyone.
 */
public class MessageHeader_At extends MessageHeader {
    public static final String KEY = "at";
    public static final String ALL = "all";

    public MessageHeader_At() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String[] getAtUids() {
        String value = get(KEY);
        return TextUtils.isEmpty(value) ? new String[0] : value.split(",");
    }

    public void setAtUids(String[] uids) {
        set(KEY, uids == null ? "" : TextUtils.join(",", uids));
    }

    public boolean isAtMe() {
        String me = IMSDKGlobalVariable.getCurrentUri();
        for (String uid : getAtUids()) {
            // The uid must equal the current uri exactly, while "all" matches in any case, so
            // "ALL" also counts.
            if (uid.equals(me) || ALL.equalsIgnoreCase(uid)) {
                return true;
            }
        }
        return false;
    }
}
