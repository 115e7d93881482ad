/*
 * Keeps, per signed-in user, a list of components that failed with one of three not-found error
 * codes, and blocks further calls to them for 24 hours. addHttpException records a failure, and
 * shouldIntercept checks and expires entries. Both are synchronized and call syncUser first, so
 * the in-memory list belongs to the current user. Each change goes to the in-memory list and to a
 * JSON copy in SharedPreferences keyed by user id, and entries match only when component and
 * current language both agree.
 */
package com.nd.sdp.userinfoview.sdk.interceptor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.ent.LogManager;
import com.nd.ent.TextUtil;
import com.nd.ent.Logger2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.di.AppContext;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import dagger.Provides;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

public final class Interceptor implements IInterceptor {

    private static final String TAG = "Interceptor";

    @Inject
    @AppContext
    Context mContext;

    @Inject
    Logger2 mILog;


    /**
     * Loaded at construction and again when the signed-in account changes. Every change is applied
     * both here and to the stored copy so the two stay in step.
     */
    private final InterceptList mSpData;

    /**
     * Storage key the in-memory list was last loaded for; syncUser compares it with the current
     * user's key to detect an account switch.
     */
    private String mSpKey;

    private Interceptor() {

        // Injection has to come first because getSpData reads SharedPreferences through mContext
        // and logs through mILog.
        Dagger.instance.getSDKCmp().inject(this);
        mSpData = getSpData();
        mSpKey = getCurrentInterceptorLogName();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断服务或组件是否需要拦截
     *
     * @param component 服务或组件id
     * @return true：拦截
     */
    @Override
    public synchronized boolean shouldIntercept(String component) {
        syncUser();
        if (TextUtil.isEmpty(component)) {
            mILog.warn(TAG, "call shouldIntercept with empty component");
            return false;
        }

        // 是否进黑名单
        long current = System.currentTimeMillis();
        boolean should = contains(component);
        if (should) {
            // get uses the same component-and-language test as contains, so it returns the entry
            // contains just found.
            InterceptItem item = get(component);
            // Example: a failure recorded at time T keeps returning true until T plus 86400000 ms
            // (24 hours). The first check after that drops the entry from memory and storage and
            // returns false.
            if (item.getLastFailTime() + 86400000L > current) {
                return true;
            }
            mSpData.getInterceptItems().remove(item);
            // 移除黑名单
            removeSp(component);
        }
        return false;
    }

    /**
     * 根据失败响应码判断是否需要加入拦截名单
     *
     * @param url         服务或组件url
     * @param daoException exception
     */
    @Override
    public synchronized void addHttpException(String url, DaoException daoException) {
        syncUser();
        // Nothing is recorded for an empty url, a missing exception, missing error info, or a url
        // already listed for the current language. This keeps at most one entry per component and
        // language on this path.
        if (TextUtil.isEmpty(url) || null == daoException
                || null == daoException.getExtraErrorInfo() || contains(url)) {
            return;
        }

        String code = daoException.getExtraErrorInfo().getCode();
        mILog.debug(TAG, "addHttpException code=[" + code + "]");
        if (!TextUtil.isEmpty(code)) {
            // Only these three codes add an entry, compared ignoring case, so
            // 'userinfo/template_not_exist' also matches; any other code leaves the list
            // unchanged.
            if ("USERINFO/SERVICE_NOT_FOUND".equalsIgnoreCase(code)
                    || "USERINFO/TEMPLATE_COMPONENT_NOT_EXIST".equalsIgnoreCase(code)
                    || "USERINFO/TEMPLATE_NOT_EXIST".equalsIgnoreCase(code)) {
                long current = System.currentTimeMillis();

                InterceptItem item = new InterceptItem();
                item.setComponent(url);
                item.setLanguage(UIVSUtil.getLanguage());
                item.setLastFailTime(current);
                mSpData.getInterceptItems().add(item);
                addSp(url, current);
            }
        }
    }

    /**
     * 获得拦截信息
     *
     * @param component 服务或组件id
     * @return 指定服务的拦截信息
     */
    private InterceptItem get(String component) {
        for (InterceptItem item : mSpData.getInterceptItems()) {
            if (TextUtil.equalsText(item.getComponent(), component)
                    && TextUtil.equalsText(item.getLanguage(), UIVSUtil.getLanguage())) {
                return item;
            }
        }
        return null;
    }

    /**
     * 是否存在该拦截
     *
     * @param component 服务或组件id
     * @return 是否存在
     */
    private boolean contains(String component) {
        // Matching uses the language at call time, so entries recorded under another language are
        // ignored until it is set back.
        if (null == mSpData.getInterceptItems() || mSpData.getInterceptItems().isEmpty()) {
            return false;
        }

        for (InterceptItem item : mSpData.getInterceptItems()) {
            if (TextUtil.equalsText(item.getComponent(), component)
                    && TextUtil.equalsText(item.getLanguage(), UIVSUtil.getLanguage())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加拦截信息
     *
     * @param component 服务或组件id
     * @param time      最近一次访问时间
     */
    private void addSp(String component, long time) {
        // Removing first leaves a single stored entry for this component and language; the list is
        // written once here and again after the new entry is appended.
        removeSp(component);

        InterceptList spData = getSpData();
        List<InterceptItem> data = spData.getInterceptItems();

        InterceptItem item = new InterceptItem();
        item.setComponent(component);
        item.setLanguage(UIVSUtil.getLanguage());
        item.setLastFailTime(time);
        data.add(item);

        write2Sp(spData);
    }

    /**
     * 根据服务或组件的id移除指定的拦截项
     *
     * @param component 服务或组件id
     */
    private void removeSp(String component) {
        InterceptList spData = getSpData();
        String deviceId = UIVSUtil.getLanguage();

        Iterator<InterceptItem> iterator = spData.getInterceptItems().iterator();
        while (iterator.hasNext()) {
            InterceptItem item = iterator.next();
            if (item.getComponent().equals(component)
                    && item.getLanguage().equals(deviceId)) {
                iterator.remove();
                // Only the first match is removed; the list is written back even when nothing
                // matched.
                break;
            }
        }

        write2Sp(spData);
    }

    /**
     * 将json数据写入sp
     *
     * @param spData 拦截信息
     */
    @SuppressLint("ApplySharedPref")
    private void write2Sp(InterceptList spData) {
        try {
            SharedPreferences sharedPreferences = mContext.getSharedPreferences("user-info-view",
                    Context.MODE_PRIVATE);
            String data = new ObjectMapper().writeValueAsString(spData);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The key is computed at write time from the current user, matching the one getSpData
            // reads.
            editor.putString(getCurrentInterceptorLogName(), data);
            // commit writes synchronously, so the stored copy is updated before the synchronized
            // caller returns.
            editor.commit();
        } catch (JsonProcessingException e) {
            mILog.warnWithThrowable(TAG, LogManager.messageOf(e), e);
        }
    }

    /**
     * @return 当前所有的失败组件和服务
     */
    @NonNull
    private InterceptList getSpData() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("user-info-view",
                Context.MODE_PRIVATE);

        String json = sharedPreferences.getString(getCurrentInterceptorLogName(), "");
        ObjectMapper mapper = new ObjectMapper();
        InterceptList interceptList = null;
        try {
            // If parsing throws, the error is logged and the null check below substitutes an empty
            // list, so callers always receive a list they can add to.
            interceptList = mapper.readValue(json, InterceptList.class);
        } catch (IOException e) {
            mILog.warnWithThrowable(TAG, LogManager.messageOf(e), e);
        }

        if (null == interceptList) {
            mILog.debug(TAG, "create sp data");
            interceptList = new InterceptList();
            List<InterceptItem> items = new ArrayList<>();
            interceptList.setInterceptItems(items);
        }

        return interceptList;
    }

    private String getCurrentInterceptorLogName() {
        long uid = UCManager.getInstance().getCurrentUserId();
        // Example: user id 42 gives the key interception_log_list_42.
        return String.format(Locale.getDefault(), "interception_log_list_%d", uid);
    }

    private void syncUser() {
        String key = getCurrentInterceptorLogName();
        if (!key.equals(mSpKey)) {
            mSpKey = key;
            // mSpData is final, so on an account switch only its item list is swapped for the one
            // stored for the new user.
            mSpData.setInterceptItems(getSpData().getInterceptItems());
        }
    }

    @dagger.Module
     public static class Module {

        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        IInterceptor interceptor() {
            // @Singleton makes the component reuse this instance, so all consumers share one list
            // and one lock.
            return new Interceptor();
        }

    }
}
