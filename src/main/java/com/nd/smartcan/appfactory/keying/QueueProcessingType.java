package com.nd.smartcan.appfactory.keying;

/**
 * Order in which the framework's default executor takes queued tasks.
 */
public enum QueueProcessingType {
    FIFO,
    LIFO
}
