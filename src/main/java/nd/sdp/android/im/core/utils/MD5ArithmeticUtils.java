/*
 * Computes the MD5 of a file by handing it to the smartcan MD5 helper.
 */
package nd.sdp.android.im.core.utils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.security.MD5;
import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of files and strings, as lower-case hex.
 */
public final class MD5ArithmeticUtils {
	private MD5ArithmeticUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static String getFileEncryptString(File file) throws IOException, NoSuchAlgorithmException {
		// A null file, a missing file or anything that is not a regular file, such as a directory,
		// gives "" without calling the helper.
		if (file == null || !file.isFile()) {
			return "";
		}
		return MD5.getFileMD5(file);
	}
}
