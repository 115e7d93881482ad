/*
 * Tracks connection liveness from the last receive and send timestamps. HeartbeatTask calls
 * checkIdle repeatedly, and checkIdle compares elapsed time against the session's HeartbeatConfig
 * timeouts in the configured IdleState mode. In Recv mode, a receive timeout notifies the observer
 * and restarts the receive clock. In Send and Both modes, sendPending either expires the head of
 * the enqueued packets or, when the queue is empty, sends a heartbeat packet. receive and reset
 * feed the observer and refresh the timestamps.
 */
package com.nd.sdp.im.heartbeat;

import com.nd.sdp.im.trantor.connection.ConnectionListener;
import com.nd.sdp.im.trantor.connection.HeartbeatConfig;
import com.nd.sdp.im.trantor.connection.Session;
import com.nd.sdp.im.trantor.packet.Message;
import com.nd.sdp.im.trantor.packet.Packet;
import com.nd.sdp.im.state.IdleState;
import com.nd.sdp.im.trantor.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link HeartbeatManager}默认实现
 */
public class DefaultHeartbeatManager implements HeartbeatManager {

    /**session*/
    private Session session = null;
    /**observer*/
    private HeartbeatObserver observer = null;

    private HeartbeatConfig config = null;
    
    /** 上一次收到包的时间 */
    private long lastReceiveTime;

    /** 上一次发送包的时间 */
    private long lastSendTime;

    /** 快速发送的队列 */
    private List<Packet> pendingPackets = new ArrayList<Packet>();

    /** 连接的listener */
    private ConnectionListener listener = null;
    
    /**
     * 构造函数
     * 
     * @param session session实例
     * @param observer HeartbeatObserver
     */
    public DefaultHeartbeatManager(Session session, HeartbeatObserver observer, ConnectionListener listener) {
        super();

        // Only session and observer are required; the listener may be null.
        if (session == null || observer == null) {
            throw new IllegalArgumentException("Wrong Argument, Session:" + session + ", HeartbeatObserver:" + observer);
        }
        // Both clocks start at construction, so no timeout can fire before one full timeout period
        // has passed.
        lastSendTime = lastReceiveTime = System.currentTimeMillis();      
        this.session = session;
        this.config = session.getConfig();
        this.observer = observer;
        this.listener = listener;

    }

    @Override
    public void receive(Message packet) {
        observer.onMessage(packet);
        markReceived();
    }

    /**
     * 通知断开，刷新上次发包时间为现在并清空快速发送队列
     */
    @Override
    public void reset(Object param) {
        observer.onDisconnect();
        markSent();
        // Packets queued for the old connection are dropped on reset.
        pendingPackets.clear();
    }

    @Override
    public void checkIdle() {
	    // None disables every check, and getIdleTime then returns 0.
	    if (config.getIdleState() == IdleState.None) {
            // 不检查心跳
	        return;
        }

        if (config.getIdleState() == IdleState.Recv) {
            if (isRecvIdle()) {
                Logger.log("in stream both idled:" + getIdleTime());
                notifyTimeout();
                // Restarting the receive clock means a silent connection times out once per
                // timeout period, not on every check. For example, with a 30000 ms timeout and the
                // last receive at t=0, a check at t=30001 fires, and the next one can fire after
                // t=60001.
                markReceived();
            }
        } else if (config.getIdleState() == IdleState.Send) {
            if (isSendIdle()) {
                Logger.log("out stream both idled:" + getIdleTime());
                sendPending();
            }
        } else if (config.getIdleState() == IdleState.Both) {
            // Both streams must be idle; traffic in either direction suppresses the heartbeat.
            if (isSendIdle() && isRecvIdle()) {
                Logger.log("in and out stream both idled:" + getIdleTime());
                sendPending();
            }
        }
    }

    /**
     * 通知超时
     */
    private void notifyTimeout() {
        observer.onTimeout();
    }

    /**
     * 发送队列中的包
     */
    private void sendPending() {
        if (pendingPackets.size() > 0) {
        	// Only the head packet is inspected. If it has not expired, nothing is sent on this
        	// check, and a queued packet also holds back heartbeats.
        	Packet p = pendingPackets.get(0);
        	if (p.isExpired()) {
        		// 通知超时，并将该packet移出队列
                observer.onTimeout();
                // Expiry counts as a send, which restarts the send-idle clock.
                markSent();
                pendingPackets.remove(p);
	        }
        } else {
            // Sending a heartbeat does not update lastSendTime here.
            Packet packet = session.getPacketFactory().createHeartbeat();

            session.send(packet);
        }
    }

    /**
     * @return 是否接收流空闲
     */
    private boolean isRecvIdle() {
        // The comparison is strict, so with a 30000 ms timeout exactly 30000 ms elapsed is not yet
        // idle.
        return System.currentTimeMillis() - lastReceiveTime > config.getRecvIdleTimeout();
    }

    /**
     * @return 是否发送流空闲
     */
    private boolean isSendIdle() {
        return System.currentTimeMillis() - lastSendTime > config.getSendIdleTimeout();
    }

    /**
     * 刷新最后一次读取数据的时间
     */
    @Override
    public void markReceived() {
        this.lastReceiveTime = System.currentTimeMillis();
    }

    /**
     * 刷新最后一次发送数据的时间
     */
    public void markSent() {
        this.lastSendTime = System.currentTimeMillis();
    }

    /**
     * 获取空闲时间
     *
     * @return 超过空闲时间
     */
    public long getIdleTime() {
        long idletime = 0;
        if (config.getIdleState() == IdleState.Recv) {
            idletime = System.currentTimeMillis() - this.lastReceiveTime;
        } else if (config.getIdleState() == IdleState.Send) {
            idletime = System.currentTimeMillis() - this.lastSendTime;
        } else if (config.getIdleState() == IdleState.Both) {
            long in = System.currentTimeMillis() - this.lastSendTime;
            long out = System.currentTimeMillis() - this.lastReceiveTime;
            // Both mode reports the smaller of the two elapsed times. For example, with the last
            // send 10000 ms ago and the last receive 4000 ms ago, it returns 4000.
            idletime = in < out ? in : out;
        }

        return idletime;
    }
    
    /**
     * 放入发送包队列
     * @param packet 包
     */
    @Override
    public void enqueue(Packet packet) {
        // Packets are checked in FIFO order by sendPending.
        pendingPackets.add(packet);
    }
}
