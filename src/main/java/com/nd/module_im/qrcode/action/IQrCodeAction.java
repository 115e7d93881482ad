package com.nd.module_im.qrcode.action;

import android.content.Context;

/**
 * 二维码扫描结果的处理动作
 */
public interface IQrCodeAction {

    /** Handles the scanned text. */
    void action(Context context, String code);
}
