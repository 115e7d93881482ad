package nd.sdp.android.im.core.utils;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * String helpers of the IM SDK.
 */
public final class StringUtils {
	private StringUtils() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static boolean isEmpty(String value) {
		return TextUtils.isEmpty(value);
	}

	/** The long in value, or 0 when it is empty or not a number. */
	public static long getLong(String value) {
		if (TextUtils.isEmpty(value)) {
			return 0;
		}
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			// not a number: 0, as for none
			return 0;
		}
	}
}
