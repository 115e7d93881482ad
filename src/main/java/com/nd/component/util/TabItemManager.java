/*
 * Keeps the home screen's bottom-tab layout in shared preferences as two JSON arrays: the shown
 * tabs and the overflow "more" tabs. syncTabItems merges the configured items and options into the
 * stored lists, flags unseen pages as new, places them in the more list and keeps the previous
 * order. The getters and countNewMoreItems then read those stored arrays back. Items are matched
 * by their "page" string throughout, and parse errors are printed and skipped rather than thrown.
 */
package com.nd.component.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *底部tab item的管理类，用于初始化主页tab item配置、更新标签的新负数状态
 */
public final class TabItemManager {

    /**
     * 初始化主页底部tab item的配置
     * 主要用于更新是否应用内更新底部tab item展示列表
     *
     * @return 新增的底部tab页个数
     */
    public static int syncTabItems(Context context, String configKey) {
        int addCount = 0;

        if (context == null) {
            return addCount;
        }

        JSONArray itemsArray = null;
        JSONArray optionsArray = null;
        JSONArray showList = null;
        JSONArray moreList = null;
        // Without a configured items array, nothing is read or written and 0 is returned.
        itemsArray = MainComponentUtils.buildGroupPages(context, configKey, "items");
        if (itemsArray == null) {
            return addCount;
        }
        optionsArray = MainComponentUtils.buildGroupPages(context, configKey, "options");
        String showListStr = MainComponentUtils.readSharedString(context, "show_items");
        String moreListStr = MainComponentUtils.readSharedString(context, "more_items");

        try {
            // Both stored lists share one try, so a malformed show list also leaves the more list
            // unparsed. An unreadable show list then takes the first-run branch below.
            showList = !TextUtils.isEmpty(showListStr) ? new JSONArray(showListStr) : null;
            moreList = !TextUtils.isEmpty(moreListStr) ? new JSONArray(moreListStr) : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONArray saveShowList = new JSONArray();
        JSONArray saveMoreList = new JSONArray();
        // With a stored layout, each config entry goes to the list it was in before, and pages
        // found in neither list become new more-list entries. Stored entries no longer in the
        // config are dropped, because only config items are copied.
        if (showList != null) {

            if (itemsArray.length() > 0) {
                addCount += markNewItems(itemsArray, showList, moreList, saveShowList, saveMoreList);
            }

            if (optionsArray != null && optionsArray.length() > 0) {
                addCount += markNewItems(optionsArray, showList, moreList, saveShowList, saveMoreList);
            }
            // Reordering runs after both passes so the saved lists follow the previous stored
            // order, with newly placed items at the end.
            reorderItems(showList, saveShowList);
            reorderItems(moreList, saveMoreList);
        } else {
            // On first run, or when the stored list is unreadable, the config items become the
            // shown tabs and the options become the more tabs as they are. Nothing is flagged new
            // and 0 is returned. saveMoreList may be null here.
            saveShowList = itemsArray;
            saveMoreList = optionsArray;
        }

        // 写入show items
        if (saveShowList.length() > 0) {
            MainComponentUtils.saveSharedString(context, saveShowList.toString(), "show_items");
        } else {
            MainComponentUtils.saveSharedString(context, "", "show_items");
        }
        // 写入more items
        if (saveMoreList != null && saveMoreList.length() > 0) {
            MainComponentUtils.saveSharedString(context, saveMoreList.toString(), "more_items");
        } else {
            MainComponentUtils.saveSharedString(context, "", "more_items");
        }

        return addCount;
    }

    /**
     * 获取主页底部tab item的配置，用于显示
     */
    public static List<HashMap<String, Object>> getShowItems(Context context) {
        if (context == null) {
            return null;
        }

        // Null is returned only for a null context. A missing or unparsable stored list gives an
        // empty list.
        List<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>();

        String showlistStr = MainComponentUtils.readSharedString(context, "show_items");
        JSONArray showList = null;
        if (!TextUtils.isEmpty(showlistStr)) {
            try {
                showList = new JSONArray(showlistStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (showList != null) {
            int length = showList.length();
            if (length > Integer.MAX_VALUE) {
                length = Integer.MAX_VALUE;
            }

            for (int i = 0; i < length; i++) {
                JSONObject item = null;
                try {
                    item = showList.getJSONObject(i);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // getString throws when image, text, page or image_selected is absent, so that
                    // entry alone is skipped while the rest are kept.
                    map.put("image", item.getString("image"));
                    map.put("text", item.getString("text"));
                    map.put("page", item.getString("page"));
                    // _stick stays a string defaulting to "false", while is_new is stored as a
                    // Boolean.
                    map.put("_stick", item.optString("_stick", "false"));
                    map.put("image_selected", item.getString("image_selected"));
                    map.put("is_new", item.optBoolean("is_new", false));
                    itemList.add(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return itemList;
    }

    /**
     * 获取主页底部tab “更多”页面的配置，用于显示
     */
    public static List<HashMap<String, Object>> getMoreItems(Context context) {
        if (context == null) {
            return null;
        }

        List<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>();

        String morelistStr = MainComponentUtils.readSharedString(context, "more_items");
        JSONArray moreList = null;
        if (!TextUtils.isEmpty(morelistStr)) {
            try {
                moreList = new JSONArray(morelistStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (moreList != null) {
            int length = moreList.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = null;
                try {
                    item = moreList.getJSONObject(i);
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("image", item.getString("image"));
                    map.put("text", item.getString("text"));
                    map.put("page", item.getString("page"));
                    map.put("_stick", item.optString("_stick", "false"));
                    map.put("image_selected", item.getString("image_selected"));
                    map.put("is_new", item.optBoolean("is_new", false));

                    itemList.add(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return itemList;
    }

    /**
     * 统计主页底部tab 更多页面中新页面的个数
     */
    public static int countNewMoreItems(Context context) {
        int count = 0;
        String morelistStr = MainComponentUtils.readSharedString(context, "more_items");
        if (!TextUtils.isEmpty(morelistStr)) {
            // One try covers the whole loop, so a parse error or a non-object entry stops counting
            // and returns the count reached so far.
            try {
                JSONArray moreList = new JSONArray(morelistStr);
                int length = moreList.length();
                for (int i = 0; i < length; i++) {
                    JSONObject item = null;
                    item = moreList.getJSONObject(i);
                    boolean flag = item.optBoolean("is_new", false);
                    if (flag) {
                        count++;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * 新tab项过滤结果写入本地 展开列表或者更多列表
     *
     * @return 返回新页面个数
     */
    private static int markNewItems(JSONArray newItemsArray, JSONArray showList, JSONArray moreList, JSONArray saveShowList, JSONArray saveMoreList) {
        int addCount = 0;
        // A JSONException stops processing of the remaining items. Items already placed stay in
        // the save lists, and the count so far is returned.
        try {
            for (int i = 0, len = newItemsArray.length(); i < len; i++) {
                JSONObject item = newItemsArray.getJSONObject(i);
                // j and k keep their final values after the loops. They equal showLen and moreLen
                // only when no match was found, and with a null list both stay 0.
                int j = 0, k = 0, showLen = 0, moreLen = 0;

                if (showList != null) {
                    for (j = 0, showLen = showList.length(); j < showLen; j++) {
                        JSONObject tempItem = showList.getJSONObject(j);
                        if (TextUtils.equals(item.optString("page"), tempItem.optString("page"))) {
                            if (saveShowList.length() >= Integer.MAX_VALUE) {
                                saveMoreList.put(item);
                                break;
                            } else {
                                saveShowList.put(item);
                                break;
                            }
                        }
                    }
                }

                // An item matching entries in both stored lists is placed in both save lists.
                if (moreList != null) {
                    for (k = 0, moreLen = moreList.length(); k < moreLen; k++) {
                        JSONObject tempItem = moreList.getJSONObject(k);
                        if (TextUtils.equals(item.optString("page"), tempItem.optString("page"))) {
                            saveMoreList.put(item);
                            break;
                        }
                    }
                }

                // Example: stored show pages [A,B], more [C], config [A,D]. A matches at j=0 and
                // goes to the show list, so it is not new. D leaves j=2 and k=1, so it is flagged
                // is_new, appended to the more list and counted, giving 1.
                if (j == showLen && k == moreLen) {
                    addCount++;
                    item.put("is_new", true);
                    saveMoreList.put(item);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return addCount;
    }

    /**
     * 重新排序
     */
    private static void reorderItems(JSONArray itemList, JSONArray saveList) {
        // moreList may be null when passed from syncTabItems; the save list then keeps its pass
        // order.
        if (itemList == null || saveList == null) {
            return;
        }

        if (itemList.length() == 0 || saveList.length() == 0) {
            return;
        }

        JSONArray tempList = new JSONArray();
        try {
            int len = saveList.length();
            boolean[] visited = new boolean[len];
            for (int i = 0; i < len; ++i) {
                visited[i] = false;
            }

            // Save-list entries whose page appears in the old list are taken in the old list's
            // order. For example, old [B,A] and save [A,C,B] give [B,A,C].
            for (int i = 0, leni = itemList.length(); i < leni; i++) {
                JSONObject item = itemList.getJSONObject(i);
                for (int j = 0; j < len; j++) {
                    JSONObject tempItem = saveList.getJSONObject(j);
                    if (TextUtils.equals(item.optString("page"), tempItem.optString("page"))) {
                        tempList.put(tempItem);
                        visited[j] = true;
                        break;
                    }
                }
            }

            // Entries with no match in the old list, such as newly flagged pages, keep their
            // relative order at the end.
            for (int i = 0; i < len; i++) {
                if (!visited[i]) {
                    tempList.put(saveList.getJSONObject(i));
                }
            }

            // The result is copied back index by index, so the caller's array is reordered in
            // place and its length stays len.
            for (int i = 0; i < len; i++) {
                saveList.put(i, tempList.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
