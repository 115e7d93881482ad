package nd.sdp.android.im.core.im.imCore.businessProcessor;

import org.json.JSONObject;

import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

/** Handles the notifications of some SystemNotify kinds. */
public interface IBusinessProcessor {
    void process(SystemNotify notify, JSONObject content);
}
