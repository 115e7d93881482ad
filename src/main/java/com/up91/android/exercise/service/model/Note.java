/*
 * Represents a note on a question, filled by Jackson from server JSON and also persisted through
 * ActiveAndroid. Only fields marked @Column are stored, so the middle and large avatar values live
 * only in memory. courseId, uid, noteType and createTimeDate are stored but never read from JSON,
 * so the caller must set them. The creation time arrives as a string in createTime and is turned
 * into a Date by getCreateTimeDate.
 */
package com.up91.android.exercise.service.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

public class Note extends Model implements Serializable {

    @Column
    @JsonProperty(value = "CreateTime")
    private String createTime;

    /**
     * Persisted but not mapped from JSON; getCreateTimeDate overwrites it whenever createTime is
     * present.
     */
    @Column
    private Date createTimeDate;

    @JsonProperty(value = "SmallAvartar")
    @Column
    private String smallAvartar;

    @JsonProperty(value = "MiddleAvatar")
    private String middleAvatar;

    @JsonProperty(value = "LargeAvatar")
    private String largeAvatar;

    @Column
    private int courseId;

    @Column
    private String uid;

    /**
     * 笔记类型
     */
    @Column
    private String noteType;

    @Column
    @JsonProperty(value = "Id")
    private int noteId;

    @Column
    @JsonProperty(value = "UserId")
    private long userId;

    @Column
    @JsonProperty(value = "QuestionId")
    private int questionId;

    @Column
    @JsonProperty(value = "NickName")
    private String nickName;

    @Column
    @JsonProperty(value = "Content")
    private String content;

    /**
     * The Java name differs from the DiggCount JSON key, so the mapping depends on this
     * annotation.
     */
    @Column
    @JsonProperty(value = "DiggCount")
    private int digCount;

    @Column
    @JsonProperty(value = "HasUserDigg")
    private boolean hasUserDigg;

    public String getSmallAvartar() {
        return smallAvartar;
    }

    public void setSmallAvartar(String smallAvartar) {
        this.smallAvartar = smallAvartar;
    }

    public String getMiddleAvatar() {
        return middleAvatar;
    }

    public void setMiddleAvatar(String middleAvatar) {
        this.middleAvatar = middleAvatar;
    }

    public String getLargeAvatar() {
        return largeAvatar;
    }

    public void setLargeAvatar(String largeAvatar) {
        this.largeAvatar = largeAvatar;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNoteType() {
        return noteType;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public int getNoteId() {
        return noteId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDigCount() {
        return digCount;
    }

    public void setDigCount(int digCount) {
        this.digCount = digCount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * When createTime is non-null, it is parsed again on every call and the result replaces
     * createTimeDate. When createTime is null, the Date last set or loaded is returned, which may
     * be null.
     */
    public Date getCreateTimeDate() {
        if (createTime != null) {
            createTimeDate = parseTime(createTime);
        }
        return createTimeDate;
    }

    public void setCreateTimeDate(Date createTimeDate) {
        this.createTimeDate = createTimeDate;
    }

    public boolean isHasUserDigg() {
        return hasUserDigg;
    }

    public void setHasUserDigg(boolean hasUserDigg) {
        this.hasUserDigg = hasUserDigg;
    }

    /**
     * 笔记时间格式：/Date(1436952011000+0800)/
     */
    private Date parseTime(String source) {
        // Example: "/Date(1000+0800)/" splits on "(" into "/Date" and "1000+0800)/", and index 1
        // is kept; input without "(" throws ArrayIndexOutOfBoundsException here.
        String str = source.split("\\(")[1];
        // Splitting "1000+0800)/" on "+" gives "1000" and "0800)/"; only the first part is used,
        // so the offset suffix is dropped.
        String[] data = str.split("\\+");
        // The digits become milliseconds for the Date; input without "+" leaves ")/" on the
        // number, and parseLong then throws NumberFormatException.
        return new Date(Long.parseLong(data[0]));
    }
}
