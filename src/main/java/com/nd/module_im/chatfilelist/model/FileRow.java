/*
 * Carries one file-list entry between the service's JSON, the device cache and the list screen.
 * Jackson fills it from each element in FileListFetcher.parseRows, FileRowCache writes and reads
 * it column by column, and FileItem extends it with transfer state. Fields absent from the JSON
 * stay null or 0, and unknown JSON fields are skipped.
 */
package com.nd.module_im.chatfilelist.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * One file of a conversation's file list, as the file service lists it: id, name, size, md5,
 * download url, owner, the file message it was sent in and the time it was last updated.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileRow {
    /**
     * The service's id, which FileSessionProvider binds as the {id} of the DELETE path that
     * removes the file from the list.
     */
    @JsonProperty("id")
    private String recordKey;
    @JsonProperty("name")
    private String name;
    @JsonProperty("size")
    private long size;
    @JsonProperty("md5")
    private String md5;
    @JsonProperty("url")
    private String url;
    @JsonProperty("uid")
    private long ownerUid;
    @JsonProperty("msg_id")
    private String localMsgId;
    /**
     * Read from updateAt, and the cache sorts on it with the newest first.
     */
    @JsonProperty("updateAt")
    private long updateTime;

    /**
     * Lets Jackson and the cache create an empty row and then fill it.
     */
    public FileRow() {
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
}
