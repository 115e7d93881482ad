package com.nd.android.sdp.im.common.emotion.library.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The image loader that shows emotion images ("assets://", "drawable://", "file://", http URLs).
 * It is set up with the app context the first time it is used.
 */
public class EmotionImageLoader {

    public EmotionImageLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ImageLoader getInstance() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited() && EmotionGlobalParams.getContext() != null) {
            loader.init(ImageLoaderConfiguration.createDefault(EmotionGlobalParams.getContext()));
        }
        return loader;
    }
}
