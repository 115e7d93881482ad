package nd.sdp.android.im.contact.friend.module;

import android.text.TextUtils;
import com.nd.sdp.imapp.fix.Hack;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.db.BlackListDbOperator;
import nd.sdp.android.im.contact.friend.http.FriendDaoManager;
import nd.sdp.android.im.contact.friend.model.BlackListEntry;
import nd.sdp.android.im.contact.friend.model.FriendSynRevison;
import nd.sdp.android.im.core.IMSDKGlobalVariable;

/** My blacklist: kept on the device, fetched from the friend service. */
public class BlackListModule {

    public BlackListModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private BlackListDbOperator db() {
        return FriendFactory.getBlackListDbOperator(IMSDKGlobalVariable.getContext());
    }

    public void initBlackList() throws DaoException {
        List<BlackListEntry> entries = new ArrayList<>();
        for (String uri : FriendDaoManager.getBlackList()) {
            entries.add(new BlackListEntry(uri));
        }
        db().replaceAll(entries);
    }

    public long synBlackList(long localRev) throws DaoException {
        initBlackList();
        FriendSynRevison rev = FriendDaoManager.getFriendSynRevison(null);
        return rev == null ? localRev : rev.blackListRev;
    }

    public boolean isInBlackList(String uri) {
        return !TextUtils.isEmpty(uri) && db().getById(uri) != null;
    }

    public List<String> getBlackListByPage(int start, int count) {
        List<String> result = new ArrayList<>();
        List<BlackListEntry> all = db().getAll();
        int end = count < 0 ? all.size() : Math.min(all.size(), start + count);
        for (int i = Math.max(0, start); i < end; i++) {
            result.add(all.get(i).uri);
        }
        return result;
    }

    public boolean addBlackList(String uri) throws DaoException {
        if (FriendDaoManager.addBlackList(uri)) {
            onAddBlacklist(uri);
            return true;
        }
        return false;
    }

    public boolean removeBlackList(String uri) throws DaoException {
        if (FriendDaoManager.removeBlackList(uri)) {
            onRemoveBlacklist(uri);
            return true;
        }
        return false;
    }

    public Boolean onAddBlacklist(String uri) {
        db().save(new BlackListEntry(uri));
        return true;
    }

    public Boolean onRemoveBlacklist(String uri) {
        db().delete("_uri", uri);
        return true;
    }
}
