/*
 * Answers whether a locale is among the languages in the message's "languages" extra value, split
 * on commas, and whether it is the first one. Entries are trimmed and compared ignoring case.
 */
package nd.sdp.android.im.sdk.im.message.messageHeader;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

/** Languages the message has texts in ("languages", comma separated; the first is the default). */
public class MessageHeader_SupportLanguage extends MessageHeader {
    public static final String KEY = "languages";

    public MessageHeader_SupportLanguage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private String[] languages() {
        String value = get(KEY);
        return TextUtils.isEmpty(value) ? new String[0] : value.split(",");
    }

    public boolean isSupportLocal(String locale) {
        for (String l : languages()) {
            if (l.trim().equalsIgnoreCase(locale)) {
                return true;
            }
        }
        return false;
    }

    public boolean isDefaultLocale(String locale) {
        String[] l = languages();
        // With "zh, en", isDefaultLocale("ZH") is true and isDefaultLocale("en") false; a missing
        // value gives no entries, so both checks give false.
        return l.length > 0 && l[0].trim().equalsIgnoreCase(locale);
    }
}
