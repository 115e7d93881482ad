/*
 * Opens my collection from the mine tab with one chapter, 34, holding one collected question, and
 * follows that chapter into practice. The question's answer must then show.
 */
package com.hy.up91.android.edu.view.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.hy.up91.android.edu.EduApp;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;
import com.up591.android.R;
import com.up91.android.exercise.view.activity.BrushExerciseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.hy.up91.android.edu.EduApp.EXERCISE;
import static org.junit.Assert.assertEquals;

/** My collection (我的收藏), from the mine tab: the chapters with collected questions, each practised. */
@RunWith(AppTestRunner.class)
public class MyCollectionActivityTest {

    @Test
    public void aChapterOfTheCollectionOpensItsCollectedQuestions() {
        EduApp.signIn("una");
        // One chapter, id 34, with TotalCount 1 and no sub-chapters.
        App.http("PUT", EXERCISE + "/0/mark/catalogstat/list", "{\"Code\":0,\"Data\":[{\"CatalogId\":34,\"CatalogTitle\":\"第三章 税法\","
                + "\"TotalCount\":1,\"HasChild\":false}]}");
        // The practice serial of that chapter holds only question 901.
        App.http("PUT", EXERCISE + "/exercise/exercise/loadExerciseSerial", "{\"Code\":0,\"Data\":{\"serialId\":\"c34\",\"questionIds\":[901]}}");
        App.http("PUT", EXERCISE + "/exercise/exercise/verifyAnswer", "{\"Code\":0,\"Data\":true}");
        App.http("PUT", EXERCISE + "/exercise/question/getQuestionList", "{\"Code\":0,\"Data\":[]}");
        // Question 901 has one single-choice sub-question whose answer is A.
        App.http("PUT", EXERCISE + "/exercise/note/getQuestion", "{\"Code\":0,\"Data\":{\"Id\":901,\"BaseQuestionType\":1,"
                + "\"SubQuestions\":[{\"BaseQuestionType\":1,\"Body\":\"增值税的纳税人包括哪些？\",\"Options\":[\"单位和个人\",\"仅个人\"],\"Answer\":\"A\"}]}}");
        Activity home = App.start();
        home.findViewById(R.id.rb_home_mine).performClick();
        App.idle();
        home.findViewById(R.id.ll_collection).performClick();
        Activity collection = EduApp.follow(home);
        RecyclerView chapters = (RecyclerView) collection.findViewById(R.id.rv_collection);
        // App.texts joins the row texts with "|", so the row reads as the chapter title and then
        // its count of 1.
        App.waitFor("the chapters", () -> App.texts(chapters).contains("第三章 税法|1|"));
        // The chapter text is given with its two leading spaces.
        App.click(collection, "  第三章 税法");
        Activity practice = EduApp.follow(collection);
        assertEquals(BrushExerciseActivity.class, practice.getClass());
        // The answer line of question 901 shows the A from the reply above.
        App.waitForText(practice, "答案：A");
    }
}
