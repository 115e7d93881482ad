/*
 * Keeps the CoreTools service address in a static field with a setter and getter;
 * EnvironmentConfig writes its APP_MENU_URL value here, and it stays empty until then.
 */
package nd.sdp.android.im.sdk;

import com.nd.sdp.imapp.fix.Hack;

/**
 * CoreTools服务接口
 *
 */
public final class CoreTools {

    private static String coreToolsUrl = "";

    public CoreTools() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置CoreTools服务地址
     *
     * @param coreToolsUrl  CoreTools服务地址
     */
    public static void setCoreToolsUrl(String coreToolsUrl) {
        CoreTools.coreToolsUrl = coreToolsUrl;
    }

    /**
     * 获取CoreTools服务地址
     *
     * @return  CoreTools服务地址
     */
    public static String getCoreToolsUrl() {
        return coreToolsUrl;
    }

}
