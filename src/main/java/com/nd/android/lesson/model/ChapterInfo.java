/*
 * Mutable holder for one page entry: a timestamp and a title, plus a document name, page number,
 * id and type. Only the timestamp and title can be read back; the document fields are only set,
 * and they appear only through toString.
 */
package com.nd.android.lesson.model;

import com.nd.sdp.imapp.fix.Hack;

public class ChapterInfo {
    private int    pageTimeStamp;
    private String pageTitle;
    private String docName;
    private int    docPageNum;
    private int    docId;
    private int    docType;

    /**
     * Boolean.FALSE unboxes to false, so this branch never runs and only makes the class refer to
     * Hack. The same guard recurs in the other classes here.
     */
    public ChapterInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPageTimeStamp() {
        return pageTimeStamp;
    }

    public void setPageTimeStamp(int pageTimeStamp) {
        this.pageTimeStamp = pageTimeStamp;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDocPageNum(int docPageNum) {
        this.docPageNum = docPageNum;
    }

    public void setDocId(int docId) {
        this.docId = docId;
    }

    public void setDocType(int docType) {
        this.docType = docType;
    }

    @Override
    public String toString() {
        return "ChapterInfo [pageTimeStamp=" + pageTimeStamp + ", pageTitle=" + pageTitle + ", docName=" + docName + ", docPageNum=" + docPageNum
                + ", docId=" + docId + ", docType=" + docType + "]";
    }

}
