/*
 * Reads a packing job's progress as a PackProcess with one GET.
 */
package com.nd.smartcan.content.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.model.PackProcess;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Progress of a packing job (${ContentBaseUrl}dentries/{id}/actions/pack?mode=).
 */
public class PackProcessDao {

    public PackProcessDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PackProcess getPackProcess(UUID serviceId, UUID dentryUuid, String modeKey) throws DaoException {
        Map<String, Object> q = new HashMap<>();
        q.put("mode", modeKey);
        // serviceId fills the session slot, so it is added as the session field; a null modeKey is
        // dropped from the query.
        return CsRest.call("GET", "dentries/" + dentryUuid + "/actions/pack", serviceId, q, null, PackProcess.class);
    }
}
