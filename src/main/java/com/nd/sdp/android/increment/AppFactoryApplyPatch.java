/*
 * Builds a new APK from an old APK and a patch file through a native library. canUseNative loads
 * the library at most once and caches the result, and applyPatch checks it before calling the
 * native merge.
 */
package com.nd.sdp.android.increment;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 增量更新：以本地库合并旧安装包与补丁，得到新安装包
 */
public final class AppFactoryApplyPatch {

    private static final String LIBRARY = "AppFactoryApplyPatch";
    /**
     * null means not yet tried; after the first call it stays true or false.
     */
    private static Boolean sNativeLoaded;

    private AppFactoryApplyPatch() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 合并所需的本地库是否可用
     */
    public static synchronized boolean canUseNative() {
        if (sNativeLoaded == null) {
            try {
                System.loadLibrary(LIBRARY);
                sNativeLoaded = true;
            } catch (Throwable e) {
                sNativeLoaded = false;
            }
        }
        return sNativeLoaded;
    }

    /**
     * 合并补丁
     *
     * @throws Exception 本地库不可用或合并失败
     */
    public static void applyPatch(String oldApkPath, String patchPath, String newApkPath) throws Exception {
        if (!canUseNative()) {
            throw new IllegalStateException("native patch library not available");
        }
        // The native method takes the new path second and the patch path third, the reverse of
        // this method's parameters.
        int result = patch(oldApkPath, newApkPath, patchPath);
        // Any result other than zero is treated as failure, and the code goes into the message.
        if (result != 0) {
            throw new Exception("apply patch failed: " + result);
        }
    }

    private static native int patch(String oldApkPath, String newApkPath, String patchPath);
}
