/*
 * Base for layouts, holding a pattern and the Convertor that parses it. Setting a pattern always
 * re-parses it, and setting a convertor parses any existing pattern, so the convertor reflects the
 * current pattern. Subclasses turn a message into text in format.
 */
package com.nd.hy.android.logger.core.layout;

import com.nd.hy.android.logger.core.LogMessage;
import com.nd.hy.android.logger.core.convert.Convertor;
import com.nd.hy.android.logger.core.convert.DefaultConvertor;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Layout2
 * <p/>
 * 格式化
 */
public abstract class Layout2 {

    /**
     * Starts as a DefaultConvertor, so setPattern works without a prior call to setConvertor.
     */
    private Convertor convertor = new DefaultConvertor();

    private String   pattern;

    public Layout2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Convertor getConvertor() {
        return convertor;
    }

    public void setConvertor( Convertor p_convertor ) {
        convertor = p_convertor;
        // Without a pattern there is nothing to parse yet; a later setPattern parses it with this
        // convertor.
        if (pattern != null) {
            convertor.parsePattern(pattern);
        }
    }

    public String getPattern() {
        return pattern;
    }

     public void setPattern( String pattern ) {
         this.pattern = pattern;
         convertor.parsePattern(pattern);
     }

    /**
     * 进行日志的格式化
     *
     * @param msg {@link LogMessage}
     *
     * @return 格式化后的日志文本
     */
    public abstract String format( LogMessage msg );

}
