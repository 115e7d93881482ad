/*
 * Base activity for lesson screens that fills its CheckService field from the LessonInjector
 * singleton and hands it to subclasses through getLessonService.
 */
package com.nd.android.lesson.view.base;

import com.nd.android.lesson.di.base.component.LessonInjector;
import com.nd.android.lesson.service.CheckService;
import com.nd.hy.android.hermes.assist.view.base.RxBaseActivity;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class LsnBaseActivity extends RxBaseActivity {

    @Inject
    CheckService lessonService;

    public LsnBaseActivity() {
        // Injection runs in the constructor, so lessonService is already set before any lifecycle
        // callback such as onCreate.
        LessonInjector.getInstance().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CheckService getLessonService() {
        return lessonService;
    }
}
