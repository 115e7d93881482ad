/*
 * Handles a group-info-changed system message. It takes the group id from the message's info
 * object, fetches that group from the network, stores it locally with its detail attached, and
 * then tells every registered group-change observer on the Android main thread. procSelfBusiness
 * feeds onGroupInfoChange, which does the fetch and save synchronously on the caller's thread
 * before any scheduling happens.
 */
package nd.sdp.android.im.sdk.group.sysMsg.info;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 群信息修改
 */
public class SMPGroupInfoChanged extends BaseSysMsgProcessor {

    /**
     * Command string that identifies the system message this processor handles.
     */
    public final static String Command = "GRP_INFO_CHANGED";

    public SMPGroupInfoChanged(Context context, SystemMessageImpl msg) {
        super(context, msg);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * json解析
     */
    @Override
    public void procSelfBusiness() {

        JSONObject object = mMessageObject.optJSONObject("info");
        // optLong yields 0 when gid is absent. The value is turned into text and parsed back by
        // Long.valueOf, so an info object with gid 1024 reaches onGroupInfoChange as 1024L.
        String gid = object.optLong("gid")+"";
        onGroupInfoChange(Long.valueOf(gid), object.toString());

    }

    public void onGroupInfoChange(long gid, String name) {
        GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        // Network fetch of the latest group state. A null result means nothing is saved and no
        // observer is told.
        final Group groupFromNet = groupOperator.getGroupFromNet(gid);
        if (groupFromNet != null) {
            // A failure while saving or loading the detail is only printed, so the fetched group
            // is still sent to observers, possibly without a fresh detail attached.
            try {
                groupOperator.dbSaveGroup(groupFromNet);
                groupFromNet.setGroupDetail(groupOperator.getGroupDetail(gid));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (groupFromNet == null) {
            return;
        }

        // Only a group returned by the network fetch is emitted.
        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                try {
                    subscriber.onNext(groupFromNet);
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    subscriber.onError(ex);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Group>() {
                    @Override
                    public void call(Group group) {
                        // Each observer receives the group together with whatever detail was
                        // attached above.
                        for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
                            observer.onGroupInfoChange(group, group.getGroupDetail());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Logger.e(this.getClass().toString(), "msg:"+throwable.getMessage()+"cause:"+throwable.getCause());
                    }
                });
    }
}
