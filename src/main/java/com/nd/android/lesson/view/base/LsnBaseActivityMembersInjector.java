/*
 * Fills the injectable fields of a LsnBaseActivity. injectMembers first passes the instance to the
 * RxBaseActivity injector for inherited fields, then assigns lessonService from the provider;
 * create is a plain factory over the constructor.
 */
package com.nd.android.lesson.view.base;

import com.nd.android.lesson.service.CheckService;
import com.nd.hy.android.hermes.assist.view.base.RxBaseActivity;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LsnBaseActivityMembersInjector implements MembersInjector<LsnBaseActivity> {

  private final MembersInjector<RxBaseActivity> superMembersInjector;
  private final Provider<CheckService> lessonServiceProvider;

  public LsnBaseActivityMembersInjector(
      MembersInjector<RxBaseActivity> superMembersInjector,
      Provider<CheckService> lessonServiceProvider) {
    // These asserts reject null only when Java assertions are enabled; otherwise a null argument
    // is stored as given.
    assert superMembersInjector != null;
    this.superMembersInjector = superMembersInjector;
    assert lessonServiceProvider != null;
    this.lessonServiceProvider = lessonServiceProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(LsnBaseActivity instance) {
    // A null target fails at once with a NullPointerException, before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected before this class's own field, following the class hierarchy
    // from parent to child.
    superMembersInjector.injectMembers(instance);
    // Asks the provider on every injection; whether the same CheckService comes back each time
    // depends on the provider's scope.
    instance.lessonService = lessonServiceProvider.get();
  }

  public static MembersInjector<LsnBaseActivity> create(
      MembersInjector<RxBaseActivity> superMembersInjector,
      Provider<CheckService> lessonServiceProvider) {
    return new LsnBaseActivityMembersInjector(superMembersInjector, lessonServiceProvider);
  }
}
