package com.nd.android.sdp.im.common.emotion.library.stragedy.files;

import android.content.Context;
import android.content.res.AssetManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * Images bundled in the app's assets under emotions/&lt;group&gt;/.
 */
public class AssetsFileStragedy implements IFileStragedy, Serializable {

    public AssetsFileStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getIconPath(String groupId, String iconName, String postfix) {
        String path = "assets://emotions/" + groupId + "/" + iconName;
        if (!path.contains("." + postfix)) {
            path += "." + postfix;
        }
        return path;
    }

    @Override
    public String getImagePath(String groupId, String emoCode, String postfix, int index) {
        // Only index 1 picks res/; every other index, 0 included, picks thumbnail_res/.
        String resPiece = 1 == index ? "/res/" : "/thumbnail_res/";
        return "assets://emotions/" + groupId + resPiece + emoCode + "." + postfix;
    }

    @Override
    public String getImagePath(String groupId, String emoCode, String postfix) {
        // The short form always gives the thumbnail path.
        return getImagePath(groupId, emoCode, postfix, 0);
    }

    @Override
    public long getFileSize(Context context, String groupId, String emoCode, String postfix) {
        AssetManager assetManager = context.getAssets();
        try {
            // The size is always read from res/, the full image, never from the thumbnail.
            InputStream in = assetManager.open("emotions/" + groupId + "/res/" + emoCode + "." + postfix);
            try {
                // The count available() reports right after opening is returned as the size; the
                // stream is closed on every path.
                return in.available();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A missing or unreadable asset is printed and gives 0, so 0 also stands for not
            // found.
            e.printStackTrace();
            return 0;
        }
    }
}
