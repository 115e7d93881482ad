/*
 * Abstract base for date formatters: the constructor stores the pattern in a protected field, and
 * each subclass reads that field when it implements format.
 */
package com.nd.hy.android.logger.core.date;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * DateFormatter
 * <p/>
 * 时间的格式化工具
 */
public abstract class DateFormatter {

    protected String pattern = null;

    public DateFormatter( String pattern ) {
        this.pattern = pattern;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 对时间进行格式化
     *
     * @param datetime {@link java.util.Date}
     *
     * @return 格式化后的时间字符串
     */
    public abstract String format( Date datetime );
}
