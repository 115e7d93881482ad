/*
 * Loads the members of one group and keeps them in step with live group events for a member-list
 * view. fresh finds the group in the local store or on the network, syncs its members from the
 * server when online, and reads them back from the database. It then gives each member a display
 * name from the contact cache and attaches the group's role list, on the io thread, before handing
 * everything to the view on the main thread. searchGroupMember filters the loaded list against
 * cached user names and codes. Call init to register the observers, and cancelAll to unregister
 * them.
 */
package com.nd.module_im.group.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.mycontact.util.UserNames;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.FlaggedValue;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.module_im.group.presenter.IGroupMemberBasePresenter;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MemberChanged;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 群成员列表,基础功能实现
 */
public class GroupMemberBasePresenter implements IGroupMemberBasePresenter {

    /**
     * Loaded group, set by a successful load and swapped by onGroupBaseInfoChanged; it stays null
     * until the first load succeeds, and every observer callback that reads it first checks for
     * null, so events that arrive earlier are ignored.
     */
    Group mGroup;
    /**
     * Role list from GroupRoleManager, passed to the view together with the members on every
     * getDataSuccess call, including observer-driven ones.
     */
    List<RoleInfo> mRoleInfos = null;
    /**
     * Final and only ever cleared and refilled in place, so the list object handed to the view in
     * getDataSuccess stays the same across reloads and observer updates. Synchronized because the
     * search copies it on the io thread.
     */
    final List<GroupMember> mGroupMembers = Collections.synchronizedList(new LinkedList<>());

    IGroupMemberBasePresenter.View mView;
    /**
     * Used for the network check before syncing members and for the role request.
     */
    Context mContext;


    /**
     * Search in flight; each new search unsubscribes it so only the latest query can reach the
     * view, and it is reset to null when that search finishes or fails.
     */
    Subscription mSearchGroupMemberSub;
    /**
     * Non-null while a load is live; fresh drops calls made while it is active, and
     * onMemberRemoved uses it to restart a load that may hold stale data.
     */
    Subscription mGetGroupMemberSub;
    /**
     * Only stores the view and context; nothing is loaded until fresh, and no events arrive until
     * init.
     */
    public GroupMemberBasePresenter(IGroupMemberBasePresenter.View view, Context context) {
        mView = view;
        mContext = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * A call made while a load is still running is dropped, not queued, because the guard below
     * sees a live subscription. The pipeline has three steps: read the group and members, name the
     * members, attach roles. Any step that fails ends in onError with one toast.
     */
    @Override
    public void fresh( long gid) {
        // 记住group
        // 获取群对象
        if (mGetGroupMemberSub == null || mGetGroupMemberSub.isUnsubscribed()) {
            mView.showProgressDialog();
            // Runs on the io thread because of subscribeOn below, so the blocking store and
            // network calls stay off the main thread.
            mGetGroupMemberSub = Observable.create((Observable.OnSubscribe<GetGroupMemberResult>) sub -> {
                try {
                    GetGroupMemberResult groupMember = new GetGroupMemberResult();
                    // 先从DB获取
                    Group theGroup;
                    // The local store is tried first; the network lookup is used only when the
                    // group is not stored locally.
                    theGroup = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);

                    if (null == theGroup) {

                        // 从网络获取 若合法则返回
                        theGroup = _IMManager.instance.getMyGroups().getGroup(gid);
                    }
                    // A group found neither locally nor remotely fails with a bare Exception; the
                    // error subscriber then shows the fallback text from ErrorMessageUtil.
                    if (null == theGroup) {
                        // throw error
                        sub.onError(new Exception());
                        return;
                    } else {
                        groupMember.group = theGroup;
                        // 把group更新一下
                        if (NetWorkUtils.isNetworkAvaiable(mContext)) {
                            // 获取最新群成员信息
                            _IMManager.instance.getMyGroups().updateGroupMember(theGroup.getGid());
                        }

                        // Read after the optional server sync, so when online the list reflects
                        // that sync, and when offline it is whatever the database holds. An empty
                        // list counts as a failure, so the view is never given zero members by a
                        // load.
                        List<GroupMember> result = theGroup.getMembersAllFromDb();
                        if (result.size() == 0) {
                            sub.onError(new Exception());
                            return;
                        } else {
                            groupMember.groupMembers = result;
                            sub.onNext(groupMember);
                            sub.onCompleted();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sub.onError(e);
                }
            })
              .flatMap((Func1<GetGroupMemberResult, Observable<GetGroupMemberResult>>) result1 -> {

                  // Uris in member order, so that a single batch request to the contact cache
                  // covers the whole group.
                  String[] uris = new String[result1.groupMembers.size()];
                  int size = result1.groupMembers.size();
                  for (int i = 0; i < size; i++) {
                      uris[i] = result1.groupMembers.get(i).getUri();
                  }

                  Observable<List<FlaggedValue<User>>> usersObs = ContactCacheManagerProxy.getInstance().getContacts(ContactCacheType.USER, uris);
                  Observable<GetGroupMemberResult> map =  usersObs.map(flaggedUsers -> {
                      // Users are keyed by their uid as a string so they can be looked up by
                      // member uri; a member with uri "12345" finds the user whose uid is 12345.
                      Map<String, User> userMap = new HashMap<>();
                      // A null list from the cache leaves the map empty, so members without a note
                      // fall back to their uri.
                      if (flaggedUsers != null ) {
                          for (FlaggedValue<User> flaggedUser : flaggedUsers) {
                              User value = flaggedUser.second;
                              userMap.put(value.getUid() + "", value);
                          }
                      }
                      for (GroupMember groupMember : result1.groupMembers) {
                          String nname = groupMember.getNote();
                          // Name precedence is: the member's group note, then the cached user's
                          // full nickname, then the lower-case full name, then the uri. A noted
                          // member goes through GroupUtils; all others get setNameSimpleSequencer.
                          if (!TextUtils.isEmpty(nname)) {
                              GroupUtils.setMemberDisplayName(groupMember, nname);
                          } else {
                              User user = userMap.get(groupMember.getUri());
                              if (user != null) {
                                  nname = user.getNickNameFull();
                                  if (TextUtils.isEmpty(nname)) {
                                      nname = UserNames.getLowerFullName(user);
                                  }

                              }
                              // The uri fallback means setNameSimpleSequencer always receives a
                              // non-empty name, even for a user missing from the cache.
                              if(TextUtils.isEmpty(nname)){
                                  nname = groupMember.getUri();
                              }
                              groupMember.setNameSimpleSequencer(nname);
                          }

                      }
                      return result1;
                  });
                  return map;
              })
                .flatMap(new Func1<GetGroupMemberResult, Observable<GetGroupMemberResult>>() {
                    @Override
                    public Observable<GetGroupMemberResult> call(GetGroupMemberResult result) {
                        // Roles are fetched only after naming succeeds, keyed by the gid as a
                        // string, and are stored on the same result object that flows through the
                        // whole chain.
                        return GroupRoleManager.INSTANCE.getGroupRolesObservable(mContext, gid + "").map(new Func1<List<RoleInfo>, GetGroupMemberResult>() {
                            @Override
                            public GetGroupMemberResult call(List<RoleInfo> roleInfos) {
                                result.roleInfos = roleInfos;
                                return result;
                            }
                        });
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetGroupMemberResult>() {
                    @Override
                    public void onCompleted() {
                        // Clearing the field lets the next fresh call start a new load.
                        mGetGroupMemberSub = null;
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cleared on failure as well, so one failed load does not block later
                        // refreshes.
                        mGetGroupMemberSub = null;
                        mView.dismissProgressDialog();
                        mView.toast(ErrorMessageUtil.getErrorMessage(e,R.string.im_chat_fetch_group_detail_failed));
                    }

                    @Override
                    public void onNext(GetGroupMemberResult getGroupMemberResult) {
                        mGroup = getGroupMemberResult.group;
                        mRoleInfos = getGroupMemberResult.roleInfos;
                        // The contents are replaced in place under the list's lock, because the
                        // search copies this list from the io thread.
                        synchronized (mGroupMembers) {
                            mGroupMembers.clear();
                            mGroupMembers.addAll(getGroupMemberResult.groupMembers);
                        }

                        // The department flag is worked out here on each load by comparing the
                        // group tag with the DEPARTMENT value.
                        mView.setIsDepartMentGroup(mGroup.getTag() == GroupTag.DEPARTMENT.getValue());
                        mView.getDataSuccess(mGroupMembers, mRoleInfos);
                    }
                });
        }
    }

    /**
     * Cancels any earlier search first. An empty query stops there: no progress dialog and no
     * result or no-result callback reach the view.
     */
    @Override
    public void searchGroupMember(String search) {

        if (mSearchGroupMemberSub != null) {
            mSearchGroupMemberSub.unsubscribe();
        }
        if (!TextUtils.isEmpty(search)) {
            mView.showProgressDialog();
            // Matching uses blocking cache reads, so searchMember runs on the io thread and its
            // result is delivered on the main thread.
            mSearchGroupMemberSub = Observable.create((Observable.OnSubscribe<List<GroupMember>>) subscriber -> {

                try{
                    subscriber.onNext(searchMember(search));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }

            }).subscribeOn(rx.schedulers.Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Subscriber<List<GroupMember>>() {
                  @Override
                  public void onCompleted() {
                      mSearchGroupMemberSub = null;
                      mView.dismissProgressDialog();
                  }

                  @Override
                  public void onError(Throwable e) {
                      // The toast shows the exception's own localized message, not a fixed string
                      // resource as the load error path does.
                      mView.toast(e.getLocalizedMessage());
                      mSearchGroupMemberSub = null;
                      mView.dismissProgressDialog();
                  }

                  @Override
                  public void onNext(List<GroupMember> groupMembers) {
                      // A null result (nothing loaded, or no match) and an empty one both go to
                      // getNoResult.
                      if (groupMembers != null && groupMembers.size() > 0) {
                          mView.getSearchResult(groupMembers);
                      } else {
                          mView.getNoResult();
                      }
                  }
              });
        }

    }

    /**
     * Returns null when no members are loaded or none match; otherwise it returns the matching
     * members in list order. A member can match only if its user is in the contact cache, and the
     * test is case-insensitive. For example, the query "Li" becomes "li" and matches a user whose
     * full name is "li lei".
     */
    public List<GroupMember> searchMember(String s) throws Exception {


        if (mGroupMembers.size() == 0) {
            return null;
        }
        List<GroupMember> searchResult = null;
        List<GroupMember> groupMembers = new ArrayList<>();
        // ArrayList.addAll calls toArray, which the synchronized list performs under its lock, so
        // this snapshot is consistent, and later observer edits do not affect the loops below.
        groupMembers.addAll(mGroupMembers);

        // 先收集成员的uri
        List<String> logs = new LinkedList<>();
        for (GroupMember groupMember : groupMembers) {
            String uri = groupMember.getUri();

            logs.add(uri);
        }
        List<String> notCacheUsers = new LinkedList<>();
        // 然后从缓存找

        for (String uri : logs) {
            User user = null;
            try {
                // One blocking cache read per member; a failed read, such as an empty result, is
                // caught and leaves user null, so that member is skipped.
                user = (User) ContactCacheManagerProxy.getInstance().getCache(ContactCacheType.USER).get(uri)
                        .map(FlaggedValue.valueExtractor())
                        .toBlocking().first();


            } catch (Exception e) {
                e.printStackTrace();
            }
            if (user != null) {
                // Stays empty if the user has no org info or no org_user_code entry, because the
                // resulting exception is caught; the user can then match only by name.
                String usercode = "";
                try {
                    usercode = ((String) user.getOrgExInfo().get("org_user_code")).toLowerCase();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                s = s.toLowerCase();
                String fullname = UserNames.getLowerFullName(user);
                String shortname = UserNames.getLowerShortName(user);
                String fullnn = UserNames.getDisplayName(user);

                // A match on any one of the full name, short name, display name or org user code
                // is enough.
                if ((fullname != null && fullname.toLowerCase().contains(s))
                        || (shortname != null && shortname.toLowerCase().contains(s))
                        || (fullnn != null && fullnn.toLowerCase().contains(s))
                        || usercode.contains(s)) {
                    // Despite its name, this list collects the uris of the users that matched.
                    notCacheUsers.add(uri);// 名字或工号中含有关键词就加入
                }

            }

        }

        // The second pass keeps the GroupMember objects themselves in their list order;
        // LinkedList.contains is linear, so the cost is members times matches. Members sharing a
        // matched uri are all included.
        if (notCacheUsers.size() != 0) {
            searchResult = new LinkedList<>();

            for (GroupMember groupMember : groupMembers){// 筛选
                if(notCacheUsers.contains(groupMember.getUri())){
                    searchResult.add(groupMember);
                }
            }
        }

        return searchResult;


    }

    /**
     * Registers both observers on the shared group manager; every call must be balanced by
     * cancelAll, which removes the same two instances.
     */
    @Override
    public void init() {
        _IMManager.instance.getMyGroups().addGroupChangedObserver(groupChageobserver);
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(memberChangedObserver);
    }

    /**
     * Stops an unfinished load but not a running search, then unregisters the same observer
     * instances that init added.
     */
    @Override
    public void cancelAll() {

        if (mGetGroupMemberSub != null && !mGetGroupMemberSub.isUnsubscribed()) {
            mGetGroupMemberSub.unsubscribe();
        }
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(groupChageobserver);
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(memberChangedObserver);
    }

    /**
     * Linear scan that returns the first member whose uri equals the given one; it returns null
     * for an empty uri, an empty list or no match, and skips members with a null uri.
     */
    private GroupMember getGroupMemberByUri(String uri) {
        GroupMember gm = null;
        if (TextUtils.isEmpty(uri)) {
            return gm;
        }
        if (this.mGroupMembers.size() == 0) {
            return gm;
        }
        for (GroupMember g : this.mGroupMembers) {
            String guri = g.getUri();
            if (guri == null) {
                continue;
            }
            if (guri.equals(uri)) {
                gm = g;
                break;
            }
        }
        return gm;
    }

    private IGroupMemberChangedObserver memberChangedObserver = new IGroupMemberChangedObserver() {

        // Does not check which group changed; it re-sends the current list and roles to the view
        // without reloading.
        @Override
        public void onMemberChanged(final MemberChanged groupInfoChanged) {
            if (groupInfoChanged == null) {
                return;
            }

            mView.getDataSuccess(GroupMemberBasePresenter.this.mGroupMembers, mRoleInfos);
        }

        // The whole batch is assumed to belong to one group, and only the first member's group id
        // is checked. Duplicates are filtered with contains, which relies on GroupMember.equals.
        @Override
        public void onMemberAdded(final List<GroupMember> groupMembers) {
            if (groupMembers == null || groupMembers.isEmpty() || mGroup == null) {
                return;
            }

            // The numeric gid is compared as text; a loaded gid of 1001 matches a member group id
            // of "1001".
            if (!TextUtils.equals(Long.toString(mGroup.getGid()), groupMembers.get(0).getGi())) {
                return;
            }

            for (GroupMember member : groupMembers) {
                if (!mGroupMembers.contains(member)) { // the notice may come after the list has loaded the member
                    mGroupMembers.add(member);
                }
            }
            mView.getDataSuccess(mGroupMembers, mRoleInfos);
        }

        @Override
        public void onSubGroupChanged(final long gid, final int num) {
            if (GroupMemberBasePresenter.this.mGroup == null) {
                return;
            }
            if (GroupMemberBasePresenter.this.mGroup.getGid() == gid) {
            }
        }

        // The removal event carries no group id, so only uris present in the loaded list have an
        // effect. For each uri, only the first member with that uri is removed.
        @Override
        public void onMemberRemoved(final List<String> memberUris) {
            if (memberUris == null) {
                return;
            }

            // The removal carries no group id; uris that are not in the loaded list change nothing.
            if (mGroup == null) {
                return;
            }

            for (String memberUri : memberUris) {
                for (Iterator<GroupMember> itGroupMember = mGroupMembers.iterator(); itGroupMember.hasNext(); ) {
                    GroupMember member = itGroupMember.next();
                    if (memberUri.equals(member.getUri())) {
                        // Removing through the list rather than the iterator is safe here only
                        // because of the break: the loop stops before the iterator advances past
                        // the changed list.
                        mGroupMembers.remove(member);

                        break;
                    }
                }
            }
            mView.getDataSuccess(mGroupMembers, mRoleInfos);
            if (mGetGroupMemberSub != null) { // a load not yet answered may have read the member before his removal
                // Unsubscribing makes the guard in fresh see an inactive subscription, so the call
                // below starts a fresh load instead of being dropped.
                mGetGroupMemberSub.unsubscribe();
                fresh(mGroup.getGid());
            }
        }

        @Override
        public void onMyGidChanged(final String oldGid, final String newGid) {
            if (GroupMemberBasePresenter.this.mGroup == null) {
                return;
            }
            // The loaded gid is compared as a string with the old id before the new one is stored
            // on the group.
            if (TextUtils.equals(Long.toString(GroupMemberBasePresenter.this.mGroup.getGid()), oldGid)) {
                mGroup.setMyGid(newGid);
            }
        }

        // Does not check the group id; the new role is applied to whichever group is loaded, and
        // the view is told to refresh its role-dependent state.
        @Override
        public void onMyRoleChanged(final int oldRole, final int newRole) {
            if (GroupMemberBasePresenter.this.mGroup == null) {
                return;
            }

            mGroup.setMyRole(newRole);
            mView.setRole();
        }


    };


    private IGroupChangedObserver groupChageobserver = new IGroupChangedObserver() {

        @Override
        public void onShieldChanged(final long gid, final boolean shield) {
        }

        @Override
        public void onMyNickNameChanged(final long gid, final String nickName) {

            if (GroupMemberBasePresenter.this.mGroup == null) {
                return;
            }
            if (GroupMemberBasePresenter.this.mGroup.getGid() == gid) {
            }
        }

        @Override
        public void onCompleteGroupInfoObtained(Group g) {

            if (GroupMemberBasePresenter.this.mGroup == null) {
                return;
            }
            if (GroupMemberBasePresenter.this.mGroup.getGid() == g.getGid()) {
            }
        }

        @Override
        public void onGroupDissolved(final long gid, String gname, final int reason, String operator) {
            if (GroupMemberBasePresenter.this.mGroup == null) {
                return;
            }
            // Only a dissolution of the loaded group closes the screen.
            if (GroupMemberBasePresenter.this.mGroup.getGid() == gid) {
                mView.finshActivity();
            }
        }

        @Override
        public void onGroupBaseInfoChanged(final Group g) {
            if (GroupMemberBasePresenter.this.mGroup == null) {
                return;
            }
            // The object is replaced, so later reads, such as the reload started by
            // onMemberRemoved, use the new info; the department flag is not recomputed until the
            // next load.
            if (GroupMemberBasePresenter.this.mGroup.getGid() == g.getGid()) {
                GroupMemberBasePresenter.this.mGroup = g;
            }

        }

        @Override
        public void onGroupShieldChanged(long gid, boolean isShield) {

        }

        @Override
        public void onGroupCommentChanged(long gid, String comment) {


            if (GroupMemberBasePresenter.this.mGroup == null) {
                return;
            }
            // The new comment is written into the loaded group object only when the event is for
            // that group.
            if (GroupMemberBasePresenter.this.mGroup.getGid() == gid) {
                mGroup.setComment(comment);
            }
        }

        @Override
        public void onGroupPrivacyChanged(long gid, boolean isPrivacy) {
            if (GroupMemberBasePresenter.this.mGroup == null) {
                return;
            }
            // The privacy flag is updated the same way, only for the loaded group.
            if (GroupMemberBasePresenter.this.mGroup.getGid() == gid) {
                mGroup.setPrivacy(isPrivacy);
            }
        }

        @Override
        public void onAdminChanged(long gid, List<String> adminUris) {

        }

    };

    /**
     * Carrier passed through the load chain: group and members are set in the first step, names
     * are changed in place on those same members, and roles are added in the last step.
     */
    static class GetGroupMemberResult {
        public Group group;
        public List<GroupMember> groupMembers;
        public List<RoleInfo> roleInfos;

        GetGroupMemberResult() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Applies a load result the same way as the anonymous subscriber in fresh, reaching the
     * presenter's fields through the stored reference.
     */
    static class LoadResultSubscriber extends Subscriber<GroupMemberBasePresenter.GetGroupMemberResult> {
        final GroupMemberBasePresenter presenter;

        LoadResultSubscriber(GroupMemberBasePresenter presenter) {
            this.presenter = presenter;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void onCompleted() {
            presenter.mGetGroupMemberSub = null;
            presenter.mView.dismissProgressDialog();
        }

        public void onError(Throwable throwable) {
            presenter.mGetGroupMemberSub = null;
            presenter.mView.dismissProgressDialog();
            // Clears the load field and hides the dialog before the toast, matching the inline
            // error path so later refreshes are not blocked.
            presenter.mView.toast(ErrorMessageUtil.getErrorMessage(throwable, R.string.im_chat_fetch_group_detail_failed));
        }

        public void onNext(GroupMemberBasePresenter.GetGroupMemberResult result) {
            presenter.mGroup = result.group;
            presenter.mRoleInfos = result.roleInfos;
            presenter.mGroupMembers.clear();
            presenter.mGroupMembers.addAll(result.groupMembers);
            presenter.mView.setIsDepartMentGroup(presenter.mGroup.getTag() == GroupTag.DEPARTMENT.getValue());
            presenter.mView.getDataSuccess(presenter.mGroupMembers, presenter.mRoleInfos);
        }
    }

    /**
     * Role step of the load chain as a standalone function; the gid is captured at construction,
     * not read from the result.
     */
    static class LoadRolesFunc
            implements Func1<GroupMemberBasePresenter.GetGroupMemberResult, Observable<GroupMemberBasePresenter.GetGroupMemberResult>> {
        final GroupMemberBasePresenter presenter;
        final long gid;

        LoadRolesFunc(GroupMemberBasePresenter presenter, long gid) {
            this.presenter = presenter;
            this.gid = gid;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Observable<GroupMemberBasePresenter.GetGroupMemberResult> call(GroupMemberBasePresenter.GetGroupMemberResult result) {
            // The gid is sent as a string, and the role list is attached by AttachRolesFunc to the
            // same result object.
            return GroupRoleManager.INSTANCE.getGroupRolesObservable(presenter.mContext, "" + gid).map(new AttachRolesFunc(this, result));
        }

        /**
         * Stores the roles on the result it was built with and returns that object, so group and
         * members pass through unchanged.
         */
        static class AttachRolesFunc
                implements Func1<List<RoleInfo>, GroupMemberBasePresenter.GetGroupMemberResult> {
            final LoadRolesFunc enclosing;
            final GroupMemberBasePresenter.GetGroupMemberResult result;

            AttachRolesFunc(LoadRolesFunc enclosing, GroupMemberBasePresenter.GetGroupMemberResult result) {
                this.enclosing = enclosing;
                this.result = result;
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public GroupMemberBasePresenter.GetGroupMemberResult call(List<RoleInfo> roleInfos) {
                result.roleInfos = roleInfos;
                return result;
            }
        }
    }

    /**
     * Naming step of the load chain as a standalone function: one batch cache request for all
     * member uris, in member order.
     */
    static class LoadUsersFunc
            implements Func1<GroupMemberBasePresenter.GetGroupMemberResult, Observable<GroupMemberBasePresenter.GetGroupMemberResult>> {
        final GroupMemberBasePresenter presenter;

        LoadUsersFunc(GroupMemberBasePresenter presenter) {
            this.presenter = presenter;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Observable<GroupMemberBasePresenter.GetGroupMemberResult> call(GroupMemberBasePresenter.GetGroupMemberResult result) {
            String[] uris = new String[result.groupMembers.size()];
            int size = result.groupMembers.size();
            for (int i = 0; i < size; i++) {
                uris[i] = result.groupMembers.get(i).getUri();
            }
            return ContactCacheManagerProxy.getInstance().<User>getContacts(ContactCacheType.USER, uris).map(new NameMembersFunc(this, result));
        }

        /**
         * Holds the result whose members it names once the cache answers.
         */
        static class NameMembersFunc
                implements Func1<List<FlaggedValue<User>>, GroupMemberBasePresenter.GetGroupMemberResult> {
            final LoadUsersFunc enclosing;
            final GroupMemberBasePresenter.GetGroupMemberResult result;

            NameMembersFunc(LoadUsersFunc enclosing, GroupMemberBasePresenter.GetGroupMemberResult result) {
                this.enclosing = enclosing;
                this.result = result;
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            /**
             * Same name precedence as the inline step in fresh: note, full nickname, lower-case
             * full name, then uri. Users are matched by uid as a string against member uris.
             */
            public GroupMemberBasePresenter.GetGroupMemberResult call(List<FlaggedValue<User>> flaggedUsers) {
                Map hashMap = new HashMap();
                if (flaggedUsers != null) {
                    for (FlaggedValue<User> flaggedUser : flaggedUsers) {
                        User user = flaggedUser.second;
                        hashMap.put("" + user.getUid(), user);
                    }
                }
                Iterator iterator = result.groupMembers.iterator();
                while (iterator.hasNext()) {
                    GroupMember member = (GroupMember) iterator.next();
                    String name = member.getNote();
                    if (!TextUtils.isEmpty(name)) {
                        GroupUtils.setMemberDisplayName(member, name);
                    } else {
                        User user = (User) hashMap.get(member.getUri());
                        if (user != null) {
                            name = user.getNickNameFull();
                            if (TextUtils.isEmpty(name)) {
                                name = UserNames.getLowerFullName(user);
                            }
                        }
                        if (TextUtils.isEmpty(name)) {
                            name = member.getUri();
                        }
                        member.setNameSimpleSequencer(name);
                    }
                }
                return result;
            }
        }
    }

    /**
     * First step of the load as a standalone OnSubscribe: local group first, then the network; an
     * optional member sync when online; then a database read.
     */
    static class LoadGroupMembersOnSubscribe
            implements Observable.OnSubscribe<GroupMemberBasePresenter.GetGroupMemberResult> {
        final GroupMemberBasePresenter presenter;
        final long gid;

        LoadGroupMembersOnSubscribe(GroupMemberBasePresenter presenter, long gid) {
            this.presenter = presenter;
            this.gid = gid;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(Subscriber<? super GroupMemberBasePresenter.GetGroupMemberResult> subscriber) {
            GroupMemberBasePresenter.GetGroupMemberResult result;
            try {
                result = new GroupMemberBasePresenter.GetGroupMemberResult();
                Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                if (null == group) {
                    group = _IMManager.instance.getMyGroups().getGroup(gid);
                }
                // A missing group and an empty member list are both reported as bare Exceptions,
                // before onNext is called.
                if (null == group) {
                    subscriber.onError(new Exception());
                    return;
                }
                result.group = group;
                // The sync runs only when the network is available, so offline loads use whatever
                // members the database already holds.
                if (NetWorkUtils.isNetworkAvaiable(presenter.mContext)) {
                    _IMManager.instance.getMyGroups().updateGroupMember(group.getGid());
                }
                List<GroupMember> groupMembers = group.getMembersAllFromDb();
                if (groupMembers.size() == 0) {
                    subscriber.onError(new Exception());
                    return;
                }
                result.groupMembers = groupMembers;
                subscriber.onNext(result);
                subscriber.onCompleted();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
            }
        }


    }

    /**
     * Same search handling as the inline subscriber: it clears the search field and hides the
     * dialog on both completion and error.
     */
    static class SearchResultSubscriber extends Subscriber<List<GroupMember>> {
        final GroupMemberBasePresenter presenter;

        SearchResultSubscriber(GroupMemberBasePresenter presenter) {
            this.presenter = presenter;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void onCompleted() {
            presenter.mSearchGroupMemberSub = null;
            presenter.mView.dismissProgressDialog();
        }

        public void onError(Throwable throwable) {
            presenter.mView.toast(throwable.getLocalizedMessage());
            presenter.mSearchGroupMemberSub = null;
            presenter.mView.dismissProgressDialog();
        }

        public void onNext(List<GroupMember> list) {
            // A null or empty list goes to getNoResult; otherwise the matches go to
            // getSearchResult.
            if ((list != null) && (list.size() > 0)) {
                presenter.mView.getSearchResult(list);
                return;
            }
            presenter.mView.getNoResult();
        }
    }

    /**
     * Search step as a standalone OnSubscribe; the query is captured at construction and passed
     * unchanged to searchMember.
     */
    static class SearchMembersOnSubscribe
            implements Observable.OnSubscribe<List<GroupMember>> {
        final GroupMemberBasePresenter presenter;
        final String search;

        SearchMembersOnSubscribe(GroupMemberBasePresenter presenter, String search) {
            this.presenter = presenter;
            this.search = search;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void call(Subscriber<? super List<GroupMember>> subscriber) {
            try {
                // searchMember blocks on cache reads, so this step must be subscribed on a
                // background scheduler, as searchGroupMember does.
                subscriber.onNext(presenter.searchMember(search));
                subscriber.onCompleted();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                subscriber.onError(e);
                return;
            }
        }
    }
}
