/*
 * Exposes native web-container features to page JavaScript as a JS module: getEntryName returns
 * the comma-joined name string, and each @JsMethod receives an INativeContext for the calling page
 * plus its JSON arguments. Most methods delegate to the page's container proxy (refresh, touch
 * handling, frame removal) or to the host Context when it implements IWebViewSettingListener or
 * IAppFactoryInjectInterface. Results go back through context.success, fail, notify or
 * callListener. snapshotWebView validates its input, captures the web view on the main looper,
 * picks a file inside a web_snapshots folder under the album directory, then writes the JPEG on a
 * SaveThread and asks the media scanner to index it. Errors use standard error objects from
 * JsSdkError, keyed by negative codes.
 */
package com.nd.smartcan.webview.innermodule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.MafFileUtil;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IContainerProxy;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.IWebViewContainerListener;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.activity.ImageViewerActivity;
import com.nd.smartcan.webview.outerInterface.IAppFactoryInjectInterface;
import com.nd.smartcan.webview.outerInterface.IWebContainerProxy;
import com.nd.smartcan.webview.outerInterface.IWebViewSettingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebContainerModule implements IJsModule {
    private static final String TAG = "WebContainerModule";
    /**
     * Returned by getEntryName and holds two names separated by a comma. NEW_MODULE_NAME, the
     * second of them, is the name passed to JsSdkError when snapshot errors are built.
     */
    public static final String MODULE_NAME = "webcontainer,sdp.webcontainer";
    public static final String NEW_MODULE_NAME = "sdp.webcontainer";

    /**
     * Empty JSON object string sent as the payload of refresh callbacks, which carry no data.
     */
    protected static final String JSONOBJECT_NULL = "{}";

    /**
     * Fixed payloads for the success and fail replies of the refresh and setting methods.
     */
    private static final String SUCCESS = "success";
    private static final String FAILURE = "failure";

    // Snapshot
    private static final String REQUIRE_ARGUMENT = "REQUIRE_ARGUMENT";
    /**
     * Appended to the caller's file name. The bytes SaveThread writes are JPEG.
     */
    private static final String SNAP_TYPE = ".jpg";
    /**
     * Subfolder created under the album directory. isInsideFolder checks that each snapshot path
     * stays within it.
     */
    private static final String ABULM_NAME = "web_snapshots";
    /**
     * Key read from the removeFrame argument.
     */
    private static final String JS_VIEW_ID = "id";

    public WebContainerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsMethod
    public void openHardwareAccelerate(INativeContext context, JSONObject param) {
        // Forwards to the hosting activity and sends no reply to the page.
        context.getActivity().openHardwareAccelerate();
    }

    /**
     * 设置 是否可以刷新
     * @param context
     * @param param
     */
    @Deprecated
    @JsMethod
    public void setWebViewContainerRefreshEnable(INativeContext context, JSONObject param) {
        try {
            // getBoolean throws when enable is missing or is neither a boolean nor the string
            // true/false. The catch only prints the trace, so this deprecated variant never sends
            // a failure to the page.
            boolean enable = param.getBoolean("enable");
            IContainerProxy webContainer = context.getContainer();
            webContainer.setContainerRefreshEnable(enable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置刷新回调
     * @param context
     * @param param
     */
    @Deprecated
    @JsMethod(sync = false)
    public void setWebViewContainerRefreshListener(final INativeContext context, JSONObject param) {
        // Registers a listener on the page's container. onRefresh runs whenever the container
        // reports a refresh.
        IContainerProxy webContainer = context.getContainer();
        webContainer.setContainerListener(new IWebViewContainerListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                // The deprecated path answers through callListener, while setRefreshListener uses
                // notify. Both send an empty JSON object.
                context.callListener(JSONOBJECT_NULL);
            }
        });
    }

    @Deprecated
    @JsMethod
    public void stopWebViewContainerRefresh(INativeContext context, JSONObject param) {
        IContainerProxy webContainer = context.getContainer();
        // Unlike stopRefresh, this deprecated variant sends no success reply.
        webContainer.stopContainerRefresh();
    }

    /**
     * 设置 是否可以刷新
     * @param context
     * @param param
     * String enable 是否支持刷新
     */
    @JsMethod(sync = false)
    public void setRefreshEnable(INativeContext context, JSONObject param) {
        try {
            // A missing or non-boolean enable goes to the catch, which sends FAILURE so the page
            // is not left waiting.
            boolean enable = param.getBoolean("enable");
            IContainerProxy webContainer = context.getContainer();
            webContainer.setContainerRefreshEnable(enable);
            Logger.w(TAG, "setRefreshEnable \u8bbe\u7f6e\u6210\u529f :" + enable);
            context.success(SUCCESS);
        } catch (JSONException e) {
            Logger.e(TAG, "\u524d\u7aef\u6ca1\u6709\u4f20enable\u7684\u503c :" + e.getMessage());
            context.fail(FAILURE);
        }
    }

    /**
     * 设置刷新回调
     * @param context
     * @param param
     * function callback 刷新回调
     */
    @JsMethod(sync = false)
    public void setRefreshListener(final INativeContext context, JSONObject param) {
        IContainerProxy webContainer = context.getContainer();
        webContainer.setContainerListener(new IWebViewContainerListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                Logger.w(TAG, "setRefreshListener \u5f00\u59cb\u8c03\u7528\u56de\u8c03\u51fd\u6570");
                // Runs on each refresh the container reports, and the page receives an empty JSON
                // object each time.
                context.notify(JSONOBJECT_NULL);
            }
        });
    }

    /**
     * 主动调用接口通知停止刷新
     * @param context
     * @param param
     */
    @JsMethod(sync = false)
    public void stopRefresh(INativeContext context, JSONObject param) {
        IContainerProxy webContainer = context.getContainer();
        // SUCCESS is sent right after the stop call, with no check of the container's state.
        webContainer.stopContainerRefresh();
        Logger.w(TAG, "stopRefresh \u8bbe\u7f6e\u6210\u529f");
        context.success(SUCCESS);
    }

    /**
     * 打开图片浏览界面
     * @param context
     * @param param
     */
    @JsMethod
    public void showWebImageViewer(INativeContext context, JSONObject param) {
        try {
            // Both keys are required. A missing img_list or index throws JSONException, which is
            // only printed, so no viewer opens and no error reaches the page.
            JSONArray array = param.getJSONArray("img_list");
            int index = param.getInt("index");
            ArrayList<String> mDataList = new ArrayList<String>();
            // Copies each entry as a string. For example, img_list ["a.png","b.png"] with index 1
            // passes both strings and the index 1 as extras; the index is not range-checked here.
            for (int i = 0; i < array.length(); i++) {
                mDataList.add(array.getString(i));
            }
            Intent intent = new Intent(context.getContext(), ImageViewerActivity.class);
            // Optional cache directory from the native context's value store, forwarded only when
            // present.
            String sd_cache_dir = (String) context.getValue("sd_cache_dir");
            if(null != sd_cache_dir){
                intent.putExtra("sd_cache_dir", sd_cache_dir);
            }
            intent.putStringArrayListExtra("img_list", mDataList);
            intent.putExtra("index", index);
            // NEW_TASK is needed because getContext() may not be an Activity, and Android requires
            // this flag to start an activity from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getContext().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知容器由前端页面处理触摸事件
     * @param context
     * @param param
     */
    @JsMethod
    public void handleTouchEvent(INativeContext context, JSONObject param) {
        IContainerProxy webContainer = context.getContainer();
        webContainer.handleTouchEventFromHtml();
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    /**
     * 设置WebView
     * @param context
     * @param param
     * String scrollbar_visible 是否显示滚动条
     */
    @JsMethod(sync = false)
    public void setWebViewSetting(INativeContext context, JSONObject param) {
        boolean visible;
        String scrollbarVisible = null;
        try {
            // Using get(...).toString() accepts both the boolean true and the string "true". A
            // missing key throws and leaves scrollbarVisible null.
            scrollbarVisible = param.get("scrollbar_visible").toString();
        } catch (JSONException e) {
            Logger.w(TAG, "\u524d\u7aef\u6ca1\u6709\u8bbe\u7f6escrollbar_visible\uff0c\u9ed8\u8ba4\u4e3atrue\uff0c\u5373\u663e\u793aWebview\u7684\u6eda\u52a8\u6761");
        }
        // Only the exact text "true" gives true. null (key missing), "false", "TRUE" and any other
        // value give false.
        visible = convertIntoBoolean(scrollbarVisible);
        Logger.w(TAG, "---setWebViewSetting---: " + visible);
        Context componentContext = context.getContext();
        // The setting is applied through the host Context itself, so it works only when that
        // Context implements IWebViewSettingListener; otherwise the page gets FAILURE.
        if (componentContext instanceof IWebViewSettingListener) {
            ((IWebViewSettingListener) componentContext).setWebViewSetting(visible);
            context.success(SUCCESS);
        } else {
            Logger.e(TAG, "\u4f20\u5165\u7684context\u6ca1\u6709\u5b9e\u73b0IWebViewSettingListener\uff01");
            context.fail(FAILURE);
        }
    }

    private boolean convertIntoBoolean(String stringIn) {
        return stringIn != null && stringIn.equals("true");
    }

    /**
     * js获得该方法，判断WebView中是否显示滑动条
     *
     * @param context
     * @param param
     */
    @JsMethod(sync = false)
    public void getWebViewSetting(INativeContext context, JSONObject param) {

        Context componentContext = context.getContext();
        // Reads the current scrollbar visibility from the same listener that setWebViewSetting
        // writes to, and returns it under the scrollbar_visible key.
        if (componentContext instanceof IWebViewSettingListener) {
            boolean visible = ((IWebViewSettingListener) componentContext).getWebViewSetting();
            Logger.w(TAG, "---getWebViewSetting---: " + visible);
            JSONObject json = new JSONObject();
            try {
                json.put("scrollbar_visible", visible);
            } catch (JSONException e) {
                Logger.e(TAG, "json\u5bf9\u8c61\u8bbe\u7f6e\u5931\u8d25:" + e.getMessage());
                context.fail(FAILURE);
            }
            context.success(json);
        } else {
            Logger.e(TAG, "\u4f20\u5165\u7684context\u6ca1\u6709\u5b9e\u73b0IWebViewSettingListener\uff01");
            context.fail(FAILURE);
        }

    }

    /**
     * 【说明】跳转到指定页面，由appfactory注入接口实现
     * @param context
     * @param param
     */
    @JsMethod(sync = true)
    public String goPage(INativeContext context, JSONObject param) {
        Context componentContext = context.getContext();
        // Synchronous: the string returned here goes straight back to the page. Without an
        // IAppFactoryInjectInterface host, a fixed JSON object with result false is returned
        // instead.
        if (componentContext != null && componentContext instanceof IAppFactoryInjectInterface) {
            return ((IAppFactoryInjectInterface) componentContext).goPage(context, param);
        }
        Logger.w(TAG, "\u672a\u5b9e\u73b0appfactory\u6ce8\u5165\u63a5\u53e3\uff0c\u9700\u81ea\u884c\u6ce8\u5165");
        return "{\"result\":false,\"message\":\"\u672a\u5b9e\u73b0appfactory\u6ce8\u5165\u63a5\u53e3\uff0c\u9700\u81ea\u884c\u6ce8\u5165\"}";
    }

    /**
     * 【说明】跳转到指定页面并等待结果，由appfactory注入接口实现
     * @param context
     * @param param
     */
    @JsMethod(sync = false)
    public void goPageForResult(INativeContext context, JSONObject param) {
        Context componentContext = context.getContext();
        if (componentContext != null && componentContext instanceof IAppFactoryInjectInterface) {
             ((IAppFactoryInjectInterface) componentContext).goPageForResult(context, param);
        }else{
            // Only a warning is logged. No fail is sent, so the page receives no reply when the
            // host lacks the interface.
            Logger.w(TAG, "\u672a\u5b9e\u73b0appfactory\u6ce8\u5165\u63a5\u53e3\uff0c\u9700\u81ea\u884c\u6ce8\u5165");
        }
    }

    /**
     * 【说明】对当前WebView截图并保存到相册
     * @param context
     * @param param
     * {
     *     "file_name":"文件名"
     * }
     *
     */
    @JsMethod(sync=false)
    public void snapshotWebView(final INativeContext context, JSONObject param) {
        // A null argument and a blank file_name both fail with code -3. If JsSdkError yields no
        // error object, only a log line is written and the page gets no reply; every error branch
        // below follows the same pattern.
        if (param == null) {
            JsSdkError js = JsSdkError.getInstance();
            JSONObject errorJsonObject = js.getStdErrMsg(-3, NEW_MODULE_NAME);
            if (errorJsonObject == null) {
                Logger.i(TAG, "\u83b7\u53d6\u5f02\u5e38\u4fe1\u606f\u5931\u8d25");
            } else {
                context.fail(errorJsonObject);
            }
            return;
        }
        // optString returns an empty string for a missing key, and trim makes a name of only
        // spaces count as empty too.
        final String photoName = param.optString("file_name");
        if (TextUtils.isEmpty(photoName.trim())) {
            JsSdkError js = JsSdkError.getInstance();
            JSONObject errorJsonObject = js.getStdErrMsg(-3, NEW_MODULE_NAME);
            if (errorJsonObject == null) {
                Logger.i(TAG, "\u83b7\u53d6\u5f02\u5e38\u4fe1\u606f\u5931\u8d25");
            } else {
                context.fail(errorJsonObject);
            }
            return;
        }
        final Context realContext = context.getContext();
        // The host must implement IAppFactoryInjectInterface because the view to capture comes
        // from its getWebViewInstance. Otherwise the call fails with code -24.
        if (realContext == null || !(realContext instanceof IAppFactoryInjectInterface)) {
            Logger.w(TAG, "\u672a\u5b9e\u73b0appfactory\u6ce8\u5165\u63a5\u53e3\uff0c\u9700\u81ea\u884c\u6ce8\u5165");
            JsSdkError js = JsSdkError.getInstance();
            JSONObject errorJsonObject = js.getStdErrMsg(-24, NEW_MODULE_NAME);
            if (errorJsonObject == null) {
                Logger.w(TAG, "\u83b7\u53d6\u5f02\u5e38\u4fe1\u606f\u5931\u8d25");
            } else {
                context.fail(errorJsonObject);
            }
            return;
        }
        // Capture is posted to the main looper because Android views and their drawing cache must
        // be used on the UI thread. File writing then moves off it again in SaveThread.
        new Handler(context.getContext().getMainLooper()).post(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                View dest = ((IAppFactoryInjectInterface) realContext).getWebViewInstance();
                // Builds the drawing cache, copies it to an immutable RGB_565 bitmap, then
                // destroys the cache. The copy keeps the pixels after the view releases its cache
                // bitmap.
                dest.setDrawingCacheEnabled(true);
                Bitmap bitmap = dest.getDrawingCache(true);
                Bitmap copyBitmap = bitmap == null ? null : bitmap.copy(Bitmap.Config.RGB_565, false);
                dest.destroyDrawingCache();
                // With no cached bitmap or no copy, there is nothing to save, and the call fails
                // with code -20.
                if (copyBitmap == null) {
                    JsSdkError js = JsSdkError.getInstance();
                    JSONObject errorJsonObject = js.getStdErrMsg(-20, NEW_MODULE_NAME);
                    if (errorJsonObject == null) {
                        Logger.w(TAG, "\u83b7\u53d6\u5f02\u5e38\u4fe1\u606f\u5931\u8d25");
                    } else {
                        context.fail(errorJsonObject);
                    }
                    return;
                }
                // When getShotsSaveFile returns null it has already reported the error, so no
                // thread is started.
                File photo = getShotsSaveFile(photoName, context, NEW_MODULE_NAME);
                if (photo != null) {
                    new SaveThread(copyBitmap, photo, context, NEW_MODULE_NAME).start();
                }
            }
        });
    }

    private File getShotsSaveFile(String photoName, INativeContext context, String moduleName) {
        File photo = null;
        // The album directory must already exist. If it is null or missing, the call fails with
        // code -21 and null is returned.
        String albumPath = MafFileUtil.getAbulmString(context.getContext());
        if (albumPath != null && new File(albumPath).exists()) {
            String path = MafFileUtil.getAbulmString(context.getContext()) + File.separator + ABULM_NAME;
            File desti = new File(path);
            if (!desti.exists()) {
                // If the folder cannot be created, opening the output stream in SaveThread throws
                // FileNotFoundException, which is reported as code -22.
                desti.mkdir();
            }
            String photoPath = path + File.separator + photoName;
            // The name plus .jpg is tried first; for example, file_name "page" gives
            // web_snapshots/page.jpg. If that file exists, MafFileUtil.getUniqName builds another
            // name from the path without extension and the .jpg suffix.
            String realPhotoPath = path + File.separator + photoName + SNAP_TYPE;
            photo = new File(realPhotoPath);
            if (photo.exists()) {
                photo = new File(MafFileUtil.getUniqName(photoPath, SNAP_TYPE));
            }
            // Rejects names that leave the folder once resolved, clears photo and fails with code
            // -3. For example, "../x" resolves to the album folder's x.jpg, which is not under
            // web_snapshots.
            if (!isInsideFolder(desti, photo)) {
                photo = null;
                JsSdkError js = JsSdkError.getInstance();
                JSONObject errorJsonObject = js.getStdErrMsg(-3, moduleName);
                if (errorJsonObject == null) {
                    Logger.w(TAG, "\u83b7\u53d6\u5f02\u5e38\u4fe1\u606f\u5931\u8d25");
                } else {
                    context.fail(errorJsonObject);
                }
            }
        } else {
            JsSdkError js = JsSdkError.getInstance();
            JSONObject errorJsonObject = js.getStdErrMsg(-21, moduleName);
            if (errorJsonObject == null) {
                Logger.w(TAG, "\u83b7\u53d6\u5f02\u5e38\u4fe1\u606f\u5931\u8d25");
            } else {
                context.fail(errorJsonObject);
            }
        }
        return photo;

    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            // The trailing separator stops a sibling such as web_snapshots2 from matching the
            // web_snapshots prefix. Canonical paths resolve .. and symbolic links before the
            // comparison, and an IOException counts as outside.
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes the snapshot on a background thread so JPEG compression and disk I/O stay off the
     * main thread. It sends success or fail to the page itself.
     */
    private class SaveThread extends Thread {
        private Bitmap bmp;
        private File photo;
        private INativeContext context;
        private String module;

        public SaveThread(Bitmap bmp, File photo, INativeContext context, String moduleName) {
            this.bmp = bmp;
            this.photo = photo;
            this.context = context;
            this.module = moduleName;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(photo);
                // JPEG at quality 75. Success is sent only when compress returns true and the file
                // exists as a regular file; otherwise no success callback is sent.
                boolean success = bmp.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                if (success && photo.exists() && photo.isFile()) {
                    // Success goes out before the media scan starts, and scan completion is only
                    // logged.
                    context.success("snapshot saved successfully");
                    // 通知媒体库扫描
                    final String path = photo.getAbsolutePath();
                    String[] filePaths = new String[]{path};
                    // Passing null MIME types lets the scanner infer the type from the .jpg
                    // extension.
                    MediaScannerConnection.scanFile(context.getContext(), filePaths, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onScanCompleted(String imagePath, Uri uri) {
                            Logger.i(TAG, "\u56fe\u7247\u5df2\u6210\u529f\u626b\u63cf\u5e76\u52a0\u5165\u5a92\u4f53\u5e93 " + path);
                        }
                        @Override
                        public void onMediaScannerConnected() {
                            Logger.i(TAG, "Media scanner is connnected");
                        }
                    });
                }
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                Logger.w(TAG, e.getMessage());
                JsSdkError js = JsSdkError.getInstance();
                JSONObject errorJsonObject = js.getStdErrMsg(-22, module);
                if (errorJsonObject == null) {
                    Logger.w(TAG, "\u83b7\u53d6\u5f02\u5e38\u4fe1\u606f\u5931\u8d25");
                } else {
                    context.fail(errorJsonObject);
                }
            } catch (IOException e) {
                Logger.w(TAG, e.getMessage());
                JsSdkError js = JsSdkError.getInstance();
                JSONObject errorJsonObject = js.getStdErrMsg(-23, module);
                if (errorJsonObject == null) {
                    Logger.w(TAG, "\u83b7\u53d6\u5f02\u5e38\u4fe1\u606f\u5931\u8d25");
                } else {
                    context.fail(errorJsonObject);
                }
            } finally {
                // Closes the stream on the exception paths too. A close error here is only logged.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Logger.w(TAG, e.getMessage());
                    }
                }
            }
        }

    }

    /**
     * 【说明】移除指定id的frame
     * @param context
     * @param param
     * {
     *     "id":"frame的id"
     * }
     *
     */
    @JsMethod
    public void removeFrame(INativeContext context, JSONObject param) {
        // A null input, an empty id or a container that is not an IWebContainerProxy is only
        // logged, and the page receives no reply.
        if (context == null || param == null) {
            Logger.w(TAG, "context or param is null");
            return;
        }

        String viewId = param.optString(JS_VIEW_ID);
        if (TextUtils.isEmpty(viewId)) {
            Logger.w(TAG, "id is null");
            return;
        }

        IContainerProxy container = context.getContainer();
        // Frame removal by id is only possible through an IWebContainerProxy container.
        if (container instanceof IWebContainerProxy) {
            ((IWebContainerProxy) container).removeFrame(viewId);
        } else {
            Logger.w(TAG, "current NativeContext is not from H5!");
        }
    }

}
