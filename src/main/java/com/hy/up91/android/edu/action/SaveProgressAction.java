/*
 * Stores a user, a course, a name, a page position and two flags, and execute forwards all seven
 * in constructor order to ProgressManager.saveProgress, returning its Integer. courseId is a
 * String here, while every other action in this package that has one holds it as an int.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.service.manager.ProgressManager;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class SaveProgressAction implements Action {

    private int userId;
    private String courseId;
    private String name;
    private int pageIndex;
    private int pageSize;
    private boolean isCompleted;
    private boolean isPassed;

    @Override
    public Serializable execute() throws Exception {
        return saveProgress();
    }

    public SaveProgressAction(int userId, String courseId, String name, int pageIndex, int pageSize, boolean isCompleted, boolean isPassed){
        this.userId = userId;
        this.courseId = courseId;
        this.name = name;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.isCompleted = isCompleted;
        this.isPassed = isPassed;
        // Boolean.FALSE unboxes to false, so this never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Leaves the strings null, the ints 0 and both flags false, and saveProgress sends those
     * defaults.
     */
    public SaveProgressAction() {
    }

    public Integer saveProgress() throws Exception{
        return ProgressManager.saveProgress(userId,courseId,name,pageIndex,pageSize,isCompleted,isPassed);
    }
}
