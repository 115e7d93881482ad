/*
 * Supplies a list view with one row per note, binding name, content, time and dig count into
 * list_item_question_note. A tap on the dig count goes to one of two listeners the owner sets: a
 * guest triggers the login listener, and a registered user triggers the dig listener with that
 * row's note. The adapter never changes a note itself, so a shown count only changes when the
 * owner updates the data and the rows are bound again.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.R;
import com.up91.android.exercise.service.model.Note;

import java.util.List;

/**
 * The notes on a question: author, text, time and likes; tapping the likes likes the note
 * (a guest is asked to sign in first).
 */
public class NoteListAdapter extends BaseAdapter {

    public interface OnDigClickListener {
        void onNoteDigClick(Note note);
    }

    public interface OnLoginRequiredListener {
        void onLoginRequired();
    }

    private final Context context;
    /**
     * Typed List<?>, but getView casts every item to Note, so a list holding anything else fails
     * there with a ClassCastException.
     */
    private final List<?> notes;
    private OnDigClickListener onDigClickListener;
    private OnLoginRequiredListener onLoginRequiredListener;

    public NoteListAdapter(Context context, List<?> notes) {
        this.context = context;
        this.notes = notes;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOnDigClickListener(OnDigClickListener listener) {
        this.onDigClickListener = listener;
    }

    public void setOnLoginRequiredListener(OnLoginRequiredListener listener) {
        this.onLoginRequiredListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView have no such guard and are reached only
        // for positions below getCount, which a null list makes 0.
        return notes == null ? 0 : notes.size();
    }

    @Override
    public Object getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when one is given. Otherwise a new row is inflated without
        // attaching it to the parent, because the list view attaches rows itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.list_item_question_note, parent, false);
        final Note note = (Note) notes.get(position);
        ((TextView) view.findViewById(R.id.tv_question_note_name)).setText(note.getNickName());
        ((TextView) view.findViewById(R.id.tv_question_note_content)).setText(note.getContent());
        ((TextView) view.findViewById(R.id.tv_question_note_time)).setText(note.getCreateTime());
        TextView dig = (TextView) view.findViewById(R.id.tv_question_note_dig);
        dig.setText(String.valueOf(note.getDigCount()));
        // The selected state marks that this user has already dug the note. The click below still
        // fires in that state, so a repeat dig or an undo is up to the listener.
        dig.setSelected(note.isHasUserDigg());
        // A new click listener is set on every bind, so a recycled row's tap always refers to the
        // note it shows now, not the one it held before.
        dig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listeners are read when the tap happens, so setting them after the rows are
                // drawn still works. If the matching listener is unset, the tap does nothing.
                if (AssistModule.INSTANCE.isNoneRegisterState()) {
                    if (onLoginRequiredListener != null) {
                        onLoginRequiredListener.onLoginRequired();
                    }
                } else if (onDigClickListener != null) {
                    onDigClickListener.onNoteDigClick(note);
                }
            }
        });
        return view;
    }
}
