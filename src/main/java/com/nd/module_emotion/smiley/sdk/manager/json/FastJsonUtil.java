/*
 * Wraps fastjson parsing so callers get a value instead of an exception. An empty or null string
 * yields a fresh instance or an empty list. Any parse or creation failure is logged and yields
 * null.
 */
package com.nd.module_emotion.smiley.sdk.manager.json;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：使用AlibabaFastJson的Json解析工具类
 */
public final class FastJsonUtil {

    private static final String LOG_TAG = "FastJsonUtil";

    /**
     * json为空时使用默认构造函数创建实例
     */
    public static <T>  T parseObject(String _json, Class<T> _clazz){
        T result = null;
        try {
            if (TextUtils.isEmpty(_json)) {
                // Needs an accessible no-argument constructor; if newInstance fails, the error is
                // logged and null is returned.
                result = _clazz.newInstance();
            } else {
                // the beans keep their fields private (named for Jackson), with getters only
                result = JSON.parseObject(_json, _clazz, Feature.SupportNonPublicField);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "parseObj error-->", e);
        }
        return result;
    }

    /**
     * json为空时返回空列表
     */
    public static <T> List<T> parseList(String _json, Class<T> _cls) {
        List<T> result = null;
        try {
            if (TextUtils.isEmpty(_json)) {
                result = new ArrayList<>();
            } else {
                // Builds the runtime type List<T>, so fastjson creates elements of _cls rather
                // than generic JSON objects.
                result = JSON.parseObject(_json, new ParameterizedTypeImpl(new Type[]{_cls}, null, List.class),
                        Feature.SupportNonPublicField);
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "parseList error-->", e);
        }
        return result;
    }
}
