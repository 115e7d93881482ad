/*
 * Presents a group-quit system message from the group id and name in the message's info object. It
 * uses no contact lookup and emits one finished pair.
 */
package com.nd.module_im.group.membermsg;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.SysMsgItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

/**
 * 群成员自己退出群消息 presenter
 */
public class GroupQuitPresenter extends SysMsgItemPresenter {

    public GroupQuitPresenter(Context context, SystemMessageImpl message, BaseSysMsgItemPresenter.View view) {
        super(context, message, view);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public rx.Observable<Pair<Boolean, CharSequence>> createMessageObservable() {
        return buildQuitMessage(mContext, mData);
    }

    private rx.Observable<Pair<Boolean, CharSequence>> buildQuitMessage(Context context, JSONObject root) {
        // Both the group id and the name come from info only. A missing info object or an empty
        // info.gid returns null.
        JSONObject info = root.optJSONObject("info");
        if(info==null)
            return null;
        String gid= info.optString("gid");
        if(TextUtils.isEmpty(gid))
            return null;
        String gname=info.optString("gname");
        // A missing or empty name falls back to the id. For example, gid 1001 with no gname puts
        // 1001 into the quit text.
        if (TextUtils.isEmpty(gname)) {
            gname = gid;
        }
        // The flag is fixed at true because no name lookup is involved, and the single pair is
        // emitted at once.
        return rx.Observable
                       .just(Pair
                                  .<Boolean, CharSequence>create(true, context.getString(R
                                                                                                 .string
                                                                                                 .im_chat_group_quited, gname))
        );
    }
}
