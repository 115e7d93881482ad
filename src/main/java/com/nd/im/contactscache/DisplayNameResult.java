package com.nd.im.contactscache;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * 联系人显示名称获取结果。
 */
public class DisplayNameResult extends DisplayNameValue {
    /**
     * 创建联系人显示名结果。
     *
     * @param flag 成功或失败的标志。
     * @param name 联系人显示名。
     */
    public DisplayNameResult(Boolean flag, CharSequence name) {
        // The flag is stored first and the name second. DisplayNameFlagSelector and
        // DisplayNameExtractor read these fields.
        super(flag, name);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建一个表示成功的显示名结果。
     *
     * @param name 显示名。
     * @return 创建的显示名结果。
     */
    public static DisplayNameResult success(CharSequence name) {
        return new DisplayNameResult(true, name);
    }

    /**
     * 创建一个表示失败的显示名结果。
     *
     * @param name 显示名。
     * @return 创建的显示名结果。
     */
    public static DisplayNameResult failure(CharSequence name) {
        // A failure still carries a name, and text extraction passes it on just like a successful
        // one.
        return new DisplayNameResult(false, name);
    }

    /**
     * 创建一个显示名提取器。
     *
     * @return 创建的显示名提取器。
     */
    public static Func1<DisplayNameResult, CharSequence> textExtractor() { return new DisplayNameExtractor(); }
}
