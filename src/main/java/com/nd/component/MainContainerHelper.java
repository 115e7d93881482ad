/*
 * Builds the list of tab entries for the main container from a JSON array of page descriptors.
 * loadTabItems first picks the source: it parses the show_items string from shared preferences
 * when the main component's is_open_self_tab property is true and that string is non-empty, and
 * otherwise uses MainComponentUtils.buildGroupPages for filePath's items. Each array element then
 * goes through buildTabItem. buildTabItem resolves the element's page URI through AppFactory and
 * keeps the entry only if the resolved page names a class. logDeviceInfo only logs the device
 * model and OS release and hands its argument back unchanged.
 */
package com.nd.component;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.nd.component.util.MainComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Tab的初始化相关工具类
 */
public final class MainContainerHelper {
    private static final String TAG = "MainContainerActivityHelper";

    /**
     * 打印机型信息
     */
    public static float logDeviceInfo(float pixel) {
        LogHandler.d(TAG, "MODEL = " + Build.MODEL);
        LogHandler.d(TAG, "RELEASE = " + Build.VERSION.RELEASE);
        return pixel;
    }

    /**
     *  加载tab内容信息
     */
    public static ArrayList<TabItem> loadTabItems(final Context context, final String data, final String filePath) {
        ArrayList<TabItem> arrayList = null;
        JSONArray jsonArray = null;
        boolean isOpen = false;
        MainComponent component = (MainComponent) AppFactory.instance()
                .getComponent("com.nd.smartcan.appfactory.demo.main_component");
        String libData = null;
        // If the component is not registered, the stored override is never read and the page file
        // is used.
        if (component != null) {
            isOpen = component.getPropertyBool("is_open_self_tab", false);
        }
        if (isOpen) {
            libData = MainComponentUtils.readSharedString(context, "show_items");
        }

        // Empty covers both a null read and a stored empty string, so either one falls back to the
        // file.
        if (TextUtils.isEmpty(libData)) {
            jsonArray = MainComponentUtils.buildGroupPages(context, filePath, "items");
        } else {
            try {
                jsonArray = new JSONArray(libData);
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed stored string is not retried from the file; it leads straight to the
                // exception below.
                jsonArray = null;
            }
        }
        if (jsonArray == null) {
            throw new IllegalArgumentException(data + "/pages/pages.json 初始化的时候无法识别-------pageId " + filePath
                    + " data is " + libData);
        }

        arrayList = new ArrayList<TabItem>();
        TabItem tabItem = null;
        int pages = 0;
        pages = (jsonArray.length() > Integer.MAX_VALUE) ? Integer.MAX_VALUE : jsonArray.length();
        for (int index = 0; index < pages; index++) {
            try {
                // A JSONException here drops only this one element; buildTabItem also returns null
                // for unresolvable pages, and those are skipped at the null check.
                tabItem = buildTabItem(context, jsonArray, index);
            } catch (JSONException e1) {
                LogHandler.e(TAG, "initailizeTabItem 解析items 异常 " + e1.getMessage());
                continue;
            }
            if (tabItem != null) {
                arrayList.add(tabItem);
            }
        }
        // Example: with three elements, where one throws and two resolve to pages without a class
        // name, the list stays empty and this exception is raised.
        if (arrayList.size() <= 0) {
            throw new IllegalArgumentException(data + "/pages/pages.json 初始化的时候无法识别--------: "
                    + libData);
        }
        return arrayList;
    }

    /**
     * Reads page, param, _not_switch_tab, text, image and image_selected from element index.
     * Returns null when AppFactory has no page for the URI or the page's class name is empty. It
     * throws JSONException only if the element is not a JSON object. Missing strings become empty
     * through optString, and a missing _not_switch_tab becomes false.
     */
    private static TabItem buildTabItem(final Context context, final JSONArray jsonArray, int index) throws JSONException {
        TabItem tabItem = null;
        final PageUri pageUri = new PageUri(jsonArray.getJSONObject(index).optString("page"));

        // Params are attached before getPage, so the URI handed to the lookup already carries
        // them.
        pageUri.setParam(MainComponentUtils.parseJsonToMap(jsonArray.getJSONObject(index), "param"));

        final PageWrapper pageWrapper = AppFactory.instance().getPage(context, pageUri);
        if (pageWrapper == null) {
            Logger.e(TAG, "请检查当前的tab.json 中页面url，去getPage的时候发现是null " + pageUri);
        } else if (!TextUtils.isEmpty(pageWrapper.getClassName())) {
            tabItem = new TabItem();
            tabItem.setNotSwitchTab(jsonArray.getJSONObject(index).optBoolean("_not_switch_tab"));
            tabItem.setText(jsonArray.getJSONObject(index).optString("text"));
            tabItem.setImage(jsonArray.getJSONObject(index).optString("image"));
            tabItem.setImageSelected(jsonArray.getJSONObject(index).optString("image_selected"));
            tabItem.setPage(pageWrapper);
            tabItem.setUri(pageUri);
        }
        return tabItem;
    }
}
