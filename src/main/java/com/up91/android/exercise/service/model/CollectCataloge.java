/*
 * Node of an expandable catalog tree, filled by Jackson from CatalogId, CatalogTitle, TotalCount
 * and HasChild, with further fields for list level, parents, expansion and sub-nodes. Unlike
 * AnswerSpreadData it has no preview logic: getNodeLevelData returns the stored list unchanged,
 * and isLastKnowledge and getNextKnowledgeTitle read it. It does not override equals or hashCode,
 * so two nodes with the same catalogId are still distinct objects.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class CollectCataloge implements Serializable{

    @JsonProperty("CatalogId")
    private int catalogId;

    @JsonProperty("CatalogTitle")
    private String title;

    /**
     * Bound to the TotalCount key and read through getCount.
     */
    @JsonProperty("TotalCount")
    private int count;

    @JsonProperty("HasChild")
    private boolean expandAble;

    private int parentId;// 上级节点ID
    private int topParentId;// 顶级节点
    private int markResult;

    private int level;// 列表层级

    // 扩展字段，用来记录所处列表是否展开
    private boolean isExpanded;

    /**
     * Kept apart from nodeLevelData; only nodeLevelData feeds isLastKnowledge and
     * getNextKnowledgeTitle.
     */
    private List<CollectCataloge> children;

    private int backgroupType;

    private List<CollectCataloge> nodeLevelData; // 当前目录下的子目录

    private String nextKnowledgeTitle; // 下一个知识点的标题

    public CollectCataloge() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getNextKnowledgeTitle() {
        // Title of the first sub-node in nodeLevelData, or null when that list is null or empty;
        // the nextKnowledgeTitle field is not read.
        List<CollectCataloge> nodeLevelData = getNodeLevelData();
        if (nodeLevelData != null && nodeLevelData.size() > 0) {
            CollectCataloge answerSpreadData = nodeLevelData.get(0);
            return answerSpreadData.getTitle();
        }
        return null;
    }

    public void cloneData(CollectCataloge srcData) {
        // Copies only catalogId and title; count, tree position and child lists keep their own
        // values.
        this.setCatalogId(srcData.getCatalogId());
        this.setTitle(srcData.getTitle());
    }

    // 判断当前知识点下面是否还有子目录
    public boolean isLastKnowledge() {
        // A null and an empty sub-node list both return true, e.g. a node whose nodeLevelData was
        // never set counts as last.
        List<CollectCataloge> nodeLevelData = getNodeLevelData();
        if (nodeLevelData == null || nodeLevelData.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getMarkResult() {
        return markResult;
    }

    public void setMarkResult(int markResult) {
        this.markResult = markResult;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTopParentId() {
        return topParentId;
    }

    public void setTopParentId(int topParentId) {
        this.topParentId = topParentId;
    }


    public int getBackgroupType() {
        return backgroupType;
    }

    public void setBackgroupType(int backgroupType) {
        this.backgroupType = backgroupType;
    }


    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpandAble() {
        return expandAble;
    }

    public void setExpandAble(boolean expandAble) {
        this.expandAble = expandAble;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setIsExpanded(boolean expanded) {
        this.isExpanded = expanded;
    }

    public List<CollectCataloge> getChildren() {
        return children;
    }

    public void setChildren(List<CollectCataloge> children) {
        this.children = children;
    }

    public List<CollectCataloge> getNodeLevelData() {
        return nodeLevelData;
    }

    public void setNodeLevelData(List<CollectCataloge> nodeLevelData) {
        this.nodeLevelData = nodeLevelData;
    }

}
