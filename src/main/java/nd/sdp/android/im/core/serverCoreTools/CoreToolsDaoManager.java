/*
 * Looks up where IP addresses are located. It joins the addresses into one comma-separated query,
 * sends a GET to the tools service and turns the "items" list of the JSON reply into
 * IpLocationInfo beans. Network errors come out as DaoException.
 */
package nd.sdp.android.im.core.serverCoreTools;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.core.serverCoreTools.bean.IpLocationInfo;
import nd.sdp.android.im.sdk.CoreTools;

/** The IM tools service (APP_MENU_URL): where IP addresses are (GET /ip_locations?ips=a,b -> {items}). */
public final class CoreToolsDaoManager {
    private CoreToolsDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ArrayList<IpLocationInfo> queryLocationByIp(ArrayList<String> ips) throws DaoException {
        // A comma goes before every element except the first, so ["a", "b"] becomes "a,b"; an
        // empty list leaves "ips=" with nothing after it.
        StringBuilder sb = new StringBuilder();
        for (String ip : ips) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(ip);
        }
        try {
            Map<String, List<IpLocationInfo>> result = ClientResourceUtils.stringToObj(
                    new ClientResource(CoreTools.getCoreToolsUrl() + "/ip_locations?ips=" + sb).get(),
                    new TypeReference<Map<String, List<IpLocationInfo>>>() {
                    });
            // A null reply or a reply without "items" gives an empty list, never null, and the
            // result is always a fresh ArrayList that the caller may change.
            List<IpLocationInfo> list = result == null ? null : result.get("items");
            return list == null ? new ArrayList<IpLocationInfo>() : new ArrayList<>(list);
        } catch (ResourceException e) {
            // ResourceException is wrapped so callers handle a single DAO failure type.
            throw new DaoException(e);
        }
    }
}
