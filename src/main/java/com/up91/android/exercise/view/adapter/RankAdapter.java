/*
 * Binds ranking rows for a list view, reusing recycled rows and reading two kinds of item, paper
 * ranks and race ranks. The place shown defaults to the row's position plus one, and a race rank
 * replaces it with its own position.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.paper.PaperRank;
import com.up91.android.exercise.service.model.race.Rank;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a ranking: place, nick name, score (or right answers) and time used.
 */
public class RankAdapter extends BaseAdapter {

    private final Context context;
    private List<Object> data = new ArrayList<>();

    public RankAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setData(List<Object> data) {
        // Null becomes an empty list; a given list is kept as it is, not copied, and nothing is
        // redrawn until the adapter is notified.
        this.data = data == null ? new ArrayList<Object>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so each field set below overwrites what it showed before.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_item_rank, parent, false);
        TextView positionView = (TextView) view.findViewById(R.id.tv_rank_position);
        TextView nameView = (TextView) view.findViewById(R.id.tv_rank_name);
        TextView scoreView = (TextView) view.findViewById(R.id.tv_rank_score);
        TextView timeView = (TextView) view.findViewById(R.id.tv_rank_time);
        positionView.setText(String.valueOf(position + 1));
        Object item = data.get(position);
        // A paper rank fills the score column with its score, a race rank with its count of right
        // answers; an item of any other type sets only the place.
        if (item instanceof PaperRank) {
            PaperRank rank = (PaperRank) item;
            nameView.setText(rank.getNickName());
            scoreView.setText(String.valueOf(rank.getScore()));
            // Both kinds give time in seconds, formatted by the same helper.
            timeView.setText(AssistUtils.formatSeconds(rank.getCostSeconds()));
        } else if (item instanceof Rank) {
            Rank rank = (Rank) item;
            positionView.setText(String.valueOf(rank.getPosition()));
            nameView.setText(rank.getUserName());
            scoreView.setText(String.valueOf(rank.getCorrectCount()));
            timeView.setText(AssistUtils.formatSeconds(rank.getCostSeconds()));
        }
        return view;
    }
}
