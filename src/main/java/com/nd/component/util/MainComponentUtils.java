/*
 * Static helpers for the main tab component, with no instances and one shared static field.
 * buildGroupPages turns a page configuration group into a JSON array of tab entries, passing each
 * entry's page link through buildPageUrl, which resolves a configured page id into its web URL
 * with progress-bar and download-event parameters appended. getOptimizedPageId, resolvePageId and
 * findNextNoAuthIndex choose which page or tab to open. Other helpers keep strings and trial start
 * times in shared preferences, parse colour and soft-input strings, and trim the performance event
 * table. savedTimestamp is shared process-wide through its getter and setter and reset to 0 by
 * release.
 */
package com.nd.component.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.component.TabItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.dao.EventBeanOrmDao;
import com.nd.smartcan.content.model.EventBean;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AF 主控组件MainComponent工具类
 *
 */
public final class MainComponentUtils {

    /**
     * Holds 0 until setSavedTimestamp is called and again after release, so 0 means no timestamp
     * is stored.
     */
    private static long savedTimestamp = 0L;

    /**
     * @notes 构造本地页面Page对象
     * @param context
     * @param configId 页面配置id
     * @param groupProName 分组属性名
     * @return JSONArray
     */
    public static JSONArray buildGroupPages(Context context, String configId, String groupProName) {
        if (null == context) {
            return null;
        }

        // Whitespace-only ids count as blank; all early exits return null, which callers can tell
        // apart from an empty array (page found but group empty).
        if (configId == null || TextUtils.isEmpty(configId.trim())) {
            LogHandler.w("MainComponentUtils", "使用新的page方式生成Page pageId 是空 返回 null");
            return null;
        }

        if (groupProName == null || TextUtils.isEmpty(groupProName.trim())) {
            LogHandler.w("MainComponentUtils", "使用新的page方式生成Page groupProName 是空 返回 null");
            return null;
        }
        LogHandler.i("MainComponentUtils", "使用新的page方式生成Page pageId=" + configId + " groupProName=" + groupProName);

        // A missing page also returns null rather than an empty array.
        IConfigBean page = AppFactory.instance().getConfigManager().getPageConfigBean(configId);
        if (null == page) {
            LogHandler.w("MainComponentUtils", "没有找到当前页面数据，要查询的页面id是 " + configId + " groupProName=" + groupProName);
            return null;
        }

        // One JSON object is built per group index, so the array length follows this count.
        int size = page.getGroupItemCount(groupProName);
        JSONArray jsonArray = new JSONArray();
        try {
            for (int index = 0; index < size; index++) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    // buildPageUrl returns null unless the link names a configured page id, so
                    // plain links such as an http address fall back to the raw page property
                    // unchanged.
                    String strValue = getPageUrlProperty(page, groupProName, index);
                    if (!TextUtils.isEmpty(strValue)) {
                        // putOpt skips null values, so any property absent from the configuration
                        // is simply left out of the entry rather than stored as null.
                        jsonObject.putOpt("page", strValue);
                    } else {
                        jsonObject.putOpt("page", page.getProperty(groupProName, index, "page"));
                    }
                    strValue = page.getProperty(groupProName, index, "text");
                    jsonObject.putOpt("text", strValue);
                    strValue = page.getProperty(groupProName, index, "image_selected");
                    jsonObject.putOpt("image_selected", strValue);
                    strValue = page.getProperty(groupProName, index, "image");
                    jsonObject.putOpt("image", strValue);
                    strValue = page.getProperty(groupProName, index, "_not_switch_tab");
                    jsonObject.putOpt("_not_switch_tab", strValue);
                    strValue = page.getProperty(groupProName, index, "_stick");
                    jsonObject.putOpt("_stick", strValue);

                    // Param values are stringified; a null value is stored as an empty string so
                    // the key is kept, which putOpt would otherwise drop.
                    Map<String, Object> params = page.getPropertyMap(groupProName, index, "param");
                    if (null != params && 0 < params.size()) {
                        JSONObject paramObject = new JSONObject();
                        Set<String> keySet = params.keySet();
                        for (String key : keySet) {
                            Object value = params.get(key);
                            if (null == value) {
                                paramObject.putOpt(key, "");
                            } else {
                                paramObject.putOpt(key, value.toString());
                            }
                        } // end for keySet
                        jsonObject.putOpt("param", paramObject);
                    }
                    // put at an explicit index pads skipped positions with null, so if entry 1
                    // fails the result is [obj0, null, obj2] and later entries stay at their
                    // configured index.
                    jsonArray.put(index, jsonObject);
                } catch (Exception ex) {//JSONException and others
                    LogHandler.w("MainComponentUtils", "解析问题出现错误,assets/app_factory/环境/pages/pages.json  configId " + configId + " groupProName=" + groupProName
                            + " 第 " + index + "个属性");
                }
            } // end for index
        } catch (Exception e) {
            // 出错时停止解析，返回已解析的部分
            LogHandler.w("MainComponentUtils", "解析问题出现错误,assets/app_factory/环境/pages/pages.json  configId " + configId + " groupProName=" + groupProName);
        }
        // May be empty when the group has no items.
        return jsonArray;
    }

    /**
     * 将XML配置文件中主控页面以及Tab按钮图标名保存到shared中.
     *
     * @param context
     * @param pageId        页面名称ID,主控或Tab按钮ID
     * @param shareKey      保存在shared中名
     * @return
     */
    public static boolean saveSharedString(Context context, String pageId, String shareKey) {
        // A null context or empty key returns false before anything is written; pageId is stored
        // as given, null included.
        if (context == null || TextUtils.isEmpty(shareKey)) {
            return false;
        }
        shareKey = shareKey.trim();
        // A key made only of spaces passes the first check but is empty after trimming, so it is
        // rejected here.
        if (!TextUtils.isEmpty(shareKey)) {
            final SharedPreferencesUtil util = new SharedPreferencesUtil(context.getApplicationContext());
            // The result is whatever the preferences write reports.
            return util.putString(shareKey, pageId);
        }
        return false;
    }

    /**
     * 读取保存在shared中的主控页面或是Tab按钮ID
     * @param context
     * @param shareKey
     * @return
     */
    public static String readSharedString(Context context, String shareKey) {
        // Mirrors saveSharedString's key rules; a key with no stored value yields the null
        // default.
        if (context == null || TextUtils.isEmpty(shareKey)) {
            return null;
        }
        shareKey = shareKey.trim();
        if (!TextUtils.isEmpty(shareKey)) {
            SharedPreferencesUtil util = new SharedPreferencesUtil(context.getApplicationContext());
            return util.getString(shareKey, null);
        }
        return null;
    }

    /**
     * Json格式内容转换到Map
     * @return
     */
    public static Map<String, String> parseJsonToMap(JSONObject config, String itemKey) {
        // Returns null only for a null config or empty key; a missing or non-object item gives an
        // empty map instead.
        if (config == null || TextUtils.isEmpty(itemKey)) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject item = config.optJSONObject(itemKey);
            if (item != null) {
                for (Iterator<String> it = item.keys(); it.hasNext();) {
                    String k = it.next();
                    // optString flattens every value to text, so a number 1 becomes "1".
                    map.put(k, item.optString(k));
                }
            }
        } catch (Exception e) {
            Logger.w("MainComponentUtils", "解析tab.json中的参数错误" + e.getMessage());
        }
        return map;
    }

    /**
     * Accepts RRGGBB or RRGGBBAA with alpha last; "FF000080" gives argb(0x80, 0xFF, 0x00, 0x00), a
     * half-transparent red.
     */
    public static int parseColorHex(String hexColor) throws Exception {
        LogHandler.i("MainComponentUtils", "读取RGBA颜色值 " + hexColor);
        // This first parse already reads six characters, so input shorter than six throws an index
        // exception and non-hex digits throw NumberFormatException before the length check runs.
        int color = android.graphics.Color.rgb(Integer.valueOf(hexColor.substring(0, 2), 16),
                Integer.valueOf(hexColor.substring(2, 4), 16),
                Integer.valueOf(hexColor.substring(4, 6), 16));
        if (hexColor.length() == 6) {
            color = android.graphics.Color
                    .rgb(Integer.valueOf(hexColor.substring(0, 2), 16),
                            Integer.valueOf(hexColor.substring(2, 4), 16),
                            Integer.valueOf(hexColor.substring(4, 6), 16));
        } else if (hexColor.length() == 8) {
            color = android.graphics.Color.argb(
                    Integer.valueOf(hexColor.substring(6, 8), 16), Integer.valueOf(hexColor.substring(0, 2),
                            16),
                    Integer.valueOf(hexColor.substring(2, 4), 16),
                    Integer.valueOf(hexColor.substring(4, 6), 16));
        } else {
            // Lengths other than 6 or 8 that survive the first parse, such as 7, end here with a
            // checked Exception.
            LogHandler.e("MainComponentUtils", "颜色值 " + hexColor + " 输入格式有误");
            throw new Exception("颜色值 " + hexColor + " 输入格式有误");
        }
        return color;
    }

    /**
     * 追踪app的行为
     */
    public static void trackOperateEvent(Context context, String operateName, Object operateObj) {
        // The operation is sent as an analytics event through AppFactory; any exception is logged
        // and swallowed so tracking never fails the caller.
        try {
            MapScriptable map = new MapScriptable();
            //操作名称
            map.put("operate_name", operateName);
            //操作参数, 不局限，任何一个
            map.put("operate_param", operateObj);
            // The event name is fixed, so every call reaches the same listeners.
            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", map);
        } catch (Exception e) {
            Logger.w("MainComponentUtils", e.getMessage());
        }
    }

    /**
     * Plain static write with no other bookkeeping; the value persists until overwritten or
     * release is called.
     */
    public static void setSavedTimestamp(long timestamp) {
        MainComponentUtils.savedTimestamp = timestamp;
    }

    /**
     * Drops the process-wide state kept here; called when the main component is destroyed.
     */
    public static void release() {
        // Resets to the same 0 value the field starts with.
        savedTimestamp = 0L;
    }

    public static long getSavedTimestamp() {
        return MainComponentUtils.savedTimestamp;
    }

    /**
     * 获取包含性能的ua
     * @param traceName 记录性能的标识
     */
    public static HashMap<String,String> queryPerformanceUas(String traceName) {
        // Collects each distinct ua of the trace that carries the performance prefix; ua is both
        // key and value, so the map works as a set.
        List<EventBean> beanList=new EventBeanOrmDao().query("traceName", traceName);
        HashMap<String,String> uaMap=new HashMap<>();
        for(EventBean bean:beanList){
            if(bean!=null){
                String ua=bean.getUa();
                if(ua!=null&&ua.startsWith("appfactory_per@@")){
                    uaMap.put(ua,ua);
                }
            }
        }
        return uaMap;
    }
    /**
     * 查询数据库里面ua+traceName匹配数据
     * @param ua 数据标识
     * @param traceName 数据标志
     * @return List<EventBean>
     * */
    public static List<EventBean> queryEvents(String ua, String traceName){
        // Both columns must match: rows of the trace that carry this exact ua.
        EventBeanOrmDao dao=new EventBeanOrmDao();
        Map<String,Object> map=new HashMap<>();
        map.put("traceName",traceName);
        map.put("ua",ua);
        return dao.query(map);
    }
    /**
     * 除保留最近五次性能数据，其余性能数据全部删除
     * */
    public static boolean trimPerformanceRecords() {
        // Returns true only when a delete actually ran and the database reported more than zero
        // affected rows.
        boolean deleteResult=false;
        HashMap<String,String> uaMap = queryPerformanceUas("appFactoryPerformance");
        //保留排序后最后的五条性能数据
        if(uaMap!=null&&uaMap.size()>5){
            Set<String> uaKeySet=uaMap.keySet();
            ArrayList<String> uaList=new ArrayList<>();
            uaList.addAll(uaKeySet);
            Collections.sort(uaList);//参照系统方法从小到大排序
            List<String> deleteList=new ArrayList<>();//将要被删除的数据
            int uaSize=uaList.size();
            // With 8 distinct uas, indices 0 to 2 are marked for deletion and the last 5 in
            // ascending String order are kept; every row sharing a deleted ua is removed.
            for(int i=0;i<uaSize-5;i++){//最后5条不删除
                deleteList.add(uaList.get(i));
            }
            if(!deleteList.isEmpty()){
                StringBuilder builder=new StringBuilder();
                builder.append("delete from dataCollectionTable where ua in (");
                for(String item:deleteList){
                    // 转义单引号，避免SQL注入
                    builder.append("'"+item.replace("'", "''")+"',");
                }
                // Drops the comma left after the last quoted value; deleteList is non-empty here,
                // so there is always one to remove.
                builder.delete(builder.length()-1,builder.length());
                // Limits the delete to the performance trace, so rows of other traces with the
                // same ua survive.
                builder.append(") and traceName='appFactoryPerformance'");
                long executeResult=new EventBeanOrmDao().executeRaw(builder.toString());
                if(executeResult>0){
                    deleteResult=true;
                }
            }
        }
        return deleteResult;
    }
    /**
     * Deletes matching rows of every trace; String.valueOf turns a null ua into the text null, so
     * that case matches rows whose ua is that literal text.
     */
    public static void deleteByUa(String ua){
        // 转义单引号，避免SQL注入
        ua="'"+String.valueOf(ua).replace("'", "''")+"'";
        new EventBeanOrmDao().executeRaw("delete from dataCollectionTable where ua = " + ua);
    }

    /**
     * 判断试用期是否已过. 试用期时长(天)由环境配置读取, 为空或不大于0时不会过期
     *
     * @param context
     * @param trialPeriodKey 试用期时长的配置key
     * @param savedKey 保存试用起始时间的key
     * @return
     */
    public static boolean isTrialExpired(Context context, String trialPeriodKey, String savedKey) {
        // Starts false, so an empty or missing trial-period setting means the trial never expires
        // and preferences are not touched.
        boolean expired = false;
        String trialPeriod = AppFactory.instance().getEnvironment(trialPeriodKey);

        if (!TextUtils.isEmpty(trialPeriod)) {
            // Context is only dereferenced here, so it must be non-null whenever the trial period
            // is set.
            final SharedPreferencesUtil util = new SharedPreferencesUtil(context.getApplicationContext());
            if (!util.contains(savedKey)) { //保存起始时间
                // The first call only records the start time and reports not expired.
                util.putLong(savedKey, System.currentTimeMillis());
            } else {
                // A stored value of 0 or less is treated as invalid and replaced by the current
                // time, also reporting not expired.
                long startTime = util.getLong(savedKey, 0l);

                //检查试用期执行起始时间
                if (startTime <= 0) {
                    //修改为当前时间戳
                    util.putLong(savedKey, System.currentTimeMillis());
                } else {
                    //读取试用期时长，并与当前时间对比，判断是否过期
                    int period = 0;
                    try {
                        // A non-numeric value leaves period at 0, which the check below treats as
                        // no expiry.
                        period = Integer.valueOf(trialPeriod); //以天为单位
                    } catch (NumberFormatException e) {
                        Logger.w("MainComponentUtils", "读取并转化config.json中trial_period字段错误，它不是个int类型，正确格式是int" + e.getMessage());
                    }

                    if (period > 0) {
                        // With "7", the limit is 7*24*60*60 = 604800 times 1000L = 604,800,000 ms;
                        // expiry needs strictly more elapsed time than that.
                        if (System.currentTimeMillis() - startTime > period * 24 * 60 * 60 * 1000L) {
                            expired = true;
                        }
                    }
                }
            }
        }

        return expired;
    }

    public static void showToastResource(final Context context, final int resId, final int duration) {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one; the toast is deferred to that thread's next message.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(context, context.getString(resId), duration).show();
            }
        });
    }

    /**
     * 是否有崩溃组件
     * @return
     */
    public static boolean hasCrashReportComponent() {
        // Any non-null object registered under the crash-report id counts as present.
        Object crashObj = AppFactory.instance().getComponent("com.nd.sdp.component.crashreport");

        return null != crashObj;
    }

    /**
     * 检查配置中main_component/main配置的页面id，获取合适的tab页面id值
     * @param pageId
     * @return
     */
    public static String getOptimizedPageId(String pageId) {
        // If the config manager is null, "tab" is returned and the passed pageId is ignored.
        String optimPageId = "tab";
        final String mainId = "com.nd.smartcan.appfactory.main_component";
        final String keyId = "main";
        IConfigManager configUtil = AppFactory.instance().getConfigManager();
        if (configUtil != null) {
            // The candidates are the page ids configured under the main component's "main" key.
            List<String> listPages = configUtil.getPageIds(mainId, keyId);
            optimPageId = resolvePageId(pageId, listPages);

        }

        return optimPageId;
    }

    /**
     * 检测实现逻辑
     * @param pageId 要优化的pageId
     * @param listPages 优化关联的pageId列表
     * @return 如果有合适的就返回这个pageid,否则就返回默认的
     */
    public static String resolvePageId(String pageId, List<String> listPages) {
        // Three outcomes: an empty list keeps pageId, or "tab" if pageId is empty; a list
        // containing pageId keeps it; otherwise the first non-empty list entry wins, or "tab" if
        // all are empty. For "home" with ["", "news", "me"] the result is "news".
        if (listPages == null || listPages.size() == 0) {
            Logger.w("MainComponentUtils", "getOptimizePageId 符合条件的页面id是空，只有使用原来传入的值，如果是空就使用默认值tab,传入的值是 " + pageId);
            if (TextUtils.isEmpty(pageId)) {
                pageId = "tab";
            }
        } else {
            if (TextUtils.isEmpty(pageId) || !listPages.contains(pageId)) {
                String tempId = "tab";
                for (String str : listPages) {
                    if (!TextUtils.isEmpty(str)) {
                        tempId = str;
                        break;
                    }
                }

                pageId = tempId; //使用筛选的配置值
                Logger.w("MainComponentUtils", "getOptimizePageId 没有找到对应值，默认使用符合条件的页面id " + pageId);
            } else {
                Logger.w("MainComponentUtils", "getOptimizePageId 传入的pageId 是存在 值是 " + pageId);
            }
        }
        return pageId;
    }

    /**
     * 将以'|'分隔的windowSoftInputMode配置转换为对应数值的组合
     * 例如: "stateHidden|adjustResize" 为 2|16
     *
     * @param softInputState
     * @return 组合后的值, 未配置时为-1
     */
    public static int parseSoftInputMode(String softInputState) {
        int result = -1;
        // Only null or blank input yields -1; a string of only unknown tokens yields 0.
        if ((null == softInputState) || (softInputState.trim().equals(""))) {
            Logger.i("MainComponentUtils", "XML中没有配置windowSoftInputMode，或者该属性为空");
            return result;
        }
        // The values match Android's SOFT_INPUT constants, and each token's value is ORed into the
        // result below.
        String[] ss = softInputState.split("\\|");
        int[] softInputStates = new int[ss.length];
        for (int i = 0; i < ss.length; i++) {
            switch (ss[i].trim()) {
                case "stateUnspecified":
                    softInputStates[i] = 0;
                    break;
                case "stateUnchanged":
                    softInputStates[i] = 1;
                    break;
                case "stateHidden":
                    softInputStates[i] = 2;
                    break;
                case "stateAlwaysHidden":
                    softInputStates[i] = 3;
                    break;
                case "stateVisible":
                    softInputStates[i] = 4;
                    break;
                case "stateAlwaysVisible":
                    softInputStates[i] = 5;
                    break;
                case "adjustUnspecified":
                    softInputStates[i] = 0;
                    break;
                case "adjustResize":
                    softInputStates[i] = 16;
                    break;
                case "adjustPan":
                    softInputStates[i] = 32;
                    break;
                case "adjustNothing":
                    softInputStates[i] = 48;
                    break;
                // Unknown tokens add 0, so they are ignored rather than rejected.
                default:
                    softInputStates[i] = 0;
                    break;
            }
        }
        // Values are ORed, so "stateHidden|adjustResize" gives 2|16 = 18, and
        // "adjustResize|adjustPan" gives 48, the same as adjustNothing.
        result = 0;
        for (int i = 0; i < softInputStates.length; i++) {
            result |= softInputStates[i];
        }
        return result;
    }

    /**
     * Returns the built web URL for the entry's page link, or null when that link does not name a
     * configured page.
     */
    private static String getPageUrlProperty(IConfigBean pagesBean, String groupKey, int groupIndex) {
        String str = pagesBean.getProperty(groupKey, groupIndex, "page");
        str = buildPageUrl(str);
        return str;
    }

    /**
     * Same result as buildPageUrl, under another name.
     */
    public static String getWebViewUrl(String appfactoryUrl) {
        return buildPageUrl(appfactoryUrl);
    }

    /**
     * @notes 取出页面url, 并附加_maf_show_progress_bar 与 _maf_down_start_event_name参数
     * @param appfactoryUrl eg: appfactory://pageid=xxx&url=xxx&_maf_show_progress_bar=1
     * @return
     */
    public static String buildPageUrl(String appfactoryUrl) {
        // Null is returned for empty input, a link without parameters, a pageid that is not
        // configured, or when neither the link nor the page config supplies a url.
        String unsanitizedUrl = null;
        if (!TextUtils.isEmpty(appfactoryUrl)) {
            final PageUri pageUri = new PageUri(appfactoryUrl);
            Map<String, String> mp = pageUri.getParam();
            if (null != mp) {
                String str = mp.get("pageid");
                // The pageid must be in the configured id list before its config bean is fetched
                // and read below.
                if (isPageIdConfigured(str)) {
                    final IConfigBean pageConfig = AppFactory.instance().getConfigManager().getPageConfigBean(str);
                    // The url parameter in the link wins; the page's configured url is only used
                    // when the link has none.
                    str = ProtocolUtils.UriDecode(mp.get("url"));
                    if (TextUtils.isEmpty(str)) {
                        str = pageConfig.getProperty("url", null);
                    }

                    unsanitizedUrl = str;


                    // Same precedence for both extra parameters: the link's decoded value first,
                    // the page configuration second.
                    String showProgressStr = ProtocolUtils.UriDecode(mp.get("_maf_show_progress_bar"));
                    if (TextUtils.isEmpty(showProgressStr)) { //参数中没有时读取页面配置
                        showProgressStr = pageConfig.getProperty("_maf_show_progress_bar", null);
                    }

                    String downLoadStartEvent = ProtocolUtils.UriDecode(mp.get("_maf_down_start_event_name"));
                    if (TextUtils.isEmpty(downLoadStartEvent)) {
                        downLoadStartEvent = pageConfig.getProperty("_maf_down_start_event_name", null);
                    }


                    // Each present parameter is added as key=value followed by "&"; absent ones
                    // are left out entirely.
                    StringBuilder appendKV = new StringBuilder();
                    if (!TextUtils.isEmpty(showProgressStr)) {
                        appendKV.append("_maf_show_progress_bar").append("=").append(showProgressStr).append("&");
                    }
                    if (!TextUtils.isEmpty(downLoadStartEvent)) {
                        appendKV.append("_maf_down_start_event_name").append("=").append(downLoadStartEvent).append("&");
                    }

                    if (appendKV.length() > 0 && unsanitizedUrl != null) {
                        // appendKV is non-empty and ends with "&", so this always finds and
                        // removes that trailing separator.
                        int index = appendKV.lastIndexOf("&");
                        if (index != -1) {
                            appendKV.deleteCharAt(index);
                        }

                        if (!unsanitizedUrl.contains("_maf_menu_ids")
                                && !unsanitizedUrl.contains("_maf_btn_ids")
                                && !unsanitizedUrl.contains("_maf_webview_title")
                                && !unsanitizedUrl.contains("_maf_left_button")) {
                            if (unsanitizedUrl.contains("?")) {
                                unsanitizedUrl = unsanitizedUrl + "&" + appendKV.toString();
                            } else {
                                unsanitizedUrl = unsanitizedUrl + "?" + appendKV.toString();
                            }

                        } else {
                            // When any marker is present, the URL is treated as already having a
                            // query, so "&" is used.
                            unsanitizedUrl = unsanitizedUrl + "&" + appendKV.toString();
                        }
                    }
                }
            }
        }
        return unsanitizedUrl;
    }

    /**
     * Linear scan of every configured id; TextUtils.equals makes a null pageId match only a null
     * entry.
     */
    private static boolean isPageIdConfigured(String pageId) {
        boolean bExist = false;
        IConfigManager configMgr = AppFactory.instance().getConfigManager();
        List<String> allPageIds = configMgr.getAllPageIds();
        for (String id : allPageIds) {
            if (TextUtils.equals(pageId, id)) {
                bExist = true;
                break;
            }
        }
        return bExist;
    }

    /**
     * 比较URL后面参数是否重复，不重复则添加，重复则保留URL中原有的值
     *
     * @param pageUri
     * @return
     */
    public static String appendParamsToUrl(PageUri pageUri) {
        // Merges the PageUri's own parameters into its page URL, keeping any value the URL already
        // has.
        if (null == pageUri) {
            return null;
        }
        Map<String, String> mpParam = pageUri.getParam();
        if (null == mpParam || 0 == mpParam.size()) {
            // Without extra parameters the page URL is returned unchanged.
            return pageUri.getPageUrl();
        }

        StringBuilder urlSb = new StringBuilder(pageUri.getPageUrl());
        // The page URL is parsed again to find the parameters already present in its query.
        PageUri curPageUri = new PageUri(urlSb.toString().trim());
        Map<String, String> curPageId = curPageUri.getParam();

        Set<String> keySet = mpParam.keySet();
        if (null == curPageId || 0 == curPageId.size()) { //如果没有任何参数，则使用当前url加上所有mpParam
            // No existing parameters: "?" is added and then every pair joined by "&", with the
            // trailing "&" removed below.
            urlSb.append("?");
            for (String key : keySet) {
                StringBuilder keyValue = new StringBuilder();
                keyValue.append(key).append("=").append(mpParam.get(key)).append("&");
                urlSb.append(keyValue);
            }
            if (urlSb.toString().endsWith("&")) { //删除最后一个'&'
                urlSb.deleteCharAt(urlSb.length() - 1);
            }
        } else { //否则,需要判断当前URL是否有参数与mpParam中重复
            Set<String> curParamSet = curPageId.keySet(); //参数名字
            for (String key : keySet) {
                if (!curParamSet.contains(key)) { //与URL中参数名字不同, 则添加进来
                    StringBuilder keyValue = new StringBuilder();
                    keyValue.append(key).append("=").append(mpParam.get(key));
                    urlSb.append("&").append(keyValue);
                } else {
                    Logger.i("MainComponentUtils", "key " + key + "已经存在url中，将不会被参数的值所替换");
                }
            }
        }

        String strAppendPageUrl = urlSb.toString().trim();
        Logger.i("MainComponentUtils", "加上参数的url= " + strAppendPageUrl);
        return strAppendPageUrl;
    }

    /**
     * 若index位置的页面需要校验权限，则从起始位置开始查找第一个不需要校验权限的页面；
     * 如果找不到则返回-1。index越界时使用0位置。
     * @param index
     * @param tabList
     * @return
     */
    public static int findNextNoAuthIndex(int index, List<TabItem> tabList) {
        // A null or empty list returns index unchanged, even when it is out of range.
        if (tabList == null || tabList.isEmpty()) {
            return index;
        }

        int count = tabList.size();
        //数组越界则使用0位置
        if (index >= count) {
            // Only indices past the end are mapped to 0; a negative index is not remapped and
            // reaches tabList.get as it is.
            index = 0;
        }

        //需要校验的网址
        TabItem item = tabList.get(index);
        // If the chosen tab needs no auth check, index is returned as is.
        if (ProtocolUtils.needAuthCheck(item.getUri())) {
            // Searches from position 0, skipping the current tab: for [auth, auth, open] at index
            // 0 the result is 2; if every tab needs a check, -1.
            for (int i = 0; i < count; i++) {
                if (i == index) {
                    continue;
                }
                item = tabList.get(i);
                //查询到第一个不需要校验权限的页面
                if (!ProtocolUtils.needAuthCheck(item.getUri())) {
                    return i;
                }
            }
            //无法跳转
            return -1;
        }
        return index;
    }

}
