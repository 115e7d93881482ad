package com.nd.smartcan.selfimageloader.core;

/**
 * Order of queued image loads.
 */
public enum CsQueueProcessingType {
    FIFO,
    LIFO
}
