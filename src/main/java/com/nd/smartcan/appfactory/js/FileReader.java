/*
 * Exposes a JS module named "FileReader" whose asynchronous read method returns a file's full text
 * as UTF-8. The caller picks a root with "path_type", either the shared public path or the calling
 * component's private path, and gives a relative "path". The method joins the two, uses
 * isInsideRoot to reject any result that resolves outside the root, and then reads from the file
 * system or from the APK assets depending on where the component lives. Every error is reported
 * through param.fail, and only NativeContext callers are served.
 */
package com.nd.smartcan.appfactory.js;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.react.wrapper.NativeContext;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/**
 * JavaScript Module File Reader
 */
public class FileReader implements IJsModule {
    public FileReader() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The name of FileReader entry.
     */
    @Override
    public String getEntryName() {
        return "FileReader";
    }

    /**
     * 读取文件
     * @param param  INativeContext
     * @param data
     *          //指定 path_type JavaScript传递过来的path为相对 assets 的路径，不能为绝对路径
     *          "path_type":"public",
     *          //path不能为空
     *          "path":"private/error.json",
     */
    @JsMethod(sync = false)
    public void read(final INativeContext param, final JSONObject data) {
        // optString returns "" for a missing key. If either path_type or path is missing or empty,
        // the call fails at once.
        String pathType = data.optString("path_type", "");
        String path = data.optString("path","");
        if (TextUtils.isEmpty(pathType) || TextUtils.isEmpty(path)) {
            param.fail("");
            return;
        } else {
            // Only NativeContext callers carry the "type" and "componentId" values that identify
            // the calling component. Any other context fails with a message.
            if (param instanceof NativeContext) {
                Integer type = (Integer) param.getValue("type");
                String componentId = (String) param.getValue("componentId");
                //支持原生调用
                Context context = param.getContext();
                LightComponent component = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, type.intValue());
                String rootPath = "";
                // path_type is compared without regard to case. "public" resolves to the shared
                // public path, "private" resolves to the component's own path, and any other value
                // fails.
                if (pathType.equalsIgnoreCase("public")) {
                    rootPath = Path.getPublicPath(context);
                } else if (pathType.equalsIgnoreCase("private")) {
                    rootPath = Path.getPath(context, component);
                } else {
                    param.fail("");
                    return;
                }
                // Makes sure exactly one separator joins the root and the relative path. For
                // example, "private/error.json" becomes "/private/error.json", which is then
                // appended to rootPath.
                if (!path.startsWith(File.separator)) {
                    path = File.separator + path;
                }
                path = rootPath + path;
                InputStream stream = null;
                try {
                    // Rejects paths that climb out of the root after canonicalisation, such as
                    // "../x". An IOException thrown during canonicalisation is caught below and
                    // also ends in fail.
                    if (!isInsideRoot(rootPath, path)) {
                        param.fail("");
                        return;
                    }
                    // Public files and components located in DATA are read from the file system.
                    // All other private reads go through the AssetManager using the same combined
                    // path.
                    if (pathType.equalsIgnoreCase("public") || component.getLocation() == LightComponent.Location.DATA) {
                        stream = FileUtils.openInputStream(new File(path));
                    } else {
                        stream = context.getAssets().open(path);
                    }
                    param.success(IOUtils.toString(stream, Charsets.toCharset(Charsets.UTF_8)));
                } catch (IOException e) {
                    param.fail("");
                    return;
                } finally {
                    // The stream is closed on success, failure and early return alike.
                    // closeQuietly tolerates the null stream left when opening fails.
                    IOUtils.closeQuietly(stream);
                }
            } else {
                //暂不支持WebView调用
                param.fail("暂时不支持WebView调用");
                return;
            }
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. A separator is
     * added to the root before the prefix test, so for root "/a/b" the path "/a/bc/f" is rejected
     * while "/a/b/f" is accepted.
     */
    private static boolean isInsideRoot(String rootPath, String path) throws IOException {
        String base = new File(rootPath).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return target.startsWith(base);
    }

}
