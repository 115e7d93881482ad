/*
 * Two-level in-memory cache of emotion packages: the outer map is keyed by the uid/env key, and
 * the inner map by package id.
 */
package com.nd.module_emotion.smiley.sdk.manager.data;

import android.text.TextUtils;

import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class EmotionPackageCache extends BaseCache<Map<String, EmotionPackage>> {

    public EmotionPackageCache() {
        entries = new HashMap<String, Map<String, EmotionPackage>>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when pkgId is empty, when the key is null (uid not positive or env empty), or
     * when either level has no entry.
     */
    public EmotionPackage getPackage(String pkgId, long uid, String env) {
        EmotionPackage pkg = null;
        String key = buildKey(uid, env);
        if (!TextUtils.isEmpty(pkgId) && !TextUtils.isEmpty(key) && entries.containsKey(key)) {
            Map<String, EmotionPackage> map = entries.get(key);
            if (map.containsKey(pkgId)) {
                pkg = map.get(pkgId);
            }
        }
        return pkg;
    }

    /**
     * Ignores the call when no key can be built or the package or its id is missing. Otherwise it
     * creates the inner map on first use, and a package with the same id replaces the older one.
     */
    public void putPackage(EmotionPackage pkg, long uid, String env) {
        String key = buildKey(uid, env);
        if (TextUtils.isEmpty(key) || pkg == null || TextUtils.isEmpty(pkg.getPkgId())) return;

        Map<String, EmotionPackage> map = null;
        if (!entries.containsKey(key)) {
            map = new HashMap<String, EmotionPackage>();
            entries.put(key, map);
        } else {
            map = entries.get(key);
        }
        map.put(pkg.getPkgId(), pkg);
    }

}
