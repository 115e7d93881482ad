/*
 * Single-instance enum that passes each concern call straight to MyFriendsImpl's instance, adding
 * no state or checks of its own. Results, thrown DaoExceptions and observer registration all come
 * from that instance.
 */
package nd.sdp.android.im.sdk.im.concern;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

/** The users I am concerned about (through MyFriends). */
public enum ConcernManager {
    INSTANCE;

    ConcernManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Concern addConcern(String uri) throws DaoException {
        return MyFriendsImpl.getInstance().addConcern(uri);
    }

    public boolean removeConcern(String uri) throws DaoException {
        return MyFriendsImpl.getInstance().removeConcern(uri);
    }

    public Concern getConcernLocal(String uri) {
        return MyFriendsImpl.getInstance().getConcernLocal(uri);
    }

    /**
     * isShake is passed through unchanged; MyFriendsImpl decides which values it accepts.
     */
    public Concern setConcernShake(String uri, int isShake) {
        return MyFriendsImpl.getInstance().setConcernShake(uri, isShake);
    }

    public void addConcernObserver(IConcernObserver observer) {
        MyFriendsImpl.getInstance().addConcernObserver(observer);
    }

    public void removeConcernObserver(IConcernObserver observer) {
        MyFriendsImpl.getInstance().removeConcernObserver(observer);
    }
}
