/*
 * Node of an expandable catalog tree. Jackson fills it from keys such as CatalogId, TotalCount and
 * Children, and fields without a JSON key hold list level, parents, expansion, loading and preview
 * state. Count getters clamp negative values to zero and write the clamped value back.
 * getNodeLevelData feeds isLastKnowledge and getNextKnowledgeTitle, and in preview mode it stamps
 * this node's trialFlag onto each sub-node on every read. Equality and hash rest on catalogId
 * alone, and cloneData or updateData copy selected fields from another node.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class AnswerSpreadData implements Serializable{// 可展开列表的对象
    @JsonProperty("CatalogId")
    private int catalogId;

    @JsonProperty("Title")
    private String title;

    @JsonProperty("TotalCount")
    private int totalCount;
    @JsonProperty("AnswerCount")
    private int answerCount;
    @JsonProperty("AnswerRightCount")
    private int answerRightCount;

    @JsonProperty("HasChild")
    private boolean expandAble;

    @JsonProperty("NoteCount")
    private int notecount;

    @JsonProperty("MarkCount")
    private int markcount;

    @JsonProperty("SmartErrorCount")
    private int smartErrorCount;

    @JsonProperty("TrialFlag")
    private int trialFlag;

    private boolean isLastNote; // 是否是最后一条记录

    private int parentId;// 上级节点ID
    private int topParentId;// 顶级节点

    private int answerModle;//答题模式

    private int level;// 列表层级

    private int bankId;

    private boolean isloading;

    // 扩展字段，用来记录所处列表是否展开
    private boolean isExpanded;

    /**
     * The JSON Children list; isLastKnowledge and getNextKnowledgeTitle read nodeLevelData
     * instead.
     */
    @JsonProperty("Children")
    private List<AnswerSpreadData> children;
    private int backgroupType;

    private boolean isFirstNote;// 是否是第一条记录

    private String nextKnowledgeTitle; // 下一个知识点的标题

    private boolean isPreview; // 当前目录是否为试听模式

    private AnswerSpreadData nextNode;

    private String openTimeUnit; // 开通时长单位

    /**
     * Separate from children: this list is filled only through setNodeLevelData.
     */
    private List<AnswerSpreadData> nodeLevelData; // 当前目录下的子目录

    public AnswerSpreadData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isFirstNote() {
        return isFirstNote;
    }

    public void setFirstNote(boolean firstNote) {
        isFirstNote = firstNote;
    }

    // 判断当前知识点下面是否还有子目录
    public boolean isLastKnowledge() {
        // Goes through getNodeLevelData, so in preview mode the trial flag is copied onto the
        // sub-nodes as a side effect. Null and empty lists both count as last.
        List<AnswerSpreadData> nodeLevelData = getNodeLevelData();
        if (nodeLevelData == null || nodeLevelData.size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getSmartErrorCount() {
        // A negative value, whether from JSON or setSmartErrorCount, is overwritten with 0, e.g.
        // -3 reads as 0 from then on.
        if (this.smartErrorCount < 0) {
            this.smartErrorCount = 0;
        }

        return this.smartErrorCount;
    }

    public void setSmartErrorCount(int smartErrorCount) {
        this.smartErrorCount = smartErrorCount;
    }

    public int getNotecount() {
        // Same clamping as getSmartErrorCount.
        if (this.notecount < 0) {
            this.notecount = 0;
        }

        return this.notecount;
    }

    public void setNotecount(int note) {
        this.notecount = note;
    }

    public int getMarkcount() {
        // Same clamping as getSmartErrorCount.
        if (this.markcount < 0) {
            this.markcount = 0;
        }

        return this.markcount;
    }

    public void setMarkcount(int mark) {
        this.markcount = mark;
    }

    public AnswerSpreadData getNextNode() {
        return nextNode;
    }

    public void setNextNode(AnswerSpreadData nextNode) {
        this.nextNode = nextNode;
    }

    public boolean isLastNote() {
        return isLastNote;
    }

    public void setIsLastNote(boolean lastNote) {
        this.isLastNote = lastNote;
    }

    public int getUnDoneCount() {
        // Not clamped: TotalCount 20 and AnswerCount 12 give 8, but an AnswerCount above the total
        // gives a negative result.
        return getTotalCount() - getAnswerCount();
    }

    public int getAnswerModle() {
        return answerModle;
    }

    public void setAnswerModle(int answerModle) {
        this.answerModle = answerModle;
    }

    public int getBankId() {
        return bankId;
    }

    public void setBankId(int bankId) {
        this.bankId = bankId;
    }

    public boolean isloading() {
        return isloading;
    }

    public void setIsloading(boolean loading) {
        this.isloading = loading;
    }

    public int getAnswerRightCount() {
        return answerRightCount;
    }

    public void setAnswerRightCount(int answerRightCount) {
        this.answerRightCount = answerRightCount;
    }

    public int getTopParentId() {
        return topParentId;
    }

    public void setTopParentId(int topParentId) {
        this.topParentId = topParentId;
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

    public String getNextKnowledgeTitle() {
        // Title of the first sub-node, e.g. with sub-nodes A and B it returns A's title; null when
        // there are none. The nextKnowledgeTitle field is not consulted.
        List<AnswerSpreadData> nodeLevelData = getNodeLevelData();
        if (nodeLevelData != null && nodeLevelData.size() > 0) {
            AnswerSpreadData answerSpreadData = nodeLevelData.get(0);
            return answerSpreadData.getTitle();
        }
        return null;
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

    public boolean isExpandAble() {
        return expandAble;
    }

    public void setExpandAble(boolean expandAble) {
        this.expandAble = expandAble;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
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

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setIsExpanded(boolean expanded) {
        this.isExpanded = expanded;
    }

    public int getBackgroupType() {
        return backgroupType;
    }

    public void setBackgroupType(int backgroupType) {
        this.backgroupType = backgroupType;
    }

    public List<AnswerSpreadData> getChildren() {
        return children;
    }

    public void setChildren(List<AnswerSpreadData> children) {
        this.children = children;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getTrialFlag() {
        return trialFlag;
    }

    public void setTrialFlag(int trialFlag) {
        this.trialFlag = trialFlag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AnswerSpreadData that = (AnswerSpreadData) o;
        // Two nodes with the same catalogId are equal even when their titles or counts differ, so
        // a refreshed node matches the old one in sets and list lookups. hashCode returns
        // catalogId to match.
        return catalogId == that.catalogId;
    }

    @Override
    public int hashCode() {
        return catalogId;
    }

    public void updateData(AnswerSpreadData srcData) {
        // Copies only the answered and right counts; title, total and tree fields keep their
        // values.
        this.setAnswerCount(srcData.getAnswerCount());
        this.setAnswerRightCount(srcData.getAnswerRightCount());
    }

    public void cloneData(AnswerSpreadData srcData) {
        clone(srcData);
    }

    /**
     * Copies nine fields. Children, nodeLevelData, level, parentId, expansion and loading state
     * are not copied, and isPreview is read straight from the source's field.
     */
    protected void clone(AnswerSpreadData srcData){
        this.setCatalogId(srcData.getCatalogId());
        this.setTitle(srcData.getTitle());
        this.setTotalCount(srcData.getTotalCount());
        this.setAnswerCount(srcData.getAnswerCount());
        this.setAnswerRightCount(srcData.getAnswerRightCount());
        this.setTrialFlag(srcData.getTrialFlag());
        this.setPreview(srcData.isPreview);
        this.setTopParentId(srcData.getTopParentId());
        this.setOpenTimeUnit(srcData.getOpenTimeUnit());
    }

    public void setNodeLevelData(List<AnswerSpreadData> nodeLevelData) {
        this.nodeLevelData = nodeLevelData;
    }

    public List<AnswerSpreadData> getNodeLevelData() {
        // In preview mode each sub-node's trialFlag is overwritten with this node's, so sub-nodes
        // take the parent's trial setting. The same list object is returned in every branch, and
        // null or empty lists come back unchanged.
        if (nodeLevelData != null && !nodeLevelData.isEmpty()) {
            if (!isPreview()) {
                return nodeLevelData;
            } else {
                for (AnswerSpreadData data : nodeLevelData) {
                    data.setTrialFlag(getTrialFlag());
                }
                return nodeLevelData;
            }
        }

        return nodeLevelData;
    }

    public boolean isPreview() {
        return isPreview;
    }

    public void setPreview(boolean preview) {
        isPreview = preview;
    }

    public String getOpenTimeUnit() {
        return openTimeUnit;
    }

    public void setOpenTimeUnit(String openTimeUnit) {
        this.openTimeUnit = openTimeUnit;
    }
}
