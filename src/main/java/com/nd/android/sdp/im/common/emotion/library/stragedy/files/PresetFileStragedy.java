package com.nd.android.sdp.im.common.emotion.library.stragedy.files;

import android.content.Context;
import android.content.res.AssetManager;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class PresetFileStragedy implements IFileStragedy, Serializable {
    public PresetFileStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getIconPath(String groupId, String iconName, String postfix) {
        String path = "assets://" + "emotions/" + groupId + "/" + iconName;
		// The postfix is appended only if the path does not already contain it. So icon.png with
		// png stays icon.png, while icon with png becomes icon.png.
		if(!path.contains("." + postfix)){
			path += "."+ postfix;
		}
        return path;
    }

    @Override
    public String getImagePath(String groupId, String emoCode, String postfix, int index) {
        // Index 1 selects the full image. 0 or any other value selects the thumbnail, which is
        // also what the three-argument overload builds.
        String resPiece = 1 == index ? "/res/" : "/thumbnail_res/";
        return "assets://" + "emotions/" + groupId + resPiece + emoCode + "." + postfix;
    }

    @Override
    public String getImagePath(String groupId, String emoCode, String postfix) {
        return "assets://" + "emotions/" + groupId + "/thumbnail_res/" + emoCode + "." + postfix;
    }

    @Override
    public long getFileSize(Context context, String groupId, String emoCode, String postfix) {
        InputStream inputStream = null;
        long size = 0;
        try {
            AssetManager assetManager = context.getAssets();
            inputStream = assetManager.open("emotions/" + groupId + "/res/" + emoCode + "." + postfix);
            if (inputStream == null) {
                return 0;
            }
            // The size is taken from available() on the opened asset. A missing asset makes open
            // throw, so the method returns 0.
            size = inputStream.available();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return size;
    }
}
