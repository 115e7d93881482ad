/*
 * A page of the user's notes as deserialized from JSON: total counts plus a NoteList of MyNote
 * entries. questionIds and each note's questionPos carry no JSON annotation, so they are not bound
 * to the capitalised keys the other fields use. MyNote keeps the server's creation time as text.
 * It turns that text into a Date on demand by taking the millisecond number between "(" and "+".
 */
package com.hy.up91.android.edu.service.model.note;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class NoteWithCat implements Serializable {
    @JsonProperty("TotalCount")
    private int totalCount;
    @JsonProperty("TotalQuestionCount")
    private int totalQuestionCount;
    /**
     * No JSON key is named here, unlike the annotated counts and list, so this list is set through
     * setQuestionIds rather than from the "PascalCase" keys.
     */
    private List<Integer> questionIds;
    @JsonProperty("NoteList")
    private List<MyNote> noteLists;

    public NoteWithCat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setTotalQuestionCount(int totalQuestionCount) {
        this.totalQuestionCount = totalQuestionCount;
    }

    public int getTotalQuestionCount() {
        return totalQuestionCount;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    public List<MyNote> getNoteLists() {
        return noteLists;
    }

    public void setNoteLists(List<MyNote> noteLists) {
        this.noteLists = noteLists;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One note from NoteList, mapped from capitalised JSON keys such as "Id", "QuestionId",
     * "Content" and "DiggCount". Numeric fields stay 0 when their key is missing.
     */
    public static class MyNote implements Serializable {
        @JsonProperty("Id")
        private int id;
        @JsonProperty("QuestionId")
        private int questionId;
        /**
         * Not annotated, so it holds whatever setQuestionPos last stored, 0 by default.
         */
        private int questionPos;
        @JsonProperty("PathInfo")
        private String pathInfo;
        @JsonProperty("Content")
        private String content;
        @JsonProperty("DiggCount")
        private int diggCount;
        @JsonProperty("CreateTime")
        private String createTime;
        /**
         * Derived from createTime by getCreateTimeDate rather than read from JSON.
         */
        private Date createTimeDate;

        public MyNote() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setQuestionPos(int questionPos) {
            this.questionPos = questionPos;
        }

        public int getQuestionPos() {
            return questionPos;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getQuestionId() {
            return questionId;
        }

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public String getPathInfo() {
            return pathInfo;
        }

        public void setPathInfo(String pathInfo) {
            this.pathInfo = pathInfo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getDiggCount() {
            return diggCount;
        }

        public void setDiggCount(int diggCount) {
            this.diggCount = diggCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Parses createTime again on every call while it is non-null, overwriting any Date stored
         * through setCreateTimeDate. The stored Date is returned unchanged only when createTime is
         * null.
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

        /**
         * Expects text of the form prefix(millis+offset). For example, "x(12345+0000)" splits on
         * "(" into "x" and "12345+0000", then on "+" into "12345", giving 12345 ms after the
         * epoch; the offset is dropped, not applied. Text with no "(" throws
         * ArrayIndexOutOfBoundsException. Text with no "+" keeps the trailing ")" in the number,
         * and that, like any non-numeric middle, throws NumberFormatException.
         */
        private Date parseTime(String dateText) {
            String[] textPath = dateText.split("\\(");
            String[] pathInfoTime = textPath[1].split("\\+");
            long time = Long.parseLong(pathInfoTime[0]);
            Date date = new Date(time);
            return date;
        }
    }
}
