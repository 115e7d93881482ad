/*
 * Holds a user's place in a paper: a record id, an int mode, a TimeHandler, a question position
 * and a string form of the time handler. None of its fields has a JSON annotation, and each is
 * read and written only through its own getter and setter.
 */
package com.up91.android.exercise.service.model.paper;

import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.TimeHandler;

import java.io.Serializable;

public class PaperRecord implements Serializable {
    private int paperRecordId;

    /**
     * A plain int, not a PaperMode; any conversion to a mode happens outside this class.
     */
    private int mode;

    private TimeHandler timeHandler;

    /**
     * Stored exactly as set; this class applies no bounds check.
     */
    private int position;

    /**
     * Set separately from timeHandler, so nothing in this class keeps the two in step.
     */
    private String timeHandlerCache;

    public PaperRecord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPaperRecordId() {
        return paperRecordId;
    }

    public void setPaperRecordId(int paperRecordId) {
        this.paperRecordId = paperRecordId;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public TimeHandler getTimeHandler() {
        return timeHandler;
    }

    public void setTimeHandler(TimeHandler timeHandler) {
        this.timeHandler = timeHandler;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTimeHandlerCache() {
        return timeHandlerCache;
    }

    public void setTimeHandlerCache(String timeHandlerCache) {
        this.timeHandlerCache = timeHandlerCache;
    }

    public static PaperRecord loadFromDb(int userId) {
        return null;
    }

    public void saveToDb() {

    }
}
