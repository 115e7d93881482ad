/*
 * Turns buffered info keys into requests. Keys that share a component and flattened extra params
 * form one request, whose ids are their distinct uids in first-seen order. An empty input gives an
 * empty result.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.Request;

/** Groups buffered keys into one request per component and extra params. */
final class BufferUtil {
    private BufferUtil() {
    }

    static List<Request> infoKeys2requests(List<InfoKey> infoKeys) {
        Map<String, List<InfoKey>> groups = new HashMap<>();
        // The HashMap has no order, so this list keeps the requests in the order their groups
        // first appeared.
        List<String> order = new ArrayList<>();
        for (InfoKey key : infoKeys) {
            // For example, keys (A, uid 5), (A, uid 7) and (B, uid 5) with equal extras give
            // groups A and B.
            String k = key.getComponent() + "|" + com.nd.sdp.userinfoview.sdk.util.UIVSUtil.flat(key.getExtraParams());
            List<InfoKey> list = groups.get(k);
            if (list == null) {
                list = new ArrayList<>();
                groups.put(k, list);
                order.add(k);
            }
            list.add(key);
        }
        List<Request> result = new ArrayList<>();
        for (String k : order) {
            List<InfoKey> keys = groups.get(k);
            List<Long> uids = new ArrayList<>();
            for (InfoKey key : keys) {
                // Repeated uids are dropped while order is kept; for example, uids 5, 7, 5 become
                // ids {5, 7}.
                if (!uids.contains(key.getUid())) {
                    uids.add(key.getUid());
                }
            }
            long[] ids = new long[uids.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = uids.get(i);
            }
            // Component and extra params come from the group's first key; the other keys in the
            // group match it by the group key.
            result.add(new Request.Builder().setComponent(keys.get(0).getComponent()).setIds(ids)
                    .setExtraParams(keys.get(0).getExtraParams()).createRequest());
        }
        return result;
    }
}
