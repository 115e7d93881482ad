/*
 * Formats dates with a java.text.SimpleDateFormat that is built once from the pattern at
 * construction. If the pattern is rejected, the error is logged and format returns an empty string
 * on every later call.
 */
package com.nd.hy.android.logger.core.date;

import com.nd.hy.android.logger.core.internal.InternalLogger;
import com.nd.sdp.imapp.fix.Hack;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * JavaDateFormatter
 * <p/>
 * Java的时间格式化工具
 */
public class JavaDateFormatter extends DateFormatter {

    /**
     * Null means the pattern could not be turned into a formatter; format checks for this instead
     * of rethrowing.
     */
    DateFormat formatter = null;

    public JavaDateFormatter( String pattern ) {
        super(pattern);
        try {
            formatter = new SimpleDateFormat(pattern);
        }
        catch( Exception e ) {
            InternalLogger.error("Fail to create date formater. Cause " + e.getMessage());
            formatter = null;
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String format( Date datetime ) {
        return formatter == null ? "" : formatter.format(datetime);
    }

}
