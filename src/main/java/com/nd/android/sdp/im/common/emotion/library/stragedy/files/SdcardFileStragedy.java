package com.nd.android.sdp.im.common.emotion.library.stragedy.files;

import android.content.Context;
import android.net.Uri;

import com.nd.android.sdp.im.common.emotion.library.utils.FileUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.Serializable;

public class SdcardFileStragedy implements IFileStragedy, Serializable {

    private String mGroupDir;

    public SdcardFileStragedy(Context context, String groupId) {
        mGroupDir = new File(FileUtils.getSdcardEmotionDir(context) , groupId).getAbsolutePath();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getIconPath(String groupId, String iconName, String postfix) {
        // Unlike the asset strategy, the postfix is not appended here, so iconName must already
        // carry its extension.
        return Uri.fromFile(new File(mGroupDir, iconName)).toString();
    }

    @Override
    public String getImagePath(String groupId, String emoCode, String postfix, int index) {
        String resPiece = 1 == index ? "/res/" : "/thumbnail_res/";
        return Uri.fromFile(new File(mGroupDir, resPiece + emoCode + "." + postfix)).toString();
    }

    @Override
    public String getImagePath(String groupId, String emoCode, String postfix) {
        return Uri.fromFile(new File(mGroupDir, "/thumbnail_res/" + emoCode + "." + postfix)).toString();
    }

    @Override
    public long getFileSize(Context context, String groupId, String emoCode, String postfix) {
        // File.length() returns 0 when the full image does not exist.
        return new File(mGroupDir,"/res/" + emoCode + "." + postfix).length();
    }

}
