/*
 * Shows the selected contacts as a row of avatar images inside a container and scrolls a
 * HorizontalScrollView toward the end. init must run before the add, remove and scroll methods,
 * which use the container, context and handler it stores. Views are tracked by uid in a map, and
 * release drops every reference.
 */
package com.nd.android.mycontact.util;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.nd.android.mycontact.R;
import com.nd.contentService.AvatarManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

/**
 * 底部选择联系人栏的内容显示类
 *
 */
public class AvatarBar {

	/**
	 * Maps each uid to the avatar view added for it. scrollToEnd counts its entries.
	 */
	private HashMap<Long, ImageView> avatarViews = new HashMap<Long, ImageView>();
	private ViewGroup container;
	private Context context;
	private Handler handler;
	HorizontalScrollView scrollView;
	
	public AvatarBar() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void init(Context ctx, ViewGroup cont, HorizontalScrollView scrollView) {
		context = ctx;
		container = cont;
		this.scrollView = scrollView;
		handler = new Handler();
	}

	public void clear() {
		// Empties only the uid map; views already in the container stay on screen.
		avatarViews.clear();
	}

	public void removeAll() {
		// Removes the views from the container but leaves the uid map untouched.
		container.removeAllViews();
	}

	public void addAvatar(long uid, View.OnClickListener listener) {
		ImageView imgView = createAvatarView();

		avatarViews.put(uid, imgView);

		container.addView(imgView);
		AvatarManager.displayAvatar(uid, imgView);
		
		imgView.setOnClickListener(listener);
		
		scrollToEnd();
	}

	public void removeAvatar(long uid) {
		try {
			ImageView avatorView = avatarViews.get(uid);
			if (avatorView != null) {
				container.removeView(avatorView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ImageView createAvatarView() {
		// Inflated with the container as parent for layout params but not attached; addAvatar
		// attaches it.
		return (ImageView) LayoutInflater.from(context).inflate(R.layout.tree_bottom_content_avatar, container, false);
	}

	public void scrollToEnd() {
		// Scrolling happens only once more than three avatars are tracked. The ScrollDownRunnable
		// is posted after 200 ms.
		if (scrollView != null && avatarViews.size() > 3) {
			handler.postDelayed(new ScrollDownRunnable(this), 200);
		}
	}

	/**
	 * After release, init has to be called again before any method that uses the container or
	 * handler.
	 */
	public void release() {
		context = null;
		container = null;
		scrollView = null;
		handler = null;
		avatarViews.clear();
	}
	
}
