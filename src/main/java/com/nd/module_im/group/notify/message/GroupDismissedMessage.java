/*
 * Produces the dismissal notice without any contact lookup. It requires info and info.gid; unlike
 * the creation message, it never looks at a top-level gid. The text shows the group name, or the
 * gid when the name is empty.
 */
package com.nd.module_im.group.notify.message;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.SysMsgItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONObject;

public class GroupDismissedMessage extends SysMsgItemPresenter {

	public GroupDismissedMessage(Context context, SystemMessageImpl message,
			BaseSysMsgItemPresenter.View view) {
		super(context, message, view);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    @Override
    public rx.Observable<Pair<Boolean, CharSequence>> getContent() {
        return buildMessage(context, json);
    }

    private rx.Observable<Pair<Boolean, CharSequence>>
    buildMessage(final Context context, final JSONObject json) {
        final JSONObject info = json.optJSONObject("info");
        if (info == null) {
            // Returns null instead of an Observable when info or its gid is missing, so getContent
            // callers must handle null.
            return null;
        }

        final String gid = info.optString("gid");
        if (TextUtils.isEmpty(gid)) {
            return null;
        }

        final String groupName = info.optString("gname");
        // For example, gname "" with gid "42" puts "42" into the notice.
        final String name = TextUtils.isEmpty(groupName) ? gid : groupName;
        // The flag is always true because nothing here can fail. Observable.just emits once and
        // completes.
        return rx.Observable.just(Pair.create(true, context.getString(R.string.im_chat_group_dimissed, name)));
    }

}
