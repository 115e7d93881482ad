package com.nd.android.sdp.im.common.emotion.library.bean;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.R;
import com.nd.android.sdp.im.common.emotion.library.view.IInputView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 退格表情, 点击时响应删除按钮
 */
public class BackspaceEmotion extends Emotion {


    /**
     * Built with null arguments because the key only calls onBackSpace and inserts nothing.
     */
    protected BackspaceEmotion() {
        super(null, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getThumbFileName() {
        return "drawable://" + R.drawable.general_input_bottom_delete_normal_android;
    }


    /**
     * Deletes through the input view instead of inserting text.
     */
    @Override
    public void click(Context context, IInputView inputView) {
        inputView.onBackSpace();
    }
}
