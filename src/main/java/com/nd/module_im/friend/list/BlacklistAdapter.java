/*
 * Feeds a list view of blocked user ids. Each row shows an avatar, a display name looked up
 * asynchronously, and a delete button in edit mode. Each row's name lookup is an Rx subscription
 * handed to BlacklistNameSubscriber. The adapter keeps every live lookup in a shared set so that
 * release can cancel them together. Call setUserIds before the list asks for views, and call
 * release when the list is no longer shown.
 */
package com.nd.module_im.friend.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 黑名单管理列表适配器
 */
public class BlacklistAdapter extends BaseAdapter {

    /**
     * May be null, which getCount treats as an empty list.
     */
    private List<String> userIds;

    private boolean editMode = false;

    /**
     * Attached to each visible delete button. The clicked view carries that row's user id as its
     * tag.
     */
    private View.OnClickListener deleteListener;

    /**
     * Holds the current name lookup of every bound row, so release can unsubscribe them all at
     * once.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public BlacklistAdapter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rows are rebuilt so that delete buttons appear or hide straight away.
        this.notifyDataSetChanged();

    }

    public void setDeleteListener(View.OnClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setUserIds(List<String> userIds) {
        // Does not refresh the list itself, so a refresh must follow a change of ids.
        this.userIds = userIds;
    }

    @Override
    public int getCount() {
        return null != userIds ? userIds.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions, for example -1 or the list size, give null instead of throwing.
        return null != userIds && position > -1 && position < userIds.size()
                ? userIds.get(position)
                : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BlacklistViewHolder holder = null;
        if (convertView == null) {
            holder = new BlacklistViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout
                    .im_chat_blacklist_manager_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_blacklist_name);
            holder.deleteButton = (ImageView) convertView.findViewById(
                    R.id.iv_delete_blacklist);
            holder.avatarView = (ImageView) convertView.findViewById(
                    R.id.iv_face);
            convertView.setTag(holder);
        } else {
            holder = (BlacklistViewHolder) convertView.getTag();
        }
        // Assumes userIds is set and position is in range, which holds for positions below
        // getCount.
        String userId = userIds.get(position);

        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, userId, holder.avatarView, true);

        if (editMode) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            // The tag lets the one shared listener tell which user to delete.
            holder.deleteButton.setTag(userId);
            holder.deleteButton.setOnClickListener(deleteListener);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        // A recycled row may still be waiting on the name of the user it showed before. Cancelling
        // that lookup keeps a late answer from overwriting this row's new name.
        if (null != holder.subscription) {
            holder.subscription.unsubscribe();
        }
        // The row's previous lookup, running or finished, leaves the set that release cancels.
        subscriptions.remove(holder.lookup);

        holder.subscription = ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.USER, userId)
                .subscribe(new BlacklistNameSubscriber(this, holder, userId));
        // The subscriber clears subscription when the lookup ends, so lookup keeps a second
        // reference that stays set until the row is bound again.
        holder.lookup = holder.subscription;
        subscriptions.add(holder.subscription);
        return convertView;
    }

    public void release() {
        subscriptions.unsubscribe();
    }

    /**
     * Caches a row's views and its name lookup, so a recycled row can cancel the lookup it
     * started.
     */
    static class BlacklistViewHolder {
        TextView nameView;

        ImageView deleteButton;
        ImageView avatarView;

        Subscription subscription;
        Subscription lookup;

        private BlacklistViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
