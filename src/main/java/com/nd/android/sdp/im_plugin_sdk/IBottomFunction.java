package com.nd.android.sdp.im_plugin_sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One function of the chat's bottom menu (photo, camera, file, ...): its icon and label, and what
 * a tap does in a conversation.
 */
public interface IBottomFunction {
    String getName(Context context);

    Drawable getIcon(Context context);

    void onClick(Activity activity, String conversationId);
}
