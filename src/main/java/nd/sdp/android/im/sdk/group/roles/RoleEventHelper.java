/*
 * Forwards a role-change JSON object to the app framework as the event event_group_role_changed,
 * copying its top-level keys into the event's parameter map.
 */
package nd.sdp.android.im.sdk.group.roles;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONObject;

import java.util.Iterator;

import nd.sdp.android.im.core.IMSDKGlobalVariable;

/** Tells the role pages (H5) of a role change, through the app event "event_group_role_changed". */
public final class RoleEventHelper {
    public static final String EVENT_GROUP_ROLE_CHANGED = "event_group_role_changed";

    private RoleEventHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Does nothing when the SDK has no Context yet or content is null. Nested values are passed on
     * as JSONObject or JSONArray, not converted.
     */
    @SuppressWarnings("unchecked")
    public static void triggerGroupRoleH5Event(JSONObject content) {
        Context context = IMSDKGlobalVariable.getContext();
        if (context == null || content == null) {
            return;
        }
        MapScriptable param = new MapScriptable();
        Iterator<String> keys = content.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            param.put(key, content.opt(key));
        }
        AppFactory.instance().triggerEvent(context, EVENT_GROUP_ROLE_CHANGED, param);
    }
}
