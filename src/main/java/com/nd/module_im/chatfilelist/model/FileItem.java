package com.nd.module_im.chatfilelist.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A file as the file list shows it: the listed file plus its transfer direction, state, progress
 * and local path.
 */
public class FileItem {
    private String recordKey;
    private String name;
    private long size;
    private String md5;
    private String url;
    private long ownerUid;
    private String localMsgId;
    private long updateTime;
    private FileDirection direction;
    private FileTransmitState state = FileTransmitState.TRANSMIT_UNSTART;
    private long transferredSize;
    private String filePath;

    public FileItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getRecordKey() {
        return recordKey;
    }

    public void setRecordKey(String recordKey) {
        this.recordKey = recordKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getOwnerUid() {
        return ownerUid;
    }

    public void setOwnerUid(long ownerUid) {
        this.ownerUid = ownerUid;
    }

    public String getLocalMsgId() {
        return localMsgId;
    }

    public void setLocalMsgId(String localMsgId) {
        this.localMsgId = localMsgId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public FileDirection getDirection() {
        return direction;
    }

    public void setDirection(FileDirection direction) {
        this.direction = direction;
    }

    public FileTransmitState getState() {
        return state;
    }

    public void setState(FileTransmitState state) {
        this.state = state;
    }

    public long getTransferredSize() {
        return transferredSize;
    }

    public void setTransferredSize(long transferredSize) {
        this.transferredSize = transferredSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
