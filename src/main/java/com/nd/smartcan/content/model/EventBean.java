/*
 * ORMLite row for one event log record, kept in the table "dataCollectionTable" until it is
 * uploaded. Each annotated field is a column, and saveId is generated by the database when the row
 * is inserted. toString turns the stored values into the JSON-like text of one log entry, with
 * extendInfo as the body and the other fields packed into a header string.
 */
package com.nd.smartcan.content.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;

/**
 * 需要上传的日志bean
 *
 */
@DatabaseTable(tableName = "dataCollectionTable")
public final class EventBean {
    /**
     * 自增保存id
     */
    @DatabaseField(generatedId = true)
    private Integer
        saveId;
    /**
     * 上报的uid,ukey
     */
    @DatabaseField
    private String traceName;
    /**
     * 事件名称
     */
    @DatabaseField
    private String eventName;
    /**
     * 事件类型
     */
    @DatabaseField
    private String type;
    /**
     * 上报的特征字段
     */
    @DatabaseField
    private String extendInfo;

    /**
     * 上报时刻的时间戳
     */
    @DatabaseField
    private long currentTimeMillis;



    /**
     * Stored as a column but left out of the text built by toString.
     */
    @DatabaseField
    private String ua;

    public EventBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Unboxes saveId into an int, so the id must first be set by setSaveId or by an insert; while
     * the field is still null, the unboxing throws NullPointerException.
     */
    public int getSaveId() {
        return saveId;
    }

    public void setSaveId(int saveId) {
        this.saveId = saveId;
    }

    public String getTraceName() {
        return traceName;
    }

    public void setTraceName(final String traceName) {
        this.traceName = traceName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(final String eventName) {
        this.eventName = eventName;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(final String extendInfo) {
        this.extendInfo = extendInfo;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(final long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    @Override
    public String toString() {
        // header
        final String header = String.format("\"%s %d [%s-%s] [%s]\"",
                DateUtil.getDateFormatString(currentTimeMillis, "yyyy-MM-dd HH:mm:ss:SSSZ"),
                currentTimeMillis, traceName, eventName, type);
        // extendInfo is spliced in raw, so the result parses as JSON only if it already holds JSON
        // text, and null gives the literal null. Header parts are not escaped: traceName u1,
        // eventName open and type t give the quoted string "<formatted time> <millis> [u1-open]
        // [t]".
        return "{\"log_info\":" + extendInfo + ",\"log_header\":" + header + "}";
    }
}
