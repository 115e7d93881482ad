/*
 * Builds the app service from ten check objects, each taken from its own Provider, which are the
 * other factories of this package. Nothing is cached: every get asks all ten providers afresh and
 * makes a new AppService, so with the EduModule methods shown each service holds its own new
 * checks.
 */
package com.hy.up91.android.edu.inject.module;

import com.hy.up91.android.edu.service.AppService;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Factory of the app service, made of the checks the other factories give.
 */
public final class AppServiceModule implements Factory<AppService> {

    /**
     * One provider per AppService constructor argument, declared in the order that constructor
     * takes them.
     */
    private final Provider<AppService.AccountCheckContract> account;
    private final Provider<AppService.TokenCheckContract> token;
    private final Provider<AppService.SignCheckContract> sign;
    private final Provider<AppService.KeyPairCheckContract> keyPair;
    private final Provider<AppService.FourFieldCheckContract> fourField;
    private final Provider<AppService.StatusCheckContract> status;
    private final Provider<AppService.KeyCheckContract> key;
    private final Provider<AppService.TimeCheckContract> time;
    private final Provider<AppService.NonceCheckContract> nonce;
    private final Provider<AppService.SaltedKeyCheckContract> saltedKey;

    /**
     * The providers are stored as given and not called, so no check object is made until get runs.
     */
    private AppServiceModule(Provider<AppService.AccountCheckContract> account, Provider<AppService.TokenCheckContract> token,
                             Provider<AppService.SignCheckContract> sign, Provider<AppService.KeyPairCheckContract> keyPair,
                             Provider<AppService.FourFieldCheckContract> fourField, Provider<AppService.StatusCheckContract> status,
                             Provider<AppService.KeyCheckContract> key, Provider<AppService.TimeCheckContract> time,
                             Provider<AppService.NonceCheckContract> nonce, Provider<AppService.SaltedKeyCheckContract> saltedKey) {
        this.account = account;
        this.token = token;
        this.sign = sign;
        this.keyPair = keyPair;
        this.fourField = fourField;
        this.status = status;
        this.key = key;
        this.time = time;
        this.nonce = nonce;
        this.saltedKey = saltedKey;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AppService get() {
        // The providers are read left to right in AppService's parameter order; if any of them
        // throws, get throws and no AppService is made.
        return new AppService(account.get(), token.get(), sign.get(), keyPair.get(), fourField.get(), status.get(),
                key.get(), time.get(), nonce.get(), saltedKey.get());
    }

    /**
     * The constructor is private, so the graph gets this factory only through this method, which
     * passes the ten providers on unchanged.
     */
    public static Factory<AppService> a(EduModule module, Provider<AppService.AccountCheckContract> account,
                                        Provider<AppService.TokenCheckContract> token, Provider<AppService.SignCheckContract> sign,
                                        Provider<AppService.KeyPairCheckContract> keyPair,
                                        Provider<AppService.FourFieldCheckContract> fourField,
                                        Provider<AppService.StatusCheckContract> status, Provider<AppService.KeyCheckContract> key,
                                        Provider<AppService.TimeCheckContract> time, Provider<AppService.NonceCheckContract> nonce,
                                        Provider<AppService.SaltedKeyCheckContract> saltedKey) {
        return new AppServiceModule(account, token, sign, keyPair, fourField, status, key, time, nonce, saltedKey);
    }
}
