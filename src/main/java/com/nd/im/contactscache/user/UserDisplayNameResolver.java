/*
 * Adapts DisplayNameProvider to UserNames.getDisplayName, returning null for a null user instead
 * of calling it.
 */
package com.nd.im.contactscache.user;

import com.nd.android.mycontact.util.UserNames;
import com.nd.im.contactscache.DisplayNameProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

public class UserDisplayNameResolver implements DisplayNameProvider<User> {
    public UserDisplayNameResolver() {
        // Never runs; references Hack only
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence getDisplayName(User obj) {
        return resolveDisplayName(obj);
    }

    public CharSequence resolveDisplayName(User user) {
        return user == null ? null : UserNames.getDisplayName(user);
    }
}
