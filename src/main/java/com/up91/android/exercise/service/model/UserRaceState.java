package com.up91.android.exercise.service.model;

import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.model.question.ExerciseSerial;

/**
 * The user's state in a race (see RaceStatus), with the server time: the fields of the race's serial,
 * under the same JSON names.
 */
public class UserRaceState extends ExerciseSerial {

    public UserRaceState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
