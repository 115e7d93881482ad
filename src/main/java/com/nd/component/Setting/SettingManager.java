/*
 * Loads and holds the settings screen configuration parsed from the asset file
 * app_factory/zh-CN/config/setting.json. getInstance lazily creates one shared instance while
 * holding the lock on the SettingRegistry class object, the same monitor SettingRegistry uses.
 * loadConfig must run before getConfig returns anything, which SettingActivity does in onCreate.
 */
package com.nd.component.Setting;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.List;

public class SettingManager {

	private volatile static SettingManager instance;

	private SettingConfig config;

	public SettingManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static SettingManager getInstance() {
		synchronized (SettingRegistry.class) {
			if (instance == null) {
				instance = new SettingManager();
			}
		}
		
		return instance;
	}
	
	public SettingConfig getConfig(){
		return this.config;
	}

	/**
	 * Returns false and logs when reading or parsing throws; config then keeps its previous value,
	 * because it is assigned only after json2pojo returns.
	 */
	public boolean loadConfig(){
		boolean result = true;

		String content = JsonFileUtils.getJosnFromFile(AppFactory.instance().getApplicationContext(),
				"app_factory/zh-CN/config/setting.json");

		try{
			if(content != null){
				content = content.trim();
			}

			this.config = JsonUtils.json2pojo(content, SettingConfig.class);
		}catch(Exception e){
			result = false;
			LogHandler.e("Appfactory", "读取 " + "app_factory/config/setting.json 失败，请检查文件是否存在并且符合json语法"
					+ e.getMessage());
		}

		return result;
	}
	
	/**
	 * Jackson target whose public fields match the top-level property and items keys of the file.
	 */
	public static class SettingConfig {
		public ConfigProperty property;
		
		public List<ConfigSettingItem> items;
		
		public SettingConfig(){
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
