package com.nd.module_emotion.smiley.sdk.manager.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.nd.module_emotion.smiley.sdk.manager.bean.EmotionPackage;
import com.nd.module_emotion.smiley.sdk.manager.bean.smiley.Smiley;
import com.nd.module_emotion.smiley.sdk.manager.config.EnvironmentUrls;

import java.io.File;
import java.util.List;

final public class SmileyHelper {

    /**
     * 在包里面通过ID寻找表情实体
     */
    public static Smiley findSmiley(EmotionPackage emoticonPackage, String smileyId) {
        if (emoticonPackage == null || TextUtils.isEmpty(smileyId)) {
            return null;
        }
        Smiley resultSmiley = null;
        List<Smiley> smileyList = emoticonPackage.getSmileys();
        if (smileyList == null || smileyList.isEmpty()) {
            return null;
        }
        // Linear scan that returns the first match; with duplicate ids the later entries are never
        // reached, and null entries or entries without an id are skipped.
        for (final Smiley smiley : smileyList) {
            if (smiley != null && !TextUtils.isEmpty(smiley.getId()) && smiley.getId().equals(smileyId)) {
                resultSmiley = smiley;
                break;
            }
        }
        return resultSmiley;
    }

    /**
     * 我们构造一个特殊的SmileyJson
     * //本地文件不存在-->使用服务器的
     * // 文件存在-->使用file
     */
    public static String buildSmileyJson(EmotionPackage emoticonPackage, String smileyId,String enviroment) {
        //参数非法
        if (emoticonPackage == null || TextUtils.isEmpty(smileyId)) {
            return "";
        }
        Smiley smiley = findSmiley(emoticonPackage, smileyId);
        if (smiley == null || TextUtils.isEmpty(smiley.getId())) {
            return "";
        }
        //组装对应的URL
        String smileyResFileName = "res";
        String thumbnailResFileName = "thumbnail_res";
        // Builds <package path>/res/<filename>.<smiley ext>, for example pkgdir/res/a.gif; the
        // thumbnail path below uses thumbnail_res and the thumb extension instead.
        String smileyPath = emoticonPackage.getPath() + File.separator + smileyResFileName + File.separator + smiley.getFilename() + "." + emoticonPackage.getSmileyExt();
        String thumbnailPath = emoticonPackage.getPath() + File.separator + thumbnailResFileName + File.separator + smiley.getThumbnail() + "." + emoticonPackage.getThumbExt();

        //构造供显示用URL
        JSONObject showUrls = buildSmileyUrls(emoticonPackage.getPkgId(), smileyId,enviroment);

        // Overwrites the server URL under the same key, so each image falls back to the server on
        // its own when its local file is missing.
        if (fileExists(smileyPath)) {
            showUrls.put("smiley", "file://" + smileyPath);
        }
        if (fileExists(thumbnailPath)) {
            showUrls.put("thumbnail", "file://" + thumbnailPath);
        }

        return showUrls.toJSONString();
    }



    public static JSONObject buildSmileyUrls(String packageId, String smileyId,String enviroment) {
        // The code has the form [packageId:smileyId]. For example, package p1 and smiley s9 give
        // <base>/emot?code=[p1:s9]&platform=ANDROID.
        String code = "[" +
                packageId +
                ":" +
                smileyId +
                "]";
        String smileyUrl = "/emot?code=_codeId_&platform=ANDROID";
        //读取对应环境下的服务器地址，并填入表情编码
        String packageUrl = EnvironmentUrls.urlForEnv(enviroment) + smileyUrl.replaceAll("_codeId_", code);

        // The thumbnail URL is the same request with thumb=1 appended.
        String packageUrlForThumb = packageUrl + "&thumb=1";

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("smiley", packageUrl);
        jsonObject.put("thumbnail", packageUrlForThumb);
        return jsonObject;
    }

    /**
     * 判断一个文件是否存在
     */
    private static boolean fileExists(String _thisPath) {
        // Empty or null paths count as missing without touching the file system.
        if (TextUtils.isEmpty(_thisPath)) {
            return false;
        }
        File file = new File(_thisPath);
        return file.exists();
    }
}
