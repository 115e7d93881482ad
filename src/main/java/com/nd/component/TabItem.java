/*
 * Describes one tab of the main container: its label, images, resolved page, the URI it came from,
 * and whether tapping it should switch tabs. Each instance gets a random UUID at construction, so
 * getKey differs even between two tabs showing the same page class. getBundle lazily converts the
 * page's parameters into a Bundle and caches it.
 */
package com.nd.component;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

/**
 * 页面TAB的信息类
 */
public final class TabItem {
	/**
	 * 页面接口
	 */
	private PageWrapper page;
	/**
	 * 显示信息
	 */
	private String text;
	/**
	 * 显示的内容图片
	 */
	private String image;
	/**
	 * 显示内容选中的图片
	 */
	private String imageSelected;
	
	/**
	 * Cached result of getBundle; stays null while the page has no parameters.
	 */
	private Bundle bundle;
	
	/**
	 * 页面的路径
	 */
	private PageUri uri;

	/**
	 * 标记当前元素唯一性的ID
	 */
	private String uuid = null;

	private boolean notSwitchTab;

	public TabItem(){
		super();
		uuid = UUID.randomUUID().toString();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 获取实例对应参数的bundle
	 */
	public Bundle getBundle() {
		// Without a page, returns null. The first call that finds parameters copies them into the
		// cached Bundle, so later changes to the page's map are not reflected. An empty or null
		// map leaves the cache null, and the map is read again on the next call.
		if (page == null) {
			return null;
		}
		if (bundle != null) {
			return bundle;
		}
		HashMap<String, String> map = page.getParam();
		if (map != null && map.size() > 0) {
			bundle = new Bundle();
			Set<String> set = map.keySet();
			for (String key : set) {
				bundle.putString(key, map.get(key));
			}
		}
		return bundle;
	}

	/**
	 * 获取实例对应的页面信息
	 */
	public PageWrapper getPage() {
		return page;
	}

	/**
	 * 设置页面的实例信息
	 */
	public void setPage(PageWrapper page) {
		this.page = page;
	}

	/**
	 * 显示的文本消息
	 */
	public String getText() {
		return text;
	}

	/**
	 * 显示的文本消息
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * 获取Page对应的Class路径
	 */
	public String getClassName() {
		if (page != null) {
			return page.getClassName();
		}
		return null;
	}

	/**
	 * 显示选中时的图片
	 */
	public String getImageSelected() {
		return imageSelected;
	}

	/**
	 * 显示选中时的图片
	 */
	public void setImageSelected(String imageSelected) {
		this.imageSelected = imageSelected;
	}

	/**
	 * 获取需要显示的图片信息
	 */
	public String getImage() {
		return image;
	}

	/**
	 * 设置需要显示图片
	 */
	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * 获取页面名称，没有路径时返回空字符串
	 */
	public String getPageName() {
		if (uri != null) {
			return uri.getPageName();
		}
		return "";
	}
	
	public PageUri getUri() {
		return uri;
	}

	public void setUri(PageUri uri) {
		this.uri = uri;
	}

	public String getUuid() {
		return uuid;
	}
	
	/**
	 * 获取当前类的唯一标识
	 */
	public String getKey() {
		
		// Example: page class com.a.B with uuid u gives "com.a.B==u"; with no page, the key is
		// "null==u".
		return getClassName() + "==" + getUuid();
	}
	
	/**
	 * 判断当前元素是否需要进行Tab切换操作，true，则不需要
	 */
	public boolean isNotSwitchTab(){
		return this.notSwitchTab;
	}
	
	/**
	 * 设定是否需要进行Tab切换
	 */
	public void setNotSwitchTab(boolean notSwitchTab){
		this.notSwitchTab = notSwitchTab;
	}
	
}
