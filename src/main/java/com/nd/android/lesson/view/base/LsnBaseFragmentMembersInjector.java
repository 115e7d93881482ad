/*
 * Fills the injectable fields of a LsnBaseFragment. injectMembers first passes the instance to the
 * RxBaseFragment injector for inherited fields, then assigns lessonService from the provider;
 * create is a plain factory over the constructor.
 */
package com.nd.android.lesson.view.base;

import com.nd.android.lesson.service.CheckService;
import com.nd.hy.android.hermes.assist.view.base.RxBaseFragment;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LsnBaseFragmentMembersInjector implements MembersInjector<LsnBaseFragment> {

  private final MembersInjector<RxBaseFragment> superMembersInjector;
  private final Provider<CheckService> lessonServiceProvider;

  public LsnBaseFragmentMembersInjector(
      MembersInjector<RxBaseFragment> superMembersInjector,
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
  public void injectMembers(LsnBaseFragment instance) {
    // A null target fails at once with a NullPointerException, before either injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are injected first, then this class's field, following the hierarchy from
    // parent to child.
    superMembersInjector.injectMembers(instance);
    instance.lessonService = lessonServiceProvider.get();
  }

  public static MembersInjector<LsnBaseFragment> create(
      MembersInjector<RxBaseFragment> superMembersInjector,
      Provider<CheckService> lessonServiceProvider) {
    return new LsnBaseFragmentMembersInjector(superMembersInjector, lessonServiceProvider);
  }
}
