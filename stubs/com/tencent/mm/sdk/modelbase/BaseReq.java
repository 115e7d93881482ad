// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, vendor jar, not served by any registry): called members only.
package com.tencent.mm.sdk.modelbase;

/** A request WeChat sends to the app. */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
