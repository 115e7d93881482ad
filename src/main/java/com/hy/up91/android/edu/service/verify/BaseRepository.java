/*
 * Base class that gives each repository the four API clients, read from the AppClient singletons
 * when the subclass is constructed. Subclasses use the getters or, inside this package, the fields
 * directly.
 */
package com.hy.up91.android.edu.service.verify;

import com.hy.up91.android.edu.service.api.AppApi;
import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.android.lesson.service.api.LessonApi;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.api.ExerciseApi;

public class BaseRepository {

    AppApi appApi = AppClient.INSTANCE.getRxApi();
    ExerciseApi exerciseApi = com.hy.up91.android.edu.service.api.AppClient.INSTANCE.getRxExerciseApi();
    LessonApi lessonApi = com.nd.android.lesson.service.api.AppClient.INSTANCE.getRxApi();
    /**
     * lessonApi and lessonNetApi have no getter. Subclasses in this package, such as
     * QuestionRepository, read lessonApi directly.
     */
    LessonApi lessonNetApi = com.nd.android.lesson.service.api.AppClient.INSTANCE.getRxNetApi();

    public BaseRepository() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AppApi getAppApi() {
        return appApi;
    }

    public ExerciseApi getExerciseApi() {
        return exerciseApi;
    }

}
