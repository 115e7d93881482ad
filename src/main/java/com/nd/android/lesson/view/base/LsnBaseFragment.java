/*
 * Base fragment for lesson screens that fills its CheckService field from the LessonInjector
 * singleton in the constructor, so the field is set before any lifecycle callback runs.
 */
package com.nd.android.lesson.view.base;

import com.nd.android.lesson.di.base.component.LessonInjector;
import com.nd.android.lesson.service.CheckService;
import com.nd.hy.android.hermes.assist.view.base.RxBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class LsnBaseFragment extends RxBaseFragment {
    @Inject
    CheckService lessonService;
    public LsnBaseFragment() {
        LessonInjector.getInstance().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
