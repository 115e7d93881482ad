package com.nd.im.contactscache;

import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func1;

/**
 * 带有标志的值对
 *
 * 也可以看作是成功或失败的结果对。
 *
 * @param <T> 值的类型。
 */
public class FlaggedValue<T> extends Pair<Boolean, T> {
    /**
     * 创建带有标志的值对。
     *
     * @param flag 表示成功或失败的标志。
     * @param value 值。
     */
    public FlaggedValue(Boolean flag, T value) {
        // The flag goes in first and the value in second. FlaggedValueExtractor reads the second
        // field.
        super(flag, value);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 创建一个表示成功的带标志的值对。
     *
     * @param value 值。
     * @param <T> 值的类型。
     * @return 创建的带标志的值对。
     */
    public static <T> FlaggedValue<T> success(T value) {
        // Success and failure differ only in the flag, and the value is stored as given, null
        // included.
        return new FlaggedValue<>(true, value);
    }

    /**
     * 创建一个表示失败的带标志的值对。
     *
     * @param value 值。
     * @param <T> 值的类型。
     * @return 创建的带标志的值对。
     */
    public static <T> FlaggedValue<T> failure(T value) {
        return new FlaggedValue<>(false, value);
    }

    /**
     * 创建一个值提取器。
     *
     * @param <T> 值的类型。
     * @return 创建的值提取器。
     */
    public static <T> Func1<FlaggedValue<T>, T> valueExtractor() {
        return new FlaggedValueExtractor<>();
    }
}
