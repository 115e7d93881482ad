/*
 * Formats a message by handing it to the layout's Convertor, which parsed the pattern earlier
 * through setPattern. If the convertor is null, the raw message text plus a line separator is
 * returned instead.
 */
package com.nd.hy.android.logger.core.layout;

import com.nd.hy.android.logger.core.LogMessage;
import com.nd.hy.android.logger.core.convert.Convertor;
import com.nd.hy.android.logger.core.util.Constants;
import com.nd.sdp.imapp.fix.Hack;

/**
 * PatternLayout
 * <p/>
 * 样式布局格式化
 */
public class PatternLayout extends Layout2 {

    public PatternLayout() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String format( LogMessage msg ) {
        String result = "";
        Convertor convertor = getConvertor();
        if (convertor == null) {
            result = msg.getMessage() + Constants.LINE_SEPARATOR;
        }
        else {
            result = convertor.convert(msg);
        }
        return result;
    }

}
