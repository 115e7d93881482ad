/*
 * Holds what is needed to upload or download one thumbnail: a local folder and name with size and
 * MD5 for upload, or a dentry ID plus an optional pixel size for download. An instance is built
 * either from an existing local file or from a dentry ID. It passes itself to
 * FileTransmitter.INSTANCE, which reads these getters through the Downloadable and Uploadable
 * interfaces. An upload first computes the MD5 if none is set and then chains the transmitter's
 * upload. The session observables and the owning tile are transient, so after deserialization they
 * are null and the session getters fall back to a single null session.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.editwidget.filetransmit.Downloadable;
import com.nd.sdp.im.editwidget.filetransmit.FileTransmitter;
import com.nd.sdp.im.editwidget.filetransmit.Uploadable;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTransmittableTile;
import com.nd.sdp.im.editwidget.utils.FileMd5Helper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.io.File;
import java.io.Serializable;

import rx.Observable;
import rx.Subscriber;

/**
 * 缩略图
 * 用来保存上传时所需内容和下载时候所需内容
 */
public class ThumbFile implements Downloadable, Uploadable, Serializable {
	/**
	 * Empty until the upload stream hashes the file or setMd5 is called; a non-empty value makes
	 * the upload skip hashing.
	 */
	private String md5 = "";
	/**
	 * Byte length captured in initWithFile; stays 0 for instances built from a dentry ID.
	 */
	private long size = 0;
	private String storeFolder = "";
	private String storeName = "";


	/**
	 * Remote ID used to build download URLs; empty for instances built from a local file until
	 * setDentryID fills it.
	 */
	private String dentryId = "";

	private transient Observable<CSSession> downloadSessionObservable = null;
	private transient Observable<CSSession> uploadSessionObservable = null;

	protected transient ITile mTile = null;
	/**
	 * Requested thumbnail size for the download URL; 0 or less means the URL is built without a
	 * size.
	 */
	private int thumbSize = 0;

	private int scope = CSScope.Public.getValue();

	public ThumbFile(@NonNull BaseTransmittableTile tile, @NonNull File thumbFile) {
		setTile(tile);
		initWithFile(thumbFile);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ThumbFile(@NonNull BaseTransmittableTile tile, @NonNull String dentryId) {
		setTile(tile);
		initWithDentryID(dentryId);
	}

	/**
	 * 用于传承的方式初始化
	 * @param dentryID
	 */
	public ThumbFile(@NonNull BaseTransmittableTile tile, @NonNull String dentryID, int size) {
		setTile(tile);
		// Zero is rejected as well as negatives, so this constructor always yields a sized
		// download URL.
		if (size <= 0) {
			throw new IllegalArgumentException("ThumbSize can not less then 0");
		}
		initWithDentryID(dentryID, size);
	}

	public void initWithFile(@NonNull File file) {
		ParamUtils.checkFileExist(file, "File Must be Exist");
		// Folder and name are stored separately and rejoined by getPath; size is the length at
		// this moment and is not refreshed later.
		storeFolder = file.getParentFile().getAbsolutePath();
		storeName = file.getName();
		size = file.length();
	}

	public void initWithDentryID(@NonNull String dentryId) {
		this.dentryId = ParamUtils.checkStringNotEmpty(dentryId, "DentryID can not be empty");
	}

	public void initWithDentryID(@NonNull String dentryId, int width) {
		this.dentryId = ParamUtils.checkStringNotEmpty(dentryId, "DentryID can not be empty");
		thumbSize = width;
	}

	public void setTile(ITile tile) {
		this.mTile = tile;
	}

	@Override
	public Observable<CSSession> getDownloadSessionObservable() {
		// With no session set, a single null session is emitted so callers can still chain on it.
		return (null == downloadSessionObservable) ? Observable.just((CSSession) null) : downloadSessionObservable;
	}


	public void setDownloadSessionObservable(
			Observable<CSSession> downloadSessionObservable) {
		this.downloadSessionObservable = downloadSessionObservable;
	}

	public void setUploadSessionObservable(
			Observable<CSSession> uploadSessionObservable) {
		this.uploadSessionObservable = uploadSessionObservable;
	}

	@Override
	public Observable<CSSession> getUploadSessionObservable() {
		return (null == uploadSessionObservable) ? Observable.just((CSSession) null) : uploadSessionObservable;
	}



	/**
	 * 获取下载的工作
	 * @return
	 * @param context
	 */
	@Override
	public Observable<DownloadProgress> getDownloadObservable(Context context) {
		return FileTransmitter.INSTANCE.download(this, context);
	}

	public String getPath() {
		// Joins folder and name only when both are non-empty, e.g. "/sd/thumb" and "a.jpg" give
		// "/sd/thumb/a.jpg"; otherwise returns an empty string.
		return (!TextUtils.isEmpty(getStoreFolder()) && !TextUtils.isEmpty(getStoreName())) ?
				getStoreFolder() + File.separator + getStoreName() : "";
	}

	@Override
	public String getDentryID() {
		return dentryId;
	}

	@Override
	public String getDownloadUrl() {
		String url = "";
		// With thumbSize 240 the size argument is "240"; with 0 no size is passed; an empty dentry
		// ID yields an empty URL.
		if (!TextUtils.isEmpty(dentryId)) {
			if (thumbSize <= 0) {
				url = CsManager.getDownCsUrlByRange(dentryId, null, null, null, null, null, null);
			} else {
				url = CsManager.getDownCsUrlByRange(dentryId, null, null, String.valueOf(thumbSize), null, null, null);
			}
		}
		return url;
	}

	public static String makeDownloadThumbUrl(String dentryID, String thumbSize) {
		return CsManager.getDownCsUrlByRange(dentryID, null, null, thumbSize, null, null, null);
	}


	@Override
	public void setDentryID(String dentryID) {
		// Unlike initWithDentryID, no emptiness check is made here.
		this.dentryId = dentryID;
	}


	@Override
	public Observable<UploadProgress> getUploadObservable(Context context) {

		// A null context fails the returned stream rather than throwing from this method.
		if (context == null) {
			return Observable.error(new RuntimeException("Upload need a not null Context"));
		}
		/**
		 * 计算文件MD5
		 */
		return Observable.create(new Observable.OnSubscribe<UploadProgress>() {
			@Override
			public void call(Subscriber<? super UploadProgress> subscriber) {
				// Checked at subscription time, so folder and name set after this method returns
				// are still used.
				if (TextUtils.isEmpty(getStoreFolder()) || TextUtils.isEmpty(getStoreName())) {
					subscriber.onError(new RuntimeException("Path Error"));
					return;
				}
				File sourceFile = new File(getPath());
				if (!sourceFile.exists()) {
					subscriber.onError(new RuntimeException("File not exist"));
					return;
				}

				UploadProgress progress = new UploadProgress();
				// The first item carries progress -1 with this ThumbFile as data, ahead of any
				// progress from the transmitter.
				progress.setProgress(-1);
				progress.setData(ThumbFile.this);

				// Hashing happens only once; a later upload of the same instance reuses the stored
				// MD5.
				if (TextUtils.isEmpty(ThumbFile.this.getMD5())) {
					try {
						ThumbFile.this.setMd5(FileMd5Helper.getMd5(sourceFile));
						subscriber.onNext(progress);
						subscriber.onCompleted();
					} catch (Exception e) {
						e.printStackTrace();
						// An error here ends the concatenated stream, so the transmitter's upload
						// is never subscribed.
						subscriber.onError(e);
					}
				} else {
					subscriber.onNext(progress);
					subscriber.onCompleted();
				}
			}
		}).concatWith(FileTransmitter.INSTANCE.upload(this, context));
	}

	public void setScope(int scope) {
		this.scope = scope;
	}

	@Override
	public int getScope() {
		return scope;
	}


	@Override
	public String getMD5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	@Override
	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	@Override
	public String getStoreFolder() {
		return storeFolder;
	}

	public void setStoreFolder(@NonNull String folderName) {
		this.storeFolder = folderName;
	}

	@Override
	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(@NonNull String storeName) {
		this.storeName = storeName;
	}

	public int getThumbSize() {
		return thumbSize;
	}

	public void setThumbSize(int thumbSize) {
		this.thumbSize = thumbSize;
	}

}
