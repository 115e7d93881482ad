/*
 * Dagger members injector for EduBaseActivity: it injects the RxBaseActivity superclass members
 * first, then sets the service field from its provider. create builds one from the superclass
 * injector and the AppService provider.
 */
package com.hy.up91.android.edu.view.base;

import com.hy.up91.android.edu.service.AppService;
import com.nd.hy.android.hermes.assist.view.base.RxBaseActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EduBaseActivityMembersInjector implements MembersInjector<EduBaseActivity> {
  private final MembersInjector<RxBaseActivity> superInjector;
  private final Provider<AppService> serviceProvider;

  public EduBaseActivityMembersInjector(MembersInjector<RxBaseActivity> superInjector, Provider<AppService> serviceProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null argument is stored
    // and fails on first use.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public void injectMembers(EduBaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are set before this class's own field; assigning service directly works
    // because the field is package-private and this class shares its package.
    superInjector.injectMembers(instance);
    instance.service = serviceProvider.get();
  }

  public static MembersInjector<EduBaseActivity> create(MembersInjector<RxBaseActivity> superInjector, Provider<AppService> serviceProvider) {  
      return new EduBaseActivityMembersInjector(superInjector, serviceProvider);
  }
}
