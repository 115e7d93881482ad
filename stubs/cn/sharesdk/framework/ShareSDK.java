/*
 * Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK, Mob), which no registry serves. Called
 * members only: initSDK and getPlatform by name (Wechat, WechatMoments, QQ, QZone, SinaWeibo,
 * ShortMessage).
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static Context appContext;

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Platform getPlatform(Context context, String name) {
        if (appContext == null) {
            initSDK(context);
        }
        return new Platform(context, name);
    }
}
