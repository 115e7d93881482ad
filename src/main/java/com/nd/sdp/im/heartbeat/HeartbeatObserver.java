package com.nd.sdp.im.heartbeat;

import com.nd.sdp.im.trantor.packet.Message;

/**
 * {@link HeartbeatManager} 回调类
 */
public interface HeartbeatObserver {
    void onDisconnect();

    /**
     * Raised when the receive stream idles or the head queued packet expires.
     */
    void onTimeout();

    /**
     * 处理接收到的消息
     * 
     * @param packet 收到的packet
     */
    void onMessage(Message packet);

}
