/*
 * Handles the GRP_MB_DELETED system message, where members are removed from a group. It decides
 * storage by the operator in the same way as the add handler, reads the group id and removed UIDs,
 * and deletes each one from the local database. It then notifies every group-member observer on
 * the main thread. The database deletes run synchronously on the caller's thread before any
 * notification is scheduled.
 */
package nd.sdp.android.im.sdk.group.sysMsg.member;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.sysMsg.SysMsgJsonHelper;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @func 群成员被踢处理
 */
public class SMPGroupMemberDeleted extends BaseSysMsgProcessor {
    public final static String Command = "GRP_MB_DELETED";

    public SMPGroupMemberDeleted(Context context, SystemMessageImpl messageObject) {
        super(context, messageObject);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean needStore() {
        // Falls back to info.owner_uri only when operator is empty and info is present.
        String operator = this.mMessageObject.optString("operator");
        if (TextUtils.isEmpty(operator) && this.mMessageObject.has("info")) {
            operator = this.mMessageObject.optJSONObject("info").optString("owner_uri");
        }
        // Returns false only for the fixed operator id; an absent operator keeps the message
        // stored.
        return TextUtils.isEmpty(operator) || (!operator.equals("281474976720001"));
    }

    @Override
    public void procSelfBusiness() {
        String iGroupId = mMessageObject.optString("gid");
        if (iGroupId != null) {
            // SysMsgJsonHelper extracts the UIDs from the whole message object.
            ArrayList<String> lstUid = SysMsgJsonHelper.getUidsFromJson(mMessageObject);
            onRemoveGroupMember(StringUtils.getLong(iGroupId), lstUid);
        }
    }

    /**
     * 根据uid数组先从数据库中删除，然后通知观察者
     *
     * @param lstUid 被删除成员的uid列表
     */
    public void onRemoveGroupMember(final long iGroupId, List<String> lstUid) {
        // A single operator, bound to the global context and the current user URI, serves every
        // deletion in the loop.
        final GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());

        final List<String> readyDeleteMemberList = new ArrayList<>();
        for (String uri : lstUid) {
            // A DbException for one URI is printed and the loop continues; that URI is still added
            // to the notification list, so observers hear of every input URI whether or not its
            // row was deleted.
            try {
                groupOperator.dbDeleteGroupMember(iGroupId, uri);
            } catch (DbException e) {
                e.printStackTrace();
            }

            readyDeleteMemberList.add(uri);
        }

        // The list is emitted on an io thread and consumed on the main thread, so observers run on
        // the UI thread.
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                subscriber.onNext(readyDeleteMemberList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {
            @Override
            public void call(List<String> lstUid) {
                //通知观察者
                for (IGroupMemberChangedObserver groupMemberChangedObserver : MyGroups.getInstance().groupMemberChangedListeners) {
                    // Every registered observer receives the same group id and the full list.
                    groupMemberChangedObserver.onRemoveGroupMember(iGroupId, lstUid);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });

    }
}
