/*
 * Holds the behaviour shared by file list presenters. Each query runs in a small OnSubscribe class
 * on the Rx io thread, and its result goes to a matching Subscriber on the main thread. These
 * helpers keep a back reference and read this presenter's view, context and session fields
 * directly. The three Subscription fields double as in-flight markers: the subscribers or the
 * entry methods clear them or replace them. bindSession must run first because the fetchers read
 * chatType and targetId and the download calls need downloadManager. release detaches the download
 * listener and stops the tracked loads.
 */
package com.nd.module_im.chatfilelist.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.ChatFileManager;
import com.nd.module_im.chatfilelist.model.FileDirection;
import com.nd.module_im.chatfilelist.model.FileItem;
import com.nd.module_im.chatfilelist.model.FileListResult;
import com.nd.module_im.chatfilelist.model.FileRecord;
import com.nd.module_im.chatfilelist.model.FileRow;
import com.nd.module_im.chatfilelist.model.FileTransmitState;
import com.nd.module_im.chatfilelist.presenter.FileListPresenter;
import com.nd.module_im.chatfilelist.utils.FileInfoUtil;
import com.nd.module_im.chatfilelist.utils.FileUtil;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.SelectContactManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.core.utils.SdCardUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 基础Presenter，包含通用的业务逻辑
 */
public abstract class BaseFilePresenter implements FileListPresenter {
	/**
	 * Receives every result; the helper subscribers and the download listener call it directly on
	 * the main thread.
	 */
	protected FileListView view;

	/**
	 * The fields chatType, targetId and conversationId stay 0 or null until bindSession sets them.
	 * Every fetch, search and delete reads them.
	 */
	protected int chatType;
	protected long targetId;
	protected String conversationId;


	/** 搜索文件 */
	protected Subscription searchSubscription;
	/** 刷新文件列表 */
	protected Subscription refreshSubscription;
	/** 加载会话信息 */
	protected Subscription loadSubscription;

	/** 上下文对象 */
	protected Context context;

	/**
	 * Created with this presenter as owner. bindSession registers it and release unregisters it,
	 * so it forwards download events only between those two calls.
	 */
	protected DownloadObserver.OnDownloadLisener downloadListener = new DownloadProgressListener(this);

	/**
	 * Null until bindSession. pauseDownload uses it without a check, so it needs a bound session
	 * first.
	 */
	protected DownloadManager downloadManager;

	/**
	 * Called on the io thread by ConversationQuery; anything thrown reaches
	 * ConversationSubscriber.onError, which shows the message and finishes the page.
	 */
	public abstract IConversation getConversation(long sessionId)throws Exception;

	public BaseFilePresenter(Context context, FileListView view) {
		this.view = view;
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * In the base class, downloaded files are never deletable; deleteFile calls
	 * deleteDownloadedFile only when a subclass returns true here.
	 */
	protected boolean isDeletable(FileItem fileItem) {
		return false;
	}

	protected List<FileItem> toTaskItems(List<FileRecord> tasks) {
		List<FileItem> items = new ArrayList<>();
		return items;
	}

	/**
	 * Copies the row's fields and always marks the item as a download. It then looks up the
	 * download manager's record under the task key derived from the URL. If a record is found, its
	 * path, mapped state and transferred bytes are used; otherwise the item is TRANSMIT_UNSTART.
	 */
	protected FileItem convertToItem(FileRow fileRow) {
		FileItem item = new FileItem();
		item.setName(fileRow.getName());
		item.setSize(fileRow.getSize());
		item.setRecordKey(fileRow.getRecordKey());
		item.setUrl(fileRow.getUrl());
		item.setDirection(FileDirection.DOWNLOAD);
		item.setOwnerUid(fileRow.getOwnerUid());
		item.setLocalMsgId(fileRow.getLocalMsgId());
		item.setUpdateTime(fileRow.getUpdateTime());
		item.setMd5(fileRow.getMd5());

		// The same URL-to-key mapping is used by pauseDownload and startDownload, so a listed item
		// and its running task share one key.
		final String taskId = FileUtil.getTaskKey(fileRow.getUrl());
		IDownloadInfo downloadInfo = FileUtil.findDownloadInfo(context, taskId);
		if (downloadInfo != null) {
			item.setFilePath(downloadInfo.getFilePath());
			item.setState(FileInfoUtil.downloadState2FileState(downloadInfo.getState()));
			item.setTransferredSize(downloadInfo.getCurrentSize());
		} else {
			item.setState(FileTransmitState.TRANSMIT_UNSTART);
		}
		return item;
	}



	/**
	 * Keeps the row order and makes one download lookup per row; an empty list gives an empty
	 * list.
	 */
	protected List<FileItem> convertToItems(List<FileRow> rows) {
		List<FileItem> items = new ArrayList<>();
		for (FileRow row : rows) {
			FileItem item = convertToItem(row);
			items.add(item);
		}
		return items;
	}

	protected void onResultReady(FileListResult result) {

	}

	@Override
	public void cancelDownload(String filePath) {

	}

	/**
	 * Does nothing while a load is in flight; ConversationSubscriber clears loadSubscription on
	 * completion or error, which allows the next call. The conversation is resolved from the
	 * targetId argument, not the bound field.
	 */
	@Override
	public void loadSession(final int chatType, final long targetId) {
		if (loadSubscription == null) {
			// The progress dialog shown here is hidden by ConversationSubscriber in both its
			// completion and error paths.
			view.showProgressDialog();
			loadSubscription = Observable
				.create(new ConversationQuery(this,targetId))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ConversationSubscriber(this));
		}
	}

	@Override
	public void bindSession(int chatType, long targetId, String convId) {
		this.chatType = chatType;
		this.targetId = targetId;
		this.conversationId = convId;
		// The download manager is a shared singleton, and the listener is registered with it
		// against this context.
		this.downloadManager = DownloadManager.INSTANCE;
		downloadManager.registerDownloadListener(context, downloadListener);
	}

	private void showEmptyList() {
		FileListResult result=new FileListResult();
		result.setLoadMore(false);
		result.setHasMore(false);
		result.setItems(new ArrayList<FileItem>());
		view.showFileList(result);
	}

	/**
	 * 获取文件列表分页数据，返回是否还有更多
	 */
	protected boolean fetchPage(boolean loadMore, long lastUpdateTime, List<FileRow> rows) throws Exception {
		// Clears the caller's list so it holds only this page.
		rows.clear();
		// When offline, the whole local list for this chat is returned in one go, and the result
		// is false so no further page is requested.
		if (!NetWorkUtils.isNetworkAvaiable(context)) {
			List<FileRow> localFileInfoList = ChatFileManager.getInstance().getFetcher().queryLocal(chatType, targetId);
			if (localFileInfoList != null) {
				rows.addAll(localFileInfoList);
			}
			return false;
		}
		// A null query asks for the newest page. For load-more, only rows updated before
		// lastUpdateTime are requested, which continues after the oldest row already shown.
		String query = null;
		if (loadMore) {
			query = "updateAt lt " + lastUpdateTime;
		}
		// Rows come 20 at a time, newest first. A full page of 20 reports that more may exist and
		// 13 reports the end. An exact final page of 20 therefore reports true, and the next call
		// returns no rows.
		rows.addAll(ChatFileManager.getInstance().getFetcher().queryPage(query, 20, "updateAt desc", chatType, targetId));
		return rows.size() == 20;
	}

	/**
	 * 读取任务接口
	 */
	protected List<FileRecord> loadLocalTasks() throws Exception {
		List<FileRecord> recordList;
		// Reads the transfer records for this chat from the store that matches the chat type.
		recordList = ChatFileManager.getInstance().getStore(chatType).getDao().queryRecords(chatType, targetId);
		return recordList;
	}

	@Override
	public void refreshFiles(boolean loadMore, long lastUpdateTime) {
		// 如果正在刷新列表，
		// 1，如果是加载更多，那么直接返回，忽略
		// 2，如果是刷新列表，那么取消上一次的请求
		if (refreshSubscription != null) {
			if (loadMore) {
				return;
			} else {
				refreshSubscription.unsubscribe();
				// Nulling the field before the new request starts keeps it from pointing at the
				// cancelled one.
				refreshSubscription=null;
			}
		}
		view.showProgressDialog();
		refreshSubscription =Observable.create(new RefreshLoader(this, loadMore, lastUpdateTime))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RefreshSubscriber(this) );
	}

	protected String getConversationId() {
		return conversationId;
	}

	/**
	 * A null keyword, or one that is blank after trimming, is ignored. Unlike refreshFiles, any
	 * running search is cancelled even for load-more. The loading indicator is shown only for a
	 * fresh search.
	 */
	@Override
	public void searchFiles(String keyword, boolean loadMore, long lastUpdateTime) {
		if (keyword == null) {
			return;
		}
		keyword = keyword.trim();
		if (TextUtils.isEmpty(keyword)) {
			return;
		}
		if (searchSubscription != null) {
			searchSubscription.unsubscribe();
		}
		if (!loadMore) {
			view.showLoading(true);
		}
		searchSubscription = Observable.create(new FileListLoader(this, keyword, loadMore, lastUpdateTime))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new SearchSubscriber(this, keyword));
	}

	/**
	 * Refuses with a toast when offline or when the item is still transferring. Otherwise it
	 * deletes on the io thread, and the delete subscriber receives the item. That subscription is
	 * not stored, so release does not stop it.
	 */
	protected void deleteDownloadedFile(FileItem item){
		if (!NetWorkUtils.isNetworkAvaiable(context)) {
			view.showToast(R.string.im_chat_net_not_work);
			return;
		} else if(item.getState() == FileTransmitState.TRANSMITTING){
			view.showToast(R.string.im_chat_cant_delte_file_transmiting);
			return;
		} else{
			view.showProgressDialog();
			Observable.create(new DeleteDownloadQuery(this,item))
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new DeleteDownloadSubscriber(this,item));
			return;
		}
	}



	/**
	 * Builds a file message keyed by the file's MD5 and opens the contact picker to forward it.
	 * The path is the SD card cache directory string followed directly by the file name. An
	 * IMException is only logged, so the picker does not open.
	 */
	@Override
	public void forwardFile(FileItem fileInfo) {
		try {
			MessageFileInfo messageFileInfo = new MessageFileInfo();
			messageFileInfo.md5 = fileInfo.getMd5();
			messageFileInfo.name = fileInfo.getName();
			messageFileInfo.size = fileInfo.getSize();
			messageFileInfo.path = String.format("%s%s", SdCardUtils.getSDCardCacheDir(context), fileInfo.getName());
			ISDPMessage message = MessageFactory.createFileMessageByMd5(messageFileInfo).create();
			SelectContactManager.startSelectContactActivityByForward(context, message);
		} catch (IMException e) {
			e.printStackTrace();
		}
	}


	/**
	 * 删除上传文件
	 */
	protected void deleteUploadedFile(FileItem item) {
		// Only failed uploads are removed. A transferring upload is refused with a toast, and any
		// other state returns without a callback.
		if (item.getState() == FileTransmitState.TRANSMITTING) {
			view.showToast(R.string.im_chat_cant_delete_uploading_file);
			return;
		}
		if (item.getState() == FileTransmitState.TRANSMIT_FAIL) {
			FileRecord record = null;
			try {
				// If the lookup fails, it is logged and record stays null, so nothing is deleted
				// and onDeleteResult is never called.
				record = ChatFileManager.getInstance().getStore(chatType).getDao().queryRecord(chatType, targetId, item.getRecordKey());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The record is removed first, then the linked file message is removed from the
			// conversation. onDeleteResult(true) follows whenever the record was found and removed.
			if (record != null) {
				try {
					ChatFileManager.getInstance().getStore(chatType).getDao().deleteRecord(record);
				} catch (Exception e) {
					e.printStackTrace();
					// A failed record delete reports false and stops before the message is
					// touched.
					view.onDeleteResult(false, item);
					return;
				}
				if (!TextUtils.isEmpty(record.getLocalMsgId())) {
					// The message is looked up by its local id in the bound conversation, and only
					// a file message is removed.
					SDPMessageImpl message = MessageDbOperator.getMessageByLocalMsgId(conversationId, record.getLocalMsgId());
					if ((message != null) && (message instanceof IFileMessage)) {
						IConversation conv = _IMManager.instance.getConversation(conversationId);
						if (conv != null) {
							conv.deleteMessage(message);
						}
					}
				}
				view.onDeleteResult(true, item);
			}
		}
	}

	@Override
	public void deleteFile(FileItem item) {
		// Uploads go to deleteUploadedFile; every other direction goes through isDeletable, which
		// the base class always answers with false.
		if (item.getDirection() == FileDirection.UPLOAD) {
			deleteUploadedFile(item);
		} else {
			if (isDeletable(item)) {
				deleteDownloadedFile(item);
			}
		}
	}

	@Override
	public void previewFile(FileItem fileItem) {

	}

	@Override
	public boolean tryOpenFile(Context context, FileItem fileInfo) {
		return false;
	}

	@Override
	public boolean pauseDownload(FileItem fileItem) {
		// Only download items can be paused. The task key comes from the URL, the same way
		// convertToItem derives it.
		if (fileItem.getDirection() != FileDirection.DOWNLOAD) {
			return false;
		}
		final String taskKey = FileUtil.getTaskKey(fileItem.getUrl());
		downloadManager.pause(context, taskKey);
		return true;
	}


	@Override
	public boolean startDownload(FileItem fileItem) {
		// The event is recorded before the state check, so it fires even when the call is refused.
		EventAspect.triggerEvent("IM_talk_set_file","下载文件");
		if (fileItem.getState() == FileTransmitState.TRANSMITTING) {
			return false;
		}

		// True means only that the start was scheduled on the io thread. The subscription is not
		// kept, so release does not cancel it.
		final String taskKey = FileUtil.getTaskKey(fileItem.getUrl());
		Observable.create(new StartDownloadQuery(this,fileItem,taskKey))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new StartDownloadSubscriber(this,taskKey));
		return true;
	}

	@Override
	public boolean resumeDownload(FileItem fileItem) {
		if (fileItem.getDirection() != FileDirection.DOWNLOAD) {
			return false;
		}
		// The result of startDownload is ignored, so this returns true even when the item is
		// already transferring and the start is refused.
		startDownload(fileItem);
		return true;
	}

	/**
	 * 文件保存到自己的网盘
	 *
	 */
	@Override
	public void saveToNetdisk(FileItem fileItem) {
		// A null item is ignored. Otherwise the MD5 and file name are handed to the app framework
		// as an event for another component to handle.
		if (fileItem != null) {
			MapScriptable<String, String> params = new MapScriptable<>();
			params.put("md5", fileItem.getMd5());
			params.put("filename", fileItem.getName());
			AppFactory.instance().triggerEvent(context, "event_save_to_netdisk", params);
		}
	}

	@Override
	public boolean canLoadMore() {
		return false;
	}

	@Override
	public void release() {
		// The listener is unregistered only when bindSession ran. Each tracked subscription is
		// cancelled and nulled, but the start and delete requests are not stored here and keep
		// running.
		if (downloadManager != null) {
			downloadManager.unregisterDownloadListener(downloadListener);
		}
		if(loadSubscription != null){
			loadSubscription.unsubscribe();
			loadSubscription = null;
		}
		if (refreshSubscription != null) {
			refreshSubscription.unsubscribe();
			refreshSubscription = null;
		}
		if (searchSubscription != null) {
			searchSubscription.unsubscribe();
			searchSubscription = null;
		}
	}
}
