/*
 * Wires the EduComponent object graph by hand in Dagger's generated style. It builds ten check
 * contracts, then one AppService built from them, then member injectors for the base activity and
 * fragment that are fed from that AppService. Every provider is wrapped in DoubleCheck, so each
 * object is created once per component instance and then reused. Instances come only from
 * Builder.build, which supplies a default EduModule.
 */
package com.hy.up91.android.edu.inject.component;

import com.hy.up91.android.edu.inject.module.AccountCheckModule;
import com.hy.up91.android.edu.inject.module.AppServiceModule;
import com.hy.up91.android.edu.inject.module.EduModule;
import com.hy.up91.android.edu.inject.module.FourFieldCheckModule;
import com.hy.up91.android.edu.inject.module.KeyCheckModule;
import com.hy.up91.android.edu.inject.module.KeyPairCheckModule;
import com.hy.up91.android.edu.inject.module.NonceCheckModule;
import com.hy.up91.android.edu.inject.module.SaltedKeyCheckModule;
import com.hy.up91.android.edu.inject.module.SignCheckModule;
import com.hy.up91.android.edu.inject.module.StatusCheckModule;
import com.hy.up91.android.edu.inject.module.TimeCheckModule;
import com.hy.up91.android.edu.inject.module.TokenCheckModule;
import com.hy.up91.android.edu.service.AppService;
import com.hy.up91.android.edu.view.base.EduBaseActivity;
import com.hy.up91.android.edu.view.base.EduBaseActivityMembersInjector;
import com.hy.up91.android.edu.view.base.EduBaseFragment;
import com.hy.up91.android.edu.view.base.EduBaseFragmentMembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerEduComponent implements EduComponent {
  private MembersInjector<EduBaseActivity> activityMembersInjector;
  private Provider<AppService.AccountCheckContract> accountCheckProvider;
  private Provider<AppService.TokenCheckContract> tokenCheckProvider;
  private Provider<AppService.SignCheckContract> signCheckProvider;
  private Provider<AppService.KeyPairCheckContract> keyPairCheckProvider;
  private Provider<AppService.FourFieldCheckContract> fourFieldCheckProvider;
  private Provider<AppService.StatusCheckContract> statusCheckProvider;
  private Provider<AppService.KeyCheckContract> keyCheckProvider;
  private Provider<AppService.TimeCheckContract> timeCheckProvider;
  private Provider<AppService.NonceCheckContract> nonceCheckProvider;
  private Provider<AppService.SaltedKeyCheckContract> saltedKeyCheckProvider;
  private Provider<AppService> appServiceProvider;
  private MembersInjector<EduBaseFragment> fragmentMembersInjector;

  private DaggerEduComponent(Builder builder) {
    // Checked only when assertions are enabled; build always passes its own Builder.
    assert builder != null;
    initialize(builder);
if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // DoubleCheck creates the value on the first get and returns that same value afterwards, which
    // gives the singleton scope the component declares.
    this.accountCheckProvider = DoubleCheck.provider(AccountCheckModule.a(builder.eduModule));

    this.tokenCheckProvider = DoubleCheck.provider(TokenCheckModule.a(builder.eduModule));

    this.signCheckProvider = DoubleCheck.provider(SignCheckModule.a(builder.eduModule));

    this.keyPairCheckProvider = DoubleCheck.provider(KeyPairCheckModule.a(builder.eduModule));

    this.fourFieldCheckProvider = DoubleCheck.provider(FourFieldCheckModule.a(builder.eduModule));

    this.statusCheckProvider = DoubleCheck.provider(StatusCheckModule.a(builder.eduModule));

    this.keyCheckProvider = DoubleCheck.provider(KeyCheckModule.a(builder.eduModule));

    this.timeCheckProvider = DoubleCheck.provider(TimeCheckModule.a(builder.eduModule));

    this.nonceCheckProvider = DoubleCheck.provider(NonceCheckModule.a(builder.eduModule));

    this.saltedKeyCheckProvider = DoubleCheck.provider(SaltedKeyCheckModule.a(builder.eduModule));

    // Must follow the ten check providers because it receives them; since they are memoized,
    // AppService gets the same contract instances as any other user of those providers.
    this.appServiceProvider = DoubleCheck.provider(AppServiceModule.a(builder.eduModule, accountCheckProvider, tokenCheckProvider, signCheckProvider, keyPairCheckProvider, fourFieldCheckProvider, statusCheckProvider, keyCheckProvider, timeCheckProvider, nonceCheckProvider, saltedKeyCheckProvider));

    // noOp means no supertype members are injected; the raw MembersInjector cast only satisfies
    // the generic parameter.
    this.activityMembersInjector = EduBaseActivityMembersInjector.create((MembersInjector) MembersInjectors.noOp(), appServiceProvider);

    // Shares appServiceProvider with the activity injector, so activities and fragments from one
    // component receive the same AppService.
    this.fragmentMembersInjector = EduBaseFragmentMembersInjector.create((MembersInjector) MembersInjectors.noOp(), appServiceProvider);
  }

  @Override
  public void injectActivity(EduBaseActivity eduBaseActivity) {
    // Repeated calls on the same component reuse the memoized AppService rather than creating a
    // new one.
    activityMembersInjector.injectMembers(eduBaseActivity);
  }

  @Override
  public void injectFragment(EduBaseFragment eduBaseFragment) {
    fragmentMembersInjector.injectMembers(eduBaseFragment);
  }

  public static final class Builder {
    private EduModule eduModule;

    private Builder() {
if (Boolean.FALSE) {System.out.println(Hack.class);}
    }

    /**
     * A missing module gets a fresh EduModule. Each build makes a new component with its own
     * memoized objects, so sharing holds only within one component.
     */
    public EduComponent build() {
      if (eduModule == null) {
        this.eduModule = new EduModule();
      }
      return new DaggerEduComponent(this);
    }

  }
}
