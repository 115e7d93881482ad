/*
 * Holds process-wide flags and about-us strings for the settings screen in static fields, filled
 * when loadConfig is given the component's config bean. Each flag is read as a string property and
 * parsed, and in several places the property key differs from the field name.
 */
package com.nd.setting.guide;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * Which rows the settings screen shows, read from the appsetting component's properties.
 */
public class GuideConfigLoader {

    /**
     * All flags stay false until loadConfig runs, except showClearCache, which starts true.
     */
    public static boolean showHomepage;
    public static boolean showTabDesign;
    public static boolean showCommonSettings;
    public static boolean showAccountSecurity;
    public static boolean showSuggest;
    public static boolean showUploadLog;
    public static boolean showSelectLanguage;
    public static boolean showChangePassword;
    public static boolean showClearCache = true;
    public static String aboutUsTitle;
    public static String aboutUsUrl;

    public GuideConfigLoader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void loadConfig(IConfigBean configBean) {
        // A null bean leaves every field at its current value, defaults included.
        if (configBean == null) {
            return;
        }
        showHomepage = getBool(configBean, "showHomePage", false);
        showTabDesign = getBool(configBean, "showTabConfig", false);
        showCommonSettings = getBool(configBean, "showCommonSetting", false);
        showAccountSecurity = getBool(configBean, "showAccountSecurity", false);
        // showSuggest is driven by the "showMoreApp" key, just as showTabDesign reads
        // "showTabConfig" and showSelectLanguage reads "showLanguage".
        showSuggest = getBool(configBean, "showMoreApp", false);
        showUploadLog = getBool(configBean, "showUploadLog", false);
        showSelectLanguage = getBool(configBean, "showLanguage", false);
        showChangePassword = getBool(configBean, "showChangePassword", false);
        showClearCache = getBool(configBean, "showClearCache", true);
        aboutUsTitle = configBean.getProperty("aboutUsText", "");
        aboutUsUrl = configBean.getProperty("aboutUsPageUrl", "");
    }

    private static boolean getBool(IConfigBean configBean, String key, boolean defaultValue) {
        // Boolean.valueOf is true only for "true" in any letter case, so "yes" or "1" read as
        // false, even where the default is true. A missing key falls back to the default's text,
        // e.g. "true" for showClearCache.
        return Boolean.valueOf(configBean.getProperty(key, String.valueOf(defaultValue)));
    }
}
