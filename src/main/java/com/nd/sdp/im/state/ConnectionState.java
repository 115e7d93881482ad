/*
 * Connection lifecycle states, each carrying a fixed numeric code from 1 to 3.
 */
package com.nd.sdp.im.state;

/**
 * 连接状态
 */
public enum ConnectionState {

    /** 处于正常连接的状态 */
    Connected(1),

    /** 正在建立连接 */
    Connecting(2),

    /** 未连接状态 */
    Disconnected(3);
    
    private int code;

    ConnectionState(int code) {
        this.code = code;
    }
}
