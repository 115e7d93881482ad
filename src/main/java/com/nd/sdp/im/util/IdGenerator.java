/*
 * Issues process-wide ascending long IDs starting at 1; AtomicLong gives concurrent callers
 * distinct values.
 */
package com.nd.sdp.im.util;

import java.util.concurrent.atomic.AtomicLong;

/**
 * ID生成器
 */
public final class IdGenerator {
    private static final AtomicLong counter = new AtomicLong(1L);

    /**
     * @return 下一个ID
     */
    public static long next() {
        return counter.getAndIncrement();
    }
}
