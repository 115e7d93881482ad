/*
 * Formats each message as its level name, " - ", the message text and a line separator, ignoring
 * any pattern or convertor on the base class. For example, "disk full" at a level named WARN
 * becomes "WARN - disk full" followed by the separator.
 */
package com.nd.hy.android.logger.core.layout;

import com.nd.hy.android.logger.core.LogMessage;
import com.nd.hy.android.logger.core.util.Constants;
import com.nd.sdp.imapp.fix.Hack;

/**
 * SimpleLayout
 * <p/>
 * 简单的布局格式化
 */
public class SimpleLayout extends Layout2 {

    public SimpleLayout() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String format( LogMessage msg ) {
        StringBuffer sb = new StringBuffer(128);
        sb.setLength(0);
        sb.append(msg.getLevel().getName());
        sb.append(" - ");
        sb.append(msg.getMessage());
        sb.append(Constants.LINE_SEPARATOR);
        return sb.toString();
    }

}
