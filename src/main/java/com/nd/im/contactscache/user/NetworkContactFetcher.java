/*
 * Loads one user from UCManager by parsed id. If the first getUserById call returns null, it tries
 * a second overload with an extra true argument. Ids that failed with status 400 are kept in
 * failedIds and rejected at once on later calls, without a request.
 */
package com.nd.im.contactscache.user;

import android.support.annotation.NonNull;

import com.nd.im.contactscache.ContactProvider;
import com.nd.im.contactscache.exception.ContactProviderException;
import com.nd.im.contactscache.util.ExpiringCache;
import com.nd.im.contactscache.util.UserIdParser;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.frame.exception.DaoException;

public class NetworkContactFetcher implements ContactProvider<User> {

    protected final ExpiringCache<String, String> failedIds = new ExpiringCache<>(3000,24*60*60*1000);

    public NetworkContactFetcher() {
        // Never runs; references Hack only
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public User getContact(String userId) throws ContactProviderException {
        return fetchUser(userId);
    }

    @NonNull
    public User fetchUser(String mIdList) throws ContactProviderException {
        if (failedIds.get(mIdList) != null) {
            throw new ContactProviderException("get user is null");
        }
        User users = null;
        try {
            users = UCManager.getInstance().getUserById(UserIdParser.parse(mIdList), null);

            if (users == null) {
                users = UCManager.getInstance().getUserById(UserIdParser.parse(mIdList), null, true);
            }

            if (users == null) {
                throw new ContactProviderException("get user is null");
            }

            return users;

        } catch (DaoException e) {
            // Only status 400 is remembered; ids that failed with other codes are requested again
            // next time.
            if (e.getStatus().getCode() == 400) {
                failedIds.put(mIdList,mIdList);
            }
            throw new ContactProviderException(e);
        }
    }
}
