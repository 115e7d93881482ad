/*
 * RxJava map function that turns the requester's display-name result into join-request text. The
 * note and group name are captured when the stream is built. Only the name comes from the emitted
 * value.
 */
package com.nd.module_im.group.request;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.DisplayNameResult;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

class JoinRequestTextFunc implements Func1 {
    final JoinGroupRequestPresenter presenter;
    final String note;
    final Context context;
    final String groupName;

    JoinRequestTextFunc(JoinGroupRequestPresenter presenter, String note, Context context, String groupName) {
        this.presenter = presenter;
        this.note = note;
        this.context = context;
        this.groupName = groupName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object args) {
        return toJoinPair((DisplayNameResult) args);
    }

    public Pair<Boolean, CharSequence> toJoinPair(DisplayNameResult userPair) {
        final String userName = userPair.second.toString();

        // Null or empty note picks the two-argument template (name, group); a note such as "hi"
        // picks the three-argument template with the note appended as the third value.
        if (TextUtils.isEmpty(note)) {
            return Pair.create(userPair.first
                    , context.getString(R.string.im_chat_request_join_group, userName, groupName));
        } else {
            return Pair.create(userPair.first
                    , context.getString(R.string.im_chat_request_join_group_with_note, userName, groupName, note));
        }
    }
}
