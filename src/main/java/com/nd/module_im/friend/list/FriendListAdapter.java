/*
 * Backs a sectioned, searchable friend list. updateFriends sorts friends by the pinyin of their
 * display names, then setFriends builds a section indexer from those names in list order. Each row
 * shows a user-info group view, a section header and an optional chat level icon. getView starts
 * one chat level lookup per bound row and tracks it in a shared set that release cancels.
 */
package com.nd.module_im.friend.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.sdp.im_plugin_sdk.chatIntimacy.IChatIntimacyFunction;
import com.nd.android.mycontact.util.OrgUserUtils;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.ParamsBuilder;
import com.nd.module_im.common.utils.VOrgIdUtils;
import com.nd.module_im.common.widget.pinnedListView.NameSectionIndexer;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListAdapter;
import com.nd.module_im.group.util.PinyinComparator;
import com.nd.module_im.plugin.PluginFunctions;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.friend.Friend;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class FriendListAdapter extends PinnedHeaderListAdapter<Friend> {

    /**
     * This list is both shown and searched. updateFriends refills the same list object in place.
     */
    protected List<Friend> friends;
    /**
     * Holds the live chat level lookups of bound rows, so release can unsubscribe them together.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private Context context;

    /**
     * Obtained once when the adapter is created, then reused for every row.
     */
    private IGroupViewManager groupViewManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();

    public FriendListAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence getSectionTitle(int position) {
        // Sections come from the indexer set in setFriends, so each element is a
        // NameSectionIndexer.Section.
        return ((NameSectionIndexer.Section) getSections()[position]).getTitle();
    }

    /**
     * 设置所有用户列表数据
     *
     * @param friends 需要设置的用户列表
     */
    public void setFriends(List<Friend> friends) {

        this.friends = friends;

        // Names are taken in list order, so the list must already be sorted for headers to line
        // up. This method neither sorts nor refreshes the view.
        String[] names = buildNameArray(this.friends);

        NameSectionIndexer sections = new NameSectionIndexer(names, true);
        setSectionIndexer(sections);
    }

    private String[] buildNameArray(List<Friend> friends) {

        ArrayList<String> names = new ArrayList<>();
        if (null != friends) {
            for (Friend friend : friends) {
                names.add(getFriendDisplayName(friend));
            }
        }
        return names.toArray(new String[names.size()]);
    }

    String getFriendDisplayName(Friend friend) {
        // Falls back to the user id when the sequencer name is empty. That way, friends without a
        // sequencer name still get a key for sorting, sections and search.
        String friendName = friend.getNameSimpleSequencer();
        if (TextUtils.isEmpty(friendName)) {
            friendName = friend.getUserId();
        }
        return friendName;
    }

    /**
     * 更新用户列表
     *
     * @param newFriends 需要更新用户列表
     */
    public void updateFriends(List<Friend> newFriends) {

        // The first call on a fresh adapter creates the list; later calls reuse it.
        if (null == friends) {
            friends = new ArrayList<>();
        }

        friends.clear();
        friends.addAll(newFriends);

        // 对列表进行排序
        PinyinComparator comparator = new PinyinComparator();

        // Sorting must happen before setFriends, because the section indexer reads names in the
        // list's current order.
        Collections.sort(friends, new FriendNameComparator(this, comparator));
        setFriends(friends);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder viewHolder;
        // The friend is read first because a newly inflated row needs its user id to create the
        // group view.
        Friend friend = getItem(position);

        ParamsBuilder paramsBuilder = new ParamsBuilder()
                .setCurrentUri(IMGlobalVariable.getCurrentUri());

        // The virtual org id is passed only when a virtual org name is configured.
        if (OrgUserUtils.isVorgNameSet()) {
            paramsBuilder.setVOrgId(VOrgIdUtils.getVOrgId(false) + "");
        }

        if (convertView == null) {
            viewHolder = new FriendViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .im_chat_friendlist_item_userinfo, parent, false);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.header_text);
            viewHolder.levelIcon = (ImageView) convertView.findViewById(R.id.chatLevelIcon);
            viewHolder.container = (FrameLayout) convertView.findViewById(R.id.container);

            // 填入数据
            IUserInfoGroupView view = groupViewManager.getGroupView(context, "A01", StringUtils.getLong(friend.getUserId()), paramsBuilder.build(),0,null);

            // A new row creates its group view once for this friend and keeps it in the holder.
            // Recycled rows rebind that same view instead of adding another.
            viewHolder.container.addView(view.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            viewHolder.groupView = view;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FriendViewHolder) convertView.getTag();
            // Rebinding uses the same "A01" key and the same parameters as creation, with this
            // position's friend id.
            groupViewManager.bindGroupView(viewHolder.groupView, "A01", StringUtils.getLong(friend.getUserId()), paramsBuilder.build(), 0, null);
        }

        bindChatLevel(viewHolder, friend);

        // The row's container carries the Friend it currently shows.
        viewHolder.container.setTag(friend);

        bindSectionHeader(viewHolder.nameView, null, position);

        return convertView;
    }

    private void bindChatLevel(FriendViewHolder viewHolder, Friend friend) {
        if (viewHolder.subscription != null) {
            // Removing the previous lookup from the composite also unsubscribes it. This stops an
            // icon for the friend the row showed before from arriving late.
            subscriptions.remove(viewHolder.subscription);
        }
        // The icon stays hidden until a lookup delivers an address. It stays hidden for good when
        // no intimacy plugin is present.
        viewHolder.levelIcon.setVisibility(View.GONE);
        IChatIntimacyFunction callBack = PluginFunctions.getChatIntimacyFunction();
        if (callBack != null) {

            // Results pass through RxJavaUtils' default schedulers before reaching the subscriber,
            // which touches views.
            viewHolder.subscription = callBack.getChatLevelIcon(friend.getConvId())
                    .compose(RxJavaUtils.applyDefaultSchedulers())
                    .subscribe(new ChatLevelIconSubscriber(this, viewHolder));
            subscriptions.add(viewHolder.subscription);
        }
    }

    @Override
    public boolean matchKeyword(Friend friend, CharSequence keyWord) {
        boolean result = true;
        // An empty keyword matches every friend. Otherwise the test is a case-insensitive
        // substring match on the display name in the default locale; for example, "LI" matches
        // "alice".
        if (!TextUtils.isEmpty(keyWord)) {
            String userName = getFriendDisplayName(friend);
            if (TextUtils.isEmpty(userName) || !userName.toLowerCase(Locale.getDefault()).contains(
                    keyWord.toString().toLowerCase(Locale.getDefault()))) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public List<Friend> getItems() {
        return friends;
    }

    public void release() {
        // After this call the composite stays unsubscribed, so lookups added by later getView
        // calls are cancelled at once.
        subscriptions.unsubscribe();
    }

    /**
     * Caches a row's views, its group view and its current chat level lookup.
     */
    static class FriendViewHolder {
        TextView nameView;

        ImageView levelIcon;

        FrameLayout container;

        IUserInfoGroupView groupView;

        Subscription subscription;

        private FriendViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
