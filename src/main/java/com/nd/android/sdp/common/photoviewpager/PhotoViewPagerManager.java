package com.nd.android.sdp.common.photoviewpager;

import android.app.Activity;
import android.content.Intent;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full-screen photo viewer on a list of pictures and videos.
 */
public class PhotoViewPagerManager {

    static List<? extends Info> sInfos;
    static PhotoViewOptions sOptions;

    public PhotoViewPagerManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Shows infos, starting at the options' default position. The options may hold views and
     * listeners, so they are handed to the viewer in memory, not in the Intent.
     */
    public static void startView(Activity activity, List<? extends Info> infos, PhotoViewOptions options) {
        if (activity == null || infos == null || infos.isEmpty()) {
            return;
        }
        sInfos = new ArrayList<>(infos);
        sOptions = options != null ? options : new PhotoViewOptions.Builder().build();
        Intent intent = new Intent(activity, PhotoViewPagerActivity.class);
        intent.putExtra(PhotoViewPagerActivity.EXTRA_POSITION,
                Math.max(0, Math.min(sOptions.getDefaultPosition(), infos.size() - 1)));
        activity.startActivity(intent);
    }
}
