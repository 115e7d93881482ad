package nd.sdp.android.im.sdk.im.message.messageHeader;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

/** A text shown with an effect ("blink" holds the effect code, a number). */
public class MessageHeader_Blink extends MessageHeader {
    public static final String KEY = "blink";

    public MessageHeader_Blink() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** The effect code; 0 when there is none or it is not a number. */
    public int getCode() {
        String value = get(KEY);
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // not a number: 0, as for no code
            return 0;
        }
    }

    public void setCode(int code) {
        set(KEY, String.valueOf(code));
    }

    public boolean isValid() {
        String value = get(KEY);
        return !TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value.trim());
    }
}
