/*
 * Callback that receives the context once the shared after-login processing has finished.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;

/**
 * 登录后的处理完成时回调
 */
public interface OnAfterLoginListener {

    void onAfterLogin(Context context);
}
