/*
 * Makes the check objects the app service needs, one method per contract, and each factory of this
 * package calls one of them from its get. Five contracts (account, token, sign, time, nonce) get
 * an empty anonymous implementation whose behaviour is whatever the contract itself declares; the
 * other five get a Check*Task class. Every method returns a new object on each call and keeps no
 * state in the module.
 */
package com.hy.up91.android.edu.inject.module;

import com.hy.up91.android.edu.service.AppService;
import com.hy.up91.android.edu.service.verify.CheckFourFieldTask;
import com.hy.up91.android.edu.service.verify.CheckKeyPairTask;
import com.hy.up91.android.edu.service.verify.CheckKeyTask;
import com.hy.up91.android.edu.service.verify.CheckSaltedKeyTask;
import com.hy.up91.android.edu.service.verify.CheckStatusTask;
import com.nd.sdp.imapp.fix.Hack;

/**
 * What the exam app's dependency graph (EduComponent) is made of: the account and key checks and
 * the app service holding them. Each *Module class below is the factory of one of these.
 */
public class EduModule {

    public EduModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The empty body adds nothing to AccountCheckContract, so this check's behaviour is set by the
     * contract alone.
     */
    public AppService.AccountCheckContract provideAccountCheck() {
        return new AppService.AccountCheckContract() {
        };
    }

    public AppService.TokenCheckContract provideTokenCheck() {
        return new AppService.TokenCheckContract() {
        };
    }

    public AppService.SignCheckContract provideSignCheck() {
        return new AppService.SignCheckContract() {
        };
    }

    public AppService.KeyPairCheckContract provideKeyPairCheck() {
        // Returns a new CheckKeyPairTask per call, so callers never share one task.
        return new CheckKeyPairTask();
    }

    public AppService.FourFieldCheckContract provideFourFieldCheck() {
        return new CheckFourFieldTask();
    }

    public AppService.StatusCheckContract provideStatusCheck() {
        return new CheckStatusTask();
    }

    public AppService.KeyCheckContract provideKeyCheck() {
        return new CheckKeyTask();
    }

    /**
     * Empty like the account, token, sign and nonce checks: the contract alone decides what it
     * does.
     */
    public AppService.TimeCheckContract provideTimeCheck() {
        return new AppService.TimeCheckContract() {
        };
    }

    public AppService.NonceCheckContract provideNonceCheck() {
        return new AppService.NonceCheckContract() {
        };
    }

    public AppService.SaltedKeyCheckContract provideSaltedKeyCheck() {
        return new CheckSaltedKeyTask();
    }
}
