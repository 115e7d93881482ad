/*
 * Pairs a message's local id with an audio file path. Equality and hash use only the local id, so
 * two items for the same message match even with different paths.
 */
package com.nd.module_im.common.helper;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The audio file of one message, as the player knows it.
 */
public class AudioRecordItem {
    public final String localMsgId;
    public final String path;

    public AudioRecordItem(String localMsgId, String path) {
        this.localMsgId = localMsgId;
        this.path = path;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AudioRecordItem)) {
            return false;
        }
        AudioRecordItem other = (AudioRecordItem) o;
        // Two null ids count as equal.
        return localMsgId != null ? localMsgId.equals(other.localMsgId) : other.localMsgId == null;
    }

    @Override
    public int hashCode() {
        return localMsgId == null ? 0 : localMsgId.hashCode();
    }
}
