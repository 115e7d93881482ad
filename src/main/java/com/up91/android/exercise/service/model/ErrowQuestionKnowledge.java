/*
 * Holds one node of a knowledge-point tree that Jackson fills from server JSON, plus fields the
 * client sets itself for display and navigation. The JSON tree arrives through children.
 * getNextKnowledgeTitle and isLastKnowledge read only nodeLevelData, a separate list filled
 * through setNodeLevelData. Identity rests on catalogId alone, so two nodes with the same id are
 * equal and hash alike even when their titles or children differ.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class ErrowQuestionKnowledge implements Serializable {

    @JsonProperty("CatalogId")
    private int catalogId;

    @JsonProperty("Title")
    private String title;

    @JsonProperty("TotalCount")
    private int totalCount;

    /**
     * Filled from the JSON HasChild flag, separately from whether a children list was sent.
     */
    @JsonProperty("HasChild")
    private boolean expandAble;

    /**
     * isExpanded, topParentId, level and parentId carry no JsonProperty, so after parsing they
     * stay false or 0 until the caller sets them.
     */
    private boolean isExpanded;

    private int topParentId;

    /**
     * 背景颜色
     */
    private int backgroupType;

    private int level;
    @JsonProperty("Children")
    private List<ErrowQuestionKnowledge> children;
    private int parentId;
    @JsonProperty("Spread")
    private List<Spread> spread;

    /**
     * 非后台返回
     */
    private int type;

    /**
     * Returns the title of the first entry in nodeLevelData, or null when that list is null or
     * empty; the JSON children list is not consulted.
     */
    public String getNextKnowledgeTitle() {
        List<ErrowQuestionKnowledge> children = getNodeLevelData();
        String title = null;
        if (children != null && children.size() > 0) {
            title = children.get(0).getTitle();
        }
        return title;
    }

    /**
     * True when nodeLevelData is null or empty, so a node whose sublist was never set counts as
     * last even if it has JSON children.
     */
    public boolean isLastKnowledge() {
        List<ErrowQuestionKnowledge> children = getNodeLevelData();
        if (children != null && children.size() > 0) {
            return false;
        }
        return true;
    }

    /**
     * Copies only catalogId, type and title from item; every other field, including children and
     * spread, keeps its current value.
     */
    public void cloneData(ErrowQuestionKnowledge item) {
        setCatalogId(item.getCatalogId());
        setType(item.getType());
        setTitle(item.getTitle());
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 用于知识点分类的最后一级知识点的标志位
     */
    private boolean isLastNode;


    public boolean isLastNode() {
        return isLastNode;
    }

    public void setIsLastNode(boolean isLastNode) {
        this.isLastNode = isLastNode;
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

    public List<Spread> getSpread() {
        return spread;
    }

    public void setSpread(List<Spread> spread) {
        this.spread = spread;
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


    /**
     * 表示当前知识点的子集
     */
    private List<ErrowQuestionKnowledge> nodeLevelData;

    public boolean isExpandAble() {
        return expandAble;
    }

    public void setExpandAble(boolean expandAble) {
        this.expandAble = expandAble;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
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

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ErrowQuestionKnowledge> getChildren() {
        return children;
    }

    public void setChildren(List<ErrowQuestionKnowledge> children) {
        this.children = children;
    }

    /**
     * Replaces only the spread list with item's list reference, so both objects then point to the
     * same list.
     */
    public void updateData(ErrowQuestionKnowledge item) {
        setSpread(item.getSpread());
    }

    /**
     * Requires the exact same runtime class and then compares catalogId only.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ErrowQuestionKnowledge model = (ErrowQuestionKnowledge) o;
        return catalogId == model.catalogId;
    }

    @Override
    public int hashCode() {
        return catalogId;
    }

    public void setNodeLevelData(List<ErrowQuestionKnowledge> result) {
        this.nodeLevelData = result;
    }

    public List<ErrowQuestionKnowledge> getNodeLevelData() {
        return nodeLevelData;
    }
}
