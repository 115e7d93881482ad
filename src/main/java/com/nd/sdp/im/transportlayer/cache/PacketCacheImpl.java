/*
 * Backs the packet cache with the greenDAO CACHED_PACKET table, taken from the shared
 * CacheDbHelper session. Each row holds content, a unique sequence number and a type code.
 * loadAllPackets turns every row back into a signal, bulk or chat send packet keyed by sequence.
 * Argument checks throw before any database work starts.
 */
package com.nd.sdp.im.transportlayer.cache;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.cache.greenGen.CachedPacketDao;
import com.nd.sdp.im.transportlayer.cache.greenGen.DaoSession;
import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;
import com.nd.sdp.im.transportlayer.packet.send.SDPBulkSendPacket;
import com.nd.sdp.im.transportlayer.packet.send.SDPChatSendPacket;
import com.nd.sdp.im.transportlayer.packet.send.SDPSignalSendPacket;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

public class PacketCacheImpl implements  PacketCache{

    private CachedPacketDao dao;
    public PacketCacheImpl(Context context) {
        if(context == null){
            throw new IllegalArgumentException("Context can not be null.");
        }
        DaoSession session = CacheDbHelper.getInstance(context).getDaoSession();
        this.dao = session.getCachedPacketDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CachedPacket insertPacket(String packetContent, int packetSeq, int packetType) {
        if(TextUtils.isEmpty(packetContent)){
            throw new IllegalArgumentException("Param packetContent can not be empty.");
        }

        // A null id lets SQLite assign the row id, which the DAO copies back into the packet after
        // insert. PACKET_SEQ is UNIQUE, so the database rejects a sequence that is already stored.
        CachedPacket packet = new CachedPacket(null, packetContent, packetSeq, packetType);
        dao.insert(packet);
        return packet;
    }

    @Override
    public Map<Integer, SDPBaseSendPacket> loadAllPackets() {
        Map<Integer, SDPBaseSendPacket> keyPacketMap = new HashMap<>();

        for (CachedPacket cachedPacket : dao.queryBuilder().a().c()) {
            SDPBaseSendPacket SDPBaseSendPacket = toSendPacket(cachedPacket);
            // Sequences are unique in the table, so no map entry overwrites another.
            keyPacketMap.put(cachedPacket.getPacketSeq(), SDPBaseSendPacket);
        }

        return keyPacketMap;
    }

    private SDPBaseSendPacket toSendPacket(CachedPacket cachedPacket) {
        SDPBaseSendPacket SDPBaseSendPacket = null;
        // Type codes are 0 for signal, 1 for bulk and 2 for chat. Any other value throws, which
        // aborts the whole loadAllPackets call.
        switch (cachedPacket.getPacketType()){
            case 0:
                SDPBaseSendPacket = new SDPSignalSendPacket(cachedPacket);
                break;
            case 1:
                SDPBaseSendPacket = new SDPBulkSendPacket(cachedPacket);
                break;
            case 2:
                SDPBaseSendPacket = new SDPChatSendPacket(cachedPacket);
                break;
        }

        if(SDPBaseSendPacket == null){
            throw new IllegalArgumentException("Convert cached packet to SDPBaseSendPacket exception.");
        }
        return SDPBaseSendPacket;
    }

    @Override
    public void deletePacket(CachedPacket packet) {
        if(packet == null){
            // Delete and update match the row by its id, so the packet should come from
            // insertPacket or loadAllPackets.
            throw new IllegalStateException("Packet to delete can not be null.");
        }

        dao.delete(packet);
    }

    @Override
    public void updatePacket(CachedPacket packet) {
        if(packet == null){
            throw new IllegalStateException("Packet to update can not be null.");
        }

        dao.update(packet);
    }

    @Override
    public boolean isPacketAbsent(int packetSeq) {
        // True when the query filtered on PACKET_SEQ yields null, meaning no row has this
        // sequence.
        return (dao.queryBuilder().a(CachedPacketDao.Properties.PacketSeq.a(packetSeq)).a().d()) == null;
    }
}
