/*
 * Checks a paper's ranking screen: it seeds the getObjectList reply with two rank rows and a last
 * entry holding the user's own nickname, position, score and time, adds PaperRankFragment to the
 * started activity and checks that both the rows and the user's place are shown.
 */
package com.up91.android.exercise.view.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.paper.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.hy.up91.android.edu.EduApp.EXERCISE;
import static org.junit.Assert.assertTrue;

/** A finished paper's ranking: the rank rows and the user's own place, as the exercise server lists them. */
@RunWith(AppTestRunner.class)
public class PaperRankFragmentTest {

    @Test
    public void rankingShowsTheRanksAndTheUsersOwnPlace() {
        App.http("PUT", EXERCISE + "/exercise/paper/getObjectList", "{\"Code\":0,\"Data\":["
                + "{\"NickName\":\"Mira\",\"Score\":92,\"CostSeconds\":1500},"
                + "{\"NickName\":\"Tobias\",\"Score\":81,\"CostSeconds\":1720},"
                + "{\"UserNickName\":\"ida\",\"UserPosition\":7,\"UserScore\":64,\"UserCostSeconds\":1800}]}");
        FragmentActivity home = (FragmentActivity) App.start();
        // The Paper extra goes on the activity's intent before the fragment is committed, so it is
        // there before the fragment exists.
        home.getIntent().putExtra("paper_has_finish", new Paper(12, 1));
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PaperRankFragment()).commitNow();
        App.waitForText(home, "Tobias");
        String shown = App.texts(home.findViewById(R.id.ll_rank_content));
        assertTrue(shown, shown.contains("Mira") && shown.contains("92"));
        // The user's nickname and UserPosition 7 come from the last entry, whose fields are
        // User-prefixed, unlike the rank rows.
        assertTrue(shown, shown.contains("ida") && shown.contains("7"));
        assertTrue(home.findViewById(R.id.ll_my_rank).getVisibility() == View.VISIBLE);
    }
}
