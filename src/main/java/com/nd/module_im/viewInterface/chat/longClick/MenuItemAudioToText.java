/*
 * Long-press menu item that opens AudioToTextActivity for an audio message. It passes a local file
 * path and the audio's MD5. The path comes from the transmit file when that file exists on disk,
 * or otherwise from the DownloadManager record keyed by the audio's full URL. When no existing
 * file is found, a "not downloaded" toast is shown instead. Messages that are not audio are
 * ignored.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.audio.transform.activity.AudioToTextActivity;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MenuItemAudioToText implements IChatListLongClickMenu {
    public MenuItemAudioToText() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_audio_convert_to_text);
    }

    @Override
    public void onClick(Context context, ISDPMessage message) {
        // Messages of any other type leave the click without effect.
        if (message instanceof IAudioMessage) {
            IAudioFile audioFile = ((IAudioMessage) message).getAudioFile();
            String recorderPath = null;

            if (audioFile != null) {
                // Any exception during the lookup is printed, and recorderPath stays as it was.
                // The existence check below then decides between toast and launch.
                try {
                    File file = audioFile.getTransmitFile();

                    // 文件真实存在
                    if (file != null && new File(file.getAbsolutePath()).exists()) {
                        recorderPath = file.getAbsolutePath();
                    }
                    // 文件不存在, 使用DownloadManager库查询
                    else if (!TextUtils.isEmpty(audioFile.getUrl())) {
                        String audioUrl = IMStringUtils.getFullImageUrl(audioFile.getUrl(), 0);
                        // The download record is found by the full URL built from the audio's url,
                        // not by the raw url.
                        IDownloadInfo downloadInfo = DownloadManager.INSTANCE.getDownloadInfo(context, BaseDownloadInfo.class, audioUrl);
                        if (downloadInfo != null) {
                            recorderPath = downloadInfo.getFilePath();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A download record's path may point to a file that is gone. Checking existence
                // again here covers that case as well as a null or empty path.
                if (TextUtils.isEmpty(recorderPath) || !new File(recorderPath).exists()) {
                    ToastUtils.display(context, R.string.im_chat_un_download);
                    return;
                }

                AudioToTextActivity.start(context, recorderPath, audioFile.getMd5());
            } else {
                ToastUtils.display(context, R.string.im_chat_un_download);
            }
        }
    }

    @Override
    public int getIConResId() {
        return R.drawable.chat_popup_longpress_button_totext;
    }
}
