/*
 * Formats dates through Android's DateFormat.format with the pattern stored by the base class, and
 * returns an empty string instead of throwing when formatting fails.
 */
package com.nd.hy.android.logger.core.date;

import android.text.format.DateFormat;

import com.nd.hy.android.logger.core.internal.InternalLogger;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Date;

/**
 * AndroidDateFormatter
 * <p/>
 * 安卓的时间格式化方式
 */
public class AndroidDateFormatter extends DateFormatter {

    public AndroidDateFormatter( String pattern ) {
        super(pattern);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String format( Date datetime ) {
        // Starts empty, so an exception from the platform formatter yields "" instead of reaching
        // the logging caller.
        String result = "";
        try {
            result = ( String ) DateFormat.format(pattern, datetime);
        }
        catch( Exception e ) {
            InternalLogger.error("Fail to create date formater. Cause " + e.getMessage());
        }
        return result;
    }

}
