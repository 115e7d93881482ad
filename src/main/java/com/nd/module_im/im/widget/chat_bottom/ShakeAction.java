/*
 * Rate-limits the screen-shake message. A lastShakeTime of 0 sends at once; later shakes send only
 * after at least 10 seconds, otherwise a toast is shown.
 */
package com.nd.module_im.im.widget.chat_bottom;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

class ShakeAction implements Action0 {

    final ChatBottomView view;

    ShakeAction(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        if (view.lastShakeTime == 0L) {
            // 用户第一次发送震屏消息
            view.sendShakeMessage();
        } else {
            // 距上次震屏不足10秒时只提示
            if (Math.abs(System.currentTimeMillis() - view.lastShakeTime)
                    < 10000L) {
                ToastUtils.display(view.getContext(), R.string.im_chat_attach_shake_invalid);
            } else {
                view.sendShakeMessage();
            }
        }
    }
}
