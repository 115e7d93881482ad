package nd.sdp.android.im.core.im.imUtils;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.utils.MD5ArithmeticUtils;
import nd.sdp.android.im.sdk.exception.IMException;

/** File helpers of the message classes. */
public final class IMFileUtils {
    private IMFileUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The file at the path; throws when it is missing or unreadable. */
    public static File fileCheck(String path) throws IMException {
        if (TextUtils.isEmpty(path)) {
            throw new IMException(2, "empty path exception");
        }
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) {
            throw new IMException(2, "file not exists or can't be read: " + path);
        }
        return file;
    }

    /** Name, path, size, extension and md5 of a local file. */
    public static void initIMFileData(SDPFileImpl imFile, File file) {
        imFile.setName(file.getName());
        imFile.setPath(file.getAbsolutePath());
        imFile.setFilesize(file.length());
        imFile.setMimeType(getExtensionName(file.getName()));
        try {
            imFile.setMd5(MD5ArithmeticUtils.getFileEncryptString(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The lower-case extension of a file name, without the dot ("" when none). */
    public static String getExtensionName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        String name = new File(fileName).getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1).toLowerCase() : "";
    }

    /** A GIF by its first bytes ("GIF8"). */
    public static boolean isGifFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] head = new byte[4];
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // the result is already decided; a failed close changes nothing
                }
            }
        }
    }
}
