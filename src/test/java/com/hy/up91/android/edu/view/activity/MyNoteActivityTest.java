package com.hy.up91.android.edu.view.activity;

import android.app.Activity;
import android.view.View;

import com.hy.up91.android.edu.EduApp;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;
import com.up591.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.hy.up91.android.edu.EduApp.EXERCISE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My notes, opened from the mine tab's note count. */
@RunWith(AppTestRunner.class)
public class MyNoteActivityTest {

    static Activity openNotes() {
        Activity home = App.start();
        home.findViewById(R.id.rb_home_mine).performClick();
        EduApp.settle();
        home.findViewById(R.id.ll_note).performClick();
        return EduApp.follow(home);
    }

    @Test
    public void notesListShowsTheUsersNotes() {
        EduApp.signIn("gus");
        App.http("PUT", EXERCISE + "/0/note/notesearch", "{\"Code\":0,\"Data\":{\"TotalCount\":2,\"TotalQuestionCount\":2,"
                + "\"questionIds\":[101,102],\"NoteList\":[{\"Id\":1,\"QuestionId\":101,\"Content\":\"增值税的计税方法\"},"
                + "{\"Id\":2,\"QuestionId\":102,\"Content\":\"借贷记账法\"}]}}");
        Activity notes = openNotes();
        assertEquals(MyNoteActivity.class, notes.getClass());
        String texts = App.texts(notes.findViewById(R.id.my_recycler_view));
        assertTrue(texts, texts.contains("共2道题，2条笔记"));
        assertTrue(texts, texts.contains("增值税的计税方法"));
        assertTrue(texts, texts.contains("借贷记账法"));
    }

    @Test
    public void aFailedLoadShowsTheRetryPanel() {
        EduApp.signIn("gus");
        App.http("DELETE", EXERCISE + "/0/note/notesearch", null);
        Activity notes = openNotes();
        assertEquals(View.VISIBLE, notes.findViewById(R.id.rl_load_fail).getVisibility());
    }
}
