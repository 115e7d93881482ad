/*
 * Presenter for a one-to-one chat's file list. It resolves the conversation as a P2P conversation
 * keyed by the target id in string form. After the base conversion, it marks as transferred any
 * item whose MD5 matches a transmit task tagged with this conversation's id, and it uses that
 * task's local path. Downloaded files can be deleted only by their owner; any other file gets a
 * toast.
 */
package com.nd.module_im.chatfilelist.presenter.impl;

import android.content.Context;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.FileItem;
import com.nd.module_im.chatfilelist.model.FileRow;
import com.nd.module_im.chatfilelist.model.FileTransmitState;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

/**
 * 自己文件列表Presenter
 */
public class OwnFilePresenter extends BaseFilePresenter {

	public OwnFilePresenter(Context context, FileListView view) {
		super(context, view);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public IConversation getConversation(long sessionId) {
		return _IMManager.instance.getConversation(sessionId + "", EntityGroupType.P2P);
	}


	@Override
	protected  List<FileItem> convertToItems(List<FileRow> rows) {
		List<FileItem> items = super.convertToItems(rows);
		// Blocks until the first result of the tagged task query arrives. The loaders call this on
		// the io thread, so the main thread is not held.
		List<ITransmitTaskInfo> infoList = (List) TransmitManager.queryBuilder()
				.byTag(conversationId)
				.queryInfo()
				.toBlocking()
				.first();
		for (FileItem fileInfo : items) {
			for (ITransmitTaskInfo info : infoList) {
				// The first task with the same MD5 wins, and it overrides any state the download
				// lookup set. An item with no matching task keeps its download state.
				if (info.getMd5().equals(fileInfo.getMd5())) {
					fileInfo.setState(FileTransmitState.TRANSMIT_SUCCESS);
					fileInfo.setFilePath(info.getLocalPath());
					break;
				}
			}
		}
		return items;
	}


	@Override
	protected boolean isDeletable(FileItem fileItem) {
		if (fileItem != null) {
			// A file owned by someone else is refused with a toast; a null item is refused
			// silently.
			if (fileItem.getOwnerUid() != IMGlobalVariable.getCurrentUid()) {
				view.showToast(R.string.im_chat_cant_delte_file_belong_other);
				return false;
			} else {
				return true;
			}
		}
		return false;
	}
}
