package com.hy.up91.android.edu.view.base;

import com.hy.up91.android.edu.inject.component.EduInjector;
import com.hy.up91.android.edu.service.AppService;
import com.nd.hy.android.hermes.assist.view.base.RxBaseFragment;

import javax.inject.Inject;

/**
 * A fragment of the exam app that is handed the app service by the dependency graph.
 */
public abstract class EduBaseFragment extends RxBaseFragment {

    @Inject
    AppService service;

    public EduBaseFragment() {
        EduInjector.InjectorHolder.get().injectFragment(this);
    }
}
