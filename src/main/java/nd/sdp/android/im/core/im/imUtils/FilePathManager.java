package nd.sdp.android.im.core.im.imUtils;

import android.content.Context;
import android.os.Environment;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.sdk.exception.IMException;

/** Where the IM keeps files: downloads and recordings, per app. */
public final class FilePathManager {
    private FilePathManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static File base(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getFilesDir();
        }
        return new File(dir, "im");
    }

    /** The file a download of the given name goes to; with isTemp a temporary one beside it. */
    public static File getDownloadFile(Context context, String fileName, boolean isTemp) {
        File dir = new File(base(context), "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, isTemp ? fileName + ".tmp" : fileName);
    }

    /** The folder of the user's voice recordings; IMException when it cannot be made. */
    public static String getAudioParentPathInSDCardCache(Context context, String uid) throws IMException {
        File dir = new File(new File(base(context), "audio"), uid);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IMException("cannot create " + dir);
        }
        return dir.getAbsolutePath();
    }
}
