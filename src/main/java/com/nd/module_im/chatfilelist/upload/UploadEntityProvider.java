/*
 * Supplies the transfer layer with what it needs to upload one stored file record. getUploadEntity
 * builds a task from the record's path and owner and from the upload session for the record's
 * chat. Its retry count is 2. It returns null when no session can be obtained or the owner is
 * empty. resetSession fetches the session again with the third argument true and replaces only the
 * task's session. getOriginalPath hands back the record's file path.
 */
package com.nd.module_im.chatfilelist.upload;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.contentService.DownloadTask;
import com.nd.module_im.chatfilelist.model.FileRecord;
import com.nd.module_im.chatfilelist.model.UploadSessionInfo;
import com.nd.module_im.chatfilelist.dao.FileSessionProvider;
import com.nd.module_im.chatfilelist.utils.FileUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import nd.sdp.android.im.sdk.fileTransmit.IUploadSupport;

class UploadEntityProvider implements IUploadSupport {

	final UploadContext context;
	final FileRecord record;

	UploadEntityProvider(UploadContext context, FileRecord record) {
		this.context = context;
		this.record = record;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public DownloadTask getUploadEntity() {
		DownloadTask downloadTask = new DownloadTask();
		UploadSessionInfo network = null;
		try {
			// This call passes false as the third argument, while resetSession passes true. A
			// failure is logged and treated as having no session.
			network = FileSessionProvider.getSession(record.getChatType(), record.getTargetId(), false);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("uploadWithoutMsg", "getUploadEntity session is null");
		}
		if (network == null) {
			return null;
		}
		downloadTask.dentryPath = network.dentryPath;
		downloadTask.session = network.session;
		// The target file is built from the record path as it is, with no check here that the file
		// exists.
		downloadTask.targetFile = new File(record.getFilePath());
		downloadTask.owner = record.getOwner();

		// A task with no owner is not returned, so the caller receives null just as it does when
		// there is no session.
		if (TextUtils.isEmpty(downloadTask.owner)) {
			return null;
		}

		// The remark is derived from the same file path that is uploaded.
		downloadTask.remark = FileUtil.buildRemark(record.getFilePath());
		downloadTask.retryCount = 2;
		return downloadTask;
	}

	@Override
	public void resetSession(@NonNull DownloadTask downloadTask) {
		UploadSessionInfo network = null;
		try {
			network = FileSessionProvider.getSession(record.getChatType(), record.getTargetId(), true);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e("uploadWithoutMsg", "resetSession session is null");
		}
		// When no session is available, the task keeps the session it already had.
		if (network != null) {
			downloadTask.session = network.session;
		}
	}

	@Override
	public String getOriginalPath() {
		return record.getFilePath();
	}
}
