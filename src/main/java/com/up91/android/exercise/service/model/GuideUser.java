/*
 * Stores three beginner-guide flags as an ActiveAndroid row tagged with a uid column, so the flags
 * for each user can be kept separately.
 */
package com.up91.android.exercise.service.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.nd.hy.android.hermes.assist.AssistModule;

import java.io.Serializable;

/**
 * 新手指引完成情况，持久化
 */
public class GuideUser extends Model implements Serializable {

    @Column
    private boolean isFirstMultiChoice;
    @Column
    private boolean isFirstGroup;
    @Column
    private boolean isFirstGroupPoint;

    @Column(name = "uid")
    private String uid;

    /**
     * Used by ActiveAndroid to build objects from stored rows; uid and all flags stay at their
     * defaults here.
     */
    public GuideUser() {
    }

    /**
     * The third parameter goes to isFirstGroupPoint. uid is read from the logged-in user state at
     * construction time and converted to a String, so the object belongs to whoever is logged in
     * when it is created.
     */
    public GuideUser(boolean isFirstMultiChoice, boolean isFirstGroup, boolean isFisrtGroupPoint) {
        this.isFirstMultiChoice = isFirstMultiChoice;
        this.isFirstGroup = isFirstGroup;
        this.isFirstGroupPoint = isFisrtGroupPoint;
        this.uid = AssistModule.INSTANCE.getUserState().getUserId() + "";
    }

    public boolean isFirstMultiChoice() {
        return isFirstMultiChoice;
    }

    public void setFirstMultiChoice(boolean isFirstMultiChoice) {
        this.isFirstMultiChoice = isFirstMultiChoice;
    }

    public boolean isFirstGroup() {
        return isFirstGroup;
    }

    public void setFirstGroup(boolean isFirstGroup) {
        this.isFirstGroup = isFirstGroup;
    }

    public boolean isFirstGroupPoint() {
        return isFirstGroupPoint;
    }

    public void setFirstGroupPoint(boolean isFisrtGroupPoint) {
        this.isFirstGroupPoint = isFisrtGroupPoint;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
