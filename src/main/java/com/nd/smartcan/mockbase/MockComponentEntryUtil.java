/*
 * Keeps a static language-to-entries map seeded with one main_component entry under zh-CN. A
 * lazily created singleton tracks a current language, which serves as the key for every read and
 * write.
 */
package com.nd.smartcan.mockbase;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.HandlerEventInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MockComponentEntryUtil {

    private static volatile MockComponentEntryUtil mManager;
    /**
     * Static and shared by every instance; each constructor call replaces the zh-CN list with a
     * fresh default one.
     */
    public static HashMap<String, List<ComponentEntry>> componentEntryMap = new HashMap<String, List<ComponentEntry>>();
    /**
     * Starts as zh-CN, the key the constructor seeds.
     */
    private String mtLanguage = "zh-CN";
    public MockComponentEntryUtil(){
        List<ComponentEntry> entries = new ArrayList<>();
        HashMap<String, String> config = new HashMap<>();
        config.put("updataGapMinute", " ");
        config.put("allow_check_update", "true");
        config.put("is_open_self_tab", "false");
        config.put("tabbar_item_selected_text_color", "");
        config.put("tabbar_item_text_color", "");
        config.put("tabbar_background_color", "");
        config.put("tabbar_background_image_android", "");
        config.put("tabbar_background_image_ios", "");
        config.put("default_tab_index", "0");
        config.put("dont_remind_update_interval", "0");
        config.put("is_show_tab", "");
        config.put("bonree_app_key_ios", "YOUR_BONREE_APP_KEY_IOS");
        config.put("bonree_app_key_android", "YOUR_BONREE_APP_KEY_ANDROID");
        ArrayList<HandlerEventInfo> infos = new ArrayList<>();
        entries.add(new ComponentEntry("com.nd.smartcan.appfactory", "main_component", "com.nd.component.MainComponent", null, null, infos, config));
        componentEntryMap.put(mtLanguage, entries);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The volatile field plus the second null check inside the lock keep two threads from both
     * constructing and reseeding the map.
     */
    public static MockComponentEntryUtil instance(){
        if (mManager == null){
            synchronized (MockComponentEntryUtil.class){
                if (mManager == null){
                    mManager = new MockComponentEntryUtil();
                }
            }
        }
        return mManager;
    }

    public List<ComponentEntry> getComponentEntryList(){
        // Returns null when no list is stored for the current language.
        return componentEntryMap.get(mtLanguage);
    }
    public void setLanguage(String language){
        if (!TextUtils.isEmpty(language)){
            mtLanguage = language;
        }
    }
    public void setComponentEntryList(List<ComponentEntry> entryList){
        // Null or empty lists are ignored, keeping the previous list.
        if (entryList != null && !entryList.isEmpty()){
            componentEntryMap.remove(mtLanguage);
            componentEntryMap.put(mtLanguage, entryList);
        }
    }

    public void addComponentEntry(ComponentEntry entry){
        if (entry != null){
            List<ComponentEntry> temp = componentEntryMap.get(mtLanguage);
            // Appends in place. If the current language has no list, for example after
            // setLanguage("en") with nothing set for en, the entry is dropped.
            if (temp != null){
                temp.add(entry);
            }
        }
    }
}
