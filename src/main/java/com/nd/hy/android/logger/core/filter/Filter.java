/*
 * Base for log filters, where filter is the entry point. It consults the subclass's decide only
 * when accept has been switched on; otherwise every message passes. Any result from decide other
 * than ALLOW is normalized to DENY.
 */
package com.nd.hy.android.logger.core.filter;

import com.nd.hy.android.logger.core.LogMessage;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Filter
 * <p/>
 * 日志过滤器
 */
public abstract class Filter {

    /**
     * 允许
     */
    public static final int   ALLOW  = 1;
    /**
     * 丢弃
     */
    public static final int   DENY   = -1;

    /**
     * Defaults to false, so a newly built filter lets everything through until setAccept(true) is
     * called.
     */
    private boolean accept = false;

    public Filter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 过滤日志
     *
     * @param logMessage {@link com.nd.hy.android.logger.core.LogMessage}
     * @return 是否允许记录
     */
    public int filter( LogMessage logMessage ) {
        int result = ALLOW;
        if (accept) {
            result = decide(logMessage) == ALLOW ? ALLOW : DENY;
        }
        return result;
    }

    public boolean isAccept() {
        return accept;
    }

    public void setAccept( boolean accept ) {
        this.accept = accept;
    }

    /**
     * 进行过滤，并返回过滤结果
     *
     * @return {@link #ALLOW} 或 {@link #DENY}
     */
    public abstract int decide( LogMessage logMessage );
}
