/*
 * Loads a config.json through JsonFileUtils, parses it, and reads its three language entries from
 * the parsed root. Each reader takes the root from getConfigJson and returns null when the root or
 * its entry is missing. A null root from a missing or malformed file therefore flows through
 * without extra checks.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the languages of a config.json: "language_list" (names), "language_group" (lists of names)
 * and "language_default" ({"default": name}).
 */
public final class LanguagesUtils {

    private LanguagesUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null when the file cannot be read or its text is not a JSON object; a parse error is logged
     * with the path.
     */
    public static JSONObject getConfigJson(Context context, String path) {
        String text = JsonFileUtils.getJosnFromFile(context, path);
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            Logger.w(LanguagesUtils.class, path + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * Entries may be plain values or objects with a name, so ["zh-CN", {"name": "en"}, 1] gives
     * [zh-CN, en, 1]. An object without a name is skipped.
     */
    public static List<String> getLanguageList(JSONObject root) {
        JSONArray arr = root == null ? null : root.optJSONArray("language_list");
        if (arr == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            Object o = arr.opt(i);
            if (o instanceof JSONObject) {
                String name = ((JSONObject) o).optString("name", null);
                if (name != null) {
                    list.add(name);
                }
            } else if (o != null) {
                list.add(String.valueOf(o));
            }
        }
        return list;
    }

    /**
     * Each element becomes one group, in order: an inner array gives its items as strings, and any
     * other element gives a group of one. For example, [["zh-CN","en"], "ja"] gives [[zh-CN, en],
     * [ja]], and an empty inner array gives an empty group.
     */
    public static List<List<String>> getLanguageGroup(JSONObject root) {
        JSONArray arr = root == null ? null : root.optJSONArray("language_group");
        if (arr == null) {
            return null;
        }
        List<List<String>> groups = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            List<String> g = new ArrayList<>();
            JSONArray inner = arr.optJSONArray(i);
            if (inner != null) {
                for (int j = 0; j < inner.length(); j++) {
                    g.add(inner.optString(j));
                }
            } else {
                g.add(arr.optString(i));
            }
            groups.add(g);
        }
        return groups;
    }

    /**
     * For example, {"language_default": {"default": "en"}} gives en; the result is null when
     * either level is missing.
     */
    public static String getLanguageDefault(JSONObject root) {
        JSONObject d = root == null ? null : root.optJSONObject("language_default");
        return d == null ? null : d.optString("default", null);
    }
}
