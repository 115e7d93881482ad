/*
 * Shows the races of the current course that fall on the current day. initViews wires a
 * RecyclerView to a RaceListAdapter over the items list, then posts TodayRacesAction. On success
 * its result replaces items; on failure the error's message is shown. Taps come back through
 * onItemClick as positions into the same items list, so the adapter and this fragment must index
 * one list.
 */
package com.hy.up91.android.edu.view.competition;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.view.adapter.RaceListAdapter;
import com.hy.up91.android.edu.view.listener.ItemClickListener;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.view.exercise.ExerciseLauncher;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Today's races of the current course; tapping one joins it.
 */
public class DailyCompetitionFragment extends AssistFragment implements ItemClickListener {

    /**
     * Owned by the fragment and passed to the adapter by reference; clearing it, refilling it and
     * calling notifyDataSetChanged is how the list refreshes.
     */
    private final List<Object> items = new ArrayList<>();
    private RaceListAdapter adapter;

    public DailyCompetitionFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_competition_list;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        RecyclerView list = findView(R.id.rv_competition);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RaceListAdapter(getActivity(), items, this);
        list.setAdapter(adapter);
        // The course id is read when the views are built, so a later change of course is not
        // picked up until the views are built again.
        postAction(new TodayRacesAction(AssistModule.INSTANCE.getUserState().getCourseId()), new RequestCallback<ArrayList<Race>>() {
            @Override
            public void onSuccess(ArrayList<Race> races) {
                // Cleared before adding so a repeated load replaces the rows instead of appending
                // to them; a null result leaves the list empty.
                items.clear();
                if (races != null) {
                    items.addAll(races);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                showMessage(error.getMessage());
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // Only Race and FinishRace elements open a screen; any other element does nothing on tap.
        Object item = items.get(position);
        if (item instanceof Race) {
            ExerciseLauncher.openRace(getActivity(), (Race) item);
        } else if (item instanceof FinishRace) {
            ExerciseLauncher.openFinishRace(getActivity(), (FinishRace) item);
        }
    }

    /**
     * The races of the course between the start and the end of today.
     */
    private static class TodayRacesAction implements Action {
        private final int courseId;

        TodayRacesAction(int courseId) {
            this.courseId = courseId;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Serializable execute() throws Exception {
            // Both bounds use the same pattern, so for any time of day D they come out as D
            // 00:00:00 and D+1 00:00:00. Milliseconds are not reset, but the pattern drops them.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            Calendar day = Calendar.getInstance();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            String begin = format.format(day.getTime());
            // Adding to DAY_OF_MONTH rolls over month and year ends, so on the last day of a month
            // the end bound is the first of the next month.
            day.add(Calendar.DAY_OF_MONTH, 1);
            String end = format.format(day.getTime());
            BaseEntry<List<Race>> entry = AppClient.INSTANCE.getApi().getRaceRangeList(courseId, begin, end, true);
            // An error reply is turned into an exception here, so it never reaches the return
            // below.
            entry.throwExceptionIfError();
            // Copied into an ArrayList because execute must return a Serializable; missing data
            // becomes an empty list.
            return entry.getData() == null ? new ArrayList<Race>() : new ArrayList<>(entry.getData());
        }
    }
}
