package com.nd.module_im.im.util;

import android.net.Uri;
import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Links opened from a chat: the chat's parties and conversation are passed to the page as query
 * parameters.
 */
public final class ChatUrlUtils {

    private ChatUrlUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * {@code template} with current_uid, current_name, target_uid, target_name and conversation_id
     * added (parameters the template already has are kept as they are).
     */
    public static String buildUrl(String template, String currentUid, String currentName,
                                  String targetUid, String targetName, String conversationId) {
        if (TextUtils.isEmpty(template)) {
            return template;
        }
        Uri uri = Uri.parse(template);
        Uri.Builder builder = uri.buildUpon();
        append(builder, uri, "current_uid", currentUid);
        append(builder, uri, "current_name", currentName);
        append(builder, uri, "target_uid", targetUid);
        append(builder, uri, "target_name", targetName);
        append(builder, uri, "conversation_id", conversationId);
        return builder.build().toString();
    }

    private static void append(Uri.Builder builder, Uri uri, String key, String value) {
        if (value != null && (uri.isOpaque() || uri.getQueryParameter(key) == null)) {
            builder.appendQueryParameter(key, value);
        }
    }
}
