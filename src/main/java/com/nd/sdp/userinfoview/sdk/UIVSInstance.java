/*
 * Lazily created, process-wide holder of the cache lifetime. instance() uses double-checked
 * locking on a volatile field, so at most one instance is made even when threads race on first
 * use. The setter takes seconds and stores milliseconds, which is the unit the getter returns.
 */
package com.nd.sdp.userinfoview.sdk;

import com.nd.sdp.imapp.fix.Hack;

/**
 * UIV 单例类
 */
public final class UIVSInstance {

    private static volatile UIVSInstance sInstance;

    /**
     * Defaults to 24 hours in milliseconds, that is 86,400,000.
     */
    private long mCacheExpirationSecond = Const.EXPIRE_DURATION;

    public UIVSInstance() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static UIVSInstance instance() {
        if (sInstance == null) {
            synchronized (UIVSInstance.class) {
                if (sInstance == null) {
                    sInstance = new UIVSInstance();
                }
            }
        }

        return sInstance;
    }

    /**
     * 获取缓存过期时间
     *
     * @return 缓存过期时间, 单位ms
     */
    public long getCacheExpirationSecond() {
        return mCacheExpirationSecond;
    }

    /**
     * 设置缓存过期时间
     *
     * @param expirationSecond 缓存过期时间， 单位s
     */
    public void setCacheExpirationSecond(long expirationSecond) {
        // Converts seconds to milliseconds, e.g. 3600 becomes 3,600,000. Inputs beyond
        // Long.MAX_VALUE / 1000 overflow to a wrong value.
        mCacheExpirationSecond = expirationSecond * 1000;
    }
}
