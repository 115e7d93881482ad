/*
 * Holds one user evaluation of a course as Jackson reads it from JSON. Each annotated field takes
 * the snake_case key named in its @JsonProperty, and public getters and setters expose every
 * field. Times stay as raw strings and values such as visible, isForward and explainReadStatus
 * stay as plain ints, so any parsing or display mapping happens in the caller. Instances are
 * Serializable and are gathered in the items list of CourseEvaluates.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class CourseEvaluate implements Serializable{
    //所属课程id
    @JsonProperty("course_id")
    private int courseId;

    private String CourseEvaluteType;

   // 评论内容
    @JsonProperty("content")
    private String content;

    //是否有图片
    @JsonProperty("has_photo")
    private boolean hasPhoto;

    //追加内容
    @JsonProperty("additional_content")
    private String additionalContent;

    //用户图像地址
    @JsonProperty("avatar_path")
    private String avatarPath;
     //是否有回复
    @JsonProperty("has_explain")
    private boolean hasExplain ;
     //用户昵称
    @JsonProperty("nick_name")
    private String nickName;

    //更新时间
    @JsonProperty("update_time")
    private String updateTime;

    /**
     * Declared int, unlike userId which is long, so a JSON id above Integer.MAX_VALUE (2147483647)
     * cannot be read into it.
     */
    @JsonProperty("id")
    private int id;

    @JsonProperty("is_forward")
    private int isForward;

    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("visible")
    private int visible;
    /**
     * Jackson links isHasAddition and setHasAddition to this field through the shared implicit
     * name hasAddition, so the key stays has_addition on both read and write.
     */
    @JsonProperty("has_addition")
    private boolean hasAddition;
    @JsonProperty("explain_content")
    private String explainContent;

    /**
     * Kept as the raw string sent in the JSON, like updateTime and createTime. Nothing here parses
     * it or checks its format.
     */
    @JsonProperty("explain_time")
    private String explainTime;
    /**
     * Read as a plain int with no range check, so any value in the JSON is accepted.
     */
    @JsonProperty("explain_read_status")
    private int explainReadStatus;

    /**
     * Stored exactly as sent, and nothing here limits it to a range.
     */
    @JsonProperty("score")
    private int score;

    public CourseEvaluate() {
        // Boolean.FALSE unboxes to false, so the print never runs. The block only leaves a
        // reference to the Hack class in the constructor.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setExplainReadStatus(int explainReadStatus) {
        this.explainReadStatus = explainReadStatus;
    }

    public int getExplainReadStatus() {
        return explainReadStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAdditionalContent(String additionalContent) {
        this.additionalContent = additionalContent;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setExplainTime(String explainTime) {
        this.explainTime = explainTime;
    }

    public void setExplainContent(String explainContent) {
        this.explainContent = explainContent;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public void setIsForward(int isForward) {
        this.isForward = isForward;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setHasAddition(boolean hasAddition) {
        this.hasAddition = hasAddition;
    }

    public void setHasExplain(boolean hasExplain) {
        this.hasExplain = hasExplain;
    }

    public void setHasPhoto(boolean hasPhoto) {
        this.hasPhoto = hasPhoto;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getContent() {
        return content;
    }

    public String getAdditionalContent() {
        return additionalContent;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getExplainTime() {
        return explainTime;
    }

    public String getExplainContent() {
        return explainContent;
    }

    public int getScore() {
        return score;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getVisible() {
        return visible;
    }

    public int getIsForward() {
        return isForward;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public boolean isHasAddition() {
        return hasAddition;
    }

    public boolean isHasExplain() {
        return hasExplain;
    }

    public boolean isHasPhoto() {
        return hasPhoto;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * The getter and setter use the capitalised field name as it stands. Jackson derives the
     * implicit property name courseEvaluteType from them.
     */
    public String getCourseEvaluteType() {
        return CourseEvaluteType;
    }

    public void setCourseEvaluteType(String courseEvaluteType) {
        CourseEvaluteType = courseEvaluteType;
    }
}
