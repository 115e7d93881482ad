package com.up91.android.exercise.service.model.race;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * A race as the server describes it: the upcoming race, or the finished one with the user's result.
 */
public class RaceDetail implements Serializable {

    @JsonProperty("race")
    private Race race;

    @JsonProperty("finishRace")
    private FinishRace finishRace;

    public RaceDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Race getRace() {
        return race;
    }

    public void setRace(Race race) {
        this.race = race;
    }

    public FinishRace getFinishRace() {
        return finishRace;
    }

    public void setFinishRace(FinishRace finishRace) {
        this.finishRace = finishRace;
    }
}
