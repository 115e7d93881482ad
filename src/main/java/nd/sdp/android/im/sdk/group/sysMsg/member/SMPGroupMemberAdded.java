/*
 * Handles the GRP_MB_ADDED system message, where members join a group. It first decides whether
 * the message is stored, based on who performed it. It then reads the group id and member URIs,
 * runs the inherited onAddGroup handling when the current user is among them, and tells every
 * registered group-member observer about the new members. Member objects are built on the calling
 * thread; only the observer callbacks move to the main thread.
 */
package nd.sdp.android.im.sdk.group.sysMsg.member;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.ContactGroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.sysMsg.base.BaseSMPGroupAdd;

import org.json.JSONArray;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @func 群成员添加
 */
public class SMPGroupMemberAdded extends BaseSMPGroupAdd {
    public static final String Command = "GRP_MB_ADDED";

    public SMPGroupMemberAdded(Context context, SystemMessageImpl messageObject) {
        super(context, messageObject);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean needStore() {  //该操作者的消息不入库
        // The operator comes from the top-level operator field; when that is empty and an info
        // object exists, info.owner_uri is used instead.
        String operator = this.mMessageObject.optString("operator");
        if (TextUtils.isEmpty(operator) && this.mMessageObject.has("info")) {
            operator = this.mMessageObject.optJSONObject("info").optString("owner_uri");
        }
        // Stored unless the resolved operator equals this fixed id: an empty operator with no info
        // yields true, while an operator of exactly that id yields false.
        return TextUtils.isEmpty(operator) || (!operator.equals("281474976720001"));
    }

    @Override
    public void procSelfBusiness() {
        // optLong gives 0 when gid is missing, and that 0 is passed on unchanged.
        long iGroupId = mMessageObject.optLong("gid");
        JSONArray arrayJsonAdded = mMessageObject.optJSONArray("members");
        List<String> lstUri = new ArrayList<>();
        // Empty entries are skipped, and every non-empty URI, including the current user's, goes
        // into the list; for ["a", "", me] the list becomes [a, me] and onAddGroup runs once.
        for (int iCnt = 0; iCnt < arrayJsonAdded.length(); iCnt++) {
            if (!TextUtils.isEmpty(arrayJsonAdded.optString(iCnt))) {
                lstUri.add(arrayJsonAdded.optString(iCnt));
                if (arrayJsonAdded.optString(iCnt).equals(IMSDKGlobalVariable.getCurrentUri())) {
                    //如果是自己
                    onAddGroup(iGroupId);
                }
            }
        }
        // Runs after the loop, so any onAddGroup call for the current user happens before the
        // members are resolved and announced.
        onAddGroupMember(iGroupId, lstUri);
    }

    /**
     * 添加群成员
     *
     * @param iGroupId 群id
     */
    public void onAddGroupMember(final long iGroupId, List<String> lstUri) {
        // Nothing is built or announced when this check reports false.
        if (!ContactGroupOperator.checkGroupExistAndUpdate(iGroupId)) {
            return;
        }
        // Each URI becomes a GroupMember through reflashGroupMember before any observer sees the
        // list.
        final List<GroupMember> readyAddedMemberList = new ArrayList<>();
        for (String uri : lstUri) {
            readyAddedMemberList.add(GroupMember.reflashGroupMember(iGroupId, uri));
        }

        // With no scheduler set, emission and filtering run synchronously on the calling thread.
        Observable.create(new Observable.OnSubscribe<List<GroupMember>>() {
            @Override
            public void call(Subscriber<? super List<GroupMember>> subscriber) {
                subscriber.onNext(readyAddedMemberList);
                subscriber.onCompleted();
            }
        }).filter(new Func1<List<GroupMember>, Boolean>() {
            @Override
            public Boolean call(List<GroupMember> groupMembers) {
                // An empty member list is dropped here, so observers are not called when no URIs
                // were given.
                return groupMembers != null && groupMembers.size() > 0;
            }
        }).subscribe(new Action1<List<GroupMember>>() {
            @Override
            public void call(List<GroupMember> groupMembers) {
                notifyMemberAddedObservers(iGroupId, groupMembers);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures are printed and logged with message and cause; no observer is notified.
                throwable.printStackTrace();
                Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
            }
        });

    }

    /**
     * Iterates the shared listener collection of MyGroups on an io thread and calls each
     * observer's onAddGroupMember on the Android main thread with the same group id and list.
     */
    final void notifyMemberAddedObservers(final long groupId, final List<GroupMember> groupMemberList) {
        Observable.from(MyGroups.getInstance().groupMemberChangedListeners)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<IGroupMemberChangedObserver>() {
            @Override
            public void call(IGroupMemberChangedObserver groupMemberChangeObserver) {
                groupMemberChangeObserver.onAddGroupMember(groupId, groupMemberList);
            }
        });
    }
}
