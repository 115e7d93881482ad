/*
 * Handles the system message sent when an invited user accepts a group invitation.
 * procSelfBusiness reads the group id and the member uri from the message object. It continues
 * only for a group that checkGroupExistAndUpdate approves, asking the group operator for the
 * member's detail and then reloading the member with GroupMember.reflashGroupMember. A non-null
 * member is passed to onInviteGroupMemberAccept, which delivers it to every observer registered in
 * MyGroups on the Android main thread.
 */
package nd.sdp.android.im.sdk.group.sysMsg.verify;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.contact.group.ContactGroupOperator;
import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 
 * 群内消息处理类： 群成员同意入群 NTF_GRP_INVITE_ACCEPTED
 *
 */
public class SMPNtfGroupInviteAccepted extends BaseSysMsgProcessor {
	/**
	 * Command string that identifies the message type this processor handles.
	 */
	public static final String Command ="NTF_GRP_INVITE_ACCEPTED";

	public SMPNtfGroupInviteAccepted(Context mContext,
                                     SystemMessageImpl message) {
		super(mContext, message);
		// 永不执行，仅保留对 Hack 的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void procSelfBusiness() {
		String gidJson = "gid";
		String uriJsonName = "uri";
		String jsonObjectuUri = mMessageObject.optString(uriJsonName);
		String jsonObjectGidStr = mMessageObject.optString(gidJson);
		if (jsonObjectGidStr != null) {
			// StringUtils.getLong turns the gid text into a numeric group id and decides what a
			// malformed value becomes.
			long gid = StringUtils.getLong(jsonObjectGidStr);
			if (ContactGroupOperator.checkGroupExistAndUpdate(gid)) {
				GroupFactory.getGroupOperator(
						IMSDKGlobalVariable.getContext(),
						IMSDKGlobalVariable.getCurrentUri())
						.getGroupMemberDetail(gid, jsonObjectuUri);
				
				// The member is read again after the detail request; if it comes back null, no
				// observer is notified.
				GroupMember groupMember = GroupMember.reflashGroupMember(gid,
						jsonObjectuUri);
				if (groupMember != null) {
					onInviteGroupMemberAccept(gid, groupMember);
				}

			}
		}

	}

	public void onInviteGroupMemberAccept(final long groupId, final GroupMember groupMember) {
		// The Observable emits the one member and never calls onCompleted. The filter drops a null
		// member, the work is subscribed on the io scheduler, and observers run on the main thread
		// so they may touch UI.
		Observable.create(new Observable.OnSubscribe<GroupMember>() {
			@Override
			public void call(Subscriber<? super GroupMember> subscriber) {
				subscriber.onNext(groupMember);
			}
		})
				.filter(new Func1<GroupMember, Boolean>() {
					@Override
					public Boolean call(GroupMember iGroupMember) {
						return iGroupMember != null;
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<GroupMember>() {
					@Override
					public void call(GroupMember iGroupMember) {
						for (IGroupMemberChangedObserver observer : MyGroups.getInstance().groupMemberChangedListeners) {
							observer.onInviteGroupMemberAccept(groupId, iGroupMember);
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Errors are only logged; observers are not told of a failure.
						throwable.printStackTrace();
						Logger.e(getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
					}
				});
	}

}
