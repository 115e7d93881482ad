/*
 * Hot-fix loading helpers. copyAsset writes a top-level APK asset into a folder and returns the
 * file. inject loads that dex with its own DexClassLoader and splices its dex elements in front of
 * the app class loader's, so the patch's classes come first. inject reports failure as an
 * InjectResult instead of throwing. Copy first, then inject the returned file; a null from
 * copyAsset gives "dex file not found".
 */
package com.nd.smartcan.appfactory.demo;

import android.content.Context;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * Hot-fix support: copies a dex from the assets and puts it in front of the app's class path.
 */
public final class NdSysUtils {

    private NdSysUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The outcome of {@link #inject}. */
    public static final class InjectResult {
        public final boolean mIsSuccessful;
        public final String mErrMsg;

        public InjectResult(boolean successful, String errMsg) {
            mIsSuccessful = successful;
            mErrMsg = errMsg;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /** Copies an asset into dir; null when the app has no such asset. */
    public static File copyAsset(Context context, String assetName, File dir) throws IOException {
        // list("") gives only top-level asset names, so a nested path such as "a/b.dex" never
        // matches and null is returned.
        String[] names = context.getAssets().list("");
        boolean present = false;
        if (names != null) {
            for (String n : names) {
                if (assetName.equals(n)) {
                    present = true;
                    break;
                }
            }
        }
        if (!present) {
            return null;
        }
        File out = new File(dir, assetName);
        InputStream in = context.getAssets().open(assetName);
        // An existing file of the same name in dir is overwritten.
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        } finally {
            in.close();
            os.close();
        }
        return out;
    }

    /**
     * getDeclaredField looks only at cls itself, not its superclasses, so callers pass the
     * declaring class: BaseDexClassLoader for pathList, the path list's runtime class for
     * dexElements.
     */
    private static Object field(Object obj, Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(obj);
    }

    /**
     * Puts the dex's elements before the app class loader's (BaseDexClassLoader.pathList.dexElements),
     * so its classes win.
     */
    public static InjectResult inject(Context context, File dexFile) {
        if (dexFile == null || !dexFile.exists()) {
            return new InjectResult(false, "dex file not found");
        }
        try {
            ClassLoader appLoader = context.getClassLoader();
            Class<?> baseDex = Class.forName("dalvik.system.BaseDexClassLoader");
            // A loader not derived from BaseDexClassLoader has no pathList field to patch.
            if (!baseDex.isInstance(appLoader)) {
                return new InjectResult(false, "class loader is not a dex class loader: " + appLoader);
            }
            File opt = context.getDir("dexopt", Context.MODE_PRIVATE);
            // The optimised dex goes to the app-private "dexopt" folder, and the app loader is the
            // parent.
            ClassLoader fixLoader = new dalvik.system.DexClassLoader(dexFile.getAbsolutePath(),
                    opt.getAbsolutePath(), null, appLoader);
            Object appPathList = field(appLoader, baseDex, "pathList");
            Object fixPathList = field(fixLoader, baseDex, "pathList");
            Object appElements = field(appPathList, appPathList.getClass(), "dexElements");
            Object fixElements = field(fixPathList, fixPathList.getClass(), "dexElements");
            int a = Array.getLength(fixElements);
            int b = Array.getLength(appElements);
            // The array is made with the app array's component type, so the set at the end of this
            // method accepts it. Example: 1 patch element and 3 app elements give length 4, with
            // the patch at index 0 and the app's elements at 1 to 3 in their order.
            Object joined = Array.newInstance(appElements.getClass().getComponentType(), a + b);
            for (int i = 0; i < a; i++) {
                Array.set(joined, i, Array.get(fixElements, i));
            }
            for (int i = 0; i < b; i++) {
                Array.set(joined, a + i, Array.get(appElements, i));
            }
            Field f = appPathList.getClass().getDeclaredField("dexElements");
            f.setAccessible(true);
            f.set(appPathList, joined);
            return new InjectResult(true, "");
        } catch (Throwable t) {
            return new InjectResult(false, String.valueOf(t));
        }
    }
}
