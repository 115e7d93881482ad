package com.nd.smartcan.frame.js;

/**
 * A module of the JS bridge: its @JsMethod methods take (INativeContext, JSONObject).
 */
public interface IJsModule {

    /** The name pages call the module by (e.g. "sdp.network"). */
    String getEntryName();
}
