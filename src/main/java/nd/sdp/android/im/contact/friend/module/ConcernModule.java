package nd.sdp.android.im.contact.friend.module;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nd.sdp.android.im.contact.friend.http.FriendDaoManager;
import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.FriendSynRevison;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

/** The users I am concerned about: kept on the device (with my shake and ring settings), fetched from the service. */
public class ConcernModule {

    public ConcernModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private ContactDbUtil db() {
        return ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext());
    }

    /** Fetches the list; settings stored here for a user are kept. */
    public void initConcern() throws DaoException {
        Set<String> uris = new HashSet<>();
        for (Concern concern : FriendDaoManager.getConcerns()) {
            if (concern != null) {
                uris.add(concern.getUri());
            }
            saveConcernDbOnNotExist(concern);
        }
        List<Concern> locals = getAllConcernDb();
        if (locals != null) {
            for (Concern local : locals) {
                if (local != null && !uris.contains(local.getUri())) {
                    removeConcernDb(local.getUri());
                }
            }
        }
    }

    public long synConcern(long localRev) throws DaoException {
        initConcern();
        FriendSynRevison rev = FriendDaoManager.getFriendSynRevison(null);
        return rev == null ? localRev : rev.concernRev;
    }

    public Concern addConcern(String uri) throws DaoException {
        Concern concern = FriendDaoManager.addConcern(uri);
        saveConcernDbOnNotExist(concern);
        return concern;
    }

    public boolean deleteConcern(String uri) throws DaoException {
        if (FriendDaoManager.deleteConcern(uri)) {
            removeConcernDb(uri);
            return true;
        }
        return false;
    }

    /** The concern from the service (and stored), or null when there is none. */
    public Concern getConcern(String uri) throws DaoException {
        for (Concern concern : FriendDaoManager.getConcerns()) {
            if (uri != null && uri.equals(concern.getUri())) {
                saveConcernDbOnNotExist(concern);
                return getConcernDb(uri);
            }
        }
        return null;
    }

    public Concern getConcernDb(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        try {
            return db().findById(Concern.class, uri);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<Concern> getAllConcernDb() {
        try {
            return db().findAll(Concern.class);
        } catch (DbException e) {
            e.printStackTrace();
            return new java.util.ArrayList<>();
        }
    }

    public void saveConcernDbOnNotExist(Concern concern) {
        if (concern != null && getConcernDb(concern.getUri()) == null) {
            replaceConcernDb(concern);
        }
    }

    public void replaceConcernDb(Concern concern) {
        try {
            db().saveOrUpdate(concern);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void removeConcernDb(String uri) {
        try {
            db().delete(Concern.class, "_uri=?", new String[]{uri});
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
