/*
 * Handles the GRP_MB_EXIT system message, where a member leaves a group. The leaving member is
 * taken from the operator field and removed from the local database on an io thread, and then
 * every group-member observer is told on the main thread. If the delete throws, observers are not
 * notified and the error is logged instead. Unlike the add and delete handlers, needStore is not
 * overridden here.
 */
package nd.sdp.android.im.sdk.group.sysMsg.member;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @func 群成员退出
 */
public class SMPGroupMemberExit extends BaseSysMsgProcessor {
    public final static String Command = "GRP_MB_EXIT";

    public SMPGroupMemberExit(Context context, SystemMessageImpl messageObject) {
        super(context, messageObject);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void procSelfBusiness() {
        String iGroupId = mMessageObject.optString("gid");
        if (iGroupId != null) {
            // The operator is the member who left; optString returns an empty string if it is
            // absent, and that value is used as it is.
            String operatorUri = mMessageObject.optString("operator");
            onGroupMemberQuit(StringUtils.getLong(iGroupId), operatorUri);
        }
    }

    /**
     * 成员退群
     *
     * @param iGroupId     群id
     * @param operatorUri 退群人uri
     */
    public void onGroupMemberQuit(final long iGroupId, final String operatorUri) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // The operator is created inside the subscribe body, so both its lookup and the
                // delete happen on the io thread.
                GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
                try {
                    groupOperator.dbDeleteGroupMember(iGroupId, operatorUri);
                    // Since the stream type is Void, null is the only value emitted; it is what
                    // lets the main-thread observer loop run.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception ends the stream with onError, which skips the observer loop
                    // below.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //群成员变化通知
                for (IGroupMemberChangedObserver groupMemberChangedObserver : MyGroups.getInstance().groupMemberChangedListeners) {
                    // Each registered observer gets the group id and the leaving member's URI.
                    groupMemberChangedObserver.onGroupMemberQuit(iGroupId, operatorUri);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                // The error handler prints and logs the message and cause; no state is rolled
                // back.
                Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
            }
        });
    }
}
