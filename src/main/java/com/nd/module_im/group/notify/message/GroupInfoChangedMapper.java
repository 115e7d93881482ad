/*
 * Formats the group-info-changed notice once the operator's display name has been resolved.
 * GroupInfoChangedMessage passes in the parsed fields. The mapper fills a six-argument string in
 * this order: operator name, group id, group name, introduction, notice and join policy. It keeps
 * the lookup's success flag.
 */
package com.nd.module_im.group.notify.message;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.DisplayNameResult;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

@SuppressWarnings({"unchecked", "cast"})
class GroupInfoChangedMapper implements Func1 {
    GroupInfoChangedMapper(GroupInfoChangedMessage parent, int requestPolicy, Context context, String groupId, String groupName, String introduction, String notice) {
        this.parent = parent;
        this.requestPolicy = requestPolicy;
        this.context = context;
        this.groupId = groupId;
        this.groupName = groupName;
        this.introduction = introduction;
        this.notice = notice;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    final GroupInfoChangedMessage parent;
    final int requestPolicy;
    final Context context;
    final String groupId;
    final String groupName;
    final String introduction;
    final String notice;

    @Override
    public Object call(Object t)
    {
        // Raw cast, so any emission that is not a DisplayNameResult throws ClassCastException.
        return mapInfoChanged((DisplayNameResult) t);
    }

    public Pair<Boolean, CharSequence> mapInfoChanged(final DisplayNameResult result)
    {
        String name = result.second.toString();
        Pair<Boolean, CharSequence> pair;
        // Only values 1 to 3 are translated, through the string array indexed from zero; policy 2
        // picks policyArr[1]. The array resource needs at least three entries, or policy 3 goes
        // out of bounds.
        if(requestPolicy > 0 && requestPolicy < 4)
        {
            String[] policyArr = context.getResources().getStringArray(R.array.im_chat_group_join_policy);
            pair = Pair.create(result.first, context.getString(R.string.im_chat_group_info_changed_detail, name, groupId, groupName, introduction, notice, policyArr[requestPolicy - 1]));
        }
        else
        {
            // Any other value, including the 0 produced when the field is absent, goes in as a raw
            // int. The sixth placeholder must therefore format both a String and an int, as %s
            // does.
            pair = Pair.create(result.first, context.getString(R.string.im_chat_group_info_changed_detail, name, groupId, groupName, introduction, notice, requestPolicy));
        }
        return pair;
    }
}
