package nd.sdp.android.im.sdk.multiLanguage;

import java.util.Map;

/** Fills the placeholders of a text from a map. */
public interface IReplace {
    CharSequence replace(CharSequence text, Map<String, String> values);
}
