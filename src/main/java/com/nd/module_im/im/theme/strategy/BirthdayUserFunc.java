/*
 * Maps the contact loaded in the background to whether the birthday theme applies, by delegating
 * to the strategy's isBirthdayEnabled. A null contact gives false because that check tests for
 * null first.
 */
package com.nd.module_im.im.theme.strategy;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import rx.functions.Func1;

class BirthdayUserFunc implements Func1<User, Boolean> {
    final BirthdayThemeStrategy strategy;

    BirthdayUserFunc(BirthdayThemeStrategy strategy) {
        this.strategy = strategy;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public Boolean call(User user) {
        return checkBirthday(user);
    }

    public Boolean checkBirthday(User user) {
        return strategy.isBirthdayEnabled(user);
    }
}
