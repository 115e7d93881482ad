/*
 * Supplies the pages of a question pager: each position gets a new fragment of the prototype's
 * class, given a QuestionParam with the current course, the position, the question id list and the
 * show policy. The page count starts at the list size and can later be set apart from it.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.view.exercise.QuestionParam;
import com.up91.android.exercise.view.exercise.ShowPolicy;

import java.util.List;

/**
 * Pages of questions, each a new page of the given page's kind showing one question of the list.
 */
public class QuestionPagerAdapter extends FragmentStatePagerAdapter {

    private final Fragment prototype;
    private final List<Integer> questionIds;
    private final ShowPolicy showPolicy;
    private int questionCount;

    public QuestionPagerAdapter(Context context, FragmentManager fm, Fragment prototype, List<Integer> questionIds,
                                ShowPolicy showPolicy) {
        super(fm);
        this.prototype = prototype;
        this.questionIds = questionIds;
        this.showPolicy = showPolicy;
        this.questionCount = questionIds == null ? 0 : questionIds.size();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Changes only the count; getItem keeps indexing the same id list.
     */
    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment page;
        try {
            // The prototype's class needs a public no-argument constructor; otherwise the
            // reflection failure is rethrown as IllegalStateException. The prototype itself is
            // never shown.
            page = prototype.getClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Bundle args = new Bundle();
        // The course is read from the user state each time a page is made, not once when the
        // adapter is built.
        args.putSerializable("EXERCISE_CONTAINER", new QuestionParam(AssistModule.INSTANCE.getUserState().getCourseId(),
                position, questionIds, questionIds, showPolicy, null, null));
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return questionCount;
    }
}
