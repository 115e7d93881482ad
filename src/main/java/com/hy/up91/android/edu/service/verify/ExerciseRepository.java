/*
 * Course-service repository that adds nothing to BaseRepository beyond implementing
 * AppService.ExerciseService.
 */
package com.hy.up91.android.edu.service.verify;

import com.hy.up91.android.edu.service.AppService;
import com.nd.sdp.imapp.fix.Hack;

public class ExerciseRepository extends BaseRepository implements AppService.ExerciseService {

    public ExerciseRepository() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
