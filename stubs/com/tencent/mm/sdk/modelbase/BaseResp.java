// Stand-in for the WeChat open SDK (com.tencent.mm.sdk, vendor jar, not served by any registry): called members only.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request of the app: its type (5 = pay) and error code. */
public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
