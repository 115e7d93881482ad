/*
 * Binds a mixed list to a RecyclerView. Each element that is a NoteWithCat.MyNote becomes a row
 * inflated from list_item_my_note, and any other element becomes a padded TextView showing its
 * String.valueOf text. The data list is held by reference, so its owner changes it and then
 * notifies the adapter. questionIds can be replaced through setQuestionIds and is copied into the
 * launch bundle only at tap time, so the launched exercise screen gets the list most recently set.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hy.up91.android.edu.service.model.note.NoteWithCat;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;
import com.up91.android.exercise.view.exercise.ExerciseLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes list: a summary line, then one row per note (its chapter path, text, time and likes);
 * tapping a note opens its question among all the noted questions.
 */
public class NoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types are chosen in getItemViewType by the class of the element, not by its position: a
     * list of [summary string, note, note] gives types 0, 1, 1.
     */
    private static final int TYPE_SUMMARY = 0;
    private static final int TYPE_NOTE = 1;

    private final Context context;
    private final List<Object> data;
    /**
     * Not final, so setQuestionIds can swap it after construction; it may be null, which the click
     * handler turns into an empty list.
     */
    private List<Integer> questionIds;

    public NoteAdapter(Context context, List<Object> data, List<Integer> questionIds) {
        this.context = context;
        this.data = data;
        this.questionIds = questionIds;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }

    @Override
    public int getItemViewType(int position) {
        // Any element that is not a note, including null, gets the summary type; onBindViewHolder
        // then shows it as text, and a null element shows as "null".
        return data.get(position) instanceof NoteWithCat.MyNote ? TYPE_NOTE : TYPE_SUMMARY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NOTE) {
            return new NoteHolder(LayoutInflater.from(context).inflate(R.layout.list_item_my_note, parent, false));
        }
        TextView summary = new TextView(context);
        // 12dp converted to pixels; on a density of 3.0 the padding is 36 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        summary.setPadding(padding, padding, padding, padding);
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the summary
        // holder keeps no fields and is recognised in binding only by not being a NoteHolder.
        return new RecyclerView.ViewHolder(summary) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = data.get(position);
        // The branch is chosen by holder class, which follows from the view type returned for this
        // same position, so the cast of item to MyNote holds.
        if (holder instanceof NoteHolder) {
            final NoteWithCat.MyNote note = (NoteWithCat.MyNote) item;
            NoteHolder noteHolder = (NoteHolder) holder;
            noteHolder.pathView.setText(note.getPathInfo());
            noteHolder.contentView.setText(note.getContent());
            noteHolder.timeView.setText(note.getCreateTime());
            noteHolder.diggView.setText(String.valueOf(note.getDiggCount()));
            // The listener is set again on every bind, so a recycled row opens the note it
            // currently shows and not the one it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("QUESTION_ID", note.getQuestionId());
                    // A new ArrayList is put in the bundle because putSerializable needs a
                    // Serializable; since it is a copy, later changes to questionIds do not reach
                    // the launched screen.
                    bundle.putSerializable("QUESTION_IDS", questionIds == null
                            ? new ArrayList<Integer>() : new ArrayList<>(questionIds));
                    ExerciseLauncher.launchMyNote(context, bundle);
                }
            });
        } else {
            ((TextView) holder.itemView).setText(String.valueOf(item));
        }
    }

    @Override
    public int getItemCount() {
        // A null data list is reported as zero rows.
        return data == null ? 0 : data.size();
    }

    /**
     * Holds the four text views of a note row, found once here, so that binding does not search
     * the row's views again.
     */
    static class NoteHolder extends RecyclerView.ViewHolder {
        final TextView pathView;
        final TextView contentView;
        final TextView timeView;
        final TextView diggView;

        NoteHolder(View itemView) {
            super(itemView);
            pathView = (TextView) itemView.findViewById(R.id.tv_note_path);
            contentView = (TextView) itemView.findViewById(R.id.tv_note_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_note_time);
            diggView = (TextView) itemView.findViewById(R.id.tv_note_digg);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
