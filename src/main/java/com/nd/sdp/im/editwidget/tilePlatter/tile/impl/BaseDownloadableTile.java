/*
 * Base for removable tiles backed by a remote file named by a dentry ID, each acting as its own
 * Downloadable for FileTransmitter. A click checks whether the local file at folder plus name
 * exists and dispatches to one of two hooks that subclasses override. The download stream reports
 * its start on the main thread, runs the transmitter's download on the IO scheduler, and forwards
 * progress, errors and completion to the ITileViewDownloadProgress view that setView requires.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.editwidget.filetransmit.Downloadable;
import com.nd.sdp.im.editwidget.filetransmit.FileTransmitter;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileView;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.ITileViewDownloadProgress;
import com.nd.sdp.im.editwidget.utils.StackTraceLogger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public abstract class BaseDownloadableTile extends BaseRemovableTile implements Downloadable {
	protected String mDentryID = "";
	/**
	 * Public and mutable; BaseIMImageTile reassigns it to redirect getPath and the upload to a
	 * compressed copy.
	 */
	public String mFolderName = "";
	/**
	 * Folder, name, size and MD5 start empty or zero here, so getPath returns "" until they are
	 * set.
	 */
	protected String mFileName = "";
	protected long mFileSize = 0;
	protected String mMd5 = "";

	public BaseDownloadableTile(@NonNull Context context, @NonNull IPlatter platter) {
		super(context, platter);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public BaseDownloadableTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String dentryID) {
		super(context, platter);
		// Constructors taking a dentry ID reject an empty one; the others leave it empty, so
		// getDownloadUrl returns "".
		mDentryID = ParamUtils.checkStringNotEmpty(dentryID, "BaseDownloadableTile Can not work with empty dentry id");
	}

	public BaseDownloadableTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull ITileRemovedListener removedListener) {
		super(context, platter, removedListener);
	}

	public BaseDownloadableTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String dentryID, @NonNull ITileRemovedListener removedListener) {
		super(context, platter, removedListener);
		mDentryID = ParamUtils.checkStringNotEmpty(dentryID, "BaseDownloadableTile Can not work with empty dentry id");
	}

	@Override
	public void setView(ITileView view) {
		if (!(view instanceof ITileViewDownloadProgress)) {
			throw new IllegalArgumentException("Downloadable Tile Must work with ITileViewDownloadProgress");
		}
		super.setView(view);
	}


	public String getPath() {
		return (!TextUtils.isEmpty(getStoreFolder()) && !TextUtils.isEmpty(getStoreName())) ?
				getStoreFolder() + File.separator + getStoreName() : "";
	}

	/**
	 * 这里只做准备文件的部分
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {

		// An empty path counts as a missing file, so a tile without folder and name always goes to
		// procClickOnNotExistFile.
		File destFile = TextUtils.isEmpty(getPath()) ? null : new File(getPath());

		if (destFile != null && destFile.exists()) {
			procClickOnExistFile(getPath());
		} else {
			procClickOnNotExistFile();
		}
	}

	/**
	 * 在Tile的文件存在时需要执行的动作
	 * override这个函数指定Tile文件存在时候需要进行的动作
	 * 如想要弹出一个Dialog显示详细信息
	 */
	protected void procClickOnExistFile(String path) {

	}


	protected void procFileDownloadCompleted() {

	}

	/**
	 * 当Tile所对应的文件不存在时所执行的动作
	 * Override本函数实现个性化的需求
	 * 如在下载完成后执行打开文件的操作.
	 */
	protected void procClickOnNotExistFile() {

	}

	@Override
	public Observable<CSSession> getDownloadSessionObservable() {
		// No session is supplied; a single null is emitted.
		return Observable.just((CSSession) null);
	}

	@Override
	public Observable<DownloadProgress> getDownloadObservable(@NonNull Context context) {
		// This first stage emits nothing; it only calls onDownloadStart and completes, after which
		// concatWith subscribes the transfer, which runs on the IO scheduler with its progress,
		// error and completion callbacks delivered on the main thread.
		return Observable.create(new Observable.OnSubscribe<DownloadProgress>() {
			@Override
			public void call(Subscriber<? super DownloadProgress> subscriber) {
				BaseDownloadableTile.this.onDownloadStart();
				subscriber.onCompleted();
			}
		}).subscribeOn(AndroidSchedulers.mainThread()).
				concatWith(FileTransmitter.INSTANCE.download(this, context).
						subscribeOn(rx.schedulers.Schedulers.io()).
						observeOn(AndroidSchedulers.mainThread()).
						doOnNext(new Action1<DownloadProgress>() {
							@Override
							public void call(DownloadProgress progress) {
								BaseDownloadableTile.this.onDownloadProgress(progress);
							}
						}).
						doOnError(new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								// Logs the current call stack before passing the error to the
								// view.
								StackTraceLogger.logCallStack();
								BaseDownloadableTile.this.onDownloadError(throwable);
							}
						}).
						doOnCompleted(new Action0() {
							@Override
							public void call() {
								BaseDownloadableTile.this.onDownloadCompleted();
							}
						}));
	}

	@Override
	public String getDownloadUrl() {
		// A dentry ID such as "abc" gives the full-file URL with no range or size arguments; an
		// empty ID gives "".
		return TextUtils.isEmpty(mDentryID) ? "" :
				CsManager.getDownCsUrlByRange(mDentryID, null, null, null, null, null, null);
	}

	@Override
	public long getSize() {
		return mFileSize;
	}

	@Override
	public String getStoreFolder() {
		return mFolderName;
	}

	@Override
	public String getStoreName() {
		return mFileName;
	}

	@Override
	public String getMD5() {
		return mMd5;
	}

	public String getDentryID() {
		return mDentryID;
	}


	protected void onDownloadStart() {
		((ITileViewDownloadProgress) mView).onDownloadStart();
	}

	protected void onDownloadProgress(DownloadProgress p) {
		// Skips the update when no view is attached or the item is null.
		if (getView() == null || p == null) {
			return;
		}

		((ITileViewDownloadProgress) mView).onDownloadProgress(p.getProgress());
	}

	protected void onDownloadCompleted() {
		if (getView() == null) {
			return;
		}
		// The subclass hook runs before the view is told, and only when a view is attached.
		procFileDownloadCompleted();
		((ITileViewDownloadProgress) getView()).onDownloadCompleted();
	}

	protected void onDownloadError(Throwable throwable) {
		if (getView() == null) {
			return;
		}
		((ITileViewDownloadProgress) getView()).onDownloadError(throwable);
	}


}
