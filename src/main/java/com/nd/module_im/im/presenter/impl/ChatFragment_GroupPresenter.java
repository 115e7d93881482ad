/*
 * Drives the group chat screen on top of the shared chat presenter, resolving the group from a
 * group id or a conversation id, either from the local cache or by a background fetch behind a
 * progress dialog. Once the group is known, it records the group's tag flags and role id and binds
 * the conversation: bottom menu, listener mode and @-me tips. The flags shape the bottom menu, and
 * the role id decides whether file messages may be sent. Several Rx subscriptions run receipt
 * summaries, member refresh and level info, and the group observer is registered in onViewAttached
 * and released in onDestroy. onViewAttached must run before the other calls, since nearly every
 * method dereferences mView.
 */
package com.nd.module_im.im.presenter.impl;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.FlaggedValue;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_GroupDetail;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.setting.activity.GroupSettingActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.presenter.IChatFragmentPresenter;
import com.nd.module_im.im.presenter.IChatFragment_GroupPresenter;
import com.nd.module_im.viewInterface.chat.bottom.BottomMenuBuilder;
import com.nd.module_im.viewInterface.chat.bottomMenu.DynamicBottomFunction;
import com.nd.module_im.viewInterface.chat.bottomMenu.IChatBottomFactory;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.entityGroup.EntityGroup;
import nd.sdp.android.im.core.entityGroup.EntityGroupCom;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.GroupReceiptSummary;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Listener;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatFragment_GroupPresenter extends ChatFragmentPresenter implements IChatFragment_GroupPresenter {

    /**
     * Derived from the group tag in initConversation or getGroupFromServer and read lazily by the
     * bottom menu factory; stays false until a group has been resolved.
     */
    boolean isDepartmentGroup = false;
    boolean isRecommendGroup = false;
    /**
     * Typed view set in onViewAttached; used for the host activity, adapter, bottom view and tip
     * operator.
     */
    IChatFragment_GroupPresenter.IView mView;
    /**
     * Non-null only while a member refresh is running; loadGroupMember uses it as a guard, and
     * both terminal callbacks reset it to null.
     */
    Subscription mLoadGroupMemberSub;
    /**
     * Receipt-summary stream; afterGetMessages starts a new one only when this is null or already
     * unsubscribed.
     */
    private Subscription mSummarySubscription;
    /**
     * Role id copied from the resolved group and passed to GroupRoleManager in sendMessage to
     * check upload rights; it is 0 until a group is found.
     */
    int mRoleID;

    /**
     * Level-info request; getUpgradeLevelInfo cancels and replaces it on each call.
     */
    Subscription mGetUpgradeLevelInfoSub;

    @Override
    public void onViewAttached(IChatFragmentPresenter.IView view) {
        super.onViewAttached(view);
        // The type check comes before the cast below, so binding the wrong view reports this
        // message rather than only a bare cast failure.
        ParamUtils.checkInstanceOf(view, IChatFragment_GroupPresenter.IView.class,
                "ChatFragment_GroupPresenter should bind IChatFragment_GroupPresenter.IView.");
        this.mView = (IChatFragment_GroupPresenter.IView) view;
        // Registered on the shared group list so that group changes refresh the chat name;
        // onDestroy removes the same observer instance.
        _IMManager.instance.getMyGroups()
                        .addGroupChangedObserver(groupChangedObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each subscription is null if its work never started, hence the separate checks.
        if(mSummarySubscription != null){
            mSummarySubscription.unsubscribe();
        }
        if (mLoadGroupMemberSub != null) {
            mLoadGroupMemberSub.unsubscribe();
        }
        if (mGetUpgradeLevelInfoSub != null) {
            mGetUpgradeLevelInfoSub.unsubscribe();
        }
        // Mirrors the registration in onViewAttached so the group list no longer calls back into a
        // destroyed presenter.
        _IMManager.instance.getMyGroups()
                .removeGroupChangedObserver(groupChangedObserver);
    }

    /**
     * Only change events matter here: the group id is turned into a string and handed to the base
     * class's getNameFromServer, so a renamed group updates the chat title. Additions and
     * deletions are ignored.
     */
    IGroupChangedObserver groupChangedObserver = new IGroupChangedObserver() {

        @Override
        public void onGroupChanged(long groupId) {
            ChatFragment_GroupPresenter.super.getNameFromServer(String.valueOf(groupId));
        }

        @Override
        public void onGroupAdded(long groupId, String groupName, boolean hasConversation) {
            // Do nothing
        }

        @Override
        public void onGroupDeleted(long groupId) {
            // Do nothing
        }

    };

    @Override
    public void initConversation(String conversationId) {
        // Resolution prefers mContactId and only falls back to the conversation id. Long.parseLong
        // throws NumberFormatException if mContactId is not numeric.
        Group group = null;
        if (!TextUtils.isEmpty(mContactId)) {
            long gUid = Long.parseLong(mContactId);
            group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gUid);
        }
        else if (!TextUtils.isEmpty(conversationId)) {
            group = _IMManager.instance.getMyGroups().getGroupByConversationId(conversationId);
            if (null != group) {
                // Back-fills mContactId from the group id so later calls such as gotoDetail,
                // sendMessage and loadGroupMember have a numeric id.
                mContactId = group.getGid() + "";
            }
        }
        // The conversation is looked up by its own id first. For example, when opened with contact
        // id "123" and no matching conversation, the next branch retries with
        // getConversation("123", GROUP).
        mConversation = _IMManager.instance.getConversation(conversationId);

        if (mConversation == null && !TextUtils.isEmpty(mContactId)) {
            mConversation = _IMManager.instance.getConversation(mContactId,
                    EntityGroupType.GROUP);
        }

        // Only a toast is shown here; afterInitConversation is not reached, so mConversation stays
        // null and no bottom menu or tips are set up.
        if (mConversation == null) {
            ToastUtils.display(mView.getHostActivity(), "init group conversation failed");

        }
        else {
            if (null != group) {
                // Both flags come from the same tag, so at most one of them is true.
                isDepartmentGroup = GroupTag.getTag(group.getTag()) == GroupTag.DEPARTMENT;
                isRecommendGroup = GroupTag.getTag(group.getTag()) == GroupTag.RECOMMEND;
                // Only reached when the group is already cached locally. Otherwise the same fields
                // are filled by getGroupFromServer on a worker thread, which binds the conversation
                // once they are known.
                mRoleID = group.getRoleID();
                afterInitConversation();
            }
            else {

                // Group not available locally yet, fetch it from the server.
                getGroupFromServer(conversationId);
            }
        }
    }


    /**
     * Runs on the main thread, either directly from initConversation or from the onNext of
     * getGroupFromServer. The group flags are set by then, so the bottom menu built here reflects
     * them.
     */
    @Override
    public void afterInitConversation() {
        super.afterInitConversation();
        mView.refreshBottomFunction(mConversation);

        IConversationExt_Listener listenerExt = mConversation
                .getExtraInfo(IConversationExt_Listener.class);
        // A valid listener extension hides the whole input bar, so nothing can be typed or sent
        // from this screen.
        if (null != listenerExt && listenerExt.isValid()) {
            mView.getBottomView().setVisibility(View.GONE);
        }

        IConversationExt_At atExt = mConversation.getExtraInfo(IConversationExt_At.class);
        if (null != atExt) {
            // Seeds the @-me tip with the conversation's pending @ messages; null when the
            // conversation has no @ extension.
            mView.initTipOperator(atExt.getAtMsgList());
        }
        else {
            mView.initTipOperator(null);
        }
        // The name is fetched only when none was supplied to the screen.
        if (TextUtils.isEmpty(toChatUsername)) {
            getChatName();
        }
    }

    @Override
    public void doReceiveMessage(List<MessageOperation> list) {
        super.doReceiveMessage(list);
        // After base handling, each incoming message gets a receipt-summary query through the
        // group-conversation cast of mConversation.
        for(MessageOperation operation : list){
            ((IConversation_GRP)mConversation).queryMessageReceiptSummary(operation.message);
        }
    }
    @Override
    public void doRecallMessage(ISDPMessage msg) {
        super.doRecallMessage(msg);
        // Only the @-me tip operator keeps a list to prune; other tip operators are left
        // untouched.
        if (null != mView.getTipOperator() && mView.getTipOperator() instanceof ChatFragment_Group.AtTipOperator) {
            ArrayList<AtMeInfo> atMsgList = ((ChatFragment_Group.AtTipOperator) mView
                    .getTipOperator()).getAtMsgList();
            if (null != atMsgList) {
                // The probe carries only message id and sender, so removal depends on AtMeInfo's
                // equality over those fields; the tip text is then redrawn from the shortened
                // list.
                AtMeInfo info = new AtMeInfo();
                info.setMessageId(msg.getMsgId());
                info.setSenderUid(msg.getSender());
                atMsgList.remove(info);
                ((ChatFragment_Group.AtTipOperator) mView
                        .getTipOperator()).setTvTip(atMsgList);
            }
        }
    }

    /**
     * Blocks the screen with a non-cancelable dialog while the group is loaded on the io
     * scheduler; results arrive on the main thread. A non-null group leads to
     * afterInitConversation, while a null group or any exception ends in the host's onChatError.
     */
    private void getGroupFromServer(final String conversationId) {
        final ProgressDialog dialog = new ProgressDialog(mView.getHostActivity());
        dialog.setCancelable(false);
        dialog.setMessage(mView.getHostActivity().getString(R.string.im_chat_wait_get_group));
        ActivityUtil.showProgressDialog(dialog, mView.getHostActivity());
        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                try {
                    // With no group id yet, it is taken from the conversation's entity group. Any
                    // entity that is missing or not of GROUP type is thrown as an error, which
                    // shows the failure toast.
                    if (TextUtils.isEmpty(mContactId) && !TextUtils.isEmpty(conversationId)) {
                        EntityGroup entity = EntityGroupCom.getEntityGroup(conversationId);
                        if (null != entity && entity.getEntityGroupType() == EntityGroupType.GROUP.getValue()) {
                            mContactId = entity.getGroupId();
                        }
                        else {
                            throw new Exception("error entity");
                        }
                    }
                    // A non-numeric id also lands in the catch and takes the same error path.
                    long gUid = Long.parseLong(mContactId);
                    Group group = _IMManager.instance.getMyGroups().getGroup(gUid);
                    if (null != group) {
                        isDepartmentGroup = GroupTag.getTag(group.getTag()) == GroupTag.DEPARTMENT;
                        isRecommendGroup = GroupTag.getTag(group.getTag()) == GroupTag.RECOMMEND;
                        mRoleID = group.getRoleID();
                    }
                    // A null group is still emitted; onNext turns it into onChatError instead of a
                    // toast.
                    subscriber.onNext(group);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Group>() {
            @Override
            public void onCompleted() {
                // The dialog is dismissed on the completion path; onError dismisses it separately.
                ActivityUtil.DismissProgressDialog(dialog, mView.getHostActivity());
            }

            @Override
            public void onError(Throwable e) {
                Logger.e("ChatFragment_Group", e.getMessage());
                ActivityUtil.DismissProgressDialog(dialog, mView.getHostActivity());
                ToastUtils.display(mView.getHostActivity(),
                        R.string.im_chat_wait_get_group_failed);
                ((ChatFragment.ChatUIInterface)mView.getHostActivity()).onChatError();
            }

            @Override
            public void onNext(Group o) {
                // A missing group closes the chat through the host without showing the failure
                // toast.
                if (null == o) {
                    ((ChatFragment.ChatUIInterface)mView.getHostActivity()).onChatError();
                } else {
                    afterInitConversation();
                }
            }
        });
    }

    /**
     * Starts a single long-lived receipt stream per presenter. The first call requests summaries
     * for the loaded messages, then switches to the conversation's summary observable, which may
     * emit many lists. Each list is written into the messages on the io thread before the adapter
     * is refreshed on the main thread.
     */
    @Override
    public void afterGetMessages() {
        super.afterGetMessages();
        if (mConversation != null && (mSummarySubscription == null || mSummarySubscription.isUnsubscribed())) {
            mSummarySubscription = ((IConversation_GRP) mConversation)
                                .getConvMsgReceiptSummary(mSdpMessages)
                                .flatMap(new Func1<Void, Observable<List<GroupReceiptSummary>>>() {
                                    @Override
                                    public Observable<List<GroupReceiptSummary>> call(Void aVoid) {
                                        return ((IConversation_GRP)mConversation).getReceiptSummaryObservable();
                                    }
                                })
                                .map(new Func1<List<GroupReceiptSummary>,List<GroupReceiptSummary>>() {
                                    @Override
                                    public List<GroupReceiptSummary> call(List<GroupReceiptSummary> summaries) {
                                        // Message extras are changed off the main thread; the UI
                                        // only sees them after notifyDataSetChanged below.
                                        setMessageReadExt(summaries, mSdpMessages);
                                        return summaries;
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Action1<List<GroupReceiptSummary>>() {
                                    @Override
                                    public void call(List<GroupReceiptSummary> summaries) {
                                        mView.getAdapter().notifyDataSetChanged();
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                });
        }
    }

    /**
     * Writes unread counts into the "receipt" extra, but only for messages carrying an @ header
     * with uids. For example, message 42 with such a header and a summary with unreadCount 3 gets
     * receipt "3", while a plain message with the same id is skipped. The copy keeps the loop
     * stable while the shared message list may change on another thread.
     */
    final void setMessageReadExt(List<GroupReceiptSummary> summaries, List<ISDPMessage> messages) {
        if (null != summaries && summaries.size() > 0) {
            List<ISDPMessage> copyList = new ArrayList<ISDPMessage>(messages);
            for (ISDPMessage message : copyList) {
                for (int i = 0; i < summaries.size(); i++) {
                    GroupReceiptSummary summary = summaries.get(i);
                    if (message.getMsgId() == summary.msgId) {
                        MessageHeader_At header_at = message.getHeader(MessageHeader_At.class);
                        if (null == header_at || null == header_at.getAtUids()) {
                            continue;
                        }
                        // The old value is removed first so that the new count replaces it instead
                        // of sitting beside it.
                        message.removeExtraValue("receipt", false);
                        message.addExtValue("receipt", String.valueOf(summary.unreadCount), false);
                    }
                }
            }
        }
    }

    @Override
    public void showForbiddenString() {
        Toast.makeText(mView.getHostActivity(),
                mView.getHostActivity().getString(R.string.im_chat_forbidden_group),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public IChatBottomFactory getBottomMenusFactory() {
        // Menu flags are read when getMenus runs, not when the factory is created, so a menu built
        // before the group is resolved uses the default false flags.
        return new IChatBottomFactory() {
            @NonNull
            @Override
            public List<IBottomFunction> getMenus(@NonNull IConversation conversation) {
                BottomMenuBuilder builder = new BottomMenuBuilder()
                        .enableSmallVideo()
                        .enableCamera(mView.getBottomView().getCameraAction())
                        .enablePhoto()
                        .enableFile()
                        .enableWriting()
                        .enableScrawl()
                        .enableNetDisk(conversation)
                        .enableCollection();
                // Timing messages appear only in ordinary groups: a department group keeps the
                // dynamic functions but loses timing, and a recommend group loses both.
                if (!isDepartmentGroup && !isRecommendGroup) {
                    builder.enableTimingMsg(conversation);
                }
                if (!isRecommendGroup) {
                    builder.enableDynamic(2, conversation, new DynamicBottomFunction());
                }
                return builder.build();
            }
        };
    }

    @Override
    public void sendMessage(final ISDPMessage msg) {
        // Every send first looks up the role for this group id and mRoleID on the io scheduler,
        // and the decision is made on the main thread, so sending is always asynchronous.
        GroupRoleManager.INSTANCE.getRoleByIdObservable(IMSDKGlobalVariable.getContext(), mContactId, mRoleID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RoleInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup is treated like having no role, so only file messages
                        // are then refused.
                        onNext(null);
                    }

                    @Override
                    public void onNext(RoleInfo roleInfo) {
                        boolean bCanSendFile = roleInfo != null && roleInfo.isAllowUploadGroupFile();
                        // Non-file messages are always passed on. A file message goes through only
                        // if the role allows group uploads; otherwise the user sees a toast. For
                        // example, with a null role a text message is sent and a file message is
                        // blocked.
                        if (bCanSendFile || msg == null || !(msg instanceof IFileMessage)) {
                            ChatFragment_GroupPresenter.super.sendMessage(msg);
                        }
                        else {
                            ToastUtils.display(mView.getHostActivity(),
                                    R.string.im_chat_not_up_file);
                        }
                    }
                });
    }

    @Override
    public boolean isValidUploadPath(String filepath) {
        boolean isValid = false;
        // A path that already has upload info in this conversation's upload manager is rejected
        // with a toast naming the file; any other path is accepted. mConversation must be set by
        // then.
        if(UploadManagerFactory.INSTANCE.getUploadManager(mConversation.getConversationId()).getUploadInfo(filepath) != null){
            File file = new File(filepath);
            ToastUtils.display(mView.getHostActivity(),
                    mView.getHostActivity().getString(R.string.im_chat_canot_upload_same_filename, file.getName()));
        } else {
            isValid = true;
        }
        return isValid;
    }

    @Override
    public boolean isSupportLift() {
        return true;
    }

    @Override
    public ContactCacheType getContactCacheType() {
        return ContactCacheType.GROUP;
    }

    @Override
    public void gotoDetail() {
        // Records an analytics event before opening the settings page; mContactId must hold a
        // numeric group id.
        EventAspect.triggerEvent("IM_group_talk_news", "群组设置");
        GroupSettingActivity.start(mView.getHostActivity(),Long.parseLong(mContactId));
    }

    @Override
    public boolean specialProcess(ISDPMessage msg) {
        // Returns true only for control messages; every other message type returns false.
        return msg instanceof IControlMessage;
    }


    @Override
    public void loadGroupMember() {
        // The null check allows at most one refresh at a time; later calls return at once until
        // the running one terminates.
        if (null == mLoadGroupMemberSub) {
            mLoadGroupMemberSub = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        long gUid = Long.parseLong(mContactId);
                        // The local cache is tried first; getGroup is the fallback when the group
                        // is not cached.
                        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gUid);
                        if (group == null) {
                            group = _IMManager.instance.getMyGroups().getGroup(gUid);
                        }
                        if (null != group) {
                            // Members are refreshed only with a network connection; offline the
                            // stream still completes without doing anything.
                            if(NetWorkUtils.isNetworkAvaiable(mView.getHostActivity())) {
                                _IMManager.instance.getMyGroups().updateGroupMember(group.getGid());
                            }
                        }
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                            // Clearing the field on either terminal event lets the next call start
                            // a new refresh.
                            mLoadGroupMemberSub = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            mLoadGroupMemberSub = null;
                        }

                        @Override
                        public void onNext(Object group) {
                        }
                    });
        }
    }

    final void addGroupZoneMenu(Menu menu) {
        // The menu item is added only when the app factory can handle the group-space URL for this
        // group id.
        final String groupSpaceUrl = CompPage_GroupDetail.getGroupSpaceUrl(mContactId);
        if (AppFactory.instance().urlAvailable(groupSpaceUrl)) {
            MenuItem item = menu.add(Menu.NONE, 0, 0, R.string.im_chat_group_zone);
            Drawable drawable = PartialSkinUtils.getDrawable(mView.getHostActivity(),
                    R.drawable.general_top_icon_group);
            // A skinned icon is preferred, and the bundled drawable is used when the skin provides
            // none.
            if (null != drawable) {
                item.setIcon(drawable);
            }
            else {
                item.setIcon(R.drawable.general_top_icon_group);
            }
            item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem arg0) {
                    AppFactory
                            .instance().goPage(mView.getHostActivity().getApplicationContext(),
                            groupSpaceUrl);
                    // Returning false leaves the click unconsumed after the page has been opened
                    // with the application context.
                    return false;
                }
            });
        }
    }

    @Override
    public void addGroupZoneMenuItem(final Menu menu) {

        // Reads the group from the contact cache without a scheduler change, so onNext runs on
        // whatever thread the cache emits on. The subscription is kept in mCompositeSubscription.
        mCompositeSubscription.add(ContactCacheManagerProxy.getInstance()
                .getCache(ContactCacheType.GROUP)
                .get(getContactId())
                .map(new Func1<FlaggedValue<Group>, Group>() {
                    @Override
                    public Group call(FlaggedValue<Group> groupFlaggedValue) {
                        return groupFlaggedValue.second;
                    }
                })
                .subscribe(new Subscriber<Group>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Group group) {
                        // The zone entry is hidden only for recommend groups; a null cached group
                        // still gets it.
                        if (group == null || group.getTag() != GroupTag.RECOMMEND.getValue()) {
                            addGroupZoneMenu(menu);
                        }
                    }
                }));
    }

    @Override
    public void setGetNameSubNull() {
        // Clears the base class's name-request subscription reference.
        this.mGetNameSub = null;
    }

    @Override
    public void getUpgradeLevelInfo() {

        // Any running request is cancelled, so only the latest call delivers a result.
        if (mGetUpgradeLevelInfoSub != null){
            mGetUpgradeLevelInfoSub.unsubscribe();
        }

        mGetUpgradeLevelInfoSub = Observable.create(new Observable.OnSubscribe<Group>() {

            @Override
            public void call(Subscriber<? super Group> subscriber) {

                // Only the local cache is read. If it holds no group, calling getUpgradeLevelInfo
                // on null ends the stream in onError, which just clears the field.
                Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(mContactId));
                subscriber.onNext(group);
                subscriber.onCompleted();
            }
        })
        .flatMap(new Func1<Group, Observable<Pair<Group, GroupLevelInfo>>>() {

            @Override
            public Observable<Pair<Group, GroupLevelInfo>> call(final Group group) {

                return group.getUpgradeLevelInfo()
                        .map(new Func1<GroupLevelInfo, Pair<Group, GroupLevelInfo>>() {
                            @Override
                            public Pair<Group, GroupLevelInfo> call(GroupLevelInfo groupLevelInfo) {
                                // The group is paired with its level info so the view receives
                                // both together.
                                return Pair.create(group, groupLevelInfo);
                            }
                        });

            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<Pair<Group, GroupLevelInfo>>() {

            @Override
            public void onCompleted() {
                mGetUpgradeLevelInfoSub = null;
            }

            @Override
            public void onError(Throwable e) {
                mGetUpgradeLevelInfoSub = null;
            }

            @Override
            public void onNext(Pair<Group, GroupLevelInfo> pair) {
                // A null level info is dropped; the view is notified only when there is real level
                // data.
                if (null != pair.second) {
                    mView.onGroupLevelChange(pair.first, pair.second);
                }
            }
        });

    }
}
