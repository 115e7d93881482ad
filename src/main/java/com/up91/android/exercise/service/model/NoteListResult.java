/*
 * Carries one server response of notes, parsed by Jackson from NoteList and TotalCount into a
 * concrete ArrayList; totalCount is read separately rather than computed from the list size.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

public class NoteListResult implements Serializable {

    @JsonProperty(value = "TotalCount")
    private int totalCount;

    @JsonProperty(value = "NoteList")
    private ArrayList<Note> noteList;

    public ArrayList<Note> getNoteList() {
        return noteList;
    }

    public void setNoteList(ArrayList<Note> noteList) {
        this.noteList = noteList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
