/*
 * Watches outgoing messages in a conversation and links each sent file message to its upload task.
 * A message counts only when it is a file message with a local id and a "taskId_upload" extra. The
 * local id is then mapped to that task id in the tracker. The task is tracked once, and it is
 * recorded as tracked only when trackTask accepts it, so a refused task is tried again on its next
 * send.
 */
package com.nd.module_im.chatfilelist.presenter.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

class MessageSendObserver implements IConversationObserver {
	final UploadTaskTracker presenter;

	MessageSendObserver(UploadTaskTracker presenter) {
		this.presenter = presenter;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void onMessageSend(ISDPMessage message) {
		if ((message == null) || !(message instanceof IFileMessage)) {
			return;
		}
		String localMessageId = message.getLocalMsgID();
		if (TextUtils.isEmpty(localMessageId)) {
			return;
		}
		String taskId = message.getExtraValue("taskId_upload");
		if (TextUtils.isEmpty(taskId)) {
			return;
		}

		// The mapping is written even for a task that is already tracked, so a resent message maps
		// to the same task.
		presenter.taskIdByMsgId.put(localMessageId, taskId);
		if (!presenter.trackedTaskIds.contains(taskId) && presenter.trackTask(taskId)) {
			presenter.trackedTaskIds.add(taskId);
		}
	}

	@Override
	public void onMessageReceived(ISDPMessage message) {

	}

	@Override
	public void onMessageDeleted(ISDPMessage message, String s) {

	}

	@Override
	public void onMessageRecalled(ISDPMessage isdpMessage) {

	}
}
