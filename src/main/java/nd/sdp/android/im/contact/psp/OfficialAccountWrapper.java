/*
 * Gives static access to single official accounts, both from the local table through ContactDbUtil
 * and from the service through OAComFactory. Store operations print a DbException and return null,
 * an empty list or nothing, while the plain fetches let ResourceException escape. The update
 * methods combine a fetch with savePspInfo and an OAObserverManager changed notice.
 */
package nd.sdp.android.im.contact.psp;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.contact.psp.core.OAComFactory;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.exception.DbException;

/**
 * Official accounts one by one: the stored copy, and the official-account service
 * (GET /psps/{psp_id}, GET /psps/by_conversation/{conv_id}, GET /psps/{psp_id}/menus).
 */
public final class OfficialAccountWrapper {
    private OfficialAccountWrapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a db utility from the global context on every call, so each method below uses
     * whatever context is set at that moment.
     */
    private static ContactDbUtil db() {
        return ContactDbUtil.createDbUtil(IMSDKGlobalVariable.getContext());
    }

    public static void savePspInfo(OfficialAccountDetail detail) {
        if (detail == null) {
            return;
        }
        try {
            db().saveOrUpdate(detail);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static OfficialAccountDetail getOfficialAccount(long pspId) {
        try {
            // A failing query also returns null, so callers can't tell a failure from a missing
            // account.
            return db().findById(OfficialAccountDetail.class, pspId);
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static OfficialAccountDetail getOfficialAccountByUri(String uri) {
        try {
            // Matches the _uri column against the given text and takes the first row, so a uri
            // shared by several rows gives only one of them.
            return db().findFirst(OfficialAccountDetail.class, "_uri=?", new String[]{uri});
        } catch (DbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<OfficialAccountDetail> getAllLocal() {
        try {
            return db().findAll(OfficialAccountDetail.class);
        } catch (DbException e) {
            e.printStackTrace();
            // A failed read is reported as an empty list, which looks the same as having nothing
            // stored.
            return new ArrayList<>();
        }
    }

    public static void deleteLocal(long pspId) {
        try {
            // Deletes by the _psp_id column, the same id that findById looks up.
            db().delete(OfficialAccountDetail.class, "_psp_id=?", new String[]{String.valueOf(pspId)});
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static OfficialAccountDetail getPspInfoFromNet(long pspId) throws ResourceException {
        // Only fetches; nothing is stored and no observer hears of it.
        return OAComFactory.resource("/psps/" + pspId).get(OfficialAccountDetail.class);
    }

    /** Fetches the account again, stores it and tells the observers it changed. */
    public static OfficialAccountDetail updatePspInfoFromNet(long pspId) throws ResourceException {
        // A ResourceException from the fetch propagates before anything is saved.
        OfficialAccountDetail detail = getPspInfoFromNet(pspId);
        if (detail != null) {
            savePspInfo(detail);
            OAObserverManager.getInstance().notifyChanged(detail);
        }
        return detail;
    }

    /** The account a conversation of an unknown party belongs to, fetched and stored. */
    public static OfficialAccountDetail updateMissingEntFromNet(long conversationId) {
        OfficialAccountDetail detail;
        try {
            detail = OAComFactory.resource("/psps/by_conversation/" + conversationId).get(OfficialAccountDetail.class);
        } catch (ResourceException e) {
            // Unlike updatePspInfoFromNet, a failed request is swallowed here and reported as
            // null.
            e.printStackTrace();
            return null;
        }
        if (detail != null) {
            savePspInfo(detail);
            OAObserverManager.getInstance().notifyChanged(detail);
        }
        return detail;
    }

    /** The menus of the account with the uri (from the service; the stored account when it has them). */
    public static List<OfficialAccountMenu> getMenuByPspUri(String uri) throws ResourceException {
        // The stored account supplies only the psp_id. An unknown uri returns an empty list
        // without any request, and the menus themselves always come from the service.
        OfficialAccountDetail detail = getOfficialAccountByUri(uri);
        if (detail == null) {
            return new ArrayList<>();
        }
        // The body is read as a map of lists and only its items entry is kept; a null map or a
        // missing items entry gives an empty list.
        Map<String, List<OfficialAccountMenu>> result = ClientResourceUtils.stringToObj(
                OAComFactory.resource("/psps/" + detail.getPsp_id() + "/menus").get(),
                new TypeReference<Map<String, List<OfficialAccountMenu>>>() {
                });
        List<OfficialAccountMenu> menus = result == null ? null : result.get("items");
        return menus == null ? new ArrayList<OfficialAccountMenu>() : menus;
    }
}
