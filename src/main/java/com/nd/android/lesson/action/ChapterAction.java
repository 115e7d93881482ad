/*
 * Action that loads one Chapter by id through CourseApi.getChapter and returns it from execute.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.service.api.client.CourseApi;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 章节内容
 */
public class ChapterAction implements Action {
    private long chapterId;

    public ChapterAction(long chapterId) {
        this.chapterId = chapterId;
    }

    /**
     * With this constructor chapterId stays 0, and the Boolean.FALSE block never runs because the
     * value unboxes to false.
     */
    public ChapterAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Chapter loadChapter() throws Exception {
        return CourseApi.getChapter(chapterId);
    }

    @Override
    public Serializable execute() throws Exception {
        return loadChapter();
    }

}
