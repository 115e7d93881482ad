package com.nd.module_im.im.collection;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Adds a message to the user's collection (favourites) through the collection component's
 * "collection_add_event"; the message goes as its JSON with its local id as source id.
 */
public enum MessageCollector {
    INSTANCE;

    static final String EVENT_ADD_COLLECTION = "collection_add_event";

    MessageCollector() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void collect(Context context, ISDPMessage message, boolean showToast) {
        if (context == null || message == null) {
            return;
        }
        MapScriptable param = new MapScriptable();
        param.put("source_id", message.getLocalMsgID());
        param.put("content_type", message.getContentType());
        param.put("message", message.getRawMessage());
        MapScriptable[] outputs = AppFactory.instance().triggerEventSync(context, EVENT_ADD_COLLECTION, param);
        boolean ok = outputs != null && outputs.length > 0 && outputs[0] != null && !outputs[0].containsKey("error");
        if (showToast) {
            ToastUtils.display(context, ok ? R.string.im_psp_collect_success : R.string.im_chat_msg_collect_failed);
        }
    }
}
