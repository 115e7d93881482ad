/*
 * Persistent store of send packets: insert by content, sequence and type; test by sequence; reload
 * all as typed packets; update; delete.
 */
package com.nd.sdp.im.transportlayer.cache;

import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;

import java.util.Map;

public interface PacketCache {
    CachedPacket insertPacket(String content, int packetSeq, int packetType);

    Map<Integer, SDPBaseSendPacket> loadAllPackets();

    void deletePacket(CachedPacket packet);

    boolean isPacketAbsent(int packetSeq);

    void updatePacket(CachedPacket packet);
}
