/*
 * Abstract base of the group member screens. onCreate creates a GroupMemberBasePresenter, which
 * loads the group's members and role list and answers keyword searches through the View callbacks.
 * Every list to be displayed passes through show, which keeps only the members that the subclass's
 * isListed accepts. The result goes into the shown list, which both the adapter and the click
 * handlers index by position. Subclasses supply the title and the tap behaviour and may add a
 * long-press action; finishWithMember returns a chosen member to the caller.
 */
package com.nd.module_im.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.dialog.LoadingDialog;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.presenter.IGroupMemberBasePresenter;
import com.nd.module_im.group.presenter.impl.GroupMemberBasePresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Base of the group member screens: the members of a group with a search box. What a tap on a
 * member does is up to the screen.
 */
public abstract class GroupMemberListActivity extends AppCompatActivity implements IGroupMemberBasePresenter.View {

    /**
     * Group id extra, read in onCreate; subclasses put it when they start the screen.
     */
    static final String KEY_GROUP_ID = "group_id";
    public static final String RESULT_KEY_UID = "RESULT_KEY_UID";
    public static final String RESULT_KEY_NAME = "RESULT_KEY_NAME";

    protected long groupId;
    protected IGroupMemberBasePresenter presenter;
    /**
     * Roles from the last load; each row looks up its member's role label here by role id.
     */
    protected List<RoleInfo> roleInfos = new ArrayList<>();
    /**
     * Full member list from the last load, shown again whenever the search keyword becomes empty.
     */
    private List<GroupMember> allMembers = new ArrayList<>();
    /**
     * Members currently on screen, in row order; a row position is an index into this list.
     */
    private final List<GroupMember> shown = new ArrayList<>();
    private final MemberAdapter adapter = new MemberAdapter();
    private LoadingDialog loadingDialog;
    private TextView emptyView;
    /**
     * Trimmed search text; empty means the full list is shown.
     */
    private String keyword = "";

    public GroupMemberListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract int getTitleRes();

    /** A member row was tapped. */
    protected abstract void onMemberClick(GroupMember member, String displayName);

    /** A member row was long-pressed; true when handled. */
    protected boolean onMemberLongClick(GroupMember member) {
        return false;
    }

    /** Whether the member is listed (e.g. the chooser leaves out the current user). */
    protected boolean isListed(GroupMember member) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_group_members);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getTitleRes());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        groupId = getIntent().getLongExtra(KEY_GROUP_ID, 0);
        emptyView = (TextView) findViewById(R.id.tv_group_members_empty);
        ListView listView = (ListView) findViewById(R.id.lv_group_members);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GroupMember member = shown.get(position);
                // The name passed on is the row's text at the moment of the tap, so it may still
                // be the uri if the cached display name has not arrived yet.
                TextView nameView = (TextView) view.findViewById(R.id.tv_member_name);
                onMemberClick(member, nameView.getText().toString());
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The subclass's return value tells the ListView whether the long press was
                // consumed.
                return onMemberLongClick(shown.get(position));
            }
        });
        EditText searchView = (EditText) findViewById(R.id.et_group_members_search);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString().trim();
                presenter.searchGroupMember(keyword); // an empty keyword stops a search still running, whose answer would hide the list
                // With an empty keyword, the full list comes back at once and any progress dialog
                // is closed. A non-empty keyword waits for getSearchResult or getNoResult.
                if (TextUtils.isEmpty(keyword)) {
                    dismissProgressDialog();
                    show(allMembers);
                }
            }
        });
        // init runs before fresh, and fresh starts the load whose answer arrives in
        // getDataSuccess.
        presenter = new GroupMemberBasePresenter(this, this);
        presenter.init();
        presenter.fresh(groupId);
    }

    /**
     * Rebuilds shown from the given list through isListed. The empty view is shown when nothing
     * passes, which includes an empty search result.
     */
    private void show(List<GroupMember> members) {
        shown.clear();
        for (GroupMember member : members) {
            if (isListed(member)) {
                shown.add(member);
            }
        }
        emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    protected final boolean isCurrentUser(GroupMember member) {
        // A member without a uri never counts as the current user.
        return member.getUri() != null && member.getUri().equals(IMGlobalVariable.getCurrentUri());
    }

    @Override
    public void showProgressDialog() {
        // Closes a previous dialog first, so at most one is showing.
        dismissProgressDialog();
        loadingDialog = new LoadingDialog(this, getString(R.string.im_chat_loading));
        loadingDialog.show(true);
    }

    @Override
    public void dismissProgressDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog.destroy();
            loadingDialog = null;
        }
    }

    @Override
    public void toast(String message) {
        ToastUtils.display(this, message);
    }

    @Override
    public void getDataSuccess(List<GroupMember> members, List<RoleInfo> roleInfos) {
        // The full list is stored on every load but displayed only while no search is active, so a
        // reload does not replace search results on screen.
        allMembers = members;
        // A null role list keeps the previous roles.
        if (roleInfos != null) {
            this.roleInfos = roleInfos;
        }
        if (TextUtils.isEmpty(keyword)) {
            show(allMembers);
        }
    }

    @Override
    public void getSearchResult(List<GroupMember> members) {
        show(members);
    }

    @Override
    public void getNoResult() {
        // No match shows an empty list, which makes the empty view visible.
        show(new ArrayList<GroupMember>());
    }

    @Override
    public void setIsDepartMentGroup(boolean isDepartmentGroup) {
    }

    @Override
    public void setRole() {
        // Redraws the rows so their role labels are looked up again.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finshActivity() {
        finish();
    }

    /**
     * Linear lookup by role id. It returns null when the role is unknown, and the row's role label
     * is then left blank.
     */
    protected final RoleInfo findRole(int roleId) {
        for (RoleInfo role : roleInfos) {
            if (role.getId() == roleId) {
                return role;
            }
        }
        return null;
    }

    /**
     * The caller receives RESULT_OK with the member's uri under RESULT_KEY_UID and the given name
     * under RESULT_KEY_NAME.
     */
    protected void finishWithMember(GroupMember member, String displayName) {
        Intent data = new Intent();
        data.putExtra(RESULT_KEY_UID, member.getUri());
        data.putExtra(RESULT_KEY_NAME, displayName);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        // Cancels the presenter's pending work before the activity goes away.
        presenter.cancelAll();
        super.onDestroy();
    }

    private class MemberAdapter extends BaseAdapter {
        private MemberAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public GroupMember getItem(int position) {
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions; rows carry no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_item_group_member, parent, false);
            }
            final GroupMember member = getItem(position);
            final TextView nameView = (TextView) view.findViewById(R.id.tv_member_name);
            TextView roleView = (TextView) view.findViewById(R.id.tv_member_role);
            ImageView avatarView = (ImageView) view.findViewById(R.id.iv_member_avatar);
            // The note wins when it is set; otherwise the uri is shown until the contact cache
            // supplies a display name.
            nameView.setText(TextUtils.isEmpty(member.getNote()) ? member.getUri() : member.getNote());
            // The uri tag records which member this recycled row shows now, so a late name is
            // applied only while the row still belongs to that member.
            nameView.setTag(member.getUri());
            RoleInfo role = findRole(member.getRoleId());
            roleView.setText(role == null ? "" : role.getName());
            AvatarManger.instance.displayAvatar(MessageEntity.PERSON, member.getUri(), avatarView, true);
            if (TextUtils.isEmpty(member.getNote())) {
                // Only members without a note ask the cache. The answer is observed on the main
                // thread because it changes a view.
                ContactCacheManagerProxy.getInstance().getDisplayName(ContactCacheType.USER, member.getUri())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<CharSequence>() {
                            @Override
                            public void call(CharSequence name) {
                                // Empty names are skipped, which leaves the uri in place.
                                if (member.getUri() != null && member.getUri().equals(nameView.getTag())
                                        && !TextUtils.isEmpty(name)) {
                                    nameView.setText(name);
                                }
                            }
                        }, new Action1<Throwable>() {
                            // Lookup errors are ignored, so the row keeps its uri.
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
            }
            return view;
        }
    }
}
