/*
 * Base for IM image tiles that show an image from the remote store or from a local file and upload
 * a compressed copy. A click opens a one-image photo viewer with the full remote image when a
 * dentry ID is set, otherwise with the local file. An upload looks for a compressed file under the
 * folder and name the subclass supplies. If that file exists the tile points its folder there and
 * uploads; otherwise it first scales the local image into that path and then continues with the
 * inherited upload.
 */
package com.nd.sdp.im.editwidget.tilePlatter.tile.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;
import com.nd.sdp.im.editwidget.tilePlatter.platter.IPlatter;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tileView.impl.BaseIMImageTileView;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 基于IM业务的可传承图片Tile基类
 */
public abstract class BaseIMImageTile extends BaseAffixThumbTile {

	public BaseIMImageTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File thumbFile) {
		super(context, platter, thumbFile);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public BaseIMImageTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull File thumbFile, @NonNull ITileRemovedListener removedListener) {
		super(context, platter, thumbFile, removedListener);
	}

	public BaseIMImageTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String dentryID, int size) {
		super(context, platter, dentryID, size);
	}

	public BaseIMImageTile(@NonNull Context context, @NonNull IPlatter platter, @NonNull String dentryID, int size, @NonNull ITileRemovedListener removedListener) {
		super(context, platter, dentryID, size, removedListener);
	}

	/**
	 * 用户点击了本地文件
	 * 本处置空
	 *
	 * @param filePath
	 */
	@Override
	protected void procClickOnExistFile(String filePath) {
	}

	@Override
	protected void procFileDownloadCompleted() {

	}

	/**
	 * 点击动作执行时
	 * 这里执行打开图片的动作
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {

		// Assumes the attached view is a BaseIMImageTileView; its thumbnail view is handed to the
		// photo viewer.
		ImageView imageView = ((BaseIMImageTileView) getView()).getThumbView();

		// A set dentry ID wins over any local file; an empty full URL makes the click do nothing.
		if (!TextUtils.isEmpty(getDentryID())) {
			String url = getFullImageUrl();
			if (!TextUtils.isEmpty(url)) {
				openCsImageFile(url, imageView);
			}
		} else {
			// Without a dentry ID the local path is opened; it is empty when folder or name is
			// unset.
			openLocalImageFile(getPath(), imageView);

		}
	}

	/**
	 * 获取Full URL会使得本类的子类在已知自身尺寸的情况下能够更方便的计算出图片尺寸
	 * @return
	 */
	protected abstract String getFullImageUrl();

	/**
	 * 打开cs文件
	 *
	 * @param origUrl
	 * @param thumbimg
	 */
	protected void openCsImageFile(String origUrl, ImageView thumbimg) {

		// The local thumbnail path serves as the preview while the full image loads from origUrl.
		PicInfo currentinfo = PicInfo.newBuilder()
				.previewUrl(getThumbFile().getPath())
				.url(origUrl).build();

		openImageViewer(currentinfo, new Callback() {
			@Override
			public View onGetImageThumbnail(Info info) {
				// The viewer gets this tile's thumbnail view as the thumbnail for its single
				// image.
				return thumbimg;//返回指定的视图
			}
		});
	}

	/**
	 * 打开Image 的函数
	 *
	 * @param info
	 * @param callback
	 */
	protected void openImageViewer(Info info, Callback callback) {
		// The viewer always receives a list of exactly one image.
		List<Info> list = new ArrayList<>();
		list.add(info);

		PhotoViewOptions option = new PhotoViewOptions.Builder()
				.callback(callback)
				.build();

		PhotoViewPagerManager
				.startView(StyleUtils.contextThemeWrapperToActivity(getContext()), list, option);
	}

	/**
	 * 打开LocalImage文件 不需要缩略图的
	 *
	 * @param filepath
	 * @param thumbimg
	 */
	protected void openLocalImageFile(String filepath, ImageView thumbimg) {
		// Wraps the plain path in the file scheme so the image loader can read it, and uses it as
		// preview, original and display URL alike.
		String localImageUrl = ImageDownloader.Scheme.FILE.wrap(filepath);
		PicInfo info = PicInfo.newBuilder().previewUrl(localImageUrl)
				.origUrl(localImageUrl)
				.url(localImageUrl).build();

		openImageViewer(info, new Callback() {
			@Override
			public View onGetImageThumbnail(Info info) {
				return thumbimg;//返回指定的视图
			}
		});
	}

	/**
	 * 上传
	 * 本处会将图片压缩放到指定的区域
	 *
	 * @param context
	 * @return
	 */
	@Override
	public Observable<UploadProgress> getUploadObservable(@NonNull Context context) {

		Observable<UploadProgress> uploadable = null;

		// A missing file name fails the stream at once, before any compression.
		if (TextUtils.isEmpty(getStoreName())) {
			uploadable = Observable.error(new RuntimeException("file name unset while upload image tile"));
		} else {
			// Folder "/c" and name "x.jpg" give "/c/x.jpg".
			String compressFilePath = getCompressImageFolder() + File.separator + getCompressImageFileName();
			File file = new File(compressFilePath);
			if (file.exists()) {
				// Only the folder is switched; the file name stays mFileName, and the change stays
				// on the tile after this call.
				mFolderName = getCompressImageFolder();
				uploadable = super.getUploadObservable(context);
			} else {
				// No compressed copy yet, so compression runs first inside the returned stream.
				uploadable = getCompressAndUplaodObservable(compressFilePath, context);
			}
		}

		return uploadable;
	}

	/**
	 * 创建出 一个 隐藏的 先压缩再上传操作的 子Observable 用来代替超类的上传 阶段
	 * 达到向超类隐藏接口的目的.
	 *
	 * @param filePath
	 * @param context
	 * @return
	 */
	protected Observable<UploadProgress> getCompressAndUplaodObservable(@NonNull final String filePath, @NonNull Context context) {
		return Observable.create(new Observable.OnSubscribe<UploadProgress>() {
			@Override
			public void call(Subscriber<? super UploadProgress> subscriber) {
				// Progress -1 is emitted once compression has been attempted, ahead of the
				// inherited upload's items.
				UploadProgress progress = new UploadProgress();
				progress.setProgress(-1);
				try {
					// Scales the file at the current getPath into filePath; the folder is switched
					// only if the output file then exists.
					Utils.scaleImage(BaseIMImageTile.this.getContext(), BaseIMImageTile.this.getPath(), filePath);
					if (new File(filePath).exists()) {
						BaseIMImageTile.this.mFolderName = BaseIMImageTile.this.getCompressImageFolder();
					}
				} catch (Exception e) {
					// A failed scale is only logged; the stream still emits and completes, so the
					// inherited upload runs with the folder unchanged.
					e.printStackTrace();
				}
				subscriber.onNext(progress);
				subscriber.onCompleted();
			}
		}).concatWith(BaseIMImageTile.super.getUploadObservable(context));
	}



	/**
	 * 取得压缩图片的基本文件夹
	 * @return
	 */
	protected abstract String getCompressImageFolder();

	/**
	 *  取得压缩图片文件名称
	 * @return
	 */
	protected abstract String getCompressImageFileName();


}
