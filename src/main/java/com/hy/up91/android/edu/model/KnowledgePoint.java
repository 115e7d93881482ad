/*
 * Represents one node of a knowledge-point tree with its name, level, expand state and counts of
 * total, right and erorr answers. Nodes link in two ways: pid and id relate a node to its parent
 * by id, and childList holds child nodes directly. hasChild is a separate flag and is not derived
 * from childList, so the two can disagree.
 */
package com.hy.up91.android.edu.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 描述: 知识点对象, 包含知识点节点结构
 */
public class KnowledgePoint implements Serializable{
    private String name;
    private int totalCount;
    private int rightCount;
    private int erorrCount;
    private int level;
    private boolean expandState;
    private boolean hasChild; //是否有孩子节点
    private long pid; //父亲节点id
    private long id; //节点id

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public int getErorrCount() {
        return erorrCount;
    }

    public void setErorrCount(int erorrCount) {
        this.erorrCount = erorrCount;
    }

    public boolean isExpandState() {
        return expandState;
    }

    public void setExpandState(boolean expandState) {
        this.expandState = expandState;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public KnowledgePoint(){
        // Boolean.FALSE unboxes to false, so this never runs; the no-arg constructor leaves counts
        // and ids at 0, flags false and name null.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sets every field except childList, which stays null until setChildList is called, so a node
     * built here with hasChild true still has no children attached.
     */
    public KnowledgePoint(String name, int totalCount, int rightCount, int erorrCount, int level, boolean expandState, boolean hasChild, long pid, long id) {
        this.name = name;
        this.totalCount = totalCount;
        this.rightCount = rightCount;
        this.erorrCount = erorrCount;
        this.level = level;
        this.expandState = expandState;
        this.hasChild = hasChild;
        this.pid = pid;
        this.id = id;
    }

    private List<KnowledgePoint> childList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the stored list itself, or null when none was set, so callers must check for null
     * before iterating.
     */
    public List<KnowledgePoint> getChildList() {
        return childList;
    }

    public void setChildList(List<KnowledgePoint> childList) {
        this.childList = childList;
    }

}
