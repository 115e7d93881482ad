/*
 * Backs a sectioned, searchable list of users. Each row has an avatar, a name and an A to Z
 * section header. updateUsers sorts the incoming list by the pinyin of each user's lowercase short
 * name. setUsers then makes that list the data and rebuilds the section indexer from the same
 * names in list order. Rows display a separate display name from UserNames, so the shown text and
 * the key used for sections and search come from different calls.
 */
package com.nd.module_im.friend.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.mycontact.util.UserNames;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.SortUtil;
import com.nd.module_im.common.widget.pinnedListView.NameSectionIndexer;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListAdapter;
import com.nd.module_im.group.util.PinyinComparator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class UserListAdapter extends PinnedHeaderListAdapter<User> {

    /**
     * The list returned to the base adapter for display and keyword search.
     */
    private List<User> users;

    private Context context;

    public UserListAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置所有用户列表数据
     *
     * @param users 需要设置的用户列表
     */
    public void setUsers(List<User> users) {

        this.users = users;

        // Section headers follow list order, so callers pass an already sorted list. This method
        // does not refresh the view.
        String[] names = buildNameArray(this.users);

        NameSectionIndexer sections = new NameSectionIndexer(names, true);
        setSectionIndexer(sections);
    }

    private String[] buildNameArray(List<User> users) {

        ArrayList<String> names = new ArrayList<>();
        if (null != users) {
            for (User user : users) {
                names.add(getUserDisplayName(user));
            }
        }
        return names.toArray(new String[names.size()]);
    }

    String getUserDisplayName(User user) {
        // Sorting, sections and search all use this lowercase short name. When it is empty, the
        // uid as text is used; for example, a user with uid 1001 and no short name gets "1001".
        String name = UserNames.getLowerShortName(user);
        if (TextUtils.isEmpty(name)) {
            name = user.getUid() + "";
        }
        return name;
    }

    /**
     * 更新用户列表
     *
     * @param newUsers 需要更新用户列表
     */
    public void updateUsers(List<User> newUsers) {
        if (null != users) {
            users = new ArrayList<>();
            users.addAll(newUsers);
        } else {
            users = newUsers;
        }
        // 对列表进行排序
        PinyinComparator comparator = new PinyinComparator();
        // The given list is sorted in place. It then becomes both the shown list and the source of
        // the sections.
        SortUtil.sort(newUsers, new UserNameComparator(this, comparator));
        setUsers(newUsers);
        notifyDataSetChanged();
    }

    @Override
    public boolean matchKeyword(User user, CharSequence keyWord) {
        boolean result = true;
        // An empty keyword keeps every user. Otherwise the lowered short name must contain the
        // lowered keyword; for example, "ZH" matches "zhangsan".
        if (!TextUtils.isEmpty(keyWord)) {
            String userName = getUserDisplayName(user);
            if (TextUtils.isEmpty(userName) || !userName.toLowerCase(java.util.Locale.getDefault()).contains(
                    keyWord.toString().toLowerCase(java.util.Locale.getDefault()))) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public List<User> getItems() {
        return users;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new UserViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .im_chat_cloud_user_item, parent, false);
            // 头像控件
            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.user_item_img_face);
            // 姓名控件
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.user_item_tx_name);
            viewHolder.headerView = (TextView) convertView.findViewById(R.id.header_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UserViewHolder) convertView.getTag();
        }
        User user = getItem(position);
        // The row text is the full display name, which can differ from the short name used for
        // headers and search.
        String userName = UserNames.getDisplayName(user);

        // The friendView child carries the User it currently shows.
        convertView.findViewById(R.id.friendView).setTag(user);

        viewHolder.nameView.setText(userName);

        // The avatar is looked up by the uid converted to text.
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, ""+user.getUid(), viewHolder.avatarView, true);

        // The header text for this position comes from the indexer built in setUsers.
        bindSectionHeader(viewHolder.headerView, null, position);

        return convertView;
    }

    /**
     * Caches a row's avatar, name and header views, so recycled rows skip the view lookups.
     */
    private static class UserViewHolder {
        /**
         * 用户头像
         */
        public ImageView avatarView;
        /**
         * 用户名
         */
        TextView nameView;

        /**
         * AZ头
         */
        TextView headerView;

        private UserViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
