/*
 * Stores SettingInfo objects in the "PERSONAL_INFO_CACHE" ObjectCache. Writes remove the old entry
 * before putting the new one. The remind lookup builds its key from the user's timestamp and the
 * session's package id, and falls back to a default that has reminding on.
 */
package com.nd.hy.android.hermes.assist.cache;

import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.AssistSession;
import com.nd.hy.android.hermes.assist.model.SettingInfo;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;

public class SettingInfoCache {

    private static final ObjectCache<String, SettingInfo> cache = new ObjectCache<>(AppContext2.getContext(),
            "PERSONAL_INFO_CACHE", SettingInfo.class);

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 新增或覆盖
     */
    public static void putSettings(String key, SettingInfo settingInfo) {
        cache.remove(key);
        cache.put(key, settingInfo);
    }

    public static SettingInfo getSettings(String key) {
        // A null key returns null without touching the cache.
        if (cache == null || key == null) {
            return null;
        }
        return cache.get(key);
    }

    public static SettingInfo getRemindSettings() {
        // For timestamp 170 and package id 3, the key is "CACHE_IS_REMIDE_LIVE1703".
        SettingInfo item = cache.get("CACHE_IS_REMIDE_LIVE" + buildCacheKey());

        if (item == null) {
            // The default is returned but not stored, so each miss builds a new object.
            item = new SettingInfo();
            item.setRemind(true);
        }
        return item;
    }

    /**
     * 创建key
     */
    private static String buildCacheKey() {
        // Joins the two numbers as text with no separator.
        return AssistModule.INSTANCE.getUserState().getTimestamp()
        + "" + AssistSession.getInstance().getPackageId();
    }

}
