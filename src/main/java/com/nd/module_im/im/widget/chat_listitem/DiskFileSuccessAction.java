/*
 * Handles the result of looking up a file bubble's file on this device: first tells whether it is
 * there, second is the file. A present file is opened with an ACTION_VIEW activity; otherwise a
 * fresh download starts through the bubble's file manager.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import rx.functions.Action1;

/**
 * Opens the bubble's file with an app that views its type. A file no longer on this device is
 * downloaded again.
 */
class DiskFileSuccessAction implements Action1<Pair<Boolean, File>> {
	final ChatItemView_File view;

	DiskFileSuccessAction(ChatItemView_File view) {
		this.view = view;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Pair<Boolean, File> pair) {
		if (!pair.first || pair.second == null) {
			// download(false), as a first tap does; only the resume tap passes true.
			view.fileManager.download(false);
			return;
		}
		File file = pair.second;
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String type = dot < 0 ? null
				: MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		// NEW_TASK allows starting from a non-activity context, and the read grant lets the
		// viewing app read the file URI.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			view.getContext().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// With no app for the type, a toast is shown instead of letting the exception escape.
			ToastUtils.display(view.getContext(), R.string.im_chat_file_no_app_to_open);
		}
	}
}
