package com.nd.sdp.userinfoview.sdk;

/** The content-service session for user-info images. */
public interface ICsSession {
    String get(boolean isForceGetViaNet);
}
