// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, vendor jar, not served by any registry): called members only.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    /** Hands the intent WeChat started the app with to the handler; false when it is none of WeChat's. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
