/*
 * Handles system messages in which a group loses the current user. procImCoreBusiness drops the
 * conversation named by the message's info.convid from the conversation manager's cache and
 * database. procSelfBusiness clears that conversation's messages and extra info, then calls
 * onRemoveGroup. That method removes the group's local data (no-disturb setting, filter entry,
 * group row, member sync revision, role records), then tells every group-change observer on the
 * main thread and drops the cached group icon. Both business methods read mMessageObject from the
 * base processor and do nothing when it has no info object.
 */
package nd.sdp.android.im.sdk.group.sysMsg.base;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.common.IMCommonInterface;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 群人数减少基类
 * 
 */
public abstract class BaseSMPGroupMemerExit extends BaseSysMsgProcessor {
	public BaseSMPGroupMemerExit(Context context,
			SystemMessageImpl systemMessageImpl) {
		super(context, systemMessageImpl);
		// 仅保留对 Hack 类的引用，不会执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void procImCoreBusiness() {
		// 删除本地缓存的对应的会话信息
		JSONObject info = mMessageObject.optJSONObject("info");
		if (null != info) {
			deleteConversation(info.optString("convid"));
		}

	}

	/**
	 * 删除会话
	 * 
	 * @param convid
	 */
	private void deleteConversation(String convid) {
		if (convid != null) {

			// 删除缓存中的会话
			IMSDKInstanceHolder.INSTANCE.getConversationManager()
					.removeConversation(convid);
			IMSDKInstanceHolder.INSTANCE.getConversationManager()
					.deleteConversationFromDb(convid);
		}
	}

	@Override
	public void procSelfBusiness() {
		JSONObject info = mMessageObject.optJSONObject("info");
		if (null != info) {
			String gid = info.optString("gid");
			if (null != gid) {
				// 1.删除会话消息
				String convid = info.optString("convid");
				if (convid != null) {
					// The cast requires the conversation manager to return a ConversationImpl;
					// deleting messages here does not remove the conversation itself, which
					// procImCoreBusiness handles.
					IConversation conversation = _IMManager.instance
							.getConversation(convid);
					if (null != conversation) {
						((ConversationImpl) conversation)
								.deleteAllMessageAndExtraInfo();
					}

					// 2.删除群缓存数据
				}
				// Runs whether or not a conversation was found, so group data is cleaned even when
				// the conversation is already gone.
				onRemoveGroup(StringUtils.getLong(gid));
			}
		}
	}

	/**
	 * 退出群后处理
	 * 
	 * @param gid
	 */
	protected void onRemoveGroup(long gid) {
		// 本地移除群
		GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
		// When the group is not in the local database, the no-disturb reset, filter removal and
		// group delete are skipped, but the sync revision, role records and observer notification
		// below still go ahead.
		Group db_group = groupOperator.dbGetGroup(gid);
		if (null != db_group) {
			IMCommonInterface.resetNoDisturb(db_group.getConvid());
			// filterGroups is keyed by the conversation id, not the group id.
			MyGroups.getInstance().filterGroups.remove(db_group.getConvid());

			// 群信息
			try {
				groupOperator.dbDeleteGroup(gid);
			} catch (DbException e) {
				e.printStackTrace();
			}

		}
		groupOperator.saveGroupMemberSynRev(gid, -1L);//删除版本号

        try {
            GroupRoleDbOperator.INSTANCE.deleteRoleInfos(IMSDKGlobalVariable.getContext(),gid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Observers are told through NotifyGroupRemoved once local cleanup for gid has run,
        // whatever parts of it failed.
        Observable.create(new EmitOnce(this)).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new NotifyGroupRemoved(this, gid), new LogError(this));

	}

	/**
	 * Runs on the main thread after EmitOnce fires: observers hear onRemoveGroup first, then the
	 * group icon cache entry is dropped, keyed by the id in decimal, e.g. 1024 becomes "1024".
	 */
	static class NotifyGroupRemoved implements Action1<Void> {
		final BaseSMPGroupMemerExit processor;
		final long groupId;

		NotifyGroupRemoved(BaseSMPGroupMemerExit processor, long groupId) {
			this.processor = processor;
			this.groupId = groupId;
			// 仅保留对 Hack 类的引用，不会执行
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void call(Void unused) {
			for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
				observer.onRemoveGroup(groupId);
			}

			GroupFactory.removeGroupIconCache(groupId + "");

		}
	}

	static class LogError implements Action1<Throwable> {

		final BaseSMPGroupMemerExit processor;

		LogError(BaseSMPGroupMemerExit processor) {
			this.processor = processor;
			// 仅保留对 Hack 类的引用，不会执行
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void call(Throwable throwable) {
			throwable.printStackTrace();
			// Message and cause are concatenated with no separator between them.
			Logger.e(this.getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
		}

	}

	/**
	 * Emits a single null as a pure signal; the group id travels in NotifyGroupRemoved instead,
	 * and no work is done on the io thread.
	 */
	static class EmitOnce implements Observable.OnSubscribe<Void> {

		final BaseSMPGroupMemerExit processor;

		EmitOnce(BaseSMPGroupMemerExit processor) {
			this.processor = processor;
			// 仅保留对 Hack 类的引用，不会执行
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void call(Subscriber<? super Void> subscriber) {
			subscriber.onNext(null);
			subscriber.onCompleted();
		}

	}
}
