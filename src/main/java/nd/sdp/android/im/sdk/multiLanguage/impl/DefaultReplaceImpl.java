/*
 * Substitutes placeholders of the form ${res:key} with the values of a key-to-text map and returns
 * a new String; placeholders whose key is not in the map stay as they are.
 */
package nd.sdp.android.im.sdk.multiLanguage.impl;

import com.nd.sdp.imapp.fix.Hack;
import java.util.Map;

import nd.sdp.android.im.sdk.multiLanguage.IReplace;

/** Replaces each "${res:id}" of the text with the resource text of that id. */
public class DefaultReplaceImpl implements IReplace {
    public DefaultReplaceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence replace(CharSequence text, Map<String, String> values) {
        // With null text or a null map the input comes back unchanged, as the caller's own
        // CharSequence rather than a String.
        if (text == null || values == null) {
            return text;
        }
        String result = text.toString();
        for (Map.Entry<String, String> e : values.entrySet()) {
            // Null values are skipped, so their placeholders stay in the text; e.g. key "title"
            // with value "Hi" turns "${res:title}!" into "Hi!".
            if (e.getValue() != null) {
                result = result.replace("${res:" + e.getKey() + "}", e.getValue());
            }
        }
        return result;
    }
}
