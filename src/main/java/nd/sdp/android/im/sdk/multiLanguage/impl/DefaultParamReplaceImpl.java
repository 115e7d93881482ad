package nd.sdp.android.im.sdk.multiLanguage.impl;

import com.nd.sdp.imapp.fix.Hack;
import java.util.Map;

import nd.sdp.android.im.sdk.multiLanguage.IReplace;

/** Replaces each "${name}" parameter of the text with the resource id the message header gives for it. */
public class DefaultParamReplaceImpl implements IReplace {
    public DefaultParamReplaceImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence replace(CharSequence text, Map<String, String> values) {
        if (text == null || values == null) {
            return text;
        }
        String result = text.toString();
        for (Map.Entry<String, String> e : values.entrySet()) {
            if (e.getValue() != null) {
                result = result.replace("${" + e.getKey() + "}", "${res:" + e.getValue() + "}");
            }
        }
        return result;
    }
}
