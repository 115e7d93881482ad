package com.nd.module_im.group.invitation;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * Local folders for the pictures and videos of group invitations (scaled copies, transcoded
 * videos, downloaded thumbs). The folders are made when asked for.
 */
public final class InvitationStorage {

    private InvitationStorage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getImageFolder(Context context) {
        return folder(context, "image");
    }

    public static String getVideoFolder(Context context) {
        return folder(context, "video");
    }

    private static String folder(Context context, String name) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(new File(base, "im_group_invitation"), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
