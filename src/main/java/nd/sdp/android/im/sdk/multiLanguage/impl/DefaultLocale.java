package nd.sdp.android.im.sdk.multiLanguage.impl;

import java.util.Locale;

import nd.sdp.android.im.sdk.multiLanguage.ILocale;

/** The device's language ("zh", "en" ...). */
public class DefaultLocale implements ILocale {
    @Override
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
