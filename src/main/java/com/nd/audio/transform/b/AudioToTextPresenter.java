package com.nd.audio.transform.b;

import android.content.Context;

/**
 * View2 receives loading, result and error states. getContext supplies the context used for
 * strings and the result cache.
 */
public interface AudioToTextPresenter {
    interface View2 {
        void showLoading();
        void showResult(String result);
        void showError(String reason);
        Context getContext();
    }

    /**
     * 初始化 iflytek
     *
     * @param context 上下文
     */
    void init(Context context);

    /**
     * 识别音频文件并转为文字
     *
     * @param context  上下文
     * @param location 音频文件本地路径
     * @param audioMd5 音频文件的md5
     */
    void recognize(Context context, String location, String audioMd5);
}
