/*
 * Builds one fixed, nested configuration tree and hands it back from createMap. The tree is made
 * of LinkedHashMap, ArrayList, String and a single Long. Every entry is written as a literal put
 * or add call in one method, so there is no input, no shared state and no required call order:
 * each call starts from an empty root and returns a brand-new tree. The top level holds 22 keys,
 * and platform sections, language settings and host entries sit under them as nested maps or
 * one-element lists. Several values that read as numbers or flags are stored as strings, so a
 * consumer must convert them itself.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Implements IJsonMapCreator through createMap only; the class has no fields, so one instance can
 * be reused or shared and will keep producing equal, independent trees.
 */
public class G_app_config implements IJsonMapCreator {

    /**
     * The no-argument constructor does no setup, and createMap can be called right after
     * construction and any number of times.
     */
    public G_app_config() {
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            // Boolean.FALSE is a field read rather than a constant expression, so the language
            // keeps this statement and its Hack class literal in the constructor; at run time the
            // value unboxes to false and nothing is printed.
            System.out.println(Hack.class);
        }
    }

    /**
     * Every value in the tree is stored as Object, so each step down must cast back to Map or
     * ArrayList, and those casts on erased generic types are unchecked. A cast is right only
     * because the container at that key or index was created with that type a few lines earlier.
     * Changing a value from a list to a map, for instance, means changing every cast path that
     * reaches through it, or a ClassCastException appears when createMap runs.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> createMap() {
        // The stack only holds the root: it is pushed once and never popped, so every stack.peek()
        // below returns the same root map. Each nested write walks down from that root with get
        // calls, so a child container has to be put or added before any line that writes into it;
        // if the order were swapped, get would return null and the cast-and-put would throw a
        // NullPointerException. List children are reached by index, so get(0) through get(6) under
        // language_list must follow the order of the add calls.
        Stack<Object> stack = new Stack<Object>();
        // LinkedHashMap keeps insertion order, so consumers iterating the result see keys in the
        // order of the put calls below, which run alphabetically from android to update_host. The
        // 22 is a sizing hint equal to the 22 top-level keys: with the default load factor of 0.75
        // the table rounds up to 32 buckets with a resize threshold of 24, so all 22 entries fit
        // without rehashing. Every nested container is sized the same way, to the entries later
        // written into it, such as 7 for language_list and 5 for the iOSUsageDescription map.
        stack.push(new LinkedHashMap<String, Object>(22));
        ((Map<String, Object>)stack.peek()).put("android", new ArrayList<Object>(1));
        ((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("android")).add(new LinkedHashMap<String, Object>(3));
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("android")).get(0)).put("android_lancher_icon", "");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("android")).get(0)).put("notice", "");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("android")).get(0)).put("versionMinSdk", "");
        ((Map<String, Object>)stack.peek()).put("appid", "");
        ((Map<String, Object>)stack.peek()).put("build_time", 1498635505852L);
        ((Map<String, Object>)stack.peek()).put("dns_enable", "true");
        ((Map<String, Object>)stack.peek()).put("env", "8");
        ((Map<String, Object>)stack.peek()).put("env_client", "preproduction");
        ((Map<String, Object>)stack.peek()).put("history_url", "https://svc01.example/");
        ((Map<String, Object>)stack.peek()).put("i18n", new LinkedHashMap<String, Object>(1));
        ((Map<String, Object>)((Map<String, Object>)stack.peek()).get("i18n")).put("zh-CN", "简体（大陆）");
        ((Map<String, Object>)stack.peek()).put("iOSUsageDescription", new ArrayList<Object>(1));
        ((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("iOSUsageDescription")).add(new LinkedHashMap<String, Object>(5));
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("iOSUsageDescription")).get(0)).put("NSCameraUsageDescription", "App需要您的同意，才能访问相机");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("iOSUsageDescription")).get(0)).put("NSLocationAlwaysUsageDescription", "可根据您的地理位置信息，提供精准服务");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("iOSUsageDescription")).get(0)).put("NSMicrophoneUsageDescription", "App需要您的同意，才能访问麦克风");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("iOSUsageDescription")).get(0)).put("NSPhotoLibraryUsageDescription", "App需要您的同意，才能访问相册");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("iOSUsageDescription")).get(0)).put("NSRemindersUsageDescription", "App需要您的同意，才能访问提醒事项");
        ((Map<String, Object>)stack.peek()).put("ios", new ArrayList<Object>(1));
        ((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("ios")).add(new LinkedHashMap<String, Object>(5));
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("ios")).get(0)).put("UIFileSharing", "");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("ios")).get(0)).put("ios_ats_arbitrary", "");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("ios")).get(0)).put("ios_standard_architecture", "");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("ios")).get(0)).put("pad", "");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("ios")).get(0)).put("versionMinSdk", "");
        ((Map<String, Object>)stack.peek()).put("label", "");
        ((Map<String, Object>)stack.peek()).put("language", new ArrayList<Object>(1));
        ((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language")).add(new LinkedHashMap<String, Object>(3));
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language")).get(0)).put("alias", new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language")).get(0)).get("alias")).put("android", "zh-CN");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language")).get(0)).get("alias")).put("ios", "zh-Hans");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language")).get(0)).put("display", "简体（大陆）");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language")).get(0)).put("name", "zh-CN");
        ((Map<String, Object>)stack.peek()).put("language_default", new LinkedHashMap<String, Object>(3));
        ((Map<String, Object>)((Map<String, Object>)stack.peek()).get("language_default")).put("chs", "zh-CN");
        ((Map<String, Object>)((Map<String, Object>)stack.peek()).get("language_default")).put("default", "zh-CN");
        ((Map<String, Object>)((Map<String, Object>)stack.peek()).get("language_default")).put("zh", "zh-CN");
        ((Map<String, Object>)stack.peek()).put("language_enable", new ArrayList<Object>(1));
        ((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_enable")).add("zh-CN");
        ((Map<String, Object>)stack.peek()).put("language_group", new ArrayList<Object>(1));
        ((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_group")).add(new ArrayList<Object>(1));
        ((ArrayList<Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_group")).get(0)).add("zh-CN");
        ((Map<String, Object>)stack.peek()).put("language_list", new ArrayList<Object>(7));
        ((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).add(new LinkedHashMap<String, Object>(3));
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(0)).put("alias", new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(0)).get("alias")).put("android", "en");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(0)).get("alias")).put("ios", "en");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(0)).put("display", "English");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(0)).put("name", "en");
        ((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).add(new LinkedHashMap<String, Object>(3));
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(1)).put("alias", new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(1)).get("alias")).put("android", "zh-CN");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(1)).get("alias")).put("ios", "zh-Hans");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(1)).put("display", "简体（大陆）");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(1)).put("name", "zh-CN");
        ((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).add(new LinkedHashMap<String, Object>(3));
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(2)).put("alias", new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(2)).get("alias")).put("android", "zh-HK");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(2)).get("alias")).put("ios", "zh-Hant-HK");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(2)).put("display", "繁体（香港）");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(2)).put("name", "zh-HK");
        ((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).add(new LinkedHashMap<String, Object>(3));
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(3)).put("alias", new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(3)).get("alias")).put("android", "zh-TW");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(3)).get("alias")).put("ios", "zh-Hant");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(3)).put("display", "繁体（台湾）");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(3)).put("name", "zh-TW");
        ((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).add(new LinkedHashMap<String, Object>(3));
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(4)).put("alias", new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(4)).get("alias")).put("android", "in");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(4)).get("alias")).put("ios", "id");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(4)).put("display", "Indonesia");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(4)).put("name", "id");
        ((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).add(new LinkedHashMap<String, Object>(3));
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(5)).put("alias", new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(5)).get("alias")).put("android", "th");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(5)).get("alias")).put("ios", "th");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(5)).put("display", "ไทย");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(5)).put("name", "th");
        ((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).add(new LinkedHashMap<String, Object>(3));
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(6)).put("alias", new LinkedHashMap<String, Object>(2));
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(6)).get("alias")).put("android", "ar");
        ((Map<String, Object>)((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(6)).get("alias")).put("ios", "ar");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(6)).put("display", "عربي");
        ((Map<String, Object>)((ArrayList<Object>)((Map<String, Object>)stack.peek()).get("language_list")).get(6)).put("name", "ar");
        ((Map<String, Object>)stack.peek()).put("launcher", "cmp://com.nd.sdp.ele.bk101/beikao_splash");
        ((Map<String, Object>)stack.peek()).put("lite_app_host", "https://svc02.example/");
        ((Map<String, Object>)stack.peek()).put("scope", "component_function");
        ((Map<String, Object>)stack.peek()).put("stage", "release");
        ((Map<String, Object>)stack.peek()).put("strictModel", "false");
        ((Map<String, Object>)stack.peek()).put("update_host", "https://svc03.example/");
        // Returns the root held on the stack, cast back to its declared type. The tree is built
        // fresh on each call and nothing else keeps a reference to it, so the caller owns the
        // result and may change entries without affecting later calls. build_time is the only
        // non-String scalar, a Long. dns_enable, env and strictModel hold text such as "true", "8"
        // and "false" that must be parsed before use as a boolean or number. In language_list each
        // alias map gives a per-platform code that can differ from name, as in the entry named id
        // whose android alias is in.
        return (Map<String, Object>) stack.peek();
    }
}
