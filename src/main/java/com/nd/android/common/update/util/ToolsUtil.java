/*
 * Static helpers for the app's self-update flow. They check the network and whether a URL answers,
 * build the update-query URL, and name and locate downloaded full and patch packages. They also
 * validate those packages by size and MD5, merge a patch against the installed APK, and clean the
 * download directory. getDownloadFilePath and getPatchFilePath both build on getDownloadDir and
 * getFileName, so the full package and the patch for one remote version get names of the same
 * shape in the same directory. mergePatch expects the patch to be downloaded already to
 * getPatchFilePath and writes the merged APK to getDownloadFilePath; both files are checked
 * against checksums from the IVersionInfo through isMd5Equal.
 */
package com.nd.android.common.update.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.android.common.update.R;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.sdp.android.increment.AppFactoryApplyPatch;
import com.nd.sdp.android.increment.PatchUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.utils.Md5;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.datatransfer.utils.FileUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;

/**
 * 工具类
 */
public class ToolsUtil {
    /**
     * Log tag shared by every log call in the class.
     */
    private static final String TAG = "ToolsUtil";

    /**
     * 当前网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean bFlag = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // With no active network the result stays false; otherwise it is whatever the active
        // network's isAvailable reports.
        if (activeNetworkInfo != null) {
            bFlag = activeNetworkInfo.isAvailable();
        }
        return bFlag;
    }

    /**
     * wifi
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi network type is looked up, so the result says whether Wi-Fi is connected,
        // whichever network is currently active.
        NetworkInfo mWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi != null && mWifi.isConnected();
    }

    /**
     * 测试给定URL是否可用地址
     *
     * @param urlAddress
     * @return
     */
    public static boolean isUrlReachable(String urlAddress) {
        // A null or empty address falls back to a fixed default, so a blank argument becomes a
        // general internet check.
        if (TextUtils.isEmpty(urlAddress)) {
            urlAddress = "https://www.baidu.com";
        }

        //判断地址是否可用
        ClientResource clientResource;
        boolean result = false;
        try {
            clientResource = new ClientResource(urlAddress);
            // The two-second connection timeout keeps the probe short; any exception from creating
            // or fetching is logged and leaves the result false.
            clientResource.setConnectionTimeout(2000);
            String content = clientResource.get();
            // Reachable only when the GET body is non-empty, so a successful but empty response
            // counts as unreachable.
            if (!TextUtils.isEmpty(content)) {
                result = true;
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * 从URL中获取文件名
     *
     * @param url
     * @return
     */
    public static String getFileName(String url) {
        String fileName = "";
        if (TextUtils.isEmpty(url)) {
            return fileName;
        }
        String normalizedUrl = url.replace("\\", "/").toLowerCase().trim();

        int index = normalizedUrl.lastIndexOf("/");
        if (index >= 0) {
            fileName = normalizedUrl.substring(index + 1);
        } else {
            //没有路径分隔符时返回原始字符串
            fileName = url;
        }
        return fileName;
    }

    /**
     * 文件是否有效 - 存在且MD5值相等且文件长度否去一致
     *
     * @param filePath
     * @param versionInfo
     * @return
     */
    public static boolean isFileValid(String filePath, IVersionInfo versionInfo) {
        // A missing version info, checksum or path makes the file invalid, so a file is never
        // accepted without a checksum to compare against.
        if (versionInfo == null || TextUtils.isEmpty(versionInfo.getChecksum()) || TextUtils.isEmpty(filePath)) {
            return false;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            Logger.w(TAG, "文件不存在");
            return false;
        }

        //文件长度不一致
        long normalFileSize = StringUtils.toLong(versionInfo.getSize());
        if (file.length() != normalFileSize) {
            Logger.w(TAG, "文件长度不匹配，本地文件长度=" + file.length() + ",服务端给出的长度=" + normalFileSize);
            return false;
        }

        //文件MD5值不一致
        String md5 = Md5.getFileMD5(file);
        // Comparing through isMd5Equal ignores case and missing leading zeros in either hash.
        return isMd5Equal(md5, versionInfo.getChecksum());
    }

    /**
     * <p>
     * 功能描述：获取应用的当前版本对应的Id
     * </p>
     *
     * @param context
     * @return
     */
    public static int getAppVersionCode(Context context) {
        // Returns 0 when the context is null or the package lookup throws NameNotFoundException.
        int version = 0;
        if (context == null) {
            return version;
        }

        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.w(TAG, "getAppVersionCode():" + e.getMessage());
        }

        return version;
    }

    /**
     * <p>
     * 功能描述：判断网络状态，如果网络不可用，使用Toast弹出提示语
     * </p>
     *
     * @param context
     * @return true-可用，false-不可用
     */
    public static boolean checkNetworkOrToast(Context context) {
        boolean bFlag = true;

        // Shows a short toast from the string resource and returns false only in the case where
        // that toast was shown.
        if (!isNetworkAvailable(context)) {
            Toast.makeText(context, context.getString(R.string.common_update_network_unavailable), Toast.LENGTH_SHORT)
                    .show();
            bFlag = false;
        }

        return bFlag;
    }

    /**
     * 获取全量包下载路径
     *
     * @param context
     * @param remote
     * @return
     */
    public static String getDownloadFilePath(Context context, IVersionInfo remote) {
        String fileFullPath = "";
        // A null remote yields an empty path rather than null.
        if (remote == null) {
            return fileFullPath;
        }

        String fileDirPath = getDownloadDir(context);

        String fileName = getFileName(remote.getDownloadUrl());
        String strVersionCode = remote.getVersionName();
        String strToBeVersionCode = remote.getVersionCode();
        String strFileName = fileName;
        String strFileExt = "";

        // Splitting at the last dot keeps only the final extension after the version suffix; for
        // URL ".../app.apk", versionName "2.1" and versionCode "35" the name becomes
        // "app_V2.1_35.apk" under the download directory.
        int nIndex = fileName.lastIndexOf(".");
        if (nIndex >= 0) {
            strFileName = fileName.substring(0, nIndex);
            strFileExt = fileName.substring(nIndex);
        }

        // With no dot the extension part is empty, so "app" becomes "app_V2.1_35".
        fileName = strFileName + "_V" + strVersionCode + "_" + strToBeVersionCode + strFileExt;
        fileFullPath = fileDirPath + fileName;
        return fileFullPath;
    }

    /**
     * 获取增量包包路径
     *
     * @param context
     * @param remote
     * @return
     */
    public static String getPatchFilePath(Context context, IVersionInfo remote) {
        String fileFullPath = "";
        if (remote == null) {
            return fileFullPath;
        }

        String fileDirPath = getDownloadDir(context);

        // Same naming rule as getDownloadFilePath but taken from the patch URL, which keeps the
        // patch and the merged package side by side in one directory.
        String fileName = getFileName(remote.getPatchDownloadUrl());
        String strVersionCode = remote.getVersionName();
        String strToBeVersionCode = remote.getVersionCode();
        String strFileName = fileName;
        String strFileExt = "";

        int nIndex = fileName.lastIndexOf(".");
        if (nIndex >= 0) {
            strFileName = fileName.substring(0, nIndex);
            strFileExt = fileName.substring(nIndex);
        }

        fileName = strFileName + "_V" + strVersionCode + "_" + strToBeVersionCode + strFileExt;
        fileFullPath = fileDirPath + fileName;

        return fileFullPath;

    }

    /**
     * 获取Android/data/package_name/file/目录 ，如果为空，则使用sdcard/download/，请确保目录可写
     *
     * @param context
     * @return
     */
    @NonNull
    public static String getDownloadDir(Context context) {
        // The result ends with "/" so callers can append a file name directly; when
        // FileUtils.getSDPath returns null it is empty, and the two path builders then return bare
        // file names.
        File sdPath = FileUtils.getSDPath();

        String normalPath = "";
        if (sdPath != null) {
            // The app-specific external files directory is preferred, and "download" under the SD
            // root is used only when that directory is unavailable.
            File dirPath = context.getExternalFilesDir(null);
            if (dirPath != null) {
                normalPath = dirPath.getAbsolutePath() + "/";
            } else {
                normalPath = sdPath.getAbsolutePath() + "/download/";
            }
        }

        return normalPath;
    }

    /**
     * 增量升级合并
     * 步骤：
     * 1、检查补丁文件的md5值；2、获取系统安装包；3、合并
     *
     * @param context
     * @param remote
     * @return
     */
    public static String mergePatch(Context context, IVersionInfo remote) {
        // Every failure logs a warning and returns null; success returns the absolute path of a
        // merged APK whose MD5 matched the full-package checksum.
        if (null == context) {
            return null;
        }

        if (remote == null) {
            return null;
        }

        // Both storage and native-library preconditions are checked before any file is read or
        // written.
        if (!PatchUtils.isSdCanWrite()) {
            Logger.w(TAG, "sdcard can not write");
            return null;
        }

        if (!AppFactoryApplyPatch.canUseNative()) {
            Logger.w(TAG, "can not use AppFactoryApplyPatch!!!");
            return null;
        }

        //补丁文件
        String patchPath = getPatchFilePath(context, remote);
        File patchFile = new File(patchPath);
        if (!patchFile.exists()) {
            Logger.w(TAG, "patch error:补丁包不存在!");
            return null;
        }

        //补丁PATCH_MD5值校验:拿服务器给的MD5值和下载的补丁包的md5值进行校验
        String patchFileMD5 = Md5.getFileMD5(patchFile);
        // A patch that fails its checksum is deleted so a later attempt has to download it afresh
        // instead of reusing the bad file.
        if (!isMd5Equal(patchFileMD5, remote.getPatchChecksum())) {
            Logger.w(TAG, "patch error:补丁包Md5验证失败!");

            //删除下载失败的补丁包
            patchFile.delete();

            return null;
        }

        //合并包放在下载目录
        String fileFullPath = getDownloadFilePath(context, remote);

        //获取当前已安装的安装包路径
        String installApkPath = PatchUtils.getInstalledApkPath(context);

        //2. 获取系统安装包
        //1)当前已安装的安装包的获取
        if (TextUtils.isEmpty(installApkPath)) {
            Logger.w(TAG, "patch error: 获取系统安装包失败！");
            return null;
        }

        //2)拷贝已安装的安装包到补丁所在目录
        File appFile = new File(installApkPath);
        // The installed APK is copied next to the patch under its own file name, first removing
        // any copy already there, so the merge reads from that copy in the download directory.
        File installApkDstFile = new File(patchFile.getParent(), appFile.getName());
        if (installApkDstFile.exists()) {
            installApkDstFile.delete();
        }

        try {
            PatchUtils.copyFile(appFile, installApkDstFile, true);
        } catch (IOException e) {
            Logger.w(TAG, "patch error: " + e.getMessage());
            return null;
        }

        //3. 合并
        //全量包先删除，后面用合并后的路径作此路径
        File fileFullPathFile = new File(fileFullPath);
        // Any file already at the merged path is removed so a leftover from an earlier download or
        // merge cannot be mistaken for the new output.
        if (fileFullPathFile.exists()) {
            fileFullPathFile.delete();
        }

        try {
            // Arguments are the old APK copy, the patch and the output path; on any exception both
            // the patch and the APK copy are deleted before returning null.
            AppFactoryApplyPatch.applyPatch(installApkDstFile.getAbsolutePath(),
                    patchFile.getAbsolutePath(),
                    fileFullPathFile.getAbsolutePath());
        } catch (Exception e) {
            //删除增量包
            patchFile.delete();

            //删除缓存的原始APP
            installApkDstFile.delete();
            Logger.w(TAG, "patch error: returnCode 0 " + e.getMessage());
            return null;
        }

        //删除patch文件
        patchFile.delete();

        //删除缓存的原始APP
        installApkDstFile.delete();

        //合并成功的，合并后的MD5校验
        String fileFullMd5 = Md5.getFileMD5(fileFullPathFile);

        //合并包MD5验证
        if (!isMd5Equal(fileFullMd5, remote.getChecksum())) {
            fileFullPathFile.delete();
            Logger.w(TAG, "patch error: 合并包的MD5验证失败！");
            return null;
        }

        //合并成功返回
        Logger.w(TAG, "增量包合并成功！");
        return fileFullPathFile.getAbsolutePath();

    }

    /**
     * 不区分大小写的MD5字符串相等比较，比较前将其字符长度设置为32位（不够的，前面补0）
     *
     * @param localMd5
     * @param remoteMd5
     * @return
     */
    public static boolean isMd5Equal(String localMd5, String remoteMd5) {

        // A null or empty value on either side returns false, so two missing hashes never compare
        // as equal.
        if (TextUtils.isEmpty(localMd5) || TextUtils.isEmpty(remoteMd5)) {
            return false;
        }

        StringBuilder localBuilder = new StringBuilder();
        localBuilder.append(localMd5);
        StringBuilder serverBuilder = new StringBuilder(); //服务端给出的MD5值
        serverBuilder.append(remoteMd5);

        //md5少于32位，进行补零操作
        while (localBuilder.length() < 32) {
            localBuilder.insert(0, "0");
        }

        Logger.w(TAG, "本地MD5:" + localBuilder);

        while (serverBuilder.length() < 32) {
            serverBuilder.insert(0, "0");
        }

        Logger.w(TAG, "服务端MD5:" + serverBuilder);

        //比较是否相等，忽略大小写
        return localBuilder.toString().equalsIgnoreCase(serverBuilder.toString());
    }

    /**
     * 删除文件夹下指定扩展名的文件，不包含子目录
     *
     * @param dirPath           文件夹的路径
     * @param exts              文件扩展名，例如：apk,dex
     * @param execludeFileNames 不删除的文件名
     */
    public static void deleteFilesInDir(String dirPath, final String[] exts, final String[] execludeFileNames) {
        File dirPathFile = new File(dirPath);

        if (!dirPathFile.exists()) {
            return;
        }

        //获取指定扩展名的文件列表
        File[] files = dirPathFile.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                String toLowerFileName = filename.toLowerCase();
                if (exts == null || exts.length < 1) {
                    return false;
                }

                for (String ext : exts) {
                    if (toLowerFileName.endsWith(ext)) {
                        return true;
                    }
                }

                return false;
            }
        });

        //执行遍历删除
        if (files != null) {
            for (File f : files) {
                // Only plain files are removed; matching directories are skipped and
                // subdirectories are not searched.
                if (f.isFile()) { //不处理文件夹
                    //开启删除
                    boolean bStartDelete = true;

                    //排除特殊名字文件（如：正在安装的补丁文件），有可能安装过程中出现安装包被删除的异常
                    if (execludeFileNames != null && execludeFileNames.length >= 1) {
                        for (String curName : execludeFileNames) {
                            // Exclusions compare whole names exactly and case-sensitively, unlike
                            // the case-folded extension match.
                            if (TextUtils.equals(f.getName(), curName)) {
                                bStartDelete = false; //文件名称相同，则不执行删除
                                break;
                            }
                        }
                    }

                    if (!bStartDelete) {
                        continue;
                    }

                    try {
                        // The boolean from delete is not checked, so a file that cannot be removed
                        // stays without any log entry.
                        f.delete();
                    } catch (Exception e) {
                        Logger.w(TAG, "deleteDirSubFiles:" + e.getMessage());
                    }
                }
            }
        }
    }

    @CheckResult
    public static String buildUpdateUrl(Context context) {
        String strUpdateUrl = null;
        CurrentUser currentUser;
        Long lUserId = null;
        String strEnvClient;
        String strEnv;
        String strPackageName;
        String strVersionCode;

        strEnv = AppFactory.instance().getEnvironment("stage");
        strEnvClient = AppFactory.instance().getEnvironment("env_client");
        // The environment values and current user are read before the context check; the user id
        // is kept only when positive, so without a logged-in user the userId parameter is left out
        // rather than sent as 0.
        currentUser = UCManager.getInstance().getCurrentUser();
        //当前的用户信息如果为空，则传递userId=null，避免userId=0的情况
        if (currentUser != null && currentUser.getUser() != null) {
            long curLongUserId = currentUser.getUser().getUid();
            if (curLongUserId > 0)
                lUserId = curLongUserId;
        }

        if (context == null) {
            Logger.i(TAG, "getUpdateUrl context 是 null");
            return strUpdateUrl;
        }

        if (TextUtils.isEmpty(strEnvClient)) {
            Logger.i(TAG, "getUpdateUrl envClient 为空" + strEnvClient);
            return strUpdateUrl;
        }

        if (lUserId != null && lUserId <= 0) {
            Logger.i(TAG, "getUpdateUrl userId 不能小于等于0");
            return strUpdateUrl;
        }

        strPackageName = context.getPackageName();
        strVersionCode = String.valueOf(ToolsUtil.getAppVersionCode(context));
        // Build.VERSION.SDK is the platform API level as a string.
        String strSystemVersion = Build.VERSION.SDK; //获取系统版本
        Logger.i(TAG, "手机系统版本 versionSdk " + strSystemVersion);

        StringBuilder sbInterfaceUrl = new StringBuilder();

        String strDownloadHost = AppFactory.instance().getEnvironment("update_host");

        Logger.i(TAG, "从门户输出的升级地址前缀 ： " + strDownloadHost);

        // The update_host value is trimmed and one trailing slash removed because the path
        // appended next starts with "/"; a null or blank host falls back to getLocalDownloadPrefix
        // with the stage value.
        if (strDownloadHost != null) {
            strDownloadHost = strDownloadHost.trim();
            if (!TextUtils.isEmpty(strDownloadHost)) {
                if (strDownloadHost.endsWith("/")) {
                    strDownloadHost = strDownloadHost.substring(0, strDownloadHost.length() - 1);
                }
                sbInterfaceUrl.append(strDownloadHost);
            } else {
                sbInterfaceUrl.append(getLocalDownloadPrefix(strEnv));
            }
        } else {
            sbInterfaceUrl.append(getLocalDownloadPrefix(strEnv));
        }

        sbInterfaceUrl.append("/v0.5/manage/");

        sbInterfaceUrl.append(strPackageName.trim() + "/");
        sbInterfaceUrl.append(strEnvClient.trim() + "/");
        sbInterfaceUrl.append(strVersionCode.trim() + "?");
        sbInterfaceUrl.append("packageType=0");
        if (lUserId != null)
            sbInterfaceUrl.append("&userId=" + lUserId); //登录用户为用户的uid，匿名用户不传

        if (!TextUtils.isEmpty(strSystemVersion)) {
            sbInterfaceUrl.append("&systemVersion=" + strSystemVersion);
        }

        strUpdateUrl = sbInterfaceUrl.toString();

        Logger.d(TAG, "getUpdateUrl result is : " + strUpdateUrl);

        return strUpdateUrl;
    }

    /**
     * 根据环境，获取本地响应的下载服务地址
     *
     * @param strEnv
     * @return 下载服务地址前缀
     */
    @Deprecated
    public static String getLocalDownloadPrefix(String strEnv) {
        String strDownLoadUrlReal = "https://update-dev.example";
        String strDownLoadUrlRelease = "https://update.example";

        // A null or empty stage returns the release prefix; otherwise the stage is trimmed and
        // lowercased, so "DEV" matches "dev", and any value other than dev, debug or aws also maps
        // to the release prefix.
        if (!TextUtils.isEmpty(strEnv)) {
            strEnv = strEnv.trim().toLowerCase();
        } else {
            return strDownLoadUrlRelease;
        }

        //stage 取值 "dev","debug","aws"，其余为正式环境
        if ("dev".equals(strEnv)) {
            strDownLoadUrlRelease = strDownLoadUrlReal;
        }
        else if ("debug".equals(strEnv)) {
            strDownLoadUrlRelease = "https://update-debug.example";
        }
        else if ("aws".equals(strEnv)) {
            strDownLoadUrlRelease = "https://update-aws.example";

        }
        else {
            strDownLoadUrlRelease = "https://update.example";
        }

        Logger.i(TAG, "本地配置下载地址前缀 ： " + strDownLoadUrlRelease);

        return strDownLoadUrlRelease;
    }


    /**
     * 获取SDCard的可用空间
     *
     * @return SDCard可用空间值
     */
    public static long getSdCardAvailableSize() {
        long size = 0;
        // Returns 0 when external storage is not mounted.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(externalStorageDirectory.getPath());
            long blockSize = 0;
            long availableBlocks = 0;
            // The long getters exist from API 18; below that the int results are widened on
            // assignment, so the product is computed in long: blockSize 4096 times 1,000,000
            // blocks gives 4,096,000,000 bytes, beyond int range.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = statFs.getBlockSizeLong();
                availableBlocks = statFs.getAvailableBlocksLong();
            } else {
                blockSize = statFs.getBlockSize();
                availableBlocks = statFs.getAvailableBlocks();
            }

            Logger.i(TAG, "blockSize =  " + blockSize + ", availableBlocks = " + availableBlocks);

            size = blockSize * availableBlocks;
        }
        return size;
    }
}
