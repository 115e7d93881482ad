/*
 * Supplies file transfer in the IM SDK with media preprocessing: it scales an image into a
 * thumbnail file and transcodes a video synchronously.
 */
package com.nd.module_im.appFactoryComponent;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.sdp.common.photopicker.utils.ScaleException;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.sdp.common.photopicker.video_transcoder.VideoTranscoder;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;

import nd.sdp.android.im.sdk.fileTransmit.ICreateThumbCallback;

/**
 * 创建缩略图的实现
 */
class ThumbCreateCallback implements ICreateThumbCallback {
    private final IMComponent component;

    ThumbCreateCallback(IMComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 创建缩略图
    @Override
    public File createThumbFile(@NonNull Context context, @NonNull String sourceFile, @NonNull String targetPath) {
        // Returns a File for targetPath only after scaleImage finishes; a ScaleException is
        // printed and reported as null instead of thrown, so callers must handle a null thumbnail.
        try {
            Utils.scaleImage(context, sourceFile, targetPath);
            return new File(targetPath);
        } catch (ScaleException e) {
            e.printStackTrace();
            return null;
        }
    }

    // 压缩视频
    @Override
    public void compressVideoFile(@NonNull String sourcePath, @NonNull String destPath) throws IOException {
        // 视频转码
        boolean transcoded = VideoTranscoder.videoTranscodeSync(sourcePath, destPath);
        // The call blocks until transcoding ends, and a false result becomes an IOException, so
        // callers see failure only through the declared exception.
        if (!transcoded) {
            throw new IOException("unsupport format");
        }
    }
}
