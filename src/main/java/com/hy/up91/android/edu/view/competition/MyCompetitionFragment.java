/*
 * Lists the races the user has finished in the current course. initViews binds a RaceAdapter to
 * the items list and posts MyRacesAction. On success the returned FinishRaceList replaces items;
 * on failure the error message is shown. Taps map back to items by position, and only FinishRace
 * rows open their result screen.
 */
package com.hy.up91.android.edu.view.competition;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.race.FinishRaceList;
import com.hy.up91.android.edu.view.adapter.RaceAdapter;
import com.hy.up91.android.edu.view.listener.ItemClickListener;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.view.exercise.ExerciseLauncher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The races the user took part in, newest first; tapping one shows its result.
 */
public class MyCompetitionFragment extends AssistFragment implements ItemClickListener {

    /**
     * Shared by reference with the adapter; it is refreshed by clear, addAll and
     * notifyDataSetChanged in that order.
     */
    private final List<Object> items = new ArrayList<>();
    private RaceAdapter adapter;

    public MyCompetitionFragment() {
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
        adapter = new RaceAdapter(getActivity(), items, this);
        list.setAdapter(adapter);
        postAction(new MyRacesAction(AssistModule.INSTANCE.getUserState().getCourseId()), new RequestCallback<FinishRaceList>() {
            @Override
            public void onSuccess(FinishRaceList races) {
                items.clear();
                // A null reply, or a reply with no item list, leaves the list empty instead of
                // failing.
                if (races != null && races.getItems() != null) {
                    items.addAll(races.getItems());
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
        // Any element that is not a FinishRace is ignored on tap.
        Object item = items.get(position);
        if (item instanceof FinishRace) {
            ExerciseLauncher.openFinishRace(getActivity(), (FinishRace) item);
        }
    }

    private static class MyRacesAction implements Action {
        private final int courseId;

        MyRacesAction(int courseId) {
            this.courseId = courseId;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Serializable execute() throws Exception {
            // The paging and flag arguments are fixed, so every load asks the server for the same
            // slice of the user's races.
            BaseEntry<FinishRaceList> entry = AppClient.INSTANCE.getApi().getMyRaceList(courseId, 0, 20, true, true);
            entry.throwExceptionIfError();
            // Unlike the daily list, null data is returned as it is; onSuccess copes with a null
            // FinishRaceList.
            return entry.getData();
        }
    }
}
