/*
 * Lazily creates one instance per key class by loading an implementation class from its name
 * through reflection, and caches it for later calls. getFunction checks the instance cache first,
 * then calls newFunction, which resolves the class through getClass. getClass caches either the
 * loaded class or the NotFoundClass marker, so a missing class is searched for only once.
 */
package com.nd.android.sdp.im_plugin_sdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

public enum FutureManager {
    INSTANCE;

    private static final String TAG = "FutureManager";

    private HashMap<Class, Object> mFunctionInstanceMap = new HashMap<>();
    private HashMap<Class, Class> mFunctionClassMap = new HashMap<>();

    FutureManager() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Object newFunction(Class parentClazz, String functionClassName) {
        try {
            Class clazz = getClass(parentClazz, functionClassName);
            // The NotFoundClass marker records an earlier failed lookup, so the result is null
            // without retrying Class.forName.
            if (clazz == null || clazz.equals(NotFoundClass.class)) {
                return null;
            }
            Object functionInstance = clazz.newInstance();
            // Only successful instances are cached; if instantiation throws, nothing is stored and
            // the next call tries again.
            mFunctionInstanceMap.put(parentClazz, functionInstance);
            return functionInstance;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    private Class getClass(Class parentClazz, String functionClassName) {
        //先从classMap去拿, 如果拿不到尝试重新生成
        Class clazz = mFunctionClassMap.get(parentClazz);
        if (clazz == null) {
            try {
                clazz = Class.forName(functionClassName);
                mFunctionClassMap.put(parentClazz, clazz);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                mFunctionClassMap.put(parentClazz, NotFoundClass.class);
            }
        }
        return clazz;
    }

    public Object getFunction(Class parentClazz, String functionClassName) {
        if (parentClazz == null || TextUtils.isEmpty(functionClassName)) {
            return null;
        }

        Object function = mFunctionInstanceMap.get(parentClazz);
        if (function == null) {
            function = newFunction(parentClazz, functionClassName);
        }
        return function;
    }

    // Marks a function class that could not be found
    private class NotFoundClass {
        private NotFoundClass() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
