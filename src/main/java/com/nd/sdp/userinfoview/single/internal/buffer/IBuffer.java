package com.nd.sdp.userinfoview.single.internal.buffer;

import java.util.Map;

/** Collects requests for user infos and fetches them together. */
public interface IBuffer {
    void postRequest(String component, long uid, Map<String, String> extParams, int order);
}
