package com.nd.ent;

import java.util.List;

/**
 * 消息Buffer收取器
 */
public interface BufferReceiver<E> {
    /**
     * 在消息处理时,会在延迟时间后,将当前批次的集合提交给收取器
     * @param data data
     */
    void receive(List<E> data);
}
