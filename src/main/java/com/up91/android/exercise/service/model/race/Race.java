package com.up91.android.exercise.service.model.race;

import com.activeandroid.annotation.Column;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A race of a course: its time window (server time strings), mode (1 timed per question, 2 one timer),
 * the time left before it starts (ms) and the user's alarm; stored so the alarm survives. The other
 * fields, under the same JSON names, are a finished race's (the race lists test Race before FinishRace).
 */
public class Race extends FinishRace {

    @Column
    @JsonProperty("remind")
    private boolean remind;

    @Column
    @JsonProperty("setAlarm")
    private boolean setAlarm;

    public Race() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public boolean isSetAlarm() {
        return setAlarm;
    }

    public void setSetAlarm(boolean setAlarm) {
        this.setAlarm = setAlarm;
    }
}
