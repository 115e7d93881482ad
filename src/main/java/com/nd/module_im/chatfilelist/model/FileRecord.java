package com.nd.module_im.chatfilelist.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A file this user sends into a conversation, kept on the device until the upload is done: the
 * chat (type and target), the local file, its owner, the file message it belongs to and the key
 * of the record in the file list.
 */
public class FileRecord {
    private long id;
    private int chatType;
    private long targetId;
    private String recordKey;
    private String filePath;
    private String owner;
    private String localMsgId;

    public FileRecord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public String getRecordKey() {
        return recordKey;
    }

    public void setRecordKey(String recordKey) {
        this.recordKey = recordKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getLocalMsgId() {
        return localMsgId;
    }

    public void setLocalMsgId(String localMsgId) {
        this.localMsgId = localMsgId;
    }
}
