/*
 * Holds the filter chosen for listing notes: an optional first-level and second-level catalog item
 * plus a note type name. getCatalogId and getNoteType turn that choice into the numeric values
 * used for queries, and equals compares two conditions by those numbers only.
 */
package com.hy.up91.android.edu.model;

import android.text.TextUtils;

import com.hy.up91.android.edu.service.model.note.CatalogName;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class MyNoteSelectionCondition implements Serializable{
    private CatalogName.CatalogNameItem firstCatalogNameItem;
    /**
     * 二级分类标示
     * 题目分类查询时用到的字段为一级或者二级分类中的任意一个，但是优先选择二级分类
     */
    private CatalogName.CatalogNameItem secondCatalogNameItem;
    private String noteTypeName;

    public MyNoteSelectionCondition() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when no first-level item is set instead of throwing; getSecondCatalogName does
     * the same for the second level.
     */
    public String getFirstCatalogName(){
        return firstCatalogNameItem!=null ? firstCatalogNameItem.getCatalogName() : null;
    }

    public String getSecondCatalogName(){
        return secondCatalogNameItem!=null ? secondCatalogNameItem.getCatalogName() : null;
    }


    public String getNoteTypeName() {
        return noteTypeName;
    }

    public void setNoteTypeName(String noteTypeName) {
        this.noteTypeName = noteTypeName;
    }

    public CatalogName.CatalogNameItem getFirstCatalogNameItem() {
        return firstCatalogNameItem;
    }

    public void setFirstCatalogNameItem(CatalogName.CatalogNameItem firstCatalogNameItem) {
        this.firstCatalogNameItem = firstCatalogNameItem;
    }

    public CatalogName.CatalogNameItem getSecondCatalogNameItem() {
        return secondCatalogNameItem;
    }
    public void setSecondCatalogNameItem(CatalogName.CatalogNameItem secondCatalogNameItem) {
        this.secondCatalogNameItem = secondCatalogNameItem;
    }

    /**
     * A null target throws NullPointerException. Two conditions holding different items but the
     * same derived catalog id and note type compare equal.
     */
    public boolean equals(MyNoteSelectionCondition target){
        return (this.getCatalogId()==target.getCatalogId() && this.getNoteType()==target.getNoteType());
    }

    /**
     * 题目分类查询时用到的字段为一级或者二级分类中的任意一个，但是优先选择二级分类
     */
    public int getCatalogId(){
        // Example: a second item with id 7 and a first with id 3 give 7; only the first with id 3
        // gives 3; neither set gives 0.
        return firstCatalogNameItem==null && secondCatalogNameItem ==null ? 0 : secondCatalogNameItem!=null ? secondCatalogNameItem.getCatalogId() : firstCatalogNameItem.getCatalogId();
    }

    public int getNoteType(){
        // Only the two exact names below map to a type: "我的笔记" gives 1 and "赞过的笔记" gives 2, while
        // null, empty or any other name gives 0.
        if (!TextUtils.isEmpty(noteTypeName)){
            if (noteTypeName.equals("我的笔记")){
                return 1;
            } else if (noteTypeName.equals("赞过的笔记")){
                return 2;
            }
        }
        return 0;
    }
}
