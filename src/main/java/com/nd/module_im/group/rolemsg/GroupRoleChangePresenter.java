/*
 * Presents a group role-change system message as a reactive text pair. The message JSON flows
 * through GroupByGidFunc (gid to Group), then GroupRoleResolveFunc, which either emits its own
 * result or calls back into fetchRoleMembers. fetchRoleMembers resolves one member's display name,
 * strips it with PairListToContactsFunc and hands it to RoleTextFunc, which calls joinNames.
 */
package com.nd.module_im.group.rolemsg;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.DisplayNameResult;
import com.nd.module_im.sysmsg.SysMsgItemPresenter;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;

public class GroupRoleChangePresenter extends SysMsgItemPresenter
{

    public GroupRoleChangePresenter(Context context, SystemMessageImpl item, BaseSysMsgItemPresenter.View view)
    {
        super(context, item, view);
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> getMessageContent()
    {
        // Uses the context and message JSON inherited from SysMsgItemPresenter; the group lookup
        // runs only when the returned Observable is subscribed.
        return buildRoleMessage(mContext, mJsonObject);
    }

    private Observable<Pair<Boolean, CharSequence>> buildRoleMessage(final Context context, JSONObject message)
    {
            return Observable.just(message)
                              .map(new GroupByGidFunc(this))
                              .flatMap(new GroupRoleResolveFunc(this, message, context));
    }

    /**
     * Builds text for a role_id 1 change from only the first entry of "members"; returns null when
     * the array is empty or its first entry cannot be read as a string.
     */
    final Observable<Pair<Boolean, CharSequence>> fetchRoleMembers(Context context, JSONObject msg)
    {
        JSONArray members = msg.optJSONArray("members");
        if (members.length() > 0)
        {
            String member;
            try
            {
                member = members.getString(0);
            }
            catch (Exception e)
            {
                return null;
            }

            final ArrayList<String> uris = new ArrayList<>();
            uris.add(member);
            String[] mstr = new String[uris.size()];

            // isSelf compares that member to the SDK's current URI ignoring case; the cache's
            // result pairs are reduced to their DisplayNameResult values before the text is built.
            return ContactCacheManagerProxy.getInstance().
                    getDisplayNames(ContactCacheType.USER, uris.toArray(mstr)).map(new PairListToContactsFunc(this)).map(new RoleTextFunc(this, member.equalsIgnoreCase(IMSDKGlobalVariable.getCurrentUri()), context));


        }

        return null;
    }

    /**
     * Joins each result's second field with commas and no spaces, e.g. results A, B, C give
     * "A,B,C"; an empty list gives empty text.
     */
    public CharSequence joinNames(List<DisplayNameResult> result)
    {
        StringBuilder builder = new StringBuilder();
        int mSize = result.size();

        for (int i = 0; i < mSize; i++)
        {
            DisplayNameResult item = result.get(i);
            builder.append(item.second);
            if (i != mSize - 1)
                builder.append(",");
        }

        return builder;
    }
}
