/*
 * Gives each local path one random UUID string and maps it back, in a process-wide singleton whose
 * two concurrent maps mirror each other.
 */
package com.nd.smartcan.commons.util.helper;

import com.nd.sdp.imapp.fix.Hack;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives local files handed to web pages an opaque id, and maps ids back to paths.
 */
public final class JsTempFileManager {

    private static final JsTempFileManager INSTANCE = new JsTempFileManager();
    private final Map<String, String> mIdToPath = new ConcurrentHashMap<>();
    private final Map<String, String> mPathToId = new ConcurrentHashMap<>();

    private JsTempFileManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static JsTempFileManager instance() {
        return INSTANCE;
    }

    /**
     * Locked so the check-then-put is atomic and a path keeps its first id. A null path throws,
     * since ConcurrentHashMap takes no null keys.
     */
    public synchronized String getUUid(String path) {
        String id = mPathToId.get(path);
        if (id == null) {
            id = UUID.randomUUID().toString();
            mPathToId.put(path, id);
            mIdToPath.put(id, path);
        }
        return id;
    }

    /**
     * Guards null because ConcurrentHashMap.get throws on a null key.
     */
    public String getPath(String uuid) {
        return uuid == null ? null : mIdToPath.get(uuid);
    }
}
