/*
 * Presents a role-change system message by reading the member URIs from its JSON, resolving all of
 * them to display names through the contact cache, and turning the names into text with
 * SelfRoleTextFunc, which calls back into joinNames. Unlike GroupRoleChangePresenter, it does no
 * group lookup and resolves every member, not just the first.
 */
package com.nd.module_im.group.rolemsg;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.DisplayNameResult;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.sysmsg.SysMsgItemPresenter;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class RoleChangePresenter extends SysMsgItemPresenter
{

    public RoleChangePresenter(Context context, SystemMessageImpl item, BaseSysMsgItemPresenter.View view)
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
        return buildRoleMessage(mContext, mJsonObject);
    }

    /**
     * Returns null when the message has no non-empty gid; the gid is only tested for emptiness and
     * does not enter the text.
     */
    private Observable<Pair<Boolean, CharSequence>> buildRoleMessage(final Context context, JSONObject message)
    {
        Observable<Pair<Boolean, CharSequence>> ret = null;
        final String gid = message.optString("gid");
        if (!TextUtils.isEmpty(gid))
        {
            ArrayList<String> members = parseMembers(message);
            final int mSize = members.size();
            final String uri = IMGlobalVariable.getCurrentUri();
            // isSelf uses List.contains, so a member must equal the current URI exactly, case
            // included; it is decided once, before names are fetched.
            final boolean isSelf = members.contains(uri);
            // A non-empty list is resolved to display names; an empty list emits a single
            // null pair.
            if (mSize > 0)
            {
                // The array is sized to the list, so toArray fills it in place, e.g. three members
                // give a three-slot array passed to getDisplayNames.
                String[] mstr = new String[members.size()];
                ret = ContactCacheManagerProxy.getInstance().getDisplayNames(ContactCacheType.USER, members.toArray(mstr)).map(new PairToContactsFunc(this)).map(new SelfRoleTextFunc(this, isSelf, context));
            } else {
                ret = Observable.just((Pair<Boolean, CharSequence>) null);
            }

        }
        return ret;

    }

    /**
     * Reads "members" with getJSONArray, which throws when the key is absent or is not an array;
     * the catch logs it and returns an empty list, which sends buildRoleMessage to the null-pair
     * branch.
     */
    private ArrayList<String> parseMembers(JSONObject message)
    {
        ArrayList<String> members = new ArrayList<String>();
        JSONArray mListArr;
        try
        {
            mListArr = message.getJSONArray("members");
            if (mListArr != null && mListArr.length() > 0)
            {
                for (int i = 0; i < mListArr.length(); i++)
                {
                    // String.valueOf keeps non-string entries usable, e.g. the number 1001 becomes
                    // "1001".
                    members.add(String.valueOf(mListArr.get(i)));
                }
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return members;
    }

    /**
     * Comma-joins each result's second field in list order, e.g. results X and Y give "X,Y"; a
     * single result gets no comma.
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
