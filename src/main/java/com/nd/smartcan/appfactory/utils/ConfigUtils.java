package com.nd.smartcan.appfactory.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Language helpers of the start-up: the system language, the enabled language it maps to, and the
 * component entries of a language.
 */
public final class ConfigUtils {

    /** The languages the app is built with (app/config.json language_enable). */
    private static final String[] ENABLED = {"zh-CN"};
    private static final String DEFAULT_LANGUAGE = "zh-CN";

    private ConfigUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The system language as "ll-CC" (withCountry) or "ll". */
    public static String getCurrentSystemLanguage(boolean withCountry) {
        Locale l = Locale.getDefault();
        if (!withCountry || l.getCountry().length() == 0) {
            return l.getLanguage();
        }
        return l.getLanguage() + "-" + l.getCountry();
    }

    /** The enabled language matching a language name (exactly, then by language part), else the default. */
    public static String getEnableLanguageName(String language) {
        if (language != null) {
            for (String e : ENABLED) {
                if (e.equalsIgnoreCase(language)) {
                    return e;
                }
            }
            String lang = language.split("[-_]")[0];
            for (String e : ENABLED) {
                if (e.split("-")[0].equalsIgnoreCase(lang)) {
                    return e;
                }
            }
        }
        return DEFAULT_LANGUAGE;
    }

    /** The entries of a language, else of the default language, else the first list there is. */
    public static List<ComponentEntry> getComponentEntries(HashMap<String, List<ComponentEntry>> map, String language) {
        if (map == null || map.isEmpty()) {
            return new ArrayList<>();
        }
        List<ComponentEntry> list = map.get(language);
        if (list == null) {
            list = map.get(DEFAULT_LANGUAGE);
        }
        if (list == null) {
            for (Map.Entry<String, List<ComponentEntry>> e : map.entrySet()) {
                list = e.getValue();
                break;
            }
        }
        return list == null ? new ArrayList<ComponentEntry>() : list;
    }
}
