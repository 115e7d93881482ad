/*
 * Shows the user's groups matching a keyword in a full-size ListView. search passes the keyword to
 * a presenter, which answers through onSearchSuccess or onSearchFaild. Both callbacks replace the
 * shared groups list and refresh the adapter, which draws each group with the member-row layout.
 * The presenter is quit when the view leaves its window.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.presenter.ISelGroupSearchPresenter;
import com.nd.module_im.group.presenter.impl.SelGroupSearchPresenter;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * The search part of the group picker: the user's own groups matching the typed keyword.
 */
public class SelGroupsSearchLayout extends LinearLayout implements ISelGroupSearchPresenter.IView {

    /**
     * Package-private and reads the outer groups list directly, so a refresh is all it needs after
     * the list changes.
     */
    final GroupAdapter adapter = new GroupAdapter();
    private final List<Group> groups = new ArrayList<>();
    /**
     * Created during field initialization with this view as the callback target, before the
     * constructor body runs.
     */
    private final ISelGroupSearchPresenter presenter = new SelGroupSearchPresenter(this);
    private final ListView listView;

    public SelGroupsSearchLayout(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SelGroupsSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ListView getListView() {
        return listView;
    }

    public void search(String keyword) {
        presenter.search(keyword);
    }

    @Override
    public void onSearchSuccess(List<Group> result) {
        // Results replace the previous ones rather than being appended; a null result leaves the
        // list empty.
        groups.clear();
        if (result != null) {
            groups.addAll(result);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSearchFaild(Throwable e) {
        // On failure the list is emptied, so results from an earlier keyword do not stay on
        // screen.
        groups.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the presenter before the view is detached.
        presenter.quit();
        super.onDetachedFromWindow();
    }

    class GroupAdapter extends BaseAdapter {
        GroupAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Group getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, so ids do not follow a group across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                // Rows are reused through convertView; a new row is inflated with the parent for
                // layout params but is not attached to it.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_item_group_member, parent, false);
            }
            Group group = getItem(position);
            ((TextView) view.findViewById(R.id.tv_member_name)).setText(GroupUtils.getGroupDisplayName(group));
            ((TextView) view.findViewById(R.id.tv_member_role)).setText("");
            // The group avatar is keyed by the gid converted to a string.
            AvatarManger.instance.displayAvatar(EntityGroupType.GROUP, String.valueOf(group.getGid()),
                    (ImageView) view.findViewById(R.id.iv_member_avatar), true);
            return view;
        }
    }
}
