package com.nd.smartcan.selfimageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.selfimageloader.core.CsDisplayImageOptions;
import com.nd.smartcan.selfimageloader.core.CsImageLoaderConfiguration;
import com.nd.smartcan.selfimageloader.core.CsImageLoadingListener;
import com.nd.smartcan.selfimageloader.core.CsTargetImageSize;
import com.nd.smartcan.selfimageloader.core.ICsImageLoader;
import com.nd.smartcan.selfimageloader.core.ICsImageLoaderImp;
import com.nd.smartcan.selfimageloader.core.ICsManager;

import java.io.File;

/**
 * Facade whose calls all forward to ICsImageLoaderImp. That delegate is only assigned in the
 * constructor, so the null-check fallbacks return false or null only if that changes.
 */
public final class CsImageLoader {

	public static final String TAG = CsImageLoader.class.getSimpleName();
	private static volatile CsImageLoader instance;

	/** {@link ICsImageLoaderImp} */
	private ICsImageLoader mICsImageLoader = null;

	/**
	 * Only stored and returned here. Inside setICsManager the parameter shadows this field, hence
	 * the this qualifier.
	 */
	private ICsManager ICsManager = null;

	/**
	 * Creates the loader backed by {@link ICsImageLoaderImp}
	 */
	protected CsImageLoader() {
		// The class is final, so the protected constructor gives package access only. Other code
		// goes through getInstance.
		this.mICsImageLoader = new ICsImageLoaderImp();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns a inteface ICsManager
	 * 
	 * @return a implement of ICsManager
	 */
	public ICsManager getICsManager() {
		return ICsManager;
	}

	/**
	 * Set a ICsManager Implement
	 */
	public void setICsManager(ICsManager ICsManager) {
		this.ICsManager = ICsManager;
	}

	/**
	 * Returns a imageLoader Instance
	 */
	public static CsImageLoader getInstance() {

		// Double-checked locking. It depends on instance being volatile.
		if (instance == null) {
			synchronized (CsImageLoader.class) {
				if (instance == null) {
					instance = new CsImageLoader();
				}
			}
		}
		return instance;
	}

	/**
	 * Initializes {@link CsImageLoader imageLoader} instance in currently
	 * specified configuration
	 */
	public synchronized void init(CsImageLoaderConfiguration configuration) {
		// Serialized on this instance, but every call is passed on. This class does not check
		// isInited first.
		if (this.mICsImageLoader != null) {
			this.mICsImageLoader.init(configuration);
		}
	}

	/** Returns <b>true</b> - if {@link CsImageLoader} is initialized */
	public boolean isInited() {

		if (this.mICsImageLoader != null) {
			return this.mICsImageLoader.isInited();
		}
		return false;
	}

	/** load the image into imageView */
	public void displayImage(String uri, ImageView imageView,
			CsDisplayImageOptions options, CsImageLoadingListener listener) {

		if (this.mICsImageLoader != null) {
			this.mICsImageLoader.displayImage(uri, imageView, options, listener);
		}
	}

	/** load the image */
	public void loadImage(String uri, CsImageLoadingListener listener) {

		if (this.mICsImageLoader != null) {
			this.mICsImageLoader.loadImage(uri, listener);
		}
	}

	/** load the image */
	public void loadImage(String uri, CsDisplayImageOptions options,
			CsImageLoadingListener listener) {

		if (this.mICsImageLoader != null) {
			this.mICsImageLoader.loadImage(uri, options, listener);
		}
	}

	/** load the image synchronously */
	public Bitmap loadImageSync(String uri, CsTargetImageSize targetImageSize,
			CsDisplayImageOptions options) {

		if (this.mICsImageLoader != null) {
			return this.mICsImageLoader.loadImageSync(uri, targetImageSize, options);
		}
		return null;
	}

	/** remove the one caches with the uri */
	public boolean removeFromMemCache(String uri) {

		if (this.mICsImageLoader != null) {
			return this.mICsImageLoader.removeFromMemCache(uri);
		}
		return false;
	}

	/** remove the one caches with the uri */
	public boolean removeFromDiscCache(String uri, CsDisplayImageOptions options) {

		if (this.mICsImageLoader != null) {
			return this.mICsImageLoader.removeFromDiscCache(uri, options);
		}
		return false;
	}

	/** 计算保存文件地址 */
	public File getDiscCacheFile(String uri, CsDisplayImageOptions imageOptions) {
		if (this.mICsImageLoader != null) {
			return this.mICsImageLoader.getDiscCacheFile(uri, imageOptions);
		}
		return null;
	}
}
