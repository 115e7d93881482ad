/*
 * Exposes a JS module named "lang" whose getLanguage method returns the JSON text of a light
 * component's language file. The method resolves the app's language, finds the component and its
 * "i18n" folder, and stores that folder in langFolderPath. It then asks getMatchLanguage for the
 * best language that actually has a file there, and reads "<folder>/<lang>.json" from the assets
 * or the data directory depending on the component's location. Because isLocalLangExist reads
 * langFolderPath, getLanguage must set that field before getMatchLanguage runs.
 */
package com.nd.smartcan.appfactory.js;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.common.internal.Files;
import com.nd.android.react.wrapper.NativeContext;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.appfactory.utils.LanguagesUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.json.JSONObject;

/**
 * JavaScript Module Language.
 */
public class Language implements IJsModule {
    public Language() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The name of Language entry.
     */
    @Override
    public String getEntryName() {
        // JS code reaches this module under the name "lang".
        return "lang";
    }

    /**
     * Both fields are instance state written by getLanguage. langFolderPath is read later by
     * isLocalLangExist, so concurrent getLanguage calls on one instance would share these values.
     */
    private String langFilePath = null;
    private String langFolderPath = null;

    private static final String I18N = "i18n";
    private static final String JSON_SUFFIX = ".json";
    private static final String DEFAULT_LANG_TYPE = "zh-CN";
    /**
     * File name, without the ".json" suffix, used when the configured default language has no file
     * of its own.
     */
    private static final String DEFAULT_TYPE = "default";
    /**
     * Path of the app-level config.json from which LanguagesUtils reads the language list, the
     * language groups and the default language.
     */
    private static final String CONFIG_PATH = "app_factory/app/config.json";

    /**
     * Get language of component.
     *
     * @param param
     *            Arguments
     * @param data
     *            data
     */
    @JsMethod(sync = false)
    public void getLanguage(NativeContext param, JSONObject data) {
        String langType = ConfigUtils.getEnableLanguageName(AppFactory.instance().getAppLanguageType());
        Logger.i(Language.class, "current app language type is " + langType);
        // An empty language name from the configuration falls back to "zh-CN" before any matching
        // begins.
        if (TextUtils.isEmpty(langType)) {
            Logger.w(Language.class, "Could not get language type, use default zh-cn");
            langType = DEFAULT_LANG_TYPE;
        }

        String componentId = (String) param.getValue("component_id");
        // The component is looked up with the fixed type 1. If no component is found, the call
        // fails before any path is built.
        LightComponent lightComponent = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, 1);
        if (lightComponent == null) {
            param.fail(ProtocolUtils.getErrorMessage(false, "Could not get lightComponent, componentId:" + componentId));
            return;
        }
        String outPath = null;
        String rootPath = Path.getPath(param.getContext(), lightComponent);
        outPath = rootPath + File.separator + I18N;
        // Must be assigned before getMatchLanguage runs, because isLocalLangExist builds its file
        // paths from this field.
        langFolderPath = outPath;

        //配置文件为json文件 -- config.json
        langType = getMatchLanguage(param.getContext(), langType, lightComponent.getLocation());
        Logger.d(Language.class, "getMatchLanguage " + langType);

        // For example, a component root of "/r" and a matched language "en-US" give
        // "/r/i18n/en-US.json".
        langFilePath = outPath + File.separator + langType + JSON_SUFFIX;
        Logger.i(Language.class, "The lang locate is: " + langFilePath);

        // ASSET and DATA use separate existence checks and separate readers. Each branch fails if
        // the file is missing or if its reader returns null.
        if (lightComponent.getLocation() == LightComponent.Location.ASSET) {

            Logger.i(Language.class, "getLanguage: Location ASSET");
            /**
             * 1.检查文件是否存在
             * 2.读取文件所有内容，转成字符串
             * 3.回调成功，或者失败
             */
            boolean fileExist = isAssetFileExists(param.getContext(), langFilePath);
            if (!fileExist) {
                param.fail(ProtocolUtils.getErrorMessage(false, "can not find the language file in the asset folder"));
                return;
            }

            String finalString = JsonFileUtils.getJosnFromFile(param.getContext(), langFilePath);
            if (finalString == null) {
                param.fail(ProtocolUtils.getErrorMessage(false, "failed to get language file content"));
                return;
            }

            Logger.i(Language.class, "getLanguage: final string " + finalString);

            param.success(finalString);
            return;
        } else if (lightComponent.getLocation() == LightComponent.Location.DATA) {
            Logger.i(Language.class, "getLanguage: Location DATA");

            boolean fileExist = isFileExists(langFilePath);
            if (!fileExist) {
                param.fail(ProtocolUtils.getErrorMessage(false, "can not find the language file in the data folder"));
                return;
            }

            String finalString = Tools.getFileString(langFilePath);
            if (finalString == null) {
                param.fail(ProtocolUtils.getErrorMessage(false, "failed to get language file content"));
                return;
            }

            param.success(finalString);
            return;

        } else if (lightComponent.getLocation() == LightComponent.Location.ONLINE){
            Logger.i(Language.class, "getLanguage: Location ONLINE");
            //TODO: 在线模式不支持国际化
        } else {
            Logger.i(Language.class, "getLanguage: Location NOT FOUND");
        }


        Logger.i(Language.class, "getLanguage: failed");
        //其他模式无法获得文件
        param.fail(ProtocolUtils.getErrorMessage(false, "error read language file"));
        return;
    }

    /**
     *
     * @param context
     * @param langType
     * @return
     */
    private boolean isLocalLangExist(Context context, String langType, LightComponent.Location location) {
        boolean ret = false;
        String tempLangTypeFileName = langType + JSON_SUFFIX;
        // This local variable shadows the langFilePath field and leaves the field unchanged. The
        // folder part of the path comes from the langFolderPath field.
        String langFilePath = langFolderPath + File.separator + tempLangTypeFileName;

        if (location == LightComponent.Location.DATA) {
            ret = isFileExists(langFilePath);
        } else if (location == LightComponent.Location.ASSET) {
            ret = isAssetFileExists(context, langFilePath);
        } else {
            // Any location other than DATA or ASSET returns false, so no language file can match
            // for it.
            Logger.w(this.getClass(), "Should not be here!!, Location must local");
        }
        return ret;
    }

    /**
     * 查找语言优先级：
     * 1. 从语言列表中寻找最佳语言匹配
     * 2. 从语言分组中寻找最佳语言匹配
     * 3. 使用默认语言
     * 4. 使用 default.json
     *
     * 每一个过程会使用config.json 中的配置，找寻最佳语言
     *
     * @param appLang
     * @return
     */
    public String getMatchLanguage(Context context, String appLang, LightComponent.Location location) {
        // Stays null, and is returned as null, when the config file, the language list, the
        // language groups or the default language cannot be read.
        String matchLangKey = null;

        JSONObject rootElement = LanguagesUtils.getConfigJson(context, CONFIG_PATH);
        if(rootElement == null) {
            Logger.w(Language.class, "failed to get config.json JSONObject");
            return matchLangKey;
        }

        /* 查找语言列表 */
        List<String> languageList = LanguagesUtils.getLanguageList(rootElement);
        if(languageList == null) {
            Logger.w(Language.class, "failed to get languages list");
            return matchLangKey;
        }

        // An exact match needs the language both to appear in the configured list and to have a
        // file in the component's folder.
        if(languageList.contains(appLang) && isLocalLangExist(context, appLang, location)) {
            Logger.i(Language.class, "find matched language in language_list");
            return appLang;
        }

        /* 在语言分组查找语言 */
        List<List<String>> languageGroup = LanguagesUtils.getLanguageGroup(rootElement);
        if(languageGroup == null) {
            Logger.w(Language.class, "failed to get languages group");
            return matchLangKey;
        }

        // Only groups that contain appLang are scanned, in configured order. The first member of
        // such a group that has a file wins. For example, with group [zh-CN, zh-TW], appLang
        // "zh-TW" and only zh-CN.json present, the result is "zh-CN". If no member of a matching
        // group has a file, the scan continues with later groups.
        for (List<String> group : languageGroup) {
            if (group.contains(appLang)) {
                for (String lang : group) {
                    if(isLocalLangExist(context, lang, location)) {
                        Logger.i(Language.class, "find matched language in language_group");
                        return lang;
                    }
                }
            }
        }

        /* 查找默认语言 */
        matchLangKey = LanguagesUtils.getLanguageDefault(rootElement);
        if (matchLangKey == null) {
            Logger.w(Language.class, "failed to get default language");
            return matchLangKey;
        }

        // The configured default is used only if its file exists. Otherwise the result is
        // "default", and its file is not checked here.
        if(isLocalLangExist(context, matchLangKey, location)) {
            Logger.i(Language.class, "find matched language in language_default:" + matchLangKey);
            return matchLangKey;
        } else {
            return DEFAULT_TYPE;
        }
    }

    /**
     * An asset counts as present when AssetManager.open succeeds. A failure while closing the
     * stream is only printed and does not change the result.
     */
    private boolean isAssetFileExists(Context context, String filename) {// Asset 路径
        boolean result = true;
        InputStream is = null;
        try {
            is = context.getAssets().open(filename);
        } catch (IOException e) {
            result = false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // Fail to close stream.
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private boolean isFileExists(String filename) {
        File file = new File(filename);
        return file.exists();
    }

    private String readAssetFile(Context context, String filename) {
        return JsonFileUtils.getJosnFromFile(context, filename);
    }

    /**
     * Reads the whole file into memory and decodes it as UTF-8. Read errors are thrown to the
     * caller.
     */
    private String readFile(String filename) throws IOException {
        final File lang = new File(filename);
        byte[] langBytes = Files.toByteArray(lang);
        return new String(langBytes, "UTF-8");
    }

}
