/*
 * Splits the raw text on semicolons and picks each part's field by its leading key. The value is
 * the text between "key={" and the last "}". A field that is absent, unmatched, or follows a null
 * or empty input stays null.
 */
package com.nd.hy.android.pay.alipay;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The result Alipay hands back, "resultStatus={..};result={..};memo={..}", read into its parts.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // resultStatus is tested before result because "resultStatus" also starts with
            // "result". In the other order, status parts would take the result branch and the
            // status would never be set.
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static String valueOf(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        // lastIndexOf keeps inner braces in the value, e.g. "memo={a{b}}" gives "a{b}". A value
        // containing ";" is already cut apart by the split.
        int end = content.lastIndexOf("}");
        return start < 0 || end < start ? null : content.substring(start + prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
