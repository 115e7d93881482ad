/*
 * Renders the member row of the group settings screen: a member count, up to seven avatars and a
 * button that opens the full member list. loadData registers a member-change observer, reads
 * "member_num" from dataMap, and starts a background load whose list reaches showMembers on the
 * main thread through MembersLoadedAction. When members are added to or removed from this group,
 * the observer calls loadData again, so the count and avatars are rebuilt. release unregisters the
 * observer and cancels pending loads.
 */
package com.nd.module_im.group.setting.action;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.widget.SquareImageView;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.activity.GroupMemberShowActivity;
import com.nd.module_im.group.setting.item.SettingItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群成员列表项目
 */
public class GroupMemberItem extends SettingItem {
    private ProgressBar loadingBar;
    private TextView memberCountView;
    private LinearLayout membersContainer;
    private SquareImageView viewMembersButton;

    /**
     * Last list delivered by MembersLoadedAction, written on the main thread.
     */
    List<GroupMember> members;
    /**
     * Member count read from the "member_num" entry of dataMap in loadData.
     */
    int memberNum;
    /**
     * Pending member loads, cleared in release.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * @param activity Activity
     */
    public GroupMemberItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_group_member;
    }

    @Override
    protected void initViews() {
        loadingBar = (ProgressBar) activity.findViewById(R.id.pbGroupMember);
        memberCountView = (TextView) activity.findViewById(R.id.tvMemberCount);
        membersContainer = (LinearLayout) activity.findViewById(R.id.llMembers);
        viewMembersButton = (SquareImageView) activity.findViewById(R.id.ivViewMembers);
    }

    @Override
    protected void loadData() {
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(memberObserver);
        // The cast unboxes an Integer, so "member_num" must be present in dataMap and hold an
        // Integer when loadData runs.
        memberNum = (Integer) dataMap.get("member_num");
        setMemberCount(memberNum);
        loadMembers();
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1", "群成员");
        GroupMemberShowActivity.startActivity(context, groupId);
    }

    final void setMemberCount(int count) {
        memberCountView.setText(appContext.getString(R.string.im_chat_member_count, count));
    }

    private void loadMembers() {
        showProgress();

        // The stream begins with a placeholder true that skip(1) drops, so only what
        // MemberListLoader emits reaches the map step, where each item is cast to a member list;
        // loading runs on io and results return on the main thread.
        subscriptions.add(Observable.concat(Observable.just(true),
                Observable.create(new MemberListLoader(this))).skip(1)
                .map(new Func1<Object, List<GroupMember>>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public List<GroupMember> call(Object o) {
                        return (List<GroupMember>) o;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MembersLoadedAction(this),
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Both the error handler and the completion handler hide the bar,
                                // so it goes away whether the load ends normally or fails.
                                hideProgress();
                            }
                        },
                        new Action0() {
                            @Override
                            public void call() {
                                hideProgress();
                            }
                        }));
    }

    private void showProgress() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    final void hideProgress() {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the row does not
        // shift when loading ends.
        loadingBar.setVisibility(View.INVISIBLE);
    }

    /**
     * A null list leaves the avatars already shown untouched.
     */
    void showMembers(List<GroupMember> members) {
        if (members != null) {
            // keep the last child (the "view members" button) and drop the old avatars
            membersContainer.removeViews(0, membersContainer.getChildCount() - 1);

            int size = members.size();
            // The button appears from eight members on: with 8 members it is visible and 7 avatars
            // are drawn; with 5 members it is gone and 5 avatars are drawn.
            viewMembersButton.setVisibility(size >= 8 ? View.VISIBLE : View.GONE);

            // show at most 7 avatars
            int count = (size >= 7) ? 7 : size;
            for (int i = 0; i < count; i++) {
                GroupMember member = members.get(i);
                addMemberAvatar(member);
            }
        }
    }

    /**
     * Each avatar is inflated without being attached, then inserted just before the last child so
     * the view-members button stays at the end of the row.
     */
    private void addMemberAvatar(GroupMember member) {
        ImageView imageView;
        imageView = (ImageView) layoutInflater.inflate(R.layout.im_chat_item_memberavatar,
                membersContainer,
                false);

        membersContainer.addView(imageView, membersContainer.getChildCount() - 1);
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, member.getUri(), imageView, true);
        // Tapping an avatar opens the same member list as tapping the row itself.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GroupMemberShowActivity.startActivity(context, groupId);
            }
        });
    }

    /**
     * Reacts only to additions and removals in this item's group; both events rerun loadData,
     * which re-reads member_num from dataMap and reloads the member list.
     */
    private IGroupMemberChangedObserver memberObserver = new GroupMemberChangedObserverAdapter() {
        @Override
        public void onGroupMemberAdd(long groupId, List<GroupMember> listMember, boolean isRequest) {
            if (groupId == GroupMemberItem.this.groupId) {
                loadData();
            }
        }

        @Override
        public void onGroupMemberDel(long groupId, List<String> delUris, long mergeGroupId) {
            if (groupId == GroupMemberItem.this.groupId) {
                loadData();
            }
        }
    };

    @Override
    public void release() {
        // Must run when the item is discarded; otherwise the SDK keeps this observer, and through
        // it this item, registered and reloading on every member change.
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(memberObserver);
        subscriptions.clear();
    }
}
