/*
 * Reports the language code of the JVM's default locale, read at each call, so a change of the
 * default locale shows up on the next call.
 */
package nd.sdp.android.im.sdk.multiLanguage.impl;

import com.nd.sdp.imapp.fix.Hack;
import java.util.Locale;

import nd.sdp.android.im.sdk.multiLanguage.ILocale;

/** The device's language ("zh", "en" ...). */
public class DefaultLocale implements ILocale {
    public DefaultLocale() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
