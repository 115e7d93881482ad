/*
 * Helpers that build request URIs, turn service responses into DBUserInfo rows, and compare or
 * flatten parameter maps. get uses flat to store a sorted, flat form of the request parameters in
 * every row it builds. filterIllegalData then drops rows whose type needs fields that are empty.
 */
package com.nd.sdp.userinfoview.sdk.util;

import android.support.annotation.NonNull;

import com.nd.ent.TextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.entity.SMFilter;
import com.nd.sdp.userinfoview.sdk.entity.SMInfo;
import com.nd.sdp.userinfoview.sdk.entity.SMUserInfo;
import com.nd.sdp.userinfoview.sdk.entity.SMUserInfos;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

public final class UIVSUtil {

    public UIVSUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Puts each value in place of its ${key} placeholder and appends the other entries as a query
     * string. Keys used for placeholders are removed from the caller's map through the key set
     * iterator. Example: "/u/${uid}" with {uid=5, lang=en} gives "/u/5?lang=en", and the map is
     * left holding only lang.
     */
    public static String bindParam(String uri, Map<String, String> params) {

        Set<String> keySet = params.keySet();

        Iterator<String> iterator = keySet.iterator();
        String tempKey;
        while (iterator.hasNext()) {
            tempKey = iterator.next();
            if (uri.contains("${" + tempKey + "}")) {
                String regex = String.format("\\$\\{%s\\}", tempKey);
                // quoteReplacement keeps any $ or \ in the value literal, so it is not read as a
                // group reference.
                uri = uri.replaceAll(regex, Matcher.quoteReplacement(params.get(tempKey)));
                iterator.remove();
            }
        }

        // Starts a query with "?" or extends an existing one with "&". If no keys remain, the lone
        // separator is stripped below.
        if (!uri.contains("?")) {
            uri += "?";
        } else {
            uri += "&";
        }

        for (String key : keySet) {
            uri += key;
            uri += "=";
            uri += params.get(key);
            uri += "&";
        }

        if (uri.endsWith("?") || uri.endsWith("&")) {
            uri = uri.substring(0, uri.length() - 1);
        }
        return uri;
    }

    /**
     * Emits one row per SMInfo of each user and stores its position in that user's list as the
     * index. All rows share one lastCheck timestamp taken before the loop.
     */
    public static List<DBUserInfo> get(String uri, Map<String, String> map, SMUserInfos info) {
        long lastCheck = System.currentTimeMillis();
        List<DBUserInfo> list = new ArrayList<>();
        List<SMUserInfo> user = info.getSMUserInfos();

        for (SMUserInfo smUser : user) {

            long uid = smUser.getUserId();

            List<SMInfo> infos = smUser.getSMInfos();
            for (int i = 0; i < infos.size(); ++i) {
                SMInfo smInfo = infos.get(i);
                SMFilter filter = smInfo.getFilter();
                DBUserInfo dbUserInfo = new DBUserInfo(smInfo.getId(), smInfo.getErrorCode(), i, uri
                        , uid, filter.getType(), filter.getText(), filter.getDentryId(), filter.getFontSize()
                        , filter.getIconSize(), filter.getFgColor(), filter.getBgColor(), filter.getMask()
                        , filter.isMono(), filter.isAuto(), lastCheck, flat(map));
                list.add(dbUserInfo);
            }
        }
        return list;
    }

    public static String flat(Map<String, String> info) {
        if (info == null) {
            return "";
        }
        StringBuilder body = new StringBuilder();

        Set<String> keys = info.keySet();

        List<String> sortList = new ArrayList<>(keys);
        Collections.sort(sortList);

        for (String key : sortList) {
            String val = info.get(key);
            body.append(key);
            body.append("@@");
            body.append(val);
            body.append("@@");
        }
        return body.toString();
    }

    public static boolean validateUid(long uid) {
        return uid > 0;
    }

    public static boolean validateCount(int count) {
        return count > 0;
    }

    /**
     * A null map counts as equal to an empty one, so null against {} is true. Two non-null maps
     * are compared with Map.equals.
     */
    public static boolean equal(Map<String, String> a, Map<String, String> b) {
        if (a == null) {
            return b == null || b.isEmpty();
        } else if (b == null) {
            return a.isEmpty();
        } else {
            return a.equals(b);
        }
    }

    /**
     * Joins the ids with single spaces and trims the trailing one, so {3, 7} gives "3 7". An empty
     * array gives "".
     */
    @NonNull
    public static String getUidString(long[] uids) {
        String uidsStr = "";
        for (long uid : uids) {
            uidsStr += uid;
            uidsStr += " ";
        }
        if (uidsStr.endsWith(" ")) {
            uidsStr = uidsStr.substring(0, uidsStr.length() - 1);
        }
        return uidsStr;
    }


    /**
     * Gives the same format as the array version by adding the separator only when another element
     * follows. A null element is written as "null".
     */
    @NonNull
    public static String getUidString(List<Long> uids) {
        Iterator<Long> iterator = uids.iterator();
        Long uid;
        String uidsStr = "";

        while (iterator.hasNext()) {
            uid = iterator.next();
            uidsStr += uid;

            if (iterator.hasNext()) {
                uidsStr += " ";
            }
        }

        return uidsStr;
    }

    /**
     * A "default" setting falls back to the system language. Any region suffix after the first "-"
     * is dropped, so "zh-CN" becomes "zh".
     */
    public static String getLanguage() {
        String language = AppFactory.instance().getAppLanguageType();
        if (language.equals("default")) {
            language = ConfigUtils.getCurrentSystemLanguage(true);
        }
        if (language.contains("-")) {
            language = language.substring(0, language.indexOf("-"));
        }
        return language;
    }

    /**
     * 删除不合法的数据
     */
    public static void filterIllegalData(List<DBUserInfo> dbUserInfoList) {
        // Removing through the iterator changes the list in place without a
        // ConcurrentModificationException. Types other than the four checked below are always
        // kept.
        Iterator<DBUserInfo> it = dbUserInfoList.iterator();
        while (it.hasNext()) {
            DBUserInfo dbUserInfo = it.next();
            String type = dbUserInfo.getType();
            if ("LABEL".equals(type) || "TEXT".equals(type) || "ORG_USER_CODE".equals(type)) {
                // 这几个类型的值如果为空，就删除
                if (TextUtil.isEmpty(dbUserInfo.getText())) {
                    it.remove();
                }
            } else if ("ICON_TEXT".equals(type)) {
                // 这个类型的icon或者value为空，就删除
                if (TextUtil.isEmpty(dbUserInfo.getText())
                        || TextUtil.isEmpty(dbUserInfo.getDentryId())) {
                    it.remove();
                }
            }
        }
    }
}
