/*
 * Holds one process-wide injector whose single CheckService is built once and handed to every
 * LsnBaseActivity and LsnBaseFragment passed to inject. The service's checker wraps
 * PurchaseStateApi.isPurchased in Observable.fromCallable, so the lookup runs only when someone
 * subscribes, and on the thread or scheduler that subscriber uses.
 */
package com.nd.android.lesson.di.base.component;

import com.nd.android.lesson.service.CheckService;
import com.nd.android.lesson.service.api.client.PurchaseStateApi;
import com.nd.android.lesson.view.base.LsnBaseActivity;
import com.nd.android.lesson.view.base.LsnBaseActivityMembersInjector;
import com.nd.android.lesson.view.base.LsnBaseFragment;
import com.nd.android.lesson.view.base.LsnBaseFragmentMembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.Callable;

import javax.inject.Provider;

import dagger.internal.MembersInjectors;
import rx.Observable;

/**
 * Injects the lesson screens' services. The one service is the purchase check: checking a
 * course id answers whether the user has opened that course.
 */
public final class LessonInjector {

    private static final LessonInjector INSTANCE = new LessonInjector();

    /**
     * get returns the same CheckService every time, because the service is a field of this
     * provider and is made when the injector is made.
     */
    private final Provider<CheckService> checkServiceProvider = new Provider<CheckService>() {
        private final CheckService service = new CheckService(new CheckService.Checker() {
            @Override
            public Observable<Boolean> check(final String courseId) {
                return Observable.fromCallable(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        // A course id that is not a decimal long makes parseLong throw
                        // NumberFormatException, which fromCallable delivers to onError instead of
                        // a value.
                        return PurchaseStateApi.isPurchased(Long.parseLong(courseId));
                    }
                });
            }
        });

        @Override
        public CheckService get() {
            return service;
        }
    };

    private LessonInjector() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static LessonInjector getInstance() {
        return INSTANCE;
    }

    public void inject(LsnBaseActivity activity) {
        LsnBaseActivityMembersInjector.create(MembersInjectors.noOp(), checkServiceProvider).injectMembers(activity);
    }

    public void inject(LsnBaseFragment fragment) {
        LsnBaseFragmentMembersInjector.create(MembersInjectors.noOp(), checkServiceProvider).injectMembers(fragment);
    }
}
