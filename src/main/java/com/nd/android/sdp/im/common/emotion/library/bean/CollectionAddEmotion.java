/*
 * The add button in the favourite emotion grid. It carries no emotion data and shows a bundled add
 * icon. On click it logs an error-level message and asks AppFactory to open the favourite emotion
 * management page.
 */
package com.nd.android.sdp.im.common.emotion.library.bean;

import android.content.Context;
import android.util.Log;

import com.nd.android.sdp.im.common.emotion.library.R;
import com.nd.android.sdp.im.common.emotion.library.view.IInputView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 表情收藏, 添加按钮
 */
public class CollectionAddEmotion extends Emotion {

    /**
     * constructor method
     */
    protected CollectionAddEmotion() {
        super(null, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getThumbFileName() {
        return "drawable://" + R.drawable.emotion_view_collection_add_normal;
    }

    @Override
    public void click(Context context, IInputView inputView) {
        Log.e("Component Log", "跳转收藏表情管理页面");
        // Navigation goes through a component page URI, so the input view itself is left
        // untouched.
        AppFactory.instance().goPage(context, "cmp://com.nd.social.emotionmall/emotionmall_collection_page");
    }


}
