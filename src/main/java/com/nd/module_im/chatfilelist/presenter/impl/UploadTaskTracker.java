package com.nd.module_im.chatfilelist.presenter.impl;

import com.nd.module_im.chatfilelist.presenter.FileListPresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Follows the upload tasks of the file messages sent in a conversation (MessageSendObserver
 * links each message to its task) and reports their progress to the file list, keyed by the
 * message's local id.
 */
public class UploadTaskTracker {

	final FileListPresenter.FileListView view;
	/** Local message id to upload task id. */
	final Map<String, String> taskIdByMsgId = new ConcurrentHashMap<>();
	final Set<String> trackedTaskIds = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
	private final MessageSendObserver observer = new MessageSendObserver(this);
	private final CompositeSubscription subscriptions = new CompositeSubscription();
	private IConversation conversation;

	public UploadTaskTracker(FileListPresenter.FileListView view) {
		this.view = view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void start(IConversation conversation) {
		stop();
		this.conversation = conversation;
		conversation.addConversationObserver(observer);
	}

	public void stop() {
		if (conversation != null) {
			conversation.removeConversationObserver(observer);
			conversation = null;
		}
		subscriptions.clear();
		trackedTaskIds.clear();
	}

	/** Follows the task while it is in memory; false when there is no such task. */
	boolean trackTask(final String taskId) {
		IAsyncTask<ITransmitTaskInfo> task = TransmitManager.queryBuilder().byTaskId(taskId).queryCachedTask();
		if (task == null || task.getBean() == null) {
			return false;
		}
		subscriptions.add(task.getBean().asObservable()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<ITransmitTaskInfo>() {
					@Override
					public void call(ITransmitTaskInfo info) {
						view.onUploadProgress(msgIdOf(taskId), info.getProgress(), info.getTotal());
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						trackedTaskIds.remove(taskId);
					}
				}));
		return true;
	}

	private String msgIdOf(String taskId) {
		for (Map.Entry<String, String> entry : taskIdByMsgId.entrySet()) {
			if (entry.getValue().equals(taskId)) {
				return entry.getKey();
			}
		}
		return taskId;
	}
}
