/*
 * Base activity that fills its injected AppService from the shared EduInjector component during
 * construction and exposes it through getService.
 */
package com.hy.up91.android.edu.view.base;

import com.hy.up91.android.edu.inject.component.EduInjector;
import com.hy.up91.android.edu.service.AppService;
import com.nd.hy.android.hermes.assist.view.base.RxBaseActivity;

import javax.inject.Inject;

public abstract class EduBaseActivity extends RxBaseActivity {

    @Inject
    AppService service;

    public EduBaseActivity(){
        EduInjector.InjectorHolder.get().inject(this);
    }

    public AppService getService(){
        return this.service;
    }
}
