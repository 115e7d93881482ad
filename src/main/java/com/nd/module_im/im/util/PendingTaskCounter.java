/*
 * Process-wide counter of background tasks: callers increment when a task starts and decrement
 * when it ends, and isIdle reports true only while the two have balanced out to zero.
 */
package com.nd.module_im.im.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 等待任务计数器，它是一个单例
 * 
 */
public enum PendingTaskCounter {
    INSTANCE;

    private AtomicInteger count = new AtomicInteger(0);

    /**
     * 递增计数
     */
    public void increment() {
        count.addAndGet(1);
    }

    /**
     * 递减计数
     */
    public void decrement() {
        count.decrementAndGet();
    }

    /**
     * 判断当前是否空闲，判断依据是不存在后台任务
     * 
     * @return 是否空闲
     */
    public boolean isIdle() {
        return count.intValue() == 0;
    }
}
