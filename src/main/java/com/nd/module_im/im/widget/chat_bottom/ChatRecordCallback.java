/*
 * Ties the recorder library's record lifecycle to the push-to-talk button. While recording
 * normally, the button shows the release-to-end text with the pressed background. In cancel state
 * it shows release-to-cancel. Success, error and timeout reset it to push-to-talk with the normal
 * background. Finished recordings, including ones stopped for being too long, become audio
 * messages sent through the view's conversation.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.app.Activity;

import com.nd.android.common.widget.recorder.library.AudioRecordCallback;
import com.nd.android.common.widget.recorder.library.AudioRecordPopWindow;
import com.nd.android.common.widget.recorder.library.AudioRecorderFacade;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeoutException;

import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * 录音回调<br/>
 * 注意，此回调没有区分会话类型
 */
class ChatRecordCallback extends AudioRecordCallback {

    final ChatBottomView view;

    ChatRecordCallback(ChatBottomView view, Activity activity) {
        super(activity);
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void startRecord() {
        super.startRecord();
        AudioRecorderFacade.releasePlayer();
        view.pressToSpeakButton.setText(R.string.im_chat_release_to_end);
        view.setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_press_bg);
    }

    @Override
    public void recordTooLong(String path, TimeoutException e) {
        // The timeout path does not call the superclass; it dismisses the recording popup itself
        // if it is still showing, then sends the file at path.
        AudioRecordPopWindow popupWindow = getPopupWindow();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.forceDismiss();
        }
        sendAudio(path);
        view.pressToSpeakButton.setText(R.string.im_chat_button_pushtotalk);
        view.setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_normal_bg);
    }

    @Override
    public void recordSuccess(String data) {
        // The base class handles success before sending, and data is used as the audio file path.
        super.recordSuccess(data);
        sendAudio(data);
        view.pressToSpeakButton.setText(R.string.im_chat_button_pushtotalk);
        view.setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_normal_bg);
    }

    @Override
    public void recordError(Throwable e) {
        // An error sends nothing; only the button is reset.
        super.recordError(e);
        view.pressToSpeakButton.setText(R.string.im_chat_button_pushtotalk);
        view.setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_normal_bg);
    }

    @Override
    public void tryToCancelRecord() {
        super.tryToCancelRecord();
        // Cancel state keeps the pressed background and changes only the prompt; normalRecord
        // switches the prompt back to release-to-end.
        view.pressToSpeakButton.setText(R.string.im_chat_release_to_cancel_record);
        view.setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_press_bg);
    }

    @Override
    public void normalRecord() {
        super.normalRecord();
        view.pressToSpeakButton.setText(R.string.im_chat_release_to_end);
        view.setSpeakButtonBackground(R.attr.im_chat_bottom_chat_btn_record_press_bg);
    }

    /**
     * Nothing is sent when there is no conversation. The burn flag is read from the burn mode
     * at send time. An IMException is shown as a toast; other exceptions pass through.
     */
    private void sendAudio(String path) {
        try {
            if (view.conversation != null) {
                boolean isBurn = view.burnModeManager.isBurnMode();
                ISDPMessage msg = MessageFactory.createAudioMessage(path)
                        .setIsBurn(isBurn)
                        .create();
                view.conversation.sendMessage(msg);
            }
        } catch (IMException e) {
            e.printStackTrace();
            CommonUtils.displayToast(view.getContext(), e.getMessage());
        }
    }
}
