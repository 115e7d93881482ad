/*
 * Process-wide registry that groups settings entries by group name, in first-seen order, for
 * SettingActivity to render. Callers clear it, register each entry, then read getItemsByGroup,
 * which returns the internal map itself rather than a copy. It also holds a ViewFactory reference
 * that SettingActivity reads for the header and footer; null there means the default exit button
 * is used.
 */
package com.nd.component.Setting;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SettingRegistry {

	private volatile static SettingRegistry instance;

	private Map<String, List<ConfigSettingItem>> itemsByGroup = new LinkedHashMap<String, List<ConfigSettingItem>>();

	private ViewFactory manager;

	private static final String TAG = SettingRegistry.class.getSimpleName();

	private SettingRegistry(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static SettingRegistry getInstance() {
		synchronized (SettingRegistry.class) {
			if (instance == null) {
				instance = new SettingRegistry();
			}
		}
		
		return instance;
	}
	
	public void clear(){
		itemsByGroup.clear();
	}

	/**
	 * Entries with the same group value share one list in registration order; a null group is a
	 * key of its own, since LinkedHashMap accepts null keys.
	 */
	public void register(ConfigSettingItem item){
		if(item == null) return;

		synchronized (SettingRegistry.class) {		
			List<ConfigSettingItem> groupList = itemsByGroup.get(item.getGroup());

			if(groupList == null){
				groupList = new ArrayList<ConfigSettingItem>();					
				itemsByGroup.put(item.getGroup(), groupList);
			}

			groupList.add(item);

			LogHandler.d(TAG, "register item");
		}
	}

	public ViewFactory getManager() {
		return manager;
	}

	public Map<String, List<ConfigSettingItem>> getItemsByGroup(){
		return this.itemsByGroup;
	}

	/**
	 * Supplies a custom view for the settings screen; returning null makes the footer fall back to
	 * the exit button.
	 */
	public static interface ViewFactory{
		public View createView(Context context);
	}
}
