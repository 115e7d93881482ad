/*
 * Routes error reports from the emotion library to the app Logger at error level, passing the tag
 * and message through unchanged.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.android.sdp.im.common.emotion.library.logger.EmotionErrorLogger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 表情错误日志
 */
class EmotionErrorLoggerImpl implements EmotionErrorLogger.ErrorLogger {
    private final IMComponent component;

    EmotionErrorLoggerImpl(IMComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both values go straight to Logger.e, so any formatting or context must already be in
     * errorMsg.
     */
    @Override
    public void log(String logTag, String errorMsg) {
        Logger.e(logTag, errorMsg);
    }
}
